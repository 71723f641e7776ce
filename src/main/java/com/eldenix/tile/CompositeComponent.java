package com.eldenix.tile;

import com.eldenix.util.EldeNixException;

import org.json.JSONObject;

/**
 * Container tile whose properties are loaded from a JSON definition
 * 
 */
public abstract class CompositeComponent extends ContainerTile {
	
	@Override
	public void _build() throws EldeNixException {
		// The JSON definition is loaded and applied only before state reaches 2, so building again
		// does not reapply its props. eldeNix must be found first because loadJson goes through
		// it.
		if (state<STATE_BUILT) {
			eldeNix = findEldeNix(getParent());
			JSONObject definition = eldeNix.loadJson(getDefinitionName());
			applyJson(definition.optJSONObject("props"));
		}
		super._build();
	}
	
	/**
	 * Gets the name of the JSON definition to be loaded 
	 */
	protected abstract String getDefinitionName();
}
