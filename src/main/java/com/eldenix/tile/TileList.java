package com.eldenix.tile;

import com.eldenix.util.VisualList;

/**
 * List of Tile objects
 * 
 */
@SuppressWarnings("serial")
public class TileList extends VisualList<Tile> {
	
}
