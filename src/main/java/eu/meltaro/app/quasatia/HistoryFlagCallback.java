/*
 * Marks history as enabled in the settings store when the SDK refresh started by StartupTask
 * reports back, whatever code the result carries.
 */
package eu.meltaro.app.quasatia;

import com.quasatia.sdk.utils.SettingsStore;
import com.quasatia.sdk.utils.result.ResultCallback;
import com.quasatia.sdk.utils.result.ResultStatus;

class HistoryFlagCallback implements ResultCallback
{
    final StartupTask startupTask;

    HistoryFlagCallback(StartupTask startupTask)
    {
        this.startupTask = startupTask;
    }

    @Override
    public void onResult(ResultStatus result)
    {
        SettingsStore.getInstance().put(startupTask.activity, "history_enabled", "enabled");
    }
}
