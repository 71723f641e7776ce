/*
 * Holds the world's layers by name and makes itself the parent of each one before building them.
 */
package com.eldenix.layer;

import com.eldenix.util.EldeNixException;
import com.eldenix.util.Visual;
import com.eldenix.util.VisualMap;

/**
 * The world's layers by name, for example "stage" and "popupLayer".
 */
public class LayerMap extends VisualMap<Visual> {

	/**
	 * Entries loaded from JSON have no parent, so each gets this map as its parent before it is
	 * built.
	 */
	@Override
	public void _build() throws EldeNixException {
		for (Visual layer : this.entries.values()) {
			layer.setParent(this);
		}
		super._build();
	}
}
