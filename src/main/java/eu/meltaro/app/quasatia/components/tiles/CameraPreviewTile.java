/*
 * Hosts a live camera preview on a SurfaceView. init registers a CameraSurfaceCallback, which
 * opens the camera with cameraId when the surface is created, sets it up and starts preview when
 * the surface changes, and calls releaseCamera when it is destroyed. The camera, previewing and
 * cameraId fields are shared with that callback and with PictureSaveCallback. takePicture and
 * startPreview need an open camera, so they belong between surface creation and destruction.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import com.quasatia.sdk.utils.Logger;

import java.io.File;
import java.util.List;

public class CameraPreviewTile extends BaseTileView
{
    private SurfaceView surfaceView;
    Camera camera;
    boolean previewing = false;
    int cameraId = 0;

    /**
     * Picks the size whose width/height ratio is closest to width/height. For 1920x1080 (1.78),
     * 1280x720 beats 640x480 (1.33), and a tie keeps the earlier entry. An empty list returns
     * null, and so does a zero height, since it makes every difference infinite or NaN.
     */
    final Camera.Size chooseOptimalSize(List<Camera.Size> sizes, int width, int height)
    {
        double ratio = ((double)width) / height;
        double minRatioDiff = Double.MAX_VALUE;

        Camera.Size selectedSize = null;

        for (Camera.Size size : sizes)
        {
            double ratioDiff = Math.abs(size.width * 1.0 / size.height - ratio);

            if (ratioDiff < minRatioDiff)
            {
                selectedSize = size;
                minRatioDiff = ratioDiff;
            }
        }

        return selectedSize;
    }

    final void releaseCamera()
    {
        try
        {
            if (camera != null)
            {
                // Preview has to stop before release, and previewing records whether it is
                // running.
                if (previewing)
                {
                    camera.stopPreview();
                    previewing = false;
                }

                camera.release();
                // Nulling the field makes a repeated call do nothing.
                camera = null;
            }
        }
        catch (Exception ex)
        {
            Logger.error("releaseCamera", ex);
        }
    }

    final void startPreview()
    {
        camera.startPreview();
        previewing = true;
    }

    public void init(CameraTile tile, UIComponent component, Layout layout, List<Style> styleList) throws EldeNixException
    {
        surfaceView = new SurfaceView(platform.getActivity());
        super.render(surfaceView, component, layout, styleList);

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new CameraSurfaceCallback(this));
    }

    public void takePicture(File file, Runnable callback)
    {
        camera.takePicture(null, null, new PictureSaveCallback(this, file, callback));
    }

    @Override
    public View getView()
    {
        return surfaceView;
    }

    public void switchCamera()
    {
        surfaceView.setVisibility(View.GONE);
        // Only toggles between ids 0 and 1; the new id takes effect when surfaceCreated next opens
        // the camera.
        cameraId = cameraId == 0 ? 1 : 0;
        surfaceView.setVisibility(View.VISIBLE);
    }
}
