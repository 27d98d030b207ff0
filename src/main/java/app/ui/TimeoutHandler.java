/*
 * Holds a task, a timeout that defaults to 10,000 ms, a start time, a Handler, and an
 * ActionRunnable built with code 29 and this instance.
 */
package app.ui;

import app.ui.widget.ActionRunnable;

import android.os.Handler;

public final class TimeoutHandler {
    public long startTime;
    public final ActionRunnable retryTask = new ActionRunnable(29, this);
    public final Handler handler = new Handler();

    public final Runnable task;

    public final long timeoutMillis;

    public TimeoutHandler(Runnable task) {
        this(task, 10000);
    }

    public TimeoutHandler(Runnable task, long timeoutMillis) {
        this.task = task;
        this.timeoutMillis = timeoutMillis;
    }
}
