/*
 * Action on the native editor that switches to the draw tile by calling the editor's closePanels
 * and then showing its drawTile.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class ShowDrawTileAction extends Action {
	
	final NativeEditorComponent owner;

	ShowDrawTileAction(NativeEditorComponent owner) {
		this.owner = owner;		
	}

	@Override
	public void execute(Node source, Object attributes) {
		// Open panels are closed before the draw tile is shown.
		owner.closePanels();
		owner.drawTile.show();
	}

}
