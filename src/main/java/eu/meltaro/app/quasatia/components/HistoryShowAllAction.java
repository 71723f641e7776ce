/*
 * Holds one history component and calls its showAllView each time the action fires. It reads
 * neither the source node nor the target argument.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Click action that switches the history component to its full view.
 */
class HistoryShowAllAction extends Action {
	final HistoryComponent historyComponent;
	
	HistoryShowAllAction(HistoryComponent historyComponent)
	{
		super();
		this.historyComponent = historyComponent;
	}
	
	@Override
	public void execute(Node parent, Object target)
	{
		historyComponent.showAllView();
	}
}
