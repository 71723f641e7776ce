/*
 * Removes the most recent image by calling undoLastImage on the owner's editorTile, unlike
 * UndoLastEditAction, which calls undoLast.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class UndoLastImageAction extends Action {
	
	final NativeEditorComponent owner;

	UndoLastImageAction(NativeEditorComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		owner.editorTile.undoLastImage();
	}

}
