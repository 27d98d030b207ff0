/*
 * Handles a tap on either row of the caller-name popup opened by DetailClickListener. Option 0
 * turns the incoming-call repeat setting on and shows the announcement text, and any other option
 * turns it off and shows the off text. Each path first reports an event tagged with the package
 * name and a one-letter suffix, and ends by dismissing the popup it was given.
 */
package app.tts;

import android.view.View;
import android.widget.PopupWindow;

import com.samsung.accessory.fridaymgr.R;

import app.friday.util3.FridayUtils;
import com.samsung.accessory.friday.utils.Util;

public final class PopupToggleClickListener implements View.OnClickListener {
    public final int option;
    public final DetailClickListener parent;
    public final PopupWindow popup;

    public PopupToggleClickListener(DetailClickListener parent, PopupWindow popup, int option) {
        this.option = option;
        this.parent = parent;
        this.popup  = popup;
    }

    @Override
    public void onClick(View v) {
        switch (this.option) {
            case 0x0:
                FridayUtils.sendEvent2("6659", "670", (Long) null, this.parent.activity.packageName + ";b");

                this.parent.activity.permissionSummary.setText(R.string.gs_announcement_t);
                Util.setIncomingCallRepeat(this.parent.activity.requireActivity(), true);
                this.popup.dismiss();
                break;
            default:
                FridayUtils.sendEvent2("6659", "670", (Long) null, this.parent.activity.packageName + ";a");

                this.parent.activity.permissionSummary.setText(R.string.gs_announcement_off_t);
                Util.setIncomingCallRepeat(this.parent.activity.requireActivity(), false);
                this.popup.dismiss();
                break;
        }
    }
}
