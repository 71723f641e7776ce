/*
 * Drives the camera through the SurfaceView lifecycle. surfaceCreated opens the camera for the
 * tile's cameraId. surfaceChanged stops any running preview, picks preview and picture sizes that
 * match the surface, sets orientation, focus and flash, binds the holder and restarts preview.
 * surfaceDestroyed releases the camera. All state lives in the CameraPreviewTile fields.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.quasatia.sdk.utils.Logger;

import java.io.IOException;
import java.util.List;

class CameraSurfaceCallback implements SurfaceHolder.Callback
{
    final CameraPreviewTile cameraTile;

    CameraSurfaceCallback(CameraPreviewTile cameraTile)
    {
        this.cameraTile = cameraTile;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h)
    {
        if (cameraTile.previewing)
        {
            cameraTile.camera.stopPreview();
        }

        Camera.Parameters parameters = cameraTile.camera.getParameters();

        // Sizes are compared with the longer side as width, so a portrait 1080x1920 surface is
        // matched as 1920x1080.
        if (w < h)
        {
            int tmp = w;
            w = h;
            h = tmp;
        }

        try
        {
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size previewSize = cameraTile.chooseOptimalSize(previewSizes, w, h);
            parameters.setPreviewSize(previewSize.width, previewSize.height);

            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            Camera.Size pictureSize = cameraTile.chooseOptimalSize(pictureSizes, w, h);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);

            Display display = ((WindowManager)cameraTile.platform.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Only rotations 0 and 270 change the display orientation, to 90 and 180; other
            // rotations keep the current setting.
            if (display.getRotation() == Surface.ROTATION_0)
            {
                cameraTile.camera.setDisplayOrientation(90);
            }

            if (display.getRotation() == Surface.ROTATION_270)
            {
                cameraTile.camera.setDisplayOrientation(180);
            }

            cameraTile.camera.setParameters(parameters);
        }
        catch (Exception ex)
        {
            Logger.error(getClass().getName(), "camera setPreviewSize", ex);
        }

        // Focus and flash sit in a separate try, so a device that rejects them keeps the sizes
        // already applied. The Parameters object accumulates every change, and a failure applying
        // focus skips the flash step.
        try
        {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            cameraTile.camera.setParameters(parameters);
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            cameraTile.camera.setParameters(parameters);
        }
        catch (Exception ex)
        {
            Logger.error(getClass().getName(), "camera setParams", ex);
        }

        try
        {
            // The holder must be bound before startPreview below.
            cameraTile.camera.setPreviewDisplay(surfaceHolder);
        }
        catch (IOException ex)
        {
            Logger.error("CameraUI", "camera setPreviewDisplay", ex);
        }

        cameraTile.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder)
    {
        cameraTile.camera = Camera.open(cameraTile.cameraId);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder)
    {
        cameraTile.releaseCamera();
    }
}
