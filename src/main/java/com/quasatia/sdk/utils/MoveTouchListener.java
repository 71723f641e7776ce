/*
 * Consumes ACTION_MOVE touches and passes all others on, so the view it is set on gets no drag
 * movement but still receives taps and other events.
 */
package com.quasatia.sdk.utils;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements View.OnTouchListener {
	final PageLoadTask owner;

	MoveTouchListener(PageLoadTask pageLoadTask) {
		this.owner = pageLoadTask;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return (event.getAction() == MotionEvent.ACTION_MOVE);
	}
}
