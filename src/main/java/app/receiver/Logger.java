/*
 * Gathers static helpers that each forward to one platform or app call. The logging aliases reach
 * android.util.Log, the colour, permission and receiver helpers reach ContextCompat, every
 * host-package getter returns FridayUtils.getUhmPackageName2(), and every region flag returns
 * Utilities.isChinaModel(). The only changing state is resourceLocale, written only by
 * updateLocaleResources. getVersionName, isLargeScreen and isDebug read ApplicationClass fields,
 * so their results depend on those fields being set before the call.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.friday.util2.FridayUtils;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.Utilities;
import com.samsung.accessory.fridaymgr.activity.TutorialActivity;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static facade the decompiled code calls for logging and a few small helpers (colours, receivers,
 * permissions, host package, region flags, stored terms versions). Logging goes to android.util.Log.
 */
public final class Logger {
    /**
     * Tag for the lines this class logs on its own behalf (hash and version failures, locale
     * changes) and for the one-argument info.
     */
    private static final String DEFAULT_TAG = "Friday";
    /** Locale the cached localized resources were last refreshed for (see updateLocaleResources). */
    private static Locale resourceLocale;

    private Logger() {
    }

    // ---- logging -------------------------------------------------------------------------------

    public static void log(String tag, String msg) {
        // String.valueOf makes a null message log as the text "null"; the debug aliases below do
        // the same.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDetail(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void n(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Unlike the two-argument info below, this overload always logs under DEFAULT_TAG.
     */
    public static void info(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    /** Logs "prefix + value" under tag. */
    public static void logBoolean(String prefix, boolean value, String tag) {
        // Concatenation renders the boolean as true or false, and a null prefix as "null".
        Log.d(tag, prefix + value);
    }

    /** Time as "yyyy-MM-dd HH:mm:ss.SSS" (local time), for log lines. */
    public static String formatTime(long millis) {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads; Locale.US keeps the digits ASCII, e.g. 0 millis in a UTC zone gives 1970-01-01
        // 00:00:00.000.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    /** SHA-256 of the UTF-8 text as lower-case hex; "" when the digest is unavailable. */
    public static String hashString(String text) {
        // A null text throws NullPointerException inside the try and is caught, so it also yields
        // "".
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 maps a negative byte into 0..255 so each byte gives two hex
                // digits, e.g. -1 gives ff; the 32 digest bytes give 64 characters.
                sb.append(String.format(Locale.US, "%02x", b & 255));
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e(DEFAULT_TAG, "hashString() : " + e);
            return "";
        }
    }

    // ---- permissions, colours, receivers, toasts ----------------------------------------------

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int checkPermission(Context context, String permission) {
        // Same result as checkSelfPermission below; both defer to ContextCompat.
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * Resolves a colour resource id to an ARGB int; the three aliases below do the same, and
     * getThemeColor also takes a resource id, not a theme attribute.
     */
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static int resolveColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static int resolveColorResource(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static int getThemeColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    /**
     * Both state-list helpers return ContextCompat's ColorStateList for a colour resource id.
     */
    public static ColorStateList getColorStateList(Context context, int colorResId) {
        return ContextCompat.getColorStateList(context, colorResId);
    }

    public static ColorStateList resolveColorStateResource(Context context, int colorResId) {
        return ContextCompat.getColorStateList(context, colorResId);
    }

    /**
     * flags: 2 = ContextCompat.RECEIVER_EXPORTED, 4 = ContextCompat.RECEIVER_NOT_EXPORTED.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, int flags) {
        // The null scheduler makes onReceive run on the main thread; ContextCompat expects exactly
        // one of the two export flags.
        return ContextCompat.registerReceiver(context, receiver, filter, permission, null, flags);
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, int flags) {
        return ContextCompat.registerReceiver(context, receiver, filter, permission, null, flags);
    }

    /** Broadcast permission for receivers registered without one: none. */
    public static String getReceiverPermission(Context context) {
        // A null permission means the broadcaster needs no permission to reach a receiver
        // registered with it.
        return null;
    }

    public static void showToast(int duration, Context context, String text) {
        // Toast.makeText takes the duration last, while this helper takes it first; a
        // Toast.LENGTH_SHORT or LENGTH_LONG value is expected.
        Toast.makeText(context, text, duration).show();
    }

    public static void showToastMessage(int duration, Context context, String text) {
        Toast.makeText(context, text, duration).show();
    }

    /** Opens the tips (tutorial) screen. */
    public static void showTips(Context context) {
        Utilities.addSecondFragment(context, TutorialActivity.class);
    }

    // ---- host (wearable manager) package ------------------------------------------------------

    public static String getHostPackageName(Context context) {
        // The context is not read; all five host-package getters return the same value.
        return FridayUtils.getUhmPackageName2();
    }

    public static String getManagerPackageName(Context context) {
        return FridayUtils.getUhmPackageName2();
    }

    public static String getUhmPackage(Context context) {
        return FridayUtils.getUhmPackageName2();
    }

    public static String getPluginPackage(Context context) {
        return FridayUtils.getUhmPackageName2();
    }

    public static String getWearablePackageName(Context context) {
        return FridayUtils.getUhmPackageName2();
    }

    // ---- stored values ------------------------------------------------------------------------

    public static void setPreference(String key, String value) {
        // Stored through Preferences; getProperty reads the same key back, with null when nothing
        // was stored.
        Preferences.putString(key, value);
    }

    public static String getProperty(String key) {
        return Preferences.getString(key, null);
    }

    /** Stored (accepted) EULA/notice version, null when none was accepted yet. */
    public static String getNoticeVersion() {
        return TermsAndConditionsActivity.getEulaVersion();
    }

    /** versionName of this app, "" when unknown. */
    public static String getVersionName() {
        // A null appContext or a failed package lookup throws inside the try, so either case
        // returns "".
        try {
            Context context = ApplicationClass.appContext;
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            Log.e(DEFAULT_TAG, "getVersionName() : " + e);
            return "";
        }
    }

    /** Remembers the locale the app's localized strings are now read in. */
    public static void updateLocaleResources(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // The first configured locale is the primary one; an empty list falls back to the JVM
        // default.
        Locale locale = config.getLocales().isEmpty() ? Locale.getDefault() : config.getLocales().get(0);
        // resourceLocale starts null, so the first call always logs and stores; later calls log
        // only on a change, e.g. en_US to fr_FR.
        if (!locale.equals(resourceLocale)) {
            Log.d(DEFAULT_TAG, "updateLocaleResources() : " + resourceLocale + " -> " + locale);
            resourceLocale = locale;
        }
    }

    // ---- device / region flags ----------------------------------------------------------------

    public static boolean isSamsungDevice() {
        return Util.isSamsungDevice();
    }

    /** smallestScreenWidthDp >= 600. */
    public static boolean isLargeScreen() {
        Context context = ApplicationClass.appContext;
        // A null appContext gives false rather than throwing; e.g. a 411dp-wide phone gives false,
        // an 800dp tablet true.
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Returns the same value as isLargeScreen.
     */
    public static boolean isTablet() {
        return isLargeScreen();
    }

    /** Debuggable build (ro.debuggable=1). */
    public static boolean isDebug() {
        return ApplicationClass.debuggable;
    }

    /**
     * China-market build (Utilities.isChinaModel: a Chinese sales code): those builds say WLAN for
     * Wi-Fi, use the China texts and block autorun.
     */
    private static boolean isChinaRegion() {
        return Utilities.isChinaModel();
    }

    /**
     * This and the seven flags below all return isChinaRegion(), so on one device they are always
     * equal.
     */
    public static boolean isDebugEnabled() {
        return isChinaRegion();
    }

    public static boolean useWlanLabel() {
        return isChinaRegion();
    }

    public static boolean showExtraInfo() {
        return isChinaRegion();
    }

    public static boolean isRegionBlocked() {
        return isChinaRegion();
    }

    public static boolean isSecondaryVariant() {
        return isChinaRegion();
    }

    public static boolean isEnabled() {
        return isChinaRegion();
    }

    public static boolean isAlternateMode() {
        return isChinaRegion();
    }

    public static boolean useBrandingIcon() {
        return isChinaRegion();
    }
}
