/*
 * Clears the owning editor's canvas by calling clearAll on its editorTile each time the action
 * runs; the source node and attributes are ignored.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class ClearEditorAction extends Action {
	
	final NativeEditorComponent owner;

	ClearEditorAction(NativeEditorComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		owner.editorTile.clearAll();
	}
}
