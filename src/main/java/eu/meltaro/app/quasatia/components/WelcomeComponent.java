/*
 * Fills the screen with the welcome page: the page and its background tile are stretched to the
 * viewport height, and a tap anywhere opens the editor. Only one instance is kept, and
 * clearInstance drops it.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.tile.CompositeComponent;
import com.eldenix.util.EldeNixException;

public class WelcomeComponent extends CompositeComponent {
	private static WelcomeComponent instance;


	public static void clearInstance() {
		instance = null;
	}


	public static WelcomeComponent getInstance() {
		if (instance == null) {
			instance = new WelcomeComponent();
		}
		return instance;
	}

	@Override
	public void _build() throws EldeNixException {

		super._build();

		// stretch to screen
		this.jumpToLayout(-1,-1,-1,eldeNix.getWorld().getViewportHeight(),-1.0);
		// The background tile is stretched as well, so it covers the whole viewport height.
		findTileByName("bg").jumpToLayout(-1,-1,-1,eldeNix.getWorld().getViewportHeight(),-1.0);


		// Clearing first keeps a single click action. Any tap opens the editor through
		// WelcomeOpenEditorAction.
		this.clearClickActions().addClickAction(new WelcomeOpenEditorAction(this));

	}

	@Override
	protected String getDefinitionName() {
		return "welcome.json";
	}
}
