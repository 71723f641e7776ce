/*
 * Produces a 320x320 gallery thumbnail in the background and shows it in tile img<index> of the
 * gallery component. decodeBitmap first looks in ThumbnailCache.thumbnails, keyed by file path. On
 * a miss it reads only the image bounds, picks a power-of-two sample size, decodes, crops and
 * stores a JPEG copy in the cache. showBitmap runs on the UI thread through onPostExecute. It
 * ignores a null result and replaces the tile's bitmap only while the slot still holds imageId,
 * then attaches a GalleryImageSelectAction.
 */
package eu.meltaro.app.quasatia.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;

import com.eldenix.android.views.ImageTileView;
import com.eldenix.tile.ImageTile;
import com.quasatia.sdk.utils.ImageUtils;
import eu.meltaro.app.quasatia.sync.ThumbnailCache;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

class GalleryImageLoadTask extends AsyncTask {

    final ImageGalleryBoxComponent component;

    private WeakReference<ImageGalleryBoxComponent> componentRef;

    private int index;

    String imageId;

    String filePath;


    public GalleryImageLoadTask(ImageGalleryBoxComponent component, ImageGalleryBoxComponent componentRef, int index, String imageId, String filePath) {

        this.component = component;

        this.componentRef = new WeakReference<>(componentRef);

        this.index = index;

        this.imageId = imageId;

        this.filePath = filePath;
    }


    // Largest power of two that keeps the decoded image above the requested size
    private int calculateSampleSize(BitmapFactory.Options options, int width, int height) {

        final int hghtsrc = options.outHeight;

        final int wdhsrc = options.outWidth;

        int samplesize = 1;

        // An image no larger than 320 on either side keeps sample size 1 and decodes at full size.
        if (hghtsrc > height || wdhsrc > width) {

            int halfheight = hghtsrc / 2;

            int halfwidth = wdhsrc / 2;

            // Example with a 4000x3000 source: the halves 2000 and 1500 both exceed 320, giving 2;
            // 1000 and 750 give 4; 500 and 375 give 8; at 250 the loop stops. The result is 8,
            // which decodes 500x375, still at least 320 on both sides.
            while ((halfheight / samplesize) > height && (halfwidth / samplesize) > width) {

                samplesize *= 2;
            }
        }

        return samplesize;
    }


    protected Bitmap decodeBitmap(String... params) {

        Bitmap bmp = null;

        try {

            if (ThumbnailCache.thumbnails.containsKey(filePath)) {

                byte[] b = ThumbnailCache.thumbnails.get(filePath);

                bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
            } else {

                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

                // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
                // allocated, so the size is known before the real decode.
                bitmapOptions.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(filePath, bitmapOptions);

                BitmapFactory.Options sampledOptions = new BitmapFactory.Options();

                sampledOptions.inSampleSize = calculateSampleSize(bitmapOptions, 320, 320);

                Bitmap rawBitmap = BitmapFactory.decodeFile(filePath, sampledOptions);

                bmp = ThumbnailUtils.extractThumbnail(rawBitmap, 320, 320);

                ImageUtils.getInstance().recycleBitmap(rawBitmap);

                // The key is checked again before the put. The thumbnail is stored as JPEG at
                // quality 80, so a later request for this path decodes these bytes instead of the
                // file.
                if (!ThumbnailCache.thumbnails.containsKey(filePath)) {

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, stream);

                    ThumbnailCache.thumbnails.put(filePath, stream.toByteArray());
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

            bmp = null;
        }

        return bmp;
    }


    protected void showBitmap(Bitmap bmp) {

        if (bmp != null) {

            ImageGalleryBoxComponent cmp = componentRef.get();

            if (cmp != null) {

                // Same 1-based slot check as for buckets: a mismatch means the slot was
                // reassigned, so this bitmap is recycled rather than shown.
                if (!imageId.equals(cmp.img_ids[index - 1])) {

                    ImageUtils.getInstance().recycleBitmap(bmp);
                } else {

                    ImageTile itile = (ImageTile) cmp.findTileByName("img" + index);

                    itile.jumpToLayout(-1, -1, 320, 320, -1.0);

                    ImageTileView iv = (ImageTileView) itile.getUIComponent();

                    Bitmap oldBmp = iv.getBitmap();

                    iv.setBitmap(bmp);

                    // The previous bitmap is recycled only after the view holds the new one.
                    ImageUtils.getInstance().recycleBitmap(oldBmp);

                    itile.clearClickActions().addClickAction(new GalleryImageSelectAction(this));
                }
            }
        }
    }


    @Override
    protected Object doInBackground(Object... params) {

        return decodeBitmap();
    }


    @Override
    protected void onPostExecute(Object result) {

        showBitmap((Bitmap) result);
    }
}
