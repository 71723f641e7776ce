/*
 * Downloads and decodes one thumbnail on a background thread, shrinks it to the tile's item width
 * and hands it to ThumbnailPoster on the UI thread. A failed download skips to the next index
 * instead, so one bad image does not stop the rest.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.HttpUtils;
import com.quasatia.sdk.utils.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ThumbnailLoader implements Runnable {

	final ImageListerComponent owner;

	private final String thumbUrl;
	private final String bigUrl;
	private final int index;

	ThumbnailLoader(ImageListerComponent owner, String thumbUrl, String bigUrl, int index) {
		this.owner = owner;
		this.thumbUrl = thumbUrl;
		this.bigUrl = bigUrl;
		this.index = index;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(HttpUtils.serviceUrl(thumbUrl));
			URLConnection conn = url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream in = conn.getInputStream();
			// A stream that is not a decodable image yields null, which is turned into an
			// IOException so it takes the skip path.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				throw new IOException("not an image: " + thumbUrl);
			}

			// resize
			int maxItemWidth = owner.platform.toPixelsX(owner.source.itemWidth);
			if (bitmap.getWidth() > maxItemWidth) {
				Bitmap previous = bitmap;
				float scaledWidth = maxItemWidth;
				// Aspect ratio is kept: with a 300 px limit a 600x400 image becomes 300x200, and
				// narrower images are left as they are.
				float scaledHeight = (scaledWidth / bitmap.getWidth()) * bitmap.getHeight();
				bitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true);
				ImageUtils.getInstance().recycleBitmap(previous);
			}
			try {
				RegistrationProvider activityHolder = ServiceLocator.getInstance().get(RegistrationProvider.class);
				Runnable notifyUIThread = new ThumbnailPoster(this, bitmap, bigUrl, index);
				// The grid's lists are changed only on the UI thread, through this poster.
				activityHolder.getContext().runOnUiThread(notifyUIThread);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// the thumbnails after this one still load
			owner.loadThumbnail(index + 1);
		}
	}
}
