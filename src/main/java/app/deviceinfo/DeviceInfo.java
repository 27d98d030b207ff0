/*
 * Collects locale, SIM operator, OS build, time-zone and app-version strings once, in the
 * constructor. Every field starts as an empty string, so a value that cannot be read stays empty
 * rather than null.
 */
package app.deviceinfo;

import app.friday.util2.FridayUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class DeviceInfo {
    public String language = "";
    public String osVersion = "";
    public String model = "";
    public String appVersion = "";
    public String mcc = "";
    public String mnc = "";
    public String timeZoneOffset = "";
    public String buildIncremental = "";

    public DeviceInfo(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        locale.getDisplayCountry();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager != null) {
            String operator = telephonyManager.getSimOperator();
            // The SIM operator string is split after three characters: for example "12345" gives
            // mcc "123" and mnc "45". An operator shorter than three characters leaves both fields
            // empty.
            if (operator != null && operator.length() >= 3) {
                this.mcc = operator.substring(0, 3);
                this.mnc = operator.substring(3);
            }
        }
        this.language = locale.getLanguage();
        this.osVersion = Build.VERSION.RELEASE;
        String str = Build.BRAND;
        this.model = Build.MODEL;
        this.buildIncremental = Build.VERSION.INCREMENTAL;
        // The raw offset excludes daylight saving and is stored in minutes. For example, 19800000
        // ms becomes "330".
        this.timeZoneOffset = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().getRawOffset()));
        try {
            // If the package cannot be found, the exception is logged and appVersion stays empty.
            this.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            FridayUtils.logException(DeviceInfo.class, e);
        }
    }
}
