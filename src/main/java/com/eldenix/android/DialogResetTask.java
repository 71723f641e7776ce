/*
 * Runnable that dismisses a DialogHelper's progress dialog and then clears its progressDialog
 * field, so running it a second time does nothing.
 */
package com.eldenix.android;

class DialogResetTask implements Runnable {
	final DialogHelper owner;

	DialogResetTask(DialogHelper owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Dismisses the progress dialog that showProgress showed, if one is still open.
		if ( owner.progressDialog != null ) {
			owner.progressDialog.dismiss();
			owner.progressDialog = null;
		}
	}
}
