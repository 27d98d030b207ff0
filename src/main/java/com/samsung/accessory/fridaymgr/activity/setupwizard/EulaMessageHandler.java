/*
 * Handler that runs one fixed action for any message it receives, chosen by kind at construction;
 * the message contents are ignored. Kind 0 closes the activity's notification dialog if it is
 * showing and opens the system screen for notification access. Any other kind moves the activity's
 * page controller forward and then closes the dialog. Both paths clear the activity's dialog
 * reference after dismissing, so later null checks see the dialog as gone.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.samsung.accessory.friday.utils.Util;

public final class EulaMessageHandler extends Handler {
    // 0: open the notification access settings, anything else: close the dialog
    public final int kind;
    public final SetupWizardEULAActivity activity;

    public EulaMessageHandler(SetupWizardEULAActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.kind) {
            case 0:
                this.activity.dialogDismissPending = true;
                if (this.activity.notificationDialog != null && this.activity.notificationDialog.isShowing()) {
                    this.activity.notificationDialog.dismiss();
                    this.activity.notificationDialog = null;
                }
                Intent intent = new Intent();
                // On SDK 17 the accessibility settings screen is opened instead of the
                // notification listener settings.
                if (Util.getSDKVer() == 17) {
                    intent.setAction("android.settings.ACCESSIBILITY_SETTINGS");
                } else {
                    intent.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                }
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456);
                // If no activity can handle the settings action, the exception is only printed and
                // the handler returns with the dialog already closed.
                try {
                    this.activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                this.activity.pageController.advance();
                // This branch dismisses without a null or isShowing check, so it expects the
                // dialog to exist when the message arrives.
                this.activity.notificationDialog.dismiss();
                this.activity.notificationDialog = null;
                return;
        }
    }
}
