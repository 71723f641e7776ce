package com.eldenix.tile;

import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * Renders ContainerTile objects
 * 
 */
public interface ContainerTileRenderer extends UIComponent {
	/**
	 * Renders the Container UI Component
	 * @param parent is the parent UI Component
	 * @param parentLayout is the current layout of the ContainerTile
	 * @param styles is the list of styles applicable to this ContainerTile object
	 * @param actions are the click actions of the container
	 * @throws EldeNixException
	 */
	void render(UIComponent parent,Layout parentLayout,List<Style> styles,ActionList actions) throws EldeNixException;
}
