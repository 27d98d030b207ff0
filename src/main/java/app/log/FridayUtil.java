/*
 * Static helpers shared across the app. Most are thin wrappers that read or write one key in a
 * named SharedPreferences file, through the stored application context or a passed context, and
 * return a default when the key is absent. Most setters commit synchronously, so a read right
 * after sees the new value. Many settings getters and setters also push the value to a status
 * reporter through FridayUtils.setStatusInt or setStatusString under a numeric string key. A
 * second group queries the phone itself: manufacturer, network, locale, call and headset audio
 * state, screen, lock and cover state, notification-listener access and paired Bluetooth devices.
 * These meet in shouldRelayNotification, which combines the voice-notification preferences,
 * isDeviceInUse, isAppNotificationEnabled and permission checks into one relay decision, with the
 * static appContext, the preference files and ListenerCache as shared state.
 */
package app.log;

import app.util.compat.LocaleHelper;

import app.permission.PermissionHelper;

import tracker.AnalyticsTracker;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.android.sdk.cover.Scover;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.friday.util3.AnalyticsPageNames;
import app.friday.util.BluetoothUtil;
import app.friday.util.FridayUtils;

import app.tts.AppListManager;

import app.listener.ListenerCache;

import app.version.VersionCodeHelper;

import app.feature.FloatingFeatureHelper;

import app.cover.ScoverException;

import app.task.TaskInfoHelper;

import app.receiver.Logger;

import app.sysprop.SystemPropertyReader;

import app.notify.NotificationSettings;

import app.config.Constants;

import app.stub.DebugLog;

import app.trace.TraceLogger;

import app.ui.AppCompatActivityBase;

/**
 * Holds only static members and is declared abstract, so it is never instantiated directly;
 * callers use the class name.
 */
public abstract class FridayUtil {
    /**
     * Accepted values for isValidCode. That method walks indexes 0 to 4 with a fixed bound, so an
     * entry added after the fifth would not be matched unless the loop bound changes with it.
     */
    public static final Integer[] validCodes = {95, 96, 97, 98, 99};
    /**
     * Copied from ApplicationClass.appContext when this class is first initialized, so it holds
     * whatever that field held at that moment. Some methods use this copy while others read
     * ApplicationClass.appContext directly; both must point at the same context for the two groups
     * to agree.
     */
    public static final Context appContext = ApplicationClass.appContext;
    public static final String[] systemPackages = {"com.android.incoming", AnalyticsLogger.EXTRA_PACKAGE_1, "com.android.phone", "com.android.server.telecom", "com.android.email", AnalyticsLogger.EXTRA_PACKAGE_2, "com.android.contacts", "com.kddi.android.cmail", "com.samsung.android.email.ui"};
    /**
     * Fully qualified class name of MainService. isServiceRunning compares it with each running
     * service's class name, so renaming or moving MainService is picked up automatically.
     */
    public static final String serviceClassName = MainService.class.getName();

    /**
     * Returns the platform API level. isNotificationAccessGranted calls this to pick between its
     * parsing path, its substring path and its unconditional true.
     */
    public static int getSdkVersion() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens a fixed privacy-policy web page in whatever app handles the VIEW action for it. The
     * activity is started from the application context rather than from an activity.
     */
    public static void openPrivacyPolicy() {
        Uri webpage = Uri.parse("https://legal.example/kor/ko-KR/pp.html");
        Intent intent = new Intent("android.intent.action.VIEW", webpage);
        intent.setFlags(268435456);
        int constantValue = Constants.value;
        ApplicationClass.appContext.startActivity(intent);
    }

    /**
     * The two listed model strings are checked first and yield false even when their manufacturer
     * would match. contains is used, so a model string that merely includes either value is
     * excluded as well. Every other device is decided by a case-insensitive manufacturer
     * comparison.
     */
    public static boolean isSamsungDevice() {
        // A null MODEL skips the exclusion and falls through to the manufacturer test.
        if (Build.MODEL != null && (Build.MODEL.contains("SM-G900FG") || Build.MODEL.contains("GT-I9505G"))) {
            Logger.logInfo("Friday_Util", "SamsungGEDModel : " + Build.MODEL);
            return false;
        }
        return Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG");
    }

    /**
     * Both strings are lower-cased first, so the comparisons ignore case. A matching brand alone
     * is enough. Otherwise the manufacturer must match and the brand must not be the one excluded
     * brand. Example: brand "other" with a matching manufacturer gives true, while the excluded
     * brand with a matching manufacturer gives false.
     */
    public static boolean isSamsungMobile() {
        String brand = Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        AnalyticsLogger.log("Friday_Util", "isSamsungMobile() : " + brand + " , " + manufacturer);
        if ("samsung".equals(brand)) {
            return true;
        }
        return !"google".equals(brand) && "samsung".equals(manufacturer);
    }

    /**
     * Reads the diagnostic-logging opt-in flag and returns false when it was never stored.
     * setDiagnosticLoggingInfo re-reads the flag through this method after writing it.
     */
    public static boolean getDiagnosticLoggingInfo() {
        boolean value = ApplicationClass.appContext.getSharedPreferences("preference_diagnostic_logging_info", 4).getBoolean("preference_diagnostic_logging_info", false);
        DebugLog.logBoolean("getDiagnosticLoggingInfo(): ", value, "Friday_Util");
        return value;
    }

