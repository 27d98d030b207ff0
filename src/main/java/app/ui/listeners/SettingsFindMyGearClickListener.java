/*
 * Handles the Find My Gear controls by action code. Code 0 starts or stops the search, 1 toggles
 * the left earbud mute, and any other code toggles the right. A mute toggle stores the new state
 * in the activity, pushes it with sendMuteStatus, logs an analytics event, and swaps the icon,
 * button icon and label. Starting is refused with a message when the wearing state equals
 * "both_wearing" or a call is active. The wearing state comes from the remote service's
 * getSerialNumber result when a service is set, and from the wearing-detection preference
 * otherwise.
 */
package app.ui.listeners;

import android.os.RemoteException;
import android.view.View;

import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.friday.util3.FridayUtils;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsFindMyGearActivity;
import com.samsung.accessory.fridaymgr.R;

public final class SettingsFindMyGearClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsFindMyGearActivity activity;

    public SettingsFindMyGearClickListener(SettingsFindMyGearActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            default: {
                AnalyticsLogger.i("Friday_SettingsFindMyGearActivity", "onClick mFindMyGearMuteRightLayout");
                int rightMuteState = activity.rightMuteStatus;
                // Only states 0 and 1 react to a click. State 0 moves to activity.muteStateOn and
                // state 1 returns to 0. Any other value leaves the click without effect.
                if (rightMuteState != 0) {
                    if (rightMuteState == 1) {
                        activity.rightMuteStatus = 0;
                        activity.sendMuteStatus();
                        // The right branch sends event id 3052 with detail "b" for the change to 0
                        // and "a" for the change away from 0.
                        FridayUtils.sendEvent2("3052", "311", null, "b");
                        activity.rightMuteIcon.setImageResource(R.drawable.ic_mute_on_earbud);
                        activity.rightMuteButtonIcon.setImageResource(R.drawable.btn_mute_on_earbud);
                        activity.rightMuteText.setText(R.string.str_friday_on_txt);
                    }
                } else {
                    // The new state is activity.muteStateOn, not a literal. If it equals 1, the
                    // next click returns to 0; any other value makes later clicks do nothing.
                    activity.rightMuteStatus = activity.muteStateOn;
                    activity.sendMuteStatus();
                    FridayUtils.sendEvent2("3052", "311", null, "a");
                    activity.rightMuteIcon.setImageResource(R.drawable.ic_mute_off_earbud);
                    activity.rightMuteButtonIcon.setImageResource(R.drawable.btn_mute_off_earbud);
                    activity.rightMuteText.setText(R.string.str_friday_off_txt);
                }
                break;
            }
            case 1: {
                AnalyticsLogger.i("Friday_SettingsFindMyGearActivity", "onClick mFindMyGearMuteLeftLayout");
                int leftMuteState = activity.leftMuteStatus;
                // Mirrors the right-earbud branch using the left fields and event id 3051: state 0
                // moves to muteStateOn, state 1 moves to 0, and other values ignore the click.
                if (leftMuteState != 0) {
                    if (leftMuteState == 1) {
                        activity.leftMuteStatus = 0;
                        activity.sendMuteStatus();
                        FridayUtils.sendEvent2("3051", "311", null, "b");
                        activity.leftMuteIcon.setImageResource(R.drawable.ic_mute_on_earbud);
                        activity.leftMuteButtonIcon.setImageResource(R.drawable.btn_mute_on_earbud);
                        activity.leftMuteText.setText(R.string.str_friday_on_txt);
                    }
                } else {
                    activity.leftMuteStatus = activity.muteStateOn;
                    activity.sendMuteStatus();
                    FridayUtils.sendEvent2("3051", "311", null, "a");
                    activity.leftMuteIcon.setImageResource(R.drawable.ic_mute_off_earbud);
                    activity.leftMuteButtonIcon.setImageResource(R.drawable.btn_mute_off_earbud);
                    activity.leftMuteText.setText(R.string.str_friday_off_txt);
                }
                break;
            }
            case 0: {
                int findState = activity.findStatus;
                // findStatus 0 tries to start the search, 1 stops it, and any other value ignores
                // the click.
                if (findState != 0) {
                    if (findState == 1) {
                        FridayUtils.sendEvent2("3050", "311", null, null);
                        // All pending callbacks and messages on the activity's handler are cleared
                        // before stopping, so no queued step runs after the search ends.
                        activity.handler.removeCallbacksAndMessages(null);
                        SettingsFindMyGearActivity.stopFindMyGear(activity);
                    }
                } else {
                    FridayUtils.sendEvent2("3010", "310", null, null);
                    // Copying the field into a local keeps the null check and the remote calls on
                    // the same reference.
                    IBTRemoteService service = activity.remoteService;
                    if (service != null) {
                        try {
                            // Calling equalsIgnoreCase on the literal means a null result does not
                            // throw; it just falls through to the call check.
                            if ("both_wearing".equalsIgnoreCase(service.getSerialNumber())) {
                                FridayUtils.showStringResourceMessage(activity.hostActivity, R.string.find_my_earbuds_both_wearing);
                            } else if (Util.isCalling(activity.hostActivity)) {
                                FridayUtils.showStringResourceMessage(activity.hostActivity, R.string.find_my_earbuds_in_call);
                            } else {
                                SettingsFindMyGearActivity.startFindMyGear(activity);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else if (Util.getWearingDetectionPrefs(activity.hostActivity).equals("both_wearing")) {
                        FridayUtils.showStringResourceMessage(activity.hostActivity, R.string.find_my_earbuds_both_wearing);
                    } else if (Util.isCalling(activity.hostActivity)) {
                        FridayUtils.showStringResourceMessage(activity.hostActivity, R.string.find_my_earbuds_in_call);
                    } else {
                        SettingsFindMyGearActivity.startFindMyGear(activity);
                    }
                }
                break;
            }
        }
    }
}
