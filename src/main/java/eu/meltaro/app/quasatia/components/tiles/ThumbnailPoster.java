/*
 * Runs on the UI thread to append a downloaded thumbnail and its entry. It starts the next
 * download while the grid holds fewer bitmaps than there are images, then requests a redraw that
 * lays out the new item.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.graphics.Bitmap;

class ThumbnailPoster implements Runnable {

	final ThumbnailLoader loader;
	private final Bitmap thumbnail;
	private final String bigUrl;
	private final int index;

	ThumbnailPoster(ThumbnailLoader loader, Bitmap thumbnail, String bigUrl, int index) {
		this.loader = loader;
		this.thumbnail = thumbnail;
		this.bigUrl = bigUrl;
		this.index = index;
	}

	@Override
	public void run() {
		loader.owner.gridView.bitmaps.add(thumbnail);
		loader.owner.entries.add(new ThumbnailEntry(loader.owner, bigUrl, null));
		if (loader.owner.gridView.bitmaps.size() < loader.owner.source.images.length()) {
			loader.owner.loadThumbnail(index + 1);
		}
		loader.owner.gridView.invalidate();
	}
}
