package app.tts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.samsung.accessory.friday.service.PackageManagerReceiver;
import com.samsung.accessory.friday.utils.Constants;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.receiver.Logger;

/**
 * The voice-notification app list (readable name VoiceNotificationUtil): one instance per process,
 * made by getInstance. It loads the launcher apps plus the built-in entries on a background
 * thread (VoiceListUpdateThread), keeps them as AppInfo (title = label, summary = package key,
 * enabled = per-app setting) and keeps the list in step with installed packages through
 * PackageManagerReceiver.
 */
public final class AppListManager {
    private static final String TAG = "Friday_VoiceNotificationUtil";
    public static final String ACTION_NOTIFICATION_LIST_UPDATE = "android.intent.hostmanager.action.NOTIFICATION_LIST_UPDATE";
    public static final String INCOMING_CALL = "com.android.incoming";
    public static final String MISSED_CALL = "missed call";

    /**
     * Built-in entries, listed first: [0] incoming call (caller name), [1] missed call
     * (pseudo-package), [2] messages, [3] calendar (needs READ_CALENDAR), [4] clock alarms.
     */
    public static String[] appList = {INCOMING_CALL, MISSED_CALL, Constants.MESSAGE_NAME, Constants.CALENDAR_NAME, Constants.ALARM_NAME};

    /** Packages never offered in the list and never relayed. */
    private static final String[] EXCLUDED = {"com.samsung.accessory.fridaymgr", "com.android.systemui", "android",
            "com.android.settings", "com.samsung.android.app.watchmanager", "com.samsung.android.lool"};

    public static final Object lock = new Object();
    public static AppListManager instance;
    /** True while an instance exists (MainService teardown sets it false). */
    public static boolean ready;
    /** Last value of isLoaded seen by a screen that polls the loading. */
    public static boolean loaded;

    public final Context context;
    public boolean active;
    public volatile boolean isLoaded;
    private final ArrayList<AppInfo> apps = new ArrayList<>();

