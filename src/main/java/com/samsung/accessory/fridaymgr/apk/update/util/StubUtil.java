/*
 * Static helpers for the self-update flow. They report this app's package, version, device model,
 * SIM country and network codes, API level and a test-file flag; they check a downloaded APK's
 * signing certificate, hand the APK to the platform installer or to a store through
 * callGalaxyApps, and delete downloaded APK files. A Handler from createHandler drives a download
 * progress dialog: TYPE_UPDATE_CHECK shows it and TYPE_GET_DOWNLOAD_URL dismisses it, with the
 * live dialog kept in the static detailsDialog, which closeApkDownload also clears. Static fields
 * call ApplicationClass.getContext() when the class loads, so that context must be available
 * before first use.
 */
package com.samsung.accessory.fridaymgr.apk.update.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import seccompat.android.util.Log;

public class StubUtil {

    private static final String TAG = "Friday_StubUtil";

    // File directory for downloaded APK
    public static final File APK_DOWNLOAD_PATH = ApplicationClass.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

    // Pre-deployed trigger file
    public static final String PRE_DEPLOYED_TEST_FILE_PATH = Environment.getExternalStorageDirectory() + "/go_to_andromeda.test";

    // Request code to identify the result which is started for installing APK
    public static final int APK_INSTALL_REQUEST_TO_PLATFORM = 100;
    /**
     * The two request codes let the calling Activity's onActivityResult tell the platform install
     * (100, from installApkNormally) apart from the store launch (101, from callGalaxyApps).
     */
    public static final int APK_INSTALL_REQUEST_TO_GALAXYAPPS = 101;

    /**
     * Downloaded APK names start with the package name and an underscore, which is the filter
     * removeDownloadedApks deletes by.
     */
    public static final String APK_FILE_PREFIX = ApplicationClass.getContext().getPackageName() + "_";
    public static final String APK_FILE_SUFFIX = ".apk";

    public static final String MCC_OF_CHINA = "460";

    /**
     * @return downloading path.
     * 
     */
    public File getApkDownloadDir(String fileName) {
        // Builds a path under the Downloads files folder and calls mkdirs on it, so the returned
        // path itself is created as a directory named fileName, along with any missing parents.
        File path = new File(ApplicationClass.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                fileName);

        if (!path.mkdirs()) {
            Log.e(TAG, "Directory is not created");
        }

        return path;
    }

    protected static final int TYPE_UPDATE_CHECK = 0x01;

    protected static final int TYPE_GET_DOWNLOAD_URL = 0x02;

    /**
     * @return This application's package name
     * 
     */
    public static String getPackageName() {

        return ApplicationClass.getContext().getPackageName();
    }

    /**
     * @return This application's version code
     * 
     */
    public static String getVersionCode() {

        Context context = ApplicationClass.getContext();
        try {
            // On NameNotFoundException the error is logged and an empty string is returned instead
            // of a number.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(pinfo.versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            log(e);
        }
        return "";
    }

    /**
     * @return This application's version name
     * 
     */
    public static String getVersionName() {

        Context context = ApplicationClass.getContext();
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null" rather than null.
            return String.valueOf(pinfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            log(e);
        }
        return "";
    }

    /**
     * @return device model. e.g. "SM-N920S"
     * 
     */
    public static String getDeviceId() {
        // replaceFirst drops only the first "SAMSUNG-", e.g. "SAMSUNG-SM-N920S" gives "SM-N920S";
        // a model without it is returned unchanged.
        return Build.MODEL.replaceFirst("SAMSUNG-", "");
    }

    /**
     * @return Mobile country code
     * 
     */
    public static String getMcc() {

        TelephonyManager tm = (TelephonyManager) ApplicationClass.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator string is the country code followed by the network code, so "45001"
        // gives "450" here and "01" in getMnc.
        String operator = tm.getSimOperator();
        if (operator != null && operator.length() > 3) {
            return operator.substring(0, 3);
        }
        return "";
    }

