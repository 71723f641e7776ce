/*
 * Opens the shared NativeEditorComponent for the grid item's mood. It first switches the
 * StackedApplication to that page, then loads the mood with setMood(mood, true). An item whose
 * mood is null does nothing.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.StackedApplication;
import com.eldenix.action.Action;
import com.eldenix.util.Node;

class OpenMoodEditorAction extends Action {
	
	final MoodGridItemComponent owner;

	OpenMoodEditorAction(MoodGridItemComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		if (owner.mood != null) {
			NativeEditorComponent nec = NativeEditorComponent.getInstance();
			((StackedApplication) owner.eldeNix).setPage(nec);
			nec.setMood(owner.mood, true);
		}
	}
}
