/*
 * Holds the app's external downloads directory and an APK name prefix, both set once when the
 * class loads, and deletes every file in that directory whose name carries the prefix, logging
 * each success or failure.
 */
package app.update;

import android.app.Dialog;
import android.os.Environment;

import com.samsung.accessory.fridaymgr.ApplicationClass;

import app.stub.DebugLog;

import java.io.File;
import java.util.Objects;

public abstract class StubUtil {
    public static final File downloadDir;
    public static Dialog dialog;
    public static final String apkPrefix;

    static {
        downloadDir = ApplicationClass.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Objects.toString(Environment.getExternalStorageDirectory());
        // For example, package a.b gives the prefix "a.b_", so a file named "a.b_2.apk" is matched
        // and removed.
        apkPrefix = ApplicationClass.appContext.getPackageName() + "_";
    }

    public static void deleteOldApks() {
        PrefixFilenameFilter prefixFilenameFilter = new PrefixFilenameFilter();
        File[] listFiles = downloadDir.listFiles(prefixFilenameFilter);
        // listFiles returns null when the directory is missing or cannot be read, and then nothing
        // is deleted.
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.delete()) {
                    DebugLog.log("", "remove apk success: " + file.getAbsolutePath(), "Friday_StubUtil");
                } else {
                    DebugLog.log("", "remove apk fail: " + file.getAbsolutePath(), "Friday_StubUtil");
                }
            }
        }
    }
}
