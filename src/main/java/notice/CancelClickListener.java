package notice;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationDetailActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationManageActivity;
import friday.FridayUtil;

/**
 * One cancel handler for several dialogs; kind chooses the branch and fixes the type target must
 * have, else the cast throws.
 */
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
            case 0:
                Log.d(PrivacyNoticeBase.TAG, "mOnCancel.onCancel()");
                ((PrivacyNoticeBase) target).activity.finish();
                break;
            case 1:
                final DialogFragment dialogFragment = (DialogFragment) target;
                final Dialog mDialog = dialogFragment.mDialog;
                // Forwards the cancel only while the fragment still holds a dialog; with none it
                // does nothing.
                if (mDialog != null) {
                    dialogFragment.onCancel(mDialog);
                    break;
                }
                break;
            case 2:
                final SetupWizardEULAActivity setupWizardEULAActivity = (SetupWizardEULAActivity) target;
                setupWizardEULAActivity.pageController.cancel();
                // Dismissed then cleared so later code sees no dialog; the field must be non-null
                // on entry or this throws.
                setupWizardEULAActivity.notificationDialog.dismiss();
                setupWizardEULAActivity.notificationDialog = null;
                break;
            case 3:
                final VoiceNotificationActivity voiceNotificationActivity = (VoiceNotificationActivity) target;
                // A switch left on without notification access is turned back off, so enabled
                // never stays set without access.
                if (voiceNotificationActivity.enableSwitch.isChecked() && !FridayUtil.isNotificationAccessGranted(voiceNotificationActivity.context)) {
                    voiceNotificationActivity.setVoiceNotificationEnabled(false);
                }
                // Clearing the reference marks the access dialog as gone for this activity.
                voiceNotificationActivity.notificationAccessDialog = null;
                break;
            case 4:
                final VoiceNotificationDetailActivity voiceNotificationDetailActivity = (VoiceNotificationDetailActivity) target;
                // Same rule as above, applied to the detail switch.
                if (voiceNotificationDetailActivity.notificationSwitch.isChecked() && !FridayUtil.isNotificationAccessGranted(voiceNotificationDetailActivity.context)) {
                    voiceNotificationDetailActivity.notificationSwitch.setChecked(false);
                }
                voiceNotificationDetailActivity.dialog = null;
                break;
            default:
                final VoiceNotificationManageActivity voiceNotificationManageActivity = (VoiceNotificationManageActivity) target;
                // If any app is listed while access is missing, every app is disabled.
                if (voiceNotificationManageActivity.adapter.getItemCount() > 0 && !FridayUtil.isNotificationAccessGranted(voiceNotificationManageActivity.activity)) {
                    voiceNotificationManageActivity.disableAllApps();
                }
                voiceNotificationManageActivity.notificationAccessDialog = null;
                break;
        }
    }
}
