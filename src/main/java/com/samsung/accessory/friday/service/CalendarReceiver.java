/*
 * Receives calendar alert broadcasts, looks up the alerting event or task in the calendar content
 * provider, and turns it into a VoiceNotificationMessage for the main service. onReceive first
 * checks Util.checkAllStatus, then that the calendar package is not suspended, then a Util device
 * check, and routes by action to getEvent or getTask. Both lookups build the same kind of message
 * and deliver it one of two ways. When the main service is not running it is started with the
 * message as an extra; otherwise the message is broadcast under a signature permission. mContext
 * is set at the start of each onReceive and read by both lookups and the label helper.
 */
package com.samsung.accessory.friday.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.samsung.accessory.friday.utils.Constants;
import com.samsung.accessory.friday.utils.SLog;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationMessage;

import oreocompat.OreoCompatUtil;

import seccompat.android.util.Log;

public class CalendarReceiver extends BroadcastReceiver {

    private static final String TAG = "Friday_CalendarReceiver";
    /**
     * Context of the current broadcast; overwritten by each onReceive and used by getEvent,
     * getTask and getApplicationLabel.
     */
    private Context mContext;
    /**
     * Extra holding the task row id for the task-alarm action; -1 is used when it is absent.
     */
    private static final String CALENDAR_TASKID_EXTRA = "_id";
    /**
     * Extra holding the row id for the alert-info action; read as a long, with -1 when missing.
     */
    private static final String CALENDAR_EVENTID_EXTRA = "eventid";
    /**
     * Boolean extra choosing the events table (true, also the default) or the tasks table for the
     * alert-info action.
     */
    private static final String CALENDAR_ISEVENT = "isEventAlert";
    /**
     * Tasks table queried by getTask for its subject and reminder_time columns.
     */
    public static final Uri TASK_CONTENT_URI = Uri.parse("content://com.android.calendar/syncTasks");
    /**
     * Events table queried by getEvent for title and start time.
     */
    public static final Uri EVENT_CONTENT_URI = Uri.parse("content://com.android.calendar/events");

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;

        Log.d(TAG, "onReceive action: Calendar");

        // Nothing is read or sent unless Util.checkAllStatus approves the calendar package.
        if (!Util.checkAllStatus(mContext, Constants.CALENDAR_NAME)) {
            Log.d(TAG, "is not enable");
            return;
        }

