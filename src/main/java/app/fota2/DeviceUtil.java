/*
 * Static helpers for the firmware update flow: a roaming check through the telephony service, a
 * three-way comparison of 12-character version strings by their last three characters, the
 * firmware file name taken from the latest download URL, and byte-size formatting. getSizeUnit
 * returns one of the sizeUnits strings that formatSize accepts, and isOlderVersion only tests the
 * result of compareVersions. appContext is read once when the class loads.
 */
package app.fota2;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.stub.DebugLog;

import com.samsung.accessory.fridaymgr.ApplicationClass;

import java.util.Locale;

public abstract class DeviceUtil {
    public static final String[] supportedModels = {
            "SM-R170" // 지원 가능한 장치 목록
    };
    public static final String testFilePath = Environment.getExternalStorageDirectory() + "/" + "go_to_cassiopeia" + ".test";
    public static final String dummyFilePath = Environment.getExternalStorageDirectory() + "/" + "go_to_cassiopeia" + ".dummy";

    public static final String[] regionCodes = {"KOR", "ENG", "CHN", "DEU", "ESP", "ESP_LAT", "FRA", "ITA", "JPN", "NLD", "PRT", "RUS", "TUR", "TWN", "VNM"};
    /**
     * formatSize and getSizeUnit use these by index, so the order Bytes, KB, MB must stay.
     */
    public static final String[] sizeUnits = {"Bytes", "KB", "MB"};
    /**
     * Captured at class initialization, so ApplicationClass.appContext must already be set when
     * DeviceUtil is first used.
     */
    public static final Context appContext = ApplicationClass.appContext;

    public static boolean isRoaming() {
        boolean isRoaming = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).isNetworkRoaming();
        DebugLog.logBoolean("isRoamingNetwork(): ", isRoaming, "Friday_DeviceStubUtil");
        return isRoaming;
    }

    /**
     * True only for result 2, meaning myVer ranks below otherVer; equal, newer or unusable input
     * gives false.
     */
    public static boolean isOlderVersion(String myVer, String otherVer) {
        return compareVersions(myVer, otherVer) > 1; // Return 1 if myVer is equal to otherVer
    }

    /**
     * Returns the text after the last '=' of the URL, e.g. "...?f=fw.bin" gives "fw.bin"; an empty
     * URL gives an empty string.
     */
    public static String getFileName() {
        String url = "";
        String fileName = "";
        if (!"".equals((url = Util.getLatestSWVersionDownloadUrl()))) {
            String[] split = Util.getLatestSWVersionDownloadUrl().split("\\=");
            fileName = split[split.length - 1];
        }
        return fileName;
    }

    /**
     * 1536 in KB gives "1.50", and in Bytes gives "1536.000000"; an unknown or null unit returns
     * "0".
     */
    public static String formatSize(String selectedUnit, long size) {
        String formattedSize = "0";
        if (sizeUnits[1].equals(selectedUnit)) { // Calculate size in KB
            formattedSize = String.format(Locale.US, "%.2f", (double) size / 1024.0);
        } else if (sizeUnits[2].equals(selectedUnit)) { // Calculate size in MB
            formattedSize = String.format(Locale.US, "%.2f", (double) size / 1024.0 / 1024.0);
        } else if (sizeUnits[0].equals(selectedUnit)) {
            formattedSize = String.format(Locale.US, "%f", (double) size);
        }
        return formattedSize;
    }

    /**
     * 1023 gives Bytes, 2048 gives KB, and 1048576 and above give MB.
     */
    public static String getSizeUnit(long size) {
        if (size < 1024L) return sizeUnits[0];
        else if (size < 1048576L) return sizeUnits[1];
        return sizeUnits[2];
    }

    /**
     * Returns 2 if ver1 is older and 1 if the versions are equal. It returns 0 if ver1 is newer,
     * or if either input is null, "null" or not 12 characters long. For suffixes "A1B" and "A2B",
     * the A's match, then 1 ranks below 2, so the result is 2.
     */
    public static int compareVersions(String ver1, String ver2) {
        if (ver1 == null || "null".equals(ver1) || ver2 == null || "null".equals(ver2)) {
            return 0;
        }

        int size1 = ver1.length();
        int size2 = ver2.length();
        if (size1 != 12 || size2 != 12) {
            Logger.log("Friday_DeviceStubUtil", "device version info length is wrong - " + size1 + " , " + size2);
            return 0;
        }

        char[] charArr1 = ver1.substring(size1-3, size1).toCharArray();
        char[] charArr2 = ver2.substring(size2-3, size2).toCharArray();
        Logger.log("Friday_DeviceStubUtil", "VersionInfo1: " + ver1.substring(size1-3, size1) + " VersionInfo2: " + ver2.substring(size2-3, size2));

        for (int i=0; i<3; ++i) {
            // Ranks follow the digits-then-capitals alphabet; a character outside it, such as a
            // lowercase letter, gets -1 and ranks lowest.
            if ("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(charArr1[i]) < "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(charArr2[i])) {
                return 2; // Current ver is older
            } else if ("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(charArr1[i]) > "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(charArr2[i])) {
                return 0; // Current ver is newer
            }
        }
        return 1; // versions are the same
    }
}
