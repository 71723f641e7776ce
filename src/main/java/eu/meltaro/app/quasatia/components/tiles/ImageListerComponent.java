/*
 * Shows the tile's image list as a grid of thumbnails and opens the full image of the one tapped.
 * setup builds the ThumbnailGridView and its touch listener, and loadImages then starts a chain.
 * In that chain loadThumbnail runs one ThumbnailLoader thread per JSON entry, and its
 * ThumbnailPoster appends the bitmap and an entry on the UI thread before requesting the next
 * index. The grid writes each drawn thumbnail's bounds into entries, which handleTap searches.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.DialogService;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ServiceLocator;
import com.eldenix.util.UIComponent;

import eu.meltaro.app.quasatia.components.NativeEditorComponent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageListerComponent extends BaseTileView {

	CanvasImageListerTile source;
	ThumbnailGridView gridView;

	/**
	 * Index-aligned with gridView.bitmaps: the poster appends to both together, and the grid
	 * writes bounds back by the same index.
	 */
	List<ThumbnailEntry> entries = new ArrayList<ThumbnailEntry>();

	void loadThumbnail(int index) {
		try {
			// An index past the end of the array throws JSONException here, which ends the loading
			// chain quietly.
			JSONObject obj = source.images.getJSONObject(index);
			String thumbUrl = obj.getString("thumb");
			String imageUrl = obj.getString("big");
			// The next index is started only by ThumbnailPoster once this download has been
			// posted, or by ThumbnailLoader once it failed, so loads never overlap.
			new Thread(new ThumbnailLoader(this, thumbUrl, imageUrl, index)).start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles tap gesture over thumbnail grid
	 */
	void handleTap(MotionEvent e) {
		float x = e.getX(), y = e.getY();
		for (int i = 0; i < entries.size(); i++) {
			ThumbnailEntry entry = entries.get(i);
			// The strict comparisons leave out the edges, and the first matching entry wins.
			if (entry.bounds.left < x && entry.bounds.top < y && x < entry.bounds.right && y < entry.bounds.bottom) {
				DialogService dialogService = ServiceLocator.getInstance().get(DialogService.class);
				dialogService.showProgress("", "Loading image...");

				NativeEditorComponent.getInstance().setImageFromUrl(entry.url);
				break;
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	public void setup(CanvasImageListerTile tile, UIComponent parent, Layout layout, List<Style> styles) throws EldeNixException {
		source = tile;
		gridView = new ThumbnailGridView(this.platform.getActivity(), this.platform);
		gridView.owner = this;
		render(gridView, parent, layout, styles);

		gridView.itemWidth = tile.itemWidth;
		gridView.padding = tile.padding;
		gridView.columns = tile.colPerRow;
		gridView.setOnTouchListener(new TileTouchListener(this));
	}

	@Override
	public View getView() {
		return gridView;
	}

	public void loadImages() {
		// Only entries is replaced here and reset clears the bitmaps, so a reload needs both calls
		// to keep the two lists aligned.
		entries = new ArrayList<ThumbnailEntry>();
		if (source.images.length() > 0) {
			loadThumbnail(0);
		}
	}

	public void reset() {
		gridView.bitmaps.clear();
		gridView.invalidate();
	}

}
