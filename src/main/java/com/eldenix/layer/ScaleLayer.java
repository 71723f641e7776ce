/*
 * The world's renderer-side component, created once by World.
 */
package com.eldenix.layer;

import com.eldenix.util.UIComponent;

/**
 * The world's component: it maps the design size onto the screen and holds the root content view.
 */
public interface ScaleLayer extends UIComponent {

	/**
	 * Sets the renderer's scale. A page height of 0 or less is derived from the screen's aspect
	 * ratio.
	 */
	void setDesignSize(int designWidth, int pageHeight);

	void scrollToTop();

	/**
	 * World reads this after setDesignSize and stores it as its viewport height.
	 */
	int getPageHeight();
}
