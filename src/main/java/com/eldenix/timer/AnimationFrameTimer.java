package com.eldenix.timer;

import com.eldenix.action.Action;
import com.eldenix.util.FrameScheduler;
import com.eldenix.util.ServiceLocator;

/**
 * Timer driven by the registered frame scheduler.
 * It starts itself when an action is added and stops when none remain.
 * @class com.eldenix.timer.AnimationFrameTimer
 * @extends com.eldenix.timer.Timer
 * @see com.eldenix.timer.LoopTimer
 */
public class AnimationFrameTimer extends Timer 
{
	private FrameScheduler frameDriver;
	
	/**
	 * Creates a new timer which uses the frame scheduler callbacks. 
	 */
	public AnimationFrameTimer() 
	{
		// Looked up once, at construction. A FrameScheduler must already be registered with the
		// ServiceLocator, or the next line throws a NullPointerException.
		this.frameDriver = ServiceLocator.getInstance().get(FrameScheduler.class);
		// The scheduler gets this timer's own tick list, so actions added later reach it without
		// being passed again.
		this.frameDriver.setTickActions(this.tickActions);
	}
	
	/**
	 * Adds an action to be executed by this timer.
	 * @param action Action to execute. 
	 * @method addTickAction
	 * @memberof com.eldenix.timer.AnimationFrameTimer
	 * @see #removeTickAction()
	 */
	@Override
	public void addTickAction(Action action) 
	{
		super.addTickAction(action);
		// Starts the timer only when it is stopped, so adding more actions does not restart the
		// scheduler.
		if (!this.isRunning())
			this.start();
	}
	
	/**
	 * Removes an action from this timer.
	 * @param action Action to remove. 
	 * @method removeTickAction
	 * @memberof com.eldenix.timer.AnimationFrameTimer
	 * @see #addTickAction() 
	 */
	@Override
	public void removeTickAction(Action action) 
	{
		super.removeTickAction(action);
		// Stops as soon as the last action is gone. Removing an action that was never added also
		// stops an empty timer.
		if (this.tickActions.isEmpty())
			this.stop();
	}
	
	/**
	 * Starts this timer.
	 * @method start
	 * @memberof com.eldenix.timer.AnimationFrameTimer
	 * @see #stop()
	 * @see #isRunning()
	 */
	@Override
	public void start() 
	{
		super.start();
		this.frameDriver.start();
	}
	
	/**
	 * Stops this timer.
	 * @method stop
	 * @memberof com.eldenix.timer.AnimationFrameTimer
	 * @see #start() 
	 * @see #isRunning()
	 */
	@Override
	public void stop() 
	{
		this.frameDriver.stop();
		super.stop();
	}
}
