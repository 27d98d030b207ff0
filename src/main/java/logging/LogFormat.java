package logging;

import android.util.Log;

/** Outlined "text + value" debug-log helpers. */
public final class LogFormat {
    private LogFormat() {
    }

    public static void logAppended(Object text, Object value, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }

    /** Value first: logs text + value. */
    public static void logWithLabel(Object value, Object text, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }
}
