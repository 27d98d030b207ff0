/*
 * Both methods log one debug line: String.valueOf(text), so null reads "null", followed by value;
 * the two behave identically.
 */
package helper;

import android.util.Log;

/** Outlined "text + value" debug-log helpers. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void appendAndLog(Object text, Object value, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }

    public static void concatAndLog(Object text, Object value, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }
}
