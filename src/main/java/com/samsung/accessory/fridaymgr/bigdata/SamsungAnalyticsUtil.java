/*
 * Reports app usage to the analytics SDK. `init` sets up the SDK and diagnostic crash logging. All
 * `sendPage` and `sendEvent` overloads feed two core senders, which drop the log when
 * `Util.getDiagnosticLoggingInfo()` is false and otherwise build and send a screen-view or event
 * log. Status values go into the "preference_samsung_analytics" shared preferences file, and
 * `registerSettingStatusInfo` registers that file's keys with the SDK. Reflection over the public
 * fields of `SA.Status`, `SA.Screen` and `SA.Event` turns raw ids back into field names, but only
 * for log text. The remaining helpers map settings options, package names and activity class names
 * to the short codes passed into these calls.
 */
package com.samsung.accessory.fridaymgr.bigdata;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.fota.FOTASettingsActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAboutGearActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAmbientSoundActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAppVersionActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsFindMyGearActivity;
import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationDetailActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationManageActivity;
import app.tts.AppListManager;
import com.samsung.context.sdk.samsunganalytics.Configuration;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;
import com.sec.android.diagmonagent.log.provider.DiagMonSDK;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import seccompat.android.util.Log;

public class SamsungAnalyticsUtil {
    private static final String TAG = "Friday_SamsungAnalyticsUtil";

    /**
     * These three package names are matched by both package-to-detail helpers, which give them
     * different codes: g/h/i in `touchPadOptionPkgNameToDetail` and b/c/d in
     * `touchPadTapAndHoldOthersPkgNameToDetail`.
     */
    static final String PKG_NAME_MELON  = "com.iloen.melon";
    static final String PKG_NAME_GEINE  = "com.ktmusic.geniemusic";
    static final String PKG_NAME_FLO    = "skplanet.musicmate";

    /**
     * Creates the file only when it is absent, and `createNewFile` also returns false if it
     * appears in between. An `IOException` is logged and swallowed, so a failure here never stops
     * `init`, which calls this only in debug mode.
     */
    public static void createDLCTestFile() {
        File file = new File("/sdcard/DLCTest.cfg");
        if (file.exists()) {
            Log.d(TAG, "createDLCTestFile() : already exist");
        } else {
            try {
                Log.d(TAG, "createDLCTestFile() : createNewFile() : " + file.createNewFile());
            } catch (IOException e) {
                Log.e(TAG, "createDLCTestFile() : IOException : createNewFile()");
            }
        }
    }

    /**
     * The send and register methods below reach the SDK through `SamsungAnalytics.getInstance()`,
     * which this configuration sets up, so this belongs at application startup before them.
     */
    public static void init(Application app) {
        if (ApplicationClass.DEBUG_MODE) {
            createDLCTestFile();
        }

        Configuration conf = new Configuration();
        conf.setTrackingId("YOUR_TRACKING_ID");
        conf.setVersion("4.0");
        conf.enableAutoDeviceId();
        
        SamsungAnalytics.setConfiguration(app, conf);
        
        DiagMonSDK.setDefaultConfiguration(app, "YOUR_DIAGMON_APP_ID");
        DiagMonSDK.enableUncaughtExceptionLogging(app);
    }

    public static void sendPage(String screen, Integer extra) {
        // The message is built before the logging check, so the ignored and sent paths log the
        // same text. `getScreenName` is only for readability and may return null, which prints as
        // "null".
        String msg = screen + ", " + extra + " (" + getScreenName(screen) + ")";
        if (!Util.getDiagnosticLoggingInfo()) {
            Log.w(TAG, "ignored sendPage() : " + msg);
            return;
        }
        Log.d(TAG, "sendPage() : " + msg);
        LogBuilders.ScreenViewBuilder builder = new LogBuilders.ScreenViewBuilder();
        builder.setScreenView(screen);
        // A screen value is attached only when `extra` is non-null; the one-argument overload
        // passes null, so its logs carry no value.
        if (extra != null)
            builder.setScreenValue(extra.intValue());
        SamsungAnalytics.getInstance().sendLog(builder.build());
    }

    public static void sendPage(String screen) {
        sendPage(screen, null);
    }

    /**
     * Core event sender that every other `sendEvent` overload delegates to, filling unused
     * arguments with null. Each optional argument is added only when non-null. A `detail` string
     * is wrapped in a one-entry dimension map under the key "det". A `type` of 0 is treated like
     * null, leaving the event type unset.
     */
    public static void sendEvent(String eventId, String screen, Long value, String detail, Integer type) {
        String msg = eventId + ", " + screen + ", " + value + ", " + detail + ", " + type + " (" + getEventName(eventId) + " / " + getScreenName(screen) + ")";
        if (!Util.getDiagnosticLoggingInfo()) {
            Log.w(TAG, "ignored sendEvent() : " + msg);
            return;
        }
        Log.d(TAG, "sendEvent() : " + msg);
        LogBuilders.EventBuilder builder = new LogBuilders.EventBuilder();
        builder.setEventName(eventId);
        if (value != null)
            builder.setEventValue(value.longValue());
        if (screen != null)
            builder.setScreenView(screen);
        if (detail != null) {
            Map<String, String> free = new HashMap<String, String>();
            free.put("det", detail);
            builder.setDimension(free);
        }
        if (type != null && type.intValue() != 0)
            builder.setEventType(type.intValue());
        SamsungAnalytics.getInstance().sendLog(builder.build());
    }

