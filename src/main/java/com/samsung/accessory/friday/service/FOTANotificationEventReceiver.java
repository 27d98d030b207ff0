/*
 * Turns firmware-update (FOTA) notification broadcasts into FOTA status changes and screen
 * launches. onReceive maps each known action to a status code. Most codes go through
 * startFotaProgress, which opens either the host manager's setup wizard or FOTAProgressActivity,
 * depending on what is in front. "Copied" only stores a status. "Checking" and unknown actions are
 * only logged.
 */
package com.samsung.accessory.friday.service;

import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.accessory.fridaymgr.activity.fota.FOTAProgressActivity;

import java.util.List;

public class FOTANotificationEventReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Logger.log("Friday_FOTANotificationEventReceiver", "action:".concat(action));
        // 65535 is the char form of -1, so an unmatched action reaches the default branch of the
        // second switch.
        char c = 65535;
        switch (action) {
            case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_COPIED":
                c = 0;
                break;
            case "com.samsung.accessory.friday.service.action.FOTA_READY_TO_INSTALL":
                c = 1;
                break;
            case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE":
                c = 2;
                break;
            case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADING":
                c = 3;
                break;
            case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_CHECKING":
                c = 4;
                break;
            case "com.samsung.accessory.friday.service.action.FOTA_FAILED_TO_COPY":
                c = 5;
                break;
            case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_COPYING":
                c = 6;
                break;
        }
        switch (c) {
            case 0:
                Logger.log("Friday_FOTANotificationEventReceiver", "Constants.ACTION_FOTA_UPDATE_COPIED");
                // This stores the status directly and does not open any screen.
                Util.setFOTAStatus(57355);
                return;
            case 1:
                Logger.log("Friday_FOTANotificationEventReceiver", "Constants.ACTION_FOTA_READY_TO_INSTALL");
                startFotaProgress(context, 57349);
                return;
            case 2:
                // A missing extra counts as a click, so the progress screen opens unless the
                // sender passes false.
                boolean booleanExtra = intent.getBooleanExtra("fota_notification_event", true);
                StringBuilder sb = new StringBuilder("Constants.ACTION_FOTA_UPDATE_AVAILABLE - notificationClickEvent: ");
                sb.append(booleanExtra);
                Logger.log("Friday_FOTANotificationEventReceiver", sb.toString());
                if (booleanExtra) {
                    startFotaProgress(context, 57346);
                    return;
                }
                return;
            case 3:
                Logger.log("Friday_FOTANotificationEventReceiver", "Constants.ACTION_FOTA_UPDATE_DOWNLOADING");
                startFotaProgress(context, 57347);
                return;
            case 4:
                Logger.log("Friday_FOTANotificationEventReceiver", "Constants.ACTION_FOTA_UPDATE_CHECKING");
                return;
            case 5:
                Logger.log("Friday_FOTANotificationEventReceiver", "Constants.ACTION_FOTA_FAILED_TO_COPY");
                startFotaProgress(context, 57352);
                return;
            case 6:
                Logger.log("Friday_FOTANotificationEventReceiver", "Constants.ACTION_FOTA_UPDATE_COPYING");
                startFotaProgress(context, 57350);
                return;
            default:
                Logger.log("Friday_FOTANotificationEventReceiver", "Unknown action");
                return;
        }
    }

    /**
     * Opens a FOTA screen for status i and may store a derived status. The setup-wizard path is
     * taken only when neither the FOTA screen nor the app is in front and i is neither 57350
     * (copying) nor 57347 (downloading). Every other case opens FOTAProgressActivity.
     */
    public static void startFotaProgress(Context context, int i) {
        String str = "";
        try {
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
            // An empty list makes get(0) throw. The catch below then leaves str as "", which reads
            // as "FOTA screen not in front".
            if (runningTasks != null) {
                str = runningTasks.get(0).topActivity.getClassName();
            }
            AnalyticsLogger.log("Friday_Util", "strClass::" + str);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsLogger.log("Friday_Util", "NullPointException");
        }
        // This is a substring match on the class name of the top activity of the top task.
        boolean contains = str.contains("FOTAProgressActivity");
        boolean isAppInForeground = Util.isAppOnForeground();
        Logger.log("Friday_FOTANotificationEventReceiver", "FOTAProgressActivity is foreground: " + contains + " , Util.isAppOnForeground: " + isAppInForeground);
        if (!contains && !isAppInForeground && i != 57350 && i != 57347) {
            Logger.log("Friday_FOTANotificationEventReceiver", "start FOTAProgressActivity from the beginning");
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(Logger.getManagerPackageName(context));
            // Without the host installed there is no launch intent; the explicit class below still names its activity.
            if (launchIntentForPackage == null) {
                launchIntentForPackage = new Intent();
            }
            launchIntentForPackage.setPackage(Logger.getManagerPackageName(context));
            launchIntentForPackage.setClassName(Logger.getManagerPackageName(context), "com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity");
            // The primary earbud address goes with the intent so the host can tell which wearable
            // this is about.
            launchIntentForPackage.putExtra("connected_wearable_id", Util.getBTAddressPerf(context));
            PendingIntent activity = PendingIntent.getActivity(context, 0, launchIntentForPackage, PendingIntent.FLAG_IMMUTABLE);
            // The status stored for the wizard path is offset by 16. For example, the
            // update-available code 57346 becomes 57362.
            int i2 = i + 16;
            try {
                // The status is stored before the send, so it is already set even if send throws
                // CanceledException.
                Util.setFOTAStatus(i2);
                activity.send();
                return;
            } catch (PendingIntent.CanceledException e2) {
                e2.printStackTrace();
                return;
            }
        }
        // On the activity path, a failed copy (57352) is stored as status 57351 before the screen
        // opens. Other codes store nothing here.
        if (i == 57352) {
            Util.setFOTAStatus(57351);
        }
        Logger.log("Friday_FOTANotificationEventReceiver", "start FOTA_PROGRESS_ACTIVITY");
        Intent intent = new Intent(context, FOTAProgressActivity.class);
        intent.addFlags(872415232);
        context.startActivity(intent);
    }
}
