/*
 * Shows one FOTA dialog at a time over an Activity, chosen by an integer type, and passes its
 * dismiss and cancel events on to an IFOTADialogManagerListener. showSelectedDialog closes the
 * dialog in front before building the new one, so mForegroundDialog refers to the most recently
 * shown dialog. Type 2 also arms a 10-second timeout and creates a Timer. While that Timer is set,
 * closeDialog reports a type 2 cancel to the listener. Dialog callbacks return through onDismiss
 * and onCancel, which close the dialog for the types they list and then always notify the
 * listener.
 */
package com.samsung.accessory.fridaymgr.activity.fota;

import android.app.Activity;
import android.os.Handler;

import com.samsung.accessory.friday.utils.Util;

import java.util.Timer;

import seccompat.android.util.Log;

public class FOTADialogManager implements IFOTADialogListener.OnDialogCancelListener, IFOTADialogListener.OnDialogDismissListener {
    private Activity mActivity;

    private IFOTADialogManagerListener mFOTADialogManagerListener;

    /**
     * The dialog this manager currently owns; each show method replaces it and closeDialog sets it
     * to null.
     */
    private FOTADialog mForegroundDialog;
    /**
     * Set only from showing the type 2 dialog until the next closeDialog, which uses it to decide
     * whether to report a type 2 cancel.
     */
    private Timer mProgressTimer;
    /**
     * A Handler built with no arguments uses the Looper of the thread that constructs this
     * manager; it carries the type 2 timeout.
     */
    private Handler mFOTAUpdateCheckTimeOutHandler = new Handler();
    private static final String TAG = "Friday_FOTADialogManager";
    public FOTADialogManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * When the Activity is null or destroyed, this only logs, so no dialog is attached to a dead
     * Activity.
     */
    public void showSelectedDialog(int FOTADialogType) {
        if (mActivity != null && !mActivity.isDestroyed()) {
            // This runs before the switch, so if the previous dialog was the type 2 progress
            // dialog, the listener receives onCancelFOTADialog(2) before the new dialog appears.
            closeDialog();     //close previous dialog
            Log.d(TAG, "FOTADialogType select : " + FOTADialogType);
            // A type with no case, such as 10, still closes the previous dialog and then shows
            // nothing.
            switch (FOTADialogType) {
                case 1:
                    showGearBatteryLowDialog();
                    break;
                case 2:
                    showFOTAUpdateCheckProgressDialog();
                    break;
                case 3:
                    showNotCoupledDialog();
                    break;
                case 4:
                    showFailedToCopyNoticeDialog();
                    break;
                case 5:
                    showNetworkServerErrorDialog();
                    break;
                case 6:
                    showLatestVersionInstalledDialog();
                    break;
                case 7:
                    showRoamingAlertDialog();
                    break;
                case 8:
                    showFailedToDownloadDialog();
                    break;
                case 9:
                    showInstallNowNoticeDialog();
                    break;
                case 11:
                    showNotEnoughDeviceMemorySizeDialog();
                    break;
                case 12:
                    showFailedToCopyTryAgainNoticeDialog();
                    break;
            }
        } else {
            Log.d(TAG, "activity is null");
        }
    }

    public void setListener(IFOTADialogManagerListener listener) {
        mFOTADialogManagerListener = listener;
    }

    private void showFOTAUpdateCheckProgressDialog() {
        Log.d(TAG, "showFOTAUpdateCheckProgressDialog");
        FOTADialog dialog = new FOTADialog(mActivity, 2);
        dialog.show();
        mForegroundDialog = dialog;

        // Cancels any leftover Timer so at most one exists.
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
            mProgressTimer = null;
        }
        mProgressTimer = new Timer();

