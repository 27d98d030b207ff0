package com.samsung.accessory.friday.utils;

import android.os.Handler;

import app.friday.TaskHolder;
import app.receiver.Logger;

/**
 * Keyed response timers on a Handler: each timer is a delayed Message whose `what` is the key.
 * This is TaskHolder kind 14 under its readable name, so readable and decompiled callers share it.
 */
public class WaitTimer extends TaskHolder {

    public WaitTimer(Handler handler) {
        super(handler);
    }

    public void reset() {
        resetTimer();
    }

    public void start(int what, long delay) {
        startTimer(what, delay);
    }

    /**
     * The message carries `obj`, so check(what, obj) can find it again.
     */
    public void start(int what, Object obj, long delay) {
        Logger.debug("Friday_WaitTimer", "start() : " + Integer.toHexString(what & 255));
        Handler handler = (Handler) this.target;
        handler.sendMessageDelayed(handler.obtainMessage(what, obj), delay);
    }

    public void remove(int what) {
        removeTimer(what);
    }

    public boolean check(int what) {
        return ((Handler) this.target).hasMessages(what);
    }

    public boolean check(int what, Object obj) {
        return ((Handler) this.target).hasMessages(what, obj);
    }
}
