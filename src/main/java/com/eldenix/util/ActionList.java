package com.eldenix.util;

import com.eldenix.action.Action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @class com.eldenix.util.ActionList
 */
public class ActionList 
{
	/**
	 * @private
	 */
	private List<ActionEntry> entries;
	
	/**
	 * Node passed to every executed action.
	 * @private
	 */
	private Node owner;
	
	public ActionList(Node owner) 
	{
            this.entries = new ArrayList<ActionEntry>();
            // The owner is passed as the host node to every action that runs.
            this.owner = owner;
	}
	
	/**
	 * Executes all actions in the list.
	 * @method fire
	 * @memberof com.eldenix.util.ActionList 
	 * @see #fireWith()
	 * @see com.eldenix.action.Action
	 */
	public void fire() 
	{
            // Every action receives null as its data.
            this.fireWith(null);
	}
	
	public void addAction(Action action) 
	{
            // Adding the same action twice gives two entries, and both run. The tag is always
            // null.
            this.entries.add(new ActionEntry(this, null, action));
	}
	
	
	public void setOwner(Node owner) 
	{
            // Affects only later fires.
            this.owner = owner;
	}
	
	/**
	 * Execute all the actions in the list.
	 * @param arg Object to pass to all the action
	 * @method fireWith
	 * @memberof com.eldenix.util.ActionList 
	 * @see #clear()
	 * @see #fire()
	 * @see com.eldenix.action.Action
	 */
	public void fireWith(Object arg) 
	{
            // iterate over a copy so actions may change the list while executing
            Iterator iterator = new ArrayList(this.entries).iterator();
            // An action removed during a fire still runs in that fire. One added during it waits
            // for the next fire.
            while (iterator.hasNext()) {
                ((ActionEntry) iterator.next()).action.execute(this.owner, arg);
            }
	}
	
	
	/**
	 * Removes all actions in the list.
	 * @method clear
	 * @memberof com.eldenix.util.ActionList 
	 * @see #fireWith()
	 */
	public void clear() 
	{
            this.entries.clear();
	}
	
	/**
	 * Removes the given action.
	 * @param action Action to remove.
	 * @method removeAction
	 * @memberof com.eldenix.util.ActionList 
	 * @see #clear()
	 */
	public void removeAction(Action action) 
	{
            for (ActionEntry entry : this.entries) {
                // A null action throws. Break removes only the first match and leaves the loop
                // before its iterator sees the change.
                if (action.equals(entry.action)) {
                    this.entries.remove(entry);
                    break;
                }
            }
	}
	
	public boolean isEmpty() {
            return this.entries.isEmpty();
	}
}
