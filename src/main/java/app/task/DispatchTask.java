/*
 * Runs one of several deferred jobs chosen by an integer kind, with its two inputs held as untyped
 * fields that each case casts to the type it expects. Kind 2 moves the last-launch mark in the
 * device registry to one device id and re-registers the activity's device status observer. Kind 3
 * relays a missed-call voice notification straight to the main service. Kind 4 decides whether a
 * posted status bar notification would alert the user and, if so, builds a spoken message and
 * hands it to the main service. Kind 5 scrolls a tutorial view, and since the switch has no
 * default, any other kind makes run() do nothing.
 */
package app.task;

import android.app.Notification;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.View;

import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.friday.service.SysNotificationListener;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.TutorialActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.friday.util2.FridayUtils;
import app.format.LogFormat;
import app.log.FridayLog;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;
import app.remote2.ServiceContentObserver;
import app.tts.AppListManager;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationMessage;
import com.samsung.accessory.fridaymgr.R;

public final class DispatchTask implements Runnable {
    /**
     * Selects the case in run(); a value with no matching case leaves run() as a no-op.
     */
    public final int kind;
    /**
     * Holds the object the job acts on or through: the tab activity, content observer,
     * notification listener or tutorial activity, depending on kind.
     */
    public final Object extra;
    /**
     * Holds the job's data: a device id, a caller number, a StatusBarNotification or a View,
     * depending on kind.
     */
    public final Object payload;

