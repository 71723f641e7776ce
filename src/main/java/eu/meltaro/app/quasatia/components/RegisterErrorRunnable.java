/*
 * Handles a failed RegisterToServerTask and is posted to the RegComponent's handler. It closes the
 * progress dialog opened by StartRegistrationAction and shows a generic registration error alert
 * with an empty title through the DialogService.
 */
package eu.meltaro.app.quasatia.components;

import eu.meltaro.app.quasatia.QuasatiaMain;
import eu.meltaro.app.quasatia.components.tiles.ProgressDialog;
import com.eldenix.util.DialogService;
import com.eldenix.util.ServiceLocator;

class RegisterErrorRunnable implements Runnable {
	
	final RegisterToServerTask owner;

	RegisterErrorRunnable(RegisterToServerTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ProgressDialog.hideProgressDialog((QuasatiaMain) owner.owner.eldeNix, owner.owner.progressDialog);
		ServiceLocator.getInstance().get(DialogService.class).showAlert("", "Registration error! Try it later!");
	}
}
