/*
 * Runnable that calls PressageAlerts.showAlert with the pressage and its po flag, which is true
 * when PressageDownloadTask posts it. Any exception is logged so it does not escape onto the
 * handler's thread.
 */
package com.quasatia.sdk.utils;

import android.content.Context;

class ShowPoChatHeadTask implements Runnable {
	final PressageDownloadTask owner;
	private final Context context;
	private final Pressage p;
	private final boolean po;

	ShowPoChatHeadTask(PressageDownloadTask pressageDownloadTask, Context context, Pressage p, boolean po) {
		this.owner = pressageDownloadTask;
		this.context = context;
		this.p = p;
		this.po = po;
	}

	@Override
	public void run() {
		try {
			PressageAlerts.showAlert(context, p, po);
		} catch (Exception e) {
			Logger.error("showChatHead", e);
		}
	}
}
