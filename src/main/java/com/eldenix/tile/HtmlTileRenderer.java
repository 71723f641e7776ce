package com.eldenix.tile;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.LayoutListener;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * Renders HtmlTile objects
 * 
 */
public interface HtmlTileRenderer extends UIComponent {

	/**
	 * Renders the HtmlTile
	 * @param target is the target Tile
	 * @param parent is the parent UI Component
	 * @param parentLayout is the current layout of the HtmlTile
	 * @param styles is the list of styles applicable to this HtmlTile object
	 * @param content is the HTML content to be displayed
	 * @param url is a URL to be loaded into the browser.
	 * @param autoSize is how the view's size follows its content
	 * @param serviceUrl is the URL of the ServiceHub
	 * @throws EldeNixException
	 */
	void render(HtmlTile target,UIComponent parent,Layout parentLayout,List<Style> styles,String content,String url,String autoSize,String serviceUrl) throws EldeNixException;

	/**
	 * Sets the HTML content to be loaded
	 * @param content is the HTML content to be displayed
	 */
	void setContent(String content);
	
	/**
	 * Sets the URL to be loaded
	 * @param url is the URL to be displayed
	 */
	void setUrl(String url);
	
	/**
	 * Measures the height of the HTML code inside this component if it fits a given width
	 * @param applicableStyles are the styles to be applied when performing the measurement
	 * @param w is the width to be used
	 * @param content is the HTML code to be measured
	 * @param listener is fired when the measurement is ready 
	 */
	void measureHeight(List<Style> applicableStyles, int w, String content, LayoutListener listener);
}
