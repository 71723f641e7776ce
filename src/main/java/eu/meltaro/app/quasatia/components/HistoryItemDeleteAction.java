/*
 * Deletes one history entry. It reads the item's uuid from itemData, gets the matching
 * PressageMessage from the history tile, and asks PressageSender to delete that message's id using
 * the registered app context. It then refreshes the history list.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.Node;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.PressageMessage;
import com.quasatia.sdk.utils.PressageSender;

class HistoryItemDeleteAction extends Action {

    final HistoryItemComponent component;

    HistoryItemDeleteAction(HistoryItemComponent component) {

        this.component = component;
    }


    @Override
    public void execute(Node source, Object param) {

        RegistrationProvider appContext = ServiceLocator.getInstance().get(RegistrationProvider.class);

        String historyItemUuid = component.itemData.optString("uuid");

        HistoryComponent historyComponent = (HistoryComponent) component.eldeNix.getWorld().findTileByName("history");

        PressageMessage pressageItem = historyComponent.getHistoryItem(historyItemUuid);

        PressageSender.getInstance().deleteHistoryItem(appContext.getContext(), pressageItem.id);

        // The refresh comes after the delete call, so the rebuilt list is read after the removal
        // was requested.
        historyComponent.refreshHistory();
    }
}
