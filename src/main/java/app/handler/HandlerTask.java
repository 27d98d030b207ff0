package app.handler;

import android.os.HandlerThread;
import android.util.Log;

import app.tab.ServiceHandler;

/**
 * Work posted on a ServiceHandler's own thread. Kind 0 runs first on a new worker thread (it only
 * logs that the thread is up); kind 1 ends the worker: it quits the HandlerThread kept in the
 * handler's payload after the messages already queued.
 */
public final class HandlerTask implements Runnable {
    private final ServiceHandler handler;
    private final int kind;

    public HandlerTask(ServiceHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object payload = this.handler.payload;
        if (this.kind == 1) {
            if (payload instanceof HandlerThread) {
                Log.d("Friday_ServiceHandler", "quit worker " + ((HandlerThread) payload).getName());
                ((HandlerThread) payload).quitSafely();
            }
            return;
        }
        if (payload instanceof HandlerThread) {
            Log.d("Friday_ServiceHandler", "worker started: " + ((HandlerThread) payload).getName());
        }
    }
}
