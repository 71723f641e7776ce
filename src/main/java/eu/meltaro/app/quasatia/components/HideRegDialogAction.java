/*
 * Closes the RegComponent's countryDialog, the same dialog that ShowPhoneConfirmAction fills with
 * the full number and shows.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class HideRegDialogAction extends Action {
	
	final RegComponent owner;

	HideRegDialogAction(RegComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		owner.countryDialog.hideDialog();
	}
}
