package com.eldenix.tile;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * Builds a Layout from styles, an index and a class name, renders into a parent, and takes XML
 * content through setContent.
 */
public interface LayoutRenderer extends UIComponent {
	
	/**
	 * layout을 생성한다.
	 * @param styles
	 * @param index
	 * @param class_
	 * @return
	 */
	public Layout createLayout(List<Style> styles, int index, String class_);
	
	/**
	 * 레이아웃 렌더를 생성한다.
	 * @param parentComponent
	 * @param layout
	 * @param styles
	 * @throws EldeNixException 
	 */
	public void render(UIComponent parentComponent, Layout layout,
					   List<Style> styles, String className) throws EldeNixException;

	/**
	 * 렌더러 노드를 생성한다.
	 * @param xml
	 */
	public void setContent(String xml);
	

}
