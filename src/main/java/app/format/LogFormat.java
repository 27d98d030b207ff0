/*
 * Each helper writes one debug line under the given tag, made of String.valueOf(text) followed by
 * the value's string form, so a null text or value prints as the word "null" instead of failing.
 */
package app.format;

import android.util.Log;

/** Outlined "text + value" debug-log helpers (logInt takes the value first). */
public final class LogFormat {
    private LogFormat() {
    }

    public static void logBoolean(Object text, Object value, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }

    public static void logBuilder(Object text, Object value, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }

    public static void logString(Object text, Object value, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }

    public static void logInt(Object value, Object text, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }
}
