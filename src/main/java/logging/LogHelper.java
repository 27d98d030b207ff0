package logging;

import android.util.Log;

/** Outlined "text + value" debug-log helpers (see app.stub.DebugLog for the argument orders). */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logAppended(Object text, Object value, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }

    public static void logBoolean(Object text, Object value, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }

    /** Value first: logs text + value. */
    public static void logInt(Object value, Object text, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }
}
