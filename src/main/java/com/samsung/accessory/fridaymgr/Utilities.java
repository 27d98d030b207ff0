/*
 * Static helpers used across the app: build and device checks read system properties, and region
 * checks compare the sales-code property, plus the SIM's MCC for Japan, against fixed lists.
 * Country lookups fall back through SIM, network, CSC property and locale. The telephony and
 * locale helpers reach the context through ApplicationClass.getContext(), so that context must be
 * available before they run. The remaining helpers launch activities or a browser and format
 * values for logs, masking Bluetooth addresses unless ApplicationClass.DEBUG_MODE is set.
 */
package com.samsung.accessory.fridaymgr;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;

import java.io.Closeable;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import seccompat.android.os.SystemProperties;
import seccompat.android.util.Log;

public final class Utilities {
    public static final String TAG = "Friday_Utilities";

    /**
     * Holds the "ro.build.characteristics" property once isTablet has read it; shared by every
     * caller.
     */
    public static String mDeviceType;
    public static final String SYSTEM_PROPERTY_COUNTRY_ISO_CODE = "ro.csc.countryiso_code";
    public static final String MCC_OF_JAPAN = "440";
    public static final String SPOTIFY = "com.spotify.music";
    public static final String WELNETIX = "com.samsung.android.welnetix.agent";
    public static final String SEND_PUI_EVENT = "com.samsung.accessory.earbuds.action.SEND_PUI_EVENT";

    public static boolean isEngBuild() {
        Log.d(TAG, "Build.Type : " + Build.TYPE);
        return "eng".equals(Build.TYPE);
    }

    /**
     * Any NoSuchMethodError raised while checking the build type is logged and reported as false
     * instead of propagating.
     */
    public static boolean DEBUGGABLE() {
        try {
            return isEngBuild();
        } catch (NoSuchMethodError e) {
            Log.v(TAG, e.toString());

            return false;
        }
    }

    public static boolean isTablet() {
        // The cached value is reused only when non-empty; an empty property result is read again
        // on every call.
        if ((mDeviceType != null) && (mDeviceType.length() > 0)) {
            return mDeviceType.contains("tablet");
        }
        mDeviceType = SystemProperties.get("ro.build.characteristics");
        return (mDeviceType != null && mDeviceType.contains("tablet"));
    }

    public static String getSalesCode() {
        return SystemProperties.get("ro.csc.sales_code");
    }

    /**
     * Get mcc code from SIM operator
     *
     * @return current mcc code
     */
    private static String getMcc() {
        TelephonyManager telephonyManager = (TelephonyManager) ApplicationClass.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();
        // The operator string must be longer than three characters, and its first three are
        // returned, e.g. "12345" gives "123". Null or anything shorter, including exactly three
        // characters, gives "", which matches no MCC.
        if (simOperator != null && simOperator.length() > 3) {
            return simOperator.substring(0, 3);
        }
        return "";
    }

    public static boolean isUSModel() {
        String salesCode  = Utilities.getSalesCode();
        boolean result  = false;
        Log.d(TAG, "Sales code = " + salesCode);
        // These are case-sensitive exact matches, unlike isChinaModel and isJapanModel, which
        // ignore case.
        if ("AWS".equals(salesCode) || "CLW".equals(salesCode)
                || "DOB".equals(salesCode) || "TMB".equals(salesCode)
                || "USC".equals(salesCode) || "VZW".equals(salesCode)) { // US sales code
            result =  true;
        }

        return result;
    }

    public static boolean isKoreaModel() {
        String salesCode  = Utilities.getSalesCode();
        boolean result  = false;
        Log.d(TAG, "Sales code = " + salesCode);
        if ("SKT".equals(salesCode) || "SKC".equals(salesCode)
                || "SKO".equals(salesCode) || "KTT".equals(salesCode)
                || "KTC".equals(salesCode) || "KTO".equals(salesCode)
                || "LGT".equals(salesCode) || "LUC".equals(salesCode)
                || "LUO".equals(salesCode) || "ANY".equals(salesCode)
                || "KOO".equals(salesCode)) { // Korea sales code
            result = true;
        }

        return result;
    }

