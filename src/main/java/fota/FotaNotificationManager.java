/*
 * Keeps one lazily created instance that turns an update-state code into a single status
 * notification and records that code through Util.setFOTAStatus. getInstance must run first: it
 * stores the system NotificationManager and the timer holder in static fields that
 * showSelectedNotification reads. Each state that shows or clears a notification uses the same id
 * 57344, so each call replaces what the previous state showed. The download and copy states
 * register the shared receiver for progress broadcasts, and the copy-failure state unregisters it.
 * The available and done states also broadcast their action back to this package.
 */
package fota;

import app.connection.MultiActionReceiver;
import app.friday.TaskHolder;
import app.friday.util2.FridayUtils;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.remote2.ResultHandler;
import app.stub.DebugLog;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.samsung.accessory.friday.service.FOTANotificationEventReceiver;
import com.samsung.accessory.friday.service.FOTAUpdateIntentService;
import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.fridaymgr.ApplicationClass;

import java.util.Locale;

import androidx.core.app.NotificationCompat;
import com.samsung.accessory.fridaymgr.R;

public final class FotaNotificationManager {
    /**
     * Singleton assigned by getInstance on its first call.
     */
    public static FotaNotificationManager instance;
    /**
     * This and fotaController are assigned when getInstance creates the singleton;
     * showSelectedNotification uses both, and a NullPointerException from either still being null
     * is caught and logged there.
     */
    public static NotificationManager notificationManager;
    /**
     * Passed to the TaskHolder that getInstance constructs.
     */
    public static final ResultHandler lock = new ResultHandler(1);
    /**
     * Recreated on every showSelectedNotification call; used for the checking and available states
     * at low priority.
     */
    public NotificationCompat.Builder checkingNotification;
    /**
     * Also recreated on every call; used for the download, copy, ready and copy-failure states,
     * with per-state changes applied on top.
     */
    public NotificationCompat.Builder progressNotification;
    /**
     * Holds the timer keyed 57345, which the checking state starts for 20000 ms and every other
     * state removes.
     */
    public static TaskHolder fotaController;
    /**
     * Registered for progress broadcasts in the download and copy states and unregistered in the
     * copy-failure state.
     */
    public MultiActionReceiver receiver;

