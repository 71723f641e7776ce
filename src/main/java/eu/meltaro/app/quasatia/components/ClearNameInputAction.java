/*
 * Empties the contact search field: it finds the tile named name_input and sets the text of its
 * TextFieldTile component to the empty string.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.android.views.TextFieldTile;
import com.eldenix.util.Node;

class ClearNameInputAction extends Action {
	
	final ContactList owner;

	ClearNameInputAction(ContactList owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		((TextFieldTile) owner.findTileByName("name_input").getUIComponent()).setText("");
	}
}
