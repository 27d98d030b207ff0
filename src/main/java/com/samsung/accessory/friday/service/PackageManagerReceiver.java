/*
 * Keeps the app notification list in step with package installs, removals, enable/disable changes
 * and user additions or removals. A single static receiver serves user 0. registerReceivers also
 * creates one extra instance for each Knox user id that matches a user profile and registers it as
 * that user through reflection; unregisterReceivers tears all of them down. onReceive drops
 * broadcasts unless the service runs and the app list exists, handles add and remove at once, and
 * queues PACKAGE_CHANGED intents for an ActionBuffer runnable that drains them later. Package
 * names for Knox users get a "_DUAL" suffix before list and preference lookups.
 */
package com.samsung.accessory.friday.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.UserHandle;
import android.os.UserManager;

import com.samsung.accessory.friday.utils.SLog;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.apk.update.util.StubUtil;
import com.samsung.accessory.fridaymgr.util.ActionBuffer;
import com.samsung.android.reflectwrapper.ReflectUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.tts.AppInfo;
import app.tts.AppListManager;
import seccompat.android.util.Log;

public class PackageManagerReceiver extends BroadcastReceiver {
    private static final String TAG = "Friday_PackageManagerReceiver";
    /**
     * Instance for user 0, registered for package broadcasts and for user add/remove; every
     * registerReceivers call reuses it.
     */
    private static final PackageManagerReceiver mPackageReceiver = new PackageManagerReceiver(0);
    private int mUserId;
    /**
     * The runnable in the ActionBuffer gets no arguments, so it reads the context saved by the
     * latest PACKAGE_CHANGED broadcast.
     */
    private Context mContext;
    private Intent mIntent;
    private ActionBuffer mActionBuffer;
    /**
     * Written by onReceive and drained by the buffered runnable, so both places lock on the list
     * itself.
     */
    private final ArrayList<Intent> mPendingIntents = new ArrayList<>();

    private static final String ACTION_USER_REMOVED = "android.intent.action.USER_REMOVED";
    private static final String ACTION_USER_ADDED = "android.intent.action.USER_ADDED";
    /**
     * Per-user receivers built by registerReceivers, kept so that unregisterReceivers can destroy
     * their buffers and unregister them before clearing the list.
     */
    private static ArrayList<PackageManagerReceiver> mPackageReceiverForKnoxList = new ArrayList<>();

