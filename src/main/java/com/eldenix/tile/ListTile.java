package com.eldenix.tile;

import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

import org.json.JSONArray;

/**
 * UI List component
 * 
 */
public class ListTile extends Tile {
	private String itemClass;
	private JSONArray model;

	public ListTile() {
		// The model starts as an empty array, so rendering before setModel shows an empty list.
		model = new JSONArray();
	}

	@Override
	protected UIComponent createUIComponent() throws EldeNixException {
		return createRenderer();
	}

	protected ListRenderer createRenderer() throws EldeNixException {
		List<Style> applicableStyles = eldeNix.getStyleList().getStyles(createStyleTarget());
		ListRenderer renderer = eldeNix.getRenderer().createInstance("ListTile",ListRenderer.class); 
		// itemClass is handed over only here. setItemClass does not reach an existing renderer.
		renderer.render(resolveUIComponent(),getCurrentLayout(),applicableStyles,itemClass,model,this);
		return renderer;
	}
	
	/**
	 * Gets the class used for each item on the list
	 */
	public String getItemClass() {
		return itemClass;
	}
	
	/**
	 * Gets the model to get data from
	 */
	public JSONArray getModel() {
		return model;
	}

	/**
	 * Refreshes the list to reflect the contents of its model
	 */
	public void refresh() {
		// Use this after changing the same model array in place. setModel is for handing over a
		// new array.
		if (uiComponent!=null) {
			((ListRenderer) uiComponent).refresh();
		}
	}
	
	/**
	 * Sets the class used for each item on the list
	 * @param itemClass is used as a template for each item on the list
	 */
	public void setItemClass(String itemClass) {
		this.itemClass = itemClass;
	}
	
	/**
	 * Sets the model to get data from
	 * @param model is the object to be used as list of items
	 */
	public void setModel(JSONArray model) {
		this.model = model;
		if (uiComponent!=null) {
			((ListRenderer) uiComponent).setItems(model);
		}
	}
}
