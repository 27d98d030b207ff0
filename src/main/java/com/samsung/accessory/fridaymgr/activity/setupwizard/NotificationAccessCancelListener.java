/*
 * Handles a cancel of the notification-access dialog on the manage screen. It dismisses the
 * dialog, drops the activity's reference to it and calls the activity's onResume directly to
 * refresh its state. It then tints the switch container with the light title colour when the
 * enable checkbox is checked, or the closed colour otherwise.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.content.DialogInterface;
import android.util.Log;
import com.samsung.accessory.fridaymgr.R;

public final class NotificationAccessCancelListener implements DialogInterface.OnCancelListener {
    public final SetupWizardNotificationManageActivity activity;

    public NotificationAccessCancelListener(SetupWizardNotificationManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Log.i("Friday_SetupWizardNotificationManageActivity", "mNotificationAccessDialog  setOnCancelListener");
        this.activity.notiAccessDialog.dismiss();
        this.activity.notiAccessDialog = null;
        // onResume is invoked by hand here, outside the normal lifecycle, so the checkbox read
        // below reflects whatever state it reloads.
        this.activity.onResume();
        if (this.activity.enableNotiCheck.isChecked()) {
            this.activity.switchContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.setting_title_bg_color_light));
            return;
        }
        this.activity.switchContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.setting_title_bg_close_color));
    }
}
