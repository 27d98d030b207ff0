/*
 * Dialog cancel handler shared by several screens: kind picks which activity type target is cast
 * to and what is undone when the user backs out of that screen's dialog. Each handled case ends by
 * clearing the activity's dialog field, so the activity no longer holds the cancelled dialog.
 * target must be the activity type matching kind, or the cast throws ClassCastException.
 */
package notice;

import android.content.DialogInterface;
import android.util.Log;


import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationDetailActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationManageActivity;
import com.samsung.accessory.friday.utils.Util;

public final class CancelClickListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelClickListener(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        switch (kind) {
            // Kind 0 is made only by notice.PrivacyNoticeBase (out of the build; ReAgreeingDialog
            // finishes the activity itself). Kind 1, DialogFragment's own cancel on its private mDialog,
            // is the real library's.
            case 2:
                // Stops the page controller before dismissing, then drops the reference; dismiss
                // is called through the field, so it must still be non-null when cancel fires.
                final SetupWizardEULAActivity setupWizardEULAActivity = (SetupWizardEULAActivity) target;
                setupWizardEULAActivity.pageController.cancel();
                setupWizardEULAActivity.notificationDialog.dismiss();
                setupWizardEULAActivity.notificationDialog = null;
                break;
            case 3:
                final VoiceNotificationActivity voiceNotificationActivity = (VoiceNotificationActivity) target;
                // If the switch was left on but accessibility is still off after the cancel, the
                // feature is switched off so the setting does not stay on without it.
                if (voiceNotificationActivity.enableSwitch.isChecked() && !Util.isAccessibilityON(voiceNotificationActivity.context)) {
                    voiceNotificationActivity.setVoiceNotificationEnabled(false);
                }
                voiceNotificationActivity.notificationAccessDialog = null;
                break;
            case 4:
                final VoiceNotificationDetailActivity voiceNotificationDetailActivity = (VoiceNotificationDetailActivity) target;
                if (voiceNotificationDetailActivity.notificationSwitch.isChecked() && !Util.isAccessibilityON(voiceNotificationDetailActivity.context)) {
                    voiceNotificationDetailActivity.notificationSwitch.setChecked(false);
                }
                voiceNotificationDetailActivity.dialog = null;
                break;
            default:
                // Any kind other than 2, 3 or 4 lands here; if the adapter has at least one entry
                // and accessibility is off, disableAllApps is called.
                final VoiceNotificationManageActivity voiceNotificationManageActivity = (VoiceNotificationManageActivity) target;
                if (voiceNotificationManageActivity.mAdapter.getCount() > 0 && !Util.isAccessibilityON(voiceNotificationManageActivity.activity)) {
                    voiceNotificationManageActivity.disableAllApps();
                }
                voiceNotificationManageActivity.mNotificationAccessDialog = null;
                break;
        }
    }
}
