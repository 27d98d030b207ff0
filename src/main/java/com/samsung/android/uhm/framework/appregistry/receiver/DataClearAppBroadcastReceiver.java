/*
 * Listens for package-data-cleared broadcasts. When the cleared package is the manager package or
 * the host manager package, it removes this app's own entry from the recent-tasks list. onReceive
 * takes the package name from the intent's data string and passes this app's package to the static
 * removeTaskHistory. removeTaskHistory scans the recent tasks and removes the first one whose base
 * intent's component belongs to that package, using its persistent id.
 */
package com.samsung.android.uhm.framework.appregistry.receiver;

import app.stub.DebugLog;

import app.receiver.Logger;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

import app.task.TaskInfoHelper;

public class DataClearAppBroadcastReceiver extends BroadcastReceiver {
    public static void removeTaskHistory(Context context, String str) {
        Logger.d("DataClearAppBroadcastReceiver", "removeTaskHistory(" + context + ", " + str + ")");
        // A null context or package name ends the call with nothing logged beyond the entry line.
        if (context == null || str == null) {
            return;
        }
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager == null) {
            Logger.d("DataClearAppBroadcastReceiver", "Task / Context was not provided correctly.");
            return;
        }
        // Integer.MAX_VALUE asks for every recent task, and flag 2 is
        // ActivityManager.RECENT_IGNORE_UNAVAILABLE.
        List<ActivityManager.RecentTaskInfo> recentTasks = activityManager.getRecentTasks(Integer.MAX_VALUE, 2);
        if (recentTasks == null || recentTasks.isEmpty()) {
            return;
        }
        int size = recentTasks.size();
        DebugLog.logValue(size, "Number of total tasks = ", "DataClearAppBroadcastReceiver");
        for (int i = 0; i < size; i++) {
            ActivityManager.RecentTaskInfo recentTaskInfo = recentTasks.get(i);
            // The variable holds the package name of the base intent's component, not a class
            // name.
            String className = recentTaskInfo.baseIntent.getComponent().getPackageName();
            Logger.d("DataClearAppBroadcastReceiver", "getClassName = " + className);
            if (str.equals(className)) {
                Logger.d("DataClearAppBroadcastReceiver", "result = " + TaskInfoHelper.removeTask(activityManager, recentTaskInfo.persistentId));
                Logger.d("DataClearAppBroadcastReceiver", "Removed task from tasks: " + str);
                // It returns after the first match, so at most one task is removed per call.
                return;
            }
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction().equals("android.intent.action.PACKAGE_DATA_CLEARED")) {
            String dataString = intent.getDataString();
            // A data string such as "package:com.example.app" becomes "com.example.app". Without a
            // colon, indexOf gives -1, so the +1 makes the start 0 and the whole string is kept.
            String substring = dataString != null ? dataString.substring(dataString.indexOf(":") + 1) : null;
            Logger.d("DataClearAppBroadcastReceiver", "data::====================================");
            Logger.d("DataClearAppBroadcastReceiver", "data: data cleared " + substring);
            Logger.d("DataClearAppBroadcastReceiver", "data::====================================");
            if (substring != null) {
                try {
                    if (substring.equals(Logger.getManagerPackageName(context)) || substring.equals("com.samsung.android.hostmanager")) {
                        Logger.d("DataClearAppBroadcastReceiver", "data cleared : " + substring);
                        // The task removed is this app's own, not the task of the package whose
                        // data was cleared.
                        removeTaskHistory(context, context.getPackageName());
                    }
                } catch (NoSuchMethodError e) {
                    // A NoSuchMethodError from the comparison or the task removal is only logged,
                    // and the broadcast is otherwise ignored.
                    Log.e("DataClearAppBroadcastReceiver", "onReceive() : NoSuchMethodError e : " + e);
                }
            }
        } else {
            // Any action other than package data cleared is only logged.
            Log.i("DataClearAppBroadcastReceiver", "Action not defined so not supposed to receive it ");
        }
    }
}
