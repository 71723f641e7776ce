/*
 * Static helper that sets a view's opacity by passing the value straight to View.setAlpha.
 */
package com.eldenix.android.graphics;

import android.view.View;

public final class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * Alpha runs from 0 (invisible) to 1 (opaque).
	 */
	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}
}
