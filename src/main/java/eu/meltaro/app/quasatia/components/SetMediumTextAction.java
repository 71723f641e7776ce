/*
 * Sets the editor's text size to 30 and then calls updateTextLayer with m; the size is set before
 * the text layer is refreshed.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class SetMediumTextAction extends Action {
	
	final NativeEditorComponent owner;

	SetMediumTextAction(NativeEditorComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		owner.setTextSize(30);
		owner.updateTextLayer("m");
	}
}
