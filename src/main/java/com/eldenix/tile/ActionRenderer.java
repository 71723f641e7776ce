/*
 * Declares a renderer component that draws itself into a parent component, using the layout, style
 * list and action list it is given.
 */
package com.eldenix.tile;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public interface ActionRenderer extends UIComponent{
	
	/**
	 * 렌더러를 생성한다.
	 */
	public void render(UIComponent parentComponent, Layout layout,
			List<Style> styles,  ActionList actions) throws EldeNixException;
}
