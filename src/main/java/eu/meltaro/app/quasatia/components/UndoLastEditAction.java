/*
 * Removes the most recent edit by calling undoLast on the owner's editorTile; UndoLastImageAction
 * calls undoLastImage instead.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class UndoLastEditAction extends Action {
	
	final NativeEditorComponent owner;
	
	UndoLastEditAction(NativeEditorComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		owner.editorTile.undoLast();
	}
}
