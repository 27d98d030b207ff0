/*
 * Builds each debug line as text followed by value, so a null on either side prints as "null".
 */
package logging;

import android.util.Log;

/** Outlined "text + value" debug-log helper. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void logFlag(Object text, Object value, String tag) {
        Log.d(tag, String.valueOf(text) + value);
    }
}
