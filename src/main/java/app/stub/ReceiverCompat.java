/*
 * Registers broadcast receivers and starts foreground services by passing straight through to
 * Context, choosing a registerReceiver overload from the flags and permission given.
 */
package app.stub;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import app.receiver.Logger;

public abstract class ReceiverCompat {
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, String str, Handler handler, int i) {
        // Flag 4 (not exported) without an explicit permission falls back to the app's receiver permission.
        if ((i & 4) == 0 || str != null) {
            // Without flag 4, or with an explicit permission, only the lowest bit of i is passed
            // as the flags; 4 and every other bit are dropped.
            return context.registerReceiver(receiver, filter, str, handler, i & 1);
        }
        // This overload takes no flags, so nothing of i reaches the call; the handler is still
        // passed.
        return context.registerReceiver(receiver, filter, Logger.getReceiverPermission(context), handler);
    }

    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
