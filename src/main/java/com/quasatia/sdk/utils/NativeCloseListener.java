/*
 * Click listener for the Close and Reply buttons of a native alert. It holds everything
 * dismissAlert needs, including the thumbnail saved to history.
 */
package com.quasatia.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Closes a native alert; with a URI (reply) it opens that first.
 */
class NativeCloseListener implements View.OnClickListener {
	private final Context context;
	private final WindowManager windowManager;
	private final View view;
	private final Pressage pressage;
	private final byte[] thumb;
	private final boolean expanded;
	private final String uri;

	NativeCloseListener(Context context, WindowManager windowManager, View view, Pressage pressage, byte[] thumb, boolean expanded, String uri) {
		this.context = context;
		this.windowManager = windowManager;
		this.view = view;
		this.pressage = pressage;
		this.thumb = thumb;
		this.expanded = expanded;
		this.uri = uri;
	}

	@Override
	public void onClick(View v) {
		// The URI is sent off before the alert is removed; when the screen is locked, opening is
		// only scheduled, and the alert closes at once.
		if (uri != null) {
			PressageAlerts.openUriWhenUnlocked(context, uri);
		}
		PressageAlerts.dismissAlert(context, windowManager, view, pressage, thumb, expanded);
	}
}
