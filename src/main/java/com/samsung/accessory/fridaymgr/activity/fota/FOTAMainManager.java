/*
 * Runs the over-the-air firmware update flow for a Bluetooth accessory. It decides when to query
 * the server, starts FOTAUpdateIntentService with a request type, and turns the service's replies
 * into a stored FOTA status and a notification chosen through FOTANotificationManager. The status
 * kept in Util is the state every path shares. checkCurrentFOTAStatus and startProgressActivity
 * read it to decide whether to open FOTAProgressActivity. onReceiveResult and
 * updateFOTACopyProcessResult move it forward, and initializeFOTAProcess puts it back to its
 * starting value. One instance from getInstance holds the result receiver and the double-tap
 * timestamp for all callers.
 */
package com.samsung.accessory.fridaymgr.activity.fota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;

import com.samsung.accessory.friday.service.FOTAUpdateIntentService;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.device.update.util.DeviceStubUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import oreocompat.OreoCompatUtil;

import seccompat.android.util.Log;

/**
 * Registers itself as the result receiver's target, so replies from the intent service come back
 * through onReceiveResult.
 */
public class FOTAMainManager implements FOTAIntentServiceResultReceiver.ResultReceiver {
    private static final String TAG = "Friday_FOTAMainManager";
    /**
     * Minimum gap in milliseconds between two accepted startProgressActivity calls; a quicker
     * repeat is dropped.
     */
    private static final long DOUBLE_CLICK_TIME_DELTA = 800;
    /**
     * Marker file on external storage; isEnabledFOTAFrequentUpdateTest checks only whether it
     * exists and never reads its content.
     */
    private static final String FOTA_FREQUENT_UPDATE_CHECK_PATH = Environment.getExternalStorageDirectory()
            + "/frequent_update_check.test";

    /**
     * FOTA status captured when a server check begins; onReceiveResult compares against this
     * snapshot rather than re-reading the live status.
     */
    private int mCurFOTAStatus;
    /**
     * Time of the last startProgressActivity call. It is also refreshed on rejected calls, so a
     * burst of fast taps keeps extending the lockout.
     */
    private long mLastCalledTime;
    /**
     * Created on the first service start and reused for every later request.
     */
    private FOTAIntentServiceResultReceiver mFOTAResultReceiver;
    private static FOTAMainManager mFOTAMainManagerInstance = null;

    /**
     * Lazily creates the single shared instance; synchronized so two threads calling at once
     * cannot build two managers.
     */
    public static synchronized FOTAMainManager getInstance() {
        if (mFOTAMainManagerInstance == null) {
            mFOTAMainManagerInstance = new FOTAMainManager();
            Log.d(TAG, "mFOTAMainManagerInstance is null");
        }
        return mFOTAMainManagerInstance;
    }

    /**
     * Status repair runs on every call, even when the daily limit blocks the server query. For
     * example, with the last check 10 hours ago the elapsed time is 36,000,000 ms, below
     * 86,400,000, so only the repair happens.
     */
    public void runBackgroundFOTAUpdate() {
        Log.d(TAG, "runBackgroundFOTAUpdate()");
        long elapsedTime = Calendar.getInstance().getTimeInMillis() - Util.getLastSWVersionCheckTime();
        checkFOTAExceptionalStatus();

        // check the server at most once a day
        if (elapsedTime >= 86400000L) {
            checkLatestDeviceVersionUpdate();
        } else {
            Log.d(TAG, "FOTA Version Checking is not Available - elapsedTime: " + elapsedTime);
        }
    }

