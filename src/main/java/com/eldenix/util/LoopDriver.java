/*
 * Fixed-interval tick source: LoopTimer gives it the interval and tick actions, then starts and
 * stops it.
 */
package com.eldenix.util;

/**
 * @interface com.eldenix.util.LoopDriver
 */
public interface LoopDriver {
    void setTickActions(int interval, ActionList tickActions);
    
    void start();
    
    void stop();
}
