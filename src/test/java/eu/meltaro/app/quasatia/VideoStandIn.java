package eu.meltaro.app.quasatia;

import android.widget.VideoView;

import org.robolectric.annotation.Implements;

/**
 * A video view is a surface view: it gets its surface the same way (see SurfaceStandIn), and the
 * rest of it runs as Android's own code.
 */
@Implements(VideoView.class)
public class VideoStandIn extends SurfaceStandIn {
}