    /**
     * Repairs a status left behind when the process ended mid-step. An interrupted download falls
     * back to UPDATE_AVAILABLE (57346). An interrupted copy becomes UPDATE_COPYING_FAILED (57352)
     * and adds one to the failed-copy count.
     */
    public void checkFOTAExceptionalStatus() {
        Log.d(TAG, "checkFOTAExceptionalStatus()");

        switch(Util.getFOTAStatus()) {
            case 57347: // UPDATE_DOWNLOADING
                Log.d(TAG, "exceptional case - FOTA process was finished during DOWNLOADING mode");
                Util.setFOTAStatus(57346);
                break;

            case 57350: // UPDATE_COPYING
                Log.d(TAG, "exceptional case - FOTA process was finished during COPYING mode");
                int failedCount = Util.getFailedToCopyCount();
                // The count is capped at 3: a count of 2 becomes 3, and a count of 3 or more is
                // written back as 3.
                if (failedCount < 3) {
                    Util.setFailedToCopyCount(failedCount + 1);
                } else {
                    Util.setFailedToCopyCount(3);
                }
                Util.setFOTAStatus(57352);
                break;

            default:
                break;
        }

        // Without a device version there is nothing to compare; the status repairs above still
        // stand.
        String currentDeviceVersion = Util.getDeviceSwVersion(ApplicationClass.getContext());
        if (currentDeviceVersion == null)
            return;

        String curServerVersion = Util.getDeviceSWVersionInfoInServer();
        Log.d(TAG, "curServerVersion : " + curServerVersion + " , curDeviceVersion : " + currentDeviceVersion);

        boolean bUpdateFinished = false;
        int versionCheckState = DeviceStubUtil.compareSWVersion(currentDeviceVersion, curServerVersion);
        Log.d(TAG, "versionCheckState: " + versionCheckState);
        // The update counts as finished when the comparison returns 0, or returns 1 while the home
        // update flag is set.
        if (versionCheckState == 0 ||
                (versionCheckState == 1 && Util.getHomeSwUpdateDNSValue()== true)) {
            bUpdateFinished = true;
        }

        if (bUpdateFinished == true) {
            Log.d(TAG, "exceptional case - Device has already been updated to the latest version.");
            // Resets the flow and deletes the binary. Then the stored server version is set to the
            // device version, so the next comparison starts from the installed version.
            initializeFOTAProcess();
            Util.setDeviceSWVersionInfoInServer(currentDeviceVersion);
        }
    }

    /**
     * Queries the server only on connectivity 1 (Wi-Fi) or on 0 (mobile) when not roaming. The
     * check time is saved only when a query really starts, so a skipped check is tried again on
     * the next call rather than a day later.
     */
    private void checkLatestDeviceVersionUpdate() {
        boolean bCheck = false;
        switch (Util.getConnectivityStatus()) {
            case 1: // Wi-Fi
                bCheck = true;
                break;

            case 0: // mobile
                if (DeviceStubUtil.isRoamingNetwork() == false) {
                    bCheck = true;
                } else {
                    bCheck = false;
                }
                break;

            default:
                bCheck = false;
                break;
        }

        // Snapshot taken whether or not the query goes ahead; onReceiveResult later reads it.
        mCurFOTAStatus = Util.getFOTAStatus();
        Log.d(TAG, String.format(Locale.US, "checkLatestDeviceVersionUpdate() - bCheck: %s, mCurFOTAStatus: 0x%X",
                String.valueOf(bCheck), mCurFOTAStatus));

        if (bCheck == true) {
            Util.setLastSWVersionCheckTime(Calendar.getInstance().getTimeInMillis());
            FOTANotificationManager.getInstance().showSelectedNotification(57345);
            // Request 61441 goes to the service; its reply arrives in onReceiveResult.
            startDeviceSwManagerIntentService(61441);
        }
    }

    private void startDeviceSwManagerIntentService(int msg) {

        Context context = ApplicationClass.getContext();
        // The Handler is created with no Looper argument, so it binds to the calling thread's
        // looper, and results are delivered on that thread.
        if (mFOTAResultReceiver == null) {
            mFOTAResultReceiver = new FOTAIntentServiceResultReceiver(new Handler());
            mFOTAResultReceiver.setResultReceiver(this);
        }

        Log.d(TAG, String.format(Locale.US, "startIntentService: 0x%X", msg));
        Intent intent = new Intent(context, FOTAUpdateIntentService.class);
        // The receiver travels inside the intent so the service can post results back to this
        // manager.
        intent.putExtra("FOTAUpdateIntentService.Messenger", mFOTAResultReceiver);
        intent.putExtra("requestType", msg);
        OreoCompatUtil.startService(context, intent);
    }

