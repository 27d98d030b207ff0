package app.friday.util3;

import android.util.Log;

import java.io.File;

/**
 * Outlined error/log helpers of the decompiled code (the Throwable of a caught Bluetooth or
 * analytics call is logged, never rethrown), and the log-tag prefix set by ApplicationClass.
 * Holds no analytics keys.
 */
public final class AnalyticsPageNames {
    /** Prefix of the app's log tags ("Friday_"), set once at start. */
    public static String logTagPrefix = "";

    private AnalyticsPageNames() {
    }

    private static String tag() {
        return logTagPrefix + "Error";
    }

    public static void handleThrowable(Throwable t) {
        Log.w(tag(), "caught: " + t, t);
    }

    public static void handleError(Throwable t) {
        Log.w(tag(), "error: " + t, t);
    }

    public static void reportError(Throwable t) {
        Log.e(tag(), "exception: " + t, t);
    }

    public static void logException(Throwable t) {
        Log.w(tag(), "exception: " + t);
    }

    public static void log(String msg) {
        Log.d(tag(), String.valueOf(msg));
    }

    /** Deletes a file or a folder with all its content; returns whether everything was deleted. */
    public static boolean deleteRecursively(File file) {
        boolean deleted = true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleted &= deleteRecursively(child);
            }
        }
        return file.delete() && deleted;
    }
}
