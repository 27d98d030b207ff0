package app.log;

import android.util.Log;

/** Log facade used by the notification listener path (see build/NAMES.md for titlePackage). */
public final class FridayLog {
    private FridayLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
