/*
 * Static helpers for an earbud companion app, in three groups. Most methods persist one setting
 * each in a named SharedPreferences file opened with MODE_MULTI_PROCESS and written with commit(),
 * so a getter returns its hard-coded default until the matching setter has run. A second group
 * decides whether a posted notification should be spoken on the earbuds: checkAllStatus and
 * shouldRelayNotification combine the stored voice-notification flags, isDeviceActive (car mode,
 * cover, screen and keyguard state), the per-app switch from isAppNotificationEnabled and runtime
 * permissions, while isAlarmNeed inspects the notification's own sound, vibration, LED, channel
 * and bubble data. The third group queries the platform for Bluetooth bonding, installed packages,
 * call state and locale. Methods without a Context parameter rely on the static mContext captured
 * when the class is loaded.
 */
package com.samsung.accessory.friday.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.speech.tts.TextToSpeech;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import app.tts.AppListManager;
import com.samsung.accessory.fridaymgr.bigdata.SamsungAnalyticsUtil;
import permission.PermissionHelper;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothAdapterBondedDevices;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothDeviceAlias;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothDeviceName;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothHeadsetAudio;
import com.samsung.android.reflectwrapper.NotificationChannelWrap;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.cover.Scover;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import seccompat.android.os.SystemProperties;
import seccompat.android.util.Log;
import seccompat.com.samsung.android.feature.FloatingFeature;

/**
 * Every member is static, and no method here reassigns the static fields after their initialisers
 * run, so the class keeps no state apart from what it reads through SharedPreferences, settings
 * and platform services.
 */
public class Util {

    private static final String TAG = "Friday_Util";
    /**
     * Key for setLastStorageInfoLog in the preference_home file; it is the only storage key held
     * in a constant, the others being written inline.
     */
    private static final String HOME_LAST_STORAGE_INFO_LOG = "preference_home.last_storage_info_log";
    private final static String SUPPORT_MODEL = "K";
    private final static String SETTING_CARMODE_ON = "driving_mode_on";
    private final static String SETTING_DRIVLINK = "drive_link_setting";
    private final static String SETTING_DRIVLINK_MULTI = "drive_link_multi_setting";
    private final static int DRIVELINK_MODE_DISABLE = 0;
    private final static int DRIVELINK_MODE_ENABLE = 1;
    /**
     * Highest API level that isVersionLowerThan_L_OS still reports as older than L; level 21 and
     * above count as L or later.
     */
    private static int VERSION_CODES_L_OS = 20;
    private static final int IMPORTANCE_DEFAULT = 3; //NotificationManager.IMPORTANCE_DEFAULT
    /**
     * Ids matched by isKnoxUserId. getKnoxUserId returns this same array object rather than a
     * copy, so a caller that writes into the returned array changes later isKnoxUserId results.
     */
    private static Integer[] KNOX_USERID = new Integer[] {95, 96, 97, 98, 99};
    /**
     * Three states for an in-band ringtone setting: 1 on, 0 off, and -1 for a value that was never
     * set.
     */
    public final static int ENABLE_INBANDRING = 1;
    public final static int DISABLE_INBANDRING = 0;
    public final static int NOTSET_INBANDRING = -1;
    /**
     * Application context read once, when Util is first loaded. getConnectivityStatus, getColor,
     * getDrawable, isAppOnForeground, the speak-caller-name settings, getTargetAppStorePkg,
     * startVoiceRecorder and the no-argument getLastStorageAvailSize use it instead of a caller's
     * Context.
     */
    private static Context mContext = ApplicationClass.getContext();
    private final static String PACKAGE_DRIVELINK_KK = "com.sec.android.automotive.drivelink";
    /**
     * Gate for isCarMode: while it is false, isCarMode returns false without reading any settings
     * or processes.
     */
    private static boolean CARMODE_SUPPORT = true;
    /**
     * Fully qualified MainService name, compared by isServiceRunning against the class name of
     * each running service component.
     */
    private final static String MAIN_SERVICE_CLASS_NAME = MainService.class.getName();

    /**
     * Packages whose notifications isAlarmNeed reports as needing an alert before any sound,
     * vibration, LED, channel or bubble check runs. Matching is exact string equality with the
     * package argument, so a differently cased name does not match.
     */
    public static String[] exceptionList = {
            "com.android.incoming",
            Constants.MESSAGE_NAME,
            "com.android.phone",
            "com.android.server.telecom",
            "com.android.email",
            Constants.CALENDAR_NAME,
            "com.android.contacts",
            "com.kddi.android.cmail",
            "com.samsung.android.email.ui"
    };

