/*
 * Runnable that hands its URI to PressageAlerts.openUriWhenUnlocked and then dismisses the alert
 * view through PressageAlerts.dismissAlert.
 */
package com.quasatia.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

class BrowseTask implements Runnable {
	private final Context context;
	private final String uri;
	private final WindowManager windowManager;
	private final View view;
	private final Pressage pressage;
	private final WebView webView;

	BrowseTask(Context context, String uri, WindowManager windowManager, View view, Pressage pressage, WebView webView) {
		this.context = context;
		this.uri = uri;
		this.windowManager = windowManager;
		this.view = view;
		this.pressage = pressage;
		this.webView = webView;
	}

	@Override
	public void run() {
		PressageAlerts.openUriWhenUnlocked(context, uri);
		// The thumbnail is an argument, so PressageAlerts.captureWebThumbnail runs before
		// dismissAlert starts; the expanded flag is always false here, while HtmlCloseListener
		// passes its own.
		PressageAlerts.dismissAlert(context, windowManager, view, pressage, PressageAlerts.captureWebThumbnail(webView), false);
	}
}
