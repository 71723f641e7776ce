// Stand-in for Google Play Services (a program on the phone that can't run here): the result of a
// connection attempt, handed to the app's failure listener.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    /**
     * Stored only. Unlike Play Services' class, there is no getErrorCode() to read it back.
     */
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }
}