    /**
     * Synchronized, so concurrent first calls still create one instance and run the channel and
     * timer setup once; the receiver is attached before the instance is stored.
     */
    public static synchronized FotaNotificationManager getInstance() {
        if (instance == null) {
            FotaNotificationManager fotaNotificationManager = new FotaNotificationManager();
            fotaNotificationManager.receiver = new MultiActionReceiver(10, fotaNotificationManager);
            instance = fotaNotificationManager;
            notificationManager = (NotificationManager) ApplicationClass.appContext.getSystemService("notification");
            // The notifications below post on "software_updates"; from API 26 the channel must exist.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                notificationManager.createNotificationChannel(new android.app.NotificationChannel("software_updates",
                        ApplicationClass.appContext.getString(R.string.device_sw_update_title), NotificationManager.IMPORTANCE_LOW));
            }
            fotaController = new TaskHolder(lock);
            // Called once, right after the holder is created.
            fotaController.resetTimer();
        }
        return instance;
    }

    /**
     * Sends the action only to this package with fota_notification_event false, which tells it
     * apart from the notification-tap intent that the available state marks true.
     */
    public static void broadcastAction(String text) {
        Intent intent = new Intent(text);
        intent.setPackage("com.samsung.accessory.fridaymgr");
        intent.putExtra("fota_notification_event", false);
        ApplicationClass.appContext.sendBroadcast(intent);
    }

    /**
     * Starts the update service with requestType 61443 through the compat helper and logs that
     * value in hex; the download state calls this after registering its receiver.
     */
    public static void startIntentService(Context context) {
        Logger.log("Friday_FOTANotificationManager", String.format(Locale.US, "startIntentService: 0x%X", new Object[]{Integer.valueOf(61443)}));
        Intent intent = new Intent(context, FOTAUpdateIntentService.class);
        intent.putExtra("requestType", 61443);
        FridayUtils.startServiceCompat(context, intent);
    }

    /**
     * Shows the notification for a state code and records the code as the FOTA status; unknown
     * codes record 57344 instead. All exceptions are caught here, so a failure never reaches the
     * caller.
     */
    public final void showSelectedNotification(int loadCount) {
        DebugLog.logWithId(loadCount, "showSelectedNotification : ", "Friday_FOTANotificationManager");
        try {
            // Every code except 57345 calls removeTimer(57345), the key that only the checking
            // case starts; the checking case skips removal and calls startTimer instead.
            if (loadCount != 57345) {
                fotaController.removeTimer(57345);
            }
            Context context = ApplicationClass.appContext;
            // Explicit intent to FOTANotificationEventReceiver; each case sets its own action
            // before wrapping it in a PendingIntent.
            Intent intent = new Intent();
            intent.setPackage("com.samsung.accessory.fridaymgr");
            intent.setClass(context, FOTANotificationEventReceiver.class);
            // Both builders are recreated from the same base here, so settings an earlier state
            // applied (ongoing, hidden time, no auto-cancel) never carry into the next state.
            this.checkingNotification = new NotificationCompat.Builder(ApplicationClass.appContext, "software_updates");
            this.checkingNotification.setSmallIcon(R.drawable.quickpanel_icon_loof_conncected);
            this.checkingNotification.setWhen(System.currentTimeMillis());
            this.checkingNotification.setShowWhen(true);
            this.checkingNotification.setContentTitle(context.getString(R.string.device_sw_update_title));
            this.checkingNotification.setOngoing(false);
            this.checkingNotification.setAutoCancel(true);
            // -1 is NotificationCompat.PRIORITY_LOW; the progress builder below uses 1,
            // PRIORITY_HIGH.
            this.checkingNotification.setPriority(-1);
            this.checkingNotification.setOnlyAlertOnce(true);
            this.progressNotification = new NotificationCompat.Builder(ApplicationClass.appContext, "software_updates");
            this.progressNotification.setSmallIcon(R.drawable.quickpanel_icon_loof_conncected);
            this.progressNotification.setWhen(System.currentTimeMillis());
            this.progressNotification.setShowWhen(true);
            this.progressNotification.setContentTitle(context.getString(R.string.device_sw_update_title));
            this.progressNotification.setOngoing(false);
            this.progressNotification.setAutoCancel(true);
            this.progressNotification.setPriority(1);
            this.progressNotification.setOnlyAlertOnce(true);
            MultiActionReceiver myReceiver = this.receiver;
            switch (loadCount) {
                case 57345:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_CHECKING");
                    intent.setAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_CHECKING");
                    // Every case uses request code 0, but the action takes part in PendingIntent
                    // matching while extras do not, so each distinct action gets its own
                    // PendingIntent.
                    this.checkingNotification.setContentIntent(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
                    this.checkingNotification.setContentText(context.getString(R.string.checking_for_updates));
                    notificationManager.notify(57344, this.checkingNotification.build());
                    // 20000 ms is a 20 second timer under key 57345.
                    fotaController.startTimer(57345, 20000L);
                    Util.setFOTAStatus(loadCount);
                    return;
                case 57346:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_AVAILABLE");
                    intent.setAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE");
                    // true marks the tap coming from the notification, in contrast to the false
                    // that broadcastAction sets.
                    intent.putExtra("fota_notification_event", true);
                    this.checkingNotification.setContentIntent(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
                    this.checkingNotification.setContentText(context.getString(R.string.software_updates_are_available));
                    notificationManager.notify(57344, this.checkingNotification.build());
                    Util.setFOTAStatus(loadCount);
                    // After posting and recording the status, also announces availability inside
                    // the package.
                    broadcastAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE");
                    return;
                case 57347:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_DOWNLOADING");
                    IntentFilter intentFilter = new IntentFilter("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING");
                    intentFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING");
                    // Registration happens before startIntentService, so the receiver is in place
                    // when the service is started.
                    Logger.registerReceiver(context, myReceiver, intentFilter, null, 4);
                    Logger.log("Friday_FOTANotificationManager", "registerReceiver - mFOTANotificationEvent");
                    startIntentService(context);
                    intent.setAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADING");
                    this.progressNotification.setContentIntent(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
                    this.progressNotification.setShowWhen(false);
                    // Ongoing, not auto-cancelled and with the time hidden, so the user cannot
                    // swipe the download notification away.
                    this.progressNotification.setOngoing(true);
                    this.progressNotification.setAutoCancel(false);
                    this.progressNotification.setContentText(context.getString(R.string.downloading_update));
                    this.progressNotification.setPriority(1);
                    notificationManager.notify(57344, this.progressNotification.build());
                    Util.setFOTAStatus(loadCount);
                    return;
                case 57349:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_READY_TO_INSTALL");
                    // Clears the ongoing download notification, then reposts under the same id
                    // from the fresh builder, which is dismissible again (ongoing false,
                    // auto-cancel true).
                    notificationManager.cancel(57344);
                    intent.setAction("com.samsung.accessory.friday.service.action.FOTA_READY_TO_INSTALL");
                    this.progressNotification.setContentIntent(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
                    this.progressNotification.setContentText(context.getString(R.string.software_update_is_ready_to_be_installed));
                    this.progressNotification.setShowWhen(true);
                    this.progressNotification.setPriority(1);
                    notificationManager.notify(57344, this.progressNotification.build());
                    Util.setFOTAStatus(loadCount);
                    return;
                case 57350:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_COPYING");
                    // MainService is started only when ApplicationClass.remoteService is non-null;
                    // the receiver registration and notification follow either way.
                    if (ApplicationClass.remoteService != null) {
                        Logger.log("Friday_FOTANotificationManager", "startMainService()");
                        FridayUtils.startServiceCompat(context, new Intent(context, MainService.class));
                    }
                    Logger.registerReceiver(context, myReceiver, new IntentFilter("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING"), null, 4);
                    intent.setAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_COPYING");
                    this.progressNotification.setContentIntent(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
                    this.progressNotification.setShowWhen(false);
                    this.progressNotification.setContentText("");
                    this.progressNotification.setOngoing(true);
                    this.progressNotification.setAutoCancel(false);
                    this.progressNotification.setContentText(context.getString(R.string.copying_update));
                    this.progressNotification.setPriority(1);
                    notificationManager.notify(57344, this.progressNotification.build());
                    Util.setFOTAStatus(loadCount);
                    return;
                case 57351:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_RESTART_TO_COPY");
                    // Only logs; no notification, status or receiver change happens for this code.
                    return;
                case 57352:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_COPYING_FAILED");
                    intent.setAction("com.samsung.accessory.friday.service.action.FOTA_FAILED_TO_COPY");
                    this.progressNotification.setContentIntent(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
                    this.progressNotification.setContentText(context.getString(R.string.fota_failed_to_copy_update));
                    this.progressNotification.setShowWhen(true);
                    this.progressNotification.setPriority(1);
                    notificationManager.notify(57344, this.progressNotification.build());
                    Util.setFOTAStatus(loadCount);
                    // unregisterReceiver throws IllegalArgumentException when the receiver is not
                    // registered, as when no download or copy state ran in this process; that case
                    // is logged and ignored.
                    try {
                        context.unregisterReceiver(myReceiver);
                    } catch (IllegalArgumentException e) {
                        Logger.log("Friday_FOTANotificationManager", "mFOTANotificationEvent not registered");
                    }
                    return;
                case 57354:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_CANCELED");
                    notificationManager.cancel(57344);
                    // Records 57344, not the case code, after clearing the notification.
                    Util.setFOTAStatus(57344);
                    return;
                case 57356:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_DONE");
                    notificationManager.cancel(57344);
                    Util.setHomeSwUpdateDNSValue(false);
                    // Records 57356 when the app is in the foreground and 57355 otherwise.
                    if (Util.isAppOnForeground()) {
                        Log.i("Friday_FOTANotificationManager", "isAppOnForeground : true");
                        Util.setFOTAStatus(57356);
                    } else {
                        Log.i("Friday_FOTANotificationManager", "isAppOnForeground : false");
                        Util.setFOTAStatus(57355);
                    }
                    // Clears the intentionally-closed flag, then announces completion inside the
                    // package.
                    Util.setFOTAProcessIsIntentionallyClosed(false);
                    broadcastAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DONE");
                    return;
                default:
                    Logger.log("Friday_FOTANotificationManager", "Unknown Notification_Id");
                    // Unknown codes post nothing and record 57344, the same value the canceled
                    // case records.
                    Util.setFOTAStatus(57344);
                    return;
            }
        } catch (SecurityException e) {
            Logger.log("Friday_FOTANotificationManager", "Permission is not granted");
        } catch (Exception e2) {
            e2.printStackTrace();
            Logger.log("Friday_FOTANotificationManager", "fota notification exception");
        }
    }
}
