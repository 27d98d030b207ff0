/*
 * Runs the screen that walks a connected device through a software update: it loads the stored
 * update status, size and descriptions, shows one of several layout sets, and reacts to dialog
 * results and progress broadcasts. screenState picks the layouts (0 download, 1 downloading, 2
 * install, 3 installing, 4 finish with result 101), while processStatus holds the flow value that
 * decides, in handleStatusChange, whether progress is polled from the remote service or the file
 * copy is started. onCreate binds the views, onStart rebuilds the screen from stored data and sets
 * sizeUnit and totalSizeString that updateProgress relies on, and onResume registers the progress
 * receiver that onDestroy removes.
 */
package com.samsung.accessory.fridaymgr.activity.fota;

import app.stub.DebugLog;

import app.task.FotaCardController;

import friday.support.ActionBarHelper;

import friday.support.FridayBaseActivity;

import app.connection.MultiActionReceiver;

import app.remote2.TypedMessageHandler;

import app.receiver.Logger;

import com.samsung.accessory.friday.utils.Util;

import app.friday.util3.FridayUtils;

import app.fota2.DeviceUtil;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

import fota.FOTAMainManager;
import fota.FotaEventCallback;
import fota.FotaNotificationManager;
import fota.FotaProgressClickListener;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Receives dialog results through onUpdateState and onNotificationAction, and action bar closes
 * through closeScreen.
 */
public class FOTAProgressActivity extends FridayBaseActivity implements FotaEventCallback {
    /**
     * Broadcast actions for the progress receiver; onResume adds all four to one filter.
     */
    private static final String FOTA_PROGRESS_COPYING = "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING";
    private static final String FOTA_PROGRESS_COPY_RESULT = "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT";
    private static final String FOTA_PROGRESS_DOWNLOADING = "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING";
    private static final String FOTA_UPDATE_DOWNLOADED = "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED";
    private static final String TAG = "Friday_FOTAProgressActivity";
    /**
     * Replaces WIFI_LABEL in the connection hint in onCreate when Logger.useWlanLabel() is true.
     */
    private static final String WIFI_BE_LABEL = "WLAN";
    private static final String WIFI_LABEL = "Wi-Fi";
    public Button cancelButton;
    public TextView connectionHintText;
    public Button closeButton;
    public LinearLayout completedLayout;
    public FotaCardController dialogHelper;
    public TextView downloadedSizeText;
    public LinearLayout downloadingLayout;
    public FOTAProgressActivity activity;
    public Context appContext;
    public FotaNotificationManager fotaManager;
    public TextView firstDescriptionText;
    public RelativeLayout forceUpdateLayout;
    public Button laterButton;
    public TextView percentText;
    public ProgressBar progressBar;
    public RelativeLayout progressLayout;
    public IBTRemoteService remoteService;
    public LinearLayout readyLayout;
    public TextView secondDescriptionText;
    /**
     * Set after registration in onResume and cleared after unregistration in onDestroy, so the
     * receiver is registered at most once per instance.
     */
    public boolean receiverRegistered = false;
    /**
     * Layout state shown: 0 download, 1 downloading, 2 ready to install, 3 installing; while it is
     * 3, back and close are refused.
     */
    public int screenState;
    /**
     * Update size in bytes; updateProgress re-reads it while it is 0 and scales percentages
     * against it.
     */
    public long totalSize;
    public TextView totalSizeText;
    public ActionBarHelper toolbarHelper;
    public TextView updateContentText;
    public String[] updateContents;
    public TextView versionText;
    /**
     * Flow value loaded in onStart from the stored status with bit 0x10 cleared; onStop resets it
     * to 0, a value handleStatusChange ignores.
     */
    public int processStatus;
    /**
     * Set together with totalSizeString in onStart, and only when totalSize is positive;
     * updateProgress appends both to its size text.
     */
    public String sizeUnit;
    public String totalSizeString;
    public TextView statusText;
    /**
     * The receiver and the handler are each built with a type tag and this activity; the receiver
     * is registered in onResume.
     */
    public final MultiActionReceiver progressReceiver = new MultiActionReceiver(11, this);
    public final TypedMessageHandler dialogListener = new TypedMessageHandler(7, this);

