/*
 * Runs when a tile joins the manager's tile list: it subscribes the tile to resize re-arranging,
 * then re-arranges immediately.
 */
package com.eldenix.layoutmanager;

import com.eldenix.action.Action;
import com.eldenix.tile.Tile;
import com.eldenix.util.Node;

class TileAddedAction extends Action {

	final LayoutManager manager;
	
	TileAddedAction(LayoutManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void execute(Node owner, Object object) {
		((Tile) object).addResizedAction(manager.tileResizedAction);
		manager.arrange();
	}
	
}
