/*
 * Takes Google API connection failures for the activity and does nothing with them, so no location
 * or forecast is fetched.
 */
package eu.meltaro.app.quasatia;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener
{
    final QuasatiaActivity activity;

    ConnectionFailedListener(QuasatiaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
    }
}
