/*
 * Frame-driven tick source: AnimationFrameTimer gives it its tick actions, then starts and stops
 * it.
 */
package com.eldenix.util;

/**
 * 
 * @interface com.eldenix.util.FrameScheduler 
 */
public interface FrameScheduler {
    void setTickActions(ActionList tickActions);
    
    void start();
    
    void stop();
}
