package com.eldenix.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of creatable items.
 *
 * @class com.eldenix.util.EldeNixMap 
 * @extends com.eldenix.util.Node
 */
public class EldeNixMap<E extends Node> extends Node
{
	protected Map<String, E> entries;
	
	public EldeNixMap() 
	{
		super();
		this.entries = new HashMap();
	}
	
	/**
	 * Builds every item in the map, then this node.
	 * @method _build
	 * @override 
	 * @memberof com.eldenix.util.EldeNixMap
	 */
	@Override
	public void _build() throws EldeNixException 
	{
		// Entries are built before the map itself. They follow HashMap order, so no order between
		// entries is fixed.
		for (E el : this.entries.values()) {
                    el.build();
		}
		super._build();
	}
	
	/**
	 * Retrieves an item in the map.
	 * @param key Instance name of item to retrieve.
	 * @return Item in the map or null. 
	 * @method get
	 * @memberof com.eldenix.util.EldeNixMap 
	 * @see #set()
	 * @see #getMap()
	 */
	public E get(String key) 
	{
		return this.entries.get(key);
	}
	
	
	/**
	 * Retrieves all the items in the map.
	 * @return All the items in the map. 
	 * @method getMap
	 * @memberof com.eldenix.util.EldeNixMap 
	 * @see #get() 
	 * @see #set() 
	 * @see #setMap()
	 */
	public Map<String, E> getMap() 
	{
            // This is the map itself. Putting into it skips set, so those entries get no parent.
            return this.entries;
	}
	
	/**
	 * Sets the item in the map.
	 * @param key Instance name of item
	 * @param entry Item to put in the map.
	 * @method set
	 * @memberof com.eldenix.util.EldeNixMap 
	 * @see #get() 
	 * @see #getMap() 
	 */
	public void set(String key, E entry) 
	{
		// An existing key is replaced. A null entry throws here, before the map changes.
		entry.setParent(this);
		this.entries.put(key, entry);
	}
	
	
	/**
	 * Sets the value of the map.
	 * @param map Map to set.
	 * @method setMap
	 * @memberof com.eldenix.util.EldeNixMap 
	 * @see #get()
	 * @see #set()
	 * @see #getMap() 
	 */
	public void setMap(Map<String, E> map) 
	{
            // Used as is. The entries keep whatever parent they had.
            this.entries = map;
	}
}
