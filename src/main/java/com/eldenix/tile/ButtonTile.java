package com.eldenix.tile;

import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * Represents a button
 * 
 */
public class ButtonTile extends Tile {
	private String caption;

	@Override
	protected UIComponent createUIComponent() throws EldeNixException {
		return createRenderer();
	}

	/**
	 * The caption and click actions are handed over only here. setCaption changes the field but
	 * does not update an existing renderer.
	 */
	protected ButtonTileRenderer createRenderer() throws EldeNixException {
		List<Style> applicableStyles = eldeNix.getStyleList().getStyles(createStyleTarget());
		ButtonTileRenderer renderer = eldeNix.getRenderer().createInstance("ButtonTile",ButtonTileRenderer.class);
		renderer.render(this, resolveUIComponent(), getCurrentLayout(), applicableStyles, caption,clickActions);
		return renderer;
	}


	/**
	 * Gets the text to be displayed on the button
	 */
	public String getCaption() {
		return caption;
	}

	/**
	 * Sets the text to be displayed on the button
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}
}
