/*
 * Forwards a click to the history component's toggleReceived. HistoryReceivedOnAction makes the
 * identical call, so only the button it is attached to differs.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

/**
 * Click action of the received button while it is on: toggleReceived turns the received filter
 * off.
 */
class HistoryReceivedOffAction extends Action {

    final HistoryComponent component;

    HistoryReceivedOffAction(HistoryComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        component.toggleReceived();
    }
}
