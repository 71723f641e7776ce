/*
 * A Robolectric shadow for SurfaceView, which VideoStandIn reuses for VideoView. setVisibility
 * first runs the view's own method, then fires the holder's callbacks. The created flag makes them
 * fire only on a change: VISIBLE twice calls surfaceCreated once, and both INVISIBLE and GONE call
 * surfaceDestroyed once.
 */
package eu.meltaro.app.quasatia;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the phone's display compositor: a surface view gets its surface when it is shown
 * and loses it when it is hidden, as on a phone.
 */
@Implements(SurfaceView.class)
public class SurfaceStandIn extends ShadowSurfaceView {
	@RealObject
	private SurfaceView realView;
	private boolean created;

	@Implementation
	protected void setVisibility(int visibility) {
		// @Direct runs SurfaceView's own setVisibility, so the view's visibility still changes;
		// the callbacks below only add to it.
		reflector(SurfaceViewReflector.class, realView).setVisibility(visibility);
		SurfaceHolder holder = realView.getHolder();
		if (visibility == View.VISIBLE && !created) {
			created = true;
			ViewGroup.LayoutParams size = realView.getLayoutParams();
			for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
				callback.surfaceCreated(holder);
				// Width and height are the layout params as set, so MATCH_PARENT passes -1 rather
				// than a measured size.
				callback.surfaceChanged(holder, PixelFormat.OPAQUE, size.width, size.height);
			}
		} else if (visibility != View.VISIBLE && created) {
			created = false;
			for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
				callback.surfaceDestroyed(holder);
			}
		}
	}

	@ForType(SurfaceView.class)
	interface SurfaceViewReflector {
		@Direct
		void setVisibility(int visibility);
	}
}
