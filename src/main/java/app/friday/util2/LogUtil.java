/*
 * Wraps android.util.Log under one fixed tag; debug and info pass the message through
 * String.valueOf so null prints as "null", and debugWithTag puts the caller's tag in brackets
 * before the message.
 */
package app.friday.util2;

import android.util.Log;

/** Log facade of the analytics tracker code ("SamsungAnalytics" tag). */
public final class LogUtil {
    private static final String TAG = "SamsungAnalytics";

    private LogUtil() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debugWithTag(String tag, String msg) {
        Log.d(TAG, "[" + tag + "] " + msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Only the exception's class-derived source name and its toString are logged, at warning
     * level, without a stack trace.
     */
    public static void logException(Class<?> source, Exception e) {
        Log.w(TAG, source.getSimpleName() + " : " + e);
    }
}
