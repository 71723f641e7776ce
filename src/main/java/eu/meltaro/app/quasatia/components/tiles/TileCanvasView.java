/*
 * Renders the editor canvas. The background is either a photo letterboxed on black with an
 * optional mood overlay, or a solid colour. Every visible layer follows in list order, and in draw
 * mode the tool strip and a pen icon tinted to the last pen colour. Settings come from state.tile,
 * so state must be set before the first draw. getImageData reuses onDraw on an offscreen bitmap to
 * export a JPEG.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.renderer.Renderer;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TileCanvasView extends View {

	private Renderer dimens = null;

	public List<CanvasLayer> tiles = new ArrayList<CanvasLayer>();
	public CanvasLayer activeTile = null;

	public Bitmap baseBitmap;
	public Bitmap overlayBitmap;
	public Bitmap penBitmap;

	public CanvasEditorController state;

	/**
	 * Touch area for the tool strip, set on each draw-mode render; it is null until the strip has
	 * been drawn once.
	 */
	public Rect buttonRect;

	public TileCanvasView(Context context, Renderer renderer) {
		super(context);
		dimens = renderer;
	}

	private void drawSolidBackground(Canvas canvas) {
		Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);

		bitmap.eraseColor(0x00000000);
		if (state.tile.bgColor != null) {
			// Color.parseColor throws IllegalArgumentException for strings it cannot parse.
			bitmap.eraseColor(Color.parseColor(state.tile.bgColor));
		} else {
			bitmap.eraseColor(Color.TRANSPARENT);
		}
		canvas.drawBitmap(bitmap, 0, 0, new Paint());
	}

	/**
	 * Draws and stretches mood background if it's ON
	 */
	private void drawMoodBackground(Canvas canvas, String mood) {

		RegistrationProvider activityHolder = ServiceLocator.getInstance().get(RegistrationProvider.class);
		AssetManager assetManager = activityHolder.getContext().getApplicationContext().getAssets();
		InputStream ims;
		try {
			// The mood name picks the asset bg_<mood>.png, which is stretched to the full canvas
			// without filtering and drawn over the photo.
			ims = assetManager.open("res/mood/bg_" + mood + ".png");
			Bitmap bm = BitmapFactory.decodeStream(ims);
			ims.close();
			Bitmap scaledBm = Bitmap.createScaledBitmap(bm, canvas.getWidth(), canvas.getHeight(), false);
			canvas.drawBitmap(scaledBm, 0, 0, new Paint());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws photo background
	 */
	private void drawBaseImage(Canvas canvas) {

		int canvasWidth = canvas.getWidth();
		int canvasHeight = canvas.getHeight();

		int scaledWidth = canvasWidth;
		int scaledHeight = Math.round(1f * baseBitmap.getHeight() / baseBitmap.getWidth() * scaledWidth);

		// Centres the photo vertically: for a 1080x1920 canvas and an 800x600 photo, scaledHeight
		// is 810 and y is (1920-810)/2 = 555. A photo taller than the canvas gets a negative y and
		// is cropped evenly at top and bottom.
		int y = canvasHeight - scaledHeight;

		if (y != 0) {
			y = Math.round(1f * y / 2);
		}

		Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF000000);
		canvas.drawBitmap(bitmap, 0, 0, new Paint());

		RectF rect = new RectF(0, y, scaledWidth, y + scaledHeight);
		canvas.drawBitmap(baseBitmap, null, rect, null);

		String mood = state.tile.mood;
		if (mood != null) {
			drawMoodBackground(canvas, mood);
		}
	}

	/**
	 * Just draws the bottom drawing tools on right boundary of canvas.
	 */
	private void drawOverlayImage(Canvas canvas) {
		if (overlayBitmap != null) {

			int width = dimens.toPixelsX(30);
			int height = dimens.toPixelsY(420);
			int x = canvas.getWidth() - width - dimens.toPixelsX(40);
			int y = dimens.toPixelsY(174);

			RectF rect = new RectF(x, y, x + width, y + height);
			canvas.drawBitmap(overlayBitmap, null, rect, null);

			// The hit rectangle starts 20 logical units further left than the drawn strip and runs
			// to the canvas edge, so it is larger than the strip itself.
			buttonRect = new Rect(canvas.getWidth() - width - dimens.toPixelsX(60), y, canvas.getWidth(), y + height);
		}
	}

	/**
	 * Draws the pen icon tinted with the last used pen color
	 */
	private void drawPenLayer(Canvas canvas) {

		if (penBitmap != null) {
			Bitmap preview = penBitmap.copy(Bitmap.Config.ARGB_8888, true);

			int width = dimens.toPixelsX(44);
			int height = dimens.toPixelsY(44);
			int x = canvas.getWidth() - width - dimens.toPixelsX(30);
			int y = dimens.toPixelsY(106);

			RectF rect = new RectF(x, y, x + width, y + height);

			// repaint it to current color
			for (int i = 0; i < preview.getHeight(); i++) {
				for (int j = 0; j < preview.getWidth(); j++) {
					int rgb = preview.getPixel(j, i);
					// Every pixel that is not exactly zero takes the pen colour's RGB but keeps
					// its own alpha, so the icon's antialiased edges survive.
					if (rgb != 0) {
						int targetRgb = Color.parseColor(state.tile.lastPenColor);
						preview.setPixel(j, i, Color.argb(Color.alpha(rgb), Color.red(targetRgb), Color.green(targetRgb), Color.blue(targetRgb)));
					}
				}
			}
			canvas.drawBitmap(preview, null, rect, null);
		}
	}

	/**
	 * Renders entire canvas into byte[] of JPEG
	 * @return image data
	 */
	@SuppressLint("WrongCall")
	public byte[] getImageData() {

		int w = getWidth();
		int h = getHeight();
		// The export is at least 1.7 times as tall as it is wide and tall enough for the whole
		// width-scaled photo; for example, a 600x800 view exports at 600x1020.
		if (w * 1.7 > h) {
			h = (int) (w * 1.7);
		}
		if (baseBitmap != null) {
			int bitmapBasedMinHeight = Math.round(1f * w / baseBitmap.getWidth() * baseBitmap.getHeight());
			if (bitmapBasedMinHeight > h) {
				h = bitmapBasedMinHeight;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas snapshot = new Canvas(bitmap);
		// onDraw is called directly on the offscreen canvas, so the export contains what the
		// screen shows, including the tools when draw mode is on.
		onDraw(snapshot);

		// resize
		if (bitmap.getWidth() > 960) {
			Bitmap previous = bitmap;
			float scaledWidth = 960;
			float scaledHeight = (scaledWidth / bitmap.getWidth()) * bitmap.getHeight();
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true);
			ImageUtils.getInstance().recycleBitmap(previous);
		}

		byte[] data = ImageUtils.getInstance().compressJpeg(bitmap, 80);
		ImageUtils.getInstance().recycleBitmap(bitmap);
		return data;

	}

	/**
	 * Loops through CanvasLayer instances and calls tiles' drawing methods
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (baseBitmap != null) {
			drawBaseImage(canvas);
		} else {
			drawSolidBackground(canvas);
		}
		for (int i = 0; i < tiles.size(); i++) {
			CanvasLayer tile = tiles.get(i);
			if (tile.visible) {
				// This test depends only on activeTile and the mode, not on the loop's tile, so
				// while a text layer is active in text mode no layer is drawn.
				if (activeTile != null && activeTile instanceof TextLayer && state.tile.mode == "text") {
					continue;
				}
				tile.draw(canvas);
			}
		}
		if (state.tile.mode == "draw") {
			drawOverlayImage(canvas);
			drawPenLayer(canvas);
		}
	}
}
