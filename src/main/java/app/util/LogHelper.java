/*
 * Writes one debug log line of the text followed directly by the value, without a separator.
 */
package app.util;

import android.util.Log;

/** Outlined "text + value" debug-log helper. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logWithValue(Object text, Object value, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }
}
