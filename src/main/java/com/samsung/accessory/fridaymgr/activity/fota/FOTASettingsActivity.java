/*
 * Shows the software-update settings screen for the accessory. onStart fills in the status texts,
 * carrier name, last-checked date, installed version and auto-download switch, and wires the
 * update row and switch to listeners. A check goes through checkFotaStatus, which may start
 * FOTAUpdateIntentService through startIntentService. The service replies through the
 * FotaResultReceiver to onResult, which picks between the progress activity, a notification or a
 * dialog. The serviceRunning flag is shared by these paths to hold off a second request while one
 * is outstanding, and the broadcast receiver and MainTabActivity handler are each added and
 * removed in paired lifecycle callbacks.
 */
package com.samsung.accessory.fridaymgr.activity.fota;

import app.friday.util2.FridayUtils;
import app.fota2.DeviceUtil;
import app.task.FotaCardController;
import app.receiver.Logger;
import app.connection.MultiActionReceiver;
import app.friday.ui.ActionClickListener;
import com.samsung.accessory.friday.utils.Util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.samsung.accessory.friday.service.FOTAUpdateIntentService;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsBaseFragment;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardToggleListener;
import androidx.appcompat.widget.SwitchCompat;

import fota.FOTAMainManager;
import fota.FotaEventCallback;
import fota.FotaNotificationManager;
import fota.FotaResultCallback;
import fota.FotaResultReceiver;
import fota.FotaSettingsHandler;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Set as listener on the FotaCardController and the FotaResultReceiver in onStart, so card events
 * and service replies come back into this instance.
 */
public class FOTASettingsActivity extends SettingsBaseFragment implements FotaEventCallback, FotaResultCallback {
    public FragmentActivity activity;
    public FOTAMainManager fotaStatusManager;
    /**
     * Snapshot of Util.getFOTAStatus() taken in onStart; onResult and checkFotaStatus compare
     * against this snapshot rather than a fresh read, so it can lag behind status changes made
     * while the screen stays started.
     */
    public int curFotaStatus;
    public FotaCardController fotaDialogHelper;
    public FotaResultReceiver resultMessenger;
    public FotaNotificationManager notificationManager;
    /**
     * True from startIntentService until onResult, onNotificationAction(2) or onResume clears it;
     * while true, checkFotaStatus returns 0 without starting another request.
     */
    public boolean serviceRunning;
    public Context context;
    public View rootView;
    public TextView lastCheckedView;
    public TextView versionView;
    public TextView carrierView;
    public LinearLayout updateRowView;
    public TextView statusTitleView;
    public TextView statusSubtitleView;

    public TextView fotaIndicatorView;