    private AppListManager(Context context) {
        this.context = context;
        init(context);
        active = true;
        // The receivers (and their handlers) belong on the main thread; a screen may ask from a
        // background task first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            PackageManagerReceiver.registerReceivers(context);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> PackageManagerReceiver.registerReceivers(context));
        }
        new VoiceListUpdateThread(this, context).start();
    }

    public static AppListManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                instance = new AppListManager(app);
                ready = true;
                Logger.log(TAG, "create()");
            }
            return instance;
        }
    }

    public static boolean isCreated() {
        return ready && instance != null;
    }

    /** Fills the built-in entries with the package names of this phone (Samsung or AOSP). */
    public static void init(Context context) {
        String calendar = Constants.CALENDAR_NAME;
        if (context != null && Util.isInstalledPackage(context, "com.samsung.android.calendar")) {
            calendar = "com.samsung.android.calendar";
        }
        String message = Constants.MESSAGE_NAME;
        if (context != null && Util.isInstalledPackage(context, "com.samsung.android.messaging")) {
            message = "com.samsung.android.messaging";
        }
        appList[2] = message;
        appList[3] = calendar;
        appList[4] = Constants.ALARM_NAME;
    }

    public static boolean isExcluded(String packageName) {
        if (packageName == null) {
            return true;
        }
        String pkg = packageName.endsWith("_DUAL") ? packageName.substring(0, packageName.length() - 5) : packageName;
        for (String excluded : EXCLUDED) {
            if (excluded.equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBuiltIn(String packageName) {
        for (String builtIn : appList) {
            if (builtIn.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** Label of a list entry: a fixed name for the pseudo-packages, else the app label. */
    public static String getAppName(Context context, String packageName) {
        if (INCOMING_CALL.equals(packageName)) {
            return context.getString(R.string.vn_incoming_call);
        }
        if (MISSED_CALL.equals(packageName)) {
            return context.getString(R.string.notification_missed_call);
        }
        String pkg = packageName.endsWith("_DUAL") ? packageName.substring(0, packageName.length() - 5) : packageName;
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationInfo(pkg, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return pkg;
        }
    }

    /** Icon of a list entry; the pseudo-packages and unknown packages get the built-in icon. */
    public static Drawable getAppIcon(Context context, String packageName) {
        if (packageName != null && !INCOMING_CALL.equals(packageName) && !MISSED_CALL.equals(packageName)) {
            String pkg = packageName.endsWith("_DUAL") ? packageName.substring(0, packageName.length() - 5) : packageName;
            try {
                return context.getPackageManager().getApplicationIcon(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.log(TAG, "getAppIcon() no icon for " + packageName);
            }
        }
        return context.getResources().getDrawable(R.drawable.vn_default_app_icon, null);
    }

    /** Number of enabled entries: counted from the list once loaded, else the stored count. */
    public static int getEnabledAppCount(Context context) {
        AppListManager manager = instance;
        if (manager == null || !manager.isLoaded) {
            return Util.getNotiCheckCountPrefs(context);
        }
        int count = 0;
        synchronized (manager.apps) {
            for (AppInfo info : manager.apps) {
                if (info.enabled) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Builds the list (runs on VoiceListUpdateThread), then tells the screens. */
    public void updateActivityList(Context context) {
        Logger.log(TAG, "updateActivityList()");
        ArrayList<AppInfo> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String builtIn : appList) {
            if (INCOMING_CALL.equals(builtIn) || MISSED_CALL.equals(builtIn) || Util.isInstalledPackage(context, builtIn)) {
                list.add(new AppInfo(Util.isAppNotificationEnabled(context, builtIn), null, getAppName(context, builtIn), builtIn));
            }
        }
        ArrayList<AppInfo> launcherApps = new ArrayList<>();
        Intent queryIntent = new Intent(Intent.ACTION_MAIN, null);
        queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> results = pm.queryIntentActivities(queryIntent, 0);
        for (ResolveInfo info : results) {
            String pkg = info.activityInfo.packageName;
            if (isExcluded(pkg) || isBuiltIn(pkg) || isExistApp(launcherApps, pkg)) {
                continue;
            }
            launcherApps.add(new AppInfo(Util.isAppNotificationEnabled(context, pkg), null,
                    info.activityInfo.applicationInfo.loadLabel(pm).toString(), pkg));
        }
        Collections.sort(launcherApps, (a, b) -> String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title)));
        list.addAll(launcherApps);
        synchronized (apps) {
            apps.clear();
            apps.addAll(list);
        }
        isLoaded = true;
        notifyListUpdated(context);
    }

    public ArrayList<AppInfo> getAppList() {
        synchronized (apps) {
            return apps;
        }
    }

    /** Re-reads every entry's enabled state (e.g. after the do-not-disturb mode changed). */
    public void updateAppList(Context context) {
        synchronized (apps) {
            for (AppInfo info : apps) {
                info.enabled = Util.isAppNotificationEnabled(context, info.summary);
            }
        }
        notifyListUpdated(context);
    }

    /** Relabels the given list and the own list after a locale change. */
    public void updateAppNames(Context context, List<?> list) {
        for (Object item : list) {
            AppInfo info = (AppInfo) item;
            info.title = getAppName(context, info.summary);
        }
        synchronized (apps) {
            for (AppInfo info : apps) {
                info.title = getAppName(context, info.summary);
            }
        }
    }

    public boolean hasLauncherIntent(Context context, String packageName) {
        Intent queryIntent = new Intent(Intent.ACTION_MAIN, null);
        queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        queryIntent.setPackage(packageName);
        List<ResolveInfo> results = context.getPackageManager().queryIntentActivities(queryIntent, 0);
        return results != null && !results.isEmpty();
    }

    public boolean isExistApp(List<AppInfo> list, String packageName) {
        for (AppInfo info : list) {
            if (packageName.equals(info.summary)) {
                return true;
            }
        }
        return false;
    }

    public void addToList(List<AppInfo> list, AppInfo app) {
        synchronized (apps) {
            list.add(app);
        }
    }

    public boolean removeFromList(List<AppInfo> list, String packageName) {
        synchronized (apps) {
            for (int i = 0; i < list.size(); i++) {
                if (packageName.equals(list.get(i).summary)) {
                    list.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    public void notifyListUpdated(Context context) {
        Intent intent = new Intent(ACTION_NOTIFICATION_LIST_UPDATE);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Drops the list and the package receivers; the next getInstance starts afresh. */
    public void release(Context context) {
        Logger.log(TAG, "release()");
        try {
            PackageManagerReceiver.unregisterReceivers(context);
        } catch (IllegalArgumentException e) {
            Logger.log(TAG, "release() receivers were not registered");
        }
        synchronized (apps) {
            apps.clear();
        }
        isLoaded = false;
        active = false;
        synchronized (lock) {
            if (instance == this) {
                instance = null;
            }
        }
        ready = false;
    }
}
