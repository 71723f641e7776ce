/*
 * Calls toggleSent on the history component given at construction each time it fires. It has the
 * same body as HistorySentOffAction and keeps no state.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Click action of the sent button while it is off: toggleSent turns the sent filter on.
 */
class HistorySentOnAction extends Action {

	final HistoryComponent historyComponent;

	HistorySentOnAction(HistoryComponent historyComponent)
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