    /**
     * Stores the opt-in flag, then registers setting keys with AnalyticsTracker. When logging is
     * off it hands over an empty map. When logging is on it hands over a map from one preference
     * name to the values of every public String field of AnalyticsPageNames.
     */
    public static void setDiagnosticLoggingInfo(boolean value) {
        DebugLog.logBoolean("setDiagnosticLoggingInfo(): ", value, "Friday_Util");
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_diagnostic_logging_info", 4);
        SharedPreferences.Editor edit = preference.edit();
        edit.putBoolean("preference_diagnostic_logging_info", value);
        // commit writes synchronously, so the getDiagnosticLoggingInfo call on the next line sees
        // the value just stored rather than an older one.
        edit.commit();
        if (!getDiagnosticLoggingInfo()) {
            Log.w("Friday_SamsungAnalyticsUtil", "ignored registerSettingStatusInfo() : clear all status info");
            // Off branch: an empty map is passed to registerSettingPref, matching the log line
            // about clearing all status info.
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, Set<String>> settingPrefMap = new HashMap<>();
            TraceLogger.debug(settingPrefMap.toString());
            tracker.registerSettingPref(settingPrefMap);
        } else {
            HashMap<String, Set<String>> settingPrefMap = new HashMap<>();
            // Every public field of the setting key holder is registered as a setting key
            for (Field field : AnalyticsPageNames.class.getFields()) {
                try {
                    // get(null) works only for static fields. An instance field throws, and so
                    // does a value that is not a String when it is cast. In both cases the catch
                    // below prints the error and moves on to the next field.
                    String settingKey = (String) field.get(null);
                    if (settingKey != null) {
                        if (TextUtils.isEmpty(settingKey)) {
                            BluetoothUtil.reportDebugError("Failure to build logs [setting preference] : Setting key cannot be null.");
                        }
                        // Only the first key creates the set. Later keys reuse it, so all keys end
                        // up under the same preference name, and duplicate field values collapse
                        // into one entry of the HashSet.
                        if (!settingPrefMap.containsKey("preference_samsung_analytics") && !TextUtils.isEmpty("preference_samsung_analytics")) {
                            settingPrefMap.put("preference_samsung_analytics", new HashSet<>());
                        } else if (TextUtils.isEmpty("preference_samsung_analytics")) {
                            BluetoothUtil.reportDebugError("Failure to build logs [setting preference] : Preference name cannot be null.");
                        }
                        settingPrefMap.get("preference_samsung_analytics").add(settingKey);
                        // Per-key logging only in debuggable builds, so release logs show only the
                        // whole map traced just after the loop.
                        if (ApplicationClass.isDebuggable) {
                            Logger.logInfo("Friday_SamsungAnalyticsUtil", "addKey() : " + settingKey + " (" + field.getName() + ")");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            TraceLogger.debug(settingPrefMap.toString());
            // The map stays empty when no public field yields a non-null String. In that case a
            // RuntimeException escapes to the caller, after the flag has already been committed,
            // instead of an empty map being registered.
            if (settingPrefMap.isEmpty()) {
                Log.e("Friday_SamsungAnalyticsUtil", "SettingPref is empty !!!");
                throw new RuntimeException("SettingPref is empty !!!");
            }
            AnalyticsTracker.getInstance().registerSettingPref(settingPrefMap);
        }
    }

    /**
     * The update-process flags and counters below share one preference file. Each boolean getter
     * returns the stored value or false when the key was never written.
     */
    public static boolean isFotaProcessRunning() {
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_fota_process", 4);
        if (preference == null) {
            return false;
        }
        boolean value = preference.getBoolean("preference_fota_process.is_running", false);
        DebugLog.logBoolean("getFOTAProcessIsRunning(): ", value, "Friday_Util");
        return value;
    }

    /**
     * Writes the running flag read by isFotaProcessRunning. The similarly named flag used by
     * isFotaRunning lives in a different file and is not touched.
     */
    public static void setFotaProcessRunning(boolean isRunning) {
        DebugLog.logBoolean("setFOTAProcessIsRunning(): ", isRunning, "Friday_Util");
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_fota_process", 4);
        SharedPreferences.Editor edit = preference.edit();
        edit.putBoolean("preference_fota_process.is_running", isRunning);
        edit.commit();
    }

    /**
     * An independent flag in the same file as the running flag. Setting one does not clear or
     * change the other.
     */
    public static boolean isFotaIntentionallyClosed() {
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_fota_process", 4);
        if (preference == null) {
            return false;
        }
        boolean value = preference.getBoolean("preference_fota_process.is_intentionally_closed", false);
        DebugLog.logBoolean("getFOTAProcessIsIntentionallyClosed(): ", value, "Friday_Util");
        return value;
    }

    public static void setFotaIntentionallyClosed(boolean isClosed) {
        DebugLog.logBoolean("setFOTAProcessIsClosed(): ", isClosed, "Friday_Util");
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_fota_process", 4);
        SharedPreferences.Editor edit = preference.edit();
        edit.putBoolean("preference_fota_process.is_intentionally_closed", isClosed);
        edit.commit();
    }

    /**
     * Uses the same key name as isFotaProcessRunning but a different preference file, so the two
     * running flags are stored separately. setFotaProcessRunning and setFotaRunning must each be
     * called to change their own value.
     */
    public static boolean isFotaRunning() {
        SharedPreferences preferences = ApplicationClass.appContext.getSharedPreferences("preference_fota", 4);
        if (preferences == null) {
            return false;
        }
        boolean value = preferences.getBoolean("preference_fota_process.is_running", false);
        DebugLog.logBoolean("getFOTA : ", value, "Friday_Util");
        return value;
    }

    public static void setFotaRunning(boolean isRunning) {
        DebugLog.logBoolean("setFOTA : ", isRunning, "Friday_Util");
        SharedPreferences preferences = ApplicationClass.appContext.getSharedPreferences("preference_fota", 4);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("preference_fota_process.is_running", isRunning);
        edit.commit();
    }

    /**
     * Returns the stored status code, or the fixed default 57344 when none was saved.
     * setFotaStatus writes the same key.
     */
    public static int getFotaStatus() {
        SharedPreferences preferences = ApplicationClass.appContext.getSharedPreferences("preference_fota_process", 4);
        int value = preferences.getInt("preference_fota_process.current_fota_status", 57344);
        DebugLog.logInt(value, "getFOTAStatus(): ", "Friday_Util");
        return value;
    }

    public static void setFotaStatus(int certainStatus) {
        DebugLog.logInt(certainStatus, "setFOTAStatus(): ", "Friday_Util");
        SharedPreferences preferences = ApplicationClass.appContext.getSharedPreferences("preference_fota_process", 4);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("preference_fota_process.current_fota_status", certainStatus);
        edit.commit();
    }

    /**
     * This class only stores and returns the counter, starting from 0. Counting up is done by a
     * caller that reads here, adds one and writes back with setFailedToCopyCount. Two such callers
     * running at once could overwrite each other's increment.
     */
    public static int getFailedToCopyCount() {
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_fota_process", 4);
        if (preference == null) {
            return 0;
        }
        int value = preference.getInt("preference_fota_process.failed_to_copy_count", 0);
        DebugLog.logInt(value, "getFailedToCopyCount(): ", "Friday_Util");
        return value;
    }

    public static void setFailedToCopyCount(int count) {
        DebugLog.logInt(count, "setFailedToCopyCount(): ", "Friday_Util");
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_fota_process", 4);
        SharedPreferences.Editor edit = preference.edit();
        edit.putInt("preference_fota_process.failed_to_copy_count", count);
        edit.commit();
    }

    /**
     * Same read-then-write counter pattern as the copy-failure count. It starts at 0 and has no
     * upper bound here.
     */
    public static int getLaterButtonClickCount() {
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_fota_process", 4);
        int value = preference.getInt("preference_fota_process.later_button_click_count", 0);
        DebugLog.logInt(value, "getLaterButtonClickCount(): ", "Friday_Util");
        return value;
    }

    public static void setLaterButtonClickCount(int value) {
        DebugLog.logInt(value, "setLaterButtonClickCount(): ", "Friday_Util");
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_fota_process", 4);
        SharedPreferences.Editor edit = preference.edit();
        edit.putInt("preference_fota_process.later_button_click_count", value);
        edit.commit();
    }

    /**
     * Defaults to true, unlike most flags in this class. Every read also pushes the value as 1 or
     * 0 under status key 7002, so the reported status follows the last read as well as the last
     * write.
     */
    public static boolean getDownloadUpdateAutomatically() {
        SharedPreferences preferences = ApplicationClass.appContext.getSharedPreferences("preference_fota_process", 4);
        boolean value = preferences.getBoolean("preference_fota_process.download_update_automatically", true);
        Logger.logInfo("Friday_Util", "getDownloadUpdateAutomatically(): " + value);
        FridayUtils.setStatusInt(value ? 1 : 0, "7002");
        return value;
    }

    /**
     * After the commit, the same 1 or 0 is pushed under status key 7002, keeping it in step with
     * what getDownloadUpdateAutomatically later reports.
     */
    public static void setDownloadUpdateAutomatically(boolean downloadUpdateAutomatically) {
        DebugLog.logBoolean("setDownloadUpdateAutomatically(): ", downloadUpdateAutomatically, "Friday_Util");
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_fota_process", 4);
        SharedPreferences.Editor edit = preference.edit();
        edit.putBoolean("preference_fota_process.download_update_automatically", downloadUpdateAutomatically);
        edit.commit();
        FridayUtils.setStatusInt(downloadUpdateAutomatically ? 1 : 0, "7002");
    }

    /**
     * Stores the version string as given, including null or empty. getCurDeviceSwVersionInServer
     * returns the empty string until this has been called.
     */
    public static void setCurDeviceSwVersionInServer(String curDeviceSwVersion) {
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_device_sw_version", 4);
        SharedPreferences.Editor edit = preference.edit();
        edit.putString("preference_device_sw_version.cur_device_sw_version_in_server", curDeviceSwVersion);
        edit.commit();
    }

    public static String getCurDeviceSwVersionInServer() {
        String value = ApplicationClass.appContext.getSharedPreferences("preference_device_sw_version", 4).getString("preference_device_sw_version.cur_device_sw_version_in_server", "");
        return value;
    }

    /**
     * Returns the empty string when no download address has been stored, so callers test for
     * emptiness rather than null.
     */
    public static String getLatestSwDownloadUrl() {
        String url = ApplicationClass.appContext.getSharedPreferences("preference_device_sw_version", 4).getString("preference_device_sw_version.device_sw_download_url", "");
        DebugLog.logString("getLatestSWVersionDownloadUrl(): ", url, "Friday_Util");
        return url;
    }

    /**
     * Returns 0 when no size has been stored, so an unknown size and a zero-byte size look the
     * same to callers.
     */
    public static long getLatestSwDownloadSize() {
        long downloadSize = ApplicationClass.appContext.getSharedPreferences("preference_device_sw_version", 4).getLong("preference_device_sw_version.device_sw_size", 0L);
        Logger.logInfo("Friday_Util", "getLatestSWVersionDownloadSize(): " + downloadSize);
        return downloadSize;
    }

    /**
     * The automatic check time. It is kept apart from the manual check time stored by the next
     * method, although both write the same log text.
     */
    public static void setLastSwVersionCheckTime(long lastSwVersionCheckTime) {
        Logger.logInfo("Friday_Util", "setLastSWVersionCheckTime(): " + lastSwVersionCheckTime);
        SharedPreferences preferences = ApplicationClass.appContext.getSharedPreferences("preference_device_sw_version", 4);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong("preference_device_sw_version.last_version_check_time", lastSwVersionCheckTime);
        edit.commit();
    }

    /**
     * Stores the manual check time under its own key, so recording it leaves the automatic check
     * time unchanged.
     */
    public static void setLastManualSwVersionCheckTime(long lastManualSwVersionCheckTime) {
        Logger.logInfo("Friday_Util", "setLastSWVersionCheckTime(): " + lastManualSwVersionCheckTime);
        SharedPreferences preferences = ApplicationClass.appContext.getSharedPreferences("preference_device_sw_version", 4);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong("preference_device_sw_version.last_manual_update_version_check_time", lastManualSwVersionCheckTime);
        edit.commit();
    }

    /**
     * Builds a boxed Boolean from a primitive read, so the result is never null. It defaults to
     * false.
     */
    public static Boolean getSellOutLoggingStatus() {
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_sell_out_logging", 4);
        boolean value = preference.getBoolean("sell_out_logging_status", false);
        Logger.logInfo("Friday_Util", "getSellOutLoggingStatus(): " + value);
        return Boolean.valueOf(value);
    }

    /**
     * Returns a new two-element array on every call. Index 0 comes from the key ending in 0 and
     * index 1 from the key ending in 1, and each falls back to the same fixed default string when
     * its key is absent.
     */
    public static String[] getSellOutDeviceSerialNumbers() {
        String[] deviceSerialNumbers = {"00000000000", "00000000000"};
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_sell_out_logging", 4);
        String localSoSerialNumber = preference.getString("sell_out_device_serial_number0", "00000000000");
        deviceSerialNumbers[0] = localSoSerialNumber;
        String rightSoSerialNumber = preference.getString("sell_out_device_serial_number1", "00000000000");
        deviceSerialNumbers[1] = rightSoSerialNumber;
        return deviceSerialNumbers;
    }

    /**
     * Returns null, not an empty string, when no version has been stored.
     * isDeviceSwVersionAtLeastR170 relies on that null to answer false for an unknown version.
     */
    public static String getDeviceSwVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preference_device_info", 4);
        String value = preferences.getString("preference_device_info_device_sw_version", null);
        if (value != null) {
            Logger.logInfo("Friday_Util", "getDeviceSwVersion(): " + value);
        } else {
            Logger.logInfo("Friday_Util", "getDeviceSwVersion() is null");
        }
        return value;
    }

    /**
     * The string is always put into the editor, but it is mirrored to status key 9017 only when
     * non-empty. Storing an empty or null version therefore leaves the previously reported status
     * as it was.
     */
    public static void setDeviceSwVersion(MainService context, String stringSwVersion) {
        DebugLog.logString("setDeviceSwVersion(): ", stringSwVersion, "Friday_Util");
        SharedPreferences preference = context.getSharedPreferences("preference_device_info", 4);
        SharedPreferences.Editor edit = preference.edit();
        edit.putString("preference_device_info_device_sw_version", stringSwVersion);
        if (!TextUtils.isEmpty(stringSwVersion)) {
            FridayUtils.setStatusString("9017", stringSwVersion);
        }
        edit.commit();
    }

    /**
     * Returns 0 when no version has been stored. setVersionOfMR writes the same key in the same
     * settings file.
     */
    public static int getVersionOfMR(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        int version = prefs.getInt("preference_settings.version_of_mr", 0);
        DebugLog.logInt(version, "getVersionOfMR = ", "Friday_Util");
        return version;
    }

    public static void setVersionOfMR(MainService context, int mrVersion) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("preference_settings.version_of_mr", mrVersion);
        edit.commit();
        AnalyticsLogger.log("Friday_Util", "setVersionOfMR = " + mrVersion);
    }

    /**
     * Reads and logs the stored address while holding a lock on the SharedPreferences instance
     * that setBTAddressPref also locks, so this read does not interleave with that method's write.
     * The default is the empty string, so a missing address reaches callers as "" and not as null.
     */
    public static String getBTAddressPref(Context context) {
        String string;
        SharedPreferences preference = context.getSharedPreferences("preference_btaddress", 4);
        synchronized (preference) {
            string = preference.getString("preference_btaddress", "");
            // The address is logged through maskAddress, so release logs show only its outer
            // groups.
            AnalyticsLogger.log("Friday_Util", "getBTAddressPerf->bt_address:" + maskAddress(string));
            if (string == null) {
                if (MainTabActivity.getInstance() != null) {
                    setBTAddressPref(context, MainTabActivity.getInstance().getDeviceId());
                } else {
                    AnalyticsLogger.log("Friday_Util", "setBTAddress fail");
                }
            }
        }
        return string;
    }

    /**
     * Takes the same lock as getBTAddressPref around the edit and commit. A concurrent read waits
     * until the new address is fully written.
     */
    public static void setBTAddressPref(Context context, String btAddress) {
        AnalyticsLogger.log("Friday_Util", "setBTAddressPerf():" + maskAddress(btAddress));
        SharedPreferences preference = context.getSharedPreferences("preference_btaddress", 4);
        synchronized (preference) {
            SharedPreferences.Editor editor = preference.edit();
            editor.putString("preference_btaddress", btAddress);
            editor.commit();
        }
    }

    /**
     * The left and right battery levels use separate keys with 0 as default, so a never-reported
     * earbud reads as level 0.
     */
    public static int getBatteryGageLeftPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preference_home", 4);
        int value = prefs.getInt("preference_home.battery_level_left", 0);
        DebugLog.logInt(value, "getBatteryGageLeftPref(): ", "Friday_Util");
        return value;
    }

    /**
     * The caller must pass the MainService instance; any context would reach the same file, but
     * the parameter type restricts who can call.
     */
    public static void setBatteryGageLeftPref(MainService context, int uiNData) {
        AnalyticsLogger.log("Friday_Util", "setBatteryGageLeftPref()" + uiNData);
        SharedPreferences prefs = context.getSharedPreferences("preference_home", 4);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("preference_home.battery_level_left", uiNData);
        edit.commit();
    }

    public static int getBatteryGageRightPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preference_home", 4);
        int value = prefs.getInt("preference_home.battery_level_right", 0);
        DebugLog.logInt(value, "getBatteryGageRightPref(): ", "Friday_Util");
        return value;
    }

