package eu.meltaro.app.quasatia;

import android.location.Location;

import com.quasatia.sdk.utils.Logger;

import eu.meltaro.app.quasatia.sync.ForecastHelper;

/**
 * Stores the forecast mood on QuasatiaMain; any failure is logged and the field is left as it
 * was.
 */
class ForecastRunnable implements Runnable
{
    final LocationConnectionCallbacks connectionCallbacks;
    private final Location location;

    ForecastRunnable(LocationConnectionCallbacks connectionCallbacks, Location location)
    {
        this.connectionCallbacks = connectionCallbacks;
        this.location = location;
    }

    @Override
    public void run()
    {
        // The stored mood may be null when no rule in ForecastHelper matches.
        try
        {
           ((QuasatiaMain)connectionCallbacks.activity.eldeNix).moodByForecast =
           ForecastHelper.getMoodFromForecast(
                   connectionCallbacks.activity, location);
        }
        catch (Exception e)
        {
            Logger.error("forecast", e);
        }
    }
}
