/*
 * Background loop for HandlerTimer: it sleeps the configured interval and posts a TimerTick to the
 * owner's Handler until requestStop is called.
 */
package com.eldenix.android;

import com.eldenix.util.ActionList;

class TimerThread extends Thread {

    final HandlerTimer owner;
    /**
     * volatile so requestStop from another thread is seen; a stop during the sleep still lets one
     * tick be posted.
     */
    private volatile boolean stopped = false;
    /**
     * A 0 interval, which HandlerTimer passes when setTickActions was not called first, makes the
     * loop post with no pause.
     */
    private int intervalMillis;
    ActionList tickCallback;

    public TimerThread(HandlerTimer owner, int intervalMillis, ActionList callback) {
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
                owner.handler.post(new TimerTick(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
