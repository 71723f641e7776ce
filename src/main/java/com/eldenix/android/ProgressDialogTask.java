/*
 * Run on the UI thread, it dismisses any progress dialog the owner holds and stores a new
 * indeterminate, cancelable one in its place.
 */
package com.eldenix.android;

import android.app.ProgressDialog;

class ProgressDialogTask implements Runnable {
	final DialogHelper owner;
	private final String title;
	private final String message;
	
	ProgressDialogTask(DialogHelper owner, String title, String message) {
		this.owner = owner;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public void run() {
		if ( owner.progressDialog != null )
			owner.progressDialog.dismiss();
		owner.progressDialog = ProgressDialog.show(owner.activity, title, message, true, true);
	}
	
	
}
