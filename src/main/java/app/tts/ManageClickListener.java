/*
 * Handles clicks on the manage screen's master switch, branching on the mode fixed at
 * construction. Mode 0 only reports an event whose letter is the opposite of the current switch
 * state. Any other mode reports the current state, flips the switch and stores the new state as 1
 * or 0 through FridayUtils.setStatusInt2.
 */
package app.tts;

import android.view.View;

import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationManageActivity;

import app.friday.util3.FridayUtils;

public final class ManageClickListener implements View.OnClickListener {
    public final int mode;
    public final VoiceNotificationManageActivity activity;

    public ManageClickListener(VoiceNotificationManageActivity activity, int mode) {
        this.mode       = mode;
        this.activity   = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                FridayUtils.sendEvent2("6602", "661", (Long) null, (this.activity.switchCompat.isChecked() ? "b" : "a"));
                break;
            default:
                FridayUtils.sendEvent2("6602", "661", (Long) null, (this.activity.switchCompat.isChecked() ? "a" : "b"));

                boolean isChecked = !this.activity.switchCompat.isChecked();
                if (this.activity.switchCompat != null) {
                    this.activity.switchCompat.setChecked(isChecked);
                    FridayUtils.setStatusInt2(isChecked ? 1 : 0, "6604");
                }
                break;
        }
    }
}
