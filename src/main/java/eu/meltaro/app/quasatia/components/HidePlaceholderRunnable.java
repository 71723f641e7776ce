/*
 * Sets the last layout value of the SplashComponent's placeholderImage tile to 0 through
 * jumpToLayout, not the changeLayout used elsewhere.
 */
package eu.meltaro.app.quasatia.components;

class HidePlaceholderRunnable implements Runnable {
	
	final DelayedPlaceholderAction owner;

	HidePlaceholderRunnable(DelayedPlaceholderAction owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.findTileByName("placeholderImage").jumpToLayout(-1, -1, -1, -1, 0);
	}
	
}
