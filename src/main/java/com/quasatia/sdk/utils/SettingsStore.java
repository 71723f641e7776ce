/*
 * Lazily created singleton over the private Quasatia SharedPreferences that memoises string reads
 * in a map. Any put commits synchronously and clears the whole cache, so later reads go back to
 * storage.
 */
package com.quasatia.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SettingsStore {
	private static SettingsStore instance;

	private Map<String, String> cache = new HashMap<>();

	private SettingsStore() {
	}

	public static SettingsStore getInstance() {
		if (instance == null) {
			instance = new SettingsStore();
		}
		return instance;
	}

	public void put(Context context, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences("Quasatia", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit blocks the caller until the preference file is written.
		editor.commit();
		cache.clear();
	}

	public String getString(Context context, String key, String defaultValue) {
		String value;
		// The cache keeps whatever the first read returned, the default included, so a later call
		// with another default for an absent key still gets the first one until the next put.
		if (cache.containsKey(key)) {
			value = cache.get(key);
		} else {
			SharedPreferences preferences = context.getSharedPreferences("Quasatia", Context.MODE_PRIVATE);
			value = preferences.getString(key, defaultValue);
			cache.put(key, value);
		}
		return value;
	}
}
