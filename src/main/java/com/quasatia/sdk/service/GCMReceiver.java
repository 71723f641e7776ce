/*
 * Handles pushed messages whose "content" extra starts with "download". The text is split on
 * spaces, and the second word, with an optional third word as the target id, is passed to
 * PressState.download together with the application context.
 */
package com.quasatia.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasatia.sdk.utils.Logger;
import com.quasatia.sdk.utils.PressState;

public class GCMReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String contents = intent.getStringExtra("content");

		if (contents!=null) {
			Logger.debug("GCMReceiver", contents);
			
			if (contents.startsWith("download")) {
				String[] parts = contents.split(" ");
				// "download abc" splits to [download, abc], so abc serves as both ids; "download
				// abc def" gives abc and def, and any further words are ignored.
				if (parts.length<3) { // default given id will be src id
					PressState.getInstance().download(context.getApplicationContext(), parts[1], parts[1]);
				} else {
					PressState.getInstance().download(context.getApplicationContext(), parts[1], parts[2]);
				}
			} 
		}
	}

}
