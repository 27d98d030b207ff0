package com.samsung.accessory.friday.utils;

import android.content.Context;
import android.util.Log;

import com.samsung.accessory.fridaymgr.ApplicationClass;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log wrapper of the readable code, plus the storage helpers used for earbud log dumps and the
 * FOTA trace file. Files go to the app's own external files dir (internal files dir if there is
 * none), so no storage permission is needed.
 */
public final class SLog {
    private static final String TAG = "Friday_SLog";
    private static final String TRACE_FILE = "friday_trace.log";

    private SLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** The app declares no FileProvider, so dumps go to the folder that the result names. */
    public static boolean isUsedFileProvider() {
        return false;
    }

    /** Root folder for log dumps: the app's external files dir, else its internal files dir. */
    public static String getSupportedStorageByCondition() {
        Context context = ApplicationClass.appContext;
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** Folder for dumps shared through the FileProvider (created if missing). */
    public static String getInternalStoragePath() {
        File dir = new File(ApplicationClass.appContext.getFilesDir(), "log");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "getInternalStoragePath() : mkdirs failed " + dir);
        }
        return dir.getAbsolutePath();
    }

    /** Readable by all, writable by the owner only (directories also listable). */
    public static void setFilePermissions(File file) {
        file.setReadable(true, false);
        file.setWritable(true, true);
        if (file.isDirectory()) {
            file.setExecutable(true, false);
        }
    }

    /** Appends "time tag: msg" to the trace file in the dump folder and logs it. */
    public static synchronized void writeFile(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        File file = new File(getSupportedStorageByCondition(), TRACE_FILE);
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w(TAG, "writeFile() : " + e);
        }
    }
}