    public static boolean isChina() {
        return MCC_OF_CHINA.equals(getMcc());
    }

    /**
     * @return Mobile network code
     * 
     */
    public static String getMnc() {

        TelephonyManager tm = (TelephonyManager) ApplicationClass.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        if (operator != null && operator.length() > 3) {
            // Everything after the third character is the network code, so a three-digit one such
            // as in "310260" comes back as "260".
            return operator.substring(3);
        }
        return "";
    }

    /**
     * @return running OS API Level
     * 
     */
    public static String getSdkVer() {

        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * @return if there is a pre-deployed test file
     * 
     */
    public static String getPd() {

        File file = new File(PRE_DEPLOYED_TEST_FILE_PATH);
        if (file.exists()) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Call the GalaxyApps with its package name
     * 
     */
    public static void callGalaxyApps(Activity activity) {
        Intent intent = new Intent();
        // Asks the store for this app's own product page; the outcome returns to the activity's
        // onActivityResult under APK_INSTALL_REQUEST_TO_GALAXYAPPS.
        intent.setData(Uri.parse("samsungapps://ProductDetail/" + getPackageName()));
        intent.putExtra("type", "cover");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        activity.startActivityForResult(intent, APK_INSTALL_REQUEST_TO_GALAXYAPPS);
    }

    /**
     * Log a message for debugging
     * 
     */
    public static void log(String str) {
        // Prefixing "" makes a null str log as the text "null" instead of passing null to the
        // logger.
        Log.d(TAG, "" + str);
    }

    /**
     * Log a reference to an exception for debugging
     * 
     */
    public static void log(Throwable t) {
        Log.e(TAG, "Exception", t);
    }

    /**
     * @return a string for the size of apk file
     * 
     */
    public static String formatSize(String size) {

        try {
            // Integer division drops the remainder, e.g. "3000000" gives "2MB" and "2048" gives
            // "2KB"; null or non-numeric text throws NumberFormatException and gives "Unknown
            // size".
            long apkSize = Long.parseLong(size);
            if (apkSize >= 1048576L) {
                return (apkSize / 1048576L) + "MB";
            } else if (apkSize >= 1024L) {
                return (apkSize / 1024L) + "KB";
            }
            return apkSize + "Bytes";
        } catch (NumberFormatException e) {
            return "Unknown size";
        }
    }

    /**
     * Check if the certificate signature of an APK file by a given path matches
     * the given signature string.
     * 
     * @param targetApkPath
     * @return true if the parameter apk's certificate signature matches the
     *         given signature string.
     */
    public static boolean validateApkSignature(String targetApkPath, String SELF_SIGNATURE_STRING) {

        // Any failure, including an unreadable archive or certificate, leaves valid false, so the
        // method returns false rather than throwing.
        boolean valid = false;
        try {
            Context context = ApplicationClass.getContext();
            // getPackageArchiveInfo parses the APK file without installing it and returns null if
            // it cannot; only the first signer's certificate is examined.
            PackageInfo targetApkPackageInfo = context.getPackageManager().getPackageArchiveInfo(targetApkPath,
                    PackageManager.GET_SIGNATURES);
            if (targetApkPackageInfo != null) {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

                byte[] targetApkRawCert = targetApkPackageInfo.signatures[0].toByteArray();

                InputStream targetApkCertStream = new ByteArrayInputStream(targetApkRawCert);
                X509Certificate targetApkCert = (X509Certificate) certFactory.generateCertificate(targetApkCertStream);
                if (targetApkCert != null) {
                    StringBuilder signatureBuilder = new StringBuilder();
                    byte[] targetApkCertSign = targetApkCert.getSignature();
                    // Each signature byte is appended as a signed decimal with no separator, e.g.
                    // bytes 48 and -126 give "48-126"; SELF_SIGNATURE_STRING must be in the same
                    // form to match.
                    for (byte signatureByte : targetApkCertSign) {
                        signatureBuilder.append(signatureByte);
                    }
                    if (SELF_SIGNATURE_STRING.equals(signatureBuilder.toString())) {
                        valid = true;
                    }
                }
            }
        } catch (Exception e) {
            log(e);
        }
        return valid;
    }

    /**
     * Install APK normally
     * 
     * @param activity
     * @param apkPath
     */
    public static void installApkNormally(final Activity activity, final String apkPath) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type routes the file to the platform installer, and the result
        // returns under APK_INSTALL_REQUEST_TO_PLATFORM.
        install.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        activity.startActivityForResult(install, APK_INSTALL_REQUEST_TO_PLATFORM);
    }

    public static void removeDownloadedApks() {
        FilenameFilter filenameFilter = new FilenameFilter() {
            @Override
            public boolean accept(File file, String string) {
                return string.startsWith(APK_FILE_PREFIX);
            }
        };
        File[] listedFiles = APK_DOWNLOAD_PATH.listFiles(filenameFilter);
        // listFiles returns null when the folder is missing or cannot be read, and then nothing is
        // deleted; a failed delete is only logged.
        if (listedFiles != null) {
            for (File apk : listedFiles) {
                if (apk.delete()) {
                    StubUtil.log("remove apk success: " + apk.getAbsolutePath());
                } else {
                    StubUtil.log("remove apk fail: " + apk.getAbsolutePath());
                }
            }
        }
    }

    /**
     * The single download dialog shared by showPopupForDownload, the Handler and closeApkDownload.
     */
    static Dialog detailsDialog;

    private static Dialog showPopupForDownload(Activity activity) {
        Log.d(TAG, "<update> showPopupForDownload()");

        // Dismisses any earlier dialog first, so repeated update checks do not stack popups.
        if (detailsDialog != null) {
            detailsDialog.dismiss();
        }

        Dialog dialogProgress = new Dialog(activity);
        try {
            String title = activity.getResources().getString(R.string.iconx_version_mbody);
            title = String.format(title, activity.getResources().getString(R.string.device_name));
            String message = activity.getApplicationContext().getString(R.string.setting_apk_downloading);

            // With touch-outside and Back cancelling both off, the dialog closes only through the
            // Handler or closeApkDownload.
            dialogProgress.setCanceledOnTouchOutside(false);
            dialogProgress.setCancelable(false);
            // requestFeature has to run before setContentView adds content, which is why it comes
            // first.
            dialogProgress.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialogProgress.setContentView(R.layout.update_custom_dialog_progress);

            ((TextView) dialogProgress.findViewById(R.id.title_apk)).setText(title);
            ((TextView) dialogProgress.findViewById(R.id.message_apk)).setText(message);

            dialogProgress.show();
            Log.d(TAG, "so initiateProgressPopupWindow() is ok");
        } catch (Exception e) {
            Log.d(TAG, "initiateProgressPopupWindow()- error - " + e.toString());
            e.printStackTrace();
        }
        // The dialog is returned even when setup threw, in which case it may not be showing.
        return dialogProgress;
    }

    public static Handler createHandler(final Activity activity) {
        // The no-argument Handler binds to the calling thread's Looper, so createHandler must be
        // called on a thread that has one, normally the main thread where dialogs can be shown.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case TYPE_UPDATE_CHECK:
                        detailsDialog = showPopupForDownload(activity);
                        break;

                    case TYPE_GET_DOWNLOAD_URL:
                        // Dismisses but keeps the reference; only closeApkDownload resets
                        // detailsDialog to null.
                        if (detailsDialog != null) {
                            detailsDialog.dismiss();
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    public static void closeApkDownload() {
        if (detailsDialog != null) {
            // Clearing the field makes a repeat call do nothing.
            detailsDialog.dismiss();
            detailsDialog = null;
        }
    }
}
