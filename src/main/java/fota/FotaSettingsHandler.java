/*
 * Handler whose behaviour is fixed by the mode given at construction. Mode 0 refreshes the
 * activity's dialog state on message 1. Any other mode handles three connection callback codes by
 * refreshing the update indicator.
 */
package fota;

import android.os.Handler;
import android.os.Message;

import app.receiver.Logger;
import app.stub.DebugLog;

import com.samsung.accessory.fridaymgr.activity.fota.FOTASettingsActivity;

public final class FotaSettingsHandler extends Handler {
    public final int mode;
    public final FOTASettingsActivity activity;

    public FotaSettingsHandler(FOTASettingsActivity activity, int i) {
        // The no-argument Handler constructor binds to the constructing thread's Looper, so an
        // instance must be created on a thread that has one, such as the main thread.
        super();
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                // Other what values are ignored in mode 0; the state passed to updateState is read
                // from checkFotaStatus when the message arrives.
                if (message.what == 1) {
                    this.activity.fotaDialogHelper.updateState(this.activity.checkFotaStatus());
                    return;
                }
                return;
            default:
                DebugLog.logWithBuilder(new StringBuilder("mCMHandler, msg="), message.what, "Friday_FOTASettingsActivity");
                FOTASettingsActivity activity = this.activity;
                // A null getHost stops handling for every message, and the handler only logs.
                if (activity.getHost() != null) {
                    switch (message.what) {
                        // The three known codes lead to the same refresh; any other code is only
                        // logged.
                        case 40976:
                            Logger.log("Friday_FOTASettingsActivity", "mCMHandler CB_SPP_NONE");
                            activity.updateFotaIndicator();
                            return;
                        case 40977:
                            Logger.log("Friday_FOTASettingsActivity", "mCMHandler CB_SPP_CONNECTED");
                            activity.updateFotaIndicator();
                            return;
                        case 40986:
                            Logger.log("Friday_FOTASettingsActivity", "mCMHandler CB_CHANGE_COUPLED_STATUS");
                            activity.updateFotaIndicator();
                            return;
                        default:
                            Logger.log("Friday_FOTASettingsActivity", "unknown message");
                            return;
                    }
                }
                Logger.log("Friday_FOTASettingsActivity", "Activity is NULL");
                return;
        }
    }
}
