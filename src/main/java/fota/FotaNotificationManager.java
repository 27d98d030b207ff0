package fota;

import app.connection.MultiActionReceiver;
import app.friday.TaskHolder;
import app.friday.util2.FridayUtils;
import app.log.FridayUtil;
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

import z.NotificationBuilder;

/**
 * Posts every FOTA state under one notification id, so each new state replaces the one shown
 * before it.
 */
public final class FotaNotificationManager {
    public static FotaNotificationManager instance;
    public static NotificationManager notificationManager;
    public static final ResultHandler lock = new ResultHandler(1);
    public NotificationBuilder checkingNotification;
    public NotificationBuilder progressNotification;
    public static TaskHolder fotaController;
    public MultiActionReceiver receiver;

    /**
     * Lazily builds the single instance under the class lock. The receiver, notification service
     * and timer holder are set up before the first caller gets the instance back.
     */
    public static synchronized FotaNotificationManager getInstance() {
        if (instance == null) {
            FotaNotificationManager fotaNotificationManager = new FotaNotificationManager();
            // The receiver keeps a reference to this instance, so it is created before the
            // instance is published.
            fotaNotificationManager.receiver = new MultiActionReceiver(10, fotaNotificationManager);
            instance = fotaNotificationManager;
            notificationManager = (NotificationManager) ApplicationClass.appContext.getSystemService("notification");
            fotaController = new TaskHolder(lock);
            // The timer holder is reset once per process, when the first instance is created.
            fotaController.resetTimer();
        }
        return instance;
    }

    /**
     * Broadcasts only within this app's package, with the notification-event extra always false.
     */
    public static void sendFotaBroadcast(String text) {
        Intent intent = new Intent(text);
        intent.setPackage("com.samsung.accessory.fridaymgr");
        intent.putExtra("fota_notification_event", false);
        ApplicationClass.appContext.sendBroadcast(intent);
    }

    public static void startIntentService(Context context) {
        // 61443 appears in the log as 0xF003, the same request type the service receives.
        Logger.log("Friday_FOTANotificationManager", String.format(Locale.US, "startIntentService: 0x%X", new Object[]{Integer.valueOf(61443)}));
        Intent intent = new Intent(context, FOTAUpdateIntentService.class);
        intent.putExtra("requestType", 61443);
        FridayUtils.startServiceCompat(context, intent);
    }

