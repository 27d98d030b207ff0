package app.result;

import android.util.Log;

/** Logs a failure that the caller recovers from (e.g. a Bluetooth name read without permission). */
public final class Failures {
    private Failures() {
    }

    public static void create(Throwable th) {
        Log.w("Friday_Failure", "failure : " + th);
    }
}
