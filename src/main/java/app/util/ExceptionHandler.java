package app.util;

import android.util.Log;

/** Logs an exception that a reflective platform call threw and the caller then handles itself. */
public final class ExceptionHandler {
    private ExceptionHandler() {
    }

    public static void handle(Throwable th) {
        Log.w("Friday_Exception", "caught : " + th);
    }
}
