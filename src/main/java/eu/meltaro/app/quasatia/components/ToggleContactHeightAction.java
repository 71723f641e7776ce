/*
 * Expands or collapses a contact row. A row whose target height is above itemHeight shrinks back
 * to itemHeight; otherwise it grows to contentHeight.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class ToggleContactHeightAction extends Action {
	
	final ContactItemComponent owner;

	ToggleContactHeightAction(ContactItemComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		// The check uses the destination layout rather than the current height, so a tap during an
		// animation toggles relative to the height being animated to.
		if (owner.getDestinationLayout().getH() > owner.itemHeight) {
			owner.changeLayout(-1, -1, -1, owner.itemHeight, -1.0);
		} else {
			owner.changeLayout(-1, -1, -1, owner.contentHeight, -1);
		}		
	}
}
