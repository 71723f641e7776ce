/*
 * Draws one bitmap onto another through a single shared instance. compose wraps the target in a
 * new Canvas, so the target is changed in place and must be mutable.
 */
package com.eldenix.android.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Draws images onto a target bitmap.
 */
public final class BitmapComposer {

	private static final BitmapComposer instance = new BitmapComposer();

	private BitmapComposer() {
	}

	public static BitmapComposer getInstance() {
		return instance;
	}

	/**
	 * Draws the image onto the mutable target with its top-left corner at (x, y) and returns the
	 * target.
	 */
	public Bitmap compose(Bitmap target, Bitmap image, int x, int y) {
		// A null paint draws the image with the default paint settings.
		new Canvas(target).drawBitmap(image, x, y, null);
		return target;
	}
}
