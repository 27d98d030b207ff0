/*
 * Handles the outcome of the notification-access dialog on the voice-notification detail screen,
 * with the branch fixed by the mode given at construction rather than by the message. Mode 0
 * closes the dialog and opens the system settings page where access is granted. Any other mode
 * turns the app's switch back off while access is still missing, then closes the dialog. Both
 * paths clear the activity's dialog field.
 */
package app.tts;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationDetailActivity;

import com.samsung.accessory.friday.utils.Util;

public final class DetailHandler extends Handler {
    public final int mode;
    public final VoiceNotificationDetailActivity activity;

    public DetailHandler(VoiceNotificationDetailActivity activity, int mode) {
        this.mode     = mode;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent accessIntent;

        switch (this.mode) {
            case 0:
                if ((this.activity.dialog != null) && this.activity.dialog.isShowing()) {
                    this.activity.dialog.dismiss();
                    this.activity.dialog = null;
                }

                accessIntent = new Intent();

                // Only on API 17 is the accessibility settings page opened; every other version
                // goes to notification-listener settings.
                if (Util.getSDKVer() == Build.VERSION_CODES.JELLY_BEAN_MR1)
                    accessIntent.setAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                else
                    accessIntent.setAction(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);

                accessIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If the launch fails, the exception is only printed and the handler carries on.
                try {
                    this.activity.startActivity(accessIntent);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                // The dialog is dismissed with no null check, so this branch requires the
                // activity's dialog to still be set.
                if (this.activity.notificationSwitch.isChecked() && !Util.isAccessibilityON(this.activity.context))
                    this.activity.notificationSwitch.setChecked(false);
                this.activity.dialog.dismiss();
                this.activity.dialog = null;
                break;
        }
    }
}
