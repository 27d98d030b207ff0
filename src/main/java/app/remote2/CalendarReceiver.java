/*
 * Receives calendar alarm broadcasts and looks up the alerted event or task in the calendar
 * content provider. Each matching row becomes a VoiceNotificationMessage with code 4865. onReceive
 * stores the Context in a field that getEvent and getTask then read, so those two methods depend
 * on onReceive having run first. A running service gets each message by a permission-guarded
 * broadcast. When the service is not running and the stored service_state is 0, the message is
 * instead used to start the service.
 */
package app.remote2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Constants;
import com.samsung.accessory.friday.utils.Util;
import app.friday.util2.FridayUtils;
import app.receiver.Logger;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationMessage;

/**
 * Relays calendar alerts as VoiceNotificationMessage objects to the app's own service. It acts only
 * when relaying is enabled for the calendar package, that package is not suspended, and
 * Util.isSamsungMobile() holds.
 */
public final class CalendarReceiver extends BroadcastReceiver {
    /**
     * Queried by getEvent for an event's title and start time.
     */
    public static final Uri eventsUri = Uri.parse("content://com.android.calendar/events");
    /**
     * Queried by getTask for a task's subject and reminder time.
     */
    public static final Uri tasksUri = Uri.parse("content://com.android.calendar/syncTasks");
    /**
     * Overwritten on every onReceive call; getEvent and getTask read it instead of taking a
     * Context argument.
     */
    public Context context;

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.context = context;
        Logger.logInfo("Friday_CalendarReceiver", "onReceive action: Calendar");
        // Gate checked first: when relaying is off for the calendar package, nothing is looked up
        // or sent.
        if (!Util.shouldRelayNotification(context, Constants.CALENDAR_NAME)) {
            Logger.logInfo("Friday_CalendarReceiver", "is not enable");
            return;
        }
        // If the package lookup throws, for example because the package is not installed, the
        // exception is printed and handling continues as if the package were not suspended.
        try {
            if ((context.getPackageManager().getPackageInfo(Constants.CALENDAR_NAME, 0).applicationInfo.flags & ApplicationInfo.FLAG_SUSPENDED) != 0) {
                Logger.logInfo("Friday_CalendarReceiver", "suspended!");
                return;
            }
            Logger.logInfo("Friday_CalendarReceiver", "not suspended");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Util.isSamsungMobile()) {
            // The alert action is compared ignoring case, while the task alarm action below must
            // match exactly.
            if (intent.getAction().equalsIgnoreCase("com.android.calendar.SEND_ALERTINFO_ACTION")) {
                try {
                    // A missing id defaults to -1, which matches no row, so no message is sent.
                    // isEventAlert defaults to true, so an alert without that extra is looked up
                    // as an event.
                    long eventid = intent.getLongExtra("eventid", -1L);
                    boolean isEventAlert = intent.getBooleanExtra("isEventAlert", true);
                    AnalyticsLogger.logMessage("Friday_CalendarReceiver", "Calendar event notification received: EventID = " + eventid);
                    if (isEventAlert) {
                        getEvent(eventid);
                    } else {
                        getTask(eventid);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equals("com.android.calendar.ACTION_TASK_ALARM")) {
                try {
                    // Task alarms carry the id under "_id" rather than "eventid".
                    long eventid = intent.getLongExtra("_id", -1L);
                    AnalyticsLogger.logMessage("Friday_CalendarReceiver", "Calendar task notification received: EventID = " + eventid);
                    getTask(eventid);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void getEvent(long eventId) {
        AnalyticsLogger.logMessage("Friday_CalendarReceiver", "getEvent: for eventId = " + eventId);
        Cursor managedCursor = null;
        try {
            String[] projection = new String[]{"title", "dtstart"};
            // The id is concatenated into the selection: for id 42 this gives " _id = 42 AND
            // visible = 1", so rows with visible other than 1 are skipped.
            String selection = " _id = " + eventId + " AND " + "visible" + " = 1";
            managedCursor = this.context.getContentResolver().query(eventsUri, projection, selection, null, null);
            if (managedCursor != null) {
                AnalyticsLogger.logMessage("Friday_CalendarReceiver", "getEvents Number of vCalenders found : " + managedCursor.getCount());
                // Only the first row is used, because an _id selection matches at most one event.
                if (managedCursor.moveToFirst()) {
                    int titleColumn = managedCursor.getColumnIndex(projection[0]);
                    int dateColumn = managedCursor.getColumnIndex(projection[1]);
                    String title = managedCursor.getString(titleColumn);
                    AnalyticsLogger.logMessage("Friday_CalendarReceiver", "title::" + title);
                    // When the notification detail setting is "app_name", the title is dropped, so
                    // the message carries only the app label.
                    if (Util.getAppNotificationDetails(this.context, Constants.CALENDAR_NAME).equals("app_name")) {
                        title = null;
                    }
                    AnalyticsLogger.logMessage("Friday_CalendarReceiver", "title::" + title);
                    // dtstart is read as a string and parsed as a long. A null or non-numeric
                    // value throws, is caught below and printed, and no message is sent.
                    VoiceNotificationMessage msg = new VoiceNotificationMessage(4865, Constants.CALENDAR_NAME, getAppLabel(this.context), title, null, Long.parseLong(managedCursor.getString(dateColumn)));
                    msg.log();
                    if (Util.isServiceRunning(this.context)) {
                        AnalyticsLogger.logMessage("Friday_CalendarReceiver", "MainService is alive");
                        Intent msgIntent = new Intent("com.samsung.accessory.friday.service.UPDATE_VN_EVENT");
                        msgIntent.putExtra("vn_extra_msg", msg);
                        msgIntent.setPackage(this.context.getPackageName());
                        // The broadcast is limited to this app's package and to receivers holding
                        // the signature permission.
                        this.context.sendBroadcast(msgIntent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
                    } else {
                        AnalyticsLogger.logMessage("Friday_CalendarReceiver", "MainService is not alive");
                        // A service_state of 0, which is also the value when the key is missing,
                        // starts the service with the message attached. Any other value drops the
                        // message. MODE_MULTI_PROCESS makes the preferences re-read values written
                        // by other processes.
                        if (this.context.getSharedPreferences("preference_application", Context.MODE_MULTI_PROCESS).getInt("preference_application.service_state", 0) == 0) {
                            Intent sintent = new Intent("com.samsung.accessory.friday.service.START_SERVICE");
                            sintent.putExtra("vn_extra_msg", msg);
                            sintent.setPackage(this.context.getPackageName());
                            FridayUtils.startServiceCompat(this.context, sintent);
                        }
                    }
                }
            } else {
                Log.e("Friday_CalendarReceiver", "[getEvent] managedCursor is null");
            }
            // Closes the cursor on the normal path. The catch blocks below close it when the query
            // or message building fails.
            if (managedCursor != null) {
                managedCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (managedCursor != null) {
                managedCursor.close();
            }
        } catch (Throwable th) {
            if (managedCursor != null) {
                managedCursor.close();
            }
            throw th;
        }
    }

    public final void getTask(long eventId) {
        AnalyticsLogger.logMessage("Friday_CalendarReceiver", "getTask: for eventId = " + eventId);
        Cursor cursor = null;
        try {
            String[] projection = new String[]{"subject", "reminder_time"};
            // Unlike getEvent, there is no visible filter, so any row with this id is used.
            String selection = " _id = " + eventId;
            AnalyticsLogger.logMessage("Friday_CalendarReceiver", "getTask, selection=" + selection);
            cursor = this.context.getContentResolver().query(tasksUri, projection, selection, null, null);
            if (cursor != null) {
                AnalyticsLogger.logMessage("Friday_CalendarReceiver", "getEvents Number of vCalenders found : " + cursor.getCount());
                if (cursor.moveToFirst()) {
                    int titleColumn = cursor.getColumnIndex(projection[0]);
                    int dateColumn = cursor.getColumnIndex(projection[1]);
                    // Every matching row is turned into its own message, even though an _id
                    // selection normally yields one row.
                    do {
                        String title = cursor.getString(titleColumn);
                        if (Util.getAppNotificationDetails(this.context, Constants.CALENDAR_NAME).equals("app_name")) {
                            title = null;
                        }
                        AnalyticsLogger.logMessage("Friday_CalendarReceiver", "title is " + title);
                        // reminder_time, parsed as a long, becomes the message timestamp. A
                        // non-numeric value throws, which ends the loop and skips the remaining
                        // rows.
                        VoiceNotificationMessage msg = new VoiceNotificationMessage(4865, Constants.CALENDAR_NAME, getAppLabel(this.context), title, null, Long.parseLong(cursor.getString(dateColumn)));
                        msg.log();

                        if (Util.isServiceRunning(this.context)) {
                            AnalyticsLogger.logMessage("Friday_CalendarReceiver", "MainService is alive");
                            Intent msgIntent = new Intent("com.samsung.accessory.friday.service.UPDATE_VN_EVENT");
                            msgIntent.putExtra("vn_extra_msg", msg);
                            msgIntent.setPackage(this.context.getPackageName());
                            this.context.sendBroadcast(msgIntent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
                        } else {
                            AnalyticsLogger.logMessage("Friday_CalendarReceiver", "MainService is not alive");
                            if (this.context.getSharedPreferences("preference_application", Context.MODE_MULTI_PROCESS).getInt("preference_application.service_state", 0) == 0) {
                                Intent sintent = new Intent("com.samsung.accessory.friday.service.START_SERVICE");
                                sintent.putExtra("vn_extra_msg", msg);
                                sintent.setPackage(this.context.getPackageName());
                                FridayUtils.startServiceCompat(this.context, sintent);
                            }
                        }
                    } while (cursor.moveToNext());
                }
                // Reached only when the query returned a cursor. The exception paths close it
                // otherwise.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Resolves the display label of the calendar package. When the package cannot be found, the
     * NameNotFoundException is printed and the fixed string "Calendar" is returned.
     */
    public static String getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(Constants.CALENDAR_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo == null) {
            return "Calendar";
        }
        String str = packageManager.getApplicationLabel(applicationInfo).toString();
        return str == null ? "Calendar" : str;
    }
}