    /**
     * Rebuilds both notification builders on every call, so nothing set for an earlier state
     * carries over. Codes that match no case, such as 57348, 57353 or 57355, reset the stored
     * status to 57344.
     */
    public final void showSelectedNotification(int loadCount) {
        DebugLog.logWithId(loadCount, "showSelectedNotification : ", "Friday_FOTANotificationManager");
        try {
            // Any state other than checking stops the checking timeout.
            if (loadCount != 57345) {
                fotaController.removeTimer(57345);
            }
            Context context = ApplicationClass.appContext;
            Intent intent = new Intent();
            intent.setPackage("com.samsung.accessory.fridaymgr");
            intent.setClass(context, FOTANotificationEventReceiver.class);
            this.checkingNotification = new NotificationBuilder(ApplicationClass.appContext, "software_updates");
            this.checkingNotification.notification.icon = 2131165497;
            this.checkingNotification.notification.when = System.currentTimeMillis();
            this.checkingNotification.ongoing = true;
            this.checkingNotification.contentTitle = NotificationBuilder.limitText(context.getString(2131755119));
            this.checkingNotification.setFlag(2, false);
            this.checkingNotification.setFlag(16, true);
            this.checkingNotification.priority = -1;
            this.checkingNotification.setFlag(8, true);
            this.progressNotification = new NotificationBuilder(ApplicationClass.appContext, "software_updates");
            this.progressNotification.notification.icon = 2131165497;
            this.progressNotification.notification.when = System.currentTimeMillis();
            this.progressNotification.ongoing = true;
            this.progressNotification.contentTitle = NotificationBuilder.limitText(context.getString(2131755119));
            this.progressNotification.setFlag(2, false);
            this.progressNotification.setFlag(16, true);
            this.progressNotification.priority = 1;
            this.progressNotification.setFlag(8, true);
            // Both the download and copy states register this same receiver.
            MultiActionReceiver myReceiver = this.receiver;
            switch (loadCount) {
                case 57345:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_CHECKING");
                    intent.setAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_CHECKING");
                    // All states use request code 0 and the same receiver class. Only the action
                    // tells these PendingIntents apart.
                    this.checkingNotification.contentIntent = PendingIntent.getBroadcast(context, 0, intent, 33554432);
                    this.checkingNotification.contentText = NotificationBuilder.limitText(context.getString(2131755093));
                    notificationManager.notify(57344, this.checkingNotification.build());
                    // Checking times out after 20000 ms (20 s) unless a later state cancels the
                    // timer first.
                    fotaController.startTimer(57345, 20000L);
                    FridayUtil.setFotaStatus(loadCount);
                    return;
                case 57346:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_AVAILABLE");
                    intent.setAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE");
                    // Only the update-available click carries this extra as true.
                    // sendFotaBroadcast always sends false.
                    intent.putExtra("fota_notification_event", true);
                    this.checkingNotification.contentIntent = PendingIntent.getBroadcast(context, 0, intent, 33554432);
                    this.checkingNotification.contentText = NotificationBuilder.limitText(context.getString(2131755501));
                    notificationManager.notify(57344, this.checkingNotification.build());
                    FridayUtil.setFotaStatus(loadCount);
                    sendFotaBroadcast("com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE");
                    return;
                case 57347:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_DOWNLOADING");
                    IntentFilter intentFilter = new IntentFilter("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING");
                    intentFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING");
                    // The progress receiver is registered before the service starts, so broadcasts
                    // sent once the service runs find a receiver.
                    Logger.registerReceiver(context, myReceiver, intentFilter, null, 4);
                    Logger.log("Friday_FOTANotificationManager", "registerReceiver - mFOTANotificationEvent");
                    startIntentService(context);
                    intent.setAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADING");
                    this.progressNotification.contentIntent = PendingIntent.getBroadcast(context, 0, intent, 33554432);
                    // Download progress can be dismissed, unlike the checking and available
                    // states.
                    this.progressNotification.ongoing = false;
                    this.progressNotification.setFlag(2, true);
                    this.progressNotification.setFlag(16, false);
                    this.progressNotification.contentText = NotificationBuilder.limitText(context.getString(2131755149));
                    this.progressNotification.priority = 1;
                    notificationManager.notify(57344, this.progressNotification.build());
                    FridayUtil.setFotaStatus(loadCount);
                    return;
                case 57349:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_READY_TO_INSTALL");
                    // Cancels the current notification before posting the ready-to-install one
                    // under the same id.
                    notificationManager.cancel(57344);
                    intent.setAction("com.samsung.accessory.friday.service.action.FOTA_READY_TO_INSTALL");
                    this.progressNotification.contentIntent = PendingIntent.getBroadcast(context, 0, intent, 33554432);
                    this.progressNotification.contentText = NotificationBuilder.limitText(context.getString(2131755499));
                    this.progressNotification.ongoing = true;
                    this.progressNotification.priority = 1;
                    notificationManager.notify(57344, this.progressNotification.build());
                    FridayUtil.setFotaStatus(loadCount);
                    return;
                case 57350:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_COPYING");
                    // The main service is started only when a remote service reference already
                    // exists.
                    if (ApplicationClass.remoteService != null) {
                        Logger.log("Friday_FOTANotificationManager", "startMainService()");
                        FridayUtils.startServiceCompat(context, new Intent(context, MainService.class));
                    }
                    Logger.registerReceiver(context, myReceiver, new IntentFilter("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING"), null, 4);
                    intent.setAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_COPYING");
                    this.progressNotification.contentIntent = PendingIntent.getBroadcast(context, 0, intent, 33554432);
                    this.progressNotification.ongoing = false;
                    this.progressNotification.contentText = NotificationBuilder.limitText("");
                    this.progressNotification.setFlag(2, true);
                    this.progressNotification.setFlag(16, false);
                    this.progressNotification.contentText = NotificationBuilder.limitText(context.getString(2131755106));
                    this.progressNotification.priority = 1;
                    notificationManager.notify(57344, this.progressNotification.build());
                    FridayUtil.setFotaStatus(loadCount);
                    return;
                case 57351:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_RESTART_TO_COPY");
                    // This state only logs. Neither the notification nor the stored status
                    // changes.
                    return;
                case 57352:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_COPYING_FAILED");
                    intent.setAction("com.samsung.accessory.friday.service.action.FOTA_FAILED_TO_COPY");
                    this.progressNotification.contentIntent = PendingIntent.getBroadcast(context, 0, intent, 33554432);
                    this.progressNotification.contentText = NotificationBuilder.limitText(context.getString(2131755227));
                    this.progressNotification.ongoing = true;
                    this.progressNotification.priority = 1;
                    notificationManager.notify(57344, this.progressNotification.build());
                    FridayUtil.setFotaStatus(loadCount);
                    return;
                case 57354:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_CANCELED");
                    notificationManager.cancel(57344);
                    // Canceling stores the base status 57344, not the canceled code.
                    FridayUtil.setFotaStatus(57344);
                    return;
                case 57356:
                    Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_DONE");
                    notificationManager.cancel(57344);
                    FridayUtil.setHomeSwUpdateDnsaEnabled(false);
                    if (FridayUtil.isAppInForeground()) {
                        Log.i("Friday_FOTANotificationManager", "isAppOnForeground : true");
                        // 57356 is stored only if the app is in the foreground, otherwise 57355.
                        FridayUtil.setFotaStatus(57356);
                    } else {
                        Log.i("Friday_FOTANotificationManager", "isAppOnForeground : false");
                        FridayUtil.setFotaStatus(57355);
                    }
                    FridayUtil.setFotaIntentionallyClosed(false);
                    sendFotaBroadcast("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DONE");
                    return;
                default:
                    Logger.log("Friday_FOTANotificationManager", "Unknown Notification_Id");
                    FridayUtil.setFotaStatus(57344);
                    return;
            }
        } catch (SecurityException e) {
            // A missing permission is logged and ignored. The status is not updated if this
            // happens before setFotaStatus.
            Logger.log("Friday_FOTANotificationManager", "Permission is not granted");
        } catch (Exception e2) {
            // Any other failure is logged and swallowed, so callers never see it.
            e2.printStackTrace();
            Logger.log("Friday_FOTANotificationManager", "fota notification exception");
        }
    }
}