        // Drops any earlier pending timeout so it cannot close this new dialog early. 10 * 1000 ms
        // is 10 seconds; when it fires, closeDialog dismisses the dialog and, since mProgressTimer
        // is still set, reports type 2 as cancelled.
        mFOTAUpdateCheckTimeOutHandler.removeCallbacksAndMessages(null);
        mFOTAUpdateCheckTimeOutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "FOTAUpdateCheckTimeOut run");
                closeDialog();
            }
        }, 10 * 1000);
    }

    /**
     * Type 3 registers both listeners, so its dismiss and cancel paths both reach this manager.
     */
    private void showNotCoupledDialog() {
        Log.d(TAG, "showNotCoupledDialog");
        FOTADialog dialog = new FOTADialog(mActivity, 3);
        dialog.setOnDialogDismissListener(this);
        dialog.setOnDialogCancelListener(this);
        dialog.show();
        mForegroundDialog = dialog;
    }

    private void showGearBatteryLowDialog() {
        Log.d(TAG, "showGearBatteryLowDialog");
        FOTADialog dialog = new FOTADialog(mActivity, 1);
        dialog.setOnDialogDismissListener(this);
        dialog.show();
        mForegroundDialog = dialog;
    }

    private void showNotEnoughDeviceMemorySizeDialog() {
        Log.d(TAG, "showNotEnoughDeviceMemorySizeDialog");
        FOTADialog dialog = new FOTADialog(mActivity, 11);
        dialog.setOnDialogDismissListener(this);
        dialog.setOnDialogCancelListener(this);
        dialog.show();
        mForegroundDialog = dialog;
    }

    private void showInstallNowNoticeDialog() {
        Log.d(TAG, "showInstallNowNoticeDialog");
        FOTADialog dialog = new FOTADialog(mActivity, 9);
        dialog.setOnDialogDismissListener(this);
        dialog.show();
        mForegroundDialog = dialog;
    }

    private void showFailedToCopyNoticeDialog() {
        // The count is kept through Util across calls; it is incremented and capped at 3 before
        // being shown and stored. For example, a stored 1 becomes 2, and a stored 3 becomes 4 and
        // is capped back to 3, so it stays at 3 on every later call.
        int failedToCopyCount = Util.getFailedToCopyCount();
        failedToCopyCount++;
        Log.d(TAG, "showFailedToCopyNoticeDialog - count: " + failedToCopyCount);
        if (failedToCopyCount > 3)
            failedToCopyCount = 3;

        FOTADialog dialog = new FOTADialog(mActivity, 4, failedToCopyCount);
        dialog.setOnDialogDismissListener(this);
        dialog.show();
        mForegroundDialog = dialog;

        Util.setFailedToCopyCount(failedToCopyCount);
    }

    private void showRoamingAlertDialog() {
        Log.d(TAG, "showRoamingAlertDialog");
        FOTADialog dialog = new FOTADialog(mActivity, 7);
        dialog.setOnDialogDismissListener(this);
        dialog.show();
        mForegroundDialog = dialog;
    }

    private void showLatestVersionInstalledDialog() {
        Log.d(TAG, "showLatestVersionInstalledDialog");
        FOTADialog dialog = new FOTADialog(mActivity, 6);
        dialog.setOnDialogDismissListener(this);
        dialog.show();
        mForegroundDialog = dialog;
    }

    private void showNetworkServerErrorDialog() {
        Log.d(TAG, "showNetworkServerErrorDialog");
        FOTADialog dialog = new FOTADialog(mActivity, 5);
        dialog.setOnDialogDismissListener(this);
        // Type 5 registers no cancel listener and is made non-cancelable, so it reports back only
        // through its dismiss path.
        dialog.setCancelable(false);
        dialog.show();
        mForegroundDialog = dialog;
    }

    private void showFailedToCopyTryAgainNoticeDialog() {
        Log.d(TAG, "showFailedToCopyTryAgainNoticeDialog");
        FOTADialog dialog = new FOTADialog(mActivity, 12);
        dialog.setOnDialogCancelListener(this);
        dialog.setOnDialogDismissListener(this);
        dialog.show();
        mForegroundDialog = dialog;
    }

    private void showFailedToDownloadDialog() {
        Log.d(TAG, "showFailedToDownloadDialog");
        FOTADialog dialog = new FOTADialog(mActivity, 8);
        dialog.setOnDialogDismissListener(this);
        dialog.show();
        mForegroundDialog = dialog;
    }


    /**
     * Can be called when nothing is shown, because each step checks for null first.
     */
    public void closeDialog() {
        Log.d(TAG, "closeDialog()");
        if (mForegroundDialog != null) {
            if (mForegroundDialog.isShowing()) {
                // The dialog is dismissed only while the Activity is alive, but the reference is
                // cleared either way, so a later call never touches the old dialog.
                if (mActivity != null && !mActivity.isDestroyed()) {
                    mForegroundDialog.dismiss();
                }
            }
            mForegroundDialog = null;
        }
        mFOTAUpdateCheckTimeOutHandler.removeCallbacksAndMessages(null);
        // Clearing the timer here means the type 2 cancel is reported at most once per progress
        // dialog.
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
            mProgressTimer = null;
            if (mFOTADialogManagerListener != null)
                mFOTADialogManagerListener.onCancelFOTADialog(2);
        }
    }

    @Override
    public void onDismiss(int dialogType) {
        Log.d(TAG, "onDismiss() - " + dialogType);
        // The listed types close the dialog when it is dismissed. Other types, such as 7, only
        // reach the listener and leave mForegroundDialog set.
        switch (dialogType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 11:
            case 12:
                Log.d(TAG, "clicked ok button");
                closeDialog();
                break;
        }
        if (mFOTADialogManagerListener != null)
            mFOTADialogManagerListener.onDismissFOTADialog(dialogType);
    }

    @Override
    public void onCancel(int dialogType) {
        Log.d(TAG, "onCancel() - " + dialogType);
        // Only types 3, 11 and 12 register a cancel listener in this class, and each closes here
        // before the listener is told.
        switch (dialogType) {
            case 3:
            case 11:
            case 12:
                Log.d(TAG, "clicked cancel button");
                closeDialog();
                break;
        }

        if (mFOTADialogManagerListener != null)
            mFOTADialogManagerListener.onCancelFOTADialog(dialogType);
    }

}
