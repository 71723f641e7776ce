// Stand-in for Google Play Services (a program on the phone that can't run here): the name of an
// API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
