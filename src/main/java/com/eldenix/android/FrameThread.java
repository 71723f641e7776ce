/*
 * Background loop that sleeps a fixed interval and then posts a FrameTick to the owner's Handler,
 * so the tick actions run on that handler's thread until requestStop is called.
 */
package com.eldenix.android;

import com.eldenix.util.ActionList;

class FrameThread extends Thread {

    final FrameTimer owner;
    /**
     * volatile so the flag set by requestStop on another thread is seen here; a stop during the
     * sleep still lets that one tick be posted.
     */
    private volatile boolean stopped = false;
    private int intervalMillis;
    ActionList tickCallback;

    public FrameThread(FrameTimer owner, int intervalMillis, ActionList callback) {
        super();
        this.owner = owner;
        this.intervalMillis = intervalMillis;
        this.tickCallback = callback;
    }

    public void requestStop() {
        this.stopped = true;
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                Thread.sleep(intervalMillis);
                owner.handler.post(new FrameTick(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
