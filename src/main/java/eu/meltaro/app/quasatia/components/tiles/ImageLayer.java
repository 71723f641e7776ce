/*
 * Image layer for the canvas editor. setBitmap or loadFromUri supplies the bitmap and sets width
 * and height so that it fits the given bounds. layout then centers the layer using that size, and
 * draw paints it at left, top. Until a bitmap is set, layout and draw do nothing.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.renderer.Renderer;
import com.eldenix.util.ServiceLocator;

/**
 * Shows one bitmap fitted into the given bounds, centered by layout and rotated about its own
 * center.
 */
public class ImageLayer extends CanvasLayer {

	private Bitmap bitmap;

	public ImageLayer(Renderer dimens) {
		super(dimens);
	}

	@Override
	public void layout(int parentWidth, int parentHeight) {
		if (bitmap != null) {
			// Centers the tile in the parent: a parent 720 wide and a tile 600 wide give left 60.
			left = Math.round((parentWidth - width) / 2);
			// Both offsets use integer division before Math.round, so an odd gap rounds down: a
			// parent 721 wide and a tile 600 wide give left 60.
			top = Math.round((parentHeight - height) / 2);
		}
	}

	/**
	 * Sets a Bitmap instance to provided bounds
	 */
	public void setBitmap(Bitmap bitmap, int boundWidth, int boundHeight) {
		this.bitmap = bitmap;
		// The ratio is the larger of the width and height factors, so the result fits both bounds
		// and keeps the aspect ratio. A 2000x1000 bitmap in 720x1280 bounds gives ratio 2.78 and a
		// size of 720x360. Smaller bitmaps are scaled up.
		float ratio = 1f * this.bitmap.getWidth() / boundWidth;
		// A bound of 0 makes that factor infinite, so it wins the comparison and width and height
		// both round to 0.
		if (!(ratio > 1f * this.bitmap.getHeight() / boundHeight)) {
			ratio = 1f * this.bitmap.getHeight() / boundHeight;
		}
		width = Math.round(1f * this.bitmap.getWidth() / ratio);
		height = Math.round(1f * this.bitmap.getHeight() / ratio);
	}

	@Override
	public void draw(Canvas canvas) {
		if (bitmap != null) {
			if (rotation != 0) {
				// The pivot is the bitmap's center: left 60 and width 600 give x 360.
				int x = left + (width / 2);
				int y = top + (height / 2);
				// save and restore run only when the tile is rotated, and they must stay paired.
				canvas.save(Canvas.MATRIX_SAVE_FLAG);
				canvas.rotate(rotation, x, y);
			}
			RectF rect = new RectF(left, top, left + width, top + height);
			// A null source rectangle draws the whole bitmap scaled into rect, and a null paint
			// uses default drawing.
			canvas.drawBitmap(bitmap, null, rect, null);
			if (rotation != 0) {
				canvas.restore();
			}
		}
	}

	/**
	 * Loads image into instance from provided Uri
	 */
	public void loadFromUri(Uri imageUri, int boundWidth, int boundHeight) {
		// Repeats setBitmap's fitting. Any exception is printed and swallowed, and if getBitmap
		// fails the previous bitmap and size stay in place.
		try {
			// A RegistrationProvider must be registered with ServiceLocator, because the content
			// resolver comes from its context.
			RegistrationProvider activityHolder = ServiceLocator.getInstance().get(RegistrationProvider.class);
			bitmap = MediaStore.Images.Media.getBitmap(activityHolder.getContext().getApplicationContext().getContentResolver(), imageUri);
			float ratio = 1f * bitmap.getWidth() / boundWidth;
			if (!(ratio > 1f * bitmap.getHeight() / boundHeight)) {
				ratio = 1f * bitmap.getHeight() / boundHeight;
			}
			width = Math.round(1f * bitmap.getWidth() / ratio);
			height = Math.round(1f * bitmap.getHeight() / ratio);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
