/*
 * Click listener that dismisses an alert view through PressageAlerts.dismissAlert, passing the
 * result of PressageAlerts.captureWebThumbnail for the held WebView and the expanded flag fixed at
 * construction.
 */
package com.quasatia.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

class HtmlCloseListener implements View.OnClickListener {
	private final Context context;
	private final WindowManager windowManager;
	private final View view;
	private final Pressage pressage;
	private final WebView webView;
	private final boolean expanded;

	HtmlCloseListener(Context context, WindowManager windowManager, View view, Pressage pressage, WebView webView, boolean expanded) {
		this.context = context;
		this.windowManager = windowManager;
		this.view = view;
		this.pressage = pressage;
		this.webView = webView;
		this.expanded = expanded;
	}

	@Override
	public void onClick(View v) {
		// The clicked view v is ignored; the stored view is the one dismissed, after the thumbnail
		// argument has been computed.
		PressageAlerts.dismissAlert(context, windowManager, view, pressage, PressageAlerts.captureWebThumbnail(webView), expanded);
	}
}
