package eu.meltaro.app.quasatia.components;

import com.eldenix.tile.ImageTile;

class TileDynamicsRunnable implements Runnable {
	
	final MoodChooserTileAnimationAction owner;
	private final ImageTile tile;

	TileDynamicsRunnable(MoodChooserTileAnimationAction owner, ImageTile tile) {
		this.owner = owner;
		this.tile = tile;
	}

	@Override
	public void run() {
		// Replaces any earlier done-actions, so only the grow-and-fade step follows when this layout
		// change ends.
		tile.getDynamics().clearDynamicsDoneActions().addDynamicsDoneAction(new GrowAndFadeTileAction(this, tile));
		tile.changeLayout(70, 155, 64, 64, 1.0);
	}
}
