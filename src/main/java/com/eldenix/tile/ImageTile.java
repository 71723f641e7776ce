package com.eldenix.tile;

import com.eldenix.action.Action;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * UI component which displays images
 * 
 */
public class ImageTile extends Tile {
	private String url;
	private boolean autoStretch;
	private String autoSize;

	@Override
	public Tile addClickAction(Action clickAction) {
		// The image is clickable only while it has actions. clearClickActions disables it again.
		if (uiComponent!=null) {
			((ImageTileRenderer) uiComponent).setEnabled(true);
		}
		return super.addClickAction(clickAction);
	}
	
	/**
	 * guesses the width or height based on the autoSize property
	 */
	public void autoSize() {
		if ("height".equals(autoSize)) {
			// "height" sets the height from heightForWidth(width). "width" sets the width from
			// widthForHeight(height). Any other value leaves the layout unchanged. uiComponent must
			// not be null.
			this.jumpToLayout(-1,-1,-1,((ImageTileRenderer) uiComponent).heightForWidth(getCurrentLayout().getW()),-1);
		}
		if ("width".equals(autoSize)) {
			this.jumpToLayout(-1,-1,((ImageTileRenderer) uiComponent).widthForHeight(getCurrentLayout().getH()),-1,-1);
		}
	}
	
	@Override
	protected UIComponent createUIComponent() throws EldeNixException {
		return createRenderer();
	}

	@Override
	public Tile clearClickActions() {
		if (uiComponent!=null) {
			((ImageTileRenderer) uiComponent).setEnabled(false);
		}
		return super.clearClickActions();
	}

	protected ImageTileRenderer createRenderer() throws EldeNixException {
		List<Style> applicableStyles = eldeNix.getStyleList().getStyles(createStyleTarget());
		ImageTileRenderer renderer = eldeNix.getRenderer().createInstance("ImageTile",ImageTileRenderer.class); 
		renderer.render(resolveUIComponent(),getCurrentLayout(),applicableStyles,url,clickActions);
		// uiComponent is assigned before autoSize() because autoSize casts it and would fail while
		// it is still null.
		this.uiComponent=renderer;
		autoSize();
		return renderer;
	}

	/**
	 * Gets the property used to define the resizing of the image, if any.
	 * This property can be either "height" when the height changes according to the width
	 * or "width" when the width changes according to the height
	 */
	public String getAutoSize() {
		return autoSize;
	}
	
	/**
	 * Gets the URL of the image displayed on this object
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Checks if the image must be stretched to fill the layout
	 */
	public boolean isAutoStretch() {
		return autoStretch;
	}

	/**
	 * Sets the property used to define the resizing of the image, if any.
	 * This property can be either "height" when the height changes according to the width
	 * or "width" when the width changes according to the height
	 */
	public void setAutoSize(String autoSize) {
		this.autoSize = autoSize;
	}
	
	/**
	 * Sets if the image must be stretched to fill the layout
	 */
	public void setAutoStretch(boolean autoStretch) {
		this.autoStretch = autoStretch;
	}
	
	/**
	 * Sets the URL of the image displayed on this object
	 * @param url is a URL of the image
	 */
	public void setUrl(String url) throws EldeNixException {
		this.url = url;
		if (uiComponent!=null) {
			((ImageTileRenderer) uiComponent).setImageUrl(url);
			// The size is recomputed after a new image URL is set.
			autoSize();
		}
	}
}
