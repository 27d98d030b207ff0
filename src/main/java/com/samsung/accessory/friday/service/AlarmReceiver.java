/*
 * Turns clock alarm broadcasts into a voice-notification message and hands it to the main service.
 * onReceive first checks that the alarm feature is enabled. It then builds the message from the
 * alarm's row in the clock provider through getAlarmMessage, and falls back to makeAlarmMessage
 * with the current time. If the service is down, it is started with the message, but only when the
 * stored service state is 0; if it is running, the message goes out as a permission-protected
 * broadcast. The alarm type is kept in the AlramType field between the lookup and the intent that
 * carries it, so the lookup must run first.
 */
package com.samsung.accessory.friday.service;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.accessory.friday.utils.Constants;
import com.samsung.accessory.friday.utils.SLog;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oreocompat.OreoCompatUtil;

import seccompat.android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "Friday_AlarmReceiver";

    /**
     * Indexes into the row by position, because the query passes a null projection and gets all
     * columns; they hold only while the provider keeps this column order.
     */
    public static final int COLUMN_ALARMTIME = 4;
    public static final int ALRAM_TYPE = 15;
    public static final int COLUMN_ALARMNAME = 20;

    private String realPkgName = "com.sec.android.app.clockpackage";
    /**
     * -1 means no alarm row was read; it is reset on each lookup, so a fallback message never
     * carries an earlier alarm's type.
     */
    private int AlramType = -1;

    /**
     * Returns a message with the alarm's name and time for the id in the "alertAlarmID" extra. It
     * returns null when the extra is missing (the -1 default matches no row), the resolver or
     * cursor is null, no row is found, the name is null, the time is not positive, or the query
     * throws a RuntimeException.
     */
    private VoiceNotificationMessage getAlarmMessage(Context context, Intent intent) {
        Cursor cursor = null;
        VoiceNotificationMessage voiceNotificationMessage = null;
        Uri alarmUri = Uri.parse("content://com.samsung.sec.android.clockpackage/alarm");
        try {
            int alertAlarmID = intent.getIntExtra("alertAlarmID", -1);

            AlramType = -1;

            ContentResolver resolver = context.getContentResolver();

            if (resolver == null || alarmUri == null) {
                return null;
            }
            cursor = resolver.query(alarmUri, null, "_id = " + alertAlarmID, null, "alerttime ASC");

            if (cursor == null) {
                return null;
            }
            // Only the first row is read; the selection matches on _id, so at most one row is
            // expected.
            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                String text = cursor.getString(COLUMN_ALARMNAME);
                int time = cursor.getInt(COLUMN_ALARMTIME);
                AlramType = cursor.getInt(ALRAM_TYPE);

                // Closed as soon as the three values are read; the finally block then skips it,
                // since isClosed is true.
                cursor.close();
                if (text != null && time > 0) {
                    // When the alarm's notification-detail setting is "app_name", the time is sent
                    // as 0 instead of the alarm time.
                    String ContentText = Util.getAppNotificationDetails(context, Constants.ALARM_NAME);
                    if (ContentText.equals("app_name"))
                        time = 0;

                    voiceNotificationMessage = new VoiceNotificationMessage(
                            4864,
                            realPkgName,
                            getApplicationLabel(context),
                            null,
                            text,
                            time);
                    voiceNotificationMessage.log();
                    return voiceNotificationMessage;
                }
            }
            cursor.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Releases the cursor on the exception path as well as on the normal one.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    // fallback built from the current time when the alarm can't be read from the provider
    private VoiceNotificationMessage makeAlarmMessage(Context context) {
        // The time is encoded as hour*100+minute on a 24-hour clock, so 07:05 gives 7*100+5 = 705
        // and 23:59 gives 2359; the alarm name is left null.
        long nowMillis = System.currentTimeMillis();
        Date now = new Date(nowMillis);
        SimpleDateFormat simpleDateFormatHour = new SimpleDateFormat("HH", Locale.getDefault());
        SimpleDateFormat simpleDateFormatMinute = new SimpleDateFormat("mm", Locale.getDefault());
        String hour = simpleDateFormatHour.format(now);
        String minute = simpleDateFormatMinute.format(now);

        int time = Integer.parseInt(hour) * 100 + Integer.parseInt(minute);
        String ContentText = Util.getAppNotificationDetails(context, Constants.ALARM_NAME);
        if (ContentText.equals("app_name"))
            time = 0;
        VoiceNotificationMessage voiceNotificationMessage = new VoiceNotificationMessage(
                4864,
                realPkgName,
                getApplicationLabel(context),
                null,
                null,
                time);
        return voiceNotificationMessage;
    }

    private String getApplicationLabel(Context context) {
        String applicationLabel = context.getResources().getString(R.string.notification_alarm);
        return applicationLabel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String intentAction = intent.getAction();
        Log.d(TAG, "onReceive action: Alarm");

        // Returns before any provider query when the alarm feature is off.
        if (!Util.checkAllStatus(context, Constants.ALARM_NAME)) {
            Log.d(TAG, "is not enable");
            return;
        }

        VoiceNotificationMessage msg = getAlarmMessage(context, intent);
        SLog.d(TAG, "getAlarmMessage :" + msg);

        if (msg == null) {
            msg = makeAlarmMessage(context);
            SLog.d(TAG, "makeAlarmMessage :" + msg);
        }

        if (msg == null)
            return;

        boolean isAlive = Util.isServiceRunning(context);
        if (!isAlive) {
            SLog.d(TAG, "MainService is not alive");

            SharedPreferences prf = context.getSharedPreferences("preference_application", Context.MODE_MULTI_PROCESS);
            int servicestate = prf.getInt("preference_application.service_state", 0);

            // With the service down and a stored state other than 0, the alarm event is dropped.
            if (servicestate == 0) {
                Intent serviceIntent = new Intent("com.samsung.accessory.friday.service.START_SERVICE");
                serviceIntent.putExtra("vn_extra_msg", msg);

                // ALARM_ALERT and ALARM_STARTED_IN_ALERT both mark the alarm as started, and the
                // latter also asks for no vibration. ALARM_STOPPED_IN_ALERT marks it stopped; any
                // other action leaves "vn_extra_started" unset.
                if (intentAction.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT")){
                    serviceIntent.putExtra("vn_extra_started", true);
                    Log.d(TAG, "ALARM_ALERT");
                }

                if(intentAction.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT")) {
                    serviceIntent.putExtra("vn_extra_started", true);
                    serviceIntent.putExtra("vn_extra_no_vibration", true);
                    Log.d(TAG, "ALARM_STARTED_IN_ALERT");
                } else if (intentAction.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT")) {
                    serviceIntent.putExtra("vn_extra_started", false);
                    Log.d(TAG, "ALARM_STOPPED_IN_ALERT");
                }
                // Holds the value set by getAlarmMessage; it is still -1 when the fallback message
                // was used.
                serviceIntent.putExtra("vn_extra_type", AlramType);
                // Limits the start intent to this app's own package.
                serviceIntent.setPackage(context.getPackageName());
                OreoCompatUtil.startService(context, serviceIntent);
            }
        } else {
            SLog.d(TAG, "MainService is alive");

            // The running service gets the same extras as in the start path, delivered by
            // broadcast.
            Intent broadIntent = new Intent("com.samsung.accessory.friday.service.UPDATE_VN_EVENT");
            broadIntent.putExtra("vn_extra_msg", msg);

            if (intentAction.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT")){
                broadIntent.putExtra("vn_extra_started", true);
                Log.d(TAG, "ALARM_ALERT");
            }

            if(intentAction.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT")) {
                broadIntent.putExtra("vn_extra_started", true);
                broadIntent.putExtra("vn_extra_no_vibration", true);
                Log.d(TAG, "ALARM_STARTED_IN_ALERT");
            } else if (intentAction.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT")) {
                broadIntent.putExtra("vn_extra_started", false);
                Log.d(TAG, "ALARM_STOPPED_IN_ALERT");
            }
            broadIntent.putExtra("vn_extra_type", AlramType);
            // Only receivers holding this signature permission get the alarm event.
            context.sendBroadcast(broadIntent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
        }
    }
}
