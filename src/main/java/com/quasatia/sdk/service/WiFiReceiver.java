/*
 * Starts PressState.syncPressages with the application context when a network-state broadcast
 * carries NetworkInfo for a connected network; a disconnect, or a broadcast without that extra,
 * does nothing.
 */
package com.quasatia.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.quasatia.sdk.utils.PressState;

public class WiFiReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo ni = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

		if (ni != null && ni.isConnected()) {
			PressState.getInstance().syncPressages(context.getApplicationContext());
		}
	}

}
