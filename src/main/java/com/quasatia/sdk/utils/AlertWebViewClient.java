/*
 * Web view client for HTML alerts that takes over every link the page tries to open.
 */
package com.quasatia.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A link followed in an HTML alert opens outside the alert, which then closes.
 */
class AlertWebViewClient extends WebViewClient {
	private final Context context;
	private final WindowManager windowManager;
	private final View view;
	private final Pressage pressage;
	private final WebView webView;

	AlertWebViewClient(Context context, WindowManager windowManager, View view, Pressage pressage, WebView webView) {
		this.context = context;
		this.windowManager = windowManager;
		this.view = view;
		this.pressage = pressage;
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true keeps the web view from loading the link itself. The work is posted to
		// the main thread as a BrowseTask, carrying the window manager, alert view and web view
		// that closing the alert needs.
		new Handler(Looper.getMainLooper()).post(new BrowseTask(context, url, windowManager, this.view, pressage, webView));
		return true;
	}
}
