/*
 * Asks the server once for the state of a pressage. If the reply begins with read, it posts a
 * PressageSentStateUpdater to the handler, so the icon changes happen on that handler's thread.
 * Any failure, whether in the fetch or the UTF-8 decoding, is logged under get_pressage_state and
 * leaves the item unchanged. The fetch happens inside run, so the caller decides which thread
 * performs it.
 */
package eu.meltaro.app.quasatia.components;

import android.os.Handler;

import com.eldenix.android.RegistrationProvider;
import com.quasatia.sdk.utils.HttpUtils;
import com.quasatia.sdk.utils.Pressage;

import com.quasatia.sdk.utils.Logger;

class PressageStateCheckTask implements Runnable {

    final HistoryItemComponent component;

    private final Pressage pressage;

    private final Handler handler;

    private final com.quasatia.sdk.utils.PressageMessage pressageItem;

    private final RegistrationProvider appContext;

    private final String pressageUuid;


    PressageStateCheckTask(HistoryItemComponent component, Pressage pressage, Handler handler, RegistrationProvider appContext, String pressageUuid, com.quasatia.sdk.utils.PressageMessage pressageItem) {

        this.component = component;

        this.pressage = pressage;

        this.handler = handler;

        this.appContext = appContext;

        this.pressageUuid = pressageUuid;

        this.pressageItem = pressageItem;
    }


    @Override
    public void run() {

        String result;

        try {

            // Asks the server whether the pressage has been read yet
            result = new String(HttpUtils.fetchBytes("https://plb.app-service.example/sfactor-ws/fs?action=get_pressage_state&id=" + pressage.uuid), "UTF-8");

            // Any reply that starts with read counts, even one with more text after it. All other
            // replies change nothing.
            if (result.startsWith("read"))

                handler.post(new PressageSentStateUpdater(this, appContext, pressageUuid, pressageItem));

        } catch (Exception e) {

            Logger.error("get_pressage_state", e);
        }
    }
}
