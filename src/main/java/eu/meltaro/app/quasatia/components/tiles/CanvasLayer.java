/*
 * Base type for the layers the canvas editor draws. Subclasses override layout, draw and refresh,
 * and other code reads the public geometry and flags directly.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.graphics.Canvas;

import com.eldenix.renderer.Renderer;

/**
 * Base canvas layer holding position, size and rotation in degrees. The default layout, draw and refresh
 * do nothing.
 */
public class CanvasLayer {

	/**
	 * Pixel geometry. ImageLayer and TextLayer rotate about the point at left + width / 2, top +
	 * height / 2.
	 */
	public int left = 0, top = 0, width = 0, height = 0, rotation = 0;

	public boolean bordered = false, needsRedraw = false, visible = true;

	/**
	 * Subclasses use it to convert design units to pixels with toPixelsX and toPixelsY.
	 */
	protected Renderer dimens = null;

	public CanvasLayer(Renderer dimens) {
		this.dimens = dimens;
	}

	public void layout(int parentWidth, int parentHeight) {
	}

	public void draw(Canvas canvas) {
	}

	public void refresh(){}
}
