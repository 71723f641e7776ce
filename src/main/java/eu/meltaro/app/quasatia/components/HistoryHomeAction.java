package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Click action that toggles the sent state of the history component.
 */
class HistoryHomeAction extends Action {

	final HistoryComponent historyComponent;

	HistoryHomeAction(HistoryComponent historyComponent)
	{
		super();
		this.historyComponent = historyComponent;
	}

	@Override
	public void execute(Node node, Object p)
	{
		historyComponent.toggleSent();
	}
}
