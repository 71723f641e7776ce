/*
 * Runnable wrapper that passes its context and URI to PressageAlerts.openUriWhenUnlocked when run.
 */
package com.quasatia.sdk.utils;

import android.content.Context;

class DelayedUriLaunch implements Runnable {
	private final Context context;
	private final String uri;

	DelayedUriLaunch(Context context, String uri) {
		this.context = context;
		this.uri = uri;
	}

	@Override
	public void run() {
		PressageAlerts.openUriWhenUnlocked(context, uri);
	}
}
