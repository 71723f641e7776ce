package com.eldenix.tile;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * UI component for rendering text
 * 
 */
public class TextTile extends Tile {
	private String text;
	private String autoSize;

	public TextTile() {
		// Starts as an empty string, so measuring before setText has text to work on.
		text = "";

	}
	
	private void applyAutoSize() {
		try {
			LayoutRenderer layoutRenderer = eldeNix.getRenderer().createInstance("TextTile",LayoutRenderer.class); 
			// "height" keeps the current width and takes only the measured height. With autoSize
			// null, width 0 is passed and both the measured width and height are taken. Any other
			// value leaves the layout unchanged.
			if ("height".equals(autoSize)) {
				Layout layout = layoutRenderer.createLayout(eldeNix.getStyleList().getStyles(createStyleTarget()),getCurrentLayout().getW(), text);
				jumpToLayout(-1,-1,-1,layout.getH(),-1);
			} else if (autoSize==null) {
				Layout layout = layoutRenderer.createLayout(eldeNix.getStyleList().getStyles(createStyleTarget()),0, text);
				jumpToLayout(-1,-1,layout.getW(),layout.getH(),-1);
			}
		} catch (Exception e) {e.printStackTrace();}
	}
	@Override
	public void _build() throws EldeNixException {
		eldeNix = findEldeNix(getParent());
		// Measuring happens before super._build, so Tile._build copies the measured size into the
		// destination layout.
		applyAutoSize();
		super._build();
	}

	@Override
	protected UIComponent createUIComponent() throws EldeNixException {
		List<Style> applicableStyles = eldeNix.getStyleList().getStyles(createStyleTarget());
		LayoutRenderer layoutRenderer = eldeNix.getRenderer().createInstance("TextTile",LayoutRenderer.class); 
		layoutRenderer.render(resolveUIComponent(),getCurrentLayout(),applicableStyles,text);
		return layoutRenderer;
	}

	/**
	 * Gets the algorithm used to calculate the automatic size of this object.
	 * For example "height" specifies that the text must grow according to the
	 * width of the container, so a longer text will require more height
	 */
	public String getAutoSize() {
		return autoSize;
	}

	/**
	 * Gets the text to be displayed
	 */
	public String getText() {
		return text;
	}
	
	/**
	 * Sets the algorithm used to calculate the automatic size of this object.
	 * For example "height" specifies that the text must grow according to the
	 * width of the container, so a longer text will require more height
	 */
	public void setAutoSize(String autoSize) {
		this.autoSize = autoSize;
	}

	/**
	 * Sets the text to be displayed
	 */
	public void setText(String newText) {
		this.text = newText;
		// Measurement starts only from state 2, when eldeNix has been set.
		if (state>=STATE_BUILT) {
			applyAutoSize();
		}
		if (uiComponent!=null) {
			((LayoutRenderer) uiComponent).setContent(newText);
		}
	}
}
