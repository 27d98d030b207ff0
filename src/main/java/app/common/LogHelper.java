package app.common;

import android.util.Log;

/** Outlined "text + value" debug-log helper (value first). */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logValue(Object value, Object text, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }
}
