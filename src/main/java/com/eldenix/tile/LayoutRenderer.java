package com.eldenix.tile;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * Renders a TextTile: measures its text into a Layout, renders into a parent, and takes new text
 * through setContent.
 */
public interface LayoutRenderer extends UIComponent {
	
	/**
	 * layout을 생성한다.
	 * @param styles
	 * @param width
	 * @param text
	 * @return
	 */
	public Layout createLayout(List<Style> styles, int width, String text);
	
	/**
	 * 레이아웃 렌더를 생성한다.
	 * @param parentComponent
	 * @param layout
	 * @param styles
	 * @throws EldeNixException 
	 */
	public void render(UIComponent parentComponent, Layout layout,
					   List<Style> styles, String text) throws EldeNixException;

	/**
	 * 렌더러 노드를 생성한다.
	 * @param text
	 */
	public void setContent(String text);
	

}
