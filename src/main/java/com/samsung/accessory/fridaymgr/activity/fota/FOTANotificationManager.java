/*
 * Drives one status-bar notification, always posted under id 57344, through the stages of a device
 * update: checking, available, downloading, ready to install, copying, copy failed, canceled and
 * done. showSelectedNotification rebuilds a low- and a high-priority builder on every call, picks
 * one per stage, posts it and records the stage through Util.setFOTAStatus. For the downloading
 * and copying stages it registers mFOTANotificationEvent, which redraws the progress bar from
 * progress broadcasts, hands off to the next stage at 100 and then unregisters itself. getInstance
 * must run first, because it creates the shared NotificationManager and the WaitTimer whose
 * handler cancels the checking notification when no answer comes.
 */
package com.samsung.accessory.fridaymgr.activity.fota;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.samsung.accessory.friday.service.FOTANotificationEventReceiver;
import com.samsung.accessory.friday.service.FOTAUpdateIntentService;
import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.friday.utils.WaitTimer;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;

import java.util.Locale;

import oreocompat.OreoCompatUtil;

import seccompat.android.util.Log;

public class FOTANotificationManager {
    private static final String TAG = "Friday_FOTANotificationManager";
    /**
     * Wait passed to mNotiTimer when the checking notification is posted; when it runs out,
     * mTimeOutHandler removes that notification.
     */
    private static final int NO_RESPONSE_TIMEOUT = 20000;

    /**
     * These statics stay null until the first getInstance call, so the handler and
     * showSelectedNotification both depend on that call having run.
     */
    private static NotificationManager mNotificationManager = null;
    private static WaitTimer mNotiTimer = null;
    private static FOTANotificationManager mFOTANotificationManagerInstance = null;

    /**
     * Both builders are replaced on each showSelectedNotification call, and the receiver reuses
     * the last pair, so progress updates keep the text and tap action of the downloading or
     * copying stage.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationCompat.Builder mHighPriorityBuilder;

    // Removes the "checking for updates" notification when no response arrives in time
    private static Handler mTimeOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "call Notification_Id.UPDATE_CHECKING [FAIL]");

            // Every stage shares id 57344, so this removes whatever stage notification is showing
            // at that moment.
            mNotificationManager.cancel(57344);
        }
    };

    /**
     * Lazy, synchronized creation: only the first call builds the instance and its shared
     * services, and every later call returns that same object.
     */
    public static synchronized FOTANotificationManager getInstance() {
        if (mFOTANotificationManagerInstance == null) {
            mFOTANotificationManagerInstance = new FOTANotificationManager();
            mNotificationManager = (NotificationManager)ApplicationClass.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotiTimer = new WaitTimer(mTimeOutHandler);
            // Clears the timer once at creation so no stale timeout is pending before the first
            // checking stage.
            mNotiTimer.reset();
        }
        return mFOTANotificationManagerInstance;
    }

    /**
     * Registered only by the downloading and copying stages; reads the int extra "fota_progress",
     * where 100 means finished and, for downloads, -1 means failed.
     */
    private BroadcastReceiver mFOTANotificationEvent = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with no action cannot be matched to a stage, so it is ignored.
            if (action == null) {
                Log.d(TAG, "mFOTANotificationEvent - action is null");
                return;
            }

            Log.d(TAG, "mFOTANotificationEvent - action:" + action);

