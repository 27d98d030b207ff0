/*
 * Click handler for the voice notification screen that sends a usage event with value "a" or "b".
 * Kinds 0 and 2 flip enableSwitch or lockScreenSwitch and report "a" when the switch was on before
 * the flip. Kind 1 and any other kind leave the switch alone and report "a" when it is currently
 * off.
 */
package app.tts;

import android.view.View;

import app.friday.util3.FridayUtils;
import app.receiver.Logger;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationActivity;

public final class VoiceNotificationClickListener implements View.OnClickListener {

    public final int kind;

    public final VoiceNotificationActivity activity;

    public VoiceNotificationClickListener(VoiceNotificationActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean isChecked;
        VoiceNotificationActivity activity;

        switch (this.kind) {
            case 0:
                activity = this.activity;
                // Example: with enableSwitch on, the click turns it off and sends "a"; with it
                // off, the click turns it on and sends "b".
                isChecked = activity.enableSwitch.isChecked();
                activity.enableSwitch.setChecked(!isChecked);
                FridayUtils.sendEvent2("6601", "660", null, isChecked ? "a" : "b");
                return;
            case 1:
                activity = this.activity;
                isChecked = activity.enableSwitch.isChecked();
                FridayUtils.sendEvent2("6601", "660", null, !isChecked ? "a" : "b");
                return;
            case 2:
                Logger.info("Friday_VoiceNotificationActivity", "mIgnoreEnablePanel.onClick");
                activity = this.activity;
                isChecked = activity.lockScreenSwitch.isChecked();
                activity.lockScreenSwitch.setChecked(!isChecked);
                FridayUtils.sendEvent2("6650", "660", null, isChecked ? "a" : "b");
                return;
            default:
                activity = this.activity;
                isChecked = activity.lockScreenSwitch.isChecked();
                FridayUtils.sendEvent2("6650", "660", null, !isChecked ? "a" : "b");
        }
    }
}
