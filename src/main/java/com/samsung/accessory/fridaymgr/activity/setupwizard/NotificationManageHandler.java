/*
 * Handler serving three roles on the notification-manage setup screen, picked by kind. Kind 0 runs
 * when the access dialog closes: if any app is checked but accessibility access is still off,
 * every app is disabled before the dialog is dismissed. Kind 1 closes the dialog and opens the
 * system notification-access settings. Any other kind reacts to app-list loading messages by
 * msg.what. These are 1 for list complete, 2 for list update and 3 for an app-name update. Each of
 * these clears the activity's paused flag and rebuilds the list with initAppList2.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.tts.AppListManager;

public final class NotificationManageHandler extends Handler {
    // 0: access dialog closed, 1: open access settings, anything else: app list loading messages
    public final int kind;
    public final SetupWizardNotificationManageActivity activity;

    public NotificationManageHandler(SetupWizardNotificationManageActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        SetupWizardNotificationManageActivity setupWizardNotificationManageActivity;
        switch (this.kind) {
            case 0:
                // Checked apps are switched off when access was not granted, so the list never
                // shows apps as enabled without the permission.
                if (this.activity.mAdapter.countChecked() > 0 && !Util.isAccessibilityON(this.activity.activity)) {
                    this.activity.disableAllApps();
                }
                // Dismisses and clears the reference unconditionally, so this kind expects the
                // dialog to exist.
                this.activity.notiAccessDialog.dismiss();
                this.activity.notiAccessDialog = null;
                return;
            case 1:
                // Unlike kind 0, this path checks the dialog first and keeps the reference after
                // dismissing it.
                if (this.activity.notiAccessDialog != null && this.activity.notiAccessDialog.isShowing()) {
                    this.activity.notiAccessDialog.dismiss();
                }
                Intent intent2 = new Intent();
                if (Util.getSDKVer() == 17) {
                    intent2.setAction("android.settings.ACCESSIBILITY_SETTINGS");
                } else {
                    intent2.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                }
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK; a failure to start the settings
                // screen is only printed.
                intent2.addFlags(268435456);
                try {
                    this.activity.startActivity(intent2);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Only a completed retrieval also closes the loading dialog (mCustomDialog), and
                // only if it is still showing.
                if (msg.what == 1) {
                    Logger.log("Friday_SetupWizardNotificationManageActivity", "MSG_RETRIEVE_LIST_COMPLETE");
                    // paused is cleared before initAppList2 runs, in each of the three message
                    // cases.
                    this.activity.paused = false;
                    setupWizardNotificationManageActivity = this.activity;
                    setupWizardNotificationManageActivity.initAppList2();
                    if (this.activity.mCustomDialog != null && this.activity.mCustomDialog.isShowing()) {
                        AnalyticsLogger.log("Friday_SetupWizardNotificationManageActivity", "retrieveDialog = isShowing() && not null -> dismiss");
                        this.activity.mCustomDialog.dismiss();
                    }
                } else if (msg.what == 2) {
                    Logger.log("Friday_SetupWizardNotificationManageActivity", "MSG_RETRIEVE_LIST_UPDATE");
                    this.activity.paused = false;
                    setupWizardNotificationManageActivity = this.activity;
                    setupWizardNotificationManageActivity.initAppList2();
                } else if (msg.what == 3) {
                    // The name update is skipped entirely when the fragment is no longer attached
                    // to an activity. msg.what values other than 1, 2 and 3 are ignored.
                    setupWizardNotificationManageActivity = this.activity;
                    if (setupWizardNotificationManageActivity.getActivity() != null) {
                        if (AppListManager.getInstance(this.activity.activity) != null) {
                            Logger.log("Friday_SetupWizardNotificationManageActivity", "MSG_RETRIEVE_APPNAME_UPDATE");
                            // Stores the current locale string, then refreshes the labels inside
                            // mAppList through AppListManager when that list exists.
                            Util.setConfigChange(this.activity.getActivity(), this.activity.getResources().getConfiguration().locale.toString());
                            if (this.activity.mAppList != null) {
                                AppListManager instance = AppListManager.getInstance(this.activity.activity);
                                setupWizardNotificationManageActivity = this.activity;
                                instance.updateAppNames(this.activity.activity, setupWizardNotificationManageActivity.mAppList);
                            }
                        }
                        // The list is rebuilt even when no AppListManager instance is available.
                        this.activity.paused = false;
                        this.activity.initAppList2();
                    }
                }
        }
    }
}
