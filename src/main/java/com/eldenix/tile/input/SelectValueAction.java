/*
 * Click action that copies the renderer's selected value into the SelectTile's value, then fires
 * the tile's selectAction list.
 */
package com.eldenix.tile.input;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class SelectValueAction extends Action {
	
	final SelectTile tile;

	SelectValueAction(SelectTile tile) {
		this.tile = tile;
	}
	
	@Override
	public void execute(Node targetNode, Object event) {
		tile.value = ((SelectRenderer) tile.uiComponent).getSelectedValue();
		tile.selectAction.fire();
	}

}
