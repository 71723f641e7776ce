/*
 * Flips the owner's drawer menu, calling hide while its opened flag is set and show otherwise;
 * this action never changes the flag itself.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class ToggleDrawerAction extends Action {
	
	final AdvancedEditorBase owner;

	ToggleDrawerAction(AdvancedEditorBase owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		if (owner.menu.opened) {
			owner.menu.hide();
		} else {
			owner.menu.show();
		}
	}
}
