/*
 * Click action for a CheckBoxTile: flips its checked flag directly, updates the image, then fires
 * the tile's clickActions.
 */
package com.eldenix.tile.input;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class CheckBoxToggleAction extends Action {
	
	final CheckBoxTile tile;

	CheckBoxToggleAction(CheckBoxTile tile) {
		this.tile = tile;
	}
	
	@Override
	public void execute(Node targetNode, Object event) {

		tile.checked = !tile.checked;
		tile.updateImage();
		tile.clickActions.fire();
	}
}
