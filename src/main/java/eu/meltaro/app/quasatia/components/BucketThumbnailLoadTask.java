/*
 * Loads a 320x320 thumbnail for one bucket slot off the UI thread and puts it into that slot's
 * image tile. doInBackground calls decodeThumbnail, which decodes the file at half resolution and
 * crops it. onPostExecute then passes the result to showThumbnail on the UI thread. The component
 * is read back through a WeakReference, so a collected component drops the result. The slot is
 * filled only while its id still equals imageId.
 */
package eu.meltaro.app.quasatia.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;

import com.eldenix.android.views.ImageTileView;
import com.eldenix.tile.ImageTile;
import com.quasatia.sdk.utils.ImageUtils;

import java.lang.ref.WeakReference;

class BucketThumbnailLoadTask extends AsyncTask {

    final ImageGalleryBucketBoxComponent component;

    private WeakReference<ImageGalleryBucketBoxComponent> componentRef;

    private int index;

    String imageId;

    private String filePath;


    public BucketThumbnailLoadTask(ImageGalleryBucketBoxComponent component, ImageGalleryBucketBoxComponent componentRef, int index, String imageId, String filePath) {

        this.component = component;

        this.componentRef = new WeakReference<>(componentRef);

        this.index = index;

        this.imageId = imageId;

        this.filePath = filePath;
    }


    protected Bitmap decodeThumbnail(String... params) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        // A sample size of 2 halves each side, so a 4000x3000 file decodes to 2000x1500 before
        // cropping.
        options.inSampleSize = 2;

        Bitmap rawBitmap = BitmapFactory.decodeFile(filePath, options);

        Bitmap bmp = ThumbnailUtils.extractThumbnail(rawBitmap, 320, 320);

        // The half-size decode is recycled once the crop exists, so only the 320x320 bitmap is
        // returned.
        ImageUtils.getInstance().recycleBitmap(rawBitmap);

        return bmp;
    }


    protected void showThumbnail(Bitmap bmp) {

        super.onPostExecute(bmp);

        ImageGalleryBucketBoxComponent cmp = componentRef.get();

        if (cmp != null) {

            // index is 1-based: slot 1 compares img_ids[0] and uses tile img1. A mismatch means
            // the slot now shows another bucket, so the new bitmap is recycled.
            if (!imageId.equals(cmp.img_ids[index - 1])) {

                ImageUtils.getInstance().recycleBitmap(bmp);
            } else {

                ImageTile itile = (ImageTile) cmp.findTileByName("img" + index);

                itile.jumpToLayout(-1, -1, 320, 320, -1.0);

                ImageTileView iv = (ImageTileView) itile.getUIComponent();

                Bitmap oldBmp = iv.getBitmap();

                iv.setBitmap(bmp);

                ImageUtils.getInstance().recycleBitmap(oldBmp);

                // The click action keeps this task, so selecting the tile later uses this task's
                // imageId.
                itile.clearClickActions().addClickAction(new BucketSelectAction(this));
            }
        }
    }


    @Override
    protected Object doInBackground(Object... params) {

        return decodeThumbnail();
    }


    @Override
    protected void onPostExecute(Object result) {

        showThumbnail((Bitmap) result);
    }
}
