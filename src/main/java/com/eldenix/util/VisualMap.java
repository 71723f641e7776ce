package com.eldenix.util;

import com.eldenix.tile.Tile;

/**
 * @class com.eldenix.util.VisualMap
 * @extends com.eldenix.util.EldeNixMap<E> -> EldeNixMap<com.eldenix.util.Visual>
 */
public class VisualMap<E extends Visual> extends EldeNixMap<E> 
{
	public VisualMap() 
	{
		super();
	}
	
	/**
	 * Finds a tile with the given name.
	 * @param name Name of the tile to find.
	 * @return Tile found. 
	 * @method findTileByName
	 * @memberof com.eldenix.util.VisualMap 
	 * @see com.eldenix.tile.Tile
	 * @see #render()
	 */
	public Tile findTileByName(String name) 
	{
		// Same search as VisualList, but in HashMap order. With duplicate tile names, which match
		// is returned is not fixed.
		for (Visual el : this.entries.values()) {
                    if (el instanceof Tile && ((Tile)el).getName().equals(name)) {
                        return (Tile)el;
                    }
                    Tile rtn = el.findTileByName(name);
                    if (rtn != null) {
                        return rtn;
                    } 
		}
		return null;
	}
	
	/**
	 * Renders all the items.
	 * @method render
	 * @memberof com.eldenix.util.VisualMap 
	 * @see com.eldenix.util.EldeNixMap#get()
	 * @see #findTileByName()
	 */
	public void render() throws EldeNixException 
	{
		// Renders in HashMap order. The first exception stops the rest.
		for (Visual el : this.entries.values()) {
                    el.render();
		}
	}
	
}
