/*
 * Static helpers for checking and handling firmware updates for the supported device model. The
 * version check builds a query URL whose model parameter depends on whether marker files exist on
 * external storage, then hands it to a request object along with the caller's listener. The
 * installed version string is compared with the server's by the last three characters of a
 * fixed-length string. Remaining methods format byte sizes, map a Locale to an index into
 * NATION_CODE, and manage the downloaded binary, whose file name comes from the download URL
 * stored in Util. These methods share the mContext captured when the class loads.
 */
package com.samsung.accessory.fridaymgr.device.update.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;

import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;

import seccompat.android.util.Log;

public class DeviceStubUtil {

    private static final String TAG = "Friday_DeviceStubUtil";

    /**
     * Both version strings must be exactly this long, or compareSWVersion returns 0. Only the
     * trailing DEVICE_SW_VERSION_INFO_LENGTH characters are compared.
     */
    private static final int DEVICE_SW_VERSION_INFO_TOTAL_LENGTH = 12;
    private static final int DEVICE_SW_VERSION_INFO_LENGTH = 3;

    private static final String DEVICE_INFO_IS_NULL = "";

    /**
     * Base URL comes from the "fota.server.url" system property, falling back to a built-in
     * default. It ends in "?" so that Uri.Builder can append the query parameters.
     */
    private static final String DEVICE_SW_VERSION_CHECK_URL_FOR_SALES = System.getProperty("fota.server.url", "https://firmware-update.example") + "/common/support/firmware/downloadUrlList.do?";

    /**
     * Public and mutable, but every request method first checks it against SUPPORTED_DEVICE.
     * Setting it to any other model turns both check methods into no-ops.
     */
    public static String DEVICE_NAME = "SM-R170";

    private static final String FOTA_FW_NAME = "FOTA";
    private static final String FOTA_FW_QA_NAME = "FOTA-QA";
    private static final String FOTA_FW_DUMMY_NAME = "FOTA-DUMMY";

    private static final String LOCATION_INFO = "global";

    private static final String[] SUPPORTED_DEVICE = new String[]{"SM-R170"};

    /**
     * Marker files that switch the version check to a different model name. If the QA file exists,
     * it wins over the dummy file.
     */
    private static final String FOTA_UPDATE_QA_PATH = Environment.getExternalStorageDirectory() + "/go_to_cassiopeia.test";
    private static final String FOTA_UPDATE_DUMMY_PATH = Environment.getExternalStorageDirectory() + "/go_to_cassiopeia.dummy";

    /**
     * Read once when the class is initialized, so every method here uses that same context.
     */
    private static Context mContext = ApplicationClass.getContext();

    // total 36 : 0~9, A~Z
    private static final String CHAR_ORDER = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";


    /**
     * With no marker file present, this sends prd_mdl_name "SM-R170FOTA" and loc "global". With
     * the QA marker it sends "SM-R170FOTA-QA". With only the dummy marker it sends
     * "SM-R170FOTA-DUMMY".
     */
    public static void checkLatestDeviceVersionInfo(DeviceStubListener listener) {
        if (checkDeviceSupported(DEVICE_NAME)) {
            Uri.Builder builder = Uri.parse(DEVICE_SW_VERSION_CHECK_URL_FOR_SALES).buildUpon();
            // Checks whether either marker file exists. The nested checks below then decide which
            // one applies.
            if (!getPdForDeviceSW()) {
                builder.appendQueryParameter("prd_mdl_name", DEVICE_NAME + FOTA_FW_NAME)
                        .appendQueryParameter("loc", LOCATION_INFO);
            } else {
                if (getPdForDeviceSW_QA()) {
                    builder.appendQueryParameter("prd_mdl_name", DEVICE_NAME + FOTA_FW_QA_NAME)
                            .appendQueryParameter("loc", LOCATION_INFO);
                } else if (getPdForDeviceSW_DUMMY()) {
                    builder.appendQueryParameter("prd_mdl_name", DEVICE_NAME + FOTA_FW_DUMMY_NAME)
                            .appendQueryParameter("loc", LOCATION_INFO);
                }
            }
            Log.d(TAG, "builder.toString() : " + builder.toString());

            // The same listener instance is passed on, so the caller's callback receives whatever
            // this request reports.
            DeviceSWVersionRequest request = new DeviceSWVersionRequest();
            request.setUrl(builder.toString());
            request.setListener(listener);
            request.run();
        }
    }

    /**
     * The url is used exactly as given, and no query parameters are added.
     */
    public static void checkLatestDeviceBinarySize(DeviceStubListener listener, String url) {
        if (checkDeviceSupported(DEVICE_NAME)) {
            DeviceSWInfoRequest request = new DeviceSWInfoRequest();
            request.setUrl(url);
            request.setListener(listener);
            request.run();
        }
    }