    public PackageManagerReceiver(int userId) {
        mUserId = userId;

        // buffer PACKAGE_CHANGED broadcasts before handling them
        mActionBuffer = new ActionBuffer(new Runnable() {
            @Override
            public void run() {
                // Every PACKAGE_CHANGED intent received since the last run is handled in order.
                final ArrayList<Intent> pending;
                synchronized (mPendingIntents) {
                    // Copying and clearing under the lock lets the handlers run outside it;
                    // intents that arrive meanwhile wait for the next run.
                    pending = new ArrayList<>(mPendingIntents);
                    mPendingIntents.clear();
                }
                for (Intent pendingIntent : pending) {
                    onPackageChanged(mContext, pendingIntent);
                }
            }
        }, 10000);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();

            Log.d(TAG, "onReceive:" + action + "myuid = " + mUserId);
            // While the main service is not running, every broadcast, user add/remove included, is
            // ignored.
            if (!Util.isServiceRunning(context)) {
                Log.d(TAG, "not running main service");
                return;
            }

            AppListManager util = AppListManager.getInstance(context);
            ArrayList<AppInfo> list = null;
            if (util != null) {
                list = util.getAppList();
            }
            // Without a loaded app list nothing can be added or removed, so the broadcast is
            // dropped.
            if (list == null) {
                Log.e(TAG, "App list is empty, we can not handle this case");
                return;
            }

            if (action != null && action.equals(Intent.ACTION_PACKAGE_CHANGED)) {
                // The context is stored before the buffer is triggered, so the runnable always has
                // one when it drains the queue.
                mContext = context;
                mIntent = intent;
                synchronized (mPendingIntents) {
                    mPendingIntents.add(intent);
                }
                mActionBuffer.action();
            } else if (action != null && action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                onPackageAdded(context, intent);
            } else if (action != null && action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                onPackageRemoved(context, intent);
            } else if (action != null && action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                onPackageReplaced(context, intent);
            } else if (action != null && action.equals(ACTION_USER_ADDED)) {
                onUserUpdate(context);
            } else if (action != null && action.equals(ACTION_USER_REMOVED)) {
                onUserUpdate(context);
            }
        }
    }

    private void onPackageReplaced(Context context, Intent i) {
        Uri uri = i.getData();
        if (uri == null) {
            return;
        }

        String pkgName = uri.getSchemeSpecificPart();
        Log.d(TAG, "ACTION_PACKAGE_REPLACED = " + pkgName);

        // Downloaded APKs are removed only when the replaced package is this app itself.
        if(pkgName.equals(context.getPackageName())) {
            StubUtil.removeDownloadedApks();
        }
	}

	private void onUserUpdate(final Context context) {
        Log.d(TAG, "onUserUpdate()");
        // The handler uses the looper of the receiving thread, and the work is delayed by 500
        // before it runs.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppListManager.getInstance(context).notifyListUpdated(context);
                
                // unregist receivers and regist again
                PackageManagerReceiver.unregisterReceivers(context);
                PackageManagerReceiver.registerReceivers(context);
            }
        }, 500);
    }

    private void onPackageChanged(Context context, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        String pkgName = uri.getSchemeSpecificPart();
        Log.d(TAG, "ACTION_PACKAGE_CHANGED = " + pkgName);
        // A changed package that is now disabled is treated as removed, and an enabled one as
        // added, so toggling an app moves it in or out of the list.
        ApplicationInfo appInfo = getApplicationInfo(context, pkgName);
        if (appInfo == null) {
            Log.e(TAG, "AppInfo is null!");
            return;
        } else if (! appInfo.enabled) {
            onPackageRemoved(context, intent);
        } else {
            onPackageAdded(context, intent);
        }
    }

    private void onPackageRemoved(Context context, Intent intent) {
        Log.d(TAG, "onPackageRemoved()");
        AppListManager util = AppListManager.getInstance(context);

        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String pkgName = uri.getSchemeSpecificPart();

        // ignore for android replacing case
        if (isReplacing(intent)) {
            Log.e(TAG, "This package will be replaced = " + pkgName);
            return;
        }

        // if app is for dual_app, modify package
        if (Util.isKnoxUserId(mUserId)) {
            pkgName = pkgName + "_DUAL";
        }

        // if app is enabled, we need to change noti. check count
        if (Util.isAppNotificationEnabled(context, pkgName)) {
            Util.setNotiCheckCountPrefs(context,
                    Util.getNotiCheckCountPrefs(context) - 1);
        }

        SLog.d(TAG, "ACTION_PACKAGE_REMOVED = " + pkgName);

        Util.removeAppNotificationEnabled(context, pkgName);
        Util.removeAppNotificationDetails(context, pkgName);

        ArrayList<AppInfo> list = util.getAppList();
        boolean ret = util.removeFromList(list, pkgName);
        if (ret == false) {
            Log.d(TAG, "package was not involved");
        } else {
            util.notifyListUpdated(context);
        }
	}

	private void onPackageAdded(Context context, Intent intent) {
        Log.d(TAG, "onPackageAdded()");
        AppListManager util =
                AppListManager.getInstance(context);

        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String pkgName = uri.getSchemeSpecificPart();

        // for dual-application feature
        String pkgName_backup = pkgName;
        if (Util.isKnoxUserId(mUserId)) {
            pkgName = pkgName + "_DUAL";
        }
        SLog.d(TAG, "ACTION_PACKAGE_ADDED = " + pkgName);

        // update notification list
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = getApplicationInfo(context, pkgName_backup);
        if (appInfo == null) {
            Log.e(TAG, "AppInfo is null!");
            return;
        }

        // set package name - modified
        String app_package = appInfo.packageName;
        // The list entry and the preference key use the suffixed name, while the icon and launcher
        // checks use the real package name.
        if (Util.isKnoxUserId(mUserId)) {
            app_package = app_package + "_DUAL";
        }

        // set app label (ex. "Search")
        String app_label = appInfo.loadLabel(pm).toString();

        SLog.d(TAG, "pkg [" + app_package + "], label [" + app_label + "]");

        AppInfo app = null;
        // If the icon lookup fails, app stays null and the duplicate check below is skipped.
        try {
            app = new AppInfo(
                    Util.isAppNotificationEnabled(context, app_package),
                    pm.getApplicationIcon(appInfo.packageName),
                    app_label,
                    app_package);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // check launcher intent
        if (util != null && util.hasLauncherIntent(context,
                appInfo.packageName)) {
            if (AppListManager.isExcluded(app_package)) {
                Log.e(TAG, "app is exlclude app");
                return;
            }

            // here, add is same with upgrade.
            ArrayList<AppInfo> list = util.getAppList();
            boolean ret = false;
            if (app != null) {
                // Duplicates are detected by the summary field of the new AppInfo, so an update of
                // an existing app does not add a second entry.
                ret = util.isExistApp(list, app.summary);
            }
            if (ret == true) {
                SLog.d(TAG, "already exist, do not add");
            } else {
                util.addToList(list, app);
                SLog.d(TAG, "added to notification list");
                util.notifyListUpdated(context);
            }
        }

        // special case for SMT
        if ("com.samsung.SMT".equals(app_package)) {
            Log.d(TAG,"send ACTION_CHANGE_TTS");
            context.sendBroadcast(new Intent("com.samsung.accessory.friday.ACTION_CHANGE_TTS"));
        }
	}

    private boolean isReplacing(Intent i) {
        // EXTRA_REPLACING is true on the removal sent during an update; a missing extra or false
        // counts as a real removal.
        if (i.hasExtra(Intent.EXTRA_REPLACING)) {
            if (i.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                // ignore for android replacing case
                Log.e(TAG, "this package will be replaced, skip this package");
                return true;
            }
        }
        return false;
    }

    public static void registerReceivers(Context context) {
        IntentFilter filter =
                new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // With the "package" scheme the filter matches the package: URIs these broadcasts carry;
        // without it, data-bearing intents would not match.
        filter.addDataScheme("package");
        context.registerReceiver(mPackageReceiver, filter);

        // register receiver for knox apps
        if (Util.isSamsungDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UserManager userManager = (UserManager)context.getSystemService(Context.USER_SERVICE);
            List<UserHandle> userProfiles = userManager.getUserProfiles();
            int i = 0;
            // For each Knox id, the loop looks for the profile whose getIdentifier, called via
            // reflection, equals it; ids without a matching profile get no receiver. The counter i
            // is only logged.
            for (Integer userId : Util.getKnoxUserId()) {
                i++;
                Log.d(TAG, "mPackageReceiverForKnox() i : " + i);
                UserHandle currentUserHandle = null;

                if (userProfiles != null) {
                    for (UserHandle handle : userProfiles) {
                        Object id = ReflectUtil.callMethod(handle, "getIdentifier");
                        if (id != null && (int)id == (int)userId) {
                            currentUserHandle = handle;
                            break;
                        }
                    }
                }

                if (userId != null && currentUserHandle != null){
                    filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                    filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
                    filter.addDataScheme("package");
                    Log.d(TAG, "mPackageReceiverForKnox() Register receiver for user : " + currentUserHandle);
                    // The user id given here makes this instance add the "_DUAL" suffix and
                    // resolve apps through queryIntentActivitiesAsUser.
                    PackageManagerReceiver packageManagerReceiver  = new PackageManagerReceiver(userId);
                    registerReceiverForKnox(context, packageManagerReceiver, currentUserHandle,
                            filter, null, null);
                    // The receiver is added to the list even if the reflective registration
                    // failed; unregisterReceivers catches the resulting IllegalArgumentException.
                    mPackageReceiverForKnoxList.add(packageManagerReceiver);
                }
            }
        }

        // User add/remove is registered only on the main receiver, so onUserUpdate runs once per
        // event rather than once per profile.
        filter = new IntentFilter();
        filter.addAction(ACTION_USER_REMOVED);
        filter.addAction(ACTION_USER_ADDED);
        context.registerReceiver(mPackageReceiver, filter);
    }

    public static void unregisterReceivers(Context context) {
        // cancel pending buffered package changes before unregistering
        mPackageReceiver.mActionBuffer.destroy();
        context.unregisterReceiver(mPackageReceiver);

        for(PackageManagerReceiver packageManagerReceiver : mPackageReceiverForKnoxList){
            packageManagerReceiver.mActionBuffer.destroy();
            try {
                context.unregisterReceiver(packageManagerReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "receiver was not registered for user : " + packageManagerReceiver.mUserId);
            }
        }
        mPackageReceiverForKnoxList.clear();
    }

    private static void registerReceiverForKnox(Context context, BroadcastReceiver receiver, UserHandle user, IntentFilter filter, String
            broadcastPermission, Handler scheduler) {
        android.util.Log.v(TAG, "registerReceiverForKnox() userHandle : " + user);
        try {
            // registerReceiverAsUser is looked up on the runtime class of the context; any
            // reflection failure is only printed and leaves the receiver unregistered.
            Method method = context.getClass().getMethod("registerReceiverAsUser", BroadcastReceiver.class, UserHandle.class,
                    IntentFilter.class, String.class, Handler.class);
            method.invoke(context, receiver, user, filter, broadcastPermission, scheduler);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private ApplicationInfo getApplicationInfo(Context context, String packageName) {
        ApplicationInfo appInfo = null;
        if (mUserId == 0) {
            PackageManager pm = context.getPackageManager();
            try {
                appInfo = pm.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Unable to get package Info");
                e.printStackTrace();
            }
        } else {
            // Dual-App case
            final Intent queryIntent = new Intent(Intent.ACTION_MAIN, null);
            final List<ResolveInfo> results;
            queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            queryIntent.setPackage(packageName);
            results = (List<ResolveInfo>) ReflectUtil.callMethod(context.getPackageManager(), "queryIntentActivitiesAsUser", queryIntent, 0, mUserId);
            if (results != null && results.size() > 0) {
                appInfo = results.get(0).activityInfo.applicationInfo;
            }
        }
        return appInfo;
    }
}
