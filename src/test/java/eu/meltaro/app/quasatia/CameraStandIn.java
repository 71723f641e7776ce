/*
 * Replaces takePicture so that a shot completes at once on the calling thread. The shutter
 * callback runs first. A JPEG sized to the picture size currently set in the camera's parameters
 * then goes to the jpeg callback. The raw callback is never called.
 */
package eu.meltaro.app.quasatia;

import android.graphics.Bitmap;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in for the phone's camera hardware, on top of Robolectric's camera: a picture is a real
 * JPEG of the picture size, an even scene whose colour tells the back camera (0) from the front
 * one (1).
 */
@Implements(Camera.class)
public class CameraStandIn extends ShadowCamera {
	@RealObject
	private Camera realCamera;

	@Implementation
	@Override
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		if (shutter != null) {
			shutter.onShutter();
		}
		Camera.Size size = realCamera.getParameters().getPictureSize();
		Bitmap scene = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
		// getLastOpenedCameraId picks the fill: id 0 gets one colour and any other id gets the
		// other.
		scene.eraseColor(getLastOpenedCameraId() == 0 ? 0xFF5D8AA8 : 0xFFE9967A);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		scene.compress(Bitmap.CompressFormat.JPEG, 90, out);
		if (jpeg != null) {
			jpeg.onPictureTaken(out.toByteArray(), realCamera);
		}
	}
}
