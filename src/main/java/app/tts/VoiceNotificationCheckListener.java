/*
 * Checked-change handler for the voice notification screen, with kind choosing the switch
 * behaviour. Kind 0 keeps the speak-caller-name setting in step when voice notification is turned
 * on or off, then applies the new state through the activity. Any other kind guards the
 * lock-screen switch: when isLockScreenNone reports true, turning it off is undone and a dialog is
 * shown instead; otherwise the switch state is stored, inverted, as the ignore-enable setting.
 */
package app.tts;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.stub.DebugLog;
import app.ui.CustomDialog;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationActivity;
import com.samsung.accessory.fridaymgr.R;

public final class VoiceNotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public final VoiceNotificationActivity activity;

    public VoiceNotificationCheckListener(VoiceNotificationActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VoiceNotificationActivity activity;

        switch (this.kind) {
            case 0:
                activity = this.activity;

                // Only a real change against the stored enable state touches the caller-name
                // setting; setVoiceNotificationEnabled below runs in both cases.
                if (Util.getVoiceNotifcationEnable(activity.context) != isChecked) {
                    boolean boolean1;
                    // Turning on restores caller-name speaking (value 1) only if the saved
                    // pre-incoming-call status is true; a missing value counts as true.
                    if (isChecked) {
                        SharedPreferences strings = activity.requireContext().getSharedPreferences("preference_voice_notification", Context.MODE_MULTI_PROCESS);
                        boolean1 = strings.getBoolean("preference_vn_pre_incomingcall_status", true);
                        DebugLog.logBoolean("getPreIncomingCallStatus(): ", boolean1, "Friday_Util");
                        if (boolean1) {
                            Util.setSpeakCallerName(1);
                        }
                    } else {
                        // Turning off first saves whether "com.android.incoming" has app
                        // notifications enabled, which a later turn-on reads back, then sets
                        // caller-name speaking to 0; commit writes synchronously before that call.
                        Context context = activity.requireContext();
                        boolean1 = Util.isAppNotificationEnabled(activity.requireContext(), "com.android.incoming");

                        AnalyticsLogger.debug("Friday_Util", "setPreIncomingCallStatus()" + boolean1);
                        SharedPreferences.Editor editor = context.getSharedPreferences("preference_voice_notification", Context.MODE_MULTI_PROCESS).edit();
                        editor.putBoolean("preference_vn_pre_incomingcall_status", boolean1);
                        editor.commit();
                        Util.setSpeakCallerName(0);
                    }
                }

                activity.setVoiceNotificationEnabled(isChecked);
                return;
            default:
                activity = this.activity;
                // Re-checking the switch undoes the user's change. Any dialog still showing is
                // dismissed before a new one replaces it in pendingDialog, and its confirm handler
                // (kind 0) dismisses it. The message uses the debug string when Logger.isEnabled
                // is true.
                if (activity.isLockScreenNone() && !isChecked) {
                    activity.lockScreenSwitch.setChecked(true);

                    Dialog dialog = activity.pendingDialog;
                    if (dialog != null && dialog.isShowing()) {
                        activity.pendingDialog.dismiss();
                    }

                    activity.pendingDialog = new CustomDialog(activity.requireContext(), 7);
                    activity.pendingDialog.title = activity.getResources().getString(R.string.lock_screen_dialog_title);

                    int resId = Logger.isEnabled() ? R.string.lock_screen_dialog_message_debug : R.string.lock_screen_dialog_message;
                    String desc = activity.getResources().getString(resId);

                    activity.pendingDialog.message = desc;
                    activity.pendingDialog.confirmHandler = new VoiceNotificationHandler(activity, 0);

                    activity.pendingDialog.show();
                } else {
                    AnalyticsLogger.debug("Friday_VoiceNotificationActivity",
                            "onClickIgnoreEnable" + isChecked);

                    // Stored inverted: a checked switch saves false for the ignore-enable setting.
                    Util.setVnIgnoreEnable(activity.context, !isChecked);
                }
        }
    }
}
