/*
 * Re-runs its manager's arrange whenever a tile it is attached to fires resized actions.
 */
package com.eldenix.layoutmanager;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class TileResizedAction extends Action {

	final LayoutManager manager;
	
	TileResizedAction(LayoutManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void execute(Node owner, Object object) {
		manager.arrange();
	}
	
}