    /**
     * Chooses one of three outcomes: 1 when the link is connected and coupled and the service
     * reports both getBondState() and getAppVersion() of at least 30; 4 when not connected; 6
     * otherwise. Outcome 1 posts notification 57350, sets processStatus to 57349 and shows screen
     * 3, so handleStatusChange takes its copy branch; 4 and 6 show dialog 3 or 1 and fall back to
     * screen 2.
     */
    public final void checkBatteryAndStartCopy() {
        int status;
        FOTAMainManager.getInstance().getClass();
        if (FOTAMainManager.isBTConnectedAndCoupled()) {
            IBTRemoteService remoteService = ApplicationClass.remoteService;
            // Default for the connected branch; it stays 6 when the service is null or a remote
            // call throws.
            status = 6;
            if (remoteService != null) {
                try {
                    if (remoteService.getBondState() >= 30 && remoteService.getAppVersion() >= 30) {
                        status = 1;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            status = 4;
        }
        DebugLog.logInt(status, "checkGearBatteryLevelAndStartCopyProcess() - status: ", TAG);
        if (status != 1) {
            if (status != 4) {
                if (status != 6) {
                    return;
                }
                // Dialog 1 follows a failed service check, dialog 3 below a missing connection;
                // both leave the screen in state 2.
                this.dialogHelper.showDialog(1);
                updateScreenState(2);
                return;
            }
            this.dialogHelper.showDialog(3);
            updateScreenState(2);
            return;
        }
        this.fotaManager.showSelectedNotification(57350);
        this.processStatus = 57349;
        updateScreenState(3);
    }

    /**
     * True only when cancelButton exists and shows the install_now text that updateScreenState(2)
     * sets; it selects analytics code 702 over 701.
     */
    public final boolean isCancelButtonShown() {
        Button button = this.cancelButton;
        if (button != null && button.getText().equals(getString(R.string.install_now))) {
            return true;
        }
        return false;
    }

    /**
     * Acts on a screen state passed as status. With processStatus 57347 or 57350 it only reads
     * progress from the service's getPowerMode() and shows it, using 0 when the service is null or
     * the call fails. With 57344, 57346 or 57349 it resets progress to 0, then for status 1 clears
     * the later-button count when a download URL exists, or for status 3 asks the service to send
     * the downloaded file. Any other processStatus returns without doing anything.
     */
    public final void handleStatusChange(int status) {
        int curProgress = 0;
        // Falls back to the application-wide service when onStart found none.
        if (this.remoteService == null) {
            this.remoteService = ApplicationClass.remoteService;
        }
        // Entering state 3 while processStatus is still 57347 but no update process runs switches
        // to 57349, so the copy branch below runs instead of polling.
        if (status == 3 && this.processStatus == 57347 && !Util.getFOTAProcessIsRunning()) {
            this.processStatus = 57349;
            Log.e(TAG, "Exceptional case: UPDATE_DOWNLOADING -> UPDATE_READY_TO_INSTALL");
        }
        String url = Util.getLatestSWVersionDownloadUrl();
        Logger.log(TAG, String.format(Locale.US, "status: %d mProcessStatus: 0x%X , url: %s", Integer.valueOf(status), Integer.valueOf(this.processStatus), url));
        int i = this.processStatus;
        // 57350 and 57347 fall through to polling; every other value outside the first three
        // returns here.
        if (i != 57344 && i != 57349 && i != 57346) {
            if (i != 57350) {
                if (i != 57347) {
                    return;
                }
            }
            IBTRemoteService service = this.remoteService;
            if (service != null) {
                try {
                    curProgress = service.getPowerMode();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.log(TAG, "mRemoteService is null , curProgress = 0");
            }
            updateProgress(curProgress);
            return;
        }
        updateProgress(0);
        if (status == 1) {
            // An empty URL leaves the stored later-button count unchanged.
            if (!"".equals(url)) {
                Util.setLaterButtonClickCount(0);
            }
        } else if (status == 3) {
            IBTRemoteService service = this.remoteService;
            if (service != null) {
                try {
                    // The file must sit in the app's external Downloads directory under
                    // DeviceUtil's file name; totalSize is narrowed to int for the remote call.
                    String dirPath = DeviceUtil.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                    String fileName = DeviceUtil.getFileName();
                    Logger.log(TAG, "fota_download_req: " + dirPath + " , " + fileName + " , " + this.totalSize);
                    this.remoteService.sendFotaFile((int) this.totalSize, dirPath, fileName);
                    Logger.log(TAG, "MSG_SOFTWARE_COPY_TO_DEVICE_START");
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                    // A failed remote call is reported as copy result 3 through an action this
                    // activity's receiver also listens for.
                    FOTAMainManager.sendProgressBroadcast(3, FOTA_PROGRESS_COPY_RESULT);
                }
            } else {
                Logger.log(TAG, "mRemoteService is null , couldn't call mRemoteService.fotaSend()");
            }
        }
    }

    /**
     * Turns the device update state into a dialog code for the caller: state 2 gives 8, state 3
     * gives 7, and any other state except 1 gives 0. State 1 checks free space on the data
     * partition; at or below 419430400 bytes (400 × 1024 × 1024) it returns 11, otherwise it posts
     * notification 57347, shows screen 1, which starts polling through handleStatusChange, and
     * returns 0.
     */
    public final int checkDeviceStatus() {
        FOTAMainManager fotaMainManager = FOTAMainManager.getInstance();
        fotaMainManager.getClass();
        int state = FOTAMainManager.getDeviceUpdateState();
        DebugLog.logInt(state, "checkStatus: ", TAG);
        if (state == 1) {
            FOTAMainManager.getInstance().getClass();
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // Example: 100000 free blocks of 4096 bytes give 409600000 bytes, which is below the
            // limit, so 11 is returned.
            long InternalSize = availableBlocks * blockSize;
            Logger.log("Friday_DeviceStubUtil", "Available Device Internal Memory Size: " + InternalSize);
            if (InternalSize <= 419430400L) {
                return 11;
            }
            this.screenState = 1;
            this.fotaManager.showSelectedNotification(57347);
            updateScreenState(this.screenState);
            return 0;
        } else if (state == 2) {
            return 8;
        } else {
            if (state != 3) {
                return 0;
            }
            return 7;
        }
    }

    /**
     * Sets layouts and labels for a screen state; states 1 and 3 also call handleStatusChange so
     * polling or the copy starts at once. State 0 does not store screenState, state 4 finishes,
     * and other values are only logged.
     */
    public final void updateScreenState(int status) {
        if (status == 0) {
            this.readyLayout.setVisibility(View.VISIBLE);
            this.progressLayout.setVisibility(View.GONE);
            this.statusText.setText(this.appContext.getString(R.string.update_available_to_download));
            this.statusText.setTextColor(Color.parseColor("#505050"));
            this.cancelButton.setText(this.appContext.getString(R.string.download));
            this.closeButton.setText(this.appContext.getString(R.string.download));
        } else if (status == 1) {
            // Stored before handleStatusChange, which receives it as its status.
            this.screenState = 1;
            this.statusText.setText(this.appContext.getString(R.string.update_downloading));
            this.statusText.setTextColor(Util.getColor(R.color.fota_status_text_color));
            this.downloadingLayout.setVisibility(View.VISIBLE);
            this.completedLayout.setVisibility(View.GONE);
            this.readyLayout.setVisibility(View.GONE);
            this.progressLayout.setVisibility(View.VISIBLE);
            handleStatusChange(this.screenState);
        } else if (status == 2) {
            this.screenState = 2;
            this.downloadingLayout.setVisibility(View.GONE);
            this.completedLayout.setVisibility(View.VISIBLE);
            this.readyLayout.setVisibility(View.VISIBLE);
            this.progressLayout.setVisibility(View.GONE);
            this.statusText.setText(this.appContext.getString(R.string.update_ready_to_install));
            this.statusText.setTextColor(Color.parseColor("#E0E0E0"));
            this.cancelButton.setText(this.appContext.getString(R.string.install_now));
            this.closeButton.setText(this.appContext.getString(R.string.install_now));
            // Once the later button has been counted three or more times, its label becomes
            // cancel_update.
            int laterCnt = Util.getLaterButtonClickCount();
            if (laterCnt >= 3) {
                this.laterButton.setText(this.appContext.getString(R.string.cancel_update));
            }
            // 57352 shows dialog 4 and then moves to 57349, so entering state 2 again does not
            // repeat the dialog.
            if (this.processStatus == 57352) {
                this.dialogHelper.showDialog(4);
                this.processStatus = 57349;
            }
        } else if (status == 3) {
            this.screenState = 3;
            this.statusText.setText(this.appContext.getString(R.string.update_installing));
            this.statusText.setTextColor(Util.getColor(R.color.fota_status_text_color));
            this.downloadingLayout.setVisibility(View.GONE);
            this.completedLayout.setVisibility(View.VISIBLE);
            this.readyLayout.setVisibility(View.GONE);
            this.progressLayout.setVisibility(View.VISIBLE);
            handleStatusChange(this.screenState);
        } else if (status != 4) {
            DebugLog.logInt(status, "current status: ", TAG);
        } else {
            // Returns result code 101 with an empty intent to the starting activity, then finishes
            // with the fade animation.
            Intent activityResultIntent = new Intent();
            this.activity.setResult(101, activityResultIntent);
            this.activity.finish();
        }
    }

    /**
     * Shows curProgress percent and the matching byte count; for example 45 with totalSize
     * 200000000 gives progressSize 90000000, formatted in sizeUnit next to the total.
     */
    public final void updateProgress(int curProgress) {
        // Re-reads the size when onStart found none.
        if (this.totalSize == 0) {
            this.totalSize = Util.getLatestSWVersionDownloadSize();
        }
        this.progressBar.setProgress(curProgress);
        TextView textView = this.percentText;
        textView.setText(curProgress + "%");
        // Computed in double and truncated toward zero when cast to long.
        long progressSize = (long) (curProgress * 0.01d * this.totalSize);
        String progressSizeString = DeviceUtil.formatSize(this.sizeUnit, progressSize);
        this.downloadedSizeText.setText(progressSizeString + this.sizeUnit + "/" + this.totalSizeString + this.sizeUnit);
        Logger.log(TAG, curProgress + "% , (" + progressSizeString + "/" + this.totalSizeString + ")");
    }

    /**
     * Outside state 3 it sends event 702 when the install button is shown, otherwise 701, and
     * finishes; in state 3 it only shows the cannot_go_back_while_updating message.
     */
    @Override
    public final void closeScreen() {
        Logger.log(TAG, "closeScreen");
        if (this.screenState != 3) {
            FridayUtils.sendEvent2("1000", isCancelButtonShown() ? "702" : "701", null, null);
            this.activity.finish();
            return;
        }
        FridayUtils.showStringResourceMessage(this, R.string.cannot_go_back_while_updating);
        Logger.log(TAG, "Ignore ActionBar Back Button input");
    }

    /**
     * Dialog cancel callback: type 3 returns to screen 2, type 11 to screen 0, and other types are
     * ignored.
     */
    @Override
    public final void onNotificationAction(int type) {
        if (type == 3) {
            Logger.log(TAG, "onCancelFOTADialog() - NOT_COUPLED_DIALOG");
            updateScreenState(2);
        } else if (type == 11) {
            Logger.log(TAG, "onCancelFOTADialog() - DEVICE_NOT_ENOUGH_SPACE_DIALOG");
            updateScreenState(0);
        }
    }

    /**
     * Adds the fade transition to every finish, including those from updateScreenState(4),
     * closeScreen and onUpdateState.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * Handles a dialog result: 1 shows screen 2, 3 repeats the check and copy start, 4 handles a
     * failed copy, 8 shows whichever dialog checkDeviceStatus returns, 11 opens the system
     * internal storage settings, and other values are ignored.
     */
    @Override
    public final void onUpdateState(int status) {
        if (status != 1) {
            if (status != 3) {
                if (status != 4) {
                    if (status == 8) {
                        this.dialogHelper.showDialog(checkDeviceStatus());
                        return;
                    } else if (status != 11) {
                        return;
                    }
                } else {
                    // With three or more failed copies the process is reset, marked as
                    // intentionally closed and the screen closes; with fewer, status 57352 is
                    // stored and screen 2 is shown.
                    int failedCount = Util.getFailedToCopyCount();
                    Logger.log(TAG, "FAIL_TO_COPY_DIALOG - onDismissFOTADialog() - failedCount: " + failedCount);
                    updateProgress(0);
                    // 57349 lets a later entry into state 3 take the copy branch in
                    // handleStatusChange.
                    this.processStatus = 57349;
                    if (failedCount >= 3) {
                        FOTAMainManager.getInstance().getClass();
                        FOTAMainManager.initializeFOTAProcess();
                        Util.setFOTAProcessIsIntentionallyClosed(true);
                        this.activity.finish();
                        return;
                    }
                    Util.setFOTAStatus(57352);
                    updateScreenState(2);
                    return;
                }
            } else {
                checkBatteryAndStartCopy();
                return;
            }
            // Status 11 reaches here after dropping out of the inner checks.
            startActivity(new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"));
            return;
        }
        // Status 1 ends here.
        updateScreenState(2);
    }

    @Override
    public final void onBackPressed() {
        Logger.log(TAG, String.format(Locale.US, "onBackPressed() - mProcessStatus: 0x%X", Integer.valueOf(this.processStatus)));
        // Back is refused only while screenState is 3.
        if (this.screenState != 3) {
            super.onBackPressed();
            return;
        }
        FridayUtils.showStringResourceMessage(this, R.string.cannot_go_back_while_updating);
        Logger.log(TAG, "Ignore Back Key input");
    }

    /**
     * Binds views and helpers and sets this activity as the action bar helper's listener and the
     * card controller's callback; it must run before onStart, which writes into these views.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate");
        setContentView(R.layout.activity_fota_progress);
        this.appContext = ApplicationClass.appContext;
        this.activity = this;
        ActionBarHelper actionBarHelper = new ActionBarHelper(this);
        this.toolbarHelper = actionBarHelper;
        actionBarHelper.initViews();
        this.toolbarHelper.setupBackButton();
        this.toolbarHelper.listener = this;
        this.toolbarHelper.setActionBarTitle2(R.string.device_sw_update_title);
        this.toolbarHelper.updateTitlePadding();
        FotaCardController fotaCardController = new FotaCardController(this.activity);
        this.dialogHelper = fotaCardController;
        fotaCardController.callback = this;
        this.fotaManager = FotaNotificationManager.getInstance();
        this.statusText = (TextView) findViewById(R.id.status_text);
        this.downloadingLayout = (LinearLayout) findViewById(R.id.downloading_layout);
        TextView textView = (TextView) findViewById(R.id.connection_hint_text);
        this.connectionHintText = textView;
        // Swaps the label inside the hint text when the logger flag asks for it.
        if (Logger.useWlanLabel()) {
            this.connectionHintText.setText(this.appContext.getString(R.string.wifi_connection_hint).replace(WIFI_LABEL, WIFI_BE_LABEL));
        } else {
            textView.setText(this.appContext.getString(R.string.wifi_connection_hint));
        }
        this.readyLayout = (LinearLayout) findViewById(R.id.ready_layout);
        this.progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        this.downloadedSizeText = (TextView) findViewById(R.id.downloaded_size_text);
        this.percentText = (TextView) findViewById(R.id.percent_text);
        this.totalSizeText = (TextView) findViewById(R.id.total_size_text);
        this.versionText = (TextView) findViewById(R.id.version_text);
        this.updateContentText = (TextView) findViewById(R.id.update_content_text);
        this.firstDescriptionText = (TextView) findViewById(R.id.first_description_text);
        this.secondDescriptionText = (TextView) findViewById(R.id.second_description_text);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.laterButton = (Button) findViewById(R.id.later_button);
        // The three buttons share one listener class, told apart by index 0, 1 or 2.
        this.laterButton.setOnClickListener(new FotaProgressClickListener(this, 0));
        this.cancelButton = (Button) findViewById(R.id.cancel_button);
        this.cancelButton.setOnClickListener(new FotaProgressClickListener(this, 1));
        this.forceUpdateLayout = (RelativeLayout) findViewById(R.id.force_update_layout);
        this.closeButton = (Button) findViewById(R.id.close_button);
        this.closeButton.setOnClickListener(new FotaProgressClickListener(this, 2));
        this.completedLayout = (LinearLayout) findViewById(R.id.completed_layout);
        if (Logger.showExtraInfo()) {
            ((TextView) findViewById(R.id.update_info_text)).setText(this.appContext.getString(R.string.latest_update_info));
        }
    }

    @Override
    public final void onDestroy() {
        Logger.log(TAG, "onDestroy()");
        Logger.log(TAG, "onDestroy: unregisterReceiver - mFOTAUpdateProgressEvent");
        // Unregisters the receiver added in onResume; an IllegalArgumentException thrown for a
        // receiver that is not registered is caught and printed.
        try {
            Logger.log(TAG, "broadcastFlag : " + this.receiverRegistered);
            if (this.receiverRegistered) {
                this.appContext.unregisterReceiver(this.progressReceiver);
                this.receiverRegistered = false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log(TAG, "onNewIntent");
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume: registerReceiver - mFOTAUpdateProgressEvent");
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        // Page code 702 when the install button shows, otherwise 701.
        if (isCancelButtonShown()) {
            FridayUtils.sendPage2("702");
        } else {
            FridayUtils.sendPage2("701");
        }
        DebugLog.logWithFlag(new StringBuilder().append("broadcastFlag : "), this.receiverRegistered, TAG);
        // Registration uses the application context, so it is tied to receiverRegistered and
        // onDestroy rather than to pause and resume.
        if (!this.receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(FOTA_PROGRESS_DOWNLOADING);
            filter.addAction(FOTA_PROGRESS_COPYING);
            filter.addAction(FOTA_PROGRESS_COPY_RESULT);
            filter.addAction(FOTA_UPDATE_DOWNLOADED);
            Logger.registerReceiver(this.appContext, this.progressReceiver, filter, null, 4);
            this.receiverRegistered = true;
        }
    }

    /**
     * Rebuilds the screen on every start. A forced update hides the later and cancel buttons. It
     * then reads the service, size, status and descriptions, and fills in version, size and the
     * description for the device language before choosing the first screen from processStatus.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Logger.log(TAG, "onStart");
        DebugLog.logWithFlag(new StringBuilder().append("mcheckForceFota : "), InfoTabFragment.forceFotaRequired, TAG);
        if (InfoTabFragment.forceFotaRequired) {
            this.laterButton.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.GONE);
            this.forceUpdateLayout.setVisibility(View.VISIBLE);
        } else {
            this.laterButton.setVisibility(View.VISIBLE);
            this.cancelButton.setVisibility(View.VISIBLE);
            this.forceUpdateLayout.setVisibility(View.GONE);
        }
        // Read again on every start because onStop clears processStatus.
        this.remoteService = ApplicationClass.remoteService;
        this.totalSize = Util.getLatestSWVersionDownloadSize();
        // The mask clears bit 0x10; for example a stored 57363 (0xE013) becomes 57347 (0xE003).
        this.processStatus = Util.getFOTAStatus() & 0xffef;
        SharedPreferences preferences = ApplicationClass.appContext.getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
        // Fifteen slots, one per language index 0 to 14, all empty by default; a null preferences
        // object leaves them empty.
        String[] descriptions = new String[15];
        Arrays.fill(descriptions, "");
        if (preferences != null) {
            for (int i = 0; i < descriptions.length; i++) {
                descriptions[i] = preferences.getString("preference_device_sw_version.device_sw_description" + i, "");
                Logger.log("Friday_Util", "getLatestSWVersionDownloadDescription(): " + descriptions[i]);
            }
        }
        this.updateContents = descriptions;
        Logger.log(TAG, String.format(Locale.US, "mProcessStatus: 0x%X", Integer.valueOf(this.processStatus)));
        Logger.log(TAG, "size: " + this.totalSize);
        this.screenState = 0;
        // Only logs when the server version is empty; the version line is still set, ending in
        // that empty text.
        if ("".equals(Util.getDeviceSWVersionInfoInServer())) {
            Logger.log(TAG, "Util.getCurDeviceSWVersionInfoInServer() is not existed!!");
        }
        this.versionText.setText("• " + this.appContext.getString(R.string.download_version) + " : " + Util.getDeviceSWVersionInfoInServer());
        this.firstDescriptionText.setText("- " + getString(R.string.changes_description_1));
        this.secondDescriptionText.setText("- " + getString(R.string.changes_description_2));
        long sizeCalculationBase = this.totalSize;
        // The unit, the description and the first-screen switch run only for a positive size; with
        // size 0 no screen state is applied.
        if (sizeCalculationBase > 0) {
            this.sizeUnit = DeviceUtil.getSizeUnit(sizeCalculationBase);
            this.totalSizeString = DeviceUtil.formatSize(this.sizeUnit, this.totalSize);
            this.totalSizeText.setText(String.format(Locale.US, "• " + this.appContext.getString(R.string.download_size) + " : %s %s", this.totalSizeString, this.sizeUnit));
            // Index of the update description matching the device language; English is the fallback
            int nLang = 1;
            // getISO3Country and getISO3Language throw MissingResourceException when no
            // three-letter code exists; the catch falls back to index 1.
            try {
                Locale locale = this.appContext.getResources().getConfiguration().locale;
                String country = locale.getISO3Country();
                String language = locale.getISO3Language();
                Logger.log("Friday_DeviceStubUtil", "lang: " + locale.getLanguage() + " , locale.toString(): " + locale.toString() + " , locale.getCountry(): " + locale.getCountry() + ", ISO3: " + locale.getISO3Country() + " , " + locale.getISO3Language());
                boolean isTwn = "TWN".equals(country);
                boolean isHkg = "HKG".equals(country);
                boolean isMac = "MAC".equals(country);
                if ("kor".equals(language)) {
                    nLang = 0;
                } else {
                    if (!"eng".equals(language)) {
                        if ("deu".equals(language)) {
                            nLang = 3;
                        } else if ("fra".equals(language)) {
                            nLang = 6;
                        } else if ("jpn".equals(language)) {
                            nLang = 8;
                        } else if ("vie".equals(language)) {
                            nLang = 14;
                        } else if ("ita".equals(language)) {
                            nLang = 7;
                        } else if ("por".equals(language)) {
                            nLang = 10;
                        } else if ("nld".equals(language)) {
                            nLang = 9;
                        } else if ("rus".equals(language)) {
                            nLang = 11;
                        } else if ("tur".equals(language)) {
                            nLang = 12;
                        } else if ("zho".equals(language)) {
                            // Chinese uses index 13 in Taiwan, Hong Kong and Macau and 2
                            // elsewhere; Spanish uses 4 in Spain and 5 elsewhere.
                            if (isTwn || isHkg || isMac) {
                                nLang = 13;
                            } else {
                                nLang = 2;
                            }
                        } else if ("spa".equals(language)) {
                            if ("ESP".equals(country)) {
                                nLang = 4;
                            } else {
                                nLang = 5;
                            }
                        }
                    }
                }
            } catch (MissingResourceException e) {
                Logger.log("Friday_DeviceStubUtil", "MissingResourceException: " + e);
                nLang = 1;
            }
            String str;
            // A stored literal "null" is treated like a missing description and clears the text.
            if (!"null".equals(this.updateContents[nLang]) && (str = this.updateContents[nLang]) != null) {
                this.updateContentText.setText(str);
                Logger.log(TAG, "mUpdateContent[" + nLang + "]\n" + this.updateContents[nLang]);
            } else {
                this.updateContentText.setText("");
                Logger.log(TAG, "mUpdateContent[nation] is null");
            }
            // Picks the first screen: 57344 and 57346 only record the check time, 57349 and 57352
            // show screen 2, 57347 screen 1, 57350 screen 3, 57351 starts the copy when the file
            // exists, 57355 completes, and any other value closes the activity.
            switch (this.processStatus) {
                case 57344:
                case 57346:
                    Util.setLastSWVersionCheckTime(Calendar.getInstance().getTimeInMillis());
                    return;
                case 57349:
                case 57352:
                    this.screenState = 2;
                    updateScreenState(2);
                    return;
                case 57347:
                    this.screenState = 1;
                    updateScreenState(1);
                    return;
                case 57351:
                    this.processStatus = 57349;
                    String filePath = DeviceUtil.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                    String fileNamePath = DeviceUtil.getFileName();
                    // The copy starts only when the downloaded file is present; otherwise only a
                    // log line is written.
                    if (new File(filePath + "/" + fileNamePath).exists()) {
                        checkBatteryAndStartCopy();
                        return;
                    } else {
                        Logger.log(TAG, "file is not exists");
                        return;
                    }
                case 57350:
                    this.screenState = 3;
                    updateScreenState(3);
                    return;
                case 57355:
                    // Shows 100 percent, finishes with result 101 and posts message 7100 to the
                    // main tab activity's handlers.
                    updateProgress(100);
                    updateScreenState(4);
                    MainTabActivity.getInstance().sendMessageToHandlers(7100, 0, 0);
                    return;
                default:
                    Logger.log(TAG, "unknown value");
                    this.activity.finish();
                    return;
            }
        }
    }

    @Override
    public final void onStop() {
        Logger.log(TAG, "onStop()");
        // Any handleStatusChange call after this sees 0 and does nothing until onStart reloads the
        // status.
        this.processStatus = 0;
        super.onStop();
    }
}
