/*
 * Opens the editor's picker menu, or hands control to refreshEditor when pickerOpen is already
 * set.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class ToggleEditorMenuAction extends Action {
	
	final AdvancedEditorBase owner;

	ToggleEditorMenuAction(AdvancedEditorBase owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		if (owner.pickerOpen) {
			owner.refreshEditor();
		} else {
			// Opening moves the editor container to -680 and places the menu 680 above the
			// viewport bottom; a 1280 viewport puts the menu at 600. The open and close icons are
			// then swapped.
			owner.findTileByName("editor_container").changeLayout(-1, -680, -1, -1, -1.0);
			owner.findTileByName("header").changeLayout(-1, 0, -1, -1, -1);
			owner.findTileByName("editor_menu").changeLayout(-1, owner.viewportHeight - 680, -1, -1, -1);
			owner.findTileByName("menu_open").changeLayout(-1, -1, -1, -1, 0);
			owner.findTileByName("menu_close").changeLayout(-1, -1, -1, -1, 1);
			owner.pickerOpen = true;
		}
	}
}
