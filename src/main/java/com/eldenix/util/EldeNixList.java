package com.eldenix.util;

import com.eldenix.action.Action;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @class com.eldenix.util.EldeNixList
 * @extends com.eldenix.util.Node
 */
public class EldeNixList<E extends Node> extends Node 
{
	protected List<E> items;
	/**
	 * @private
	 */
	private ActionList itemAddedActions;
	
	public EldeNixList() 
	{
		super();
		// Every list starts empty and owns its own item-added actions, with this list as their
		// host.
		this.items = new ArrayList();
		this.itemAddedActions = new ActionList(this);
	}
	
	/**
	 * @see com.eldenix.util.Node#_build
	 * @private 
	 */
	@Override
	protected void _build() throws EldeNixException 
	{
            // Items are built before the list itself, so they are built before the list's pending
            // children.
            for (E el : this.items) {
			el.build();
		}
		super._build();
	}
	
	/**
	 * @see com.eldenix.util.Node#loadProps
	 */
	@Override
	protected void loadProps(JSONObject json) throws EldeNixException 
	{
		super.loadProps(json);
		for (E el : this.items) {
			// Sets the parent again after loading. This covers items placed by setList, which does
			// not set parents.
			el.setParent(this);
		}
	}
	
	/**
	 * Adds an item to the list.
	 * @param item Object to be added. 
	 * @method add
	 * @memberof com.eldenix.util.EldeNixList
	 * @see #getList() 
	 * @see #remove()
	 */
	public void add(E item) 
	{
		// The parent is set before the listeners fire, so they see an item that is already
		// attached and already in the list.
		item.setParent(this);
		this.items.add(item);
		this.itemAddedActions.fireWith(item);
	}
	
	
	/**
	 * Adds an action to be executed when an item is added.
	 * @param action Action to execute. 
	 * @method addItemAddedAction
	 * @memberof com.eldenix.util.EldeNixList
	 * @see #add() 
	 */
	public void addItemAddedAction(Action action) 
	{
		this.itemAddedActions.addAction(action);
	}
	
	/**
	 * Retrieves the items of the list.
	 * @return A list of the items within this list. 
	 * @method getList
	 * @memberof com.eldenix.util.EldeNixList
	 * @see #add() 
	 * @see #remove()
	 * @see #setList()
	 */
	public List<E> getList() 
	{
		return this.items;
	}
	
	/**
	 * Removes an item from the list.
	 * @param item Object to remove. 
	 * @method remove
	 * @memberof com.eldenix.util.EldeNixList
	 * @see #add() 
	 * @see #getList()
	 */
	public void remove(E item) 
	{
		// Removes only the first equal item. It does not clear its parent or fire any action.
		this.items.remove(item);
	}
	
	
	/**
	 * Sets the value of this list.
	 * @param list Value to set.
	 * @method setList
	 * @memberof com.eldenix.util.EldeNixList 
	 * @see #getList()
	 * @see #add() 
	 * @see #remove()
	 */
	public void setList(List<E> list) 
	{
            // The given list is used as is, so later changes to it show here. Its items keep their
            // current parent.
            this.items = list;
	}
}
