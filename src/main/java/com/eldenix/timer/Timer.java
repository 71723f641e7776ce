package com.eldenix.timer;

import com.eldenix.action.Action;
import com.eldenix.util.ActionList;
import com.eldenix.util.Node;

/**
 * Base timer that holds the tick actions and a running flag. Subclasses attach a driver to the
 * same list.
 */
public class Timer extends Node 
{
	protected boolean running;
	protected ActionList tickActions;
	
	public Timer() 
	{
		this.running = false;
		// This timer owns the list, so every tick action runs with the timer as its host node.
		this.tickActions = new ActionList(this);
	}
	
	/**
	 * Add an action to be executed when the timer ticks.
	 * @param action Action to execute. 
	 * @method addTickAction
	 * @memberof com.eldenix.timer.Timer
	 * @see #removeTickAction() 
	 */
	public void addTickAction(Action action) 
	{
		this.tickActions.addAction(action);
	}
	
	/**
	 * Returns whether or not this timer is running.
	 * @return {boolean} True if this timer is running.
	 * @method isRunning
	 * @memberof com.eldenix.timer.Timer
	 * @see #start() 
	 * @see #stop() 
	 */
	public boolean isRunning() 
	{
		return this.running;
	}
	
	/**
	 * Removes an action from this timer.
	 * @param action Action to remove. 
	 * @method removeTickAction
	 * @memberof com.eldenix.timer.Timer
	 * @see #addTickAction() 
	 */
	public void removeTickAction(Action action) 
	{
		this.tickActions.removeAction(action);
	}
	
	/**
	 * Sets whether or not this timer is running.
	 * @param running True to set this timer as running. 
	 * @method setRunning
	 * @memberof com.eldenix.timer.Timer
	 * @see #start() 
	 * @see #stop() 
	 * @see #isRunning()
	 */
	public void setRunning(boolean running) 
	{
		// Changes only the flag. Subclasses start and stop their driver only through start and
		// stop.
		this.running = running;
	}
	
	public void start() 
	{
		this.running = true;
	}
	
	public void stop() 
	{
		this.running = false;
	}
}
