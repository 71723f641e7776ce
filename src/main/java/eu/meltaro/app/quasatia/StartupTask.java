/*
 * Runs once per ordinary launch, posted from QuasatiaActivity.onCreate, to set up the SDK for a
 * registered user and start the contact and emoticon syncs.
 */
package eu.meltaro.app.quasatia;

import com.quasatia.sdk.SdkApi;
import com.quasatia.sdk.SdkProvider;
import com.quasatia.sdk.utils.SettingsStore;

import eu.meltaro.app.quasatia.sync.EmoticonSyncer;
import eu.meltaro.app.quasatia.sync.QuasatiaContacts;

class StartupTask implements Runnable
{
    final QuasatiaActivity activity;

    StartupTask(QuasatiaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        String userId = SettingsStore.getInstance().getString(activity, "self_number", "");
        String userToken = SettingsStore.getInstance().getString(activity, "token", "");

        // Only a user with a stored self number is configured and refreshed; the token defaults to
        // empty, and the two syncs below run either way.
        if (!"".equals(userId))
        {
            SdkApi sdk = SdkProvider.getInstance();
            sdk.setSenderId("YOUR_GCM_SENDER_ID");
            sdk.setGroupId("");
            sdk.setUserId(userId);
            sdk.setUserSecret(userToken);
            sdk.refresh(activity, new HistoryFlagCallback(this));
        }
        QuasatiaContacts.getInstance().syncContacts();
        EmoticonSyncer.getInstance().startSyncEmoticons();
    }
}
