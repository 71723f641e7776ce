// Stand-in for Google Play Services (a program on the phone that can't run here): the fused
// location provider, as the app's code calls it.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    /**
     * Only getLastLocation is declared; the real interface also offers location updates.
     */
    Location getLastLocation(GoogleApiClient client);
}
