/*
 * Handler whose reaction to any message is chosen by kind, ignoring the message contents. Kind 0
 * dismisses the activity's pending dialog, and kind 1 closes the notification access dialog and
 * opens a system settings screen. Any other kind closes that dialog, first turning voice
 * notification off when its switch is on but accessibility is not.
 */
package app.tts;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationActivity;

public final class VoiceNotificationHandler extends Handler {

    public final int kind;

    public final VoiceNotificationActivity activity;

    public VoiceNotificationHandler(VoiceNotificationActivity activity, int kind) {
        // The no-argument Handler constructor binds to the constructing thread's Looper, so
        // instances must be created on a thread that has one.
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        VoiceNotificationActivity activity;
        Intent intent;

        switch (this.kind) {
            case 0:
                this.activity.pendingDialog.dismiss();
                return;
            case 1:
                activity = this.activity;
                intent = new Intent();
                Dialog dialog = activity.notificationAccessDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity.notificationAccessDialog.dismiss();
                    activity.notificationAccessDialog = null;
                }

                // SDK 17 opens accessibility settings; every other level opens the notification
                // listener settings screen.
                if (Util.getSDKVer() == 17) {
                    intent.setAction("android.settings.ACCESSIBILITY_SETTINGS");
                } else {
                    intent.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                }

                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK; a failed launch is printed and
                // otherwise ignored.
                intent.addFlags(268435456);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            default:
                activity = this.activity;
                if (activity.enableSwitch.isChecked() && !Util.isAccessibilityON(activity.context)) {
                    activity.setVoiceNotificationEnabled(false);
                }

                // Expects notificationAccessDialog to be non-null here; it is dismissed and
                // cleared whether or not the switch check above applied.
                activity.notificationAccessDialog.dismiss();
                activity.notificationAccessDialog = null;
        }
    }
}
