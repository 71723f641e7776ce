/*
 * Fills the RegComponent's countryDialog with the full international number and shows it. The
 * number is built as "+", then the prefix, then the typed input, so prefix 44 and input 7700 give
 * +447700.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.tile.input.TextInput;
import com.eldenix.util.Node;

class ShowPhoneConfirmAction extends Action {
	
	final RegComponent owner;

	ShowPhoneConfirmAction(RegComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		String fullPhone = "+" + owner.countryPrefix + ((TextInput) owner.findTileByName("pn")).getText();
		owner.countryDialog.setContent(fullPhone);
		owner.countryDialog.showDialog();
	}
}
