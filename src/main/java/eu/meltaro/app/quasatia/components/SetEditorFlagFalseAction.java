package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class SetEditorFlagFalseAction extends Action {
	
	final NativeEditorComponent owner;

	SetEditorFlagFalseAction(NativeEditorComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		// Counterpart of SetEditorFlagTrueAction, passing false to the same setter.
		owner.setEditorFlag(false);
	}

}
