/*
 * Lays out the splash page. The page is stretched to the viewport height, and the video and its
 * placeholder image are positioned at one vertical offset based on the video's height. The text
 * goes below them. A DelayedPlaceholderAction, with a fresh Handler, is set to run once the video
 * is prepared.
 */
package eu.meltaro.app.quasatia.components;

import android.os.Handler;

import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.ImageTile;
import com.eldenix.tile.TextTile;
import com.eldenix.util.EldeNixException;

import eu.meltaro.app.quasatia.components.tiles.VideoTile;

public class SplashComponent extends CompositeComponent {
	private static SplashComponent instance;


	public static void clearInstance() {
		instance = null;
	}


	public static SplashComponent getInstance() {
		if (instance == null) {
			instance = new SplashComponent();
		}
		return instance;
	}

	@Override
	public void _build() throws EldeNixException {

		super._build();

		// stretch to screen
		this.jumpToLayout(-1,-1,-1,eldeNix.getWorld().getViewportHeight(),-1.0);

		// center video tile
		VideoTile v = (VideoTile)this.findTileByName("video");
		int h = v.getCurrentLayout().getH();
		// The offset is (viewportHeight - h) / 2 - 50. For example, a 1280 viewport with h = 600
		// gives 290.
		v.jumpToLayout(-1,((eldeNix.getWorld().getViewportHeight()-h)/2)-50,-1,-1,-1.0);
		ImageTile i = (ImageTile)this.findTileByName("placeholderImage");
		// Reuses the video's height, so the placeholder sits exactly where the video does.
		i.jumpToLayout(-1,((eldeNix.getWorld().getViewportHeight()-h)/2)-50,-1,-1,-1.0);

		TextTile txt = (TextTile)this.findTileByName("text");
		// With the same numbers, the text lands at (1280 - 600) / 2 + 720 = 1060.
		txt.jumpToLayout(-1,((eldeNix.getWorld().getViewportHeight()-h)/2)+720,-1,-1,-1.0);

		Handler handler = new Handler();
		v.setPreparedAction(new DelayedPlaceholderAction(this, handler));

	}

	@Override
	protected String getDefinitionName() {
		return "splash.json";
	}
}
