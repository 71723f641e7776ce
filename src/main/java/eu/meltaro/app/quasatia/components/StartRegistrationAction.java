/*
 * Starts registration. It opens a progress dialog with the translated reg_ok text and stores it in
 * the RegComponent so the result runnables can close it later. It then passes the prefix and the
 * typed number to startRegistration.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.tile.input.TextInput;
import com.eldenix.util.Node;

import eu.meltaro.app.quasatia.QuasatiaMain;
import eu.meltaro.app.quasatia.components.tiles.ProgressDialog;
import eu.meltaro.app.quasatia.sync.TranslationManager;

class StartRegistrationAction extends Action {
	
	final RegComponent owner;

	StartRegistrationAction(RegComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		owner.progressDialog = ProgressDialog.showProgressDialog((QuasatiaMain) owner.eldeNix, TranslationManager.getInstance().translate("reg_ok"));
		// Unlike the confirm dialog, no "+" is added here: prefix 44 with input 7700 sends 447700.
		String fullNumber = owner.countryPrefix + ((TextInput) owner.findTileByName("pn")).getText();
		owner.startRegistration(fullNumber);
	}
}