    public static boolean isChinaModel() {
        String salesCode = Utilities.getSalesCode();
        boolean result  = false;
        Log.d(TAG, "Sales code = " + salesCode);
        // equalsIgnoreCase is called on the property value itself, so this needs getSalesCode to
        // return a non-null string.
        if (salesCode.equalsIgnoreCase("CHN") || salesCode.equalsIgnoreCase("CHM") || salesCode.equalsIgnoreCase("CHU") || salesCode.equalsIgnoreCase("CTC") ||
                salesCode.equalsIgnoreCase("CHC") || salesCode.equalsIgnoreCase("CHZ")) {
            result = true;
        }

        return result;
    }

    public static boolean isJapanModel() {
        String salesCode = Utilities.getSalesCode();
        Log.d(TAG, "Sales code = " + salesCode);

        // Check mcc also to support japan model
        if (MCC_OF_JAPAN.equals(getMcc()) ||
                salesCode.equalsIgnoreCase("DCM") || salesCode.equalsIgnoreCase("KDI") || salesCode.equalsIgnoreCase("KDDI") || salesCode.equalsIgnoreCase("SBM") ||
                salesCode.equalsIgnoreCase("UQM") || salesCode.equalsIgnoreCase("JCO") || salesCode.equalsIgnoreCase("RKT") || salesCode.equalsIgnoreCase("XJP")) {
            return true;
        }

        return false;
    }

