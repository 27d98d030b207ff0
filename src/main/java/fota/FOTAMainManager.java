/*
 * Drives a firmware-over-the-air update for a paired accessory as a state machine whose current
 * state lives in a persisted status code read and written through Util. A daily background check
 * calls runBackgroundFOTAUpdate2, which repairs interrupted states, then starts
 * FOTAUpdateIntentService; the service reports back through FotaResultReceiver into onResult,
 * which chains size, version and download requests and picks the notification to show. When the
 * user opens the app, checkCurrentFOTAStatus2 reads the status, consumes the notification-clicked
 * bit and either opens the progress screen or returns a dialog code to the caller. The singleton
 * field mCurFOTAStatus is written by the background check and read later in onResult, so the check
 * must run before a version response arrives.
 */
package fota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import app.friday.util2.FridayUtils;
import app.fota2.DeviceUtil;
import app.receiver.Logger;
import logging.LogHelper;
import com.samsung.accessory.friday.utils.Util;

import com.samsung.accessory.friday.service.FOTAUpdateIntentService;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.fota.FOTAProgressActivity;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public final class FOTAMainManager implements FotaResultCallback {
    private static final String TAG = "Friday_FOTAMainManager";
    /**
     * Upper bound for the persisted failed-to-copy counter kept by runErrorCheck.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final long ONE_MB = 1048576;
    /**
     * 200 * 1048576 = 209715200 bytes; a download size counts as usable only when it is above zero
     * and at most this value.
     */
    private static final long MAX_FOTA_BINARY_SIZE = 200 * ONE_MB; // 200 MB
    /**
     * 24 * 60 * 60 * 1000 milliseconds, the minimum gap between two background version checks.
     */
    private static final long ONE_DAY = 86400000L;
    /**
     * Time of the last accepted or rejected call to startProgressActivity2, used to debounce
     * repeated taps.
     */
    public long mLastProgressActivityTime;
    /**
     * Snapshot of the stored status taken in runBackgroundFOTAUpdate2 just before a version check
     * starts; onResult compares against it when the version response arrives.
     */
    public int mCurFOTAStatus;
    public FotaResultReceiver mFotaResultReceiver;
    public static FOTAMainManager mFOTAMainManagerInstance = null;
    private static final int startProgressActivity_requestCode = 100;
    private static final int DEFAULT = 0;

    public FOTAMainManager() {
        mFotaResultReceiver = null;
        mLastProgressActivityTime = 0;
    }

    /**
     * Lazily creates the single shared instance; synchronized so two threads calling at once
     * cannot build two instances.
     */
    public static synchronized FOTAMainManager getInstance() {
        if (mFOTAMainManagerInstance == null) {
            mFOTAMainManagerInstance = new FOTAMainManager();
            Logger.d(TAG, "mFOTAMainManagerInstance is null");
        }
        return mFOTAMainManagerInstance;
    }

    /**
     * True only when the process was not closed on purpose, the update-available flag is set and
     * the accessory is connected and coupled; any one failing gives false.
     */
    public static boolean shouldShowBadge() {
        boolean bBadge = false;
        boolean bBTConnectedAndCoupled = isBTConnectedAndCoupled();
        Logger.d(TAG, "checkBadgeForNotification: " + Util.getHomeSwUpdateDNSValue() +
                " bBTConnectedAndCoupled: " + bBTConnectedAndCoupled +
                " getFOTAProcessIsIntentionallyClosed: " + Util.getFOTAProcessIsIntentionallyClosed());

        if ((Util.getFOTAProcessIsIntentionallyClosed() == false)
                && (Util.getHomeSwUpdateDNSValue())
                && bBTConnectedAndCoupled) {
            bBadge = true;
        }
        return bBadge;
    }

    /**
     * Maps connectivity to a state: a negative status gives 2, status 0 while roaming gives 3, and
     * any other non-negative status gives 1.
     */
    public static int getDeviceUpdateState() {
        if (Util.getConnectivityStatus() >= 0) {
            if (Util.getConnectivityStatus() == 0 && DeviceUtil.isRoaming()) {
                return 3;
            }
            return 1;
        }
        return 2;
    }

    /**
     * BT connected and coupled
     *
     * @return bBTConnectedAndCoupled
     */
    public static boolean isBTConnectedAndCoupled() {
        boolean bBTConnectedAndCoupled = false;
        Context context = ApplicationClass.appContext;
        IBTRemoteService btRemoteService = ApplicationClass.remoteService;
        if (btRemoteService != null) {
            try {
                // Both the remote status must equal 3 and the stored TWS preference must be true;
                // a RemoteException leaves the result false.
                if ((btRemoteService.getStatus() == 3) && (Util.getTWSStatusPrefs(context))) {
                    bBTConnectedAndCoupled = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return bBTConnectedAndCoupled;
    }

    /**
     * Repairs a status left behind when the process ended mid-operation, then resets everything if
     * the device already runs the server's version.
     */
    public static void runErrorCheck() {
        Logger.d(TAG, "checkFOTAExceptionalStatus()");
        int lastFOTAStatus = Util.getFOTAStatus();
        switch (lastFOTAStatus) {
            // An interrupted download falls back to 57346, the update-available state, so the user
            // can start it again.
            case 57347: // UPDATE_DOWNLOADING
                Logger.d(TAG, "exceptional case - FOTA process was finished during DOWNLOADING mode");
                Util.setFOTAStatus(57346);
                break;
            case 57350: // UPDATE_COPYING
                Logger.d(TAG, "exceptional case - FOTA process was finished during COPYING mode");
                // The counter grows by one per interrupted copy but never passes MAX_RETRY_COUNT;
                // for example a stored 3 stays 3, a stored 1 becomes 2.
                int count = Util.getFailedToCopyCount();
                if (count < MAX_RETRY_COUNT) {
                    ++count;
                } else {
                    count = MAX_RETRY_COUNT;
                }
                Util.setFailedToCopyCount(count);
                Util.setFOTAStatus(57352);
                break;
        }

        String curDeviceSwVersion = Util.getDeviceSwVersion(ApplicationClass.appContext);
        // Without a known device version no comparison is possible, so the version reset below is
        // skipped.
        if (curDeviceSwVersion == null) {
            return;
        }
        String curServerVersion = Util.getDeviceSWVersionInfoInServer();
        Logger.d(TAG, "curServerVersion : " + curServerVersion + " , curDeviceVersion : " + curDeviceSwVersion);
        int versionCheckState = DeviceUtil.compareVersions(curDeviceSwVersion, curServerVersion);
        LogHelper.logInt(versionCheckState, "versionCheckState: ", TAG);
        // A result of 0, or 1 while the update-available flag is set, means no pending update is
        // still needed; the device version is then stored as the server version so later checks
        // start from it.
        if (versionCheckState == 0
                || (versionCheckState == 1 && Util.getHomeSwUpdateDNSValue())) {
            Logger.d(TAG, "exceptional case - Device has already been updated to the latest version.");
            initializeFOTAProcess();
            Util.setDeviceSWVersionInfoInServer(curDeviceSwVersion);
        }
    }

    /**
     * Returns the whole update flow to its idle state: closes the notification, clears the stored
     * flags and counters, sets status 57344 and removes the downloaded binary.
     */
    public static void initializeFOTAProcess() {
        Logger.d(TAG, "initializeFOTAProcess");
        // 1.notification close
        FotaNotificationManager.getInstance().showSelectedNotification(57354);

        // 2. DB reset
        Util.setHomeSwUpdateDNSValue(false);
        Util.setFOTAProcessIsIntentionallyClosed(false);
        Util.setLaterButtonClickCount(0);
        Util.setFailedToCopyCount(0);
        Util.setFOTAStatus(57344);

        // 3. FOTA file delete
        File pathDownload = DeviceUtil.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String fileNameWithExtension = DeviceUtil.getFileName();
        Logger.d("Friday_DeviceStubUtil", "filePath: " + pathDownload + ", fileName: " + fileNameWithExtension);
        File deleteFile;
        boolean isDeleted = false;
        // With an empty file name nothing is deleted and isDeleted stays false, so the fallback
        // broadcast below still fires.
        if (!"".equals(fileNameWithExtension)) {
            deleteFile = new File(pathDownload, fileNameWithExtension);
            // Deletion is tried up to three times; the init broadcast is sent once on success and
            // the loop ends.
            for (int i = 0; i < 3; i++) {
                if (deleteFile.delete()) {
                    Logger.d(TAG, "FOTA binary is deleted");
                    isDeleted = true;
                    sendFOTABroadcast(0, "com.samsung.accessory.friday.service.action.FOTA_UPDATE_INIT", "");
                    break;
                }
            }
        }
        // Covers both a failed delete and an empty file name, so in every path exactly one init
        // broadcast goes out.
        if (!isDeleted) {
            Logger.d(TAG, "Fail to delete downloaded FOTA binary");
            sendFOTABroadcast(0, "com.samsung.accessory.friday.service.action.FOTA_UPDATE_INIT", "");
        }
    }

    public static void sendFOTABroadcast(int data, String type, String putExtraType) {
        Intent intent = new Intent(type);
        // Restricting the intent to the app's own package keeps the broadcast from reaching other
        // apps.
        intent.setPackage("com.samsung.accessory.fridaymgr");
        // An empty extra key means the broadcast carries no payload and data is ignored.
        if (!"".equals(putExtraType)) {
            intent.putExtra(putExtraType, data);
        }
        ApplicationClass.appContext.sendBroadcast(intent);
    }

    /**
     * Only the copying-progress and copy-result actions are handled; any other action string does
     * nothing.
     */
    public static void sendProgressBroadcast(int data, String type) {
        if (type.equals("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING")) {
            int curFOTAProgress = data;
            sendFOTABroadcast(data, type, "fota_progress");
            Logger.d(TAG, "sendBroadcast - ACTION_FOTA_PROGRESS_COPYING - mCurFOTAProgress: " + curFOTAProgress);
        } else if (type.equals("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT")) {
            // send
            int fotaResult = data;
            LogHelper.logInt(fotaResult, "sendBroadcast - ACTION_FOTA_PROGRESS_COPY_RESULT: ", TAG);
            // Result 1 shows the done notification and forwards 1; results 2 to 8 all collapse to
            // the failure notification and forward 3; any other value is dropped.
            switch (fotaResult) {
                case 1:
                    FotaNotificationManager.getInstance().showSelectedNotification(57356);
                    sendFOTABroadcast(1, type, "fota_result");
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    // update failed
                    FotaNotificationManager.getInstance().showSelectedNotification(57352);
                    sendFOTABroadcast(3, type, "fota_result");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs at most once per day: error repair always runs, but a new version request starts only
     * if a day has passed and the network allows it.
     */
    public final void runBackgroundFOTAUpdate2() {
        Logger.d(TAG, "runBackgroundFOTAUpdate()");
        long currentTime = Calendar.getInstance().getTimeInMillis();
        SharedPreferences sharedPreferences = ApplicationClass.appContext.getSharedPreferences(
                "preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        long lastCheckTime = 0L;
        if (sharedPreferences != null) {
            lastCheckTime = sharedPreferences.getLong("preference_device_sw_version.last_version_check_time", 0L);
            Logger.d("Friday_Util", "getLastSWVersionCheckTime(): " + lastCheckTime);
        }
        long diff = currentTime - lastCheckTime;
        runErrorCheck();
        // A never-set check time reads as 0, so diff equals the current epoch time and the check
        // always proceeds.
        if (diff >= FOTAMainManager.ONE_DAY) {
            boolean bCheck = false;
            int networkStatus = Util.getConnectivityStatus();
            // Status 1 always allows the check, status 0 only when not roaming, and -1 or any
            // other value blocks it.
            switch (networkStatus) {
                case 1:
                    bCheck = true;
                    break;
                case 0:
                    if (DeviceUtil.isRoaming() == false) {
                        bCheck = true;
                    }
                    break;
                case -1:
                    break;
            }
            mCurFOTAStatus = Util.getFOTAStatus();
            Logger.d(TAG, "checkLatestDeviceVersionUpdate() - bCheck: " + bCheck + ", mCurFOTAStatus: " + String.format(Locale.US, "0x%X", mCurFOTAStatus));
            if (bCheck) {
                // The check time is stored only when a request actually starts, so a blocked
                // network does not use up the day.
                Util.setLastSWVersionCheckTime(Calendar.getInstance().getTimeInMillis());
                FotaNotificationManager.getInstance().showSelectedNotification(57345);
                // The service's answer arrives asynchronously in onResult through the receiver
                // created in startIntentService.
                startIntentService(61441);
            }
        } else {
            Logger.d(TAG, "FOTA Version Checking is not Available - elapsedTime: " + diff);
        }
    }

    public final void startProgressActivity2(Activity activity, int toStart) {
        long timeNow = System.currentTimeMillis();
        long timeDiff = timeNow - mLastProgressActivityTime;
        // Calls less than 800 ms apart are ignored, and the timestamp is still refreshed, so taps
        // at 1000, 1500 and 2200 ms are all rejected after the first because each gap is under 800
        // ms.
        if (timeDiff < 800) {
            Logger.d(TAG, "startProgressActivity() is already called (" + timeDiff + ")ms");
            mLastProgressActivityTime = timeNow;
            return;
        }

        // the progress screen itself handles the copying and downloading states
        if ((toStart != 57350)
                && (toStart != 57347)) {
            // The status is stored before remapping, so a request for 57344 stores 57344 while
            // showing notification 57346, and 57352 stores 57352 while showing 57349.
            Util.setFOTAStatus(toStart);

            // Starting from the idle state also marks an update as available and clears the closed
            // flag and the copy failure count.
            if (toStart == 57344) {
                Util.setHomeSwUpdateDNSValue(true);
                Util.setFOTAProcessIsIntentionallyClosed(false);
                Util.setFailedToCopyCount(0);
                toStart = 57346;
            } else if (toStart == 57352) {
                toStart = 57349;
            }
            FotaNotificationManager.getInstance().showSelectedNotification(toStart);
        }
        Intent intentActivity = new Intent(activity, FOTAProgressActivity.class);
        intentActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Uses request code 100 so the calling activity can recognise the progress screen's
        // result.
        activity.startActivityForResult(intentActivity, startProgressActivity_requestCode);
        mLastProgressActivityTime = timeNow;
    }

    /**
     * Returns 0 when nothing needs a dialog, or a dialog code: 5 or 7 for blocked downloads, 13
     * after install start and 9 after completion.
     */
    public final int checkCurrentFOTAStatus2(Activity activity, boolean isNewlyCreated) {
        int fotaResultStatus = DEFAULT;
        int data = Util.getFOTAStatus();

        // bit 4 marks that the notification was clicked
        int status = data & 0xffef;
        // For example a stored 57362 (57346 with bit 4 set) gives status 57346 and
        // notificationClicked 1.
        int notificationClicked = (data & 0x0010) >> 4;
        Logger.d(TAG, "checkCurrentFOTAStatus() - FOTA status: " + String.format(Locale.US, "0x%X", status) + " notificationClicked: " + notificationClicked);
        switch (status) {
            case 57346:
                Logger.d(TAG, "UPDATE_AVAILABLE");
                if (notificationClicked == 1) {
                    if (activity != null) {
                        // getDeviceUpdateState returns 1, 2 or 3. A result of 3 (roaming) starts
                        // nothing and returns 7, the roaming alert dialog.
                        switch (getDeviceUpdateState()) {
                            case 3:
                                fotaResultStatus = 7;
                                break;
                            case 2:
                                fotaResultStatus = 5;
                                break;
                            case 1:
                                startProgressActivity2(activity, status);
                                break;
                        }
                    }
                }
                break;
            case 57347:
                Logger.d(TAG, "UPDATE_DOWNLOADING");
                if (notificationClicked == 1) {
                    startProgressActivity2(activity, status);
                }
                break;
            case 57349:
                Logger.d(TAG, "UPDATE_READY_TO_INSTALL");
                if (notificationClicked == 1) {
                    long deviceSwDownloadSize = Util.getLatestSWVersionDownloadSize();
                    // The progress screen opens only for a known download size in the range (0,
                    // 200 MB]; a size of 0 does nothing.
                    if (0 < deviceSwDownloadSize && deviceSwDownloadSize <= MAX_FOTA_BINARY_SIZE) {
                        startProgressActivity2(activity, status);
                    }
                }
                break;
            case 57350:
                LogHelper.logBoolean("UPDATE_COPYING - isNewlyCreated: ", isNewlyCreated, TAG);
                IBTRemoteService btRemoteService = ApplicationClass.remoteService;
                // With a bound service the copy screen reopens for a freshly created activity if
                // the service is alive, or after a notification click; without the service only a
                // click opens it.
                if (btRemoteService != null) {
                    try {
                        if ((isNewlyCreated && btRemoteService.isServiceAlive())
                                || notificationClicked == 1) {
                            startProgressActivity2(activity, status);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else if (notificationClicked == 1) {
                    startProgressActivity2(activity, status);
                }
                break;
            case 57352:
                Logger.d(TAG, "UPDATE_COPYING_FAILED");
                LogHelper.logInt(Util.getFailedToCopyCount(), "showFailedToCopyNoticeDialog - count: ", TAG);
                if (notificationClicked == 1 && activity != null) {
                    // The progress screen is opened with 57351 instead of the copy-failed status,
                    // and this value is also what gets stored below.
                    status = 57351;
                    startProgressActivity2(activity, status);
                }
                break;
            case 57355:
                Logger.d(TAG, "UPDATE_START_TO_INSTALL");
                // Both the install-start and done states reset the flow and return a dialog code
                // for the caller to show.
                initializeFOTAProcess();
                fotaResultStatus = 13;
                break;
            case 57356:
                Logger.d(TAG, "UPDATE_DONE");
                initializeFOTAProcess();
                fotaResultStatus = 9;
                break;
            default:
                break;
        }
        // Writing the masked status back clears the clicked bit so one click is acted on once;
        // because it runs after the switch, in the install and done cases it replaces the status
        // that initializeFOTAProcess has just stored.
        if (notificationClicked == 1) {
            Util.setFOTAStatus(status);
        }
        return fotaResultStatus;
    }

    /**
     * Sends a request type to the update service along with a result receiver that routes replies
     * back to this instance's onResult.
     */
    public final void startIntentService(int RequestType) {
        Context context = ApplicationClass.appContext;
        // The receiver is built once and reused; new Handler() binds it to the calling thread's
        // Looper, which is where onResult then runs.
        if (mFotaResultReceiver == null) {
            mFotaResultReceiver = new FotaResultReceiver(new Handler());
            mFotaResultReceiver.listener = this;
        }
        Logger.d(TAG, "startIntentService: " + String.format(Locale.US, "0x%X", RequestType));

        Intent intent = new Intent(context, FOTAUpdateIntentService.class);
        intent.putExtra("FOTAUpdateIntentService.Messenger", mFotaResultReceiver);
        intent.putExtra("requestType", RequestType);
        FridayUtils.startServiceCompat(context, intent);
    }

    @Override
    public final void onResult(int resultCode, Bundle resultData) {

        Logger.d(TAG, "onReceiveResult() - resultCode: " + String.format(Locale.US, "0x%X", resultCode));

        // Service replies are ignored while a copy to the accessory is in progress, so they cannot
        // change status or notifications mid-copy.
        if (Util.getFOTAStatus() == 57350) {
            Logger.d(TAG, "current status : COPYING");
            return;
        }
        switch (resultCode) {
            case 61459: {
                long binarySize = resultData.getLong("resultData");
                Logger.d(TAG, "Response_Type.RESPONSE_DEVICE_SW_SIZE - binarySize: " + binarySize);
                // A positive binary size leads to the next request, 61442; a zero or negative size
                // closes the notification.
                if (binarySize > 0) {
                    startIntentService(61442);
                } else {
                    FotaNotificationManager.getInstance().showSelectedNotification(57354);
                }
                break;
            }
            case 61460: {
                Logger.d(TAG, "RESPONSE_DEVICE_SW_VERSION");
                int response = resultData.getInt("resultData");
                String curDeviceVersion = Util.getDeviceSWVersionInfoInServer();
                String deviceVersionInfo = Util.getDeviceSwVersion(ApplicationClass.appContext);
                Logger.d(TAG, "DeviceVersionInfo: " + deviceVersionInfo + " , DeviceSwVersionInServer: " + curDeviceVersion);
                long deviceSwDownloadSize = Util.getLatestSWVersionDownloadSize();
                // Holds DeviceUtil.isOlderVersion applied to the device version and the stored
                // server version, and decides whether a new release is offered.
                boolean isNewVersionGreaterThanServerVersion = DeviceUtil.isOlderVersion(deviceVersionInfo, curDeviceVersion);
                boolean showAvailable = false;
                if (!Util.getFOTAProcessIsIntentionallyClosed()) {
                    if (response == 61457) {
                        Logger.d(TAG, "Response_Type.RESPONSE_OK");
                        // Inside the not-closed check the closed flag is already false, so this
                        // reduces to the version test or the update-available flag being unset.
                        if (isNewVersionGreaterThanServerVersion
                                || !(Util.getHomeSwUpdateDNSValue() || Util.getFOTAProcessIsIntentionallyClosed())) {
                            showAvailable = true;
                        }
                    } else {
                        Logger.d(TAG, "Response_Type.RESPONSE_FAIL");
                        // A failed version request keeps an existing ready-to-install or
                        // copy-failed state alive when the download size is valid; the break skips
                        // the cancel notification below.
                        if (this.mCurFOTAStatus == 57349
                                || this.mCurFOTAStatus == 57352) {
                            if (0 < deviceSwDownloadSize && deviceSwDownloadSize <= MAX_FOTA_BINARY_SIZE) {
                                Log.i(TAG, "But, FOTA status is UPDATE_READY_TO_INSTALL or UPDATE_COPYING_FAILED");
                                FotaNotificationManager.getInstance().showSelectedNotification(this.mCurFOTAStatus);
                                Util.setHomeSwUpdateDNSValue(true);
                                break;
                            }
                        } else if (isNewVersionGreaterThanServerVersion) {
                            showAvailable = true;
                        }
                    }
                }
                if (showAvailable) {
                    // A fresh release replaces an older, already downloaded binary, so the old one
                    // is removed and the flow reset before the new update is flagged.
                    if (this.mCurFOTAStatus == 57349) {
                        Log.i(TAG, "Exceptional case: You're having a previous FOTA binary. Now, new version is release in server!");
                        initializeFOTAProcess();
                    }
                    Util.setHomeSwUpdateDNSValue(true);
                    Util.setFailedToCopyCount(0);
                    // Automatic download is shown only with the preference on, connectivity status
                    // 1 and a size within (0, 200 MB]; otherwise the plain update-available
                    // notification appears.
                    if (Util.getDownloadUpdateAutomatically()
                            && Util.getConnectivityStatus() == 1
                            && (0 < deviceSwDownloadSize) && (deviceSwDownloadSize <= MAX_FOTA_BINARY_SIZE)) {
                        FotaNotificationManager.getInstance().showSelectedNotification(57347);
                    } else {
                        FotaNotificationManager.getInstance().showSelectedNotification(57346);
                    }
                    break;
                }
                Logger.d(TAG, "Close Notification_Id.UPDATE_CANCELED");
                FotaNotificationManager.getInstance().showSelectedNotification(57354);
                break;
            }
            case 61462:
                // The result array must hold at least two entries because both indices are logged;
                // a null array leaves status and notifications unchanged.
                String[] downloadedFileInfo = resultData.getStringArray("resultData");
                if (downloadedFileInfo != null) {
                    Logger.d(TAG, "Response_Type.RESPONSE_DEVICE_SW_DOWNLOAD_DONE - fileInfo: " + downloadedFileInfo[0] + " , " + downloadedFileInfo[1]);
                    FotaNotificationManager.getInstance().showSelectedNotification(57349);
                    Util.setFOTAStatus(57349);
                }
                break;
            case 61463:
                Logger.d(TAG, "RESPONSE_DEVICE_SW_DOWNLOAD_FAIL");
                FotaNotificationManager.getInstance().showSelectedNotification(57354);
                break;
            default:
                Logger.d(TAG, "unknown message");
                break;
        }
    }

    // 1 when the copy to the earbuds may start, 4 when they are not connected and coupled, 6 when the battery is too low.
    public static int checkFOTACopyingProcessIsAvailable() {
        if (!isBTConnectedAndCoupled()) {
            return 4;
        }
        return checkGearBatteryIsAvailable() ? 1 : 6;
    }

    /**
     * Requires both values to be at least 30; no bound service or a RemoteException counts as not
     * available.
     */
    public static boolean checkGearBatteryIsAvailable() {
        IBTRemoteService btRemoteService = ApplicationClass.remoteService;
        if (btRemoteService != null) {
            try {
                // getBondState / getAppVersion carry the left / right battery levels.
                return btRemoteService.getBondState() >= 30 && btRemoteService.getAppVersion() >= 30;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean checkDeviceMemoryIsAvailable() {
        // 419430400 bytes is 400 MiB, and the free size must be strictly greater.
        android.os.StatFs stat = new android.os.StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() > 419430400L;
    }

    /**
     * The test mode is on exactly when the marker file exists in external storage; its contents
     * are never read.
     */
    public static boolean isEnabledFOTAFrequentUpdateTest() {
        return new File(Environment.getExternalStorageDirectory() + "/frequent_update_check.test").exists();
    }
}
