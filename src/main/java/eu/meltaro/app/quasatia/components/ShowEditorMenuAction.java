package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class ShowEditorMenuAction extends Action {
	
	final NativeEditorComponent owner;

	ShowEditorMenuAction(NativeEditorComponent owner) {
		this.owner = owner;		
	}

	@Override
	public void execute(Node source, Object attributes) {
		// Open panels are closed before the draw tile is shown.
		owner.closePanels();
		owner.drawTile.show();
	}

}
