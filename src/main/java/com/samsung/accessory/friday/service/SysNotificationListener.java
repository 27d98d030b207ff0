/*
 * Listens to system notifications and hands each one on for sending to the earbuds, but only while
 * the primary earbud address is connected through the remote service. Alarm and calendar
 * notifications are skipped, and so are ongoing ones. The rest are posted to the main looper as a
 * DispatchTask. onCreate picks package names in Constants from the apps installed, and those names
 * decide which alarm and calendar posts are skipped. arrangeCaller2 is a static helper that
 * reformats a caller string.
 */
package com.samsung.accessory.friday.service;

import app.log.AnalyticsLogger;
import app.receiver.Logger;
import app.task.DispatchTask;
import app.ui.anim.TaggedRunnable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.samsung.accessory.friday.utils.Constants;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;

@SuppressLint("NewApi")
public class SysNotificationListener extends NotificationListenerService {
    public static final int DEFAULT_VALUE = 0;
    public Context context;
    /**
     * Stays "" until onCreate sets it.
     */
    public String telecomPackage = "";

    /**
     * Removes a '-' between two digits, drops a '+' before a digit and puts a space after every
     * digit. For example, "+82-10" becomes "8 2 1 0 ". If a '-' (not first) or a '+' ends the
     * string, reading the next char throws. The catch then returns the input unchanged, and a null
     * input is returned as null the same way.
     */
    public static String arrangeCaller2(String callerName) {
        Logger.log("Friday_SysNotificationListener", "arrangeCaller()");
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (int i = 0; i < callerName.length(); i++) {
                char c = callerName.charAt(i);
                // A '-' at index 0 skips this branch and is kept as it is.
                if (c == '-' && i > 0) {
                    if (!Character.isDigit(callerName.charAt(i - 1)) || !Character.isDigit(callerName.charAt(i + 1))) {
                        stringBuilder.append(c);
                    }
                    continue;
                }
                if (c == '+') {
                    char next = callerName.charAt(i + 1);
                    if (!Character.isDigit(next)) {
                        stringBuilder.append(c);
                    }
                    continue;
                }
                stringBuilder.append(c);
                if (Character.isDigit(c)) {
                    stringBuilder.append(' ');
                }
            }
            callerName = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callerName;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AnalyticsLogger.log("Friday_SysNotificationListener", "onCreate()");
        context = getApplication().getApplicationContext();
        telecomPackage = "com.android.server.telecom";
        // The China clock package is used only when the standard clock is missing and the China
        // one is installed.
        if (!Util.isInstalledPackage(this.context, "com.sec.android.app.clockpackage") && Util.isInstalledPackage(this.context, "com.sec.android.app.clockpackagechina")) {
            Constants.ALARM_NAME = "com.sec.android.app.clockpackagechina";
        }
        // The calendar and message names change only when these packages are installed; otherwise
        // Constants keeps its defaults.
        if (Util.isInstalledPackage(this.context, "com.samsung.android.calendar")) {
            Constants.CALENDAR_NAME = "com.samsung.android.calendar";
        }
        if (Util.isInstalledPackage(this.context, "com.samsung.android.messaging")) {
            Constants.MESSAGE_NAME = "com.samsung.android.messaging";
        }
        Util.checkVoiceNotificationSupported(this.context);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.log("Friday_SysNotificationListener", "onDestroy()");
        // This posts a TaggedRunnable with code 9 and this listener to the main looper, run 3000
        // ms after destroy.
        new Handler(Looper.getMainLooper()).postDelayed(new TaggedRunnable(9, this), 3000L);
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
        Logger.log("Friday_SysNotificationListener", "onNotificationPosted()::sbn.getPackageName() = " + statusBarNotification.getPackageName());
        // An unbound remote service or a RemoteException leaves z false, so the notification is
        // dropped as not connected.
        Context context = this.context;
        boolean z = false;
        IBTRemoteService iBTRemoteService = ApplicationClass.remoteService;
        if (iBTRemoteService != null) {
            try {
                z = iBTRemoteService.isConnected2(Util.getBTAddressPerf(context));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (!z) {
            Logger.log("Friday_SysNotificationListener", "onNotificationPosted():: Not connected");
            return;
        }
        // Alarm and calendar posts are dropped without a log line. Which packages count depends on
        // what onCreate set in Constants.
        if (Constants.ALARM_NAME.equals(statusBarNotification.getPackageName()) || Constants.CALENDAR_NAME.equals(statusBarNotification.getPackageName())) {
            return;
        }
        if (statusBarNotification.isOngoing()) {
            Logger.log("Friday_SysNotificationListener", "This Notification is On-Going, let's skip it [ " + statusBarNotification.getPackageName() + "]");
            return;
        }
        // The hand-off goes to the main looper, so it runs after this callback returns.
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, statusBarNotification, 4, false));
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        Logger.log("Friday_SysNotificationListener", "onNotificationRemoved()");
    }
}
