/*
 * Builds a voice notification for an alarm broadcast and hands it to MainService, gated by
 * Util.shouldRelayNotification. The message comes from the clock provider's row for the alert's
 * alarm id. If no usable row is read, it is built from the current time with no sound path
 * instead. Start/stop flags are attached according to the intent action, and the alarm type read
 * from the row is sent along; it stays -1 when no row was read. If the service is not running, it
 * is started only when the stored service_state preference is 0; otherwise the event is dropped.
 */
package app.remote2;

import app.friday.util2.FridayUtils;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Constants;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationMessage;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.samsung.accessory.fridaymgr.R;

/**
 * Turns clock alarm broadcasts into a VoiceNotificationMessage for MainService. It broadcasts the
 * message if the service is running, and otherwise starts the service with it.
 */
public final class AlarmReceiver extends BroadcastReceiver {
    public String alarmTitle;
    /**
     * Reset to -1 on each relayed broadcast and overwritten only when a matching row is read, so a
     * value from an earlier alarm is never sent.
     */
    public int alarmType;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("Friday_AlarmReceiver", "onReceive action: Alarm");
        if (Util.shouldRelayNotification(context, Constants.ALARM_NAME)) {
            Uri uri = Uri.parse("content://com.samsung.sec.android.clockpackage/alarm");
            VoiceNotificationMessage msg = null;
            Cursor cursor = null;
            try {
                int alert_alarm_id = intent.getIntExtra("alertAlarmID", -1);
                String where = "_id = " + alert_alarm_id;
                this.alarmType = -1;
                ContentResolver contentResolver = context.getContentResolver();
                if (!(contentResolver == null || uri == null)) {
                    cursor = contentResolver.query(uri, null, where, null, "alerttime ASC");
                    if (cursor != null) {
                        if (!cursor.moveToFirst() || cursor.getCount() <= 0) {
                            cursor.close();
                        } else {
                            // The projection is null, so these columns are read by position and
                            // the indexes depend on the provider's column order.
                            String alarm_sound_path = cursor.getString(20);
                            int hhmm = cursor.getInt(4);
                            this.alarmType = cursor.getInt(15);
                            cursor.close();
                            // A row without a sound path, or with a non-positive time, yields no
                            // message and leaves the fallback below to build one.
                            if (alarm_sound_path == null || hhmm <= 0) {
                                cursor.close();
                            } else {
                                // When the app's notification detail setting is "app_name", the
                                // time passed to the message is forced to 0.
                                if (Util.getAppNotificationDetails(context, Constants.ALARM_NAME).equals("app_name")) {
                                    hhmm = 0;
                                }
                                VoiceNotificationMessage alarmMsg = new VoiceNotificationMessage(4864, Constants.ALARM_NAME,
                                        context.getResources().getString(R.string.notification_alarm), null, alarm_sound_path, hhmm);
                                alarmMsg.log();
                                msg = alarmMsg;
                            }
                        }
                    }
                }
            } catch (RuntimeException e) {
                // Runtime errors from the provider are only printed; msg stays null, so the
                // fallback still runs.
                e.printStackTrace();
            } finally {
                // Closes the cursor on paths that left it open, including an exception thrown
                // after the query.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            AnalyticsLogger.log("Friday_AlarmReceiver", "getAlarmMessage :" + msg);
            if (msg == null) {
                long currentTimeMillis = System.currentTimeMillis();
                Date date = new Date(currentTimeMillis);
                String timeHour = new SimpleDateFormat("HH", Locale.getDefault()).format(date);
                String timeMin = new SimpleDateFormat("mm", Locale.getDefault()).format(date);
                // Encodes the time as HHMM; for example, 07:05 gives 7 * 100 + 5 = 705.
                int alertTime = (Integer.parseInt(timeHour) * 100) + Integer.parseInt(timeMin);
                if (Util.getAppNotificationDetails(context, Constants.ALARM_NAME).equals("app_name")) {
                    alertTime = 0;
                }
                msg = new VoiceNotificationMessage(4864, Constants.ALARM_NAME,
                        context.getResources().getString(R.string.notification_alarm), null, null, alertTime);
                AnalyticsLogger.log("Friday_AlarmReceiver", "makeAlarmMessage :" + msg);
            }
            if (Util.isServiceRunning(context)) {
                AnalyticsLogger.log("Friday_AlarmReceiver", "MainService is alive");
                Intent sendIntent = new Intent("com.samsung.accessory.friday.service.UPDATE_VN_EVENT");
                sendIntent.putExtra("vn_extra_msg", msg);
                // ALARM_ALERT and ALARM_STARTED_IN_ALERT both mark the alarm started, and only the
                // latter also asks for no vibration. ALARM_STOPPED_IN_ALERT marks it stopped, and
                // any other action sends no started flag.
                if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT")) {
                    sendIntent.putExtra("vn_extra_started", true);
                    Logger.log("Friday_AlarmReceiver", "ALARM_ALERT");
                }
                if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT")) {
                    sendIntent.putExtra("vn_extra_started", true);
                    sendIntent.putExtra("vn_extra_no_vibration", true);
                    Logger.log("Friday_AlarmReceiver", "ALARM_STARTED_IN_ALERT");
                } else if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT")) {
                    sendIntent.putExtra("vn_extra_started", false);
                    Logger.log("Friday_AlarmReceiver", "ALARM_STOPPED_IN_ALERT");
                }
                sendIntent.putExtra("vn_extra_type", this.alarmType);
                sendIntent.setPackage(context.getPackageName());
                // Delivery is limited to this package and to receivers that hold the signature
                // permission.
                context.sendBroadcast(sendIntent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
                return;
            }
            AnalyticsLogger.log("Friday_AlarmReceiver", "MainService is not alive");
            // With the service down, any service_state other than 0 drops the event without
            // starting anything.
            if (context.getSharedPreferences("preference_application", Context.MODE_MULTI_PROCESS).getInt("preference_application.service_state", 0) == 0) {
                Intent oIntent = new Intent("com.samsung.accessory.friday.service.START_SERVICE");
                oIntent.putExtra("vn_extra_msg", msg);
                // Carries the same extras as the broadcast branch, this time in the start intent.
                if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT")) {
                    oIntent.putExtra("vn_extra_started", true);
                    Logger.log("Friday_AlarmReceiver", "ALARM_ALERT");
                }
                if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT")) {
                    oIntent.putExtra("vn_extra_started", true);
                    oIntent.putExtra("vn_extra_no_vibration", true);
                    Logger.log("Friday_AlarmReceiver", "ALARM_STARTED_IN_ALERT");
                } else if (action.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT")) {
                    oIntent.putExtra("vn_extra_started", false);
                    Logger.log("Friday_AlarmReceiver", "ALARM_STOPPED_IN_ALERT");
                }
                oIntent.putExtra("vn_extra_type", this.alarmType);
                oIntent.setPackage(context.getPackageName());
                FridayUtils.startServiceCompat(context, oIntent);
                return;
            }
            return;
        }
        // Reached when relaying is disabled for the alarm source; nothing is sent.
        Logger.log("Friday_AlarmReceiver", "is not enable");
    }
}
