/*
 * Posted by FrameThread to fire the thread's tick actions on the Handler's thread.
 */
package com.eldenix.android;

class FrameTick implements Runnable {
    final FrameThread thread;

    FrameTick(FrameThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.tickCallback.fire();
    }
}
