/*
 * Lays thumbnails out in fixed-width columns, filling the columns left to right in each row. It
 * writes each thumbnail's pixel bounds back into the owner's entries and resizes the owning tile
 * to its tallest column after every item. All layout state is rebuilt on each onDraw.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.eldenix.renderer.Renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders bitmap thumbnails in columns and updates the owning
 * tile's layout to the tallest column
 */
public class ThumbnailGridView extends View {

	public int columns = 0;
	public int itemWidth = 0;
	public int padding = 0;
	public ImageListerComponent owner;

	List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	private Renderer dimens = null;
	private int column = 0;
	private int row = 0;
	/**
	 * One running top per column, in pixels, giving where that column's next thumbnail goes.
	 */
	private List<Integer> rowTops = new ArrayList<Integer>();

	public ThumbnailGridView(Context context, Renderer renderer) {
		super(context);
		dimens = renderer;
	}

	private void scrollToLastRow() {
		int top = 0;
		for (int i = 0; i < rowTops.size(); i++) {
			if (rowTops.get(i) > top) {
				top = rowTops.get(i);
			}
		}
		// Converts the tallest column's bottom back to logical units and adds bottom padding; with
		// no thumbnails this gives just the padding.
		owner.source.jumpToLayout(-1, -1, -1, dimens.toLogicalY(top) + padding, -1.0);
	}

	private void drawEmpty(Canvas canvas) {
		Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0x00000000);
		canvas.drawBitmap(bitmap, 0, 0, new Paint());
	}

	/**
	 * Draws one thumbnail in the current column and records its bounds
	 */
	private void drawItem(Canvas canvas, Bitmap bitmap, int i) {
		// x = padding + column * (padding + itemWidth), in pixels; for example padding 10 and
		// itemWidth 100 put column 2 at 10 + 2*110 = 230.
		int x = dimens.toPixelsX(padding) + (dimens.toPixelsX(padding) * column) + (dimens.toPixelsX(itemWidth) * column);
		int y = rowTops.get(column);
		canvas.drawBitmap(bitmap, x, y, new Paint());
		rowTops.set(column, rowTops.get(column) + dimens.toPixelsY(padding) + bitmap.getHeight());
		owner.entries.get(i).bounds = new RectF(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
		scrollToLastRow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		column = 0;
		row = 0;
		rowTops = new ArrayList<Integer>();
		if (bitmaps.size() > 0) {
			for (int i = 0; i < bitmaps.size(); i++) {
				if (row == 0) {
					rowTops.add(dimens.toPixelsY(padding));
				}
				Bitmap bitmap = bitmaps.get(i);
				drawItem(canvas, bitmap, i);

				// columns comes from setup and must be positive before any draw with bitmaps,
				// because it is the modulus here.
				if (++column % columns == 0) {
					column = 0;
					row++;
				}
			}
		} else {
			scrollToLastRow();
			drawEmpty(canvas);
		}
	}
}
