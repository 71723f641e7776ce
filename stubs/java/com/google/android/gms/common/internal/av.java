// Stand-in for Google Play Services (a program on the phone that can't run here): the precondition
// check that com.google.android.gms.common.h calls.
package com.google.android.gms.common.internal;

public class av {
    public static void b(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