    /**
     * Exact, case-sensitive match against the supported list. A null deviceName would throw here.
     */
    private static boolean checkDeviceSupported(String deviceName) {

        for (String modelName : SUPPORTED_DEVICE) {
            if (deviceName.equals(modelName))
                return true;
        }

        return false;
    }

    private static boolean getPdForDeviceSW() {
        File fotaFileQA = new File(FOTA_UPDATE_QA_PATH);
        File fotaFileDummy = new File(FOTA_UPDATE_DUMMY_PATH);
        if (fotaFileQA.exists() || fotaFileDummy.exists())
            return true;
        else
            return false;
    }

    private static boolean getPdForDeviceSW_QA() {
        File fotaFileQA = new File(FOTA_UPDATE_QA_PATH);
        if (fotaFileQA.exists())
            return true;
        else
            return false;
    }

    private static boolean getPdForDeviceSW_DUMMY() {
        File fotaFileDummy = new File(FOTA_UPDATE_DUMMY_PATH);
        if (fotaFileDummy.exists())
            return true;
        else
            return false;
    }

    /**
     * Stores the server version in Util even when no comparison happens. Returns true only if
     * connectivity status is non-negative and the server version is newer.
     */
    public static boolean isLatestDeviceSWUpdated(String deviceSWVersionInfoInServer) {
        boolean isLatestDeviceUpdated = false;

        IBTRemoteService remoteService = ApplicationClass.getRemoteService();
        String deviceSWVersion = Util.getDeviceSwVersion(mContext);
        boolean tipsFotaCard = Util.getHomeSwUpdateDNSValue();

        // Falls back to the remote service only if Util has no cached version. If the remote call
        // fails, the version stays null, and compareSWVersion then yields 0, so the result is
        // false.
        if (deviceSWVersion == null && remoteService != null) {
            try {
                deviceSWVersion = remoteService.getFotaVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.d(TAG, "DeviceSWVersion : " + deviceSWVersion);
        Log.d(TAG, "DeviceSWVersion_InServer : " + deviceSWVersionInfoInServer);
        Log.d(TAG, "TipsFotaCard - " + tipsFotaCard);

        Util.setDeviceSWVersionInfoInServer(deviceSWVersionInfoInServer);

        if (Util.getConnectivityStatus() >= 0) {
            isLatestDeviceUpdated = isLatestSWVersion(deviceSWVersion, deviceSWVersionInfoInServer);
        }
        return isLatestDeviceUpdated;
    }

    public static boolean isLatestSWVersion(String currentDeviceSWVersion, String deviceSWVersionInfoInServer) {
        // 0 : server version is lower (or versions not comparable)
        // 1 : same version
        // 2 : server has a newer version
        return (compareSWVersion(currentDeviceSWVersion, deviceSWVersionInfoInServer) > 1);
    }

    /**
     * Returns 0, 1 or 2, matching Version_Result. Null, the literal string "null", or any length
     * other than 12 all give 0. For example, "…UA1" against "…UB1": U equals U, then A is index 10
     * and B is index 11, so the result is 2.
     */
    public static int compareSWVersion(String currentDeviceSWVersion, String deviceSWVersionInfoInServer) {
        if (currentDeviceSWVersion == null || "null".equals(currentDeviceSWVersion) || deviceSWVersionInfoInServer == null|| "null".equals(deviceSWVersionInfoInServer)) {
            return 0;
        }
        int currentDeviceSWVersionLength = currentDeviceSWVersion.length();
        int deviceSWVersionInfoInServerLength = deviceSWVersionInfoInServer.length();

        if ((currentDeviceSWVersionLength == DEVICE_SW_VERSION_INFO_TOTAL_LENGTH)&&(deviceSWVersionInfoInServerLength == DEVICE_SW_VERSION_INFO_TOTAL_LENGTH)) {
            String subStr1 = currentDeviceSWVersion.substring(currentDeviceSWVersionLength - DEVICE_SW_VERSION_INFO_LENGTH, currentDeviceSWVersionLength);
            String subStr2 = deviceSWVersionInfoInServer.substring(deviceSWVersionInfoInServerLength - DEVICE_SW_VERSION_INFO_LENGTH, deviceSWVersionInfoInServerLength);
            char[] versionInfo1 = subStr1.toCharArray();
            char[] versionInfo2 = subStr2.toCharArray();

            String VersionInfo1SubStr = currentDeviceSWVersion.substring(currentDeviceSWVersionLength - DEVICE_SW_VERSION_INFO_LENGTH, currentDeviceSWVersionLength);
            String VersionInfo2SubStr = deviceSWVersionInfoInServer.substring(deviceSWVersionInfoInServerLength - DEVICE_SW_VERSION_INFO_LENGTH, deviceSWVersionInfoInServerLength);
            Log.d(TAG, "VersionInfo1: " + VersionInfo1SubStr + " VersionInfo2: " + VersionInfo2SubStr);

            for (int i = 0; i < DEVICE_SW_VERSION_INFO_LENGTH; i++) {
                // Characters are ranked by their position in CHAR_ORDER, not by Unicode value. A
                // character missing from it, such as a lowercase letter, gets -1 and ranks below
                // '0'.
                if (CHAR_ORDER.indexOf(versionInfo1[i]) < CHAR_ORDER.indexOf(versionInfo2[i])) {
                    return 2;
                } else if (CHAR_ORDER.indexOf(versionInfo1[i]) > CHAR_ORDER.indexOf(versionInfo2[i])) {
                    return 0;
                } else {
                    continue;
                }
            }
        } else {
            Log.d(TAG, "device version info length is wrong - " + currentDeviceSWVersionLength + " , " + deviceSWVersionInfoInServerLength);
            return 0;
        }
        // Reached only when all three characters rank equal.
        return 1;
    }

    private static final int UNIT_BYTE = 0;
    private static final int UNIT_KB = 1;
    private static final int UNIT_MB = 2;
    private static final String[] UNIT_STRING = {"Bytes", "KB", "MB"};


    /**
     * Picks the unit by thresholds: 1023 gives "Bytes", 1024 gives "KB", and 1048576 or more gives
     * "MB". There is no larger unit, so gigabyte sizes are reported in MB.
     */
    public static String getConvertedUnit(long size) {
        if (size < 1024) {
            return UNIT_STRING[UNIT_BYTE];
        } else if (size < 1024 * 1024) {
            return UNIT_STRING[UNIT_KB];
        } else
            return UNIT_STRING[UNIT_MB];
    }

    /**
     * Expects one of the strings returned by getConvertedUnit. Locale.US keeps the decimal point
     * as a dot. For example, 1536 with "KB" gives "1.50", while 512 with "Bytes" gives
     * "512.000000" because %f has no precision. Any other unit returns "0".
     */
    public static String getUnitConvertedSize(String unit, long size) {
        if (UNIT_STRING[UNIT_KB].equals(unit)) {
            return String.format(Locale.US, "%.2f", (size / (double) 1024));
        } else if (UNIT_STRING[UNIT_MB].equals(unit)) {
            return String.format(Locale.US, "%.2f", (size / (double) 1024 / 1024));
        } else if (UNIT_STRING[UNIT_BYTE].equals(unit)) {
            return String.format(Locale.US, "%f", ((double) size));
        } else
            return "0";
    }

    // Indexed by Nation_Type; new languages go at the end, existing items keep their order.
    static final String[] NATION_CODE = new String[]{
            "KOR", "ENG", "CHN", "DEU", "ESP", "ESP_LAT", "FRA", "ITA", "JPN", "NLD",
            "PRT", "RUS", "TUR", "TWN", "VNM"};

    /**
     * These constants are the values compareSWVersion returns.
     */
    public interface Version_Result {
        int LOWER_VERSION = 0;
        int SAME_VERSION = 1;
        int NEW_VERSION = 2;
    }

    /**
     * Must equal both the length of NATION_CODE and the number of Nation_Type constants (15).
     */
    public static final int TOTAL_SUPPORTED_LANGUAGE = 15;

    // Values are indices into NATION_CODE; don't change the order.
    interface Nation_Type {
        int KOREA = 0;
        int ENGLISH = 1;
        int CHINA = 2;
        int GERMANY = 3;
        int SPAIN = 4;
        int ESP_LAT = 5;
        int FRANCE = 6;
        int ITALY = 7;
        int JAPAN = 8;
        int NETHERLANDS = 9;
        int PORTUGAL = 10;
        int RUSSIA = 11;
        int TURKEY = 12;
        int TAIWAN = 13;
        int VIETNAM = 14;
    }

    /**
     * Matches mainly on the three-letter ISO 639 language code. The three-letter country code is
     * consulted only for Chinese and Spanish. For example, Locale("es","MX") gives "spa" and
     * "MEX", which maps to ESP_LAT. Any language not listed maps to ENGLISH.
     */
    public static int getNationType(Locale locale) {
        try {
            // Despite its name, lang holds the ISO3 country code. getISO3Country and
            // getISO3Language throw MissingResourceException when no three-letter code exists, and
            // that case is caught below.
            String lang = locale.getISO3Country();
            String iso639Lang = locale.getISO3Language();

            Log.d(TAG, "lang: " + locale.getLanguage() + " , locale.toString(): " + locale.toString()
                    + " , locale.getCountry(): " + locale.getCountry()
                    + ", ISO3: " + locale.getISO3Country() + " , " + locale.getISO3Language());

            if ("kor".equals(iso639Lang)) {
                return Nation_Type.KOREA;
            } else if ("eng".equals(iso639Lang)) {
                return Nation_Type.ENGLISH;
            } else if ("deu".equals(iso639Lang)) {
                return Nation_Type.GERMANY;
            } else if ("fra".equals(iso639Lang)) {
                return Nation_Type.FRANCE;
            } else if ("jpn".equals(iso639Lang)) {
                return Nation_Type.JAPAN;
            } else if ("vie".equals(iso639Lang)) {
                return Nation_Type.VIETNAM;
            } else if ("ita".equals(iso639Lang)) {
                return Nation_Type.ITALY;
            } else if ("por".equals(iso639Lang)) {
                return Nation_Type.PORTUGAL;
            } else if ("nld".equals(iso639Lang)) {
                return Nation_Type.NETHERLANDS;
            } else if ("rus".equals(iso639Lang)) {
                return Nation_Type.RUSSIA;
            } else if ("tur".equals(iso639Lang)) {
                return Nation_Type.TURKEY;
            } else if ("zho".equals(iso639Lang)) {
                // Chinese in Taiwan, Hong Kong or Macau maps to TAIWAN. Any other Chinese region,
                // including none, maps to CHINA.
                if ("TWN".equals(lang)) {
                    return Nation_Type.TAIWAN;
                } else if ("HKG".equals(lang)) {
                    return Nation_Type.TAIWAN; // should be same as taiwan
                } else if ("MAC".equals(lang)) {
                    return Nation_Type.TAIWAN; // should be same as taiwan
                }
                return Nation_Type.CHINA;
            } else if ("spa".equals(iso639Lang)) {
                if ("ESP".equals(lang)) {
                    return Nation_Type.SPAIN;
                } else {
                    return Nation_Type.ESP_LAT;
                }
            }

        } catch (MissingResourceException e) {
            Log.d(TAG, "MissingResourceException: " + e);
            // when it is empty.. return English
            return Nation_Type.ENGLISH;
        }
        // unknown language.. return English
        return Nation_Type.ENGLISH;
    }

    /**
     * Delete Update Image from Phone
     */
    public static boolean deleteFOTABinary() {
        // Uses the same directory that getFOTABinaryPath returns.
        File file = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String fileName = getFOTABinaryName();
        Log.d(TAG, "filePath: " + file + ", fileName: " + fileName);

        // An empty name means no download URL is stored. In that case nothing is deleted and the
        // method returns false.
        if(!"".equals(fileName))
        {
            File abPath = new File(file, fileName);
            // Tries the delete up to three times. It returns false if all attempts fail, which
            // also happens when the file does not exist.
            for(int i = 0; i < 3; i++)
            {
                boolean result = abPath.delete();
                if(result)
                    return true;
            }
        }
        return false;
    }

    /**
     * Takes the text after the last '=' in the stored download URL, so "…?file=abc.bin" yields
     * "abc.bin". A URL with no '=' yields the whole URL. deleteFOTABinary relies on this name
     * matching the saved file.
     */
    public static String getFOTABinaryName() {
        String fileName = "";
        if(!"".equals(Util.getLatestSWVersionDownloadUrl()))
        {
            String split[] = Util.getLatestSWVersionDownloadUrl().split("\\=");
            fileName = split[split.length-1];
        }
        return fileName;
    }

    /**
     * Returns the app-specific external downloads directory. That is where deleteFOTABinary looks
     * for the binary.
     */
    public static String getFOTABinaryPath()
    {
        File file = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return file.getPath();
    }

    /**
     * Reports the current roaming state from TelephonyManager.
     */
    public static boolean isRoamingNetwork() {
        TelephonyManager mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        boolean isRoaming = mTelephonyManager.isNetworkRoaming();
        Log.d(TAG, "isRoamingNetwork(): " + isRoaming);

        return isRoaming;
    }

    // Get a long for the free space in the device storage
    public static long getAvailableDeviceInternalMemorySize()
    {
        // Multiplies free blocks by block size in long arithmetic. For example, 1,000,000 blocks
        // of 4096 bytes is 4,096,000,000, which is more than an int can hold.
        long availableDeviceSize;
        File path = Environment.getDataDirectory();

        long blockSizeL;
        long availableBlocksL;

        StatFs stat = new StatFs(path.getPath());

        // The long getters exist from API 18. Older releases use the int getters, whose values are
        // widened to long before the multiplication.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSizeL = stat.getBlockSizeLong();
            availableBlocksL = stat.getAvailableBlocksLong();
        } else {
            blockSizeL = stat.getBlockSize();
            availableBlocksL = stat.getAvailableBlocks();
        }
        availableDeviceSize = availableBlocksL * blockSizeL;
        Log.d(TAG, "Available Device Internal Memory Size: " + availableDeviceSize);

        return availableDeviceSize;
    }
}
