/*
 * Action on a history item that always leaves it unselected. Firing it again changes nothing,
 * because toggle is reached only while selected is true.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class HistoryItemDeselectAction extends Action {

    final HistoryItemComponent component;

    HistoryItemDeselectAction(HistoryItemComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        // Only deselects: it toggles when the item is currently selected and otherwise does
        // nothing.
        if (component.selected)

            component.toggle();
    }
}
