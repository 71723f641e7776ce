package com.eldenix.timer;

import com.eldenix.util.LoopDriver;
import com.eldenix.util.ServiceLocator;

/**
 * @class com.eldenix.timer.LoopTimer
 * @extends com.eldenix.timer.Timer
 * Timer driven by the registered loop driver at a fixed interval.
 * @see com.eldenix.timer.AnimationFrameTimer
 */
public class LoopTimer extends Timer 
{
	private LoopDriver loopDriver;
	
	/**
	 * Creates a new timer ticking at the given interval.
	 * @param interval Interval passed to the loop driver.
	 */
	public LoopTimer(int interval) 
	{
		// Looked up once, at construction. A LoopDriver must be registered first.
		this.loopDriver = ServiceLocator.getInstance().get(LoopDriver.class);
		// The interval and this timer's own tick list are handed over once. Start and stop below
		// only switch the driver.
		this.loopDriver.setTickActions(interval, this.tickActions);
	}
	
	@Override
	public void start() 
	{
		super.start();
		this.loopDriver.start();
	}
	
	@Override
	public void stop() 
	{
		this.loopDriver.stop();
		super.stop();
	}
}
