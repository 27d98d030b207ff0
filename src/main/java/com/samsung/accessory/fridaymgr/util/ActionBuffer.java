package com.samsung.accessory.fridaymgr.util;

import android.os.SystemClock;

import app.receiver.Logger;
import app.ui.TimeoutHandler;

/**
 * Coalesces bursts of actions: the runnable runs at most once per interval, after the last
 * action() of a burst. Built on TimeoutHandler and ActionRunnable kind 29.
 */
public class ActionBuffer {
    private final TimeoutHandler timeoutHandler;

    public ActionBuffer(Runnable runnable, long intervalMillis) {
        this.timeoutHandler = new TimeoutHandler(runnable, intervalMillis);
    }

    public void action() {
        TimeoutHandler h = this.timeoutHandler;
        h.handler.removeCallbacks(h.retryTask);
        long elapsed = SystemClock.uptimeMillis() - h.startTime;
        long delay = elapsed >= h.timeoutMillis ? 0 : h.timeoutMillis - elapsed;
        Logger.log("Friday_ActionBuffer", "action() : delay " + delay);
        h.handler.postDelayed(h.retryTask, delay);
    }

    public void destroy() {
        this.timeoutHandler.handler.removeCallbacks(this.timeoutHandler.retryTask);
    }
}
