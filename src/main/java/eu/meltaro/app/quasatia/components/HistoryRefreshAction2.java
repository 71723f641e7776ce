package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Click action that calls toggleReceived on the history component it was built with.
 */
class HistoryRefreshAction2 extends Action {

    final HistoryComponent component;

    HistoryRefreshAction2(HistoryComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        component.toggleReceived();
    }
}
