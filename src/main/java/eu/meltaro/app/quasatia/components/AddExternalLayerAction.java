package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

import eu.meltaro.app.quasatia.components.tiles.StrokeDrawingTile;

class AddExternalLayerAction extends Action {
	
	final NativeEditorComponent owner;

	AddExternalLayerAction(NativeEditorComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		// Attributes must be an StrokeDrawingTile or a ClassCastException is thrown; null is passed on
		// as is.
		StrokeDrawingTile layer = (StrokeDrawingTile) attributes;
		owner.editorTile.addExternalLayer(layer);
	}
}
