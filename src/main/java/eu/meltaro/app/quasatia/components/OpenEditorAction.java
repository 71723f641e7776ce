package eu.meltaro.app.quasatia.components;

import com.eldenix.StackedApplication;
import com.eldenix.action.Action;
import com.eldenix.util.Node;

class OpenEditorAction extends Action {
	final HistoryComponent historyComponent;
	
	OpenEditorAction(HistoryComponent historyComponent)
	{
		super();
		this.historyComponent = historyComponent;
	}
	
	@Override
	public void execute(Node parent, Object target)
	{
		// Opens the editor directly once a mood is set. Otherwise the mood chooser comes first.
		// getInstance creates the editor if needed.
		if (NativeEditorComponent.getInstance().getMood() != null) {
			((StackedApplication)historyComponent.eldeNix).setPage(NativeEditorComponent.getInstance());
		} else {
			((StackedApplication)historyComponent.eldeNix).setPage(MoodChooserComponent.getInstance());
		}
	}
}
