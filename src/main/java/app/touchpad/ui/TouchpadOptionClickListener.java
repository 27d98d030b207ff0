/*
 * Handles four kinds of click on the touchpad settings screen, picked by kind. Kind 0 forwards a
 * row click to the switch, and kind 1 reacts to the switch. Kind 2 and any other kind open the
 * option popup for position 0 or 1, logged as left and right.
 */
package app.touchpad.ui;

import android.view.View;

import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;

import app.friday.util3.FridayUtils;
import app.receiver.Logger;

public final class TouchpadOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsTouchpadActivity activity;

    public TouchpadOptionClickListener(SettingsTouchpadActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // performClick runs the switch's own click handling, so it toggles and runs the
                // switch's click listener.
                activity.touchpadSwitch.performClick();
                break;
            case 1:
                boolean isChecked = activity.touchpadSwitch.isChecked();
                Logger.logBoolean("switch button on clicked : isChecked:: ", isChecked, "Friday_SettingsTouchpadActivity");
                // Unchecked sends detail a; checked sends b.
                String detail = !isChecked ? "a" : "b";
                FridayUtils.sendEvent2("2316", "260", null, detail);
                // The option rows follow the lock state.
                activity.refreshView();
                break;
            case 2:
                FridayUtils.sendEvent2("2317", "260", null, null);
                Logger.log("Friday_SettingsTouchpadActivity", "Left option clicked.");
                // The last argument picks the popup's side: 0 here and 1 in the default branch.
                SettingsTouchpadActivity.showOptionPopup(activity, view, 0);
                break;
            default:
                FridayUtils.sendEvent2("2318", "260", null, null);
                Logger.log("Friday_SettingsTouchpadActivity", "Right option clicked.");
                SettingsTouchpadActivity.showOptionPopup(activity, view, 1);
                break;
        }
    }
}