    /**
     * Looks the number up in the contacts phone-lookup table and returns the first display name.
     * It returns null when no contact matches or when the query returns no cursor. Uri.encode
     * keeps characters such as '+' or '#' inside a single path segment, so they reach the lookup
     * as part of the number.
     */
    public static String getName(Context context, String Number) {

        String phoneName = null;

        Uri uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(Number));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{
                        ContactsContract.PhoneLookup.DISPLAY_NAME
                }, null, null, null);

        if (cursor != null) {
            // The break makes this loop run at most once, so it acts as an if that reads only the
            // first row.
            while (cursor.moveToFirst()) {
                phoneName = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                break;
            }
            // The cursor is closed after the read whether or not a row was found.
            cursor.close();
        }
        return phoneName;
    }

    /**
     * Reads the layout direction from the resources' current Configuration, so it follows the
     * app's own configuration; isSystemLayoutDirectionRtl instead derives the direction from
     * Locale.getDefault().
     */
    public static boolean isLayoutRTL(Context context) {

        boolean bIsRTL = false;

        Configuration cfg2 = context.getResources().getConfiguration();
        if (cfg2.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            bIsRTL = true;
        }
        return bIsRTL;
    }

    /**
     * Stores an integer service state in preference_application. No method in this class reads the
     * key back.
     */
    public static void setServiceState(Context context, int state) {
        SharedPreferences sp = context.getSharedPreferences("preference_application", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_application.service_state", state);
        ed.commit();
    }

    /**
     * Marks in preference_application whether the connected device is accepted; isDeviceEnable
     * returns false until this has stored true.
     */
    public static void setDeviceEnable(Context context, boolean state) {
        SLog.d(TAG, "setDeviceEnable() :: " + state);
        SharedPreferences sp = context.getSharedPreferences("preference_application", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_application.samsung_device", state);
        ed.commit();
    }

    /**
     * Returns false when setDeviceEnable has never been called.
     */
    public static boolean isDeviceEnable(Context context) {
        boolean result = false;
        SharedPreferences sp = context.getSharedPreferences("preference_application", Context.MODE_MULTI_PROCESS);
        result = sp.getBoolean("preference_application.samsung_device", false);
        Log.d(TAG, "isDeviceEnable() :: " + result);
        return result;
    }

    /**
     * Stores the user's own connect or disconnect choice; getUserConnectionState returns false
     * until a value has been written.
     */
    public static void setUserConnectionState(Context context, boolean state) {
        SLog.d(TAG, "setUserConnectionState() :: " + state);
        SharedPreferences sp = context.getSharedPreferences("preference_application", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_application.user_connection", state);
        ed.commit();
    }

    public static boolean getUserConnectionState(Context context) {
        boolean result = false;
        SLog.d(TAG, "getUserConnectionState() :: ");
        SharedPreferences sp = context.getSharedPreferences("preference_application", Context.MODE_MULTI_PROCESS);
        result = sp.getBoolean("preference_application.user_connection", false);
        Log.d(TAG, "APPLICATION_USER_CONNECTION() :: " + result);
        return result;
    }

    /**
     * The left and right battery levels are separate int keys in preference_home, written one side
     * at a time. Both getters return 0 when nothing has been stored, which a reader cannot tell
     * apart from a stored level of 0.
     */
    public static void setBatteryGageLeftPref(Context context, int battery) {
        SLog.d(TAG, "setBatteryGageLeftPref()" + battery);
        SharedPreferences sp = context.getSharedPreferences(
                "preference_home", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_home.battery_level_left",
                battery);
        ed.commit();
    }

    /**
     * Returns 0 both for a stored 0 and for a level that was never written.
     */
    public static int getBatteryGageLeftPref(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_home", Context.MODE_MULTI_PROCESS);
        int battery = sp.getInt(
                "preference_home.battery_level_left", 0);
        Log.d(TAG, "getBatteryGageLeftPref(): " + battery);
        return battery;
    }

    /**
     * Counterpart of setBatteryGageLeftPref for the right earbud.
     */
    public static void setBatteryGageRightPref(Context context, int battery) {
        SLog.d(TAG, "setBatteryGageRightPref()" + battery);
        SharedPreferences sp = context.getSharedPreferences(
                "preference_home", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_home.battery_level_right",
                battery);
        ed.commit();
    }

    /**
     * Returns 0 both for a stored 0 and for a level that was never written.
     */
    public static int getBatteryGageRightPref(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_home", Context.MODE_MULTI_PROCESS);
        int battery = sp.getInt(
                "preference_home.battery_level_right", 0);
        Log.d(TAG, "getBatteryGageRightPref(): " + battery);
        return battery;
    }

    /**
     * Returns the stored locale marker string from preference_locale, or null until
     * setConfigChange has written one.
     */
    public static String getConfigChange(Context context) {
        SharedPreferences sp = context.getSharedPreferences("preference_locale", Context.MODE_MULTI_PROCESS);
        String isConfigChange = sp.getString("preference_locale.value", null);
        return isConfigChange;
    }

    /**
     * Overwrites the single locale marker string; a caller can compare it with getConfigChange to
     * tell whether the locale changed since the last store.
     */
    public static void setConfigChange(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("preference_locale", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_locale.value", value);
        ed.commit();
    }

    /**
     * Brand and manufacturer are lowercased first, so the tests ignore case. A brand equal to the
     * first literal returns true at once; a brand equal to the second literal returns false even
     * when the manufacturer would match; for any other brand the manufacturer alone decides.
     * Example: brand "Google" with a matching manufacturer gives false.
     */
    public static boolean isSamsungMobile() {
        String strBrand = Build.BRAND.toLowerCase();
        String strManufacturer = Build.MANUFACTURER.toLowerCase();
        SLog.d(TAG, "isSamsungMobile() : " + strBrand + " , " + strManufacturer);

        if ("samsung".equals(strBrand)) {
            return true;
        }

        if ("google".equals(strBrand)) {
            return false;
        }

        return "samsung".equals(strManufacturer);
    }

    /**
     * Saves the primary earbud address; only the masked form from changeAddress goes to the log.
     * The write runs inside a lock on the SharedPreferences object, and getSharedPreferences
     * returns one cached instance per file name within a process, so concurrent writers in this
     * process are serialised.
     */
    public static void setBTAddressPerf(Context context, String address) {
        SLog.d(TAG, "setBTAddressPerf():" + changeAddress(address));
        SharedPreferences btAddress = context.getSharedPreferences("preference_btaddress", Context.MODE_MULTI_PROCESS);
        Editor editor = null;
        synchronized (btAddress) {
            editor = btAddress.edit();
            editor.putString("preference_btaddress", address);
            editor.commit();
        }
    }

    /**
     * Returns the stored primary address, or an empty string when none has been saved. The read
     * takes the same lock as setBTAddressPerf, so it cannot interleave with a write from another
     * thread in this process.
     */
    public static String getBTAddressPerf(Context context) {
        String bt_address = "";
        SharedPreferences btAddress = context.getSharedPreferences("preference_btaddress", Context.MODE_MULTI_PROCESS);
        synchronized (btAddress) {
            bt_address = btAddress.getString("preference_btaddress", "");
            SLog.d(TAG, "getBTAddressPerf->bt_address:" + changeAddress(bt_address));
            if (bt_address == null) {
                if (MainTabActivity.getInstance() != null) {
                    setBTAddressPerf(context, MainTabActivity.getInstance().getDeviceId2());
                } else {
                    SLog.d(TAG, "setBTAddress fail");
                }
            }

            return bt_address;
        }
    }

    /**
     * First-run flags kept in preference_firstconnection under keys chosen by the caller. A key
     * that has never been written reads true, so a "first time" condition holds until setFirstPerf
     * stores false for that key.
     */
    public static Boolean getFirstPerf(Context context, String key) {
        Boolean first_connection;
        SharedPreferences firstPerf = context.getSharedPreferences("preference_firstconnection", Context.MODE_MULTI_PROCESS);
        first_connection = firstPerf.getBoolean(key, true);
        return first_connection;
    }

    /**
     * Writes the flag for the caller's key; any key name can be used, and the same file also holds
     * the OOBE tip and autorun popup flags.
     */
    public static void setFirstPerf(Context context, String key, Boolean firstbool) {
        Log.d(TAG, "setFirstPerf(): " + firstbool);
        SharedPreferences firstPerf = context.getSharedPreferences("preference_firstconnection", Context.MODE_MULTI_PROCESS);
        Editor ed = firstPerf.edit();
        ed.putBoolean(key, firstbool);
        ed.commit();
    }

    /**
     * Returns true until setFirstOobeTip stores false, so the tip is treated as not yet shown on a
     * fresh install.
     */
    public static Boolean getFirstOobeTip(Context context) {
        Boolean first_connection;
        SharedPreferences firstPerf = context.getSharedPreferences("preference_firstconnection", Context.MODE_MULTI_PROCESS);
        first_connection = firstPerf.getBoolean("preference_first_oobe_tip", true);
        return first_connection;
    }

    /**
     * Stores the OOBE tip flag in the same preference_firstconnection file that getFirstPerf and
     * setFirstPerf use.
     */
    public static void setFirstOobeTip(Context context, Boolean firstbool) {
        Log.d(TAG, "setOnceOobeTip(): " + firstbool);
        SharedPreferences firstPerf = context.getSharedPreferences("preference_firstconnection", Context.MODE_MULTI_PROCESS);
        Editor ed = firstPerf.edit();
        ed.putBoolean("preference_first_oobe_tip", firstbool);
        ed.commit();
    }

    /**
     * Persists the diagnostic logging opt-in and only then calls
     * SamsungAnalyticsUtil.registerSettingStatusInfo, so the registration runs after the new value
     * is committed.
     */
    public static void setDiagnosticLoggingInfo(boolean value) {

        Log.d(TAG, "setDiagnosticLoggingInfo(): " + value);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_diagnostic_logging_info", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_diagnostic_logging_info", value);
        ed.commit();
        SamsungAnalyticsUtil.registerSettingStatusInfo();
    }

    /**
     * Returns false when no choice has been stored, so diagnostic logging counts as off until
     * setDiagnosticLoggingInfo stores true.
     */
    public static boolean getDiagnosticLoggingInfo() {
        boolean value;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_diagnostic_logging_info", Context.MODE_MULTI_PROCESS);
        value = sp.getBoolean("preference_diagnostic_logging_info", false);
        Log.d(TAG, "getDiagnosticLoggingInfo(): " + value);
        return value;
    }

    /**
     * Stores the sell-out logging flag in preference_sell_out_logging, which also holds the two
     * serial numbers and two addresses below.
     */
    public static void setSellOutLoggingStatus(boolean value) {
        Log.d(TAG, "setSellOutLoggingStatus(): " + value);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_sell_out_logging", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("sell_out_logging_status", value);
        ed.commit();
    }

    /**
     * Returns false until setSellOutLoggingStatus has stored true.
     */
    public static Boolean getSellOutLoggingStatus() {
        boolean value;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_sell_out_logging", Context.MODE_MULTI_PROCESS);
        value = sp.getBoolean("sell_out_logging_status", false);
        Log.d(TAG, "getSellOutLoggingStatus(): " + value);
        return value;
    }

    /**
     * Accepts exactly two serial numbers, stored under slots 0 and 1. An array of any other length
     * returns without writing, and a null array throws NullPointerException at the length check.
     */
    public static void setSerialNumberForSO(String[] serial) {
        if (serial.length != 2) {
            return;
        }
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_sell_out_logging", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("sell_out_device_serial_number0", serial[0]);
        ed.putString("sell_out_device_serial_number1", serial[1]);
        ed.commit();
    }

    /**
     * Builds a new two-element array on each call; a slot that was never stored gets the
     * eleven-character zero string.
     */
    public static String[] getSerialNumberForSO() {
        String[] serial = {"00000000000", "00000000000"};
        String defSerial = "00000000000";
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_sell_out_logging", Context.MODE_MULTI_PROCESS);
        String getserial0 = sp.getString("sell_out_device_serial_number0", defSerial);
        String getserial1 = sp.getString("sell_out_device_serial_number1", defSerial);
        serial[0] = getserial0;
        serial[1] = getserial1;
        return serial;
    }

    /**
     * Same two-slot rule as setSerialNumberForSO: any other length is ignored without writing.
     */
    public static void setBTAddressForSO(String[] address) {
        if (address.length != 2) {
            return;
        }
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_sell_out_logging", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("sell_out_device_bt_address0", address[0]);
        ed.putString("sell_out_device_bt_address1", address[1]);
        ed.commit();
    }

    /**
     * Returns a new two-element array; a slot that was never stored reads "0".
     */
    public static String[] getBTAddressForSO() {
        String[] address = {"0", "0"};
        String defAddress = "0";
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_sell_out_logging", Context.MODE_MULTI_PROCESS);
        String getaddress0 = sp.getString("sell_out_device_bt_address0", defAddress);
        String getaddress1 = sp.getString("sell_out_device_bt_address1", defAddress);
        address[0] = getaddress0;
        address[1] = getaddress1;
        return address;
    }

    /**
     * Returns ConnectivityManager.TYPE_MOBILE (0) or TYPE_WIFI (1) for the active network. It
     * returns -1 when there is no active network and also for every other network type; for
     * example, an Ethernet network gives -1.
     */
    public static int getConnectivityStatus() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            int type = activeNetwork.getType();
            if (type >= 0 && type <= 1) {
                Log.d(TAG, "getConnectivityStatus :: " + type);
                return type;
            }
        }
        Log.d(TAG, "getConnectivityStatus :: none");
        return -1;
    }

    /**
     * Lists running services and compares each component's class name with MainService's name.
     * Integer.MAX_VALUE asks for as many entries as the platform will report. Only the class name
     * is compared, not the package, and a null manager or list gives false.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE);
            if (runningServices != null) {
                for (ActivityManager.RunningServiceInfo runninfo : runningServices) {
                    if (runninfo != null && MAIN_SERVICE_CLASS_NAME.equals(runninfo.service.getClassName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps a three-letter language code to an index from 0 to 21. Any other value falls through to
     * 1, the same index as "eng"; this includes two-letter codes, so "en" and "ko" both give 1.
     */
    public static int getTTSStringIndex(Locale ttsLocale) {
        int result;
        String lang = ttsLocale.getLanguage();
        Log.d(TAG, "getTTSStringIndex() :  " + lang);
        if ("zho".equals(lang)) {
            result = 0;
        } else if ("eng".equals(lang)) {
            result = 1;
        } else if ("fra".equals(lang)) {
            result = 2;
        } else if ("deu".equals(lang)) {
            result = 3;
        } else if ("ita".equals(lang)) {
            result = 4;
        } else if ("jpn".equals(lang)) {
            result = 5;
        } else if ("kor".equals(lang)) {
            result = 6;
        } else if ("por".equals(lang)) {
            result = 7;
        } else if ("rus".equals(lang)) {
            result = 8;
        } else if ("spa".equals(lang)) {
            result = 9;
        } else if ("ces".equals(lang)) {
            result = 10;
        } else if ("dan".equals(lang)) {
            result = 11;
        } else if ("ell".equals(lang)) {
            result = 12;
        } else if ("fin".equals(lang)) {
            result = 13;
        } else if ("hin".equals(lang)) {
            result = 14;
        } else if ("hun".equals(lang)) {
            result = 15;
        } else if ("nob".equals(lang)) {
            result = 16;
        } else if ("nld".equals(lang)) {
            result = 17;
        } else if ("pol".equals(lang)) {
            result = 18;
        } else if ("slk".equals(lang)) {
            result = 19;
        } else if ("swe".equals(lang)) {
            result = 20;
        } else if ("tur".equals(lang)) {
            result = 21;
        } else {
            result = 1;
        }
        return result;
    }

    public static int getSDKVer() {
        int result = 0;
        try {
            result = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
        }

        return result;
    }

    /**
     * Returns true only when the id equals the address stored by getBTAddressPerf. The comparison
     * is exact and case-sensitive, so an address that differs only in letter case counts as
     * unregistered, and a null id returns false.
     */
    public static boolean isRegisteredDevice(String strDeviceId, Context context) {

        String primaryAddress = getBTAddressPerf(context);

        if (strDeviceId != null && strDeviceId.equals(primaryAddress)) {
            return true;
        }

        Log.w(TAG, changeAddress(strDeviceId) + " != " + changeAddress(primaryAddress) + "(primaryAddress)");
        return false;
    }

    /**
     * Decides once whether voice notification can be offered and stores the result with
     * setVoiceNotificationSupported. It reads the CSC country code from a system property and
     * checks the installed TTS engines for one specific engine package.
     */
    public static void checkVoiceNotificationSupported(Context context) {
        Log.d(TAG, "checkVoiceNotificationSupported()");
        TextToSpeech tts = new TextToSpeech(context, null);
        String temp = SystemProperties.get("ro.csc.countryiso_code");
        SLog.d(TAG, "checkVoiceNotificationSupported():iso_country_code = " + temp);

        boolean SamsungTTSFlag = false;
        List<TextToSpeech.EngineInfo> engines = tts.getEngines();
        // The engine list is taken before shutdown(); the TextToSpeech instance is created only to
        // enumerate engines and is released straight away.
        tts.shutdown();
        for (TextToSpeech.EngineInfo info : engines) {
            String engName = info.name.toString();
            SLog.d(TAG, "checkVoiceNotificationSupported():engName = " + engName);
            if ("com.samsung.SMT".equals(engName)) {
                SamsungTTSFlag = true;
                break;
            }
        }
        // Voice notification is stored as unsupported only when the country code is CN, TW or HK
        // and the engine package was not found. Every other combination stores true; for example,
        // country "KR" without that engine still stores true.
        if (("CN".equals(temp) || "TW".equals(temp)|| "HK".equals(temp))
                && !SamsungTTSFlag) {
            setVoiceNotificationSupported(context, false);
            Log.i(TAG, "checkVoiceNotificationSupported, not supported!");
        } else {
            setVoiceNotificationSupported(context, true);
        }
    }

    /**
     * Stores the result of checkVoiceNotificationSupported in preference_voice_notification.
     */
    public static void setVoiceNotificationSupported(Context context, boolean flag) {
        SLog.d(TAG, "setVoiceNotificationSupported:: value =" + flag);
        SharedPreferences sp = context.getSharedPreferences(
                "preference_voice_notification", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_voice_notification.supported", flag);
        ed.commit();
    }

    /**
     * Returns false until checkVoiceNotificationSupported, or another caller of
     * setVoiceNotificationSupported, has stored true. Both relay checks therefore refuse until
     * that has happened.
     */
    public static boolean getVoiceNotificationSupported(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_voice_notification", Context.MODE_MULTI_PROCESS);

        boolean flag = sp.getBoolean(
                "preference_voice_notification.supported", false);
        Log.d(TAG, "getVoiceNotificationSupported:: supported = " + flag);
        return flag;
    }

    /**
     * Returns true when nothing has been stored. Each read also reports the value through
     * SamsungAnalyticsUtil.setStatusInt, so calling the getter has a side effect.
     */
    public static boolean getVoiceNotifcationEnable(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_voice_notification", Context.MODE_MULTI_PROCESS);
        boolean setting = sp.getBoolean("preference_voice_notification.setting", true);
        SamsungAnalyticsUtil.setStatusInt("6603", setting ? 1 : 0);
        return setting;
    }

    /**
     * Returns true only when the default adapter is enabled and the A2DP profile reports
     * STATE_CONNECTED. The profile state covers any A2DP device, not a particular earbud address.
     */
    public static boolean isConntectedA2DP() {
        boolean result = false;
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        int a2dp = mAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        if (mAdapter.isEnabled() && a2dp == BluetoothProfile.STATE_CONNECTED) {
            result = true;
        } else {
            result = false;
            Log.d(TAG, "not connected A2DP");
        }
        return result;
    }

    /**
     * Commits the new flag and then reports it under the same analytics key that
     * getVoiceNotifcationEnable uses.
     */
    public static void setVoiceNotificationEnable(Context context, boolean flag) {
        SLog.d(TAG, "setVoiceNotificationEnable:: value =" + flag);
        SharedPreferences sp = context.getSharedPreferences(
                "preference_voice_notification", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_voice_notification.setting", flag);
        ed.commit();
        SamsungAnalyticsUtil.setStatusInt("6603", flag ? 1 : 0);
    }

    /**
     * Returns true when nothing has been stored. The analytics key receives the inverse, so it
     * gets 1 when ignore is off. In the relay checks, ignore set to true combined with an active
     * device stops a notification from being relayed.
     */
    public static boolean isVnIgnoreEnable(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_voice_notification", Context.MODE_MULTI_PROCESS);
        boolean ignore = sp.getBoolean("preference_voice_notification.ignore", true);
        SLog.d(TAG, "isVnIgnoreEnable:: ignore =" + ignore);
        SamsungAnalyticsUtil.setStatusInt("6653", (!ignore) ? 1 : 0);
        return ignore;
    }

    /**
     * Reports the inverted value, matching what isVnIgnoreEnable reports on read.
     */
    public static void setVnIgnoreEnable(Context context, boolean flag) {
        SLog.d(TAG, "setVnIgnoreEnable:: value =" + flag);
        SharedPreferences sp = context.getSharedPreferences(
                "preference_voice_notification", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_voice_notification.ignore", flag);
        ed.commit();

        SamsungAnalyticsUtil.setStatusInt("6653", (!flag) ? 1 : 0);
    }

    /**
     * Stores the per-app voice notification value under the package name after swtichPackageName
     * has normalised it. isAppNotificationEnabled treats only the exact string "on" as enabled.
     */
    public static void setNotiEnabledApplication(Context context, String pkgName, String name) {
        SLog.d(TAG, "setEnabledApplication:: value = " + name);
        String pkg = swtichPackageName(pkgName);
        SharedPreferences sp = context.getSharedPreferences(
                "preference_vn_app_enable", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString(pkg, name);
        ed.commit();
    }

    /**
     * Decides whether one app's notifications may be spoken. A stored "on" gives true. Any other
     * stored value, or no entry, gives false, except that packages listed in
     * AppListManager.appList with no entry default to true. For appList[0], when the
     * speak-caller-name setting is supported, the global caller-name setting replaces the result.
     */
    public static boolean isAppNotificationEnabled(Context context, String pkgName) {
        String pkg = swtichPackageName(pkgName);

        HashMap<String, String> app = null;
        boolean enabled = true;
        SharedPreferences sp = context.getSharedPreferences(
                "preference_vn_app_enable", Context.MODE_MULTI_PROCESS);
        // getAll() reads every stored app key in one call; membership and value are then tested on
        // that map.
        app = (HashMap<String, String>) sp.getAll();
        if (app != null) {
            if (app.containsKey(pkg) && ("on".equals(app.get(pkg)))) {
                enabled = true;
            } else {
                enabled = false;
            }
        }

        // This override is applied before the default loop and again inside it, so the global
        // caller-name setting wins for appList[0] in both cases.
        if (isSupportSpeakCallerName()) {
            if (pkg.equals(AppListManager.appList[0])) {
                enabled = getSpeakCallerName();
            }
        }
        // alert apps without a stored setting are enabled by default
        for (int i = 0; i < AppListManager.appList.length; i++) {
            // Worked case: a package in appList with no stored entry becomes true. The same
            // package stored as "off" stays false, because the loop only resets missing entries.
            if (pkg.equals(AppListManager.appList[i])) {
                if (app.get(pkg) == null) {
                    enabled = true;
                    if (isSupportSpeakCallerName()) {
                        if (pkg.equals(AppListManager.appList[0])) {
                            enabled = getSpeakCallerName();
                        }
                    }
                    break;
                }
            }
        }
        SLog.d(TAG, "isAppNotificationEnabled:: " + pkg + " is " + enabled);
        return enabled;
    }

    /**
     * Removes the stored choice. Afterwards a package in AppListManager.appList falls back to
     * enabled, and any other package reads as disabled.
     */
    public static void removeAppNotificationEnabled(Context context, String pkgName) {
        SLog.d(TAG, "removeAppNotificationEnabled:: pkgname = " + pkgName);
        String pkg = swtichPackageName(pkgName);

        SharedPreferences sp = context.getSharedPreferences(
                "preference_vn_app_enable", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.remove(pkg);
        ed.commit();
    }

    /**
     * Returns "app_name" unless "full_description" is stored for the package. A stored value other
     * than "full_description" also gives "app_name".
     */
    public static String getAppNotificationDetails(Context context, String pkgName) {
        String result = "app_name";
        String pkg = swtichPackageName(pkgName);

        SharedPreferences sp = context.getSharedPreferences(
                "preference_vn_app_details", Context.MODE_MULTI_PROCESS);
        if (sp != null) {
            HashMap<String, String> app = (HashMap<String, String>) sp.getAll();
            if (app.containsKey(pkg) && "full_description".equals(app.get(pkg))) {
                result = "full_description";
            }

            // The incoming-call entry defaults to "full_description" only when nothing is stored
            // for it; a value that was stored explicitly for it is kept.
            if (!app.containsKey(pkg)) {
                if ("com.android.incoming".equals(pkg)) {
                    result = "full_description";
                }
            }
        }

        return result;
    }

    /**
     * Stores the detail level for one package under its normalised name in
     * preference_vn_app_details.
     */
    public static void setAppNotificationDetails(Context context, String pkgName, String name) {
        SLog.d(TAG, "setAppNotificationDetails");
        String pkg = swtichPackageName(pkgName);

        SharedPreferences sp = context.getSharedPreferences(
                "preference_vn_app_details", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString(pkg, name);
        ed.commit();
    }

    /**
     * Removes the stored detail level, so getAppNotificationDetails falls back to its defaults for
     * that package.
     */
    public static void removeAppNotificationDetails(Context context, String pkgName) {
        SLog.d(TAG, "removeAppNotificationDetails:: pkgname = " + pkgName);
        String pkg = swtichPackageName(pkgName);

        SharedPreferences sp = context.getSharedPreferences(
                "preference_vn_app_details", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.remove(pkg);
        ed.commit();
    }

    /**
     * Stores the chosen language as a string; getVoiceNotificationLanguage returns null until this
     * has been called.
     */
    public static void setVoiceNotificationLanguage(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_voice_notification", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_voice_notification.language", name);
        ed.commit();
    }

    /**
     * Returns null when no language has been chosen, so callers must handle null.
     */
    public static String getVoiceNotificationLanguage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_voice_notification", Context.MODE_MULTI_PROCESS);
        String language = sp.getString("preference_voice_notification.language", null);
        return language;
    }

    /**
     * Maps the older clock package name onto the current one, so both names share a single
     * preference key. Any other name, including null, is returned unchanged. Every per-app setter,
     * getter and remover in this class passes its package name through here first.
     */
    public static String swtichPackageName(String pkgName) {
        String pkg;
        // for alram
        if ("com.samsung.sec.android.clockpackage".equals(pkgName)) {
            pkg = "com.sec.android.app.clockpackage";
            SLog.d(TAG, "swtichPackageName::for alram");
        } else {
            pkg = pkgName;
        }
        return pkg;
    }

    /**
     * Returns false only on NameNotFoundException. GET_META_DATA is requested, but only whether
     * the package exists affects the result. isPackageExist and isInstalledApplication make the
     * same existence check with different flags and logging.
     */
    public static boolean isInstalledPackage(Context context, String name) {
        boolean result = true;
        try {
            PackageInfo pakganInfo = context.getPackageManager().getPackageInfo(
                    name, PackageManager.GET_META_DATA);
            Log.d(TAG, "installed : " + name);

        } catch (PackageManager.NameNotFoundException e) {
            result = false;
            SLog.d(TAG, "not installed : " + name);
        }
        return result;
    }

    /**
     * Returns ApplicationInfo.enabled, so an installed application that has been disabled reads
     * false. A package that cannot be found also reads false.
     */
    public static boolean isEnabledPackage(Context context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().
                    getApplicationInfo(name, 0);
            if (appInfo.enabled) {
                Log.d(TAG, "enalbed : " + name);
                return appInfo.enabled;
            } else {
                Log.d(TAG, "disabled : " + name);
                return appInfo.enabled;
            }

        } catch (PackageManager.NameNotFoundException e) {
            SLog.d(TAG, "not found : " + name);
            return false;
        }
    }

    /**
     * Decides whether a notification should alert. The decision runs in stages, and each later
     * stage can replace the earlier result. First, listed packages return true at once. Then the
     * legacy sound, vibrate and LED fields set a first result. On API 26 and later the channel
     * data, when a ranking is supplied, can replace that result. Finally, on API 30 and later,
     * bubble suppression can cancel it.
     */
    public static boolean isAlarmNeed(Notification noti, String pkg, NotificationListenerService.Ranking ranking) {

        //check sound
        Log.d(TAG, "noti.sound :" + noti.sound);

        //check vibrate
        boolean vibeOnly = true;
        // vibeOnly stays true when the pattern is null or contains nothing but zero entries,
        // meaning there is no real vibration.
        if (noti.vibrate != null) {
            try {
                int vibe = 0;
                for (int i = 0; i < noti.vibrate.length; i++) {
                    if (noti.vibrate[i] == 0x00) {
                        vibe += 1;
                    }
                }
                Log.d(TAG, "noti.vibrate :" + vibe + "  " + noti.vibrate.length);
                // Example: {0, 0, 0} counts 3 zeros, equal to its length, so vibeOnly stays true.
                // {0, 200} counts 1 zero against a length of 2, so vibeOnly becomes false and the
                // notification counts as vibrating.
                if (vibe != noti.vibrate.length) {
                    vibeOnly = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Log.d(TAG, "noti.vibrate :" + Arrays.toString(noti.vibrate) + " " + vibeOnly);

        //check volume
        Log.d(TAG, "noti.defaults :" + noti.defaults);

        //check LED
        Log.d(TAG, "noti.ledARGB :" + noti.ledARGB);
        Log.d(TAG, "noti.ledOffMS :" + noti.ledOffMS);
        Log.d(TAG, "noti.ledOnMS :" + noti.ledOnMS);

        //check exceptions
        for (int i = 0; i < exceptionList.length; i++) {
            // A listed package returns before any of the checks below, so channel importance,
            // grouping and bubble suppression do not apply to it.
            if (exceptionList[i].equals(pkg)) {
                Log.d(TAG, "AlertNeed :" + pkg);
                return true;
            }
        }
        boolean isAlertNeed = false;
        // Any one of these is enough: a sound URI, the default-sound bit, a real vibration
        // pattern, the default-vibrate bit, an LED colour, or non-zero LED on or off times.
        if (noti.sound != null) {
            isAlertNeed = true;
        } else if ((noti.defaults & Notification.DEFAULT_SOUND) != 0) {
            isAlertNeed = true;
        } else if (!vibeOnly) {
            isAlertNeed = true;
        } else if ((noti.defaults & Notification.DEFAULT_VIBRATE) != 0) {
            isAlertNeed = true;
        } else if (noti.ledARGB != 0) {
            isAlertNeed = true;
        } else if (noti.ledOffMS != 0) {
            isAlertNeed = true;
        } else if (noti.ledOnMS != 0) {
            isAlertNeed = true;
        }
        Log.d(TAG, "isAlertNeed1 :" + isAlertNeed);

        // Runs only when a ranking is supplied and the API level is 26 or higher. Exceptions from
        // the NotificationChannelWrap reflection are printed and leave the legacy result as it
        // was.
        if (ranking != null && isSupportChannelFeature()) {
            try {
                Uri sound = NotificationChannelWrap.getSound(ranking);
                boolean vibe = NotificationChannelWrap.shouldVibrate(ranking);
                int importanceVal = NotificationChannelWrap.getImportance(ranking);
                boolean isGrouping = false;
                isGrouping = NotificationChannelWrap.suppressAlertingDueToGrouping(noti);

                if (sound != null)
                    Log.d(TAG, "noti.sound :" + sound.toString());
                Log.d(TAG, "noti.vibe :" + vibe);
                Log.d(TAG, "noti.importanceVal :" + importanceVal);
                Log.d(TAG, "noti.isGrouping :" + isGrouping);

                // At IMPORTANCE_DEFAULT or above, the channel's sound (a non-empty URI string) or
                // its vibration alone decides, replacing the legacy result. Below that importance
                // the legacy result stands. Example: importance 4 with no sound and no vibration
                // gives false even when ledARGB was set.
                if (importanceVal >= IMPORTANCE_DEFAULT) {
                    if ( (sound != null && (sound.toString().length() > 0)) ||
                            vibe == true) {
                        isAlertNeed = true;
                    } else {
                        isAlertNeed = false;
                    }
                }

                // Alert suppression due to grouping overrides everything decided before it.
                if (isGrouping) {
                    isAlertNeed = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            // Above API 29, bubble metadata that marks the notification as suppressed cancels the
            // alert. When getBubbleMetadata() returns null, the resulting exception is caught and
            // the earlier result is kept.
            if (Build.VERSION.SDK_INT > 29 && noti.getBubbleMetadata().isNotificationSuppressed()) {
                isAlertNeed = false;
                Log.d(TAG, "noti.suppressed");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.d(TAG, "isAlertNeed2 :" + isAlertNeed);

        return isAlertNeed;
    }

    /**
     * True from API 26 (O) on, the level at which notification channels exist; isAlarmNeed uses it
     * to decide whether to read channel data.
     */
    public static boolean isSupportChannelFeature() {
        boolean result = false;

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Log.v(TAG, "Device is OOS");
            result = true;
        }

        return result;
    }

    /**
     * Original relay check. The feature must be supported and enabled. Then, if ignore is set and
     * the device is in use, nothing is relayed. Otherwise the app must be enabled and
     * PermissionHelper's required permission set must be granted. A RemoteException from
     * isDeviceActive leaves the result false. The getters it calls report analytics values as a
     * side effect.
     */
    public static boolean checkAllStatus(Context context, String pkgName) {
        Log.d(TAG, "checkAllOptions");
        boolean result = false;
        try {
            // 0. Check VN feature & supported
            if (getVoiceNotificationSupported(context) && getVoiceNotifcationEnable(context)) {
                if (isVnIgnoreEnable(context)
                        && isDeviceActive(context, pkgName)) {
                    // device is in use, the notification is not relayed
                }
                // 1. Check app enabled
                else if (isAppNotificationEnabled(context, pkgName)) {
                    // 2. Check permissions
                    if (PermissionHelper.hasPermissions(context,
                            PermissionHelper.getRequiredPermissions())) {
                        Log.d(TAG, "this notification need to be relayed");
                        result = true;
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * "Active" means the user is probably looking at the phone, which the relay checks use to skip
     * speaking a notification.
     */
    public static boolean isDeviceActive(final Context context, String pkgName) throws RemoteException {

        // Car mode counts as active, so with ignore set, notifications are not relayed while
        // driving mode is on.
        if (isCarMode(context)) {
            return true;
        }
        // Clock and incoming-call packages are reported inactive here, so the ignore rule does not
        // stop them from being relayed while the phone is in use.
        if ("com.samsung.sec.android.clockpackage".equals(pkgName)
                || "com.android.incoming".equals(pkgName)
                || "com.sec.android.app.clockpackage".equals(pkgName)
                || "com.sec.android.app.clockpackagechina".equals(pkgName)
                ) {
            return false;
        }

        // isCoverOpen() supplies the starting value; when checkViewCover reports that the cover
        // SDK initialised, the cover's switch state replaces it.
        boolean isCoverOpen = false;
        isCoverOpen = isCoverOpen();
        if (checkViewCover(context)) {
            Log.d(TAG, "checkViewCover in KK");
            isCoverOpen = isCoverOpenKK(context);
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        Log.d(TAG, "isDeviceActive()-isKeyguardLocked:" + km.isKeyguardLocked()
                + "_isScreenOn:" + pm.isScreenOn()
                + "_isCoverOpen:" + isCoverOpen);
        // All three conditions must hold: cover open, screen on and keyguard unlocked. Any one
        // failing reports the device as inactive.
        if (isCoverOpen && pm.isScreenOn() && !km.isKeyguardLocked()) {
            Log.d(TAG, "DEVICE IS AWAKE AND UNLOCKED AND UNCOVER :: ACTIVE");
            return true;
        } else {
            Log.d(TAG, "INACTIVE");
            return false;
        }
    }

    /**
     * Package-private. The flag starts as true and nothing in the method assigns it again, so
     * callers receive true whatever the reflective lookup and call do. Reflection failures are
     * printed and swallowed.
     */
    static boolean isCoverOpen() {

        boolean open = true;
            try {
                Class<?> serviceMgrClass = Class
                        .forName("android.view.IWindowManager.Stub");
                Method getService = serviceMgrClass.getMethod(
                        "isCoverOpen", String.class);
                try {
                    getService.invoke(Class
                            .forName("android.view.IWindowManager.Stub"), true);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        return open;
    }

    /**
     * Car mode requires two things: the drive-link setting or its multi-device variant equal to 1,
     * and a running process named after the drive-link package. Below API 23 both values are read
     * from Settings.System, from API 23 on from Settings.Secure. Missing keys read as 0, which
     * counts as disabled.
     */
    public static boolean isCarMode(Context context) {

        int isCarMode = DRIVELINK_MODE_DISABLE;
        int misCarMode = DRIVELINK_MODE_DISABLE;
        int isDrvingMode = DRIVELINK_MODE_DISABLE;

        if (CARMODE_SUPPORT) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                isCarMode = Settings.System.getInt(context.getContentResolver(),
                        SETTING_DRIVLINK, DRIVELINK_MODE_DISABLE);
                misCarMode = Settings.System.getInt(context.getContentResolver(),
                        SETTING_DRIVLINK_MULTI, DRIVELINK_MODE_DISABLE);
            } else {
                isCarMode = Settings.Secure.getInt(context.getContentResolver(),
                        SETTING_DRIVLINK, DRIVELINK_MODE_DISABLE);
                misCarMode = Settings.Secure.getInt(context.getContentResolver(),
                        SETTING_DRIVLINK_MULTI, DRIVELINK_MODE_DISABLE);
            }
            Log.d(TAG, "isCarMode = " + isCarMode);
            Log.d(TAG, "misCarMode = " + misCarMode);
            Log.d(TAG, "isDrvingMode = " + isDrvingMode);

            // Enabled settings alone do not count; the drive-link process must also appear among
            // the running processes.
            if (isRunningProcess(context, PACKAGE_DRIVELINK_KK)) {
                Log.d(TAG, "PACKAGE_DRIVELINK_KK is running!");
                if (isCarMode == DRIVELINK_MODE_ENABLE
                        || misCarMode == DRIVELINK_MODE_ENABLE) {

                    Log.d(TAG, "is Car MODE!");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Compares each running process name with the argument by exact equality. A null process list
     * returns false.
     */
    public static boolean isRunningProcess(Context context, String processName) {

        ActivityManager am = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();

        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                if (appProcess.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates and initialises a new Scover on each call and returns true when initialisation
     * succeeds. IllegalArgumentException and SsdkUnsupportedException both lead to false; the
     * exception type is only logged.
     */
    public static boolean checkViewCover(Context context) {
        Log.d(TAG, "checkViewCover for KK");

        try {
            Scover mScover = new Scover();
            mScover.initialize(context);
            return true;
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "IllegalArgumentException");
        } catch (SsdkUnsupportedException e) {

            if (e.getType() == 0) {
                Log.d(TAG, "not samsung device");
            } else if (e.getType() == 1) {
                Log.d(TAG, "does not support the cover package");
            } else {
                Log.w(TAG, "unknown error");
            }
        }
        return false;
    }

    /**
     * Returns true only when the cover manager reports a state whose switch is on, meaning open. A
     * null state gives false, which isDeviceActive then treats as a closed cover and therefore an
     * inactive device.
     */
    public static boolean isCoverOpenKK(Context context) {
        ScoverManager mScoverManager = null;
        ScoverState mScoverState = null;
        boolean result = false;

        mScoverManager = new ScoverManager(context);
        mScoverState = mScoverManager.getCoverState();
        if (mScoverState != null) {
            Log.d(TAG, "CoverType :: " + mScoverState.getType());
            Log.d(TAG, "CoverOpen :: " + mScoverState.getSwitchState());
            if (!mScoverState.getSwitchState()) {
                result = false;
                Log.d(TAG, "cover");
            } else {
                if (mScoverState.getSwitchState()) {
                    result = true;
                }
            }
        } else {
            Log.e(TAG, "[isCoverOpenKK] mScoverState is null");
        }
        return result;

    }

    /**
     * Rejects the two model strings matched by isSamsungGEDModel, then compares Build.MANUFACTURER
     * ignoring case. Unlike isSamsungMobile, it does not consult Build.BRAND. Its result gates
     * both FloatingFeature checks.
     */
    public static boolean isSamsungDevice() {

        if (isSamsungGEDModel())
            return false;

        return Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG");
    }

    /**
     * Matching is by substring on Build.MODEL, so any model string that contains either id also
     * matches, for example one with a suffix.
     */
    public static boolean isSamsungGEDModel() {
        String strModel = Build.MODEL;

        if (strModel != null
                && (strModel.contains("SM-G900FG") || strModel.contains("GT-I9505G"))) {
            Log.d(TAG, "SamsungGEDModel : " + strModel);
            return true;
        }
        return false;
    }

    /**
     * Searches the bonded devices for an exact, case-sensitive address match and returns that
     * device's alias through BluetoothDeviceAlias. It returns "No Name" when the set is null or
     * empty or contains no match. On a match the alias is fetched twice, once for the log and once
     * for the return value.
     */
    public static String getDeviceAliasName(String DeviceId) {
        Log.d(TAG, "getDeviceAliasName()::deviceId = " + changeAddress(DeviceId));
        Set<BluetoothDevice> bondedDevices = BluetoothAdapterBondedDevices.get();
        if (bondedDevices != null && bondedDevices.size() > 0) {
            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                Log.d(TAG, "isPaired(), founded deviceID = " + changeAddress(bluetoothDevice
                        .getAddress()));
                if (bluetoothDevice.getAddress().equals(DeviceId)) {
                    Log.d(TAG, "isPaired(), founded deviceAliasName = " +
                            new BluetoothDeviceAlias(bluetoothDevice).get());
                    return
                            new BluetoothDeviceAlias(bluetoothDevice).get();
                }
            }
        }
        return "No Name";
    }

    /**
     * Same search as getDeviceAliasName, returning the device name from BluetoothDeviceName
     * instead of the alias, with "No Name" when nothing matches.
     */
    public static String getDeviceName(String DeviceId) {
        Log.d(TAG, "getDeviceName()::deviceId = " + changeAddress(DeviceId));
        Set<BluetoothDevice> bondedDevices = BluetoothAdapterBondedDevices.get();
        if (bondedDevices != null && bondedDevices.size() > 0) {
            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                Log.d(TAG, "isPaired(), founded deviceID = " + changeAddress(bluetoothDevice
                        .getAddress()));
                if (bluetoothDevice.getAddress().equals(DeviceId)) {
                    String name = new BluetoothDeviceName(bluetoothDevice).get();
                    Log.d(TAG, "isPaired(), founded getName = " + name);
                    return name;
                }
            }
        }
        return "No Name";
    }

    /**
     * Returns the bonded device whose address equals the id exactly, or null. Unlike
     * getBondedDevice, the comparison is case-sensitive and there is no check for a null adapter.
     */
    public static BluetoothDevice getBluetoothDevice(String DeviceId) {
        Log.d(TAG, "getBluetoothDevice = " + changeAddress(DeviceId));
        BluetoothDevice bluetoothDevice = null;
        Set<BluetoothDevice> bondedDevices = BluetoothAdapterBondedDevices.get();

        if (bondedDevices != null && bondedDevices.size() > 0) {
            Iterator<BluetoothDevice> bluetoothDevice_iterator = bondedDevices.iterator();
            while (bluetoothDevice_iterator.hasNext()) {
                BluetoothDevice mBluetoothDevice = bluetoothDevice_iterator.next();

                if (mBluetoothDevice.getAddress().equals(DeviceId)) {
                    Log.d(TAG, "isPaired, return BluetoothDevice()");
                    return mBluetoothDevice;
                }
            }
        }
        return bluetoothDevice;
    }

    /**
     * A device without an adapter returns false. A disabled adapter returns true without
     * consulting the bonded list. Otherwise the method returns true only on an exact address match
     * among the bonded devices.
     */
    public static boolean isPaired(String DeviceId) {
        Log.d(TAG, "isPairder(), deviceID = " + changeAddress(DeviceId));
        boolean result = false;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {

            return result;
        } else if (adapter.isEnabled() == false) {
            result = true;
            return result;
        }

        Set<BluetoothDevice> bondedDevices = BluetoothAdapterBondedDevices.get();

        if (bondedDevices != null && bondedDevices.size() > 0) {
            Iterator<BluetoothDevice> bluetoothDevice_iterator = bondedDevices.iterator();

            while (bluetoothDevice_iterator.hasNext()) {
                BluetoothDevice bluetoothDevice = bluetoothDevice_iterator.next();
                if (bluetoothDevice.getAddress().equals(DeviceId)) {
                    result = true;
                    Log.d(TAG, "isPairder(), founded deviceID = " + changeAddress(bluetoothDevice.getAddress()));
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Does nothing on API 27 and above. On API 18 to 26 it passes the flag to
     * setNotificationListenerService, which acts only when the flag is true. Below 18 nothing
     * happens.
     */
    public static void enableNotificationService(Context context, boolean enabled) {
        Log.d(TAG, "enableNotificationService:: NLS/ACCESSIBILITY");
        if (Build.VERSION.SDK_INT >= 27) {
            return;
        }
        if (Build.VERSION.SDK_INT > 17) {
            setNotificationListenerService(context, enabled);
        }
    }

    /**
     * Adds this app's listener component to the secure enabled notification listeners setting, a
     * colon-separated list of "package/class" entries. Passing false does nothing, and nothing
     * here ever removes the entry.
     */
    public static void setNotificationListenerService(Context context, boolean toEnable) {

        //read current notiAccessSetting
        if (Build.VERSION.SDK_INT < 18) {
            return;
        } else if (toEnable) {
            Log.d(TAG, "setNotificationListenerService enable");
            boolean needToRegister;
            String packageName = "com.samsung.accessory.fridaymgr";
            String className = "com.samsung.accessory.friday.service.SysNotificationListener";
            String packageClassName = packageName + "/" + className;

            String notiAccessSet = Settings.Secure.getString(context.getContentResolver(),
                    seccompat.android.provider.Settings.Secure.ENABLED_NOTIFICATION_LISTENERS);
            Log.d(TAG, "Before set, notiAccessSet " + notiAccessSet);

            //if notiAccessSetting was proper
            if (notiAccessSet == null) {
                needToRegister = true;
                notiAccessSet = packageName + "/" + className;
            } else if (notiAccessSet.contains(packageClassName)) {
                needToRegister = false;
            } else {
                needToRegister = true;
                if (notiAccessSet.length() > 0) { //if one or more registered before, add it at last
                    notiAccessSet = notiAccessSet + ":" + packageName + "/" + className;
                } else { //if none registered, add it at first
                    notiAccessSet = packageName + "/" + className;
                }
            }

            if (needToRegister) {
                Settings.Secure.putString(context.getContentResolver(),
                        seccompat.android.provider.Settings.Secure.ENABLED_NOTIFICATION_LISTENERS,
                        notiAccessSet);
                Log.d(TAG, "After set, notificationAccessSetting " + notiAccessSet);
            }
        }
    }

    /**
     * Despite its name, it checks notification listener access, not an accessibility service. API
     * 27 and above delegates to isNotiPermissionAllowed. API 18 to 26 looks for this app's
     * listener entry in the secure setting. Below 18 the method returns true.
     */
    public static boolean isAccessibilityON(Context context) {
        String notiAccessSet;
        Log.d(TAG, "isAccessibilityON() sdk ver : " + getSDKVer());
        if (getSDKVer() >= 27) {
            return isNotiPermissionAllowed(context);
        } else if (getSDKVer() >= 18) {
            notiAccessSet = Settings.Secure.getString(context.getContentResolver(),
                    seccompat.android.provider.Settings.Secure.ENABLED_NOTIFICATION_LISTENERS);
            Log.d(TAG, "Before set, notiAccessSet " + notiAccessSet);
            if (notiAccessSet == null || !notiAccessSet.contains("com.samsung.accessory.fridaymgr/com.samsung.accessory.friday.service.SysNotificationListener")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when this app's package name is among the enabled listener packages reported by
     * NotificationManagerCompat. Any listener component in the package counts.
     */
    public static boolean isNotiPermissionAllowed(Context context) {
        boolean result = false;
        Set<String> notiListenrs = NotificationManagerCompat.getEnabledListenerPackages(context);
        String mypackageName = context.getPackageName();
        for (String packageName : notiListenrs) {
            Log.d(TAG,"EnabledListenerPackage = " + packageName);
            if (packageName != null && packageName.equals(mypackageName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the class name of the top activity of the most recent task, or an empty string. An
     * empty task list throws on get(0); that exception is caught and the empty string is returned.
     */
    public static String getActivityClass(Context context) {
        String strClass = "";
        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> RunningTask = mActivityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo ar = null;

            if (RunningTask != null) {
                ar = RunningTask.get(0);
                strClass = ar.topActivity.getClassName();
            }
            SLog.d(TAG, "strClass::" + strClass);
        } catch (Exception ex) {
            ex.printStackTrace();
            SLog.d(TAG, "NullPointException");
        }

        return strClass;
    }

    /**
     * True for API 20 and below, i.e. before API 21.
     */
    public static boolean isVersionLowerThan_L_OS() {
        if (Build.VERSION.SDK_INT <= VERSION_CODES_L_OS) {
            Log.d(TAG, "current version is lower than L.");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Flag value 1 is PackageManager.GET_ACTIVITIES. Only whether the package exists matters; a
     * missing package prints the stack trace and returns false.
     */
    public static boolean isPackageExist(Context context, String target) {
        final PackageManager pkgMgr = context.getPackageManager();

        try {
            PackageInfo pakageinfo = pkgMgr.getPackageInfo(target, 1);
            if (pakageinfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the TWS status in preference_settings; getTWSStatusPrefs returns false until it has
     * been set.
     */
    public static void setTWSStatusPrefs(Context context, boolean set) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_settings.tws_status", set);
        ed.commit();
        SLog.d(TAG, "setTWSStatusPrefs = " + set);
    }

    public static boolean getTWSStatusPrefs(Context context) {
        boolean battery;
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        battery = sp.getBoolean("preference_settings.tws_status", false);
        Log.d(TAG, "getTWSStatusPrefs(): " + battery);
        return battery;
    }

    /**
     * Stores the main connection status; the getter returns 1 when nothing is stored.
     */
    public static void setMainConnectionStatusPrefs(Context context, int set) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.mainconn_status", set);
        ed.commit();
        SLog.d(TAG, "setMainConnectionStatusPrefs = " + set);
    }

    /**
     * Default 1 when the value was never written, so an absent value is not reported as 0.
     */
    public static int getMainConnectionStatusPrefs(Context context) {
        int battery;
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        battery = sp.getInt("preference_settings.mainconn_status", 1);
        Log.d(TAG, "getMainConnectionStatusPrefs(): " + battery);
        return battery;
    }

    /**
     * Stores which earbud is used for exercise; the getter returns 1 when nothing is stored.
     */
    public static void setExerciseEarbudPrefs(Context context, int set) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.exercise_earbud", set);
        ed.commit();
        SLog.d(TAG, "setExerciseEarbudPrefs = " + set);
    }

    public static int getExerciseEarbudPrefs(Context context) {
        int battery;
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        battery = sp.getInt("preference_settings.exercise_earbud", 1);
        Log.d(TAG, "getExerciseEarbudPrefs(): " + battery);
        return battery;
    }

    /**
     * Stores the wearing status as a string; the getter returns "none_wearing" until this has been
     * written.
     */
    public static void setWearingDetectionPrefs(Context context, String status) {

        Log.d(TAG, "setWearingDetectionStatusPrefs(): " + status);
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_settings.wearing_status", status);
        ed.commit();
    }

    public static String getWearingDetectionPrefs(Context context) {
        String status;
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        status = sp.getString("preference_settings.wearing_status", "none_wearing");
        Log.d(TAG, "getWearingDetectionPrefs(): " + status);
        return status;
    }

    /**
     * Stores the call state flag in preference_home; the getter returns false when nothing is
     * stored.
     */
    public static void setCallStatePrefs(Context context, boolean set) {
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_home.call_state", set);
        ed.commit();
        SLog.d(TAG, "setCallStatePrefs = " + set);
    }

    public static boolean getCallStatePrefs(Context context) {
        boolean battery;
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        battery = sp.getBoolean("preference_home.call_state", false);
        Log.d(TAG, "getCallStatePrefs = " + battery);
        return battery;
    }

    /**
     * Stores the volume mode in preference_home; the getter returns 1 when nothing is stored.
     */
    public static void setVolumeModePrefs(Context context, int set) {
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_home.volume_mode", set);
        ed.commit();
        SLog.d(TAG, "setVolumeModePrefs = " + set);
    }

    public static int getVolumeModePrefs(Context context) {
        int battery;
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        battery = sp.getInt("preference_home.volume_mode", 1);
        Log.d(TAG, "getVolumeModePrefs = " + battery);
        return battery;
    }

    /**
     * Saves a volume level so it can be restored later; getPreviousVolume returns 0 when nothing
     * is stored.
     */
    public static void setPreviousVolume(Context context, int volume) {
        Log.d(TAG, "setPreviousVolume(): " + volume);
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_home.previous_volume_level", volume);
        ed.commit();
    }

    public static int getPreviousVolume(Context context) {
        int prev_volume = 0;
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        prev_volume = sp.getInt("preference_home.previous_volume_level", 0);
        Log.d(TAG, "getPreviousVolume(): " + prev_volume);
        return prev_volume;
    }

    /**
     * Stores the direct-mute flag; getIsOnDirectMute returns false when nothing is stored.
     */
    public static void setIsOnDirectMute(Context context, boolean isDirectMute) {
        Log.d(TAG, "setIsOnDirectMute(): " + isDirectMute);
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_home.volume_direct_mute", isDirectMute);
        ed.commit();
    }

    public static boolean getIsOnDirectMute(Context context) {
        boolean isDirectMute = false;
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        isDirectMute = sp.getBoolean("preference_home.volume_direct_mute", false);
        Log.d(TAG, "getIsOnDirectMute(): " + isDirectMute);
        return isDirectMute;
    }

    /**
     * Stores the audio guide flag; getAudioGuideEnablePrefs returns true when nothing is stored,
     * so the guide counts as on by default.
     */
    public static void setAudioGuideEnablePrefs(Context context, boolean set) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_settings.audioguide_enable",
                set);
        ed.commit();
        SLog.d(TAG, "setAudioGuideEnablePrefs = " + set);
    }

    public static boolean getAudioGuideEnablePrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        boolean enable = sp.getBoolean("preference_settings.audioguide_enable", true);
        return enable;
    }

    /**
     * Stores the audio guide interval index; getAudioGuideNotiIntervalPrefs reads it with a
     * default of 1.
     */
    public static void setAudioGuideNotiIntervalPrefs(Context context, int set) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.audioguide_interval", set);
        ed.commit();
        SLog.d(TAG, "setAudioGuideNotiIntervalPrefs = " + set);
    }

    /**
     * Stores whether the readout menu has been initialised; the getter returns false until this
     * has been written.
     */
    public static void setMenuReadoutInitialConfigPrefs(Context context, boolean set) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings_readout", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_settings_readout.initial_config", set);
        ed.commit();
    }

    public static boolean getMenuReadoutInitialConfigPrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings_readout", Context.MODE_MULTI_PROCESS);
        return sp.getBoolean("preference_settings_readout.initial_config", false);
    }

    /**
     * Writes one boolean per array index under the keys sub_feature_0, sub_feature_1 and so on,
     * all in one commit. Keys for indices beyond the array length keep their old values.
     */
    public static void setMenuReadoutSubFeatureEnablePrefs(Context context, boolean[] featureEnable) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings_readout", Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        for (int i = 0; i < featureEnable.length; i++) {
            ed.putBoolean("preference_settings_readout.sub_feature_" + i, featureEnable[i]);
        }
        ed.commit();
        SLog.d(TAG, "setReadOutMenuPrefs");

    }

    /**
     * Keys are "sub_feature_order" followed by the index with no separator, e.g.
     * sub_feature_order0, which is distinct from the sub_feature_0 keys of the enable flags.
     */
    public static void setMenuReadoutSubFeatureOrderPrefs(Context context, int[] featureOrder) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings_readout", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        for (int i = 0; i < featureOrder.length; i++) {
            ed.putInt("preference_settings_readout.sub_feature_order" + i, featureOrder[i]);
        }
        ed.commit();
    }

    /**
     * Returns true when nothing is stored, so the readout menu counts as enabled by default.
     */
    public static boolean getMenuReadoutEnablePrefs(Context context) {
        boolean menuReadoutEnable = false;
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings_readout", Context.MODE_MULTI_PROCESS);
        menuReadoutEnable = sp.getBoolean("preference_settings_readout.enable", true);

        return menuReadoutEnable;
    }

    public static void setMenuReadoutEnablePrefs(Context context, boolean set) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings_readout", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_settings_readout.enable", set);
        ed.commit();
        SLog.d(TAG, "setMenuReadoutEnablePrefs = " + set);
    }

    /**
     * Returns 1 when no interval index has been stored.
     */
    public static int getAudioGuideNotiIntervalPrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        int setupIndex = sp.getInt("preference_settings.audioguide_interval", 1);
        return setupIndex;
    }

    /**
     * Stores the auto exercise flag; getAutoExerciseEnablePrefs returns true when nothing is
     * stored.
     */
    public static void setAutoExerciseEnablePrefs(Context context, boolean set) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_settings.autoexercise_enable",
                set);
        ed.commit();
        SLog.d(TAG, "setAutoExerciseEnablePrefs = " + set);
    }

    public static boolean getAutoExerciseEnablePrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        boolean enable = sp.getBoolean("preference_settings.autoexercise_enable", true);
        Log.d(TAG, "getAutoExerciseEnablePrefs = " + enable);
        return enable;
    }

    /**
     * The key is spelled "exercise_welecome"; stored values are found only under this exact
     * spelling. The getter returns false when nothing is stored.
     */
    public static void setWelcomeMessageEnablePrefs(Context context, boolean set) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_settings.exercise_welecome",
                set);
        ed.commit();
        SLog.d(TAG, "setWelcomeMessageEnablePrefs = " + set);
    }

    public static boolean getWelcomeMessageEnablePrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        boolean enable = sp.getBoolean("preference_settings.exercise_welecome", false);
        Log.d(TAG, "getWelcomeMessageEnablePrefs = " + enable);
        return enable;
    }

    /**
     * Stores the coach type; getExerciseCoachTypePrefs returns 1 when nothing is stored.
     */
    public static void setExerciseCoachTypePrefs(Context context, int set) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.exercisecoach_type",
                set);
        ed.commit();
        SLog.d(TAG, "setExerciseCoachTypePrefs = " + set);
    }

    public static int getExerciseCoachTypePrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        int type = sp.getInt(
                "preference_settings.exercisecoach_type", 1);
        Log.d(TAG, "getExerciseCoachTypePrefs = " + type);
        return type;
    }

    /**
     * Stores the workout alerts flag; the getter returns false when nothing is stored.
     */
    public static void setWorkoutAlertsEnablePrefs(Context context, boolean set) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_settings.exercise_workout_alerts_enable",
                set);
        ed.commit();
        SLog.d(TAG, "setWorkoutAlertsEnablePrefs = " + set);
    }

    public static boolean getWorkoutAlertsEnablePrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        boolean enable = sp.getBoolean("preference_settings.exercise_workout_alerts_enable", false);
        Log.d(TAG, "getWorkoutAlertsEnablePrefs = " + enable);
        return enable;
    }

    /**
     * Stores the music control feedback option; getMusicControlFeedbackPrefs returns 1 when
     * nothing is stored.
     */
    public static void setMusicControlFeedbackPref(Context context, int state) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.music_control_feedback_value", state);
        ed.commit();

        Log.d(TAG, "setMusicControlFeedbackPref = " + state);
    }

    public static int getMusicControlFeedbackPrefs(Context context) {
        int defOption = 1;
        int option = 0;
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        option = sp.getInt("preference_settings.music_control_feedback_value", defOption);
        return option;
    }

    /**
     * Commits the flag and then reports it under the analytics key that getEqualizerEnablePrefs
     * also reports on every read.
     */
    public static void setEqualizerEnablePrefs(Context context, boolean enable) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_settings.equalizer_enable",
                enable);
        ed.commit();
        SLog.d(TAG, "setEqualizerEnablePrefs = " + enable);

        SamsungAnalyticsUtil.setStatusInt("2330", enable ? 1 : 0);
    }

    /**
     * Returns false when nothing is stored. Each read also reports the value to analytics.
     */
    public static boolean getEqualizerEnablePrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        boolean enable = sp.getBoolean(
                "preference_settings.equalizer_enable", false);
        SLog.d(TAG, "getEqualizerEnablePrefs = " + enable);

        SamsungAnalyticsUtil.setStatusInt("2330", enable ? 1 : 0);
        return enable;
    }

    /**
     * Commits the type and reports the detail string that
     * SamsungAnalyticsUtil.equalizerTypeToDetail produces for it.
     */
    public static void setEqualizerTypePrefs(Context context, int type) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.equalizer_type", type);
        ed.commit();
        SLog.d(TAG, "setEqualizerTypePrefs = " + type);

        SamsungAnalyticsUtil.setStatusString("2329", SamsungAnalyticsUtil.equalizerTypeToDetail(type));
    }

    /**
     * Returns 2 when no type is stored; each read reports the mapped detail string to analytics.
     */
    public static int getEqualizerTypePrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        int type = sp.getInt("preference_settings.equalizer_type", 2);
        SLog.d(TAG, "getEqualizerTypePrefs = " + type);

        SamsungAnalyticsUtil.setStatusString("2329", SamsungAnalyticsUtil.equalizerTypeToDetail(type));
        return type;
    }

    /**
     * Stores the ambient wearing status as a string; the getter returns "none_wearing" until it
     * has been written.
     */
    public static void setAmbientWearingDetectionPrefs(Context context, String status) {

        Log.d(TAG, "setAmbientWearingDetectionPrefs(): " + status);
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_settings.ambient_wearing_status", status);
        ed.commit();
    }

    public static String getAmbientWearingDetectionPrefs(Context context) {

        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        String status = sp.getString("preference_settings.ambient_wearing_status", "none_wearing");
        Log.d(TAG, "getAmbientWearingDetectionPrefs(): " + status);
        return status;
    }

    /**
     * Commits the flag, reports it to analytics, then broadcasts the update through
     * sendPermissionBroadcast, which delivers only to receivers holding the signature permission.
     * The broadcast goes out after the commit, so a receiver that reads the preference sees the
     * new value.
     */
    public static void setAmbientSoundEnablePrefs(Context context, boolean set) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_settings.ambientsound_enable",
                set);
        ed.commit();
        SLog.d(TAG, "setAmbientSoundEnablePrefs = " + set);

        SamsungAnalyticsUtil.setStatusInt("2325", set ? 1 : 0);
        Intent myIntent = new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED");
        Util.sendPermissionBroadcast(context, myIntent);
    }

    /**
     * Returns true when nothing is stored; each read also reports the value to analytics.
     */
    public static boolean getAmbientSoundEnablePrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        boolean enable = sp.getBoolean(
                "preference_settings.ambientsound_enable", true);

        SamsungAnalyticsUtil.setStatusInt("2325", enable ? 1 : 0);
        return enable;
    }

    /**
     * Reports the raw volume value to analytics, unlike the boolean settings, which report 1 or 0.
     */
    public static void setAmbientSoundVolumePrefs(Context context, int set) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.ambientsound_volume",
                set);
        ed.commit();
        SLog.d(TAG, "setAmbientSoundVolumePrefs = " + set);

        SamsungAnalyticsUtil.setStatusInt("2326", set);
    }

    /**
     * Returns 2 when no volume is stored, and reports that value to analytics.
     */
    public static int getAmbientSoundVolumePrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        int setupIndex = sp.getInt("preference_settings.ambientsound_volume", 2);
        SLog.d(TAG, "getAmbientSoundVolumePrefs = " + setupIndex);
        SamsungAnalyticsUtil.setStatusInt("2326", setupIndex);
        return setupIndex;
    }

    /**
     * Analytics receives 1 only when the type is exactly 1; any other value, for example 2, is
     * reported as 0.
     */
    public static void setAmbientSoundTypePrefs(Context context, int set) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.ambientsound_type", set);
        ed.commit();
        SLog.d(TAG, "setAmbientSoundTypePrefs = " + set);

        SamsungAnalyticsUtil.setStatusInt("2327", set == 1 ? 1 : 0);
    }

    /**
     * Returns 0 when no type is stored; analytics gets the same 1-or-0 mapping as in the setter.
     */
    public static int getAmbientSoundTypePrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        int typeIndex = sp.getInt("preference_settings.ambientsound_type", 0);

        SamsungAnalyticsUtil.setStatusInt("2327", typeIndex == 1 ? 1 : 0);
        return typeIndex;
    }

    /**
     * Commits the lock flag, reports it, then broadcasts the update with the signature permission,
     * in the same order as setAmbientSoundEnablePrefs.
     */
    public static void setTouchpadEnablePrefs(Context context, boolean set) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_settings.touchpad_enable",
                set);
        ed.commit();
        Log.d(TAG, "setTouchpadEnablePrefs = " + set);

        SamsungAnalyticsUtil.setStatusInt("2319", set ? 1 : 0);

        Intent myIntent = new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED");
        Util.sendPermissionBroadcast(context, myIntent);
    }

    /**
     * Returns false when nothing is stored; each read reports the value to analytics.
     */
    public static boolean getTouchpadEnablePrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        boolean enable = sp.getBoolean(
                "preference_settings.touchpad_enable", false);
        Log.d(TAG, "getTouchpadEnablePrefs = " + enable);

        SamsungAnalyticsUtil.setStatusInt("2319", enable ? 1 : 0);
        return enable;
    }

    /**
     * Left and right touchpad options are stored separately and reported under different analytics
     * keys through touchPadOptionToDetail.
     */
    public static void setLeftTouchpadOptionPrefs(Context context, int option) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.touchpad_option_left", option);
        ed.commit();
        Log.d(TAG, "setLeftTouchpadOptionPrefs = " + option);

        SamsungAnalyticsUtil.setStatusString("2320", SamsungAnalyticsUtil.touchPadOptionToDetail(option));
    }

    public static void setRightTouchpadOptionPrefs(Context context, int option) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.touchpad_option_right", option);
        ed.commit();
        Log.d(TAG, "setRightTouchpadOptionPrefs = " + option);

        SamsungAnalyticsUtil.setStatusString("2321", SamsungAnalyticsUtil.touchPadOptionToDetail(option));
    }

    /**
     * Returns 0 when no left option is stored.
     */
    public static int getLeftTouchpadOptionPrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        int option = sp.getInt("preference_settings.touchpad_option_left", 0);
        Log.d(TAG, "getLeftTouchpadOptionPrefs = " + option);

        SamsungAnalyticsUtil.setStatusString("2320", SamsungAnalyticsUtil.touchPadOptionToDetail(option));
        return option;
    }

    /**
     * Returns 0 when no right option is stored.
     */
    public static int getRightTouchpadOptionPrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        int option = sp.getInt("preference_settings.touchpad_option_right", 0);
        Log.d(TAG, "getRightTouchpadOptionPrefs = " + option);

        SamsungAnalyticsUtil.setStatusString("2321", SamsungAnalyticsUtil.touchPadOptionToDetail(option));
        return option;
    }

    /**
     * Stores the second earbud's address; only the masked form from changeAddress is logged.
     */
    public static void setCoupledConnectionHeadset(Context context, String DeviceId) {
        SLog.d(TAG, "setMulticonnectionHeadset() :: " + changeAddress(DeviceId));
        SharedPreferences sp = context.getSharedPreferences("preference_multiconnection", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_multiconnection.second_device_bt_address", DeviceId);
        ed.commit();
    }

    /**
     * Returns an empty string when no second address is stored.
     */
    public static String getCoupledconnectionHeadset(Context context) {
        String deviceID;
        SharedPreferences sp = context.getSharedPreferences("preference_multiconnection", Context.MODE_MULTI_PROCESS);
        deviceID = sp.getString("preference_multiconnection.second_device_bt_address", "");
        return deviceID;
    }

    /**
     * Stores whether the tips card has been dismissed; getHomeTipsDNSValue returns false when
     * nothing is stored.
     */
    public static void setHomeTipsDNSValue(Context context, boolean bValue) {
        SharedPreferences sp = context.getSharedPreferences("preference_home_tips_dnsa", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_home_tips_dnsa.card_once", bValue);
        ed.commit();
    }

    public static boolean getHomeTipsDNSValue(Context context) {
        boolean result = false;
        SharedPreferences sp = context.getSharedPreferences("preference_home_tips_dnsa", Context.MODE_MULTI_PROCESS);
        result = sp.getBoolean("preference_home_tips_dnsa.card_once", false);

        return result;
    }

    /**
     * The home card flags below each live in their own preference file and use the application
     * context; every one of their getters returns false when nothing is stored.
     */
    public static void setHomeSwUpdateDNSValue(boolean bValue) {
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_home_sw_update_dnsa", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_home_sw_update_dnsa.card_enable", bValue);
        ed.commit();
    }

    public static boolean getHomeSwUpdateDNSValue() {
        boolean result = false;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_home_sw_update_dnsa", Context.MODE_MULTI_PROCESS);
        result = sp.getBoolean("preference_home_sw_update_dnsa.card_enable", false);
        Log.d(TAG, "getHomeSwUpdateDNSValue(): " + result);

        return result;
    }

    public static void setSyncTrackDNSValue(boolean bValue) {
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_sync_track_dnsa", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_sync_track_dnsa.card_enable", bValue);
        ed.commit();
    }

    public static boolean getSyncTrackDNSValue() {
        boolean result = false;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_sync_track_dnsa", Context.MODE_MULTI_PROCESS);
        result = sp.getBoolean("preference_sync_track_dnsa.card_enable", false);
        Log.d(TAG, "getSyncTrackDNSValue(): " + result);

        return result;
    }

    public static void setChangingPlaylistsDNSValue(boolean bValue) {
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_changing_playlists_dnsa", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_changing_playlists_dnsa.card_enable", bValue);
        ed.commit();
    }

    public static boolean getChangingPlaylistsDNSValue() {
        boolean result = false;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_changing_playlists_dnsa", Context.MODE_MULTI_PROCESS);
        result = sp.getBoolean("preference_changing_playlists_dnsa.card_enable", false);
        Log.d(TAG, "getChangingPlaylistsDNSValue(): " + result);

        return result;
    }

    public static void setTransferTrackDNSValue(boolean bValue) {
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_transfer_track_dnsa", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_transfer_track_dnsa.card_enable", bValue);
        ed.commit();
    }

    public static boolean getTransferTrackDNSValue() {
        boolean result = false;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_transfer_track_dnsa", Context.MODE_MULTI_PROCESS);
        result = sp.getBoolean("preference_transfer_track_dnsa.card_enable", false);
        Log.d(TAG, "getTransferTrackDNSValue(): " + result);

        return result;
    }

    /**
     * Stores the time as epoch milliseconds. The SimpleDateFormat only makes a readable log line,
     * in the default locale and time zone, and does not affect what is stored.
     */
    public static void setCleanEarwaxShowingTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_clean_earwax", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putLong("preference_clean_earwax.last_showing_time", time);
        Log.d(TAG, "setCleanEarwaxShowingTime()::" + time + " (" + format.format(time));
        ed.commit();
    }

    /**
     * Returns 0 when nothing is stored, which the log shows as the epoch start.
     */
    public static long getCleanEarwaxShowingTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        long time = 0;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_clean_earwax", Context.MODE_MULTI_PROCESS);
        time = sp.getLong("preference_clean_earwax.last_showing_time", 0);
        Log.d(TAG, "getCleanEarwaxShowingTime(): " + time + " (" + format.format(time) + ")");

        return time;
    }

    /**
     * Stores how many times the clean-earwax card has been shown; the getter returns 0 when
     * nothing is stored.
     */
    public static void setCleanEarwaxShowingCount(int count) {
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_clean_earwax", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_clean_earwax.showing_count", count);
        Log.d(TAG, "setCleanEarwaxShowingCount(): " + count);
        ed.commit();
    }

    public static int getCleanEarwaxShowingCount() {
        int count = 0;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_clean_earwax", Context.MODE_MULTI_PROCESS);
        count = sp.getInt("preference_clean_earwax.showing_count", 0);
        Log.d(TAG, "getCleanEarwaxShowingCount(): " + count);

        return count;
    }

    /**
     * Same pattern as setCleanEarwaxShowingTime, in the preference_using_bigger_eartips file.
     */
    public static void setUsingBiggerEartipsCardShowingTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_using_bigger_eartips", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putLong("preference_using_bigger_eartips.last_showing_time", time);
        Log.d(TAG, "setUsingBiggerEartipsCardShowingTime()::" + time + " (" + format.format(time));
        ed.commit();
    }

    public static long getUsingBiggerEartipsCardShowingTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        long time = 0;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_using_bigger_eartips", Context.MODE_MULTI_PROCESS);
        time = sp.getLong("preference_using_bigger_eartips.last_showing_time", 0);
        Log.d(TAG, "getUsingBiggerEartipsCardShowingTime(): " + time + " (" + format.format(time) + ")");

        return time;
    }

    public static void setUsingBiggerEartipsCardShowingCount(int count) {
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_using_bigger_eartips", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_using_bigger_eartips.showing_count", count);
        Log.d(TAG, "setUsingBiggerEartipsCardShowingCount(): " + count);
        ed.commit();
    }

    /**
     * Returns true when nothing is stored, so the seamless connection card is shown again by
     * default.
     */
    public static boolean getSeamlessConnectionCardAgain() {
        boolean result = true;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_seamless_connection", Context.MODE_MULTI_PROCESS);
        result = sp.getBoolean("preference_seamless_connection.seamless_connection_card_show_again", true);
        Log.d(TAG, "getSeamlessConnectionCardAgain(): " + result);

        return result;
    }

    public static void setSeamlessConnectionCardAgain(boolean bValue) {
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_seamless_connection", Context.MODE_MULTI_PROCESS);
        // Uses apply(), which writes to disk asynchronously, unlike the commit() used by most
        // setters here; the in-memory value is updated at once.
        sp.edit().putBoolean("preference_seamless_connection.seamless_connection_card_show_again", bValue).apply();
        Log.d(TAG, "setSeamlessConnectionCardAgain(): " + bValue);
    }

    /**
     * Returns 0 when no showing count is stored.
     */
    public static int getUsingBiggerEartipsCardShowingCount() {
        int count = 0;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_using_bigger_eartips", Context.MODE_MULTI_PROCESS);
        count = sp.getInt("preference_using_bigger_eartips.showing_count", 0);
        Log.d(TAG, "getCleanEarwaxShowingCount(): " + count);

        return count;
    }

    /**
     * Three version strings share preference_device_sw_version: the current device version, the
     * version on the server, and the version that was downloaded. Each getter returns an empty
     * string when its value was never stored.
     */
    public static void setCurrentDeviceSWVersionInfo(String version) {
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_device_sw_version.current_device_sw_version", version);
        ed.commit();
    }

    public static String getCurrentDeviceSWVersionInfo() {
        String version = "";
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        version = sp.getString("preference_device_sw_version.current_device_sw_version", "");

        return version;
    }

    public static void setDeviceSWVersionInfoInServer(String version) {
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_device_sw_version.cur_device_sw_version_in_server", version);
        ed.commit();
    }

    public static String getDeviceSWVersionInfoInServer() {
        String version = "";
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        version = sp.getString("preference_device_sw_version.cur_device_sw_version_in_server", "");

        return version;
    }

    public static void setDownloadSWVersionInfoInServer(String version) {
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_device_sw_version.download_device_sw_version_in_server", version);
        ed.commit();
    }

    public static String getDownloadSWVersionInfoInServer() {
        String version = "";
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        version = sp.getString("preference_device_sw_version.download_device_sw_version_in_server", "");

        return version;
    }

    /**
     * Returns four flags in a new array. Slots 2 and 3 come from the keys audioguide_info2 and
     * audioguide_info3 and default to true. setAudioGuideNotiInfoPrefs writes audioguide_info0
     * onwards for every index, but only indices 2 and 3 are read back here.
     */
    public static boolean[] getAudioGuideNotiInfoPrefs(Context context) {

        int size = 4;
        boolean[] result = new boolean[size];

        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);

        // the first two options are always on
        result[0] = true;

        result[1] = true;

        result[2] = sp.getBoolean("preference_settings.audioguide_info2", true);

        result[3] = sp.getBoolean("preference_settings.audioguide_info3", true);

        return result;
    }

    /**
     * Writes one key per array element, "audioguide_info" plus the index, in a single commit.
     */
    public static void setAudioGuideNotiInfoPrefs(Context context, boolean[] data) {

        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor editor = sp.edit();

        for (int i = 0; i < data.length; i++) {
            editor.putBoolean("preference_settings.audioguide_info" + i, data[i]);
        }
        editor.commit();
    }

    /**
     * Returns false when in-band ringtone support was never stored.
     */
    public static boolean getInbandSupprotPrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        boolean enable = sp.getBoolean("preference_settings.inbandringtone_support", false);
        return enable;
    }

    public static void setInbandSupprotPrefs(Context context, boolean enable) {

        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor editor = sp.edit();
        editor.putBoolean("preference_settings.inbandringtone_support", enable);
        SLog.d(TAG, "setInbandSupprotPrefs = " + enable);
        editor.commit();
    }

    /**
     * Returns -1 when no count has been stored, which separates "never set" from a stored 0.
     */
    public static int getNotiCheckCountPrefs(Context context) {

        SharedPreferences sp = context.getSharedPreferences("preference_voice_notification",
                Context.MODE_MULTI_PROCESS);
        int count = sp.getInt("preference_vn_check_count", -1);
        return count;
    }

    public static void setNotiCheckCountPrefs(Context context, int count) {

        SharedPreferences sp = context.getSharedPreferences("preference_voice_notification",
                Context.MODE_MULTI_PROCESS);
        Editor editor = sp.edit();
        editor.putInt("preference_vn_check_count", count);
        editor.commit();
        SLog.d(TAG, "setNotiCheckCountPrefs = " + count);
    }

    /**
     * Stores whether a change of main device is in progress; the getter returns false when nothing
     * is stored.
     */
    public static void setStatusOfChangeMainDevicePrefs(Context context, boolean change) {
        SharedPreferences sp = context.getSharedPreferences("preference_application", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_application.change_maindevice_status", change);
        ed.commit();
        SLog.d(TAG, "setStatusOfChangeMainDevicePrefs = " + change);
    }

    public static boolean getStatusOfChangeMainDevicePrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences("preference_application", Context.MODE_MULTI_PROCESS);
        return sp.getBoolean("preference_application.change_maindevice_status", false);
    }

    /**
     * Writes every field of the last exercise in one commit, so readers see a consistent set. It
     * does not write last_exercise_time, the key that getLastExerciseTime reads.
     */
    public static void setLastExerciseData(Context context, int type, int sourceType,
                                           long duration, float calories, float distance, String recodedID,
                                           int missionType, int paceInfoId, String paceName) {

        SLog.d(TAG, "setLastExercise() :: Type:" + type
                + ", duration :" + duration);

        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_home.last_exercise_type", type);
        ed.putInt("preference_home.last_source_type", sourceType);
        ed.putLong("preference_home.last_exercise_duration", duration);
        ed.putFloat("preference_home.last_exercise_calories", calories);
        ed.putFloat("preference_home.last_exercise_distance", distance);
        ed.putString("preference_home.last_exercise_record_id", recodedID);
        ed.putInt("preference_home.last_exercise_mission_type", missionType);
        ed.putInt("preference_home.last_exercise_pace_info_id", paceInfoId);
        ed.putString("preference_home.last_exercise_pace_name", paceName);
        ed.commit();
    }

    /**
     * Each last-exercise getter reads one key written by setLastExerciseData; numeric getters
     * return 0 and string getters return an empty string when nothing is stored.
     */
    public static int getLastExerciseType(Context context) {
        int result = 0;
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        result = sp.getInt("preference_home.last_exercise_type", 0);
        return result;
    }

    public static int getLastSourceType(Context context) {
        int result = 0;
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        result = sp.getInt("preference_home.last_source_type", 0);
        return result;
    }

    public static long getLastExerciseDuration(Context context) {
        long result = 0;
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        result = sp.getLong("preference_home.last_exercise_duration", 0);
        return result;
    }

    public static float getLastExerciseCalories(Context context) {
        float result = 0;
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        result = sp.getFloat("preference_home.last_exercise_calories", 0);
        return result;
    }

    public static float getLastExerciseDistance(Context context) {
        float result = 0;
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        result = sp.getFloat("preference_home.last_exercise_distance", 0);
        return result;
    }

    public static int getLastExerciseMissionType(Context context) {
        int result = 0;
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        result = sp.getInt("preference_home.last_exercise_mission_type", 0);
        return result;
    }

    public static int getLastExercisePaceInfoId(Context context) {
        int result = 0;
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        result = sp.getInt("preference_home.last_exercise_pace_info_id", 0);
        return result;
    }

    public static String getLastExercisePaceName(Context context) {
        String result = "";
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        result = sp.getString("preference_home.last_exercise_pace_name", "");
        return result;
    }

    public static String getLastExerciseRecordId(Context context) {
        String result = "";
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        result = sp.getString("preference_home.last_exercise_record_id", "");
        return result;
    }

    /**
     * Reads last_exercise_time, which setLastExerciseData does not write, so the result is 0
     * unless that key has been stored.
     */
    public static long getLastExerciseTime(Context context) {
        long result = 0;
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        result = sp.getLong("preference_home.last_exercise_time", 0);
        return result;
    }

    /**
     * Detects the package through its launch intent, so an installed package without a launcher
     * activity counts as not installed.
     */
    public static boolean IsInstalledSHealthPackage(Context context) {
        boolean result = false;
        if (context.getPackageManager().getLaunchIntentForPackage("com.sec.android.app.shealth") != null) {
            result = true;
            Log.d(TAG, "Installed SHealth");
        }
        return result;
    }

    /**
     * Same existence check as isInstalledPackage; a missing package prints the stack trace and
     * returns false.
     */
    public static boolean isInstalledApplication(Context context, String pkgName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_META_DATA);
            SLog.d(TAG, "is Installed Application : " + pkgName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            SLog.d(TAG, "is NOT installed application : " + pkgName);
            return false; // if application is not installed.
        }
    }

    /**
     * Stores whether that app's OOBE has been completed; the getter returns false when nothing is
     * stored.
     */
    public static void setShelathOOBEStatus(Context context, boolean isCompleted) {

        Log.d(TAG, "SetShelathOOBEStatus(): " + isCompleted);
        SharedPreferences sp = context.getSharedPreferences("preference_health", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_health.shealth_oobe_status", isCompleted);
        ed.commit();
    }

    public static boolean getShelathOOBEStatus(Context context) {

        boolean status = false;
        SharedPreferences sp = context.getSharedPreferences("preference_health", Context.MODE_MULTI_PROCESS);
        status = sp.getBoolean("preference_health.shealth_oobe_status", false);

        Log.d(TAG, "getShelathOOBEStatus(): " + status);
        return status;
    }

    /**
     * Stores the triathlon exercise status as a string; the getter returns an empty string when
     * nothing is stored.
     */
    public static void setTriathlonExerciseStatusPref(Context context, String status) {

        SharedPreferences sp = context.getSharedPreferences("preference_health", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_health.exercise_status_triathlon", status);
        ed.commit();
        Log.d(TAG, "setTriathlonExerciseStatusPref = " + status);
    }

    public static String getTriathlonExerciseStatusPref(Context context) {
        String status = "";
        SharedPreferences sp = context.getSharedPreferences("preference_health", Context.MODE_MULTI_PROCESS);
        status = sp.getString("preference_health.exercise_status_triathlon", "");
        return status;
    }

    /**
     * applyDimension multiplies by the display density and the cast truncates. Example: 10 dp at
     * density 2.625 is 26.25, which returns 26.
     */
    public static int convertDpToPx(Context context, float dpToConvert) {

        int convertedValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpToConvert, context.getResources().getDisplayMetrics());
        return convertedValue;
    }

    /**
     * Uses the scaled density, so the result follows the user's font size setting; the cast
     * truncates in the same way as convertDpToPx.
     */
    public static int convertSpToPx(Context context, float spToConvert) {

        int convertedValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spToConvert, context.getResources().getDisplayMetrics());
        return convertedValue;
    }


    //////////////////////////////////////
    // Last Storage TotalSize
    //////////////////////////////////////
    public static void setLastStorageTotalSize(Context context, long totalSize) {

        // Stores the last known total storage size of the device in preference_home.
        Log.d(TAG, "setLastStorageTotalSize(): " + totalSize);
        SharedPreferences sp = context.getSharedPreferences(
                "preference_home", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putLong("preference_home.last_storage_total_size", totalSize);
        ed.commit();
    }

    //////////////////////////////////////
    // Last Storage AvailSize
    //////////////////////////////////////
    public static void setLastStorageAvailSize(Context context, long availSize) {

        // Stores the last known available storage size; both getters below return -1 when nothing
        // is stored.
        Log.d(TAG, "setLastStorageAvailSize(): " + availSize);
        SharedPreferences sp = context.getSharedPreferences(
                "preference_home", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putLong("preference_home.last_storage_avail_size", availSize);
        ed.commit();
    }

    /**
     * Overload that reads through the static mContext, for callers without a Context.
     */
    public static long getLastStorageAvailSize() {
        Context context = mContext;
        return getLastStorageAvailSize(context);
    }

    public static long getLastStorageAvailSize(Context context) {

        // -1 means no size has been recorded, which keeps it distinct from a real size of 0.
        long storageAvailSize = -1;
        SharedPreferences sp = context.getSharedPreferences(
                "preference_home", Context.MODE_MULTI_PROCESS);
        storageAvailSize = sp.getLong("preference_home.last_storage_avail_size", -1);

        Log.d(TAG, "getLastStorageAvailSize(): " + storageAvailSize);
        return storageAvailSize;
    }

    //////////////////////////////////////
    // Tracks
    //////////////////////////////////////
    public static void setLastStorageTracks(Context context, int tracks) {

        // Stores the track count; getLastStorageTracks returns -1 when nothing is stored.
        Log.d(TAG, "setLastStorageTracks(): " + tracks);
        SharedPreferences sp = context.getSharedPreferences(
                "preference_home", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_home.last_storage_tracks", tracks);
        ed.commit();
    }

    public static int getLastStorageTracks(Context context) {

        int storageTacks = -1;
        SharedPreferences sp = context.getSharedPreferences(
                "preference_home", Context.MODE_MULTI_PROCESS);
        storageTacks = sp.getInt("preference_home.last_storage_tracks", -1);

        Log.d(TAG, "getLastStorageTracks(): " + storageTacks);
        return storageTacks;
    }

    //////////////////////////////////////
    // Storage info log
    //////////////////////////////////////
    public static void setLastStorageInfoLog(Context context, String infoLog) {

        // Stores the storage info log string under HOME_LAST_STORAGE_INFO_LOG.
        Log.d(TAG, "setLastStorageInfoLog(): " + infoLog);
        SharedPreferences sp = context.getSharedPreferences(
                "preference_home", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString(HOME_LAST_STORAGE_INFO_LOG, infoLog);
        ed.commit();
    }


    //////////////////////////////////////
    // VoiceFeedback Language Setting
    //////////////////////////////////////
    public static void setVoiceFeedbackLanguage(Context context, int setting) {

        // Stores the index into languageList that getVoiceFeedbackLanguage returns.
        Log.d(TAG, "setVoiceFeedbackLanguage(): " + setting);
        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.voice_feedback_language", setting);
        ed.commit();
    }

    /**
     * Returns the stored language index. When none is stored, it derives one from the phone's
     * locales, falls back to English, and writes the result back, so the first-run choice becomes
     * the stored setting.
     */
    public static int getVoiceFeedbackLanguage(Context context) {

        SharedPreferences sp = context.getSharedPreferences(
                "preference_settings", Context.MODE_MULTI_PROCESS);
        int langIndex = sp.getInt("preference_settings.voice_feedback_language", -1);
        // The stored index is a position in this list, for example 0 for de_DE and 1 for en_US, so
        // reordering or inserting entries changes what stored values mean.
        String[] languageList = {
                "de_DE",
                "en_US",
                "es_MX",
                "fr_FR",
                "it_IT",
                "ja_JP",
                "ko_KR",
                "ru_RU",
                "zh_CN"};

        if (-1 == langIndex) // if no setting, from the first time.
        {
            //set system language for default.
            String currentLanguage
                    = context.getResources().getConfiguration().locale.toString();
            // Trims the locale string to language_COUNTRY, e.g. "en_US_#Latn" becomes "en_US", so
            // that it can equal a list entry.
            if (currentLanguage.length() > 5) {
                currentLanguage = currentLanguage.substring(0, 5);
            }
            Log.d(TAG, "[First install] The Language of Phone system :: " + currentLanguage);

            boolean isSetted = false;
            // Below API 24 only the primary locale is matched. From API 24 on the same match runs
            // first, and if it fails, the user's other locales are tried as well.
            if (Build.VERSION.SDK_INT < 24) {
                for (int i = 0; i < languageList.length; i++) {
                    if (languageList[i].equals(currentLanguage)) {
                        Log.d(TAG, "matching default system language.");
                        langIndex = i;
                        isSetted = true;
                        break;
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 24) { //for second language, Multi language.
                for (int i = 0; i < languageList.length; i++) {
                    if (languageList[i].equals(currentLanguage)) {
                        Log.d(TAG, "matching default system language.");
                        langIndex = i;
                        isSetted = true;
                        break;
                    }
                }

                LocaleList systemLanguageList = LocaleList.getDefault();
                int listLength = systemLanguageList.size();
                for (int i = 0; i < listLength; i++) {
                    Log.i(TAG, "second language list::" + systemLanguageList.get(i).toString());
                }

                // Walks the system LocaleList in preference order and takes the first locale whose
                // full toString equals a list entry. Example: a first locale "pt_BR" that does not
                // match, followed by "ko_KR", gives index 6. These strings are not trimmed to five
                // characters.
                if (!isSetted) {
                    for (int i = 0; i < listLength; i++) {
                        for (int j = 0; j < languageList.length; j++) {
                            if (systemLanguageList.get(i).toString().equals(languageList[j])) {
                                Log.d(TAG, "matching second system language.::" + j + " / 1");
                                langIndex = j;
                                isSetted = true;
                                break;
                            }
                        }
                        if (isSetted) {
                            break;
                        }
                    }
                }
            }

            // No match at all selects index 1, en_US.
            if (!isSetted) {
                // setting english
                langIndex = 1;
            }
        }
        Log.d(TAG, "getVoiceFeedbackLanguage():: " + langIndex);
        // The index is written back on every call, through mContext rather than the context
        // argument.
        setVoiceFeedbackLanguage(mContext, langIndex);
        return langIndex;
    }

    //////////////////////////////////////
    // Incomingcall Repeat Setting
    //////////////////////////////////////
    public static void setIncomingCallRepeat(Context context, boolean state) {

        // Stores the incoming-call repeat flag in preference_tts; the getter returns true when
        // nothing is stored.
        Log.d(TAG, "setIncomingCallRepeat(): " + state);
        SharedPreferences sp = context.getSharedPreferences("preference_tts", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_tts.incomingcall_repeat", state);
        ed.commit();
    }

    public static boolean getIncomingCallRepeat(Context context) {

        boolean isOn = false;
        SharedPreferences sp = context.getSharedPreferences("preference_tts", Context.MODE_MULTI_PROCESS);
        isOn = sp.getBoolean("preference_tts.incomingcall_repeat", true);

        Log.d(TAG, "getIncomingCallRepeat(): " + isOn);
        return isOn;
    }

    //////////////////////////////////////
    // Check the S-Health version ( is not less than 5.13.0.041)
    //////////////////////////////////////
    private static final int SHEALTH_MIN_VERSION = 5760041;

    /**
     * Returns false when the package is missing (NameNotFoundException) or its versionCode is
     * below SHEALTH_MIN_VERSION; the comparison is numeric, on the integer version code.
     */
    public static boolean isAvailableShealthVersion(Context context) {

        boolean isAvailable = false;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo("com.sec.android.app.shealth", 0);
            int versionCode = pi.versionCode;
            if (versionCode < SHEALTH_MIN_VERSION) {
                // current S-Health version is less than 5.13.0.041
                Log.d(TAG, "You should use 5.13.0.041 version of shealth  : " + versionCode);
            } else {
                Log.d(TAG, "versionCode : " + versionCode);
                isAvailable = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return isAvailable;
    }

    //////////////////////////////////////
    // Device SW Version
    //////////////////////////////////////
    public static void setDeviceSwVersion(Context context, String version) {

        // The key uses an underscore separator instead of the dot used by most keys. The version
        // goes to analytics only when it is non-empty; the stored value is written either way.
        Log.d(TAG, "setDeviceSwVersion(): " + version);
        SharedPreferences sp = context.getSharedPreferences(
                "preference_device_info", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_device_info_device_sw_version", version);
        if (!TextUtils.isEmpty(version)) {
            SamsungAnalyticsUtil.setStatusString("9017", version);
        }
        ed.commit();
    }

    /**
     * Returns null when no version has been stored; isHigherDeviceSWVersionThan treats that case
     * as false.
     */
    public static String getDeviceSwVersion(Context context) {

        String version = null;
        SharedPreferences sp = context.getSharedPreferences("preference_device_info", Context.MODE_MULTI_PROCESS);
        version = sp.getString("preference_device_info_device_sw_version", null);

        if (version != null) {
            Log.d(TAG, "getDeviceSwVersion(): " + version);
        } else {
            Log.d(TAG, "getDeviceSwVersion() is null");
        }

        return version;
    }

    //////////////////////////////////////
    // Last Bluetooth Disconnection Time
    //////////////////////////////////////
    public static void setLastBtDisconnectionTime(long time) {

        // Stores the disconnection time passed in by the caller; getLastBtDisconnectionTime
        // returns 0 when nothing is stored.
        Log.d(TAG, "setLastBtDisconnectionTime(): " + time);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_bt", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putLong("preference_bt.last_disconnection_time", time);
        ed.commit();
    }

    public static long getLastBtDisconnectionTime() {

        long time = 0;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_bt", Context.MODE_MULTI_PROCESS);
        time = sp.getLong("preference_bt.last_disconnection_time", 0);

        Log.d(TAG, "getLastBtDisconnectionTime(): " + time);
        return time;
    }

    //////////////////////////////////////
    // Latest device sw version download url
    //////////////////////////////////////
    public static void setLatestSWVersionDownloadUrl(String url) {

        // Stores the download location string for the latest device software; the getter returns
        // an empty string when nothing is stored.
        Log.d(TAG, "setLatestSWVersionDownloadUrl(): " + url);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_device_sw_version.device_sw_download_url", url);
        ed.commit();
    }

    public static String getLatestSWVersionDownloadUrl() {

        String url = "";
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        url = sp.getString("preference_device_sw_version.device_sw_download_url", "");

        Log.d(TAG, "getLatestSWVersionDownloadUrl(): " + url);
        return url;
    }

    //////////////////////////////////////
    // Latest device sw version download size
    //////////////////////////////////////
    public static void setLatestSWVersionDownloadSize(long size) {

        // Stores the download size; the getter returns 0 when nothing is stored.
        Log.d(TAG, "setLatestSWVersionDownloadSize(): " + size);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putLong("preference_device_sw_version.device_sw_size", size);
        ed.commit();
    }

    public static long getLatestSWVersionDownloadSize() {

        long size = 0;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        size = sp.getLong("preference_device_sw_version.device_sw_size", 0);

        Log.d(TAG, "getLatestSWVersionDownloadSize(): " + size);
        return size;
    }

    //////////////////////////////////////
    // Current fota status
    //////////////////////////////////////
    public static void setFOTAStatus(int status) {

        // Stores the FOTA status code; getFOTAStatus returns 57344 when no status has been stored.
        Log.d(TAG, "setFOTAStatus(): " + status);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota_process", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_fota_process.current_fota_status", status);
        ed.commit();
    }

    public static int getFOTAStatus() {

        int status = 57344;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota_process", Context.MODE_MULTI_PROCESS);
        status = sp.getInt("preference_fota_process.current_fota_status", 57344);

        Log.d(TAG, "getFOTAStatus(): " + status);
        return status;
    }

    //////////////////////////////////////
    // Download Update Automatically setting
    //////////////////////////////////////
    public static void setDownloadUpdateAutomatically(boolean set) {

        // Commits the flag and reports it under the analytics key that
        // getDownloadUpdateAutomatically also reports on each read.
        Log.d(TAG, "setDownloadUpdateAutomatically(): " + set);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota_process", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_fota_process.download_update_automatically", set);
        ed.commit();

        SamsungAnalyticsUtil.setStatusInt("7002", set ? 1 : 0);
    }

    /**
     * Returns true when nothing is stored, so automatic download counts as on by default.
     */
    public static boolean getDownloadUpdateAutomatically() {

        boolean set = true;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota_process", Context.MODE_MULTI_PROCESS);
        set = sp.getBoolean("preference_fota_process.download_update_automatically", true);

        Log.d(TAG, "getDownloadUpdateAutomatically(): " + set);
        SamsungAnalyticsUtil.setStatusInt("7002", set ? 1 : 0);

        return set;
    }

    //////////////////////////////////////
    // Later button click count
    //////////////////////////////////////
    public static void setLaterButtonClickCount(int count) {

        // Stores how many times "later" was pressed; the getter returns 0 when nothing is stored.
        Log.d(TAG, "setLaterButtonClickCount(): " + count);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota_process", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_fota_process.later_button_click_count", count);
        ed.commit();
    }

    public static int getLaterButtonClickCount() {

        int count = 0;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota_process", Context.MODE_MULTI_PROCESS);
        count = sp.getInt("preference_fota_process.later_button_click_count", 0);

        Log.d(TAG, "getLaterButtonClickCount(): " + count);
        return count;
    }

    //////////////////////////////////////
    // Device SW update description
    //////////////////////////////////////
    public static void setLatestSWVersionDownloadDescription(String[] descs) {
        // Writes one key per element, device_sw_description0, device_sw_description1 and so on,
        // under a lock on the preference object. Commit sits in finally, so entries put before an
        // exception are still saved. getLatestSWVersionDownloadDescription reads back only the
        // first 15 indices.
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        Editor editor = sp.edit();

        synchronized (sp) {
            try {
                for (int i = 0; i < descs.length; i++) {
                    editor.putString("preference_device_sw_version.device_sw_description" + i, descs[i]);
                    Log.d(TAG, "setLatestSWVersionDownloadDescription(): " + descs[i]);
                }

            } catch (Exception e) {
                Log.e(TAG, "e : " + e);
            } finally {
                editor.commit();
            }
        }
    }

    /**
     * Returns a new array of 15 strings. Slots that were never stored are empty strings, and
     * stored descriptions beyond index 14 are not read.
     */
    public static String[] getLatestSWVersionDownloadDescription() {

        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        String[] descs = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

        if (null != sp) {
            for (int i = 0; i < descs.length; i++) {
                descs[i] = sp.getString("preference_device_sw_version.device_sw_description" + i, "");
                Log.d(TAG, "getLatestSWVersionDownloadDescription(): " + descs[i]);
            }

        }

        return descs;
    }

    //////////////////////////////////////
    // Last SW Version Check Time
    //////////////////////////////////////
    public static void setLastSWVersionCheckTime(long set) {

        // Stores the time of the last automatic version check; the getter returns 0 when nothing
        // is stored.
        Log.d(TAG, "setLastSWVersionCheckTime(): " + set);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putLong("preference_device_sw_version.last_version_check_time", set);
        ed.commit();
    }

    public static long getLastSWVersionCheckTime() {

        long set = 0;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        if (null != sp) {
            set = sp.getLong("preference_device_sw_version.last_version_check_time", 0);
        } else return set;

        Log.d(TAG, "getLastSWVersionCheckTime(): " + set);
        return set;
    }

    //////////////////////////////////////
    // Failed to copy count
    //////////////////////////////////////
    public static void setFailedToCopyCount(int count) {

        // Stores the failed-copy counter; the getter returns 0 when nothing is stored.
        Log.d(TAG, "setFailedToCopyCount(): " + count);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota_process", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_fota_process.failed_to_copy_count", count);
        ed.commit();
    }

    public static int getFailedToCopyCount() {

        int count = 0;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota_process", Context.MODE_MULTI_PROCESS);
        if (null != sp) {
            count = sp.getInt("preference_fota_process.failed_to_copy_count", 0);
        } else return count;

        Log.d(TAG, "getFailedToCopyCount(): " + count);
        return count;
    }

    //////////////////////////////////////
    // App Update is available
    //////////////////////////////////////
    public static void setAppUpdateIsAvailable(boolean available) {

        // Commits the flag, then broadcasts APP_UPDATE_AVAILABLE through mContext with the flag as
        // the "update_is_available" extra. Unlike sendPermissionBroadcast, this broadcast names no
        // receiver permission.
        Log.d(TAG, "setAppUpdateIsAvailable(): " + available);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_app_update", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_app_update.update_is_available", available);
        ed.commit();

        //Noti UI
        Intent i = new Intent("com.samsung.accessory.friday.service.action.APP_UPDATE_AVAILABLE");
        i.putExtra("update_is_available", available);

        mContext.sendBroadcast(i);
    }

    public static boolean getAppUpdateIsAvailable() {

        boolean available = false;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_app_update", Context.MODE_MULTI_PROCESS);
        if (null != sp) {
            available = sp.getBoolean("preference_app_update.update_is_available", false);
        } else return available;

        Log.d(TAG, "getAppUpdateIsAvailable(): " + available);
        return available;
    }

    //////////////////////////////////////
    // Last manual update version check time
    //////////////////////////////////////
    public static void setLastManualUpdateVersionCheckTime(long set) {

        // Stores the manual-check time under its own key in preference_device_sw_version, separate
        // from the automatic check time.
        Log.d(TAG, "setLastSWVersionCheckTime(): " + set);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putLong("preference_device_sw_version.last_manual_update_version_check_time", set);
        ed.commit();
    }

    public static long getLastManualUpdateVersionCheckTime() {

        long set = 0;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        if (null != sp) {
            set = sp.getLong("preference_device_sw_version.last_manual_update_version_check_time", 0);
        } else return set;

        Log.d(TAG, "getLastManualUpdateVersionCheckTime(): " + set);
        return set;
    }

    //////////////////////////////////////
    //FOTA process is running
    //////////////////////////////////////
    public static void setFOTAProcessIsRunning(boolean value) {

        // Stores whether a FOTA process is running; the getter returns false when nothing is
        // stored.
        Log.d(TAG, "setFOTAProcessIsRunning(): " + value);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota_process", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_fota_process.is_running", value);
        ed.commit();
    }

    public static boolean getFOTAProcessIsRunning() {

        boolean value = false;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota_process", Context.MODE_MULTI_PROCESS);
        if (null != sp) {
            value = sp.getBoolean("preference_fota_process.is_running", false);
        } else return value;

        Log.d(TAG, "getFOTAProcessIsRunning(): " + value);
        return value;
    }

    /**
     * Uses the same key name as setFOTAProcessIsRunning but in the preference_fota file, so the
     * two flags are stored independently.
     */
    public static void setFOTA(boolean value) {
        Log.d(TAG, "setFOTA : " + value);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_fota_process.is_running", value);
        ed.commit();
    }

    public static boolean getFOTA() {
        boolean value = false;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota", Context.MODE_MULTI_PROCESS);
        if (null != sp) {
            value = sp.getBoolean("preference_fota_process.is_running", false);
        } else return value;

        Log.d(TAG, "getFOTA : " + value);
        return value;
    }

    //////////////////////////////////////
    //FOTA process is intentionally closed
    //////////////////////////////////////
    public static void setFOTAProcessIsIntentionallyClosed(boolean value) {

        // Stores whether the FOTA process was closed on purpose; the getter returns false when
        // nothing is stored.
        Log.d(TAG, "setFOTAProcessIsClosed(): " + value);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota_process", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_fota_process.is_intentionally_closed", value);
        ed.commit();
    }

    public static boolean getFOTAProcessIsIntentionallyClosed() {

        boolean value = false;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_fota_process", Context.MODE_MULTI_PROCESS);
        if (null != sp) {
            value = sp.getBoolean("preference_fota_process.is_intentionally_closed", false);
        } else return value;

        Log.d(TAG, "getFOTAProcessIsIntentionallyClosed(): " + value);
        return value;
    }

    //////////////////////////////////////
    //Exercise data process is running
    //////////////////////////////////////
    public static void setExerciseDataProcessIsRunning(int value) {

        // Stores an int under a key named like the FOTA running flag, but in the
        // preference_exercise_process file, so it does not collide with that boolean. The getter
        // returns 0 when nothing is stored.
        Log.d(TAG, "setExerciseDataProcessIsRunning(): " + value);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_exercise_process", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_fota_process.is_running", value);
        ed.commit();
    }

    public static int getExerciseDataProcessIsRunning() {

        int value = 0;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_exercise_process", Context.MODE_MULTI_PROCESS);
        if (null != sp) {
            value = sp.getInt("preference_fota_process.is_running", 0);
        } else return value;
        Log.d(TAG, "getExerciseDataProcessIsRunning(): " + value);
        return value;
    }

    //////////////////////
    //Card order
    /////////////////////
    public static int[] getCardOrderPref(int length) {

        // Returns a new array of the requested length. A slot that was never stored defaults to 3
        // plus its index, so a length of 3 with nothing stored gives {3, 4, 5}.
        int[] order = new int[length];
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        for (int i = 0; i < length; i++) {
            order[i] = sp.getInt("preference_home.last_cards_order" + i, 3 + i);
            Log.i(TAG, "getCardOrderPref()::" + i + "=" + order[i]);
        }
        return order;
    }

    /**
     * Stores each position as "last_cards_order" plus the index, under a lock on the preference
     * object, and commits in finally so entries already put survive an exception.
     */
    public static void setCardOrderPref(Context context, int[] order) {
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        Editor editor = sp.edit();

        synchronized (sp) {
            try {
                for (int i = 0, length = order.length; i < length; i++) {
                    editor.putInt("preference_home.last_cards_order" + i, order[i]);
                    Log.i(TAG, "setCardOrderPref()::" + i + "=" + order[i]);
                }

            } catch (Exception e) {
                Log.e(TAG, "e : " + e);
            } finally {
                editor.commit();
            }
        }
    }

    /**
     * Returns 4 when no card count has been stored.
     */
    public static int getCardItemCount() {

        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        int item_count = sp.getInt("preference_home.num_of_card", 4);
        Log.i(TAG, "getCardOrderPref()::" + item_count);
        return item_count;
    }

    /**
     * Stores only the array's length as the card count, not its contents; setCardOrderPref stores
     * the contents.
     */
    public static void setCardItemCount(Context context, int[] order) {

        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        Editor editor = sp.edit();

        synchronized (sp) {
            try {

                int card_count = order.length;
                editor.putInt("preference_home.num_of_card", card_count);

            } catch (Exception e) {
                Log.e(TAG, "e : " + e);
            } finally {
                editor.commit();
            }
            Log.i(TAG, "setCardItemCount()::" + order.length);
        }
    }

    //////////////////////////////////////
    // Get default color
    /////////////////////////////////////
    public static int getColor(int id) {

        // From API 23 Context.getColor resolves against the theme; earlier versions use the
        // deprecated Resources.getColor. Both go through mContext.
        if (Build.VERSION.SDK_INT >= 23) {
            return mContext.getColor(id);
        }
        return mContext.getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {

        // Same version split as getColor, for drawables.
        if (Build.VERSION.SDK_INT >= 23) {
            return mContext.getDrawable(id);
        }
        return mContext.getResources().getDrawable(id);
    }

    public static int getSelectedCoachIndex(Context context) {

        // Returns -1 when no coach has been selected.
        SharedPreferences sp = context.getSharedPreferences("preference_health", Context.MODE_MULTI_PROCESS);
        int index = sp.getInt("preference_health.exercise_select_coach", -1);
        Log.d(TAG, "getSelectedCoachIndex(): " + index);
        return index;
    }

    public static void setLeftMuteState(Context context, int muteValue) {

        // Left and right mute states are separate int keys in preference_settings; both getters
        // return 0 when nothing is stored.
        Log.d(TAG, "setLeftMuteState(): " + muteValue);
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.left_earbud_mute", muteValue);
        ed.commit();
    }

    public static int getLeftMuteState(Context context) {

        int mute = 0;

        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        mute = sp.getInt("preference_settings.left_earbud_mute", 0);

        Log.d(TAG, "getLeftMuteState(): " + mute);

        return mute;
    }

    public static void setRightMuteState(Context context, int muteValue) {

        Log.d(TAG, "setRightMuteState(): " + muteValue);
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.right_earbud_mute", muteValue);
        ed.commit();
    }

    public static int getRightMuteState(Context context) {

        int mute = 0;
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        mute = sp.getInt("preference_settings.right_earbud_mute", 0);

        Log.d(TAG, "getRightMuteState(): " + mute);
        return mute;
    }

    public static int getCustomPaceDataCount(Context context) {

        // The key carries the preference_settings prefix but lives in the preference_health file;
        // readers and writers must use that exact pair. The getter returns 0 when nothing is
        // stored.
        SharedPreferences sp = context.getSharedPreferences("preference_health", Context.MODE_MULTI_PROCESS);
        int index = sp.getInt("preference_settings.exercise_custom_pace_count", 0);
        Log.d(TAG, "getCustomPaceDataCount(): " + index);
        return index;
    }

    public static int getSelectedCoachDataIndex(Context context) {

        SharedPreferences sp = context.getSharedPreferences("preference_health", Context.MODE_MULTI_PROCESS);
        // Returns 4 when no coach data index has been stored.
        int index = sp.getInt("preference_health.exercise_select_coach_data", 4);
        Log.d(TAG, "getSelectedCoachDataIndex(): " + index);
        return index;
    }

    public static boolean isAppOnForeground() {

        // True when a process whose name equals this app's package name reports foreground
        // importance. A null process list gives false.
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = mContext.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void setVersionOfMR(Context context, int version) {
        // Stores an integer version; getVersionOfMR returns 0 when nothing is stored.
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_settings.version_of_mr", version);
        ed.commit();
        SLog.d(TAG, "setVersionOfMR = " + version);
    }

    public static int getVersionOfMR(Context context) {
        int version;
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        version = sp.getInt("preference_settings.version_of_mr", 0);
        Log.d(TAG, "getVersionOfMR = " + version);
        return version;
    }

    /**
     * Returns the index, in the local five-entry list, of the first store package that is both
     * installed and enabled, checked in list order. It returns -1 when none qualifies. Example:
     * the first package missing and the second installed and enabled gives 1.
     */
    public static int getTargetAppStorePkg() {
        String[] pkgNmae = {"com.sec.android.app.samsungapps", "com.android.vending", "com.qihoo.appstore",
                "com.baidu.appsearch", "com.tencent.android.qqdownloader"};
        String targetAppStore = null;
        int resultIndex = -1;

        for (int i = 0; i < pkgNmae.length; i++) {
            targetAppStore = pkgNmae[i];
            if(Util.isInstalledPackage(mContext, targetAppStore)){
                Log.d(TAG, "getTargetAppStorePkg() targetAppStore:" + targetAppStore);
                if (Util.isEnabledPackage(mContext, targetAppStore)) {
                    return i;
                }
            }
        }
        Log.d(TAG, "getTargetAppStorePkg() targetAppStore:null");
        return resultIndex;
    }

    /**
     * Returns the KNOX_USERID array object itself.
     */
    public static Integer[] getKnoxUserId() {
        return KNOX_USERID;
    }

    /**
     * Each Integer element is unboxed for the == comparison with the int argument, so the
     * comparison is by value.
     */
    public static boolean isKnoxUserId(int id) {
        for (int i = 0, length = KNOX_USERID.length; i < length; i++) {
            if (KNOX_USERID[i] == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 2 when no pace type has been stored.
     */
    public static int getLastUpdatedPaceType(Context context) {
        int index;

        SharedPreferences sp = context.getSharedPreferences("preference_health", Context.MODE_MULTI_PROCESS);
        index = sp.getInt("preference_health.last_updated_coach_type", 2);
        Log.d(TAG, "getLastUpdatedCoachType = " + index);
        return index;
    }

    //////////////////////////////////////
    // GSIM Status Data is Sent
    //////////////////////////////////////
    public static void setGSIMStatusDataIsSent(boolean set) {

        // Stores whether the status data has been sent; the getter returns false when nothing is
        // stored.
        Log.d(TAG, "setGSIMStatusDataIsSent(): " + set);
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_gsim_logging", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_gsim_logging.status_sent", set);
        ed.commit();
    }

    public static boolean getGSIMStatusDataIsSent() {

        boolean value = false;
        SharedPreferences sp = ApplicationClass.getContext().getSharedPreferences("preference_gsim_logging", Context.MODE_MULTI_PROCESS);
        if (null != sp) {
            value = sp.getBoolean("preference_gsim_logging.status_sent", false);
        } else return value;

        Log.d(TAG, "getGSIMStatusDataIsSent(): " + value);
        return value;
    }

    /**
     * Resolves the default handler for ACTION_VOICE_COMMAND. It returns 1 when that handler's
     * package matches the literal package name ignoring case, and 0 when the package differs or
     * nothing resolves.
     */
    public static int getPreferredAppInfo(Context context) {

        SLog.d(TAG, "getPreferredAppInfo()");
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VOICE_COMMAND);

        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        int ret = 0;

        if (resolveInfo != null) {
            SLog.d(TAG, "ResolveInfo : : info.activityInfo.packageName : " + resolveInfo.activityInfo.packageName);

            if (resolveInfo.activityInfo.packageName.equalsIgnoreCase("com.samsung.android.welnetix.agent")) {
                ret = 1;
            }
        }

        return ret;
    }

    /**
     * Derives the direction from Locale.getDefault() and returns false below API 17.
     */
    public static boolean isSystemLayoutDirectionRtl() {

        if (Build.VERSION.SDK_INT < 17) {
            return false;
        }

        final Locale locale = Locale.getDefault();
        final int direction = TextUtils.getLayoutDirectionFromLocale(locale);
        return direction == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Reads the colon-separated setting that lists the enabled accessibility services and tests it
     * against three service class names with case-insensitive patterns. Because the dots in the
     * patterns are unescaped, they match any character. A null setting gives false.
     */
    public static boolean isTalkBackEnabled() {

        String enabledAccessibility = android.provider.Settings.Secure.getString(ApplicationClass.getContext().getContentResolver(),
                android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        boolean result = false;
        if (enabledAccessibility != null) {
            if (enabledAccessibility.matches("(?i).*com.samsung.android.app.talkback.TalkBackService.*")
                    || enabledAccessibility.matches("(?i).*com.google.android.marvin.talkback.TalkBackService.*")
                    || enabledAccessibility.matches("(?i).*com.samsung.android.marvin.talkback.TalkBackService.*")) {
                result = true;
            }
        }

        Log.d(TAG, "isTalkBackEnabled: " + result);
        return result;
    }

    /**
     * True when there is a cellular call or SCO audio is connected to the stored primary earbud;
     * the cellular check runs first and short-circuits the SCO check.
     */
    public static boolean isCalling(Context context) {
        return isCPCall(context) || isScoConnected(context);
    }

    /**
     * Returns false without READ_PHONE_STATE. From API 31 it reads getCallStateForSubscription,
     * earlier getCallState. Any exception leaves the state idle, which gives false; ringing and
     * off-hook both give true.
     */
    public static boolean isCPCall(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        int callState = TelephonyManager.CALL_STATE_IDLE;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                callState = manager.getCallStateForSubscription();
            } else {
                callState = manager.getCallState();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return callState != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Checks SCO audio for the primary address stored by setBTAddressPerf.
     */
    public static boolean isScoConnected(Context context) {
        return isScoConnected(context, getBTAddressPerf(context));
    }

    /**
     * Depends on the static headset proxy held in MainService.bluetoothHeadset. When that proxy is
     * null or the address is not bonded, the result is false, without asking the headset profile.
     */
    public static boolean isScoConnected(Context context, String address) {
        BluetoothHeadset headset = MainService.bluetoothHeadset;
        if (null != headset) {
            BluetoothDevice device = getBondedDevice(address);
            if (null != device) {
                BluetoothHeadsetAudio audio = new BluetoothHeadsetAudio(headset);
                return audio.isAudioConnected(device);
            }
        }
        return false;
    }

    /**
     * Returns null for a null or empty address, when there is no default adapter, or when no
     * bonded device matches. The address comparison ignores case.
     */
    public static BluetoothDevice getBondedDevice(String address) {
        if(!TextUtils.isEmpty(address) &&  BluetoothAdapter.getDefaultAdapter() != null) {
            Set<BluetoothDevice> devices = BluetoothAdapterBondedDevices.get();
            if (null != devices) {
                for (BluetoothDevice device : devices) {
                    if (address.equalsIgnoreCase(device.getAddress())) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the CSC country code only when it is exactly two characters long; otherwise, or on
     * any exception, it returns "NUL".
     */
    public static String getCountryISO() {
        try {
            String USIM_CSC_CODE = SystemProperties.get("ro.csc.countryiso_code");
            if (null != USIM_CSC_CODE && 2 == USIM_CSC_CODE.length()) {
                return USIM_CSC_CODE;
            }
        }catch (Exception e){

        }
        return "NUL";
    }

    /**
     * Stores the sound-effect toggle in preference_settings under a key written as a full
     * service-style name; getDolbySoundEnabled returns true when nothing is stored.
     */
    public static void setDolbySoundEnabled(Context context,boolean enable) {
        Log.d(TAG, "setDolbySoundEnabled() >> value :" + enable);
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("com.samsung.accessory.friday.service.dolbysound_enabled", enable);
        ed.commit();
    }

    public static boolean getDolbySoundEnabled(Context context) {
        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        boolean enable = sp.getBoolean("com.samsung.accessory.friday.service.dolbysound_enabled", true);
        return enable;
    }

    /**
     * Returns false unless the feature flag from isFloatingFeatureForDolbyAtmos is set. It then
     * queries a single column from the sound provider and returns true for any first-row value
     * other than 5. No cursor or no row leaves the initial value, so the result is false.
     */
    public static boolean isDolbyAtmosEnabled(Context context) {
        if(!isFloatingFeatureForDolbyAtmos()){
            return false;
        }else {
            boolean dolby_atmos_enabled = false;
            Uri uri = Uri.parse("content://com.sec.android.app.soundalive.compatibility.SAContentProvider");
            Cursor cursor = context.getContentResolver().query(
                    uri, new String[]{"DOLBY_ATMOS_LEVEL",}, null, null, null);

            int dolby_atmos_state = 5; // 5 -> stop state
            if (cursor != null) {
                if (cursor.moveToFirst() == true) {
                    dolby_atmos_state = cursor.getInt(0);
                    Log.d(TAG, "Dolby Atmos State :: " + dolby_atmos_state);
                } else {
                    Log.d(TAG, "There is no Dolby Atmos cursor size 0");
                }
                cursor.close();
            } else {
                Log.d(TAG, "There is no Dolby Atmos");
            }

            if(dolby_atmos_state != 5 ) // 5 -> stop state
                dolby_atmos_enabled = true;

            return dolby_atmos_enabled;
        }
    }

    public static boolean isFloatingFeatureForDolbyAtmos(){
        // isSamsungDevice runs first and short-circuits, so FloatingFeature is consulted only on
        // devices that pass it.
        if(isSamsungDevice()&&FloatingFeature.getInstance().getEnableStatus("SEC_FLOATING_FEATURE_MMFW_SUPPORT_DOLBY_AUDIO")) {
            Log.d(TAG, "DOLBY_AUDIO Feature is exist");
            return true;
        } else {
            Log.d(TAG, "DOLBY_AUDIO Feature is not exist");
            return false;
        }
    }

    public static boolean isFloatingFeatureForPowerSharing(){
        // Same gate as isFloatingFeatureForDolbyAtmos, for the wireless power sharing feature
        // flag.
        if(isSamsungDevice()&& FloatingFeature.getInstance().getEnableStatus("SEC_FLOATING_FEATURE_BATTERY_SUPPORT_WIRELESS_TX")) {
            Log.d(TAG, "POWER SHARING Feature is exist");
            return true;
        } else {
            Log.d(TAG, "POWER SHARING Feature is not exist");
            return false;
        }
    }

    /**
     * Masks the middle of an address for logs. In debug mode the address is returned unchanged,
     * and null or empty input gives an empty string. Otherwise indices 3, 4, 6, 7, 9 and 10 become
     * 'x', so "00:11:22:33:44:55" becomes "00:xx:xx:xx:44:55". Input shorter than 11 characters
     * throws StringIndexOutOfBoundsException.
     */
    public static String changeAddress(String address) {

        if(ApplicationClass.DEBUG_MODE){
            return address;
        }

        if (TextUtils.isEmpty(address)) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder(address);
            stringBuilder.setCharAt(3, 'x');
            stringBuilder.setCharAt(4, 'x');
            stringBuilder.setCharAt(6, 'x');
            stringBuilder.setCharAt(7, 'x');
            stringBuilder.setCharAt(9, 'x');
            stringBuilder.setCharAt(10, 'x');
            return stringBuilder.toString();
        }
    }

    /**
     * @param earType - ear type
     */
    public static void setEarTypePref(Context context, int earType){
        // Stores the ear type in preference_home; getEarTypePref returns 0 when nothing is stored.
        SLog.d(TAG, "setEarTypePref()" + earType);
        SharedPreferences sp = context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_home.ear_type",earType);
        ed.commit();
    }

    public static int getEarTypePref(Context context){
        int earType;
        SharedPreferences sp=context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        earType = sp.getInt("preference_home.ear_type", 0);
        Log.d(TAG, "getEarTypePref(): " + earType);
        return earType;
    }

    /**
     * @param dumpstate - dump state
     */
    public static void setDumpStatePref(Context context, int dumpstate){
        // Stores the dump state in preference_device_log; getDumpStatePref returns 0 when nothing
        // is stored.
        SLog.d(TAG, "setDumpStatePref()" + dumpstate);
        SharedPreferences sp = context.getSharedPreferences("preference_device_log", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_device_log.dumpstate",dumpstate);
        ed.commit();
    }

    public static int getDumpStatePref(Context context){
        int dumpstate;
        SharedPreferences sp = context.getSharedPreferences("preference_device_log", Context.MODE_MULTI_PROCESS);
        dumpstate = sp.getInt("preference_device_log.dumpstate", 0);
        Log.d(TAG, "getDumpStatePref(): " + dumpstate);
        return dumpstate;
    }

    /**
     * @param device - device for completed dump
     */
    public static void setCompletedDumpDevicePref(Context context, int device){
        // Stores the device for which a dump completed; getCompletedDumpDevicePref returns 0 when
        // nothing is stored.
        SLog.d(TAG, "setCompletedDumpDevicePref()" + device);
        SharedPreferences sp = context.getSharedPreferences("preference_device_log", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putInt("preference_device_log.completed_dump_device",device);
        ed.commit();
    }

    public static int getCompletedDumpDevicePref(Context context){
        int device;
        SharedPreferences sp = context.getSharedPreferences("preference_device_log", Context.MODE_MULTI_PROCESS);
        device = sp.getInt("preference_device_log.completed_dump_device", 0);
        Log.d(TAG, "getCompletedDumpDevicePref(): " + device);
        return device;
    }

    /**
     * @param deviceType - device type
     */
    public static void setDeviceTypePref(Context context, String deviceType){
        // Stores the device type string; getDeviceTypePref returns "L" when nothing is stored.
        SLog.d(TAG, "setDeviceTypeePref()" + deviceType);
        SharedPreferences sp = context.getSharedPreferences("preference_device_log", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_device_log.device_type",deviceType);
        ed.commit();
    }

    public static String getDeviceTypePref(Context context){
        String deviceType;
        SharedPreferences sp=context.getSharedPreferences("preference_device_log", Context.MODE_MULTI_PROCESS);
        deviceType = sp.getString("preference_device_log.device_type", "L");
        Log.d(TAG, "getDeviceTypeePref(): " + deviceType);
        return deviceType;
    }


    public static boolean isSupportSpeakCallerName(){
        int prefValue = -1;
        prefValue = android.provider.Settings.Global.getInt(mContext.getContentResolver(),
                    "call_read_caller_id", -1);
        // Java evaluates && before ||, so this reads (API >= 28 && value == 0) || value == 1.
        // Example: a stored 1 is supported on any API level; a stored 0 only from API 28; a
        // missing setting (-1) is never supported.
        boolean isSupport = android.os.Build.VERSION.SDK_INT >= 28 && prefValue == 0 || prefValue == 1;
        Log.d(TAG, "isSupportSpeakCallerName : " + isSupport);
        return isSupport;
    }

    /**
     * Writes the global caller-name setting only when isSupportSpeakCallerName allows it, so the
     * key is not created on devices that lack it.
     */
    public static void setSpeakCallerName(int value){
        if(!isSupportSpeakCallerName()){
            return;
        }
        android.provider.Settings.Global.putInt(mContext.getContentResolver(),
                "call_read_caller_id", value);
    }

    /**
     * Stores the previous incoming-call status; the getter returns true when nothing is stored.
     */
    public static void setPreIncomingCallStatus(Context context, boolean status) {
        SLog.d(TAG, "setPreIncomingCallStatus()" + status);
        SharedPreferences sp = context.getSharedPreferences("preference_voice_notification", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_vn_pre_incomingcall_status", status);
        ed.commit();
    }

    public static boolean getPreIncomingCallStatus(Context context) {
        boolean enable;
        SharedPreferences sp = context.getSharedPreferences("preference_voice_notification", Context.MODE_MULTI_PROCESS);
        enable = sp.getBoolean("preference_vn_pre_incomingcall_status", true);
        Log.d(TAG, "getPreIncomingCallStatus(): " + enable);
        return enable;
    }

    /**
     * True only when the global setting equals 1; a missing setting reads -1, which gives false.
     */
    public static boolean getSpeakCallerName() {
        return android.provider.Settings.Global.getInt(mContext.getContentResolver(),
                "call_read_caller_id", -1) == 1;
    }

    /**
     * Starts the recorder through its custom action with recording mode 1. FLAG_ACTIVITY_NEW_TASK
     * is needed because mContext is not an activity. A missing handler is only logged.
     */
    public static void startVoiceRecorder() {
        Log.d(TAG, "startVoiceRecorder()");
        Intent intent = new Intent("voicenote.intent.action.level_activekey");
        intent.putExtra("recording_mode", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "Voice Recorder doesn't exist");
        }
    }

    /**
     * True when one of the activities resolving the recorder action belongs to the expected
     * package. NoClassDefFoundError is caught separately because it is an Error, not an Exception.
     */
    public static boolean isSupportVoiceRecorder(Context context) {
        boolean isSupport = false;
        try {
            PackageManager packageManager;
            Intent intent = new Intent("voicenote.intent.action.level_activekey");
            packageManager = context.getPackageManager();

            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            for (int i = 0; i < list.size(); i++) {
                Log.d(TAG, "resolvePackageName: " + list.get(i).activityInfo.packageName);
                if (list.get(i).activityInfo.packageName.equals("com.sec.android.app.voicenote")) {
                    isSupport = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (java.lang.NoClassDefFoundError error) {
            error.printStackTrace();
        }
        Log.d(TAG, "isSupportVoiceRecorder: " + isSupport);
        return isSupport;
    }

    //////////////////////////////////////
    //Set pref for first autorun popup
    //////////////////////////////////////
    public static void setFirstForAutorunPopup(Context context, boolean firstbool) {

        // Stores the first-autorun-popup flag in preference_firstconnection; the getter returns
        // true when nothing is stored.
        SharedPreferences sp = context.getSharedPreferences("preference_firstconnection", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_first_auto_run", firstbool);
        ed.commit();
    }

    public static boolean getFirstForAutorunPopup(Context context) {

        boolean firstbool;
        SharedPreferences sp = context.getSharedPreferences("preference_firstconnection", Context.MODE_MULTI_PROCESS);
        firstbool = sp.getBoolean("preference_first_auto_run", true);
        Log.d(TAG, "getFirstForAutorunPopup = " + firstbool);
        return firstbool;

    }

    /**
     * Left and right packages are stored in separate preference files; each getter returns an
     * empty string when nothing is stored.
     */
    public static void setLeftOtherOptionPackageName(Context context, String packageName) {
        SharedPreferences sp = context.getSharedPreferences("preference_touchpad_other_option_left", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_touchpad_other_option_left.package_name", packageName);
        ed.commit();
    }

    public static String getLeftOtherOptionPackageName(Context context) {
        String packageName;
        SharedPreferences sp = context.getSharedPreferences("preference_touchpad_other_option_left", Context.MODE_MULTI_PROCESS);
        packageName = sp.getString("preference_touchpad_other_option_left.package_name", "");
        Log.d(TAG, "getLeftOtherOptionPackageName(): " + packageName);
        return packageName;

    }

    public static void setRightOtherOptionPackageName(Context context, String packageName) {
        SharedPreferences sp = context.getSharedPreferences("preference_touchpad_other_option_right", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString("preference_touchpad_other_option_right.package_name", packageName);
        ed.commit();
    }

    public static String getRightOtherOptionPackageName(Context context) {

        String packageName;
        SharedPreferences sp = context.getSharedPreferences("preference_touchpad_other_option_right", Context.MODE_MULTI_PROCESS);
        packageName = sp.getString("preference_touchpad_other_option_right.package_name", "");
        Log.d(TAG, "getRightOtherOptionPackageName(): " + packageName);
        return packageName;

    }

    /**
     * Compares the version strings lexicographically with compareTo, character by character, not
     * numerically. Example: "A2" compared with "A10" counts as higher, because '2' is greater than
     * '1'. No stored version gives false.
     */
    public static boolean isHigherDeviceSWVersionThan(Context context, String targentVersion) {

//        str1.compareTo(str2) - return (<0, =0, >0) if (str1 <, =, > str2)
        String currentVersion = getDeviceSwVersion(context);
        if (null == currentVersion) {
            return false;
        } else {
            if (currentVersion.compareTo(targentVersion) >= 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Delete the top activity information in the Task History screen
     *
     * @param pkgName - Package Name of Activity
     */
    public static void removeTaskHistory(String pkgName) {
        // Removes the first recent task whose base component belongs to the package. Empty input,
        // a missing manager and a null task list are thrown as exceptions only to reach the single
        // catch, which logs them. A task with no component raises a NullPointerException that the
        // same catch handles.
        Log.d(TAG, "removeTaskHistory() : " + pkgName);
        try {
            if (TextUtils.isEmpty(pkgName)) {
                throw new Exception("pkgName is empty");
            }

            ActivityManager activityManager = (ActivityManager) ApplicationClass.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (null == activityManager) {
                throw new Exception("activityManager == null");
            }

            List<ActivityManager.RecentTaskInfo> tasks = activityManager.getRecentTasks(Integer.MAX_VALUE, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
            if (null == tasks) {
                throw new Exception("tasks == null");
            }
            for (ActivityManager.RecentTaskInfo task : tasks) {
                if (pkgName.equals(task.baseIntent.getComponent().getPackageName())) {
                    Log.d(TAG, "proxyRemoveTask() : " + pkgName);
                    seccompat.android.app.ActivityManager.proxyRemoveTask(activityManager, task.persistentId, 0);
                    break;
                }
            }

        } catch (Exception | Error e) {
            Log.e(TAG, "removeTaskHistory() : Exception : " + e);
        }
    }

    /**
     * Stores the seamless connection setting; getSeamlessConnectionPrefs returns true when nothing
     * is stored.
     */
    public static void setSeamlessConnectionPrefs(Context context, boolean set) {

        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putBoolean("preference_settings.seamless_connection", set);
        ed.commit();

        SLog.d(TAG, "setSeamlessConnectionPrefs = " + set);
    }

    public static boolean getSeamlessConnectionPrefs(Context context) {

        SharedPreferences sp = context.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
        boolean enable = sp.getBoolean("preference_settings.seamless_connection", true);

        SLog.d(TAG, "getSeamlessConnectionPrefs = " + enable);

        return enable;
    }

    /**
     * Only receivers holding the signature permission get the intent; the intent itself can still
     * reach any package that holds it.
     */
    public static void sendPermissionBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
    }

    /**
     * Outside debug mode, a serial number longer than 7 characters is shown from index 7 on, so
     * "ABCDEFGHIJK" becomes "<< HIJK >>". A shorter one gives "INVALID SERIAL NUMBER". In debug
     * mode, or for null or empty input, the value is wrapped as it is, and null becomes "<< null
     * >>".
     */
    public static String privateSerialNumber(String serialNumber){
        if (!ApplicationClass.DEBUG_MODE && !TextUtils.isEmpty(serialNumber)) {
            StringBuilder sb = new StringBuilder(serialNumber);
            if(sb.length() > 7){
                return "<< " + sb.substring(7) + " >>";
            }else{
                return "INVALID SERIAL NUMBER";
            }
        }
        return "<< " + serialNumber + " >>";
    }

    /**
     * Takes the first configured locale (from API 24 the first entry of getLocales()). Any
     * failure, including a null locale, falls back to Locale.US.
     */
    public static Locale getLocale(){
        Locale locale;
        try{
            Configuration configuration =  ApplicationClass.getContext().getResources().getConfiguration();
            if(Build.VERSION.SDK_INT >= 24){
                locale = configuration.getLocales().get(0);
            }else{
                locale = configuration.locale;
            }
            if(null == locale){
                throw new NullPointerException();
            }
        }catch (Throwable e){
            locale = Locale.US;
            Log.e(TAG,"getLocale() : Exception : " + e);
        }
        return locale;
    }

    public static long getSpotifyVersionCode() {
        // -1 is returned when the package is not installed, because the NameNotFoundException is
        // caught.
        long versionCode = -1L;
        try {
            PackageInfo packageInfo = ApplicationClass.appContext.getPackageManager().getPackageInfo("com.spotify.music", 0);
            if (packageInfo != null) {
                // From API 28 the long version code is read; older releases read the int
                // versionCode field.
                versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * True for ro.build.version.oneui values of 80000 and above (0 when unset).
     */
    public static boolean isOneUiVersionSupported() {
        int oneUIVersion = app.sysprop.SystemPropertyReader.getSystemPropertyInt("ro.build.version.oneui");
        Log.i(TAG, "isSupportOneUIVersion oneUIVersion: " + oneUIVersion + " version check: 80000");
        return oneUIVersion >= 80000;
    }

    public static void openPrivacyPolicy() {
        Uri webpage = Uri.parse("https://legal.example/kor/ko-KR/pp.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // The start uses the application context, so it needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Nothing catches ActivityNotFoundException here, so a device without a handler for the
        // view intent throws to the caller.
        ApplicationClass.appContext.startActivity(intent);
    }

    /**
     * Sets the target package and also requires the signature permission, so only this package's
     * receivers that hold the permission get the intent.
     */
    public static void sendPackageBroadcast(Context context, Intent intent) {
        intent.setPackage("com.samsung.accessory.fridaymgr");
        context.sendBroadcast(intent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
    }

    /**
     * Newer form of checkAllStatus: the voice-notification feature must be supported and on, the
     * device must not be in use while "ignore" is set, the app must be enabled, and the calendar
     * and missed-call entries also need their runtime permissions.
     */
    public static boolean shouldRelayNotification(Context context, String packageName) {
        Log.d(TAG, "checkAllOptions");
        // Packages other than the calendar and missed-call entries keep an empty permission list,
        // so the permission check is skipped for them.
        String[] permissions = new String[0];
        if (Constants.CALENDAR_NAME.equals(packageName)) {
            permissions = new String[]{"android.permission.READ_CALENDAR"};
        } else if ("missed call".equals(packageName)) {
            permissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG"};
        }
        boolean deviceInUse;
        try {
            // isVnIgnoreEnable and isDeviceActive run before the supported and enabled checks, so
            // their analytics reports and settings reads happen even when the feature is off. A
            // RemoteException counts as not in use.
            deviceInUse = isVnIgnoreEnable(context) && isDeviceActive(context, packageName);
        } catch (RemoteException e) {
            deviceInUse = false;
        }
        if (getVoiceNotificationSupported(context) && getVoiceNotifcationEnable(context) && !deviceInUse
                && isAppNotificationEnabled(context, packageName)) {
            if (permissions.length == 0 || PermissionHelper.hasPermissions(context, permissions)) {
                Log.d(TAG, "this notification need to be relayed");
                return true;
            }
        }
        return false;
    }

    /** China CSC build (Utilities.isChinaModel); such builds need the autorun grant and say WLAN. */
    private static boolean isChinaCscBuild() {
        return com.samsung.accessory.fridaymgr.Utilities.isChinaModel();
    }

    /** Autorun (auto start) is allowed without asking, except on China CSC builds. */
    public static boolean isAutorunEnabled() {
        return !isChinaCscBuild();
    }

    /** The tutorial's page indicator is shown except on China CSC builds. */
    public static boolean isPagerIndicatorShown() {
        return !isChinaCscBuild();
    }

    /** The settings card uses its alternative (WLAN) label on China CSC builds. */
    public static boolean useAlternativeLabel() {
        return isChinaCscBuild();
    }

    /**
     * When the host manager app is missing there is nothing to hand over to, so the setup only
     * closes its task.
     */
    public static boolean shouldFinishAffinity() {
        return !isInstalledPackage(ApplicationClass.appContext, app.friday.util2.FridayUtils.getUhmPackageName2());
    }

    /** The device description screen precedes the notification-access request (callers check API < 27). */
    public static boolean shouldShowDeviceDescription() {
        return true;
    }

    /** Notes that the device description is about to be shown from the notification settings. */
    public static void prepareDeviceDescription(android.app.Activity activity) {
        Log.d(TAG, "prepareDeviceDescription() : " + activity.getLocalClassName());
        // Records the flag with apply(), which returns at once and writes to disk in the
        // background.
        activity.getSharedPreferences("preference_setupwizard", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("preference_setupwizard.device_description_from_notification", true).apply();
    }

    /**
     * From API 26 calls reach the listener through the telecom notifications, so the phone app's
     * own notification is skipped.
     */
    public static boolean excludesPhoneApp() {
        return Build.VERSION.SDK_INT >= 26;
    }

}
