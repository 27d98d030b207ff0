package app.stub;

import android.util.Log;

/**
 * String-building log helpers the decompiled code calls (the compiler's outlined
 * "new StringBuilder(prefix).append(value)" + Log.d sequences). Every log* method writes one
 * debug line under the given tag; the builders only join their parts.
 *
 * Two argument orders occur: (text, value, tag) logs text + value, and for the value-first
 * helpers (logInt, logValue, logPrefixedInt, logWithId, logWithValue, logWithPrefix,
 * logButtonType) (value, text, tag) also logs text + value.
 */
public final class DebugLog {
    private DebugLog() {
    }

    private static void write(String tag, Object text, Object value) {
        Log.d(tag, String.valueOf(text) + value);
    }

    // ---- text first: logs text + value ---------------------------------------------------------

    public static void log(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logBoolean(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logFlag(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logString(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logPair(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logResult(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logState(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logBuilder(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logBuilderBoolean(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logAppended(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logAppendedBoolean(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logAppendedInt(Object text, Object value, String tag) { write(tag, text, value); }
    public static void appendAndLog(Object text, Object value, String tag) { write(tag, text, value); }
    public static void appendBooleanAndLog(Object text, Object value, String tag) { write(tag, text, value); }
    public static void appendIntAndLog(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logValueInt(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logWithBoolean(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logWithBuilder(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logWithCount(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logWithFlag(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logWithInt(Object text, Object value, String tag) { write(tag, text, value); }
    public static void logWithTag(Object text, Object value, String tag) { write(tag, text, value); }

    // ---- value first: logs text + value -------------------------------------------------------

    public static void logInt(Object value, Object text, String tag) { write(tag, text, value); }
    public static void logValue(Object value, Object text, String tag) { write(tag, text, value); }
    public static void logPrefixedInt(Object value, Object text, String tag) { write(tag, text, value); }
    public static void logWithId(Object value, Object text, String tag) { write(tag, text, value); }
    public static void logWithValue(Object value, Object text, String tag) { write(tag, text, value); }
    public static void logWithPrefix(Object value, Object text, String tag) { write(tag, text, value); }
    public static void logButtonType(Object value, Object text, String tag) { write(tag, text, value); }

    /** Logs an object under the "DebugLog" tag. */
    public static void logObject(Object value) {
        Log.d("DebugLog", String.valueOf(value));
    }

    // ---- builders (no logging) ----------------------------------------------------------------

    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String concat(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static String appendAll(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendParts(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String joinParts(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static String logAndReturn(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static String withHeader(Object header, Object text) {
        return String.valueOf(header) + text;
    }

    /** Body text of an analytics log entry as sent: its string form ("" for null). */
    public static String encodeBody(Object body) {
        return body == null ? "" : String.valueOf(body);
    }

    /** No-op sinks for values the outlined code only evaluates. */
    public static void castItem(Object item) {
    }

    public static void consume(Object item) {
    }

    public static void release(Object item) {
    }
}
