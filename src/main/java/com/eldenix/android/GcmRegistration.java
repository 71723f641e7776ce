/*
 * Supplies a push registration id for this device. getRegistrationId first checks that Google Play
 * services are available. It then reuses the id stored in StringProperties unless that id is empty
 * or was saved under another app version code. Otherwise it registers with GCM for the sender id
 * and stores the new id together with the current version.
 */
package com.eldenix.android;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.eldenix.util.ServiceLocator;
import com.eldenix.util.StringProperties;

public class GcmRegistration implements RegistrationProvider {

	private EldeNixActivity activity;

	public GcmRegistration(EldeNixActivity activity) {
		this.activity = activity;
	}

	private boolean checkPlayServices() {
		int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		if (errorCode != ConnectionResult.SUCCESS) {
			// Both branches only log; the method returns false either way.
			if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
				Log.i("EldeNixAndroidTool", "GCM: error " + errorCode);
			} else {
				Log.i("EldeNixAndroidTool", "GCM: This device is not supported.");
			}
			return false;
		}
		return true;
	}

	/**
	 * The version code as a string, or empty when the lookup fails, so a failed lookup matches no
	 * stored non-empty version.
	 */
	private String getAppVersion() {
		try {
			return Integer.toString(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private String loadRegistrationId() {
		StringProperties stringProperties = ServiceLocator.getInstance().get(StringProperties.class);
		String registrationId = stringProperties.getValue("gcm_regid");
		// Only the empty string counts as missing here; getRegistrationId also treats a null
		// result as absent.
		if ("".equals(registrationId)) {
			Log.i("EldeNixAndroidTool", "GCM: Registration not found.");
			registrationId = "";
		} else {
			String registeredVersion = stringProperties.getValue("app_version");
			String currentVersion = getAppVersion();
			// E.g. stored "12" and current "13": the stored id is dropped and a new registration
			// follows.
			if (!currentVersion.equals(registeredVersion)) {
				Log.i("EldeNixAndroidTool", "GCM: App version changed.");
				registrationId = "";
			}
		}
		return registrationId;
	}

	@Override
	public EldeNixActivity getContext() {
		return activity;
	}

	@Override
	public String getRegistrationId(String gcmSenderId) {
		// Null means no id: either Play services are unavailable or the registration below failed.
		if (!checkPlayServices()) {
			return null;
		}
		String registrationId = loadRegistrationId();
		if (registrationId == null || "".equals(registrationId)) {
			try {
				GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(activity);
				// gcm.register blocks on the network until GCM answers.
				registrationId = gcm.register(gcmSenderId);
				StringProperties stringProperties = ServiceLocator.getInstance().get(StringProperties.class);
				// Both values are saved so the next call can reuse the id until the version code
				// changes.
				stringProperties.setValue("gcm_regid", registrationId);
				stringProperties.setValue("app_version", getAppVersion());
				Log.i("EldeNixAndroidTool", "GCM: regid: " + registrationId);
			} catch (Exception e) {
				e.printStackTrace();
				registrationId = null;
			}
		}
		return registrationId;
	}

	@Override
	public int getVersionCode() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
