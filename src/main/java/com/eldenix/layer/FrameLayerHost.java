package com.eldenix.layer;

import com.eldenix.util.UIComponent;

/**
 * A layer component that hosts its children in a view above the page content.
 */
public interface FrameLayerHost extends UIComponent {

	/**
	 * Binds the host to its view; must run before children attach.
	 */
	void refresh();
}
