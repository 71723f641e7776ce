/*
 * Forwards a finger lift on the grid to handleTap and consumes every event, so the grid keeps
 * receiving the gesture through to ACTION_UP.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TileTouchListener implements View.OnTouchListener {

	final ImageListerComponent owner;

	TileTouchListener(ImageListerComponent owner) {
		this.owner = owner;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent e) {
		ThumbnailGridView wrapper = (ThumbnailGridView) v;
		if (e.getAction() == MotionEvent.ACTION_UP) {
			wrapper.owner.handleTap(e);
		}
		return true;
	}
}
