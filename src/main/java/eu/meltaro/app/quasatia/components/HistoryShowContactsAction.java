/*
 * Calls showContactView on the history component given at construction whenever it fires.
 * HistoryShowAllAction does the same with showAllView, and neither uses its arguments.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Click action that returns the history component to its contact view.
 */
class HistoryShowContactsAction extends Action {

	final HistoryComponent historyComponent;

	HistoryShowContactsAction(HistoryComponent historyComponent)
	{

		super();
		this.historyComponent = historyComponent;
	}

	@Override
	public void execute(Node node, Object p)
	{
		historyComponent.showContactView();
	}
}
