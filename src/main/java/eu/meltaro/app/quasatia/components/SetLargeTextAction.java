/*
 * Sets the editor's text size to 45 and then calls updateTextLayer with l, so the text layer is
 * refreshed after the size change.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class SetLargeTextAction extends Action {
	
	final NativeEditorComponent owner;

	SetLargeTextAction(NativeEditorComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		owner.setTextSize(45);
		owner.updateTextLayer("l");
	}
}
