/*
 * Watches phone-state broadcasts. When the state changes to ringing, it reads a Pressage
 * serialized earlier into the private "precall" file, deletes that file and shows the pressage
 * with PressageAlerts if it was created within the last 30 seconds. Because lastState is static, a
 * repeat broadcast of the same state is ignored across receiver instances.
 */
package com.quasatia.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quasatia.sdk.utils.Logger;
import com.quasatia.sdk.utils.Pressage;
import com.quasatia.sdk.utils.PressageAlerts;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Date;

public class IncomingCallReceiver extends BroadcastReceiver {

	/**
	 * Static because the system may create a new receiver object for each broadcast; it starts as
	 * null, so the first broadcast always counts as a change.
	 */
	private static String lastState = null;

	/**
	 * Returns null instead of throwing when no precall file exists, so the caller simply skips the
	 * alert.
	 */
	private InputStream openPrecallStream(Context context) {
		FileInputStream stream = null;
		try {
			stream = context.openFileInput("precall");
		} catch (FileNotFoundException e) {
			// no precall stored
		}
		return stream;
	}

	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

		if (!TextUtils.equals(lastState, state)) {
			if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
				// the pressage is stored in the "precall" file ahead of the call
				InputStream fis = openPrecallStream(context);

				// pull precall into memory
				if (fis != null) {
					try (ObjectInputStream in = new ObjectInputStream(fis)) {
						Pressage p = (Pressage) in.readObject();
						// Deleted right after a successful read, so a stored pressage is shown for
						// one ring at most; if reading throws, the file is left in place.
						context.deleteFile("precall");

						// more than 30 seconds ago doesn't count
						long diff = new Date().getTime() - p.time.getTime();
						// A pressage stamped 45000 ms before the ring gives diff 45000 > 30000 and
						// is dropped, already deleted from storage.
						if (diff > 30000) {
							// Set here because the early return skips the update at the end of the
							// method.
							lastState = state;
							return;
						}

						PressageAlerts.showAlert(context, p, p.po);

					} catch (Exception e) {
						Logger.error("incoming call deserialize", e);
					}
				}
			}
		} 
		// Recording every state, even an unchanged one, stops a repeated ringing broadcast from
		// showing the alert again.
		lastState = state;
	}

}
