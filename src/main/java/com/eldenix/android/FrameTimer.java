/*
 * Starts and stops a FrameThread that ticks every 30 ms through the given Handler. setTickActions
 * must come before start, since the thread copies the callback when it is created. start does
 * nothing while a thread exists, and stop lets the old thread end so a later start creates a new
 * one.
 */
package com.eldenix.android;

import android.os.Handler;

import com.eldenix.util.ActionList;
import com.eldenix.util.FrameScheduler;

public class FrameTimer implements FrameScheduler {

    Handler handler;
    private FrameThread frameThread;
    private ActionList callback;

    public FrameTimer(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void start() {
        if (frameThread == null) {
            frameThread = new FrameThread(this, 30, callback);
            frameThread.start();
        }
    }

    @Override
    public void setTickActions(ActionList tickActions) {
        this.callback = tickActions;
    }

    @Override
    public void stop() {
        if (frameThread != null) {
            frameThread.requestStop();
            frameThread = null;
        }
    }
}
