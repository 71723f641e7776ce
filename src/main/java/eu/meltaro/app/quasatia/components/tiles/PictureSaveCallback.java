/*
 * Saves a captured photo. It decodes the JPEG bytes, downsampling when the picture is wide, and
 * rotates the image upright when the device is in its natural rotation. It then writes the result
 * to the given file as JPEG at quality 95 and runs the callback. Any failure is logged and the
 * callback is skipped.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.quasatia.sdk.utils.ImageUtils;

import com.quasatia.sdk.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;

class PictureSaveCallback implements Camera.PictureCallback
{
    final CameraPreviewTile cameraTile;

    private final File file;
    private final Runnable callback;

    PictureSaveCallback(CameraPreviewTile cameraTile, File file, Runnable callback)
    {
        this.cameraTile = cameraTile;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera)
    {
        try
        {
            int maxSize = 960;
            // This is integer division: a 3264-wide picture gives 3 and is decoded with
            // inSampleSize 3, while 1280 gives 1 and decodes at full size.
            long scale = camera.getParameters().getPictureSize().width / maxSize;
            Bitmap bitmap = scale > 1 ? BitmapFactory.decodeByteArray(data, 0, data.length, new BitmapFactory.Options() {{inSampleSize = (int)scale;}}) : BitmapFactory.decodeByteArray(data, 0, data.length);
            Display display = ((WindowManager)cameraTile.platform.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Only the natural rotation is corrected. The back camera image turns 90 degrees;
            // camera 1 turns -90 degrees and is mirrored horizontally.
            if (display.getRotation() == Surface.ROTATION_0)
            {
                Matrix matrix = new Matrix();

                if (cameraTile.cameraId == 1)
                {
                    matrix.postRotate(-90);
                    matrix.postScale(-1, 1);
                }
                else
                {
                    matrix.postRotate(90);
                }

                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The source bitmap is recycled once the rotated copy exists.
                ImageUtils.getInstance().recycleBitmap(bitmap);
                bitmap = rotatedBitmap;
            }

            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
            outputStream.close();
            ImageUtils.getInstance().recycleBitmap(bitmap);
            callback.run();
        }
        catch (Exception ex)
        {
            Logger.error("takePicture", ex);
        }
    }
}