    public static void setBatteryGageRightPref(MainService context, int uiNData) {
        AnalyticsLogger.log("Friday_Util", "setBatteryGageRightPref()" + uiNData);
        SharedPreferences prefs = context.getSharedPreferences("preference_home", 4);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("preference_home.battery_level_right", uiNData);
        edit.commit();
    }

    /**
     * Stores the ear type as an int in the home preference file alongside the battery levels.
     */
    public static void setEarType(MainService context, int earType) {
        AnalyticsLogger.log("Friday_Util", "setEarTypePref()" + earType);
        SharedPreferences prefs = context.getSharedPreferences("preference_home", 4);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("preference_home.ear_type", earType);
        edit.commit();
    }

    /**
     * Takes an activity base while setCallState accepts any Context. Both use the same key, and
     * the default is false.
     */
    public static boolean getCallState(AppCompatActivityBase activityBase) {
        SharedPreferences preferences = activityBase.getSharedPreferences("preference_home", 4);
        boolean value = preferences.getBoolean("preference_home.call_state", false);
        DebugLog.logBoolean("getCallStatePrefs = ", value, "Friday_Util");
        return value;
    }

    /**
     * Commits before logging, so by the time the log line appears the stored state already matches
     * it.
     */
    public static void setCallState(Context context, boolean isCall) {
        SharedPreferences prefs = context.getSharedPreferences("preference_home", 4);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("preference_home.call_state", isCall);
        edit.commit();
        AnalyticsLogger.log("Friday_Util", "setCallStatePrefs = " + isCall);
    }

    /**
     * Writes each position under its own key with the index appended. For {2,0,1} it stores
     * order0=2, order1=0 and order2=1. When a later order is shorter, keys beyond its length keep
     * their earlier values. A null array throws at the length read, before the try.
     */
    public static void setCardOrderPref(Context context, int[] cardOrder) {
        SharedPreferences preferences = context.getSharedPreferences("preference_home", 4);
        SharedPreferences.Editor editor = preferences.edit();
        int length = cardOrder.length;
        synchronized (preferences) {
            try {
                for (int i = 0; i < length; i++) {
                    editor.putInt("preference_home.last_cards_order" + i, cardOrder[i]);
                    Log.i("Friday_Util", "setCardOrderPref()::" + i + "=" + cardOrder[i]);
                }
            } catch (Exception e) {
                Log.e("Friday_Util", "e : " + e);
            } finally {
                // The finally commits whatever was put before a failure, so an exception mid-loop
                // can leave a partly updated order stored.
                editor.commit();
            }
        }
    }

    /**
     * Stores epoch milliseconds. The SimpleDateFormat is created only to add a readable local date
     * and time to the log line.
     */
    public static void setCleanEarwaxShowingTime(long showingTime) {
        Format format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        SharedPreferences.Editor editor = ApplicationClass.appContext.getSharedPreferences("preference_clean_earwax", 4).edit();
        editor.putLong("preference_clean_earwax.last_showing_time", showingTime);
        Logger.logInfo("Friday_Util", "setCleanEarwaxShowingTime()::" + showingTime + " (" + format.format(Long.valueOf(showingTime)));
        editor.commit();
    }

    /**
     * Returns 0 when never shown, which formats in the log as the epoch start in local time.
     */
    public static long getCleanEarwaxShowingTime() {
        Format format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        long showingTime = ApplicationClass.appContext.getSharedPreferences("preference_clean_earwax", 4).getLong("preference_clean_earwax.last_showing_time", 0L);
        Logger.logInfo("Friday_Util", "getCleanEarwaxShowingTime(): " + showingTime + " (" + format.format(Long.valueOf(showingTime)) + ")");
        return showingTime;
    }

    /**
     * Returns 0 when the card has never been counted.
     */
    public static int getCleanEarwaxShowingCount() {
        int count = ApplicationClass.appContext.getSharedPreferences("preference_clean_earwax", 4).getInt("preference_clean_earwax.showing_count", 0);
        DebugLog.logInt(count, "getCleanEarwaxShowingCount(): ", "Friday_Util");
        return count;
    }

    /**
     * Same pattern as the earwax card: epoch milliseconds stored, date formatting used only for
     * the log.
     */
    public static void setUsingBiggerEartipsCardShowingTime(long showingTime) {
        Format format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        SharedPreferences.Editor editor = ApplicationClass.appContext.getSharedPreferences("preference_using_bigger_eartips", 4).edit();
        editor.putLong("preference_using_bigger_eartips.last_showing_time", showingTime);
        Logger.logInfo("Friday_Util", "setUsingBiggerEartipsCardShowingTime()::" + showingTime + " (" + format.format(Long.valueOf(showingTime)));
        editor.commit();
    }

    /**
     * Returns 0 when the card has never been shown.
     */
    public static long getUsingBiggerEartipsCardShowingTime() {
        Format format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        long showingTime = ApplicationClass.appContext.getSharedPreferences("preference_using_bigger_eartips", 4).getLong("preference_using_bigger_eartips.last_showing_time", 0L);
        Logger.logInfo("Friday_Util", "getUsingBiggerEartipsCardShowingTime(): " + showingTime + " (" + format.format(Long.valueOf(showingTime)) + ")");
        return showingTime;
    }

    /**
     * Reads the showing count for this card from its own file. The log label it writes is shared
     * with the earwax count.
     */
    public static int getUsingBiggerEartipsShowingCount() {
        int count = ApplicationClass.appContext.getSharedPreferences("preference_using_bigger_eartips", 4).getInt("preference_using_bigger_eartips.showing_count", 0);
        DebugLog.logInt(count, "getCleanEarwaxShowingCount(): ", "Friday_Util");
        return count;
    }

    /**
     * The update card flag defaults to false, so the card counts as disabled until
     * setHomeSwUpdateDnsValue stores true.
     */
    public static boolean getHomeSwUpdateDnsValue() {
        boolean value = ApplicationClass.appContext.getSharedPreferences("preference_home_sw_update_dnsa", 4).getBoolean("preference_home_sw_update_dnsa.card_enable", false);
        DebugLog.logBoolean("getHomeSwUpdateDNSValue(): ", value, "Friday_Util");
        return value;
    }

    public static void setHomeSwUpdateDnsValue(boolean value) {
        SharedPreferences.Editor editor = ApplicationClass.appContext.getSharedPreferences("preference_home_sw_update_dnsa", 4).edit();
        editor.putBoolean("preference_home_sw_update_dnsa.card_enable", value);
        editor.commit();
    }

    /**
     * Returns the package chosen for the left touchpad's other option, or the empty string when
     * none has been saved. The right side uses its own file.
     */
    public static String getLeftTouchpadOptionPackageNamePref(Context context) {
        SharedPreferences preference = context.getSharedPreferences("preference_touchpad_other_option_left", 4);
        String value = preference.getString("preference_touchpad_other_option_left.package_name", "");
        DebugLog.logString("getLeftOtherOptionPackageName(): ", value, "Friday_Util");
        return value;
    }

    public static String getRightTouchpadOptionPackageNamePref(Context context) {
        SharedPreferences preference = context.getSharedPreferences("preference_touchpad_other_option_right", 4);
        String value = preference.getString("preference_touchpad_other_option_right.package_name", "");
        DebugLog.logString("getRightOtherOptionPackageName(): ", value, "Friday_Util");
        return value;
    }

