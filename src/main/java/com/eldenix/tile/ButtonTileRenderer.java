package com.eldenix.tile;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * Renders ButtonTile objects
 * 
 */
public interface ButtonTileRenderer extends UIComponent {

	/**
	 * Renders the ButtonTile
	 * @param target is the owner ButtonTile object
	 * @param parent is the parent UI Component
	 * @param parentLayout is the current layout of the ButtonTile
	 * @param styles is the list of styles applicable to this ButtonTile object
	 * @param caption is the text to be displayed on the button
	 * @param actions are the actions associated to this object 
	 * @throws EldeNixException
	 */
	void render(ButtonTile target,UIComponent parent,Layout parentLayout,List<Style> styles,String caption,ActionList actions) throws EldeNixException;
}
