package com.eldenix.android;

import android.os.Handler;

import com.eldenix.util.ActionList;
import com.eldenix.util.LoopDriver;

/**
 * Runs the tick actions on the handler's thread at a fixed interval. setTickActions only stores
 * the settings; start() must follow.
 */
public class HandlerTimer implements LoopDriver {

    Handler handler;
    private int intervalMillis;
    private ActionList tickCallback;
    private TimerThread timerThread;

    public HandlerTimer(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void start() {
        // A second start while running is ignored; settings changed meanwhile apply on the next
        // start.
        if (timerThread == null) {
            timerThread = new TimerThread(this, intervalMillis, tickCallback);
            timerThread.start();
        }
    }

    @Override
    public void setTickActions(int intervalMillis, ActionList tickActions) {
        this.intervalMillis = intervalMillis;
        this.tickCallback = tickActions;
    }

    @Override
    public void stop() {
        // Only requests a stop; a tick already posted may still run.
        if (timerThread != null) {
            timerThread.requestStop();
            timerThread = null;
        }
    }

}