            switch (action) {
                case "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING":
                    int copyingProgress = intent.getExtras().getInt("fota_progress");
                    // For example, progress 42 draws the bar at 42 of 100 and shows "42%" as
                    // content info.
                    String copyingProgressStr = copyingProgress + "%";

                    Intent copyIntent = new Intent();
                    // Tapping the notification during copying sends FOTA_UPDATE_COPYING, limited
                    // to this package.
                    copyIntent.setPackage("com.samsung.accessory.fridaymgr");
                    copyIntent.setAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_COPYING");

                    mHighPriorityBuilder.setProgress(100 , copyingProgress , false)
                            .setContentInfo(copyingProgressStr)
                            .setContentIntent(PendingIntent.getBroadcast(context,0,copyIntent, PendingIntent.FLAG_MUTABLE));
                    Log.d(TAG, "copy progress: "+copyingProgressStr);
                    mNotificationManager.notify(57344, mHighPriorityBuilder.build());

                    if (copyingProgress == 100) {
                        Log.i(TAG, "MSG_SOFTWARE_COPY_DONE");

                        // Progress (0, 0, false) removes the bar, and the low-priority builder
                        // replaces the high-priority copying notification under the same id.
                        mBuilder.setProgress(0, 0, false);
                        mNotificationManager.notify(57344, mBuilder.build());
                        try {
                            // Blocks the receiving thread for 50 ms between reposting the
                            // notification and broadcasting FOTA_UPDATE_COPIED.
                            Thread.sleep(50);
                            sendBroadcastNotificationAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_COPIED");
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        // Copying is finished, so the receiver unregisters itself; later progress
                        // broadcasts are ignored until a stage registers it again.
                        if (mFOTANotificationEvent != null) {
                            context.unregisterReceiver(mFOTANotificationEvent);
                            Log.d(TAG, "unregisterReceiver - ACTION_FOTA_PROGRESS_COPYING");
                        }
                    }
                    break;

                case "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING":
                    int downloadingProgress = intent.getExtras().getInt("fota_progress");
                    String downloadingProgressStr = downloadingProgress + "%";

                    mHighPriorityBuilder.setProgress(100 , downloadingProgress , false)
                            .setContentInfo(downloadingProgressStr);
                    Log.d(TAG, "download progress: "+downloadingProgressStr);
                    mNotificationManager.notify(57344, mHighPriorityBuilder.build());

                    // At 100 the flow moves straight on: the finished-download broadcast is sent,
                    // status 57349 is stored, and the ready-to-install notification replaces this
                    // one.
                    if (downloadingProgress == 100) {
                        Log.i(TAG, "MSG_SOFTWARE_DOWNLOAD_DONE");

                        mBuilder.setProgress(0, 0, false);
                        mNotificationManager.notify(57344, mBuilder.build());
                        try {
                            Util.setFOTAProcessIsIntentionallyClosed(false);
                            Thread.sleep(50);
                            sendBroadcastNotificationAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED");

                            Util.setFOTAStatus(57349);
                            showSelectedNotification(57349);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }

                        if (mFOTANotificationEvent != null) {
                            context.unregisterReceiver(mFOTANotificationEvent);
                            Log.d(TAG, "unregisterReceiver - ACTION_FOTA_PROGRESS_DOWNLOADING");
                        }
                    } else if (downloadingProgress == -1) {
                        Log.d(TAG, "ACTION_FOTA_PROGRESS_DOWNLOADING - failed!!");

                        showSelectedNotification(57354);
                        if (mFOTANotificationEvent != null) {
                            context.unregisterReceiver(mFOTANotificationEvent);
                            Log.e(TAG, "unregisterReceiver - ACTION_FOTA_PROGRESS_DOWNLOADING");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Maps a stage id to its notification and side effects. Any exception is caught and logged
     * here, and none reaches the caller; a SecurityException, which notify throws when posting is
     * not permitted, is logged on its own.
     */
    public void showSelectedNotification(int notiType) {
        Log.d(TAG, "showSelectedNotification : " + notiType);
        try {
            // Any stage other than checking stops the pending checking timeout. Otherwise, because
            // all stages share id 57344, the timer could later cancel the new stage's
            // notification.
            if (notiType != 57345) {
                mNotiTimer.remove(57345);
            }
            String mActionString = null;
            Context context = ApplicationClass.getContext();
            Intent intent = new Intent();
            intent.setPackage("com.samsung.accessory.fridaymgr");
            // Taps go to FOTANotificationEventReceiver by explicit class; the action set below
            // tells it which stage was tapped.
            intent.setClass(context, FOTANotificationEventReceiver.class);

            // Base builder: low priority, dismissible, cleared on tap, and alerting only on its
            // first post.
            mBuilder = new NotificationCompat.Builder(ApplicationClass.getContext(), "software_updates");

            mBuilder.setSmallIcon(R.drawable.quickpanel_icon_loof_conncected)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setContentTitle(context.getString(R.string.device_sw_update_title))
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setOnlyAlertOnce(true);

            mHighPriorityBuilder = new NotificationCompat.Builder(ApplicationClass.getContext(), "software_updates");

            mHighPriorityBuilder.setSmallIcon(R.drawable.quickpanel_icon_loof_conncected)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setContentTitle(context.getString(R.string.device_sw_update_title))
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setOnlyAlertOnce(true);

            // An unknown id posts nothing and resets the stored status to 57344.
            switch (notiType) {
                case 57345:
                    Log.d(TAG, "call Notification_Id.UPDATE_CHECKING");
                    mActionString = "com.samsung.accessory.friday.service.action.FOTA_UPDATE_CHECKING";
                    intent.setAction(mActionString);

                    // Request code 0 is reused by every stage; the differing action keeps each
                    // stage's PendingIntent separate.
                    mBuilder.setContentIntent(PendingIntent.getBroadcast(context,0,intent, PendingIntent.FLAG_MUTABLE))
                            .setContentText(context.getString(R.string.checking_for_updates));

                    mNotificationManager.notify(57344 , mBuilder.build());
                    mNotiTimer.start(57345 , NO_RESPONSE_TIMEOUT);

                    Util.setFOTAStatus(notiType);
                    break;

                case 57346:
                    Log.d(TAG, "call Notification_Id.UPDATE_AVAILABLE");
                    mActionString = "com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE";
                    intent.setAction(mActionString);
                    // true marks a tap on the notification, while sendBroadcastNotificationAction
                    // sends the same action with false.
                    intent.putExtra("fota_notification_event", true);

                    mBuilder.setContentIntent(PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_MUTABLE))
                            .setContentText(context.getString(R.string.software_updates_are_available));

                    mNotificationManager.notify(57344, mBuilder.build());
                    Util.setFOTAStatus(notiType);
                    sendBroadcastNotificationAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE");
                    break;

                case 57347:
                    Log.d(TAG, "call Notification_Id.UPDATE_DOWNLOADING");

                    IntentFilter downloadingIntent = new IntentFilter("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING");
                    downloadingIntent.addAction("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING");
                    // The receiver is registered before the service is started with request 61443,
                    // so progress broadcasts sent after the service starts can be received.
                    registerProgressReceiver(context, downloadingIntent);
                    Log.d(TAG, "registerReceiver - mFOTANotificationEvent");
                    startIntentService(context, 61443);

                    mActionString = "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADING";
                    intent.setAction(mActionString);

                    // Ongoing and not auto-cancelled, so the download notification stays up while
                    // the receiver updates its bar.
                    mHighPriorityBuilder.setContentIntent(PendingIntent.getBroadcast(context,0,intent, PendingIntent.FLAG_MUTABLE))
                                        .setShowWhen(false)
                                        .setOngoing(true)
                                        .setAutoCancel(false)
                                        .setContentText(context.getString(R.string.downloading_update))
                                        .setPriority(NotificationCompat.PRIORITY_HIGH);

                    mNotificationManager.notify(57344, mHighPriorityBuilder.build());
                    Util.setFOTAStatus(notiType);
                    break;

                case 57349:
                    Log.d(TAG, "call Notification_Id.UPDATE_READY_TO_INSTALL");
                    // Cancelling first makes the next notify post a new notification under the id
                    // instead of updating the existing one in place.
                    mNotificationManager.cancel(57344);
                    mActionString = "com.samsung.accessory.friday.service.action.FOTA_READY_TO_INSTALL";
                    intent.setAction(mActionString);

                    mHighPriorityBuilder.setContentIntent(PendingIntent.getBroadcast(context,0,intent, PendingIntent.FLAG_MUTABLE))
                                        .setContentText(context.getString(R.string.software_update_is_ready_to_be_installed))
                                        .setShowWhen(true)
                                        .setPriority(NotificationCompat.PRIORITY_HIGH);

                    mNotificationManager.notify(57344, mHighPriorityBuilder.build());
                    Util.setFOTAStatus(notiType);
                    break;

                case 57351:
                    // Only logs: no notification is changed and no status is stored.
                    Log.d(TAG, "call Notification_Id.UPDATE_RESTART_TO_COPY");
                    break;

                case 57350:
                    Log.d(TAG, "call Notification_Id.UPDATE_COPYING");

                    // MainService is started only when ApplicationClass reports a remote service.
                    if (ApplicationClass.getRemoteService() != null) {
                        startMainService(context);
                    }

                    IntentFilter copyingIntent = new IntentFilter("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING");
                    // Copy progress then flows to mFOTANotificationEvent, whose copying branch
                    // handles 100.
                    registerProgressReceiver(context, copyingIntent);

                    mActionString = "com.samsung.accessory.friday.service.action.FOTA_UPDATE_COPYING";
                    intent.setAction(mActionString);

                    mHighPriorityBuilder.setContentIntent(PendingIntent.getBroadcast(context,0,intent, PendingIntent.FLAG_MUTABLE))
                                        .setShowWhen(false)
                                        .setContentText("")
                                        .setOngoing(true)
                                        .setAutoCancel(false)
                                        .setContentText(context.getString(R.string.copying_update))
                                        .setPriority(NotificationCompat.PRIORITY_HIGH);

                    mNotificationManager.notify(57344, mHighPriorityBuilder.build());
                    Util.setFOTAStatus(notiType);
                    break;

                case 57352:
                    Log.d(TAG, "call Notification_Id.UPDATE_COPYING_FAILED");
                    mActionString = "com.samsung.accessory.friday.service.action.FOTA_FAILED_TO_COPY";
                    intent.setAction(mActionString);

                    mHighPriorityBuilder.setContentIntent(PendingIntent.getBroadcast(context,0,intent, PendingIntent.FLAG_MUTABLE))
                                        .setContentText(context.getString(R.string.fota_failed_to_copy_update))
                                        .setShowWhen(true)
                                        .setPriority(NotificationCompat.PRIORITY_HIGH);

                    mNotificationManager.notify(57344, mHighPriorityBuilder.build());
                    Util.setFOTAStatus(notiType);
                    try {
                        // unregisterReceiver throws IllegalArgumentException for a receiver that
                        // is not registered, for example when copying never started or has already
                        // finished, so that case is only logged.
                        context.unregisterReceiver(mFOTANotificationEvent);
                        Log.d(TAG, "unregisterReceiver - ACTION_FOTA_PROGRESS_COPYING");
                    } catch (IllegalArgumentException e) {
                        Log.d(TAG, "mFOTANotificationEvent not registered");
                    }
                    break;

                case 57354:
                    Log.d(TAG, "call Notification_Id.UPDATE_CANCELED");
                    mNotificationManager.cancel(57344);
                    // Resets the stored status to 57344, the same value used as the notification
                    // id.
                    Util.setFOTAStatus(57344);
                    break;

                case 57356:
                    Log.d(TAG, "call Notification_Id.UPDATE_DONE");
                    mNotificationManager.cancel(57344);
                    Util.setHomeSwUpdateDNSValue(false);

                    // The stored status depends on whether the app is in the foreground: 57356 if
                    // it is, 57355 if not.
                    if(Util.isAppOnForeground()) {
                        Log.i(TAG, "isAppOnForeground : true");
                        Util.setFOTAStatus(57356);
                    } else {
                        Log.i(TAG, "isAppOnForeground : false");
                        Util.setFOTAStatus(57355);
                    }

                    Util.setFOTAProcessIsIntentionallyClosed(false);
                    sendBroadcastNotificationAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DONE");

                    break;

                default:
                    Log.d(TAG, "Unknown Notification_Id");
                    Util.setFOTAStatus(57344);
            }
        } catch (SecurityException e) {
            Log.d(TAG, "Permission is not granted");
        } catch(Exception e) {
            e.printStackTrace();
            Log.d(TAG, "fota notification exception");
        }
    }

    /**
     * From API 33 the receiver is registered as not exported, so other apps cannot deliver
     * progress broadcasts to it; older versions use the two-argument overload.
     */
    private void registerProgressReceiver(Context context, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mFOTANotificationEvent, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mFOTANotificationEvent, filter);
        }
    }

    /**
     * Broadcasts an action within this package only; the false extra marks it as not coming from a
     * notification tap.
     */
    private void sendBroadcastNotificationAction(String action) {
        Intent mIntent = new Intent(action);
        mIntent.setPackage("com.samsung.accessory.fridaymgr");
        mIntent.putExtra("fota_notification_event", false);

        ApplicationClass.getContext().sendBroadcast(mIntent);
    }

    private void startIntentService(Context context, int fotaRequestType) {

        // Logs the request type in hexadecimal; the value travels to FOTAUpdateIntentService as
        // the "requestType" extra.
        Log.d(TAG, String.format(Locale.US, "startIntentService: 0x%X", fotaRequestType));

        Intent intent = new Intent(context, FOTAUpdateIntentService.class);

        intent.putExtra("requestType", fotaRequestType);

        OreoCompatUtil.startService(context, intent);
    }
    private void startMainService(Context context) {
        Log.d(TAG, "startMainService()");
        // Starts MainService with no extras through OreoCompatUtil.
        OreoCompatUtil.startService(context, new Intent(context, MainService.class));
    }
}
