package app.log;

import android.util.Log;

import java.util.Locale;

/**
 * Log facade of the decompiled service/FOTA code, plus the SPP packet trace (logBuffer). The
 * package-name constants that the decompiled code read from this class live in
 * com.samsung.accessory.friday.utils.Constants (see build/NAMES.md).
 */
public final class AnalyticsLogger {
    private static final String PACKET_TAG = "Friday_SppPacket";
    /** Most recent packet trace lines kept in logBuffer (older text is dropped). */
    private static final int MAX_BUFFER = 32 * 1024;

    /** Trace of the SPP packets sent/received in this connection session ("> " sent, "< " received). */
    public static final StringBuilder logBuffer = new StringBuilder();

    private AnalyticsLogger() {
    }

    public static void log(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void logMessage(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void logTrace(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void logEvent(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void record(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void logInfo(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void logVerbose(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    /** A packet written to the earbuds (first length bytes of data). */
    public static void logBytes(int length, boolean sent, byte[] data) {
        trace(length, sent, data);
    }

    /** A packet read from the earbuds (first length bytes of data). */
    public static void logPacket(int length, boolean sent, byte[] data) {
        trace(length, sent, data);
    }

    private static synchronized void trace(int length, boolean sent, byte[] data) {
        StringBuilder line = new StringBuilder(sent ? "> " : "< ");
        int n = Math.min(length, data == null ? 0 : data.length);
        for (int k = 0; k < n; k++) {
            line.append(String.format(Locale.US, "%02x", data[k] & 255));
            if (k + 1 < n) {
                line.append(' ');
            }
        }
        Log.d(PACKET_TAG, line.toString());
        logBuffer.append(line).append('\n');
        if (logBuffer.length() > MAX_BUFFER) {
            logBuffer.delete(0, logBuffer.length() - MAX_BUFFER);
        }
    }

    /** Writes the packet trace to the log and empties it. */
    public static synchronized void flush() {
        if (logBuffer.length() > 0) {
            Log.d(PACKET_TAG, "packet trace:\n" + logBuffer);
            logBuffer.setLength(0);
        }
    }
}
