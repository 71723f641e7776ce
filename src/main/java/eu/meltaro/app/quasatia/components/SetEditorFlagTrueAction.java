package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Sets the editor flag on; SetEditorFlagFalseAction is its counterpart.
 */
class SetEditorFlagTrueAction extends Action {
	
	final NativeEditorComponent owner;

	SetEditorFlagTrueAction(NativeEditorComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		owner.setEditorFlag(true);
	}

}
