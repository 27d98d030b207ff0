// Stand-in for the DiagMon SDK (crash/diagnostic upload to com.sec.android.diagmonagent): keeps the
// configuration, and logs uncaught exceptions before passing them on to the previous handler.
package com.sec.android.diagmonagent.log.provider;

import android.content.Context;
import android.util.Log;

public final class DiagMonSDK {
    private static final String TAG = "DiagMonSDK";
    public static String serviceId;
    private static boolean uncaughtLogging;

    private DiagMonSDK() {
    }

    public static void setDefaultConfiguration(Context context, String id) {
        serviceId = id;
        Log.d(TAG, "setDefaultConfiguration: " + id);
    }

    public static synchronized void enableUncaughtExceptionLogging(Context context) {
        if (uncaughtLogging) {
            return;
        }
        uncaughtLogging = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e(TAG, "uncaught exception in " + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
