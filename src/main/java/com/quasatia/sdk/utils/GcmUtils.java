/*
 * Obtains a Google Cloud Messaging registration id and keeps it in SettingsStore under gcm_regid,
 * together with the app version code it was issued for. register first checks Play Services and
 * then reuses the stored id. It registers again and overwrites both keys when the id is missing or
 * the stored version no longer matches the current version code.
 */
package com.quasatia.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GcmUtils {
	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	public static int getAppVersion(Context context) {
		// Stays 0 if the package lookup fails, so a failed lookup is stored and compared as the
		// string "0".
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String register(Context context, String senderId) throws IOException {
		if (!checkPlayServices(context)) {
			// null comes only from this path; otherwise the result is the stored id or a fresh
			// registration.
			return null;
		}
		String regId = getStoredRegId(context);
		if (regId == null || "".equals(regId)) {
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
			// gcm.register blocks on the network and can throw IOException, which propagates to
			// the caller before anything is stored.
			regId = gcm.register(senderId);
			SettingsStore.getInstance().put(context, "gcm_regid", regId);
			// The version code is saved next to the id so getStoredRegId can detect an update,
			// e.g. a stored "12" against a current 13 forces a new registration.
			SettingsStore.getInstance().put(context, "app_version", Integer.toString(GcmUtils.getAppVersion(context)));
			Log.i("GCMUtils", "GCM: regid: " + regId);
		}
		return regId;
	}

	/**
	 * Checks that Google Play Services is available on the device and logs
	 * the reason if it is not.
	 */
	private static boolean checkPlayServices(Context context) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			// Both branches return false; the recoverable case differs only in what is logged, and
			// no resolution dialog is shown.
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				Log.i("GCMUtils", "GCM: error " + resultCode);
			} else {
				Log.i("GCMUtils", "GCM: This device is not supported.");
			}
			return false;
		}
		return true;
	}

	private static String getStoredRegId(Context context) {
		SettingsStore store = SettingsStore.getInstance();
		String registrationId = store.getString(context, "gcm_regid", "");
		if ("".equals(registrationId)) {
			Log.i("GCMUtils", "GCM: Registration not found.");
			return "";
		}
		// A stored id is ignored once the app version has changed.
		String registeredVersion = store.getString(context, "app_version", "");
		int currentVersion = GcmUtils.getAppVersion(context);
		if (!Integer.toString(currentVersion).equals(registeredVersion)) {
			Log.i("GCMUtils", "GCM: App version changed.");
			return "";
		}
		return registrationId;
	}
}
