/*
 * Toggles the editor's mood text. The drawing tile is always hidden and the panels closed. When
 * takeMoodText returns null, a new TextLayer built from the owner's renderer is also added to the
 * editor tile.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

import eu.meltaro.app.quasatia.components.tiles.TextLayer;

class ToggleMoodTextAction extends Action {
	
	final NativeEditorComponent owner;

	ToggleMoodTextAction(NativeEditorComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		TextLayer textLayer = owner.editorTile.takeMoodText();
		owner.drawTile.hide();
		if (textLayer != null) {
			owner.closePanels();
		} else {
			owner.closePanels();
			textLayer = new TextLayer(owner.renderer);
			owner.editorTile.addLayer(textLayer);
		}
	}
}
