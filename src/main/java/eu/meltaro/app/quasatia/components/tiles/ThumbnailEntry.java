/*
 * Holds a thumbnail's full-image URL and its drawn bounds, which stay null until the grid first
 * draws it.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.graphics.RectF;

public class ThumbnailEntry {

	final ImageListerComponent owner;

	public String url;
	public RectF bounds;

	public ThumbnailEntry(ImageListerComponent owner, String url, RectF bounds) {
		this.owner = owner;
		this.url = url;
		this.bounds = bounds;
	}
}