    /**
     * This overload takes payload first; the four-argument overload takes extra first, so swapping
     * constructors without reordering arguments mixes up the two fields.
     */
    public DispatchTask(Object payload, int kind, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // kinds 0, 1 (ResourcesCompat font callback, value handler): library cases, cut; the real library runs its own copy
            case 2: {
                Logger.debug("Friday_BasicActivity", "setDeviceId with delay");
                // The ClassCastException from a wrong extra or payload type is not caught, so
                // callers must pair kind 2 with the activity and a string id.
                MainTabActivity mainTabActivity = (MainTabActivity) this.extra;
                String deviceId = (String) this.payload;
                Logger.debug("Friday_RegistryDbManager", "updateDeviceLastLaunchRegistryData:" + Util.changeAddress(deviceId));
                // Clear the previously launched device, then mark this one as last launched.
                ContentValues values = new ContentValues();
                int markedCount = 0;
                values.put("last_launch", Integer.valueOf(0));
                int clearedCount;
                try {
                    // The old mark is cleared before the new one is set so that the row marked
                    // below is not cleared again; an IllegalArgumentException from the resolver is
                    // logged as a count of 0 and the job carries on.
                    clearedCount = mainTabActivity.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, values, "last_launch = 1", null);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    clearedCount = 0;
                }
                Logger.debug("Friday_RegistryDbManager", "updateDeviceLastLaunchRegistryData_1, count:" + clearedCount);
                // Clearing lets the same ContentValues carry only the new last_launch value into
                // the second update.
                values.clear();
                values.put("last_launch", Integer.valueOf(1));
                try {
                    // If no row has this bt_id, the count stays 0 and, after the clear above, no
                    // device is marked; markedCount also stays 0 when this update throws.
                    markedCount = mainTabActivity.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, values, "bt_id = ?", new String[]{deviceId});
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                FridayUtils.printAllDeviceData2(mainTabActivity, "updateDeviceLastLaunchRegistryData");
                Logger.debug("Friday_RegistryDbManager", "updateDeviceLastLaunchRegistryData_2, count:" + markedCount);
                // A destroyed activity is left alone; otherwise the observer is registered with
                // false and then true, in that order.
                if (!mainTabActivity.isDestroyed()) {
                    mainTabActivity.registerDeviceStatusObserver(false);
                    mainTabActivity.registerDeviceStatusObserver(true);
                }
                return;
            }
            case 3: {
                // The observer's service field provides both the context for the settings check
                // and the handler for the message.
                ServiceContentObserver serviceContentObserver = (ServiceContentObserver) this.extra;
                // Nothing is sent when the relay setting for the "missed call" key says no.
                if (Util.shouldRelayNotification(serviceContentObserver.service.getApplicationContext(), "missed call")) {
                    String string = serviceContentObserver.service.getResources().getString(R.string.notification_missed_call);
                    long currentTimeMillis = System.currentTimeMillis();
                    String number = (String) this.payload;
                    // Uses the same first constructor argument as the messages built in kind 4,
                    // with the caller number as the text and the current time as the post time.
                    VoiceNotificationMessage message = new VoiceNotificationMessage(4869, "missed call", string, number, null, currentTimeMillis);
                    Intent intent = new Intent();
                    intent.putExtra("vn_extra_msg", message);
                    MainService mainService = serviceContentObserver.service;
                    mainService.handleVoiceNotification(intent);
                }
                return;
            }
            case 4: {
                // The listener supplies the ranking map, context and telecom package name used
                // throughout this case.
                SysNotificationListener listener = (SysNotificationListener) this.extra;
                Logger.debug("Friday_SysNotificationListener", "sendAudioNotification()");
                StatusBarNotification statusBarNotification = (StatusBarNotification) this.payload;
                // The key gains a _DUAL suffix for user ids that Util flags, so "com.example.app"
                // from such a user becomes "com.example.app_DUAL"; the exception list, exclusion
                // and relay checks all match on this key.
                String packageKey = Util.isKnoxUserId(statusBarNotification.getUserId())
                        ? statusBarNotification.getPackageName() + "_DUAL"
                        : statusBarNotification.getPackageName();
                int sdkInt = Build.VERSION.SDK_INT;
                boolean channelsSupported;
                // Notification channels and rankings exist from API 26, so older devices skip
                // every channel-based step below.
                if (sdkInt >= 26) {
                    Logger.info("Friday_Util", "Device is OOS");
                    channelsSupported = true;
                } else {
                    channelsSupported = false;
                }
                NotificationListenerService.Ranking ranking;
                int usage;
                if (channelsSupported) {
                    // Fills a fresh Ranking with this notification's entry, looked up by its key
                    // in the listener's current ranking map.
                    ranking = new NotificationListenerService.Ranking();
                    listener.getCurrentRanking().getRanking(statusBarNotification.getKey(), ranking);
                    // From API 28 a suspended package's notification is dropped entirely, before
                    // any alert check.
                    if (sdkInt >= 28 && ranking.isSuspended()) {
                        Logger.debug("Friday_SysNotificationListener", packageKey + " is suspended");
                        return;
                    }
                    try {
                        // A channel or audio attributes that are missing make this throw, which
                        // falls back to usage 0; the value is later sent as vn_extra_usage.
                        usage = ranking.getChannel().getAudioAttributes().getUsage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        usage = 0;
                    }
                    LogFormat.logInt(usage, "Usage = ", "Friday_SysNotificationListener");
                } else {
                    // Without a ranking the channel override further down never runs, and usage is
                    // sent as 0.
                    ranking = null;
                    usage = 0;
                }
                Notification notification = statusBarNotification.getNotification();
                Logger.debug("Friday_Util", "noti.sound :" + notification.sound);
                // A vibration pattern made only of zero entries counts as no vibration.
                boolean noVibration;
                // For example, a pattern of {0, 0} gives zeroCount 2 equal to length 2, so no
                // vibration; {0, 300} gives 1 of 2, so vibration; an empty array gives 0 of 0, so
                // no vibration.
                if (notification.vibrate != null) {
                    int index = 0;
                    int zeroCount = 0;
                    try {
                        while (true) {
                            long[] vibrate = notification.vibrate;
                            if (index >= vibrate.length) {
                                break;
                            }
                            if (vibrate[index] == 0L) {
                                zeroCount++;
                            }
                            index++;
                        }
                        Logger.debug("Friday_Util", "noti.vibrate :" + zeroCount + "  " + notification.vibrate.length);
                        if (zeroCount != notification.vibrate.length) {
                            noVibration = false;
                        } else {
                            noVibration = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        noVibration = true;
                    }
                } else {
                    noVibration = true;
                }
                String vibratePattern = Arrays.toString(notification.vibrate);
                String appName = " ";
                Logger.debug("Friday_Util", "noti.vibrate :" + vibratePattern + " " + noVibration);
                Logger.debug("Friday_Util", "noti.defaults :" + notification.defaults);
                Logger.debug("Friday_Util", "noti.ledARGB :" + notification.ledARGB);
                Logger.debug("Friday_Util", "noti.ledOffMS :" + notification.ledOffMS);
                LogFormat.logBuilder(new StringBuilder("noti.ledOnMS :"), notification.ledOnMS, "Friday_Util");
                int packageIndex = 0;
                boolean alertNeeded;
                // Scans Util.exceptionList for packageKey; a match forces an alert and skips every
                // sound, vibration, LED, channel and bubble check, and only a full scan without a
                // match reaches them.
                while (true) {
                    String[] alertPackages = Util.exceptionList;
                    if (packageIndex >= alertPackages.length) {
                        int defaults;
                        // No alert only when there is no sound, no DEFAULT_SOUND bit (1), no
                        // vibration, no DEFAULT_VIBRATE bit (2) and no LED colour or timing;
                        // defaults = 4 alone still gives false, since bit 4 is not tested.
                        if (notification.sound == null && ((defaults = notification.defaults) & 1) == 0 && noVibration
                                && (defaults & 2) == 0 && notification.ledARGB == 0 && notification.ledOffMS == 0
                                && notification.ledOnMS == 0) {
                            alertNeeded = false;
                        } else {
                            alertNeeded = true;
                        }
                        LogFormat.logBoolean("isAlertNeed1 :", alertNeeded, "Friday_Util");
                        // On API 26 and up the channel's settings can replace the result from the
                        // notification fields.
                        if (ranking != null) {
                            int channelSdkInt = Build.VERSION.SDK_INT;
                            if (channelSdkInt >= 26) {
                                Logger.info("Friday_Util", "Device is OOS");
                                try {
                                    // The channel getters are called by name through
                                    // FridayUtils.invokeNoArgMethod; a null channel, a failed call
                                    // or unboxing a null result throws before alertNeeded is
                                    // touched, so the earlier result stands.
                                    Uri sound = (Uri) FridayUtils.invokeNoArgMethod(FridayUtils.invokeNoArgMethod(ranking, "getChannel"), "getSound");
                                    boolean shouldVibrate = (Boolean) FridayUtils.invokeNoArgMethod(FridayUtils.invokeNoArgMethod(ranking, "getChannel"),
                                            "shouldVibrate");
                                    int importance = (Integer) FridayUtils.invokeNoArgMethod(FridayUtils.invokeNoArgMethod(ranking, "getChannel"), "getImportance");
                                    // Group members whose alerts are left to the other side of the group stay silent.
                                    boolean grouping;
                                    // Grouping is true for a group summary (flag 0x200,
                                    // FLAG_GROUP_SUMMARY) whose alert behaviour is 2
                                    // (GROUP_ALERT_CHILDREN), or for a group child with behaviour
                                    // 1 (GROUP_ALERT_SUMMARY); the SDK test here is always false
                                    // inside this branch.
                                    if (channelSdkInt < 26 || (notification.getGroup() == null
                                            || (notification.flags & 0x200) == 0
                                            || notification.getGroupAlertBehavior() != 2)
                                            && (notification.getGroup() == null
                                            || (notification.flags & 0x200) != 0
                                            || notification.getGroupAlertBehavior() != 1)) {
                                        grouping = false;
                                    } else {
                                        grouping = true;
                                    }
                                    if (sound != null) {
                                        Logger.debug("Friday_Util", "noti.sound :" + sound.toString());
                                    }
                                    Logger.debug("Friday_Util", "noti.vibe :" + shouldVibrate);
                                    Logger.debug("Friday_Util", "noti.importanceVal :" + importance);
                                    Logger.debug("Friday_Util", "noti.isGrouping :" + grouping);
                                    // Importance 3 is IMPORTANCE_DEFAULT; at that level or above
                                    // the channel decides, so a channel with an empty sound URI
                                    // and no vibration gives no alert even if notification.sound
                                    // was set, while lower importance keeps the earlier result.
                                    if (importance >= 3) {
                                        if ((sound == null || sound.toString().length() <= 0) && !shouldVibrate) {
                                            alertNeeded = false;
                                        } else {
                                            alertNeeded = true;
                                        }
                                    }
                                    // Grouping is applied last, so it overrides the importance
                                    // result above.
                                    if (grouping) {
                                        alertNeeded = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try {
                            // Above API 29, a bubble that suppresses its notification silences it;
                            // with no bubble the metadata is null, the call throws, and the catch
                            // leaves the result unchanged.
                            if (Build.VERSION.SDK_INT > 29
                                    && notification.getBubbleMetadata().isNotificationSuppressed()) {
                                Logger.debug("Friday_Util", "noti.suppressed");
                                alertNeeded = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogFormat.logBoolean("isAlertNeed2 :", alertNeeded, "Friday_Util");
                        break;
                    }
                    if (alertPackages[packageIndex].equals(packageKey)) {
                        LogFormat.logString("AlertNeed :", packageKey, "Friday_Util");
                        alertNeeded = true;
                        break;
                    }
                    packageIndex++;
                }
                // Four gates must all pass: an alert is needed, AppListManager does not exclude
                // the key, the phone app is not blocked by Util.excludesPhoneApp, and the
                // per-package relay setting allows it.
                if (alertNeeded && !AppListManager.isExcluded(packageKey)
                        && (!Util.excludesPhoneApp() || !"com.android.phone".equals(packageKey))
                        && Util.shouldRelayNotification(listener.context, packageKey)) {
                    Logger.debug("Friday_SysNotificationListener", "makeNotificationTTSMessage()");
                    Notification ttsNotification = statusBarNotification.getNotification();
                    long postTime = statusBarNotification.getPostTime();
                    Logger.debug("Friday_SysNotificationListener", "uid = " + statusBarNotification.getUserId());
                    // Recomputed with the same rule as packageKey, so both names match.
                    String pkgName = Util.isKnoxUserId(statusBarNotification.getUserId())
                            ? statusBarNotification.getPackageName() + "_DUAL"
                            : statusBarNotification.getPackageName();
                    PackageManager packageManager = listener.context.getApplicationContext().getPackageManager();
                    ApplicationInfo applicationInfo;
                    try {
                        // An unknown package leaves applicationInfo null; the label lookup below
                        // then throws, is caught, and appName stays a single space.
                        applicationInfo = packageManager.getApplicationInfo(statusBarNotification.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        applicationInfo = null;
                    }
                    // The telecom package gets the missed-call label and the email provider gets
                    // the email label; any other app uses its label, or a single space when the
                    // label is empty or cannot be read.
                    boolean isMissedCall = listener.telecomPackage.equals(pkgName);
                    String ttsText = "";
                    if (isMissedCall) {
                        FridayLog.debug("Friday_SysNotificationListener",
                                "missed call package name should be switch -missed call");
                        appName = listener.context.getResources().getString(R.string.notification_missed_call);
                    } else if ("com.samsung.android.email.provider".equals(pkgName)) {
                        FridayLog.debug("Friday_SysNotificationListener",
                                "email package name on Z should be switch -email");
                        appName = listener.context.getResources().getString(R.string.notification_email);
                    } else {
                        String label;
                        try {
                            label = packageManager.getApplicationLabel(applicationInfo).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            label = null;
                        }
                        if (label != null && !label.equals("")) {
                            appName = label;
                        }
                    }
                    Logger.debug("Friday_SysNotificationListener", "appName = " + appName);
                    Logger.debug("Friday_SysNotificationListener", "pkgName = " + pkgName);
                    FridayLog.debug("Friday_SysNotificationListener", "postTime = " + postTime);
                    String packageName = statusBarNotification.getPackageName();
                    Logger.debug("Friday_SysNotificationListener", "parseBundle()");
                    // The labelled block lets a parse failure jump out with ttsText still "",
                    // skipping the ticker fallback.
                    parseBundle: {
                        String title;
                        String text;
                        try {
                            Bundle extras = ttsNotification.extras;
                            CharSequence titleValue;
                            if (extras.containsKey("android.title")
                                    && (titleValue = extras.getCharSequence("android.title")) != null) {
                                title = titleValue.toString();
                            } else {
                                title = "";
                            }
                            CharSequence textValue;
                            if (extras.containsKey("android.text")
                                    && (textValue = extras.getCharSequence("android.text")) != null) {
                                text = textValue.toString();
                            } else {
                                text = "";
                            }
                            // For the telecom package the title passes through arrangeCaller2
                            // before it joins the text.
                            if (listener.telecomPackage.equals(packageName)) {
                                title = SysNotificationListener.arrangeCaller2(title);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            break parseBundle;
                        }
                        // With both parts empty, the ticker text is used, or null if there is
                        // none; otherwise one empty part still shows, so title "" and text "Hi"
                        // give ", Hi".
                        if (title.equals("") && text.equals("")) {
                            Logger.debug("Friday_SysNotificationListener", "text is null");
                            ttsText = ttsNotification.tickerText != null ? ttsNotification.tickerText.toString() : null;
                        } else {
                            ttsText = title + ", " + text;
                        }
                    }
                    if (ttsText != null) {
                        Logger.debug("Friday_SysNotificationListener", " ticker string length is " + ttsText.length());
                    }
                    // Only the full_description setting keeps the spoken text; any other setting
                    // sends just the app name, and under full_description the telecom package
                    // sends a null app name instead.
                    if (Util.getAppNotificationDetails(listener.context, pkgName).equals("full_description")) {
                        Logger.debug("Friday_SysNotificationListener", "full_description");
                        if (listener.telecomPackage.equals(pkgName)) {
                            appName = null;
                        }
                    } else {
                        ttsText = null;
                    }
                    VoiceNotificationMessage message = new VoiceNotificationMessage(4869, pkgName, appName, ttsText, null, postTime);
                    // If the service is not running, it is started with the message in a
                    // START_SERVICE intent; otherwise an UPDATE_VN_EVENT broadcast is limited to
                    // the manager package and its signature permission. Both paths carry the
                    // message and the usage.
                    if (!Util.isServiceRunning(listener.context)) {
                        Logger.debug("Friday_SysNotificationListener", "MainService is not alive");
                        Intent intent = new Intent("com.samsung.accessory.friday.service.START_SERVICE");
                        intent.putExtra("vn_extra_msg", message);
                        intent.setPackage(listener.context.getPackageName());
                        intent.putExtra("vn_extra_usage", usage);
                        FridayUtils.startServiceCompat(listener.context, intent);
                    } else {
                        Logger.debug("Friday_SysNotificationListener", "MainService is alive");
                        Intent intent = new Intent("com.samsung.accessory.friday.service.UPDATE_VN_EVENT");
                        intent.putExtra("vn_extra_msg", message);
                        intent.putExtra("vn_extra_usage", usage);
                        intent.setPackage("com.samsung.accessory.fridaymgr");
                        listener.context.sendBroadcast(intent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
                    }
                }
                return;
            }
            case 5: {
                // getLocalVisibleRect fills rect with the payload view's visible part in the
                // view's own coordinates, and its top becomes the tutorial scroll view's Y offset.
                Rect rect = new Rect();
                ((View) this.payload).getLocalVisibleRect(rect);
                ((TutorialActivity) this.extra).scrollView.setScrollY(rect.top);
                return;
            }
            // kinds 6-9 and default (ItemTouchHelper, SwipeDismissBehavior, ActivityRecreator): library cases reaching private members, cut
        }
    }

    // The trailing flag only selects this overload.
    public DispatchTask(Object extra, Object payload, int kind, boolean ignored) {
        // Same fields as the three-argument constructor with extra and payload taken in the other
        // order; the flag is never stored or read.
        this.kind = kind;
        this.extra = extra;
        this.payload = payload;
    }
}
