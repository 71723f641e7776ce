/*
 * Click action for the contact list that shows its left menu when the menu is closed and hides it
 * when it is open, acting only through owner.leftMenu.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class ContactListMenuToggleAction extends Action {
	
	final ContactList owner;

	ContactListMenuToggleAction(ContactList owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		// Reads leftMenu.opened on each call, so taps alternate between show and hide.
		if (owner.leftMenu.opened) {
			owner.leftMenu.hide();
		} else {
			owner.leftMenu.show();
		}
		
	}
}