    public static void sendEvent(String eventId, String screen, String detail) {
        sendEvent(eventId, screen, null, detail, null);
    }

    public static void sendEvent(String eventId, String screen, Integer value) {
        // The null check is needed because calling `intValue()` on a null `Integer` would throw; a
        // non-null value is widened, e.g. 5 becomes 5L.
        if (value != null)
            sendEvent(eventId, screen, Long.valueOf(value.intValue()), null, null);
        else
            sendEvent(eventId, screen, null, null, null);
    }

    public static void sendEvent(String eventId, String screen, Long value) {
        sendEvent(eventId, screen, value, null, null);
    }

    public static void sendEvent(String eventId, String screen, Long value, String detail) {
        sendEvent(eventId, screen, value, detail, null);
    }

    public static void sendEvent(String eventId, String screen) {
        sendEvent(eventId, screen, null, null, null);
    }

    public static void sendEvent(String eventId) {
        sendEvent(eventId, null, null, null, null);
    }

    public static void registerSettingStatusInfo() {
        // With diagnostic logging off, an empty preference map is registered in place of the key
        // set, and the method returns without reading any fields.
        if (!Util.getDiagnosticLoggingInfo()) {
            Log.w(TAG, "ignored registerSettingStatusInfo() : clear all status info");
            SamsungAnalytics.getInstance().registerSettingPref( (new LogBuilders.SettingPrefBuilder()).build());
            return;
        }

        // Register every status key declared in SA.Status
        LogBuilders.SettingPrefBuilder builder = new LogBuilders.SettingPrefBuilder();
        // `getFields()` yields only public fields, read as statics with `field.get(null)`. Each
        // one must hold a String, because the cast's `ClassCastException` is not caught; fields
        // holding null are skipped.
        for (Field field : SA.Status.class.getFields()) {
            try {
                String key = (String) field.get(null);
                if (key != null) {
                    builder.addKey("preference_samsung_analytics", key);
                    if (ApplicationClass.DEBUG_MODE)
                        Log.d(TAG, "addKey() : " + key + " (" + field.getName() + ")");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        Map<String, Set<String>> pref = builder.build();
        // The map is empty only when no public field of `SA.Status` held a non-null String. This
        // case throws rather than registering nothing.
        if (pref.isEmpty()) {
            Log.e(TAG, "SettingPref is empty !!!");
            throw new RuntimeException("SettingPref is empty !!!");
        } else {
        	SamsungAnalytics.getInstance().registerSettingPref(pref);
        }
    }

    /**
     * Each call opens a fresh editor on the same preferences file; the setters below commit with
     * `apply()`, which writes asynchronously and reports no failure.
     */
    public static SharedPreferences.Editor getStatusEditor() {
        Context context = ApplicationClass.getContext();
        return context.getSharedPreferences("preference_samsung_analytics", Context.MODE_MULTI_PROCESS).edit();
    }

    public static void setStatusInt(String key, int value) {
        Log.d(TAG, "setStatusInt() : " + key + " = " + value + " (" + getStatusName(key) + ")");
        SharedPreferences.Editor editor = getStatusEditor();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setStatusString(String key, String value) {
        Log.d(TAG, "setStatusString() : " + key + " = " + value + " (" + getStatusName(key) + ")");
        SharedPreferences.Editor editor = getStatusEditor();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Linear reverse lookup that returns the name of the first public field whose value equals
     * `key`, or null when none matches. Its result is used only in log messages.
     */
    private static String getStatusName(String key) {
        for(Field field : SA.Status.class.getFields()){
            try {
                String value = (String) field.get(null);
                if (value != null && value.equals(key))
                    return field.getName();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * Same reverse lookup over `SA.Screen`; a null screen short-circuits to null without scanning.
     */
    private static String getScreenName(String screen) {
        if (screen == null)
            return null;

        for(Field field : SA.Screen.class.getFields()){
            try {
                String value = (String) field.get(null);
                if (value != null && value.equals(screen))
                    return field.getName();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same reverse lookup over `SA.Event`, with the same null short-circuit.
     */
    private static String getEventName(String eventId) {
        if (eventId == null)
            return null;

        for(Field field : SA.Event.class.getFields()){
            try {
                String value = (String) field.get(null);
                if (value != null && value.equals(eventId))
                    return field.getName();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void updateSAStatusNotificationAppToSelect() {
        // The status is written only once `AppListManager.isCreated()` is true; otherwise the
        // stored value is left as it was.
        if (AppListManager.isCreated()) {
            setStatusInt("6654", AppListManager.getEnabledAppCount(ApplicationClass.getContext()));
        }
    }

    /**
     * Options 1–3 map to "b"–"d" and 4 to "f". Option 0 gives "a" when `getPreferredAppInfo`
     * returns 1 and "e" otherwise. Options 5 and 6 map the left or right other-option package,
     * falling back to the option number. Example: option 6 with package "x.y" returns "x.y", and
     * with no package returns "6"; option 9 returns "9".
     */
    public static String touchPadOptionToDetail(int option) {
        String detail;
        switch (option) {
        case 0:
            if (Util.getPreferredAppInfo(ApplicationClass.getContext()) == 1)
                detail = "a";
            else
                detail = "e";
            break;
        case 1:
            detail = "b";
            break;
        case 2:
            detail = "c";
            break;
        case 3:
            detail = "d";
            break;
        case 4:
            Util.getVersionOfMR(ApplicationClass.getContext());
            detail = "f";
            break;
        case 5:
            detail = touchPadOptionPkgNameToDetail(Util.getLeftOtherOptionPackageName(ApplicationClass.getContext()));
            if (detail == null)
                detail = String.valueOf(option);
            break;
        case 6:
            detail = touchPadOptionPkgNameToDetail(Util.getRightOtherOptionPackageName(ApplicationClass.getContext()));
            if (detail == null)
                detail = String.valueOf(option);
            break;
        default:
            detail = String.valueOf(option);
        }
        return detail;
    }

    public static String touchPadOptionPkgNameToDetail(String pkgName) {
        String detail = null;
        // A null package returns null, letting the caller substitute its own fallback; any
        // unlisted package name is returned unchanged.
        if (pkgName != null ) {
            switch (pkgName) {
            case PKG_NAME_MELON:
                detail = "g";
                break;
            case PKG_NAME_GEINE :
                detail = "h";
                break;
            case PKG_NAME_FLO:
                detail = "i";
                break;
            default:
                detail = pkgName;
                break;
            }
        }
        return detail;
    }

    /**
     * Same mapping as `touchPadOptionPkgNameToDetail` but with codes "b", "c" and "d"; null gives
     * null and unknown names pass through unchanged.
     */
    public static String touchPadTapAndHoldOthersPkgNameToDetail(String pkgName) {
        String detail = null;
        if (pkgName != null) {
            switch (pkgName ) {
            case PKG_NAME_MELON:
                detail = "b";
                break;
            case PKG_NAME_GEINE:
                detail = "c";
                break;
            case PKG_NAME_FLO:
                detail = "d";
                break;
            default:
                detail = pkgName;
                break;
            }
        }
        return detail;
    }

    /**
     * Matches the exact fully qualified class name against nine activities. It returns an empty
     * string for a null, empty or unmatched name and never null, so callers can test with
     * `isEmpty`.
     */
    public static String classNameToScreenName(String className) {
        if (!TextUtils.isEmpty(className)) {
            if (className.equals(VoiceNotificationActivity.class.getName())) {
                return "660";
            } else if (className.equals(VoiceNotificationManageActivity.class.getName())) {
                return "661";
            } else if (className.equals(VoiceNotificationDetailActivity.class.getName())) {
                return "670";
            } else if (className.equals(SettingsFindMyGearActivity.class.getName())){
                return "310";
            } else if (className.equals(SettingsTouchpadActivity.class.getName())) {
                return "260";
            } else if (className.equals(SettingsAmbientSoundActivity.class.getName())) {
                return "261";
            } else if (className.equals(SettingsAboutGearActivity.class.getName())) {
                return "239";
            } else if (className.equals(SettingsAppVersionActivity.class.getName())) {
                return "237";
            } else if (className.equals(FOTASettingsActivity.class.getName())) {
                return "700";
            }
        }
        return "";
    }

    /**
     * Actions 0–4 send events "2301" through "2305", all on screen "102". Any other action is only
     * logged as an error and sends nothing.
     */
    public static void onDialViewActionUpEvent(int action) {
        Log.d(TAG,"onDialViewActionUpEvent() : " + action);
        switch (action) {
        case 0:
            sendEvent("2301", "102");
            break;
        case 1:
            sendEvent("2302", "102");
            break;
        case 2:
            sendEvent("2303", "102");
            break;
        case 3:
            sendEvent("2304", "102");
            break;
        case 4:
            sendEvent("2305", "102");
            break;
        default:
            Log.e(TAG, "onDialViewActionUpEvent() : error=" + action);
            break;
        }
    }

    /**
     * Types 0–4 map to "a"–"e"; any other value falls back to its decimal string, e.g. 7 gives "7"
     * and -1 gives "-1".
     */
    public static String equalizerTypeToDetail(int type) {
        String detail;
        switch (type) {
        case 0:
            detail = "a";
            break;
        case 1:
            detail = "b";
            break;
        case 2:
            detail = "c";
            break;
        case 3:
            detail = "d";
            break;
        case 4:
            detail = "e";
            break;
        default:
            detail = String.valueOf(type);
        }
        return detail;
    }
}
