/*
 * Reacts to content changes for the shared service in two modes chosen at construction. Mode 0
 * reads the global zen_mode setting into the service's notificationAllowed flag. The other mode
 * runs only while the stored device is connected and call-log permission is granted: it reads the
 * newest unread call-log entry and, when that is a missed call whose date differs from
 * lastMissedCallDate, records the date and posts a delayed DispatchTask with the caller's number.
 * lastMissedCallDate is also set by the receiver when an SPP connect request arrives, so calls
 * missed earlier are not reported again.
 */
package app.remote2;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Settings;

import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.task.DispatchTask;
import com.samsung.accessory.friday.service.MainService;
import logging.LogHelper;
import permission.PermissionHelper;

public final class ServiceContentObserver extends ContentObserver {
    public final int mode;
    public final MainService service;

    public ServiceContentObserver(MainService service, Handler handler, int mode) {
        super(handler);
        this.mode = mode;
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (this.mode) {
            case 0:
                super.onChange(selfChange);
                Logger.log("Friday_MainService", "interruptionsModeObserver");

                // Any nonzero zen_mode blocks notifications; a missing setting reads as 0 and
                // allows them.
                if (Settings.Global.getInt(this.service.getContentResolver(), "zen_mode", 0) != 0) {
                    this.service.notificationAllowed = false;
                } else {
                    this.service.notificationAllowed = true;
                }

                LogHelper.logAppended(new StringBuilder("mIsInterruptMode = "), this.service.notificationAllowed,
                        "Friday_MainService");
                return;
            default:
                super.onChange(selfChange);
                LogHelper.logBoolean("onChange: ", selfChange, "Friday_MainService");
                // Nothing is read while the device stored in preferences is not connected.
                if (!this.service.isConnected(Util.getBTAddressPerf(this.service))) {
                    Logger.log("Friday_MainService", "not connected");
                    return;
                }
                PermissionHelper.getInstance();
                Context applicationContext = this.service.getApplicationContext();
                // A result of 0 is the platform's granted value; anything else only logs.
                if (Logger.checkSelfPermission(applicationContext, "android.permission.READ_CALL_LOG") == 0) {
                    try {
                        // Newest unread call log entry
                        Cursor cursor = this.service.getApplicationContext().getContentResolver()
                                .query(CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", "1")
                                        .build(), null, "new = 1", null, "date DESC");
                        int typeIndex = cursor.getColumnIndex("type");
                        int dateIndex = cursor.getColumnIndex("date");
                        int numberIndex = cursor.getColumnIndex("number");
                        if (!cursor.moveToFirst()) {
                            Logger.log("Friday_MainService", "There is no data");
                            cursor.close();
                            return;
                        }
                        String type = cursor.getString(typeIndex);
                        String date = cursor.getString(dateIndex);
                        String number = cursor.getString(numberIndex);
                        Logger.log("Friday_MainService", date + ", " + this.service.lastMissedCallDate);
                        // An entry dated the same as the last reported missed call is skipped, so
                        // repeated change callbacks for one call dispatch once; a null date or no
                        // previous date bypasses this check.
                        if (date != null) {
                            String lastMissedCallDate = this.service.lastMissedCallDate;
                            if (lastMissedCallDate != null && date.equals(lastMissedCallDate)) {
                                Logger.log("Friday_MainService", "no missed call");
                                cursor.close();
                                return;
                            }
                        }
                        // 3 is CallLog.Calls.MISSED_TYPE
                        if (3 == Integer.parseInt(String.valueOf(type))) {
                            Logger.log("Friday_MainService", "Missed Call");
                            // The date is recorded before the delayed post, so a change arriving
                            // within the delay already sees it.
                            this.service.lastMissedCallDate = date;
                            // The task runs on the main thread 1500 ms later with the number, 3
                            // and false.
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new DispatchTask(this, number, 3, false), 1500L);
                        } else {
                            Logger.log("Friday_MainService", "Not missed call " + type);
                        }
                        cursor.close();
                    } catch (SecurityException e) {
                        Logger.log("Friday_MainService", "Permission is not granted");
                    } catch (CursorIndexOutOfBoundsException e) {
                        Logger.log("Friday_MainService", "There is no data");
                    } catch (Exception e) {
                        Logger.log("Friday_MainService", "missed call observer exception");
                    }
                } else {
                    Logger.log("Friday_MainService", "no permission");
                }
                return;
        }
    }
}
