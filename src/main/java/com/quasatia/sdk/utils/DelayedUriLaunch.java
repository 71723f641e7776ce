package com.quasatia.sdk.utils;

import android.content.Context;

class DelayedUriLaunch implements Runnable {
	private final Context context;
	private final String itemId;

	DelayedUriLaunch(Context context, String itemId) {
		this.context = context;
		this.itemId = itemId;
	}

	@Override
	public void run() {
		PressageAlerts.openUriWhenUnlocked(context, itemId);
	}
}
