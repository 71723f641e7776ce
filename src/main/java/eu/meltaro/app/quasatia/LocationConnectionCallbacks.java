/*
 * Reacts to the activity's Google API client connecting by reading the last known device location.
 * When one exists, it fetches the forecast mood on a new thread, since ForecastRunnable makes a
 * network request. Suspension is ignored.
 */
package eu.meltaro.app.quasatia;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.quasatia.sdk.utils.Logger;

class LocationConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks
{
    final QuasatiaActivity activity;

    LocationConnectionCallbacks(QuasatiaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConnectionSuspended(int cause)
    {
    }

    @Override
    public void onConnected(Bundle connectionHint)
    {
        try
        {
            Location location = LocationServices.FusedLocationApi.getLastLocation(activity.apiClient);
            // A null location means no fix is known; the forecast is skipped and moodByForecast is
            // left as it is.
            if (location != null)
            {
                new Thread(new ForecastRunnable(this, location)).start();
            }
        }
        catch (Exception e)
        {
            Logger.error("gapi.onConnected", e);
        }
    }
}
