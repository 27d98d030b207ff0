/*
 * Handles the buttons of the update progress screen. Each click logs the activity's screen state
 * and sends an event pair through FridayUtils.sendEvent2, with ids chosen by whether the cancel
 * button is shown. It then posts a message to the activity's dialogListener handler.
 */
package fota;

import android.view.View;

import app.friday.util3.FridayUtils;
import app.receiver.Logger;

import com.samsung.accessory.fridaymgr.activity.fota.FOTAProgressActivity;

public final class FotaProgressClickListener implements android.view.View.OnClickListener {
    /**
     * 0 selects the later path, 1 the download path, and any other value the forced-install path.
     */
    public final int clickType;
    public final FOTAProgressActivity activity;

    public FotaProgressClickListener(FOTAProgressActivity activity, int i) {
        this.clickType = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.clickType) {
            case 0:
                FOTAProgressActivity activity = this.activity;
                Logger.log("Friday_FOTAProgressActivity", "Clicked Later Button - mFOTAProgressStatus: " + activity.screenState);
                // With the cancel button shown, the later click reports 7005/702; otherwise it
                // reports 7003/701.
                if (activity.isCancelButtonShown()) {
                    FridayUtils.sendEvent2("7005", "702", null, null);
                } else {
                    FridayUtils.sendEvent2("7003", "701", null, null);
                }
                // Message 1 is posted only by the later button; the other paths post 2.
                activity.dialogListener.sendEmptyMessage(1);
                return;
            case 1:
                FOTAProgressActivity activity2 = this.activity;
                Logger.log("Friday_FOTAProgressActivity", "Clicked Download Button - mFOTAProgressStatus: " + activity2.screenState);
                if (activity2.isCancelButtonShown()) {
                    FridayUtils.sendEvent2("7006", "702", null, null);
                } else {
                    FridayUtils.sendEvent2("7004", "701", null, null);
                }
                activity2.dialogListener.sendEmptyMessage(2);
                return;
            // Every other clickType acts like download, with the same event ids and message 2;
            // only the log text differs.
            default:
                FOTAProgressActivity activity3 = this.activity;
                Logger.log("Friday_FOTAProgressActivity", "Clicked mForcedFotaIntallButton Button - mFOTAProgressStatus: " + activity3.screenState);
                if (activity3.isCancelButtonShown()) {
                    FridayUtils.sendEvent2("7006", "702", null, null);
                } else {
                    FridayUtils.sendEvent2("7004", "701", null, null);
                }
                activity3.dialogListener.sendEmptyMessage(2);
                return;
        }
    }
}
