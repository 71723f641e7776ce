/*
 * Passes a click to toggleReceived on the history component it was built with. It has the same
 * body as HistoryReceivedOffAction and keeps no state.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Click action of the received button while it is off: toggleReceived turns the received filter
 * on.
 */
class HistoryReceivedOnAction extends Action {

    final HistoryComponent component;

    HistoryReceivedOnAction(HistoryComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        component.toggleReceived();
    }
}
