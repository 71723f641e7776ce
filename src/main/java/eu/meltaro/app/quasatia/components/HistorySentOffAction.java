/*
 * Passes a click to the history component's toggleSent. HistorySentOnAction makes the identical
 * call, so toggleSent alone decides which way the sent filter moves.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Click action of the sent button while it is on: toggleSent turns the sent filter off.
 */
class HistorySentOffAction extends Action {

	final HistoryComponent historyComponent;

	HistorySentOffAction(HistoryComponent historyComponent)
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
