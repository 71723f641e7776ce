/*
 * Tile base class that keeps an input value as a plain string.
 */
package com.eldenix.tile.input;

import com.eldenix.tile.Tile;

public class InputTile extends Tile {

	protected String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
