/*
 * Posted by TimerThread to fire the thread's tick actions on the Handler's thread.
 */
package com.eldenix.android;

class TimerTick implements Runnable {
    final TimerThread thread;

    TimerTick(TimerThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.tickCallback.fire();
    }
}
