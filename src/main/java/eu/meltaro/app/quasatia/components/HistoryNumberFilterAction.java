/*
 * Click action that filters the history by the contact item's number field, which it passes to the
 * given HistoryComponent's setNumberFilter.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class HistoryNumberFilterAction extends Action {

    final HistoryContactItemComponent contactItem;

    private final HistoryComponent historyComponent;


    HistoryNumberFilterAction(HistoryContactItemComponent contactItem, HistoryComponent historyComponent) {

        this.contactItem = contactItem;

        this.historyComponent = historyComponent;
    }


    @Override
    public void execute(Node source, Object param) {

        historyComponent.setNumberFilter(contactItem.itemData.optString("number"));
    }
}
