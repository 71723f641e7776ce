package com.eldenix.tile;

import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * UI component which displays HTML content
 * 
 */
public class HtmlTile extends Tile {
	private String content;
	private String autoSize;
	private String url;
	
	private void applyAutoSize() {
		// Measuring needs a live renderer, and it runs only for autoSize "height". The result
		// comes back later through HtmlHeightListener.
		if (uiComponent!=null) {
			if ("height".equals(autoSize)) {
				List<Style> applicableStyles = eldeNix.getStyleList().getStyles(createStyleTarget());
				((HtmlTileRenderer) uiComponent).measureHeight(applicableStyles, getCurrentLayout().getW(), content, new HtmlHeightListener(this));
			}
		}
	}

	@Override
	public void _build() throws EldeNixException {
		// eldeNix must be set before super._build, because the style list, renderer and service
		// hub are all read through it.
		eldeNix = findEldeNix(getParent());
		super._build();
	}
	

	@Override
	protected UIComponent createUIComponent() throws EldeNixException {
		return createRenderer();
	}

	protected HtmlTileRenderer createRenderer() throws EldeNixException {
		List<Style> applicableStyles = eldeNix.getStyleList().getStyles(createStyleTarget());
		HtmlTileRenderer renderer = eldeNix.getRenderer().createInstance("HtmlTile",HtmlTileRenderer.class); 
		// The service hub's base URL is given to the renderer along with the page URL.
		renderer.render(this,resolveUIComponent(),getCurrentLayout(),applicableStyles,content,url,autoSize,eldeNix.getServiceHub().getUrl());
		return renderer;
	}

	
	/**
	 * Gets how the view's size is determined by its content size.
	 * "height" makes the height follow the content
	 */
	public String getAutoSize() {
		return autoSize;
	}

	/**
	 * Gets the HTML content loaded into the HTML view
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Gets the URL loaded into the HTML view
	 */
	public String getUrl() {
		return url;
	}

	@Override
	public void render() throws EldeNixException {
		// uiComponent exists only after super.render, so the auto-size measurement has to come
		// after it.
		super.render();
		applyAutoSize();
	}

	/**
	 * Sets how the view's size is determined by its content size.
	 * "height" makes the height follow the content
	 */
	public void setAutoSize(String autoSize) {
		this.autoSize = autoSize;
	}

	/**
	 * Sets the HTML content loaded into the HTML view
	 */
	public void setContent(String newContent) {
		// The field is assigned first because applyAutoSize measures this.content.
		this.content = newContent;
		if (state>=STATE_BUILT) {
			applyAutoSize();
		}
		if (uiComponent!=null) {
			((HtmlTileRenderer) uiComponent).setContent(newContent);
		}
	}
	

	/**
	 * Sets the URL to be loaded into the HTML view
	 */
	public void setUrl(String url) {
		this.url = url;
		if (uiComponent!=null) {
			((HtmlTileRenderer) uiComponent).setUrl(url);
		}
	}
}