    /**
     * getPackageInfo is used only as an existence probe. Success means installed,
     * NameNotFoundException means not installed, and the returned info is discarded.
     */
    public static boolean isPackageInstalled(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, 128);
            Logger.logInfo("Friday_Util", "installed : " + targetPackage);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            AnalyticsLogger.log("Friday_Util", "not installed : " + targetPackage);
            return false;
        }
    }

    /**
     * Resolves which activity would handle the voice-command action by default. Returns 1 only
     * when its package equals the one fixed name compared below. Any other handler, or no handler
     * at all, returns 0.
     */
    public static int getPreferredAppInfo(Context context) {
        AnalyticsLogger.log("Friday_Util", "getPreferredAppInfo()");
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.VOICE_COMMAND");
        int preferredApp = 0;
        ResolveInfo info = packageManager.resolveActivity(intent, 0);
        if (info != null) {
            AnalyticsLogger.log("Friday_Util", "ResolveInfo : : info.activityInfo.packageName : " + info.activityInfo.packageName);
            if (info.activityInfo.packageName.equalsIgnoreCase("com.samsung.android.welnetix.agent")) {
                preferredApp = 1;
            }
        }
        return preferredApp;
    }

    /**
     * Returns the version code of one fixed package, or -1 when it is not installed or the lookup
     * fails. NameNotFoundException is caught by the general handler. On API 28 and later the long
     * code comes through VersionCodeHelper; earlier releases use the int field, widened to long.
     */
    public static long getSpotifyVersionCode() {
        long versionCode = -1L;
        try {
            int constantValue = Constants.value;
            PackageInfo packageInfo = ApplicationClass.appContext.getPackageManager().getPackageInfo("com.spotify.music", 0);
            if (packageInfo != null) {
                versionCode = Build.VERSION.SDK_INT >= 28 ? VersionCodeHelper.getLongVersionCode(packageInfo) : packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Defaults to false. Like the other settings getters below, each read also pushes the value to
     * its status key, here 2330, so the reported status follows reads as well as writes.
     */
    public static boolean isEqualizerEnabledPref(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preference_settings", 4);
        boolean value = preferences.getBoolean("preference_settings.equalizer_enable", false);
        AnalyticsLogger.log("Friday_Util", "getEqualizerEnablePrefs = " + value);
        FridayUtils.setStatusInt(value ? 1 : 0, "2330");
        return value;
    }

    /**
     * Commits first, then reports 1 or 0 under the same status key the getter uses, so both paths
     * keep key 2330 consistent.
     */
    public static void setEqualizerEnabledPref(Context context, boolean value) {
        SharedPreferences preference = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("preference_settings.equalizer_enable", value);
        editor.commit();
        AnalyticsLogger.log("Friday_Util", "setEqualizerEnablePrefs = " + value);
        FridayUtils.setStatusInt(value ? 1 : 0, "2330");
    }

    /**
     * Defaults to type 2. The stored int is reported under status key 2329 as a letter through
     * FridayUtils.indexToLetter, not as a number.
     */
    public static int getEqualizerTypePref(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preference_settings", 4);
        int value = preferences.getInt("preference_settings.equalizer_type", 2);
        AnalyticsLogger.log("Friday_Util", "getEqualizerTypePrefs = " + value);
        FridayUtils.setStatusString("2329", FridayUtils.indexToLetter(value));
        return value;
    }

    public static void setEqualizerTypePref(Context context, int value) {
        SharedPreferences preference = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("preference_settings.equalizer_type", value);
        editor.commit();
        AnalyticsLogger.log("Friday_Util", "setEqualizerTypePrefs = " + value);
        FridayUtils.setStatusString("2329", FridayUtils.indexToLetter(value));
    }

    /**
     * Defaults to false and reports 1 or 0 under status key 2319 on every read.
     */
    public static boolean isTouchpadEnablePref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        boolean tpPref = prefs.getBoolean("preference_settings.touchpad_enable", false);
        Logger.logInfo("Friday_Util", "getTouchpadEnablePrefs = " + tpPref);
        FridayUtils.setStatusInt(tpPref ? 1 : 0, "2319");
        return tpPref;
    }

    /**
     * Commits before broadcasting the touchpad-updated action through sendPackageBroadcast, so a
     * receiver that reads this preference in response already sees the new value.
     */
    public static void setTouchpadEnablePref(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("preference_settings.touchpad_enable", value);
        editor.commit();
        Logger.logInfo("Friday_Util", "setTouchpadEnablePrefs = " + value);
        FridayUtils.setStatusInt(value ? 1 : 0, "2319");
        Intent notiIntent = new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED");
        sendPackageBroadcast(context, notiIntent);
    }

    /**
     * The stored option index is reported under status key 2320 after mapping through
     * FridayUtils.mapIndexToCode. The right side uses key 2321 the same way.
     */
    public static int getLeftTouchpadOptionPref(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preference_settings", 4);
        int value = preferences.getInt("preference_settings.touchpad_option_left", 0);
        Logger.logInfo("Friday_Util", "getLeftTouchpadOptionPrefs = " + value);
        FridayUtils.setStatusString("2320", FridayUtils.mapIndexToCode(value));
        return value;
    }

    public static void setLeftTouchpadOptionPref(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("preference_settings.touchpad_option_left", value);
        edit.commit();
        Logger.logInfo("Friday_Util", "setLeftTouchpadOptionPrefs = " + value);
        FridayUtils.setStatusString("2320", FridayUtils.mapIndexToCode(value));
    }

    public static int getRightTouchpadOptionPref(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preference_settings", 4);
        int value = preferences.getInt("preference_settings.touchpad_option_right", 0);
        Logger.logInfo("Friday_Util", "getRightTouchpadOptionPrefs = " + value);
        FridayUtils.setStatusString("2321", FridayUtils.mapIndexToCode(value));
        return value;
    }

    public static void setRightTouchpadOptionPref(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("preference_settings.touchpad_option_right", value);
        editor.commit();
        Logger.logInfo("Friday_Util", "setRightTouchpadOptionPrefs = " + value);
        FridayUtils.setStatusString("2321", FridayUtils.mapIndexToCode(value));
    }

    /**
     * Defaults to true, unlike the touchpad and equalizer flags. Each read reports 1 or 0 under
     * status key 2325.
     */
    public static boolean isAmbientSoundEnabledPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        boolean value = prefs.getBoolean("preference_settings.ambientsound_enable", true);
        FridayUtils.setStatusInt(value ? 1 : 0, "2325");
        return value;
    }

    /**
     * Commits, reports status 2325 and then broadcasts the ambient-sound-updated action inside
     * this app's package, in that order.
     */
    public static void setAmbientSoundEnabledPref(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("preference_settings.ambientsound_enable", value);
        editor.commit();
        AnalyticsLogger.log("Friday_Util", "setAmbientSoundEnablePrefs = " + value);
        FridayUtils.setStatusInt(value ? 1 : 0, "2325");
        Intent notiIntent = new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED");
        sendPackageBroadcast(context, notiIntent);
    }

    /**
     * Status key 2327 receives 1 only when the type is exactly 1. Every other type, including 0
     * and 2, reports 0.
     */
    public static void setAmbientSoundTypePref(ContextWrapper context, int value) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("preference_settings.ambientsound_type", value);
        editor.commit();
        AnalyticsLogger.log("Friday_Util", "setAmbientSoundTypePrefs = " + value);
        FridayUtils.setStatusInt(value == 1 ? 1 : 0, "2327");
    }

    /**
     * Reads the key twice, once for the log and once for the result. It defaults to 2, and the raw
     * number is reported under status key 2326.
     */
    public static int getAmbientSoundVolumePref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        AnalyticsLogger.log("Friday_Util", "getAmbientSoundVolumePrefs = " + prefs.getInt("preference_settings.ambientsound_volume", 2));
        int value = prefs.getInt("preference_settings.ambientsound_volume", 2);
        FridayUtils.setStatusInt(value, "2326");
        return value;
    }

    /**
     * Reports the raw volume under status key 2326, the same value the getter would return right
     * after.
     */
    public static void setAmbientSoundVolumePref(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("preference_settings.ambientsound_volume", value);
        editor.commit();
        AnalyticsLogger.log("Friday_Util", "setAmbientSoundVolumePrefs = " + value);
        FridayUtils.setStatusInt(value, "2326");
    }

    /**
     * Stores the in-band ringtone flag; the log line is written before the commit.
     */
    public static void setInbandRingtoneSupport(Context context, boolean value) {
        SharedPreferences preference = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("preference_settings.inbandringtone_support", value);
        AnalyticsLogger.log("Friday_Util", "setInbandSupprotPrefs = " + value);
        editor.commit();
    }

    /**
     * Returns 1 when no connection status has been stored.
     */
    public static int getMainConnectionStatusPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        int connStatus = prefs.getInt("preference_settings.mainconn_status", 1);
        DebugLog.logInt(connStatus, "getMainConnectionStatusPrefs(): ", "Friday_Util");
        return connStatus;
    }

    /**
     * Only MainService can call this setter, while getMainConnectionStatusPref accepts any
     * context.
     */
    public static void setMainConnectionStatusPref(MainService context, int value) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("preference_settings.mainconn_status", value);
        edit.commit();
        AnalyticsLogger.log("Friday_Util", "setMainConnectionStatusPrefs = " + value);
    }

    /**
     * Returns 1 when no earbud has been stored.
     */
    public static int getExerciseEarbudPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        int value = prefs.getInt("preference_settings.exercise_earbud", 1);
        DebugLog.logInt(value, "getExerciseEarbudPrefs(): ", "Friday_Util");
        return value;
    }

    public static void setExerciseEarbudPref(MainService context, int value) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("preference_settings.exercise_earbud", value);
        edit.commit();
        AnalyticsLogger.log("Friday_Util", "setExerciseEarbudPrefs = " + value);
    }

    /**
     * The left and right mute states are separate int keys in the settings file, each written by
     * its own setter.
     */
    public static void setLeftMuteState(MainService context, int value) {
        DebugLog.logInt(value, "setLeftMuteState(): ", "Friday_Util");
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("preference_settings.left_earbud_mute", value);
        edit.commit();
    }

    public static void setRightMuteState(MainService context, int value) {
        DebugLog.logInt(value, "setRightMuteState(): ", "Friday_Util");
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("preference_settings.right_earbud_mute", value);
        edit.commit();
    }

    /**
     * Stores the service state as an int in the application file, next to the user-connection and
     * device flags.
     */
    public static void setServiceStatePref(Context context, int serviceState) {
        SharedPreferences prefs = context.getSharedPreferences("preference_application", 4);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("preference_application.service_state", serviceState);
        edit.commit();
    }

    /**
     * Written and read only through MainService; the getter returns 0 until this has been called.
     */
    public static void setCompletedDumpDevicePref(MainService context, int value) {
        AnalyticsLogger.log("Friday_Util", "setCompletedDumpDevicePref()" + value);
        SharedPreferences prefs = context.getSharedPreferences("preference_device_log", 4);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("preference_device_log.completed_dump_device", value);
        edit.commit();
    }

    public static int getCompletedDumpDevicePref(MainService context) {
        SharedPreferences prefs = context.getSharedPreferences("preference_device_log", 4);
        int value = prefs.getInt("preference_device_log.completed_dump_device", 0);
        DebugLog.logInt(value, "getCompletedDumpDevicePref(): ", "Friday_Util");
        return value;
    }

    /**
     * Returns the active network's type only when it is 0 or 1. Any other type, or no active
     * network, returns -1. Example: a network of type 1 returns 1, and one of type 7 returns -1.
     */
    public static int getConnectivityStatus() {
        int ret = -1;
        ConnectivityManager connManager = (ConnectivityManager) appContext.getSystemService("connectivity");
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int netType = networkInfo.getType();
            if (netType >= 0 && 1 >= netType) {
                DebugLog.logInt(netType, "getConnectivityStatus :: ", "Friday_Util");
                ret = netType;
            } else {
                Logger.logInfo("Friday_Util", "getConnectivityStatus :: none");
            }
        } else {
            Logger.logInfo("Friday_Util", "getConnectivityStatus :: none");
        }
        return ret;
    }

    /**
     * Gives the same result as getConnectivityStatus, but reads ApplicationClass.appContext
     * directly and logs under a different label.
     */
    public static int getActiveNetworkType() {
        int constantValue = Constants.value;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) ApplicationClass.appContext.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            int netType = activeNetworkInfo.getType();
            if (netType >= 0 && netType <= 1) {
                DebugLog.logInt(netType, "getActiveNetworkInfo :: ", "Friday_Util");
                return netType;
            }
        }
        Logger.logInfo("Friday_Util", "getActiveNetworkInfo :: none");
        return -1;
    }

    /**
     * On API 24 and later takes the first entry of the configuration's locale list through
     * LocaleHelper; before that it uses the single locale field. A null locale is thrown as
     * NullPointerException so it lands in the same catch as any other failure, which returns
     * Locale.US.
     */
    public static Locale getLocale() {
        try {
            Configuration config = ApplicationClass.appContext.getResources().getConfiguration();
            Locale sysLocale = Build.VERSION.SDK_INT >= 24 ? LocaleHelper.firstLocale(config.getLocales()) : config.locale;
            if (sysLocale == null) {
                throw new NullPointerException();
            }
            return sysLocale;
        } catch (Throwable e) {
            Log.e("Friday_Util", "getLocale() : Exception : " + e);
            return Locale.US;
        }
    }

    /**
     * Returns true at once when the driving app's process is running and either car-mode setting
     * is 1. Otherwise returns false for the four clock and incoming-call packages. Otherwise
     * returns true only when the cover is open, the screen is on and the keyguard is unlocked.
     */
    public static boolean isDeviceInUse(Context context, String packageName) {
        int isCarMode;
        int isMultiCarmode;
        // Both car-mode values are read from Secure settings on API 23 and later and from System
        // settings before that. A missing setting reads as 0.
        if (Build.VERSION.SDK_INT >= 23) {
            isCarMode = Settings.Secure.getInt(context.getContentResolver(), "drive_link_setting", 0);
            isMultiCarmode = Settings.Secure.getInt(context.getContentResolver(), "drive_link_multi_setting", 0);
        } else {
            isCarMode = Settings.System.getInt(context.getContentResolver(), "drive_link_setting", 0);
            isMultiCarmode = Settings.System.getInt(context.getContentResolver(), "drive_link_multi_setting", 0);
        }
        Logger.logInfo("Friday_Util", "isCarMode = " + isCarMode);
        Logger.logInfo("Friday_Util", "misCarMode = " + isMultiCarmode);
        Logger.logInfo("Friday_Util", "isDrvingMode = 0");
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        // Only the first process with the driving app's name is examined. If neither car-mode
        // value is 1, the loop stops and the screen checks below still decide.
        List<ActivityManager.RunningAppProcessInfo> runnings = manager.getRunningAppProcesses();
        if (runnings != null) {
            for (ActivityManager.RunningAppProcessInfo info : runnings) {
                if (info.processName.equals("com.sec.android.automotive.drivelink")) {
                    Logger.logInfo("Friday_Util", "PACKAGE_DRIVELINK_KK is running!");
                    if (isCarMode == 1 || isMultiCarmode == 1) {
                        Logger.logInfo("Friday_Util", "is Car MODE!");
                        return true;
                    }
                    break;
                }
            }
        }
        // Returning false here means shouldRelayNotification never holds these packages back for
        // the phone being in use.
        if ("com.samsung.sec.android.clockpackage".equals(packageName) || "com.android.incoming".equals(packageName) || "com.sec.android.app.clockpackage".equals(packageName) || "com.sec.android.app.clockpackagechina".equals(packageName)) {
            return false;
        }
        try {
            Method method = Class.forName("android.view.IWindowManager.Stub").getMethod("isCoverOpen", String.class);
            try {
                method.invoke(Class.forName("android.view.IWindowManager.Stub"), Boolean.TRUE);
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (InvocationTargetException e3) {
                e3.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (ClassNotFoundException e3) {
            e3.printStackTrace();
        }
        Logger.logInfo("Friday_Util", "checkViewCover for KK");
        // A failed initialize, whether an IllegalArgumentException or a ScoverException, leaves
        // isCoverOpened true, so devices without cover support are judged by screen and lock
        // alone.
        Scover scover = new Scover();
        // Without a usable cover package the device counts as uncovered
        boolean isCoverOpened = true;
        boolean isInitialized = true;
        try {
            scover.initialize(context);
        } catch (IllegalArgumentException e) {
            Log.w("Friday_Util", "IllegalArgumentException");
            isInitialized = false;
        } catch (ScoverException e2) {
            int errorCode = e2.errorCode;
            if (errorCode == 0) {
                Logger.logInfo("Friday_Util", "not samsung device");
            } else if (errorCode == 1) {
                Logger.logInfo("Friday_Util", "does not support the cover package");
            } else {
                Log.w("Friday_Util", "unknown error");
            }
            isInitialized = false;
        }
        if (isInitialized) {
            Logger.logInfo("Friday_Util", "checkViewCover in KK");
            ScoverManager scoverManager = new ScoverManager(context);
            ScoverState coverState = scoverManager.getCoverState();
            // After a successful initialize, a null state counts as covered. This differs from a
            // failed initialize, which counts as open.
            if (coverState != null) {
                Logger.logInfo("Friday_Util", "CoverType :: " + coverState.getType());
                Logger.logInfo("Friday_Util", "CoverOpen :: " + coverState.getSwitchState());
                if (!coverState.getSwitchState()) {
                    Logger.logInfo("Friday_Util", "cover");
                    isCoverOpened = false;
                } else {
                    isCoverOpened = coverState.getSwitchState();
                }
            } else {
                Log.e("Friday_Util", "[isCoverOpenKK] mScoverState is null");
                isCoverOpened = false;
            }
        }
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        KeyguardManager myKM = (KeyguardManager) context.getSystemService("keyguard");
        StringBuilder builder = new StringBuilder("isDeviceActive()-isKeyguardLocked:");
        builder.append(myKM.isKeyguardLocked());
        builder.append("_isScreenOn:").append(powerManager.isScreenOn());
        builder.append("_isCoverOpen:");
        DebugLog.logBuilderBoolean(builder, isCoverOpened, "Friday_Util");
        // All three conditions must hold. Example: screen on and keyguard unlocked with the cover
        // closed gives false.
        if (isCoverOpened && powerManager.isScreenOn() && !myKM.isKeyguardLocked()) {
            Logger.logInfo("Friday_Util", "DEVICE IS AWAKE AND UNLOCKED AND UNCOVER :: ACTIVE");
            return true;
        }
        Logger.logInfo("Friday_Util", "INACTIVE");
        return false;
    }

    /**
     * callState starts at 0 and stays 0 when Logger.checkPermission does not return 0 for the
     * phone-state permission or when the query throws. A missing permission therefore reads as no
     * call. Any non-zero state counts as active.
     */
    public static boolean isCallActive(Context context) {
        TelephonyManager callStateMgr = (TelephonyManager) context.getSystemService("phone");
        int callState = 0;
        PermissionHelper.getInstance().getClass();
        if (Logger.checkPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
            try {
                // On API 31 and later the permission is checked again and the subscription-scoped
                // call state is read. Older releases use getCallState.
                if (Build.VERSION.SDK_INT >= 31) {
                    if (Logger.checkPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                        callState = callStateMgr.getCallStateForSubscription();
                    } else {
                        return false;
                    }
                } else {
                    callState = callStateMgr.getCallState();
                }
            } catch (Exception e) {
                e.printStackTrace();
                callState = 0;
            }
        }
        if (callState != 0) {
            return true;
        }
        return false;
    }

    /**
     * Finds the paired device whose address matches the stored address, ignoring case, and asks
     * the headset proxy held in MainService.mBluetoothHeadset whether its audio is connected. The
     * result is false when the address is empty, there is no adapter, nothing matches, the proxy
     * is null or the query throws.
     */
    public static boolean isHeadsetAudioConnected(Context context) {
        String bluetoothAddress = getBTAddressPref(context);
        BluetoothHeadset mBluetoothHeadsetTmp = MainService.mBluetoothHeadset;
        BluetoothDevice bluetoothDevice = null;
        if (!TextUtils.isEmpty(bluetoothAddress) && BluetoothAdapter.getDefaultAdapter() != null) {
            Set<BluetoothDevice> pairedDevices = BluetoothUtil.getBondedDevices();
            if (pairedDevices != null) {
                for (BluetoothDevice pairedDevice : pairedDevices) {
                    if (bluetoothAddress.equalsIgnoreCase(pairedDevice.getAddress())) {
                        bluetoothDevice = pairedDevice;
                        break;
                    }
                }
            }
        }
        boolean isConnected = false;
        if (mBluetoothHeadsetTmp != null && bluetoothDevice != null) {
            boolean audioConnected;
            try {
                audioConnected = mBluetoothHeadsetTmp.isAudioConnected(bluetoothDevice);
            } catch (Throwable e) {
                AnalyticsPageNames.logException(e);
                audioConnected = false;
            }
            if (audioConnected) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    /**
     * Short-circuits, so the paired-device scan in isHeadsetAudioConnected runs only when no call
     * is active.
     */
    public static boolean isCallOrHeadsetAudioActive(Context context) {
        return isCallActive(context) || isHeadsetAudioConnected(context);
    }

    /**
     * Writes the global caller-id reading setting only when isCallerNameSpeechSupported reports it
     * usable. Any exception from the write is printed and dropped, so the caller cannot tell
     * whether the value was stored.
     */
    public static void setCallReadCallerId(int value) {
        if (!isCallerNameSpeechSupported()) {
            return;
        }
        try {
            Settings.Global.putInt(appContext.getContentResolver(), "call_read_caller_id", value);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Defaults to true, so repeating stays on until setIncomingCallRepeat stores false.
     */
    public static boolean getIncomingCallRepeat(Context context) {
        SharedPreferences pref = context.getSharedPreferences("preference_tts", 4);
        boolean isEnable = pref.getBoolean("preference_tts.incomingcall_repeat", true);
        DebugLog.logBoolean("getIncomingCallRepeat(): ", isEnable, "Friday_Util");
        return isEnable;
    }

    public static void setIncomingCallRepeat(AppCompatActivityBase activity, boolean isEnable) {
        SharedPreferences preferences = activity.getSharedPreferences("preference_tts", 4);
        DebugLog.logBoolean("setIncomingCallRepeat(): ", isEnable, "Friday_Util");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("preference_tts.incomingcall_repeat", isEnable);
        editor.commit();
    }

    /**
     * Creates a TextToSpeech instance only to list the installed engines, then shuts it down.
     * Voice notification is stored as unsupported only when the country-code system property is
     * one of three regions and one fixed engine package is absent. Example: "CN" without that
     * engine stores false; "US" stores true whatever engines exist.
     */
    public static void checkVoiceNotificationSupported(Context context) {
        boolean isSmtEngineSupportable = false;
        Logger.logInfo("Friday_Util", "checkVoiceNotificationSupported()");
        TextToSpeech mTTSEngine = new TextToSpeech(context, null);
        final String iso_country_code = SystemPropertyReader.get("ro.csc.countryiso_code");
        AnalyticsLogger.log("Friday_Util", "checkVoiceNotificationSupported():iso_country_code = " + iso_country_code);
        Iterator<TextToSpeech.EngineInfo> it = mTTSEngine.getEngines().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TextToSpeech.EngineInfo info = it.next();
            String engName = info.name.toString();
            AnalyticsLogger.log("Friday_Util", "checkVoiceNotificationSupported():engName = " + engName);
            // The scan stops at the first engine whose name matches, so engines listed after it
            // are not logged.
            if ("com.samsung.SMT".equals(engName)) {
                isSmtEngineSupportable = true;
                break;
            }
        }
        mTTSEngine.shutdown();
        if (("CN".equals(iso_country_code) || "TW".equals(iso_country_code) || "HK".equals(iso_country_code)) && !isSmtEngineSupportable) {
            setVoiceNotificationSupported(context, false);
            Log.i("Friday_Util", "checkVoiceNotificationSupported, not supported!");
            return;
        }
        setVoiceNotificationSupported(context, true);
    }

    /**
     * Defaults to false, so shouldRelayNotification relays nothing until
     * checkVoiceNotificationSupported or setVoiceNotificationSupported has stored true.
     */
    public static boolean isVoiceNotificationSupported(Context context) {
        boolean isSupport;
        SharedPreferences pref = context.getSharedPreferences("preference_voice_notification", 4);
        isSupport = pref.getBoolean("preference_voice_notification.supported", false);
        DebugLog.logBoolean("getVoiceNotificationSupported:: supported = ", isSupport, "Friday_Util");
        return isSupport;
    }

    public static void setVoiceNotificationSupported(Context context, boolean isSupported) {
        AnalyticsLogger.log("Friday_Util", "setVoiceNotificationSupported:: value =" + isSupported);
        SharedPreferences prefs = context.getSharedPreferences("preference_voice_notification", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("preference_voice_notification.supported", isSupported);
        editor.commit();
    }

    /**
     * The setting defaults to true. Each call reports 1 or 0 under status key 6603, and
     * shouldRelayNotification calls this every time it runs.
     */
    public static boolean isVoiceNotificationSettingOn(Context context) {
        boolean isSetting;
        SharedPreferences pref = context.getSharedPreferences("preference_voice_notification", 4);
        isSetting = pref.getBoolean("preference_voice_notification.setting", true);
        int i = 0;
        if (isSetting) {
            i = 1;
        }
        FridayUtils.setStatusInt(i, "6603");
        return isSetting;
    }

    /**
     * Defaults to true. isIgnored ^ true is the negation, so status key 6653 gets 1 when not
     * ignored and 0 when ignored.
     */
    public static boolean isVoiceNotificationIgnored(Context context) {
        boolean isIgnored;
        SharedPreferences pref = context.getSharedPreferences("preference_voice_notification", 4);
        isIgnored = pref.getBoolean("preference_voice_notification.ignore", true);
        AnalyticsLogger.log("Friday_Util", "isVnIgnoreEnable:: ignore =" + isIgnored);
        FridayUtils.setStatusInt(isIgnored ^ true ? 1 : 0, "6653");
        return isIgnored;
    }

    /**
     * Reports under status 6653 with the same inversion as the getter, so the status keeps the
     * same meaning whichever method ran last.
     */
    public static void setVoiceNotificationIgnored(Context context, boolean ignored) {
        AnalyticsLogger.log("Friday_Util", "setVnIgnoreEnable:: value =" + ignored);
        SharedPreferences prefs = context.getSharedPreferences("preference_voice_notification", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("preference_voice_notification.ignore", ignored);
        editor.commit();
        FridayUtils.setStatusInt(ignored ^ true ? 1 : 0, "6653");
    }

    /**
     * Stores the chosen language string in the voice-notification file.
     */
    public static void setVoiceNotificationLanguage(Context context, String language) {
        SharedPreferences prefs = context.getSharedPreferences("preference_voice_notification", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("preference_voice_notification.language", language);
        editor.commit();
    }

    /**
     * Returns null when no locale has been stored, unlike most string getters here, which default
     * to an empty string.
     */
    public static String getLocaleValue(Context context) {
        SharedPreferences pref = context.getSharedPreferences("preference_locale", 4);
        String locale = pref.getString("preference_locale.value", null);
        return locale;
    }

    public static void setLocale(Context context, String value) {
        SharedPreferences preference = context.getSharedPreferences("preference_locale", 4);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("preference_locale.value", value);
        editor.commit();
    }

    /**
     * Defaults to false. setTwsStatus is restricted to MainService callers.
     */
    public static boolean getTwsStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        boolean twsPref = prefs.getBoolean("preference_settings.tws_status", false);
        DebugLog.logBoolean("getTWSStatusPrefs(): ", twsPref, "Friday_Util");
        return twsPref;
    }

    public static void setTwsStatus(MainService context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("preference_settings.tws_status", value);
        editor.commit();
        AnalyticsLogger.log("Friday_Util", "setTWSStatusPrefs = " + value);
    }

    /**
     * Defaults to true; the setter below accepts any ContextWrapper for the same key.
     */
    public static boolean getSeamlessConnectionPrefs(AppCompatActivityBase context) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        boolean pref = prefs.getBoolean("preference_settings.seamless_connection", true);
        AnalyticsLogger.log("Friday_Util", "getSeamlessConnectionPrefs = " + pref);
        return pref;
    }

    public static void setSeamlessConnectionPrefs(ContextWrapper context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("preference_settings.seamless_connection", value);
        editor.commit();
        AnalyticsLogger.log("Friday_Util", "setSeamlessConnectionPrefs = " + value);
    }

    /**
     * Uses apply rather than commit, unlike the rest of this class. The disk write finishes in the
     * background, while a read in the same process right after already sees false.
     */
    public static void resetSeamlessConnectionCardAgain() {
        SharedPreferences preference = ApplicationClass.appContext.getSharedPreferences("preference_seamless_connection", 4);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("preference_seamless_connection.seamless_connection_card_show_again", false);
        editor.apply();
        Logger.logInfo("Friday_Util", "setSeamlessConnectionCardAgain(): false");
    }

    /**
     * Compares an integer system property with the fixed threshold 80000. Example: 80000 gives
     * true and 70100 gives false.
     */
    public static boolean isOneUiVersionSupported() {
        int oneUIVersion = SystemPropertyReader.getInt("ro.build.version.oneui");
        Log.i("Friday_Util", "isSupportOneUIVersion oneUIVersion: " + oneUIVersion + " version check: 80000");
        if (oneUIVersion >= 80000) {
            return true;
        }
        return false;
    }

    /**
     * An empty name, a missing service or a missing task list is raised as an exception so that a
     * single catch logs it; Errors are logged the same way. Only the first recent task whose base
     * intent's package matches is removed through TaskInfoHelper, then the method returns.
     */
    public static void removeTaskHistory(String pkgName) {
        DebugLog.logString("removeTaskHistory() : ", pkgName, "Friday_Util");
        try {
            if (TextUtils.isEmpty(pkgName)) {
                throw new Exception("pkgName is empty");
            }
            ActivityManager activityManager = (ActivityManager) ApplicationClass.appContext.getSystemService("activity");
            if (activityManager == null) {
                throw new Exception("activityManager == null");
            }
            List<ActivityManager.RecentTaskInfo> tasks = activityManager.getRecentTasks(Integer.MAX_VALUE, 2);
            if (tasks == null) {
                throw new Exception("tasks == null");
            }
            for (ActivityManager.RecentTaskInfo task : tasks) {
                // A task whose base intent has no component throws NullPointerException here. The
                // outer catch logs it, which ends the scan.
                if (pkgName.equals(task.baseIntent.getComponent().getPackageName())) {
                    Logger.logInfo("Friday_Util", "proxyRemoveTask() : " + pkgName);
                    TaskInfoHelper.removeTask(activityManager, task.persistentId);
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("Friday_Util", "removeTaskHistory() : Exception : " + e);
        } catch (Error e2) {
            Log.e("Friday_Util", "removeTaskHistory() : Exception : " + e2);
        }
    }

    /**
     * A missing setting reads as -1. The result is true when the value is 1 on any release, or 0
     * on API 28 and later. Example: API 27 with 0 gives false, API 30 with 0 gives true, and a
     * missing setting gives false.
     */
    public static boolean isCallerNameSpeechSupported() {
        int state = Settings.Global.getInt(appContext.getContentResolver(), "call_read_caller_id", -1);
        boolean isSupportSpeakCallerName = (Build.VERSION.SDK_INT >= 28 && state == 0) || state == 1;
        DebugLog.logBoolean("isSupportSpeakCallerName : ", isSupportSpeakCallerName, "Friday_Util");
        return isSupportSpeakCallerName;
    }

    /**
     * Enabled only when the value is exactly 1. Absent (-1) or 0 reads as disabled.
     */
    public static boolean isCallerNameReadEnabled() {
        int state = Settings.Global.getInt(appContext.getContentResolver(), "call_read_caller_id", -1);
        return state == 1;
    }

    /**
     * Uses a key without the file-name prefix the other keys in this file carry.
     */
    public static void setNotiCheckCountPrefs(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences("preference_voice_notification", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("preference_vn_check_count", value);
        editor.commit();
        AnalyticsLogger.log("Friday_Util", "setNotiCheckCountPrefs = " + value);
    }

    /**
     * Returns "none_wearing" when nothing has been stored. The ambient wearing status below uses
     * its own key with the same default.
     */
    public static String getWearingDetectionPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        String value = prefs.getString("preference_settings.wearing_status", "none_wearing");
        DebugLog.logString("getWearingDetectionPrefs(): ", value, "Friday_Util");
        return value;
    }

    public static void setWearingDetectionStatusPrefs(MainService context, String value) {
        DebugLog.logString("setWearingDetectionStatusPrefs(): ", value, "Friday_Util");
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("preference_settings.wearing_status", value);
        editor.commit();
    }

    public static String getAmbientWearingStatusPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        String value = prefs.getString("preference_settings.ambient_wearing_status", "none_wearing");
        DebugLog.logString("getAmbientWearingDetectionPrefs(): ", value, "Friday_Util");
        return value;
    }

    public static void setAmbientWearingStatusPrefs(MainService context, String value) {
        DebugLog.logString("setAmbientWearingDetectionPrefs(): ", value, "Friday_Util");
        SharedPreferences prefs = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("preference_settings.ambient_wearing_status", value);
        editor.commit();
    }

    /**
     * Returns "L" when no device type has been stored.
     */
    public static String getDeviceTypePref(MainService context) {
        SharedPreferences preferences = context.getSharedPreferences("preference_device_log", 4);
        String deviceType = preferences.getString("preference_device_log.device_type", "L");
        DebugLog.logString("getDeviceTypeePref(): ", deviceType, "Friday_Util");
        return deviceType;
    }

    public static void setDeviceTypePref(MainService context, String deviceType) {
        AnalyticsLogger.log("Friday_Util", "setDeviceTypeePref()".concat(deviceType));
        SharedPreferences preferences = context.getSharedPreferences("preference_device_log", 4);
        SharedPreferences.Editor editorDeviceInfo = preferences.edit();
        editorDeviceInfo.putString("preference_device_log.device_type", deviceType);
        editorDeviceInfo.commit();
    }

    /**
     * Defaults to false. setUserConnectionState writes the same key from MainTabActivity.
     */
    public static boolean isUserConnected(Application context) {
        AnalyticsLogger.log("Friday_Util", "getUserConnectionState() :: ");
        SharedPreferences pref = context.getSharedPreferences("preference_application", 4);
        boolean userState = pref.getBoolean("preference_application.user_connection", false);
        DebugLog.logBoolean("APPLICATION_USER_CONNECTION() :: ", userState, "Friday_Util");
        return userState;
    }

    public static boolean isDeviceEnabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences("preference_application", 4);
        boolean deviceState = pref.getBoolean("preference_application.samsung_device", false);
        DebugLog.logBoolean("isDeviceEnable() :: ", deviceState, "Friday_Util");
        return deviceState;
    }

    /**
     * Decides per app whether its notifications are enabled. False without notification-listener
     * access or without the permissions the app needs. Otherwise a stored "on" enables it, and a
     * listed app with nothing stored is enabled by default. Example: a listed package never stored
     * gives true, an unlisted package never stored gives false, and a stored "off" gives false.
     */
    public static boolean isAppNotificationEnabled(Context context, String packageName) {
        // Normalized first, so both clock package names resolve to the same stored entry written
        // by setEnabledApplication.
        String packageName2 = switchPackageName(packageName);
        Map<String, ?> map = (HashMap<String, ?>) context.getSharedPreferences("preference_vn_app_enable", 4).getAll();
        Context context2 = appContext;
        if (!isNotificationAccessGranted(context2)) {
            return false;
        }
        AppListManager.init(context2);
        // The fourth entry of AppListManager.appList requires calendar read permission; without it
        // the app counts as disabled whatever is stored.
        if (packageName2.equals(AppListManager.appList[3])) {
            PermissionHelper.getInstance().getClass();
            if (Logger.checkPermission(context2, "android.permission.READ_CALENDAR") != 0) {
                return false;
            }
        }
        // The "missed call" pseudo-package requires all three phone, contacts and call-log
        // permissions, checked together through PermissionHelper.hasPermissions.
        if (packageName2.equals("missed call")) {
            PermissionHelper permissionHelper = PermissionHelper.getInstance();
            String[] permissions = {"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG"};
            permissionHelper.getClass();
            if (!PermissionHelper.hasPermissions(context2, permissions)) {
                return false;
            }
        }
        // Only the exact string "on" counts as enabled; any other stored value counts as disabled.
        boolean isEnabled = map.containsKey(packageName2) && map.get(packageName2).equals("on");
        boolean result = true;
        // When caller-name speech is supported, the first list entry follows the global
        // caller-name setting instead of its stored value.
        if (isCallerNameSpeechSupported()) {
            AppListManager.init(context);
            if (packageName2.equals(AppListManager.appList[0])) {
                isEnabled = isCallerNameReadEnabled();
            }
        }
        // Scans the app list for the package. Reaching the end, because the package is unlisted or
        // already has a stored value, uses isEnabled. Breaking out early leaves result true, the
        // default for a listed app with nothing stored.
        int i = 0;
        while (true) {
            AppListManager.init(context);
            if (i >= AppListManager.appList.length) {
                result = isEnabled;
                break;
            }
            AppListManager.init(context);
            if (!packageName2.equals(AppListManager.appList[i]) || map.get(packageName2) != null) {
                i++;
                continue;
            }
            // A listed app without a stored value is enabled by default
            if (isCallerNameSpeechSupported()) {
                AppListManager.init(context);
                if (packageName2.equals(AppListManager.appList[0])) {
                    result = isCallerNameReadEnabled();
                }
            }
            break;
        }
        AnalyticsLogger.log("Friday_Util", "isAppNotificationEnabled:: " + packageName2 + " is " + result);
        return result;
    }

    /**
     * Returns "full_description" when the stored option for the normalized package says so, or
     * when nothing is stored for the incoming-call package. Every other case returns "app_name".
     */
    public static String getAppDescriptionKey(Context context, String packageName) {
        String packageName2 = switchPackageName(packageName);
        SharedPreferences options = context.getSharedPreferences("preference_vn_app_details", 4);
        String result = "app_name";
        if (options != null) {
            Map<String, ?> allOptions = (HashMap<String, ?>) options.getAll();
            if (allOptions.containsKey(packageName2) && allOptions.get(packageName2).equals("full_description")) {
                result = "full_description";
            }
            if (!allOptions.containsKey(packageName2) && "com.android.incoming".equals(packageName2)) {
                result = "full_description";
            }
        }
        return result;
    }

    /**
     * Searches the enabled accessibility services setting for any of three screen-reader service
     * class names, ignoring case. The dots in the patterns are unescaped, so each also matches any
     * single character. A null setting gives false.
     */
    public static boolean isTalkBackEnabled() {
        boolean talkBackFound = false;
        String serviceString = Settings.Secure.getString(ApplicationClass.appContext.getContentResolver(), "enabled_accessibility_services");
        if (serviceString != null && (serviceString.matches("(?i).*com.samsung.android.app.talkback.TalkBackService.*") || serviceString.matches("(?i).*com.google.android.marvin.talkback.TalkBackService.*") || serviceString.matches("(?i).*com.samsung.android.marvin.talkback.TalkBackService.*"))) {
            talkBackFound = true;
        }
        DebugLog.logBoolean("isTalkBackEnabled: ", talkBackFound, "Friday_Util");
        return talkBackFound;
    }

    /**
     * A linear scan with unboxing. Example: 97 gives true and 100 gives false.
     */
    public static boolean isValidCode(int value) {
        for (int i = 0; i < 5; i++) {
            if (validCodes[i].intValue() == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a running process has exactly this app's package name and importance 100. A
     * secondary process whose name carries a suffix does not match.
     */
    public static boolean isAppInForeground() {
        Context context = appContext;
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        if (processInfos != null) {
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.importance == 100 && processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches by class name across every service that getRunningServices returns. Entries that are
     * null are skipped, and the first match ends the scan.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        if (manager != null) {
            List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
            if (runningServices != null) {
                for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
                    if (serviceInfo != null) {
                        String usingServiceNameString = serviceInfo.service.getClassName();
                        if (serviceClassName.equals(usingServiceNameString)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps one alternate clock package name to the canonical one. Every other value, including
     * null, passes through unchanged.
     */
    public static String switchPackageName(String packageName) {
        if ("com.samsung.sec.android.clockpackage".equals(packageName)) {
            AnalyticsLogger.log("Friday_Util", "swtichPackageName::for alram");
            packageName = "com.sec.android.app.clockpackage";
        }
        return packageName;
    }

    /**
     * Returns at once on API 27 and later. Earlier releases append this app's listener component
     * to the colon-separated secure setting, or set it alone when the setting is null or empty.
     * The write is skipped when the component is already present. Example: "a/b" becomes "a/b:"
     * followed by the component.
     */
    public static void enableNotificationService(Context context) {
        Logger.logInfo("Friday_Util", "enableNotificationService:: NLS/ACCESSIBILITY");
        if (Build.VERSION.SDK_INT >= 27) {
            return;
        }
        Logger.logInfo("Friday_Util", "setNotificationListenerService enable");
        ContentResolver contentResolver = context.getContentResolver();
        String enabledListenersKey = NotificationSettings.enabledListenersKey;
        String enabledListeners = Settings.Secure.getString(contentResolver, enabledListenersKey);
        DebugLog.logString("Before set, notiAccessSet ", enabledListeners, "Friday_Util");
        boolean isSetNotiAccess = true;
        if (enabledListeners != null) {
            if (enabledListeners.contains("com.samsung.accessory.fridaymgr/com.samsung.accessory.friday.service.SysNotificationListener")) {
                isSetNotiAccess = false;
            } else if (enabledListeners.length() > 0) {
                enabledListeners = enabledListeners.concat(":com.samsung.accessory.fridaymgr/com.samsung.accessory.friday.service.SysNotificationListener");
            } else {
                enabledListeners = "com.samsung.accessory.fridaymgr/com.samsung.accessory.friday.service.SysNotificationListener";
            }
        } else {
            enabledListeners = "com.samsung.accessory.fridaymgr/com.samsung.accessory.friday.service.SysNotificationListener";
        }
        if (isSetNotiAccess) {
            Settings.Secure.putString(context.getContentResolver(), enabledListenersKey, enabledListeners);
            Logger.logInfo("Friday_Util", "After set, notificationAccessSetting " + enabledListeners);
        }
    }

    /**
     * API 27 and later: the listener setting is parsed into package names and this app's package
     * is looked up. API 18 to 26: the raw setting must contain the listener component. Below 18 it
     * returns true.
     */
    public static boolean isNotificationAccessGranted(Context context) {
        boolean mRet = false;
        Logger.logInfo("Friday_Util", "isAccessibilityON() sdk ver : " + getSdkVersion());
        if (getSdkVersion() >= 27) {
            String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            Set<String> enabledPackages;
            // Re-parse the listener setting only when it changed since the last call
            synchronized (ListenerCache.lock) {
                // A null setting keeps the previous cache. split with -1 keeps empty parts, which
                // unflattenFromString turns into null, so they are skipped.
                if (enabledListeners != null && !enabledListeners.equals(ListenerCache.enabledListeners)) {
                    String[] components = enabledListeners.split(":", -1);
                    HashSet<String> packages = new HashSet<>(components.length);
                    for (String component : components) {
                        ComponentName componentName = ComponentName.unflattenFromString(component);
                        if (componentName != null) {
                            packages.add(componentName.getPackageName());
                        }
                    }
                    // A new set replaces the cached one instead of being changed in place, so the
                    // reference taken under the lock can be iterated after the lock is released.
                    ListenerCache.enabledPackages = packages;
                    ListenerCache.enabledListeners = enabledListeners;
                }
                enabledPackages = ListenerCache.enabledPackages;
            }
            String packageName = context.getPackageName();
            for (String enabledPackage : enabledPackages) {
                DebugLog.logString("EnabledListenerPackage = ", enabledPackage, "Friday_Util");
                if (enabledPackage != null && enabledPackage.equals(packageName)) {
                    mRet = true;
                    break;
                }
            }
            return mRet;
        }
        if (getSdkVersion() >= 18) {
            String notiAccessSet = Settings.Secure.getString(context.getContentResolver(), NotificationSettings.enabledListenersKey);
            DebugLog.logString("Before set, notiAccessSet ", notiAccessSet, "Friday_Util");
            if (notiAccessSet == null || !notiAccessSet.contains("com.samsung.accessory.fridaymgr/com.samsung.accessory.friday.service.SysNotificationListener")) {
                return false;
            }
        }
        return true;
    }

    public static void setDeviceEnabled(Context context, boolean value) {
        AnalyticsLogger.log("Friday_Util", "setDeviceEnable() :: " + value);
        SharedPreferences pref = context.getSharedPreferences("preference_application", 4);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("preference_application.samsung_device", value);
        editor.commit();
    }

    public static void setUserConnectionState(MainTabActivity activity, boolean value) {
        AnalyticsLogger.log("Friday_Util", "setUserConnectionState() :: " + value);
        SharedPreferences preference = activity.getSharedPreferences("preference_application", 4);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("preference_application.user_connection", value);
        editor.commit();
    }

    /**
     * Stores the value under the normalized package name as the key itself.
     * isAppNotificationEnabled treats exactly "on" as enabled.
     */
    public static void setEnabledApplication(AppCompatActivityBase activity, String packageName, String value) {
        AnalyticsLogger.log("Friday_Util", "setEnabledApplication:: value = ".concat(value));
        String packageName2 = switchPackageName(packageName);
        SharedPreferences preference = activity.getSharedPreferences("preference_vn_app_enable", 4);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(packageName2, value);
        editor.commit();
    }

    /**
     * The Boolean is unboxed by putBoolean, so passing null throws instead of storing anything.
     */
    public static void setOnceOobeTip(Context mContext, Boolean bool) {
        Logger.logInfo("Friday_Util", "setOnceOobeTip(): " + bool);
        SharedPreferences preferences = mContext.getSharedPreferences("preference_firstconnection", 4);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("preference_first_oobe_tip", bool);
        editor.commit();
    }

    /**
     * Matches the address exactly, including case, unlike the case-insensitive match in
     * isHeadsetAudioConnected. Returns null when nothing is paired or no device matches.
     */
    public static BluetoothDevice getPairedBluetoothDevice(String deviceId) {
        Logger.logInfo("Friday_Util", "getBluetoothDevice = " + maskAddress(deviceId));
        Set<BluetoothDevice> pairedDevicesList = BluetoothUtil.getBondedDevices();
        if (pairedDevicesList != null && pairedDevicesList.size() > 0) {
            for (BluetoothDevice pairedDevice : pairedDevicesList) {
                if (pairedDevice.getAddress().equals(deviceId)) {
                    Logger.logInfo("Friday_Util", "isPaired, return BluetoothDevice()");
                    return pairedDevice;
                }
            }
            return null;
        }
        return null;
    }

    // Hides the middle octets of a Bluetooth address outside debug builds
    public static String maskAddress(String bdAddr) {
        if (ApplicationClass.isDebuggable) {
            return bdAddr;
        }
        if (TextUtils.isEmpty(bdAddr)) {
            return "";
        }
        // Positions 3, 4, 6, 7, 9 and 10 are the second, third and fourth two-character groups of
        // a colon-separated address: "AA:BB:CC:DD:EE:FF" becomes "AA:xx:xx:xx:EE:FF". The input
        // needs at least 11 characters, since setCharAt throws on a shorter non-empty string.
        StringBuilder sb = new StringBuilder(bdAddr);
        sb.setCharAt(3, 'x');
        sb.setCharAt(4, 'x');
        sb.setCharAt(6, 'x');
        sb.setCharAt(7, 'x');
        sb.setCharAt(9, 'x');
        sb.setCharAt(10, 'x');
        return sb.toString();
    }

    /**
     * Debug builds and empty input go through DebugLog.logAndReturn with the markers. Otherwise
     * the first seven characters are dropped: "ABCDEFGHIJK" gives "<< HIJK >>". Input of seven
     * characters or fewer gives the fixed invalid text.
     */
    public static String formatSerialNumber(String bdAddr) {
        if (ApplicationClass.isDebuggable || TextUtils.isEmpty(bdAddr)) {
            return DebugLog.logAndReturn("<< ", bdAddr, " >>");
        }
        StringBuilder sb = new StringBuilder(bdAddr);
        if (sb.length() > 7) {
            return "<< " + sb.substring(7) + " >>";
        }
        return "INVALID SERIAL NUMBER";
    }

    /**
     * Stores the audio-effect flag in the settings file under a key that does not carry the file's
     * usual prefix.
     */
    public static void setDolbySoundEnabled(Context context, boolean isChecked) {
        DebugLog.logBoolean("setDolbySoundEnabled() >> value :", isChecked, "Friday_Util");
        SharedPreferences pref = context.getSharedPreferences("preference_settings", 4);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("com.samsung.accessory.friday.service.dolbysound_enabled", isChecked);
        editor.commit();
    }

    /**
     * Requires both isSamsungDevice and the floating feature flag, so the two models excluded
     * there get false whatever the flag says.
     */
    public static boolean isDolbyAudioSupported() {
        if (isSamsungDevice() && FloatingFeatureHelper.getInstance().isSupported("SEC_FLOATING_FEATURE_MMFW_SUPPORT_DOLBY_AUDIO")) {
            Logger.logInfo("Friday_Util", "DOLBY_AUDIO Feature is exist");
            return true;
        }
        Logger.logInfo("Friday_Util", "DOLBY_AUDIO Feature is not exist");
        return false;
    }

    /**
     * Same two-part test as isDolbyAudioSupported, with the wireless power-sharing feature flag.
     */
    public static boolean isPowerSharingSupported() {
        if (isSamsungDevice() && FloatingFeatureHelper.getInstance().isSupported("SEC_FLOATING_FEATURE_BATTERY_SUPPORT_WIRELESS_TX")) {
            Logger.logInfo("Friday_Util", "POWER SHARING Feature is exist");
            return true;
        }
        Logger.logInfo("Friday_Util", "POWER SHARING Feature is not exist");
        return false;
    }

    /**
     * Plain lexicographic String comparison with a fixed version string, character by character.
     * Example: "R170XXU0ASD1" passes because 'D' follows 'C' at the eleventh character. A null
     * version, meaning never stored, gives false.
     */
    public static boolean isDeviceSwVersionAtLeastR170(Context context) {
        String deviceSwVersion = getDeviceSwVersion(context);
        return deviceSwVersion != null && deviceSwVersion.compareTo("R170XXU0ASC2") >= 0;
    }

    /**
     * Commits the flag and then broadcasts the new value in the update_is_available extra, so the
     * stored flag already matches when the broadcast goes out.
     */
    public static void setAppUpdateAvailable(boolean isAvailable) {
        DebugLog.logBoolean("setAppUpdateIsAvailable(): ", isAvailable, "Friday_Util");
        SharedPreferences pref = ApplicationClass.appContext.getSharedPreferences("preference_app_update", 4);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("preference_app_update.update_is_available", isAvailable);
        editor.commit();
        Intent intent = new Intent("com.samsung.accessory.friday.service.action.APP_UPDATE_AVAILABLE");
        intent.putExtra("update_is_available", isAvailable);
        appContext.sendBroadcast(intent);
    }

    /**
     * Limits delivery to this app's package and to receivers holding the signature permission. The
     * passed intent is modified in place.
     */
    public static void sendPackageBroadcast(Context context, Intent intent) {
        intent.setPackage("com.samsung.accessory.fridaymgr");
        context.sendBroadcast(intent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
    }

    /**
     * Finds the paired device by exact address and reads its alias through reflection, trying
     * semGetAlias first and falling back to getAlias. The lookup runs twice, once for the log and
     * once for the result. Returns "No Name" when no device matches, but null when a device
     * matches and both alias methods fail.
     */
    public static String getDeviceAliasName(String deviceId) {
        Logger.logInfo("Friday_Util", "getDeviceAliasName()::deviceId = " + maskAddress(deviceId));
        Set<BluetoothDevice> pairedDevicesList = BluetoothUtil.getBondedDevices();
        if (pairedDevicesList != null && pairedDevicesList.size() > 0) {
            for (BluetoothDevice pairedDevice : pairedDevicesList) {
                Logger.logInfo("Friday_Util", "isPaired(), founded deviceID = " + maskAddress(pairedDevice.getAddress()));
                if (pairedDevice.getAddress().equals(deviceId)) {
                    StringBuilder builder = new StringBuilder("isPaired(), founded deviceAliasName = ");
                    String loggedAliasName;
                    try {
                        loggedAliasName = (String) BluetoothDevice.class.getMethod("semGetAlias").invoke(pairedDevice);
                    } catch (Throwable e) {
                        AnalyticsPageNames.logException(e);
                        loggedAliasName = null;
                    }
                    if (loggedAliasName == null) {
                        try {
                            loggedAliasName = (String) BluetoothDevice.class.getMethod("getAlias").invoke(pairedDevice);
                        } catch (Throwable e) {
                            AnalyticsPageNames.logException(e);
                            loggedAliasName = null;
                        }
                    }
                    Logger.logInfo("Friday_Util", builder.append(loggedAliasName).toString());
                    String deviceAliasName;
                    try {
                        deviceAliasName = (String) BluetoothDevice.class.getMethod("semGetAlias").invoke(pairedDevice);
                    } catch (Throwable e) {
                        AnalyticsPageNames.logException(e);
                        deviceAliasName = null;
                    }
                    if (deviceAliasName == null) {
                        try {
                            deviceAliasName = (String) BluetoothDevice.class.getMethod("getAlias").invoke(pairedDevice);
                        } catch (Throwable e) {
                            AnalyticsPageNames.logException(e);
                            deviceAliasName = null;
                        }
                    }
                    return deviceAliasName;
                }
            }
            return "No Name";
        }
        return "No Name";
    }

    /**
     * Same exact-address search as getDeviceAliasName, reading getName twice. Returns "No Name"
     * when nothing matches, and null when the name read throws or the device reports no name.
     */
    public static String getDeviceName(String deviceId) {
        Logger.logInfo("Friday_Util", "getDeviceName()::deviceId = " + maskAddress(deviceId));
        Set<BluetoothDevice> pairedDevicesList = BluetoothUtil.getBondedDevices();
        if (pairedDevicesList != null && pairedDevicesList.size() > 0) {
            for (BluetoothDevice pairedDevice : pairedDevicesList) {
                Logger.logInfo("Friday_Util", "isPaired(), founded deviceID = " + maskAddress(pairedDevice.getAddress()));
                if (pairedDevice.getAddress().equals(deviceId)) {
                    StringBuilder builder = new StringBuilder("isPaired(), founded getName = ");
                    String loggedName;
                    try {
                        loggedName = pairedDevice.getName();
                    } catch (Throwable e) {
                        AnalyticsPageNames.logException(e);
                        loggedName = null;
                    }
                    Logger.logInfo("Friday_Util", builder.append(loggedName).toString());
                    String deviceName = null;
                    try {
                        deviceName = pairedDevice.getName();
                    } catch (Throwable e) {
                        AnalyticsPageNames.logException(e);
                    }
                    return deviceName;
                }
            }
            return "No Name";
        }
        return "No Name";
    }

    /**
     * API 23 and later use Context.getColor, which applies the context's theme. Earlier releases
     * use the theme-less Resources.getColor.
     */
    public static int getColorCompat(int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            return appContext.getColor(id);
        }
        return appContext.getResources().getColor(id);
    }

    /**
     * False unless the audio feature is supported. Then one column is queried from a content
     * provider. state starts at 5, and only the first row's value replaces it, so no provider, no
     * rows or a stored 5 all give false, while any other value gives true. A NullPointerException
     * gives false; other exceptions propagate to the caller.
     */
    public static boolean isDolbyAtmosActive(final Context context) {
        if (!isDolbyAudioSupported()) {
            return false;
        }
        int state = 5;
        Uri uri = Uri.parse("content://com.sec.android.app.soundalive.compatibility.SAContentProvider");
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"DOLBY_ATMOS_LEVEL"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    state = cursor.getInt(0);
                    Logger.logInfo("Friday_Util", "Dolby Atmos State :: " + state);
                } else {
                    Logger.logInfo("Friday_Util", "There is no Dolby Atmos cursor size 0");
                }
                cursor.close();
            } else {
                Logger.logInfo("Friday_Util", "There is no Dolby Atmos");
            }
            if (state != 5) {
                return true;
            }
            return false;
        } catch (NullPointerException npe) {
            return false;
        }
    }

    /**
     * Relays only when voice notification is supported and switched on, the ignore option is off
     * or the phone is not in use, and the app is enabled. For the fourth list entry or "missed
     * call", the listed permissions must also be granted. Example: supported, on and ignored, with
     * the screen on, unlocked and uncovered, gives no relay.
     */
    public static boolean shouldRelayNotification(Context context, String packageName) {
        boolean shouldRelayNoti = false;
        Logger.logInfo("Friday_Util", "checkAllOptions");
        int constantValue = Constants.value;
        String[] permissions = new String[0];
        AppListManager.init(ApplicationClass.appContext);
        // AppListManager is initialized here because appList is read before any other call that
        // would initialize it.
        if (AppListManager.appList[3].equals(packageName)) {
            permissions = new String[]{"android.permission.READ_CALENDAR"};
        } else if ("missed call".equals(packageName)) {
            permissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG"};
        }
        boolean isDangerousPermission = permissions.length > 0;
        // Short-circuit order matters. isDeviceInUse, with its process scan and cover query, runs
        // only when the ignore option is on. The status reports for keys 6603 and 6653 happen only
        // when the earlier conditions let those calls run.
        if (isVoiceNotificationSupported(context) && isVoiceNotificationSettingOn(context) && (!isVoiceNotificationIgnored(context) || !isDeviceInUse(context, packageName))) {
            if (isAppNotificationEnabled(context, packageName)) {
                if (isDangerousPermission) {
                    PermissionHelper.getInstance().getClass();
                    if (PermissionHelper.hasPermissions(context, permissions)) {
                        Logger.logInfo("Friday_Util", "this notification need to be relayed");
                        shouldRelayNoti = true;
                    } else {
                        shouldRelayNoti = false;
                    }
                } else {
                    Logger.logInfo("Friday_Util", "this notification need to be relayed");
                    shouldRelayNoti = true;
                }
            }
        }
        return shouldRelayNoti;
    }

}
