/*
 * Declares a list renderer drawn into a parent from a layout, styles, an item class name, a JSON
 * item array and the owning ListTile. Items can be replaced afterwards through setItems.
 */
package com.eldenix.tile;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

import org.json.JSONArray;

public interface ListRenderer extends UIComponent {

	/**
	 * 컴포넌트를 생성한다.
	 * 
	 * @param parentComponent
	 * @throws EldeNixException 
	 */
	public void render(UIComponent parentComponent,Layout layout,List<Style> styles,String itemClass,JSONArray items,ListTile tile)  throws EldeNixException;
	
	
	public void setItems(JSONArray items);
	
	
	public void refresh();
}