        // A suspended calendar package ends handling; if the package lookup itself throws, the
        // exception is only printed and handling continues.
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(
                    Constants.CALENDAR_NAME, 0);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SUSPENDED) != 0) {
                Log.d(TAG, "suspended!");
                return;
            } else
                Log.d(TAG, "not suspended");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Handling continues only when the Util device check passes.
        if (!Util.isSamsungMobile()) {
            return;
        }

        // The alert-info action is matched case-insensitively and can carry either an event or a
        // task id, chosen by isEventAlert; the task-alarm action below is matched exactly and
        // always means a task.
        if (intent.getAction().equalsIgnoreCase("com.android.calendar.SEND_ALERTINFO_ACTION")) {
            try {
                long eventId = intent.getLongExtra(CALENDAR_EVENTID_EXTRA, -1);
                boolean isEvent = intent.getBooleanExtra(CALENDAR_ISEVENT, true);
                SLog.d(TAG, "Calendar event notification received: EventID = " + eventId);
                if (isEvent)
                    getEvent(eventId);
                else
                    getTask(eventId);

            } catch (RuntimeException e) {
                // Runtime failures from reading extras or from the lookups are printed, not
                // rethrown, so the receiver does not crash.
                e.printStackTrace();
            }
        } else if (intent.getAction().equals("com.android.calendar.ACTION_TASK_ALARM")) {
            try {
                long taskID = intent.getLongExtra(CALENDAR_TASKID_EXTRA, -1);
                SLog.d(TAG, "Calendar task notification received: EventID = " + taskID);
                getTask(taskID);
            } catch (RuntimeException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the title and start time of one visible event by id and delivers it as a voice
     * notification; only the first row of the result is used.
     */
    private void getEvent(long id) {

        Cursor tasksCursor = null;
        SLog.d(TAG, "getEvent: for eventId = " + id);
        try {

            String[] message = new String[2];
            message[0] = CalendarContract.Instances.TITLE;
            message[1] = CalendarContract.Instances.DTSTART;

            // Only rows with the given id and VISIBLE = 1 match, so a hidden event yields an empty
            // cursor and nothing is sent.
            String selection = " " + CalendarContract.Events._ID + " = " + id + " AND "
                    + CalendarContract.Events.VISIBLE + " = 1";
            tasksCursor = mContext.getContentResolver().query(EVENT_CONTENT_URI, message,
                    selection, null, null);
            if (tasksCursor != null) {
                SLog.d(TAG, "getEvents Number of vCalenders found : " + tasksCursor.getCount());
                if (tasksCursor.moveToFirst()) {

                    int titleCol = tasksCursor.getColumnIndex(message[0]);
                    int startDateCol = tasksCursor.getColumnIndex(message[1]);

                    String title = tasksCursor.getString(titleCol);
                    SLog.d(TAG, "title::" + title);
                    // When the calendar's notification detail setting is "app_name", the title is
                    // dropped so the message carries only the app label.
                    if (Util.getAppNotificationDetails(mContext,Constants.CALENDAR_NAME).equals("app_name")) {
                        title = null;
                    }
                    SLog.d(TAG, "title::" + title);

                    String eventPackageName = Constants.CALENDAR_NAME;
                    String eventAppName = getApplicationLabel(mContext);
                    // The start time is read as text and parsed; a null or non-numeric value
                    // throws NumberFormatException, which the outer catch prints, so no message
                    // goes out.
                    long eventTime = Long.parseLong(tasksCursor.getString(startDateCol));
                    // The type code 4865 and a null fifth argument are passed the same way in
                    // getTask.
                    VoiceNotificationMessage eventMessage = new VoiceNotificationMessage(
                            4865, eventPackageName, eventAppName,
                            title, null, eventTime);
                    eventMessage.log();
                    // Delivery depends on whether the main service is running: it is either
                    // started with the message or notified by broadcast.
                    boolean isAlive = Util.isServiceRunning(mContext);
                    if(isAlive != true) {
                        Log.d(TAG, "MainService is not alive");
                        SharedPreferences appPrefs = mContext.getSharedPreferences("preference_application",
                                Context.MODE_MULTI_PROCESS);
                        // The service is only started when the service_state preference is 0,
                        // which is also the default; any other value drops the message.
                        // MODE_MULTI_PROCESS makes this read reload values written by another
                        // process.
                        if(appPrefs.getInt("preference_application.service_state",0) == 0) {
                            Intent msgIntent = new Intent("com.samsung.accessory.friday.service.START_SERVICE");
                            msgIntent.putExtra("vn_extra_msg", eventMessage);
                            // Restricting the intent to this package makes the start request
                            // explicit.
                            msgIntent.setPackage(mContext.getPackageName());
                            OreoCompatUtil.startService(mContext, msgIntent);
                        }
                    } else {
                        Log.d(TAG, "MainService is alive");
                        Intent msgIntent = new Intent("com.samsung.accessory.friday.service.UPDATE_VN_EVENT");
                        msgIntent.putExtra("vn_extra_msg", eventMessage);
                        // Only receivers holding the signature permission get the update for the
                        // running service.
                        mContext.sendBroadcast(msgIntent,
                                "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
                    }
                }
            } else {
                Log.e(TAG, "[getEvent] managedCursor is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (tasksCursor != null) {
                tasksCursor.close();
            }
        }
        return;
    }

    /**
     * Works like getEvent but against the tasks table, using subject as the title and
     * reminder_time as the time. Unlike getEvent it loops over every matching row and sends one
     * message per row.
     */
    private void getTask(long id) {
        String selection;
        Cursor tasksCursor = null;
        SLog.d(TAG, "getTask: for eventId = " + id);
        try {
            String[] message = new String[2];
            message[0] = "subject";
            message[1] = "reminder_time";

            // Filters only by id; tasks have no visibility condition.
            selection = " " + CalendarContract.Events._ID + " = " + id;
            SLog.d(TAG, "getTask, selection=" + selection);
            tasksCursor = mContext.getContentResolver().query(TASK_CONTENT_URI, message,
                    selection, null, null);
            if (tasksCursor != null) {
                SLog.d(TAG, "getEvents Number of vCalenders found : " + tasksCursor.getCount());

                if (tasksCursor.moveToFirst()) {
                    int subjectCol = tasksCursor.getColumnIndex(message[0]);
                    int startDateCol = tasksCursor.getColumnIndex(message[1]);

                    // Column indexes are resolved once before the loop and reused for each row.
                    do {
                        String title = tasksCursor.getString(subjectCol);
                        if (Util.getAppNotificationDetails(mContext,Constants.CALENDAR_NAME).equals("app_name")) {
                            title = null;
                        }

                        SLog.d(TAG, "title is " + title);
                        String eventPackageName = Constants.CALENDAR_NAME;
                        String eventAppName = getApplicationLabel(mContext);
                        long eventytime = Long.parseLong(tasksCursor.getString(startDateCol));
                        VoiceNotificationMessage eventMessage = new VoiceNotificationMessage(
                                4865, eventPackageName,
                                eventAppName, title, null, eventytime);
                        eventMessage.log();
                        boolean isAlive = Util.isServiceRunning(mContext);
                        if(isAlive != true) {
                            Log.d(TAG, "MainService is not alive");
                            SharedPreferences appPrefs = mContext.getSharedPreferences("preference_application",
                                    Context.MODE_MULTI_PROCESS);
                            if(appPrefs.getInt("preference_application.service_state",0) == 0) {
                                Intent msgIntent = new Intent("com.samsung.accessory.friday.service.START_SERVICE");
                                msgIntent.putExtra("vn_extra_msg", eventMessage);
                                msgIntent.setPackage(mContext.getPackageName());
                                OreoCompatUtil.startService(mContext, msgIntent);
                            }
                        } else {
                            Log.d(TAG, "MainService is alive");
                            Intent msgIntent = new Intent("com.samsung.accessory.friday.service.UPDATE_VN_EVENT");
                            msgIntent.putExtra("vn_extra_msg", eventMessage);
                            mContext.sendBroadcast(msgIntent,
                                    "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
                        }

                    } while (tasksCursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (tasksCursor != null) {
                tasksCursor.close();
            }
        }
        return;
    }

    /**
     * Returns the display label of the calendar package through PackageManager.
     */
    private String getApplicationLabel(Context mContext) {
        PackageManager mPackageManager = mContext.getPackageManager();
        String appName = null;
        ApplicationInfo ai = null;
        try {
            ai = mPackageManager.getApplicationInfo(Constants.CALENDAR_NAME, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appName = mPackageManager.getApplicationLabel(ai).toString();

        if (null == appName) {
            appName = "Calendar";
        }
        return appName;
    }
}
