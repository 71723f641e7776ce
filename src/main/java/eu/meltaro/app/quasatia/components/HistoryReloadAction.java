package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Calls toggleReceived on the history component, the same call HistoryRefreshAction2 makes.
 */
class HistoryReloadAction extends Action {

    final HistoryComponent component;

    HistoryReloadAction(HistoryComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        component.toggleReceived();
    }
}