    public final FotaSettingsHandler settingsListener = new FotaSettingsHandler(this, 0);
    /**
     * Registered in onResume and unregistered in onPause, so those two calls must stay paired or
     * unregisterReceiver will be handed a receiver that is not registered.
     */
    public final MultiActionReceiver fotaResultReceiver = new MultiActionReceiver(12, this);
    /**
     * The only handler added to MainTabActivity; onCreateView adds it and onDestroy removes it.
     */
    public final FotaSettingsHandler mainTabListener = new FotaSettingsHandler(this, 1);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("Friday_FOTASettingsActivity", "onCreateView()");
        this.rootView = inflater.inflate(R.layout.activity_fota_settings, container, false);
        // Unlike onDestroy, this call does not check MainTabActivity.getInstance() for null, so
        // the tab activity must exist when the view is created.
        MainTabActivity.getInstance().addHandler(this.mainTabListener);
        return rootView;
    }

    @Override
    public final void onStop() {
        Logger.d("Friday_FOTASettingsActivity", "onStop()");
        super.onStop();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("Friday_FOTASettingsActivity", "onActivityResult - requestCode: " + requestCode + " , resultCode: " + resultCode);
        // Only the pair requestCode 100 and resultCode 101 closes the host activity, handing 101
        // on to its caller; any other result just reaches the superclass.
        if (requestCode == 100 && resultCode == 101) {
            activity.setResult(101, new Intent());
            activity.finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // onStart, onResume and onPause all dereference context and activity, so they rely on
        // onAttach having run first.
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        if (MainTabActivity.getInstance() != null) {
            MainTabActivity.getInstance().removeHandler(mainTabListener);
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        Logger.d("Friday_FOTASettingsActivity", "onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        Log.i("Friday_FOTASettingsActivity", "onPause()");
        if (fotaResultReceiver != null) {
            Logger.d("Friday_FOTASettingsActivity", "unregisterReceiver - mFOTAResultBroadcastReceiver");
            // Stops FOTA broadcasts from reaching a paused screen; onResume registers the receiver
            // again.
            context.unregisterReceiver(fotaResultReceiver);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("Friday_FOTASettingsActivity", "onResume()");
        app.friday.util3.FridayUtils.sendPage2("700");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE");
        intentFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED");
        intentFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DONE");
        intentFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_INIT");
        Logger.d("Friday_FOTASettingsActivity", "FOTAMainManager - registerResultListener");
        // Registers for the four FOTA update actions added just above.
        Logger.registerReceiverCompat(this.context, this.fotaResultReceiver, intentFilter, (String) null, 4);
        // Clearing the flag on every resume lets a new check start even if the reply to an earlier
        // request never arrived.
        serviceRunning = false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger.d("Friday_FOTASettingsActivity", "onStart()");

        updateRowView = rootView.findViewById(R.id.row_update);
        statusTitleView = rootView.findViewById(R.id.status_title);
        statusSubtitleView = rootView.findViewById(R.id.status_subtitle);

        // Debug builds show a different fixed pair of status strings.
        if (Logger.isDebugEnabled()) {
            statusTitleView.setText(context.getString(R.string.updated));
            statusSubtitleView.setText(context.getString(R.string.payment_processing_message));
        } else {
            statusTitleView.setText(context.getString(R.string.soft_update_title));
            statusSubtitleView.setText(context.getString(R.string.last_update_msg));
        }

        // The card controller and result receiver are rebuilt on every onStart; the Handler binds
        // to the calling thread's looper, so replies are delivered on the thread that ran onStart.
        fotaDialogHelper = new FotaCardController(activity);
        fotaDialogHelper.cardActionListener = this;

        resultMessenger = new FotaResultReceiver(new Handler());
        resultMessenger.listener = this;

        notificationManager = FotaNotificationManager.getInstance();
        fotaStatusManager = FOTAMainManager.getInstance();

        // Read once here; later comparisons in this class use this value.
        curFotaStatus = Util.getFOTAStatus();
        Logger.d("Friday_FOTASettingsActivity", String.format(Locale.US, "mCurFOTAStatus: 0x%X", curFotaStatus));

        carrierView = rootView.findViewById(R.id.carrier_name);
        final TelephonyManager telephonyManager = (TelephonyManager) ApplicationClass.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();
        // Only the first three characters of the SIM operator are kept: "46001" gives "460", which
        // shows the carrier name; a value of three characters or fewer, such as "460" itself,
        // yields "" because the length test is strictly greater than 3.
        String mcc = (simOperator != null && simOperator.length() > 3) ? simOperator.substring(0, 3) : "";

        if ("460".equals(mcc) || Logger.isDebugEnabled()) {
            carrierView.setText(this.context.getString(R.string.sim_carrier_name));
        }

        lastCheckedView = rootView.findViewById(R.id.last_checked_time);
        versionView = rootView.findViewById(R.id.version_name);
        // Needs lastCheckedView, assigned on the line above.
        updateLastCheckedTime();

        // The literal "null" marks no version yet; if the remote service is absent or throws
        // RemoteException it stays "null" and the device software version from Util is tried next.
        String version = "null";
        IBTRemoteService remoteService = ApplicationClass.remoteService;
        if (remoteService != null) {
            try {
                version = remoteService.getFotaVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // If both sources fail the version line is hidden; otherwise it shows the package_status
        // label, a colon and the version.
        if ("null".equals(version) && (version = Util.getDeviceSwVersion(this.context)) == null) {
            versionView.setVisibility(View.GONE);
        } else {
            String carrierText = this.context.getString(R.string.package_status) + ": " + version;
            versionView.setText(carrierText);
        }

        updateRowView.setOnClickListener(new ActionClickListener(8, this));

        View autoUpdateRow = rootView.findViewById(R.id.auto_update_row);
        SwitchCompat autoUpdateSwitch = rootView.findViewById(R.id.auto_download_update_switch);
        boolean isAutoUpdate = Util.getDownloadUpdateAutomatically();
        autoUpdateSwitch.setChecked(isAutoUpdate);
        autoUpdateSwitch.setOnCheckedChangeListener(new SetupWizardToggleListener(this, 1));
        // The row's listener is given the switch itself rather than this fragment.
        autoUpdateRow.setOnClickListener(new ActionClickListener(9, autoUpdateSwitch));

        fotaIndicatorView = rootView.findViewById(R.id.fota_indicator);
        // Must run after the last-checked, version and carrier views are filled, because the
        // TalkBack description reads their text.
        updateFotaIndicator();

        // With TalkBack on, the switch is neither focusable nor clickable, so the row is the only
        // accessibility target for the setting.
        if (Util.isTalkBackEnabled()) {
            autoUpdateSwitch.setFocusable(false);
            autoUpdateSwitch.setClickable(false);
        } else {
            autoUpdateSwitch.setFocusable(true);
            autoUpdateSwitch.setClickable(true);
        }
    }

    /**
     * Shows the badge when FOTAMainManager.shouldShowBadge() is true and, under TalkBack, gives
     * the update row a spoken description joining the label, last-checked text, version, carrier
     * and action strings with commas; INVISIBLE, unlike GONE, keeps the badge's layout space.
     */
    public final void updateFotaIndicator() {
        // getClass() throws NullPointerException when fotaStatusManager is null, so this method
        // requires onStart to have set it.
        fotaStatusManager.getClass();
        if (FOTAMainManager.shouldShowBadge()) {
            fotaIndicatorView.setVisibility(View.VISIBLE);
            if (Util.isTalkBackEnabled()) {
                String desc = context.getString(R.string.software_update_label) + ", " +
                        lastCheckedView.getText() + ", " +
                        versionView.getText() + ", " +
                        carrierView.getText() + ", " +
                        context.getString(R.string.action_button);
                updateRowView.setContentDescription(desc);
            }
        } else {
            fotaIndicatorView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onResult(int resultCode, Bundle resultData) {
        // Cleared before anything else, so every reply, including ones dropped below, lets
        // checkFotaStatus run again.
        serviceRunning = false;
        Logger.d("Friday_FOTASettingsActivity", String.format(Locale.US, "onReceiveResult() - resultCode: 0x%X", resultCode));

        int curStatus = Util.getFOTAStatus();
        // Unlike curFotaStatus this status is read fresh; while it equals 57350, logged as
        // COPYING, every reply is dropped.
        if (curStatus == 57350) {
            Logger.d("Friday_FOTASettingsActivity", "current status : COPYING");
            return;
        }

        switch (resultCode) {
            case 61459: // RESPONSE_DEVICE_SW_SIZE
                long size = resultData.getLong("resultData");
                Logger.d("Friday_FOTASettingsActivity", "Response_Type.RESPONSE_DEVICE_SW_SIZE - binarySize: " + size);

                // For example, size 1000 starts request 61442 with the dialog still up; a size
                // above 209715200 returns with the dialog still shown and no request; size 0 or
                // below clears the dialog.
                if (size > 0) {
                    if (size <= 209715200) {
                        startIntentService(61442);
                    }
                    return;
                }
                fotaDialogHelper.clearDialog();
                return;

            case 61463: // RESPONSE_DEVICE_SW_DOWNLOAD_FAIL
                Logger.d("Friday_FOTASettingsActivity", "RESPONSE_DEVICE_SW_DOWNLOAD_FAIL");
                notificationManager.showSelectedNotification(57354);
                fotaDialogHelper.clearDialog();
                Toast.makeText(ApplicationClass.appContext, "FOTA Binary is not available!!", Toast.LENGTH_LONG).show();
                return;

            case 61460:
                fotaDialogHelper.clearDialog();
                int resultType = resultData.getInt("resultData");

                // Stores the time of this check; updateLastCheckedTime at the end of this case
                // reads the last_manual_update_version_check_time preference back into the label.
                Calendar timeProvider = Calendar.getInstance();
                Util.setLastManualUpdateVersionCheckTime(timeProvider.getTimeInMillis());

                String currentVersion = Util.getDeviceSwVersion(ApplicationClass.appContext);
                String curServerVersion = Util.getDeviceSWVersionInfoInServer();
                // Read straight from the shared preference file, defaulting to "" when the key is
                // absent.
                String downloadVersion = ApplicationClass.appContext.getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS)
                        .getString("preference_device_sw_version.download_device_sw_version_in_server", "");

                Logger.d("Friday_FOTASettingsActivity", "DeviceSWVerseion: " + currentVersion + " , DownloadSWVersionInServer: " + downloadVersion + " , DeviceSwVersionInServer: " + curServerVersion);

                if (resultType == 61457) { // RESPONSE_OK
                    Logger.d("Friday_FOTASettingsActivity", "FOTAUpdateIntentService.Response_Type.RESPONSE_OK");
                    // When DeviceUtil.isOlderVersion(downloadVersion, curServerVersion) is true, a
                    // held status of 57349 first resets the FOTA process, then the progress
                    // activity opens at 57344.
                    if (DeviceUtil.isOlderVersion(downloadVersion, curServerVersion)) {
                        if (curFotaStatus == 57349) {
                            Log.i("Friday_FOTASettingsActivity", "Exceptional case: You're having a previous FOTA binary. Now, new version is release in server!");
                            fotaStatusManager.getClass();
                            FOTAMainManager.initializeFOTAProcess();
                        }
                        fotaStatusManager.startProgressActivity2(activity, 57344);
                    } else if (!Util.getHomeSwUpdateDNSValue()) {
                        Logger.d("Friday_FOTASettingsActivity", "Util.getHomeSwUpdateDNSValue() is false");
                        if (Util.getFOTAProcessIsIntentionallyClosed()) {
                            Logger.d("Friday_FOTASettingsActivity", "Util.getFOTAProcessIsIntentionallyClosed() is true");
                            if (curFotaStatus == 57349) {
                                // A held status of 57349 with a latest download size in the range
                                // 1 to 209715200 resumes at 57349, sets the DNS flag true and the
                                // closed flag false, and returns before the label refresh; a size
                                // outside that range posts notification 57354 instead.
                                long latestDl = Util.getLatestSWVersionDownloadSize();
                                if (latestDl > 0 && latestDl <= 209715200) {
                                    Log.i("Friday_FOTASettingsActivity", "But, FOTA status is UPDATE_READY_TO_INSTALL");
                                    fotaStatusManager.startProgressActivity2(activity, 57349);
                                    Util.setHomeSwUpdateDNSValue(true);
                                    Util.setFOTAProcessIsIntentionallyClosed(false);
                                    return;
                                }
                                notificationManager.showSelectedNotification(57354);
                            } else {
                                Logger.d("Friday_FOTASettingsActivity", "mCurFOTAStatus != Notification_Id.UPDATE_READY_TO_INSTALL");
                                fotaStatusManager.startProgressActivity2(activity, 57344);
                            }
                        } else {
                            fotaStatusManager.startProgressActivity2(activity, 57344);
                        }
                    } else {
                        Logger.d("Friday_FOTASettingsActivity", "Util.getHomeSwUpdateDNSValue() is true");
                        if (!Util.getFOTAProcessIsIntentionallyClosed()) {
                            Logger.d("Friday_FOTASettingsActivity", "Util.getFOTAProcessIsIntentionallyClosed() is true");
                            if (curFotaStatus == 57349) {
                                // Same size test and outcome as the branch above.
                                long latestDl = Util.getLatestSWVersionDownloadSize();
                                if (latestDl > 0 && latestDl <= 209715200) {
                                    Log.i("Friday_FOTASettingsActivity", "But, FOTA status is UPDATE_READY_TO_INSTALL");
                                    fotaStatusManager.startProgressActivity2(activity, 57349);
                                    Util.setHomeSwUpdateDNSValue(true);
                                    Util.setFOTAProcessIsIntentionallyClosed(false);
                                    return;
                                }
                                notificationManager.showSelectedNotification(57354);
                            } else {
                                Logger.d("Friday_FOTASettingsActivity", "mCurFOTAStatus != Notification_Id.UPDATE_READY_TO_INSTALL");
                                fotaStatusManager.startProgressActivity2(activity, 57344);
                            }
                        } else {
                            fotaStatusManager.startProgressActivity2(activity, 57344);
                        }
                    }
                } else {
                    Logger.d("Friday_FOTASettingsActivity", "FOTAUpdateIntentService.Response_Type.RESPONSE_FAIL");
                    // On failure, when isOlderVersion(currentVersion, curServerVersion) is false,
                    // dialog 6 is shown, both flags are set false and notification 57354 is
                    // posted; otherwise the progress activity opens at 57344.
                    if (!DeviceUtil.isOlderVersion(currentVersion, curServerVersion)) {
                        Logger.d("Friday_FOTASettingsActivity", "exception case : latest version installed");
                        fotaDialogHelper.showDialog(6);
                        Util.setHomeSwUpdateDNSValue(false);
                        Util.setFOTAProcessIsIntentionallyClosed(false);
                        notificationManager.showSelectedNotification(57354);
                    } else {
                        fotaStatusManager.startProgressActivity2(activity, 57344);
                    }
                }

                // Reached by every path of this case except the early return that resumes at
                // 57349.
                updateLastCheckedTime();
                return;
            // Any other result code is ignored, after serviceRunning has already been cleared.
            default:
        }
    }

    /**
     * Shows the last_checked_for_updates text followed by the stored time as a DateFormat.LONG
     * date (style 1) in the default locale; a missing or zero value shows the never string
     * instead.
     */
    public final void updateLastCheckedTime() {
        SharedPreferences editor = ApplicationClass.appContext.getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        Long timestamp = 0L;
        if (editor != null) {
            timestamp = editor.getLong("preference_device_sw_version.last_manual_update_version_check_time", 0L);
            Logger.d("Friday_Util", "getLastManualUpdateVersionCheckTime(): " + timestamp);
        }

        if (timestamp > 0) {
            long timeMs = timestamp;
            DateFormat format = DateFormat.getDateInstance(1);
            String dateStr = format.format(new Date(timeMs));
            String text = context.getString(R.string.last_checked_for_updates) + " " + dateStr;
            lastCheckedView.setText(text);
        } else {
            lastCheckedView.setText(context.getString(R.string.last_checked_for_updates_never));
        }
    }

    /**
     * Recreates resultMessenger if onStart has not built one, sets serviceRunning, and passes the
     * receiver and request type as intent extras to FOTAUpdateIntentService; its replies arrive in
     * onResult.
     */
    public final void startIntentService(int requestType) {
        if (resultMessenger == null) {
            resultMessenger = new FotaResultReceiver(new Handler());
            resultMessenger.listener = this;
        }
        serviceRunning = true;
        Logger.d("Friday_FOTASettingsActivity", String.format(Locale.US, "startIntentService: 0x%X", requestType));
        Intent intent = new Intent(context, FOTAUpdateIntentService.class);
        intent.putExtra("FOTAUpdateIntentService.Messenger", resultMessenger);
        intent.putExtra("requestType", requestType);
        FridayUtils.startServiceCompat(context, intent);
    }

    /**
     * Returns a code that onUpdateState hands to FotaCardController.showDialog; 0 is also returned
     * when a request is already running or no work is due.
     */
    public final int checkFotaStatus() {
        if (serviceRunning) {
            Logger.d("Friday_FOTASettingsActivity", "FOTA Intent Service is running");
            return 0;
        }

        fotaStatusManager.getClass();
        int state = FOTAMainManager.getDeviceUpdateState();
        Logger.d("Friday_FOTASettingsActivity", new StringBuilder().append("checkStatus: ").append(state).append("_mCurFOTAStatus : ").append(this.curFotaStatus).toString());

        // For example, state 1, status 57349, a connected and coupled device and failedCount 0
        // posts notification 57349, starts request 61441 and returns 2.
        if (state == 1) {
            int currentStatus = this.curFotaStatus;
            int failedCount = Util.getFailedToCopyCount();
            Logger.d("Friday_FOTASettingsActivity", String.format(Locale.US, "getFOTAStatus: 0x%X , failedCount: %d", currentStatus, failedCount));

            // Statuses 57350 and 57347 open the progress activity at that status and return 0 when
            // connected and coupled; otherwise runErrorCheck runs and 12 is returned.
            if (currentStatus != 57350 && currentStatus != 57347) {
                // Every other status except 57356 needs a connected and coupled device, or 3 is
                // returned.
                if (currentStatus != 57356) {
                    fotaStatusManager.getClass();
                    if (!FOTAMainManager.isBTConnectedAndCoupled()) {
                        return 3;
                    }
                }

                // A failed copy count above 0 or status 57352 skips the request and falls through
                // to 12; otherwise notification 57349 is posted for status 57349 and 57345 for any
                // other status, before request 61441 starts.
                if (failedCount <= 0 && currentStatus != 57352) {
                    if (currentStatus == 57349) {
                        notificationManager.showSelectedNotification(57349);
                        startIntentService(61441);
                        return 2;
                    }

                    notificationManager.showSelectedNotification(57345);
                    startIntentService(61441);
                    return 2;
                }
            } else {
                fotaStatusManager.getClass();
                if (FOTAMainManager.isBTConnectedAndCoupled()) {
                    fotaStatusManager.startProgressActivity2(activity, currentStatus);
                    return 0;
                }
                Logger.d("Friday_FOTASettingsActivity", "exceptional case - Device was shut down abnormally.");
                fotaStatusManager.getClass();
                FOTAMainManager.runErrorCheck();
            }
            return 12;
        }

        // State 2 gives 5; any state other than 1 or 2 gives 0.
        if (state == 2) {
            return 5;
        }

        return 0;
    }

    @Override
    public final void onNotificationAction(int notificationId) {
        Logger.d("Friday_FOTASettingsActivity", "onCancelFOTADialog: " + notificationId);
        // Only id 2 clears the flag, so cancelling that dialog lets a new check start.
        if (notificationId == 2) {
            serviceRunning = false;
        }
    }

    @Override
    public final void onPostStart() {
        tabHelper.setActionBarTitle2(R.string.software_update);
    }

    @Override
    public final void onUpdateState(int state) {
        Logger.d("Friday_FOTASettingsActivity", "onDismissFOTADialog: " + state);

        // State 3 runs checkFotaStatus and shows the dialog for its code, so that code picks the
        // dialog; 6 hides the badge; 12 opens the progress activity at 57351; any other state is
        // ignored.
        switch (state) {
            case 3:
                int statusCode = checkFotaStatus();
                fotaDialogHelper.showDialog(statusCode);
                return;
            case 6:
                fotaIndicatorView.setVisibility(View.INVISIBLE);
                return;
            case 12:
                fotaStatusManager.startProgressActivity2(activity, 57351);
                return;
            default:
        }
    }
}
