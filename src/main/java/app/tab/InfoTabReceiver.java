/*
 * Receives broadcasts for the info tab fragment in one of two roles picked by mode. Mode 0 marks
 * the fragment disconnected when the disconnect-finished broadcast arrives and logs the exercise
 * earbud preference when the main device stops changing. Any other mode follows FOTA progress: it
 * redraws the cards on download, available and init, and on done it also shows the newly computed
 * FOTA status and clears the running flag.
 */
package app.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.stub.DebugLog;

import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;

public final class InfoTabReceiver extends BroadcastReceiver {
    // selects which of the fragment's receivers this instance acts as
    public final int mode;
    public final InfoTabFragment fragment;

    public InfoTabReceiver(InfoTabFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0: {
                // getAction() must be non-null in this mode, since it is dereferenced without a
                // check.
                boolean equals = intent.getAction().equals("com.sec.samsung.FINISH_DISCONNECTED_BT");
                InfoTabFragment fragment = this.fragment;
                if (equals) {
                    // This action is sent by MainTabHandler mode 1 when a disconnect times out
                    // while its pending dialog is still showing.
                    fragment.isConnected = false;
                } else if (intent.getAction()
                        .equals("com.samsung.accessory.friday.service.action_stop_change_main_device")) {
                    // The change-of-main-device action only logs the stored preference and changes
                    // no fragment state.
                    DebugLog.logWithPrefix(Util.getExerciseEarbudPrefs(fragment.appContext),
                            "onExerciseDeviceChanged : ", "Friday_InfoTabFragment");
                }
                return;
            }
            default: {
                String action = intent.getAction();
                // A null action is ignored, because a switch on a null String would throw.
                if (action != null) {
                    Logger.info("Friday_InfoTabFragment", "mFOTAResultBroadcastReceiver - action:".concat(action));
                    InfoTabFragment fragment = this.fragment;
                    switch (action) {
                        case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED":
                        case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE":
                        case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_INIT":
                            // These three actions only redraw the cards; the shown FOTA status is
                            // left unchanged.
                            fragment.refreshCards();
                            break;
                        case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DONE": {
                            // The status is recomputed from the FOTA manager using the activity
                            // and the fragment's firstFotaCheck flag, and is shown before the
                            // cards are redrawn.
                            int status = fragment.fotaManager.checkCurrentFOTAStatus2(fragment.activity, fragment.firstFotaCheck);
                            fragment.fotaCardController.showStatus(status);
                            fragment.refreshCards();
                            // Cleared only when the DONE action arrives.
                            fragment.fotaServiceRunning = false;
                            break;
                        }
                        default:
                            break;
                    }
                }
                return;
            }
        }
    }
}
