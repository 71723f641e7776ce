/*
 * Keeps the JSON given to loadProps or renderByJson as itemData, and calls the subclass's
 * setupItem after build and after each renderByJson.
 */
package com.eldenix.tile;

import com.eldenix.util.EldeNixException;

import org.json.JSONObject;

/**
 * Superclass for the items displayed by a ListTile
 * 
 */
public abstract class ListItem extends CompositeComponent {
	public JSONObject itemData;

	@Override
	public void _build() throws EldeNixException {
		super._build();
		// Runs after super._build, so the contained tiles are already built.
		setupItem();
	}
	
	@Override
	protected void loadProps(JSONObject itemData) {
		this.itemData = itemData;
	}
	
	@Override
	public void renderByJson(JSONObject props) {
		loadProps(props);
		setupItem();
	}

	public abstract void setupItem();
}
