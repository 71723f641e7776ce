/*
 * Loads a thumbnail in the background. doInBackground decodes the image at half resolution and
 * center-crops it to 300x300, returning null on failure. onPostExecute then puts the result on the
 * ImageView.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ThumbnailLoadTask extends AsyncTask
{
    private WeakReference<ImageView> imageRef;
    private final BitmapFactory.Options options;
    private int viewId;

    public ThumbnailLoadTask(ImageView imageView)
    {
        // The reference is weak so that a pending task does not keep a discarded page's view
        // alive.
        imageRef = new WeakReference<>(imageView);
        options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        viewId = imageView.getId();
    }

    private Bitmap decodeBitmap(String imagePath)
    {
        return BitmapFactory.decodeFile(imagePath, options);
    }

    protected Bitmap createThumbnail(String... args)
    {
        try
        {
            String imagePath = args[0];
            Bitmap bitmap = decodeBitmap(imagePath);
            return ThumbnailUtils.extractThumbnail(bitmap, 300, 300);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    protected void showBitmap(Bitmap bitmap)
    {
        super.onPostExecute(bitmap);

        // The bitmap is set only if the view still exists and its id matches the one captured at
        // creation.
        if ((imageRef != null) && (imageRef.get() != null) && (viewId == imageRef.get().getId()))
        {
            imageRef.get().setImageBitmap(bitmap);
        }
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // The String[] cast works because loadThumbnail passes a String array as the varargs.
        return  createThumbnail((String[])params);
    }

    @Override
    protected void onPostExecute(Object bitmap)
    {
        showBitmap((Bitmap)bitmap);
    }
}
