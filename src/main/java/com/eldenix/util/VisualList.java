package com.eldenix.util;

import com.eldenix.tile.Tile;

/**
 * @class com.eldenix.util.VisualList
 * @extends com.eldenix.util.EldeNixList<E> -> EldeNixList<com.eldenix.util.Visual>
 */
public class VisualList<E extends Visual> extends EldeNixList<E> 
{
	public VisualList() 
	{
		super();
	}
	
	/**
	 * Collapses all the items.
	 * @method collapse
	 * @memberof com.eldenix.util.VisualList 
	 * @see #getList()
	 * @see #render() 
	 * @see #findTileByName()
	 */
	public void collapse() 
	{
		// Each item decides for itself. Items that were not rendered are left unchanged.
		for (Visual el : this.items) {
                    el.collapse();
		}
	}
	
	/**
	 * Finds a tile with the given name.
	 * @param name Name of the tile to search for.
	 * @method findTileByName
	 * @memberof com.eldenix.util.VisualList 
	 * @see #getList()
	 * @see #render() 
	 * @see #collapse()
	 * @see com.eldenix.tile.Tile
	 */
	public Tile findTileByName(String name) 
	{
            for (Visual el : this.items) {
                // An item's own name is checked before its descendants, and the first match in
                // list order wins. A tile with a null name throws here.
                if (el instanceof Tile && ((Tile)el).getName().equals(name)) {
                    return (Tile)el;
                }
                // Non-tiles and tiles that do not match are searched through their own
                // findTileByName.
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
         * @memberof com.eldenix.util.VisualList
         * @see com.eldenix.util.Visual#render
         */
        public void render() throws EldeNixException 
        {
            // Stops at the first item that throws. Earlier items stay rendered.
            for (Visual el : this.items) {
                el.render();
            }
        }
	
}
