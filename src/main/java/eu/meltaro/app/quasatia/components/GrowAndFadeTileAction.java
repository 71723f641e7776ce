/*
 * Applies the final layout to one image tile each time the action fires. The tile is fixed at
 * construction and the coordinates are fixed in the call, so every run gives the same result.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.tile.ImageTile;
import com.eldenix.util.Node;

/**
 * Runs after the first layout, growing the tile from 64 to 94 and keeping its centre (70-15=55,
 * 155-15=140).
 */
class GrowAndFadeTileAction extends Action {
	
	final TileDynamicsRunnable owner;
	private final ImageTile tile;

	GrowAndFadeTileAction(TileDynamicsRunnable owner, ImageTile tile) {
		this.owner = owner;
		this.tile = tile;
	}

	@Override
	public void execute(Node source, Object attributes) {
		// The last argument goes from 1.0 in the first step to 0.0 here.
		tile.changeLayout(55, 140, 94, 94, 0.0);
	}
	
}