    /**
     * Returns 2 when connectivity is negative, 3 on mobile (0) while roaming, and 1 otherwise,
     * including Wi-Fi.
     */
    public int checkFOTADownloadingProcessIsAvailable() {
        int reason = 1;

        if (Util.getConnectivityStatus() < 0) {
            reason = 2;
        } else {
            if (Util.getConnectivityStatus() == 0
                    && DeviceStubUtil.isRoamingNetwork() == true) {
                reason = 3;
            } else {
                reason = 1;
            }
        }

        return reason;
    }

    /**
     * Returns 4 when the device is not connected and coupled, 6 when the battery check fails,
     * otherwise 1. Connection is tested first, so a disconnected device reports 4 even with a low
     * battery.
     */
    public int checkFOTACopyingProcessIsAvailable() {
        int reason = 1;

        if (!checkBTConnectionAndCoupled()) {
            reason = 4;
        } else if (!checkGearBatteryIsAvailable()){
            reason = 6;
        } else {
            reason = 1;
        }

        return reason;
    }

    /**
     * Both gauges must be at least 30. Levels of 45 and 29 give false. A missing remote service or
     * a RemoteException also gives false.
     */
    public boolean checkGearBatteryIsAvailable() {
        boolean bAvailable = false;
        IBTRemoteService remoteService = ApplicationClass.getRemoteService();

        if (remoteService != null) {
            try {
                if (remoteService.getBTDeviceBatGageL() >= 30 && remoteService.getBTDeviceBatGageR() >= 30) {
                    bAvailable = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return bAvailable;
    }

    /**
     * True only when the SPP state is 3 and the TWS status preference is set. A missing service or
     * a remote error gives false.
     */
    public boolean checkBTConnectionAndCoupled() {
        Context context = ApplicationClass.getContext();
        boolean bAvailable = false;
        IBTRemoteService remoteService = ApplicationClass.getRemoteService();

        if (remoteService != null) {
            try {
                // SPP state 3: connected
                if (remoteService.getSPPState() == 3
                        && Util.getTWSStatusPrefs(context)) {
                    bAvailable = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return bAvailable;
    }

    /**
     * The badge shows only when the flow was not closed on purpose, the home update flag is set,
     * and the device is connected and coupled.
     */
    public boolean checkBadgeForNotification() {
        boolean bBTConnectedAndCoupled = checkBTConnectionAndCoupled();
        Log.d(TAG, "checkBadgeForNotification: " + Util.getHomeSwUpdateDNSValue() +
                " bBTConnectedAndCoupled: " + bBTConnectedAndCoupled +
                " getFOTAProcessIsIntentionallyClosed: " + Util.getFOTAProcessIsIntentionallyClosed());
        return !Util.getFOTAProcessIsIntentionallyClosed()
                && Util.getHomeSwUpdateDNSValue() && bBTConnectedAndCoupled;
    }

    public boolean checkDeviceMemoryIsAvailable() {
        // Needs strictly more than 419,430,400 bytes (400 MiB) of free internal memory.
        return DeviceStubUtil.getAvailableDeviceInternalMemorySize() > 419430400L;
    }

    /**
     * Debounces repeated launches, stores the status and updates the notification, then opens
     * FOTAProgressActivity.
     */
    public void startProgressActivity(Activity activity, int status) {
        long curTime = System.currentTimeMillis();
        long delta = curTime - mLastCalledTime;
        if (delta < DOUBLE_CLICK_TIME_DELTA) {
            Log.d(TAG, "startProgressActivity() is already called (" + delta + ")ms");
            mLastCalledTime = curTime;
            return;
        }

        // For COPYING (57350) and DOWNLOADING (57347) only the activity is opened. For other
        // values the given status is stored before it is remapped for the notification. Passing
        // 57344 stores 57344, shows 57346 and resets the flags and failed-copy count. Passing
        // 57352 stores 57352 and shows 57349.
        if (status != 57350 && status != 57347) {
            Util.setFOTAStatus(status);
            if (status == 57344) {
                status = 57346;
                Util.setHomeSwUpdateDNSValue(true);
                Util.setFOTAProcessIsIntentionallyClosed(false);
                Util.setFailedToCopyCount(0);
            } else if (status == 57352) {
                status = 57349;
            }
            FOTANotificationManager.getInstance().showSelectedNotification(status);
        }

        Intent intent = new Intent(activity, FOTAProgressActivity.class);
        // SINGLE_TOP reuses the progress activity if it is already on top instead of stacking a
        // second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, 100);

        mLastCalledTime = curTime;
    }

    /**
     * Returns a backKey for the caller. It is 0 by default, 7 or 5 when downloading is blocked, 13
     * for UPDATE_START_TO_INSTALL and 9 for UPDATE_DONE.
     */
    public int checkCurrentFOTAStatus(Activity activity, boolean bCreate) {
        int backKey = 0;
        int fotaStatus = Util.getFOTAStatus();
        // bit 4 flags that the status was reached by clicking the notification
        int cur_status = fotaStatus & 0xffef;
        int clickId = (fotaStatus & 0x10) >> 4;

        Log.d(TAG, String.format(Locale.US,
                "checkCurrentFOTAStatus() - FOTA status: 0x%X notificationClicked: %d", cur_status, clickId));

        switch (cur_status) {
            case 57346:
                Log.d(TAG, "UPDATE_AVAILABLE");
                if (clickId == 1) {
                    if (null != activity) {
                        int reason = checkFOTADownloadingProcessIsAvailable();
                        // Reason 3 maps to backKey 7, reason 2 maps to 5, and reason 1 opens the
                        // progress activity.
                        switch(reason) {
                            case 3:
                                backKey = 7;
                                break;

                            case 2:
                                backKey = 5;
                                break;

                            case 1:
                                startProgressActivity(activity, 57346);
                                break;
                        }
                    }
                }
                break;

            case 57347:
                Log.d(TAG, "UPDATE_DOWNLOADING");
                if (clickId == 1) {
                    startProgressActivity(activity, 57347);
                }
                break;

            case 57350:{
                Log.d(TAG, "UPDATE_COPYING - isNewlyCreated: " + bCreate);
                IBTRemoteService remoteService = ApplicationClass.getRemoteService();
                if (remoteService != null) {
                    try {
                        // Opens the activity when it was just created and the remote reports FOTA
                        // enabled, or whenever the notification was clicked. A remote error skips
                        // the launch.
                        if ((bCreate && remoteService.isFOTAEnable()) || clickId == 1) {
                            startProgressActivity(activity, 57350);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (clickId == 1) {
                        startProgressActivity(activity, 57350);
                    }
                }
            }
            break;

            case 57349:
                Log.d(TAG, "UPDATE_READY_TO_INSTALL");
                if (clickId == 1) {
                    long binarySize = Util.getLatestSWVersionDownloadSize();
                    // Opens only when the stored binary size is in the range 1 to 209,715,200
                    // bytes (200 MiB).
                    if (binarySize > 0 && binarySize <= 209715200L) {
                        startProgressActivity(activity, 57349);
                    }
                }
                break;

            case 57355:
                Log.d(TAG, "UPDATE_START_TO_INSTALL");
                backKey = 13;
                initializeFOTAProcess();
                break;

            case 57352:
                Log.d(TAG, "UPDATE_COPYING_FAILED");
                Log.d(TAG, "showFailedToCopyNoticeDialog - count: " + Util.getFailedToCopyCount());
                if (clickId == 1) {
                    if (null != activity) {
                        // Changing cur_status here makes the write-back below store 57351 instead
                        // of 57352.
                        cur_status = 57351;
                        startProgressActivity(activity, 57351);
                    }
                }
                break;

            case 57356:
                Log.d(TAG, "UPDATE_DONE");
                backKey = 9;
                initializeFOTAProcess();
                break;
        }

        // Writing back the masked status clears the click bit, so each notification click is acted
        // on once.
        if (clickId == 1) {
            Util.setFOTAStatus(cur_status);
        }

        return backKey;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        Log.d(TAG, String.format(Locale.US, "onReceiveResult() - resultCode: 0x%X", resultCode));

        if (Util.getFOTAStatus() == 57350) {
            Log.d(TAG, "current status : COPYING");
            return;
        }

        switch (resultCode) {
            case 61460:{
                Log.d(TAG, "RESPONSE_DEVICE_SW_VERSION");
                int type = resultData.getInt("resultData");
                String DeviceVersionInfo = Util.getDeviceSwVersion(ApplicationClass.getContext());
                String DeviceSwVersionInServer = Util.getDeviceSWVersionInfoInServer();
                Log.d(TAG, "DeviceVersionInfo: " + DeviceVersionInfo + " , DeviceSwVersionInServer: " + DeviceSwVersionInServer);
                long binarySize = Util.getLatestSWVersionDownloadSize();
                boolean bLatest = DeviceStubUtil.isLatestSWVersion(DeviceVersionInfo, DeviceSwVersionInServer);
                boolean bShowNotification = false;
                if (Util.getFOTAProcessIsIntentionallyClosed() == false) {
                    // Type 61457 is the OK response, according to the log; any other type takes
                    // the failure branch.
                    if (type == 61457) {
                        Log.d(TAG, "Response_Type.RESPONSE_OK");
                        if (bLatest == false
                                && (Util.getHomeSwUpdateDNSValue() || Util.getFOTAProcessIsIntentionallyClosed())) {
                            bShowNotification = false;
                        } else {
                            bShowNotification = true;
                        }
                    } else {
                        Log.d(TAG, "Response_Type.RESPONSE_FAIL");
                        // On failure, outside READY_TO_INSTALL and COPYING_FAILED, the
                        // notification shows only if the versions match as latest. In those two
                        // states, a valid binary size re-shows the snapshot's notification and
                        // breaks out of the switch, skipping the handling below. An invalid size
                        // falls through and closes the notification with 57354.
                        if (!(mCurFOTAStatus == 57349 ||
                                mCurFOTAStatus == 57352)) {
                            if (bLatest) {
                                bShowNotification = true;
                            }
                        } else {
                            if (binarySize > 0 && binarySize <= 209715200L) {
                                Log.i(TAG, "But, FOTA status is UPDATE_READY_TO_INSTALL or UPDATE_COPYING_FAILED");
                                FOTANotificationManager.getInstance().showSelectedNotification(mCurFOTAStatus);
                                Util.setHomeSwUpdateDNSValue(true);
                                break;
                            }
                        }
                    }
                } else {
                    bShowNotification = false;
                }
                if (bShowNotification) {
                    // A binary kept from an earlier version is dropped before the new release is
                    // offered.
                    if (mCurFOTAStatus == 57349) {
                        Log.i(TAG, "Exceptional case: You're having a previous FOTA binary. Now, new version is release in server!");
                        initializeFOTAProcess();
                    }

                    Util.setHomeSwUpdateDNSValue(true);
                    Util.setFailedToCopyCount(0);

                    // Downloading starts automatically only when that setting is on, the
                    // connection is Wi-Fi (1) and the size is between 1 and 200 MiB. Otherwise the
                    // available-update notification is shown.
                    if (Util.getDownloadUpdateAutomatically() && Util.getConnectivityStatus() == 1
                            && binarySize > 0 && binarySize <= 209715200L) {
                        FOTANotificationManager.getInstance().showSelectedNotification(57347);
                    } else {
                        FOTANotificationManager.getInstance().showSelectedNotification(57346);
                    }
                } else {
                    Log.d(TAG, "Close Notification_Id.UPDATE_CANCELED");
                    FOTANotificationManager.getInstance().showSelectedNotification(57354);
                }
            }
            break;

            case 61459:
                long binarySize = resultData.getLong("resultData");
                Log.d(TAG, "Response_Type.RESPONSE_DEVICE_SW_SIZE - binarySize: " + binarySize);

                // A positive size leads to the next request, 61442. A size of zero or less closes
                // the notification instead.
                if (binarySize > 0) {
                    startDeviceSwManagerIntentService(61442);
                } else {
                    FOTANotificationManager.getInstance().showSelectedNotification(57354);
                }
                break;

            case 61462:
                String[] fileInfo = resultData.getStringArray("resultData");
                // A null array is ignored and the status is left as it was. The log line reads the
                // first two entries.
                if (null != fileInfo) {
                    Log.d(TAG, "Response_Type.RESPONSE_DEVICE_SW_DOWNLOAD_DONE - fileInfo: " + fileInfo[0] + " , " + fileInfo[1]);
                    FOTANotificationManager.getInstance().showSelectedNotification(57349);
                    Util.setFOTAStatus(57349);
                }
                break;

            case 61463:
                Log.d(TAG, "RESPONSE_DEVICE_SW_DOWNLOAD_FAIL");
                FOTANotificationManager.getInstance().showSelectedNotification(57354);
                break;

            default:
                Log.d(TAG, "unknown message");
                break;
        }
    }

    /**
     * Passes copy progress and copy results on as app-local broadcasts. A result of 1 shows
     * UPDATE_DONE and sends fota_result 1. Results 2 through 8 show COPYING_FAILED and send
     * fota_result 3. Any other result, or any other action, does nothing.
     */
    public void updateFOTACopyProcessResult(String action, int extraValue) {
        switch (action) {
            case "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING":
                sendBroadcastForFOTAResult(action, "fota_progress", extraValue);
                Log.d(TAG, "sendBroadcast - ACTION_FOTA_PROGRESS_COPYING - mCurFOTAProgress: " + extraValue);
                break;

            case "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT":
                Log.d(TAG, "sendBroadcast - ACTION_FOTA_PROGRESS_COPY_RESULT: " + extraValue);
                switch (extraValue) {
                    case 1:
                        FOTANotificationManager.getInstance().showSelectedNotification(57356);
                        sendBroadcastForFOTAResult(action, "fota_result", 1);
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        FOTANotificationManager.getInstance().showSelectedNotification(57352);
                        sendBroadcastForFOTAResult(action, "fota_result", 3);
                        break;
                }
        }
    }

    private void sendBroadcastForFOTAResult(String action, String intentExtraName, int extraValue) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to receivers in that package.
        intent.setPackage("com.samsung.accessory.fridaymgr");

        // An empty extra name sends the broadcast with no extra, as initializeFOTAProcess does.
        if (!"".equals(intentExtraName)) {
            intent.putExtra(intentExtraName, extraValue);
        }
        ApplicationClass.getContext().sendBroadcast(intent);
    }

    /**
     * Resets the whole flow. It closes the notification, clears the flags and counters, stores
     * status 57344 and deletes the downloaded binary. A failed delete is only logged and the reset
     * still completes, and listeners are then told the flow was reset.
     */
    public void initializeFOTAProcess() {
        Log.d(TAG, "initializeFOTAProcess");

        FOTANotificationManager.getInstance().showSelectedNotification(57354);
        Util.setHomeSwUpdateDNSValue(false);
        Util.setFOTAProcessIsIntentionallyClosed(false);
        Util.setLaterButtonClickCount(0);
        Util.setFailedToCopyCount(0);
        Util.setFOTAStatus(57344);

        if (DeviceStubUtil.deleteFOTABinary()) {
            Log.d(TAG, "FOTA binary is deleted");
        } else {
            Log.d(TAG, "Fail to delete downloaded FOTA binary");
        }

        sendBroadcastForFOTAResult("com.samsung.accessory.friday.service.action.FOTA_UPDATE_INIT", "", 0);
    }

    /**
     * The file is checked each time this is called, so creating or removing it changes the result
     * without a restart.
     */
    public boolean isEnabledFOTAFrequentUpdateTest() {
        return new File(FOTA_FREQUENT_UPDATE_CHECK_PATH).exists();
    }
}
