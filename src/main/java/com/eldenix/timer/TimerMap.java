/*
 * Map of timers that, once created, holds one AnimationFrameTimer under ANIMATION_FRAME_TIMER,
 * with this map set as its parent.
 */
package com.eldenix.timer;

import com.eldenix.util.EldeNixMap;

/**
 * @class com.eldenix.timer.TimerMap
 * @extends com.eldenix.util.EldeNixMap<com.eldenix.timer.Timer>
 */
public class TimerMap extends EldeNixMap<Timer> 
{
	public static String ANIMATION_FRAME_TIMER = "animationFrameTimer";
	
	public TimerMap() 
	{
		// Building the timer reads FrameScheduler from ServiceLocator and calls it, so a scheduler
		// must be registered before this map is created.
		this.set(ANIMATION_FRAME_TIMER, new AnimationFrameTimer());
	}
}
