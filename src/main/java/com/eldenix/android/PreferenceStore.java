/*
 * Reads and writes single string values by key in the app's private "eldenix" preferences,
 * fetching the SharedPreferences from the activity on each call.
 */
package com.eldenix.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.eldenix.util.StringProperties;

/**
 * Strings kept in the private "eldenix" preferences, the same file onCreate reads "mmbase" from.
 */
public class PreferenceStore implements StringProperties {
	private Activity activity;
	
	public PreferenceStore(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public String getValue(String key) {
		final SharedPreferences sharedPreferences = activity.getSharedPreferences("eldenix", Context.MODE_PRIVATE);
		// Returns null for a key that was never set.
		return sharedPreferences.getString(key, null);
	}

	@Override
	public void setValue(String key, String value) {
		final SharedPreferences sharedPreferences = activity.getSharedPreferences("eldenix", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(key, value);
		// commit writes to storage before returning, so a following getValue sees the new value.
		edit.commit();
	}

}
