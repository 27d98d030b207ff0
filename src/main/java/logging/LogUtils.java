package logging;

import android.util.Log;

/** Debug log under a fixed tag. */
public final class LogUtils {
    private static final String TAG = "Friday_Broadcast";

    private LogUtils() {
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
