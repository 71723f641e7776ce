/*
 * Schedules a HidePlaceholderRunnable on the given Handler to run 500 ms after each execution.
 * Each execute posts a new runnable.
 */
package eu.meltaro.app.quasatia.components;

import android.os.Handler;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class DelayedPlaceholderAction extends Action {
	
	final SplashComponent owner;
	private final Handler handler;

	DelayedPlaceholderAction(SplashComponent owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void execute(Node source, Object attributes) {
		handler.postDelayed(new HidePlaceholderRunnable(this), 500);
	}
}
