/*
 * Sets the editor's text size to 18 and then calls updateTextLayer with sm; the size is set before
 * the text layer is refreshed.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class SetSmallTextAction extends Action {
	
	final NativeEditorComponent owner;

	SetSmallTextAction(NativeEditorComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		owner.setTextSize(18);
		owner.updateTextLayer("sm");
	}
}