    public static void addSecondFragment(Context context, Class<?> clazz) {
        // create intent to second activity
        Log.d(TAG, "addSecondFragment()");
        // The class to show is passed by its fully qualified name in the "class" extra. setFlags
        // replaces any earlier flags before NEW_TASK is added, and NEW_TASK lets this start from a
        // non-Activity context such as the application.
        Intent intent = new Intent(context, SecondFragmentActivity.class);
        intent.putExtra("class", clazz.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String removeLastDot(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        } else {
            // Removes at most one trailing dot: "abc." gives "abc" and "a.." gives "a.", while
            // null or "" come back unchanged.
            if (str.charAt(str.length() - 1) == '.') {
                return str.substring(0, str.length() - 1);
            } else {
                return str;
            }
        }
    }

    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            // An IOException from close is printed and swallowed, so callers can use this in
            // finally blocks without another try.
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String toSimpleString(Object o) {
        if (o == null) {
            return "null";
        }
        // Joins the simple class name and the hex hash code, e.g. an ArrayList whose hashCode is
        // 255 prints "ArrayList@ff".
        return o.getClass().getSimpleName() + "@" + Integer.toHexString(o.hashCode());
    }

    public static String getSimCountryIso() {
        TelephonyManager telephonyManager = (TelephonyManager) ApplicationClass.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryIso = telephonyManager.getSimCountryIso();
        Log.d(TAG, "getSimCountryIso() : " + simCountryIso);
        return simCountryIso;
    }

    public static String getNetworkCountryIso() {
        TelephonyManager telephonyManager = (TelephonyManager) ApplicationClass.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String networkCountryIso = telephonyManager.getNetworkCountryIso();
        Log.d(TAG, "getNetworkCountryIso() : " + networkCountryIso);
        return networkCountryIso;

    }

    public static String getCscCountryIso() {
        String countryISO = SystemProperties.get(SYSTEM_PROPERTY_COUNTRY_ISO_CODE);
        Log.d(TAG, "getCscCountryIso() : " + countryISO);
        return countryISO;
    }

    public static String getCountryIso() {
        // Each later source is used only when the previous one returned null or empty: SIM
        // country, then network country, then the CSC property, then the current locale's country.
        // Case can differ between sources; the is... checks below ignore case.
        String countryIso = getSimCountryIso();

        if (TextUtils.isEmpty(countryIso)) {
            countryIso = getNetworkCountryIso();
        }

        if (TextUtils.isEmpty(countryIso)) {
            countryIso = getCscCountryIso();
        }

        if (TextUtils.isEmpty(countryIso)) {
            countryIso = getLocale().getCountry();
        }
        Log.d(TAG, "getCountryIso() : " + countryIso);
        return countryIso;
    }

    public static boolean isGDPRCountry(String countryIso) {
        boolean ret;
        if (countryIso != null) {
            // The input is lowercased first, so "DE" and "de" both match; null and any code not
            // listed give false.
            switch (countryIso.toLowerCase()) {
                case "at":
                case "cy":
                case "bg":
                case "ro":
                case "be":
                case "hr":
                case "cz":
                case "dk":
                case "ee":
                case "fi":
                case "fr":
                case "de":
                case "gb": //UK
                case "gr":
                case "hu":
                case "ie":
                case "lv":
                case "lt":
                case "it":
                case "lu":
                case "mt":
                case "nl":
                case "pl":
                case "pt":
                case "sk":
                case "si":
                case "es":
                case "se":
                case "ch":
                case "no":
                    ret = true;
                    break;
                default:
                    ret = false;
            }
        } else {
            ret = false;
        }
        Log.d(TAG, "isGDPRCountry() : " + ret + " (" + countryIso + ")");
        return ret;
    }

    public static boolean isUSA(String countryIso) {
        // equalsIgnoreCase on the literal accepts null and gives false for it.
        final boolean ret = "us".equalsIgnoreCase(countryIso);
        Log.d(TAG, "isUSA() : " + ret);
        return ret;
    }

    public static boolean isChina(String countryIso) {
        final boolean ret = "cn".equalsIgnoreCase(countryIso);
        Log.d(TAG, "isChina() : " + ret);
        return ret;
    }

    public static Locale getLocale() {
        Configuration config = ApplicationClass.getContext().getResources().getConfiguration();
        // From API 24 (N), the first entry of the configuration's locale list is used; earlier
        // versions read the single config.locale field.
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? config.getLocales().get(0)
                : config.locale;
    }
    
    public static void startWebBrowser(Activity activity, String url) {
        Log.e(TAG, "startWebBrowser() : " + url);
        // If no installed app handles ACTION_VIEW for the URL, an alert with the
        // unable-to-start-browser message is shown instead, with an OK button that only dismisses
        // it.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startWebBrowser() : ActivityNotFoundException");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setMessage(R.string.unable_to_start_browser);
            alertDialog.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    public static String MillisToString(long millis) {
        // Shows the raw value followed by the same instant formatted with SimpleDateFormat's
        // default pattern for the default locale.
        return String.valueOf(millis) + " (" + new SimpleDateFormat().format(millis) + ")";
    }

    public static String privateAddress(String address) {
        // Masking applies only when DEBUG_MODE is off and the address is non-empty; then only the
        // first and last colon-separated parts are kept, so "00:11:22:33:44:55" becomes "<<
        // 00:__:__:__:__:55 >>". In debug mode, or for null or "", the input is wrapped unmasked,
        // e.g. "<< null >>". A string with no colon is used as both ends: "abc" gives "<<
        // abc:__:__:__:__:abc >>". A string of only colons splits into no parts and yields the
        // split-error text.
        if (!ApplicationClass.DEBUG_MODE && !TextUtils.isEmpty(address)) {
            String array[] = address.split(":");
            if (array.length < 1) {
                return "<< SPLIT ERROR! >>";
            } else {
                return "<< " + array[0] + ":__:__:__:__:" + array[array.length - 1] + " >>";
            }
        } else {
            return "<< " + address + " >>";
        }
    }

    /**
     * A null device gives bare "null", unlike a null address string, which gives "<< null >>".
     */
    public static String privateAddress(BluetoothDevice device) {
        if (device == null) {
            return "null";
        } else {
            return privateAddress(device.getAddress());
        }
    }

    public static String autoPrivateAddress(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        } else {
            String[] array = data.split(":");
            // A value counts as an address only when it splits into exactly six colon-separated
            // parts; anything else, such as "hello" or "12:30", is returned as is. split drops
            // trailing empty parts, so "a:b:c:d:e:" counts as five and is left unmasked.
            if (array.length == 6) {
                return privateAddress(data);
            } else {
                return data;
            }
        }
    }

    public static String autoPrivateAddress(Object object) {
        // A null object becomes "null"; any other object is checked through its toString.
        return (object != null) ? autoPrivateAddress(object.toString()) : "null";
    }
}
