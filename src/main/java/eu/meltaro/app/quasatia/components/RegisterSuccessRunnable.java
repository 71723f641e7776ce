/*
 * Carries the server's JSON reply from RegisterToServerTask to the RegComponent's handler. A reply
 * containing an error key counts as a failure: the progress dialog is closed and the error text is
 * shown in an alert titled Error. Any other reply passes the phone number and its result value to
 * saveRegistration.
 */
package eu.meltaro.app.quasatia.components;

import eu.meltaro.app.quasatia.QuasatiaMain;
import eu.meltaro.app.quasatia.components.tiles.ProgressDialog;
import com.eldenix.util.DialogService;
import com.eldenix.util.ServiceLocator;

import org.json.JSONObject;

class RegisterSuccessRunnable implements Runnable {
	
	final RegisterToServerTask owner;
	private final JSONObject response;
	private final String phone;

	RegisterSuccessRunnable(RegisterToServerTask owner, JSONObject response, String phone) {
		this.owner = owner;
		this.response = response;
		this.phone = phone;
	}

	@Override
	public void run() {
		if (response.has("error")) {
			ProgressDialog.hideProgressDialog((QuasatiaMain) owner.owner.eldeNix, owner.owner.progressDialog);
			ServiceLocator.getInstance().get(DialogService.class).showAlert("Error", response.optString("error"));
		} else {
			// optString yields an empty string when result is missing, and that empty value is
			// still saved.
			owner.owner.saveRegistration(phone, response.optString("result"));
		}
	}
}
