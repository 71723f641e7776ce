// Stand-in for Google Play Services (a program on the phone that can't run here): the stand-in is
// always there, so it answers available.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        // Always false, unlike Play Services, which answers true for codes the user can fix, such
        // as a missing service.
        return false;
    }
}
