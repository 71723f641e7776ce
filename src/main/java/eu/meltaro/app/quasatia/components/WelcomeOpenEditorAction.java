/*
 * Action on the welcome component that opens the editor page. The cast requires owner.eldeNix to
 * be a StackedApplication; any other type throws ClassCastException when the action fires.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.StackedApplication;
import com.eldenix.action.Action;
import com.eldenix.util.Node;

class WelcomeOpenEditorAction extends Action {
	
	final WelcomeComponent owner;

	WelcomeOpenEditorAction(WelcomeComponent owner) {
		this.owner = owner;
	}

	/**
	 * Shows the shared editor page as it is; unlike OpenMoodEditorAction, no mood is loaded.
	 */
	@Override
	public void execute(Node source, Object attributes) {
		((StackedApplication) owner.eldeNix).setPage(NativeEditorComponent.getInstance());
	}
}
