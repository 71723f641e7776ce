// Stand-in for Google Play Services (a program on the phone that can't run here): registration
// hands out one push id per app install and sender, kept in the app's private files.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("MISSING_SENDER");
        }
        SharedPreferences store = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
        String key = "id_" + String.join(",", senderIds);
        String id = store.getString(key, null);
        // The id is made here and reused for the same senders, while Play Services asks its
        // servers for it.
        if (id == null) {
            id = "gcm-" + UUID.randomUUID();
            store.edit().putString(key, id).commit();
        }
        return id;
    }
}
