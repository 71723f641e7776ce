/*
 * Finds the editor tile named camera, casts it to CameraTile and calls switchCamera; a tile of any
 * other type under that name throws ClassCastException.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

import eu.meltaro.app.quasatia.components.tiles.CameraTile;

class SwitchCameraAction extends Action {

	final AdvancedEditorBase owner;

	SwitchCameraAction(AdvancedEditorBase owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		((CameraTile) owner.findTileByName("camera")).switchCamera();
	}
}
