/*
 * Runs on the handler's thread once the server reports a pressage as read. On the history item it
 * shows the sent and seen icons and hides the undelivered icon. It records delivery state 1
 * through PressageSender and sets the same value on the in-memory message, so the stored and
 * displayed state agree.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.android.RegistrationProvider;
import com.quasatia.sdk.utils.PressageSender;

class PressageSentStateUpdater implements Runnable {

    final PressageStateCheckTask parent;


    private final RegistrationProvider appContext;

    private final String uuid;

    private final com.quasatia.sdk.utils.PressageMessage pressageItem;


    PressageSentStateUpdater(PressageStateCheckTask parent, RegistrationProvider appContext, String uuid, com.quasatia.sdk.utils.PressageMessage pressageItem) {

        this.parent = parent;

        this.appContext = appContext;

        this.uuid = uuid;

        this.pressageItem = pressageItem;
    }


    @Override
    public void run() {

        parent.component.findTileByName("sent_icon").show();

        parent.component.findTileByName("undelivered_icon").hide();

        parent.component.findTileByName("seen_icon").show();

        // state 1: seen
        PressageSender.getInstance().updateDelivery(appContext.getContext(), uuid, 1);

        pressageItem.deliveryState = 1;
    }
}
