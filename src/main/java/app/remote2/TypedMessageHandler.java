/*
 * Routes Android Handler messages to one of several card, settings or update screen objects,
 * chosen by the integer kind fixed at construction. handleMessage first switches on kind and casts
 * target to the matching type, then switches on Message.what to update that object's connection
 * flag, cached remote service, views or stored preferences. Each instance therefore serves one
 * target, and the same what codes, such as those logged as CB_SPP_CONNECTED or
 * CB_CHANGE_COUPLED_STATUS, reach several kinds but drive different redraws in each. Kinds 0, 1
 * and 12 ignore every message, and any kind outside 0 to 12 drives a download progress dialog kept
 * in StubUtil.dialog.
 */
package app.remote2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.TextView;

import app.cards.EarbudCard;
import app.cards.EqualizerCard;
import app.cards.FirstSettingsMenuCard;
import app.cards.SecondSettingsMenuCard;
import app.cards.TipOobeCard;
import fota.FOTAMainManager;
import app.receiver.Logger;
import logging.LogFormat;
import app.friday.util3.FridayUtils;
import app.update.StubUtil;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.fota.FOTAProgressActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAmbientSoundActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsDebugActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsFindMyGearActivity;
import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;
import com.samsung.accessory.fridaymgr.R;

/**
 * Handler shared by several managers, cards and screens; {@code kind} selects
 * which type {@code target} has and which messages are handled.
 */
public final class TypedMessageHandler extends Handler {
    public final int kind;   // selects the target type and message set
    public final Object target; // object the messages act on

    /**
     * Both values are final, so a handler cannot be pointed at another target later; a target of
     * the wrong type is not detected here but throws ClassCastException when handleMessage casts
     * it for its kind.
     */
    public TypedMessageHandler(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs on the thread of the Looper this Handler is bound to, which is where all the view
     * updates below take place; unknown what values fall to a default that returns without doing
     * anything.
     */
    @Override
    public final void handleMessage(final Message p2) {
        // Dispatch on kind comes first because each kind casts target to a different class; the
        // cast sits inside its own case so only that kind's code depends on it.
        switch (kind) {
            case 0: // device log transfer: service.DeviceLogManager's own handler (mHandler) does this; nothing makes kind 0
            case 1: { // FOTA transfer: spp.FOTATransferManager's own timeout handler does this; nothing makes kind 1
                return;
            }
            case 2: { // earbud card
                final int what = p2.what;
                final EarbudCard t = (EarbudCard) target;
                switch (what) {
                    // Caches the remote service held by the MainTabActivity singleton only when
                    // that activity exists and the card has none yet, so an already set service is
                    // never replaced and a missing activity leaves the field null until a later
                    // 28676 message.
                    case 28676: {
                        Logger.log("Friday_EarbudCard", "mCMHandler HANDLER_UPDATE_REMOTE_SERVICE(28676)");
                        if (com.samsung.accessory.fridaymgr.activity.MainTabActivity.getInstance() != null && t.remoteService == null) {
                            Logger.log("Friday_EarbudCard", "load remoteservice");
                            t.remoteService = com.samsung.accessory.fridaymgr.activity.MainTabActivity.getInstance().remoteService;
                            Logger.log("Friday_EarbudCard", "load remoteservice = " + t.remoteService);
                            return;
                        }
                        return;
                    }
                    // Battery level updates redraw only the battery icon, not the rest of the
                    // card.
                    case 40964: {
                        Logger.log("Friday_EarbudCard", "CB_BATT_LV(40964)");
                        t.updateBatteryIcon();
                        return;
                    }
                    // The flag is stored before the redraw so that later 40984 or 40986 messages,
                    // which branch on connected, pick the matching look; 40977 mirrors this with
                    // true and setConnected2.
                    case 40976: {
                        Logger.log("Friday_EarbudCard", "CB_SPP_NONE(40976)");
                        t.connected = false;
                        t.setDisconnected2();
                        t.updateUI(t.context, t.cardHolder);
                        return;
                    }
                    case 40977: {
                        Logger.log("Friday_EarbudCard", "CB_SPP_CONNECTED(40977)");
                        t.connected = true;
                        t.setConnected2();
                        t.updateUI(t.context, t.cardHolder);
                        return;
                    }
                    // Wearing and coupling changes never alter connected; they only repaint with
                    // the connected or disconnected look that matches the last SPP state received.
                    case 40984: {
                        Logger.log("Friday_EarbudCard", "CB_WEARING_DETECTION(40984)");
                        if (t.connected) {
                            t.setConnected2();
                            return;
                        }
                        t.setDisconnected2();
                        return;
                    }
                    case 40986: {
                        Logger.log("Friday_EarbudCard", "CB_CHANGE_COUPLED_STATUS(40986)");
                        if (t.connected) {
                            t.setConnected2();
                            return;
                        }
                        t.setDisconnected2();
                        return;
                    }
                    // A touchpad lock change triggers a full updateUI rather than only the
                    // connection look.
                    case 40991: {
                        Logger.log("Friday_EarbudCard", "mCMHandler CB_LOCK_TOUCHPAD_STATUS");
                        t.updateUI(t.context, t.cardHolder);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            case 3: { // equalizer card
                final int what = p2.what;
                final EqualizerCard t = (EqualizerCard) target;
                switch (what) {
                    case 28676: {
                        Logger.log("Friday_EqualizerCard", "mCMHandler HANDLER_UPDATE_REMOTE_SERVICE(28676)");
                        if (com.samsung.accessory.fridaymgr.activity.MainTabActivity.getInstance() != null && t.remoteService == null) {
                            Logger.log("Friday_EqualizerCard", "load remoteservice");
                            t.remoteService = com.samsung.accessory.fridaymgr.activity.MainTabActivity.getInstance().remoteService;
                            Logger.log("Friday_EqualizerCard", "load remoteservice = " + t.remoteService);
                            return;
                        }
                        return;
                    }
                    // The equalizer card has no separate connected look: connection and coupling
                    // messages all end in updateUI, and 40986 redraws without changing connected.
                    case 40976: {
                        Logger.log("Friday_EqualizerCard", "CB_SPP_NONE(40976)");
                        t.connected = false;
                        t.updateUI(t.context, t.cardHolder);
                        return;
                    }
                    case 40977: {
                        Logger.log("Friday_EqualizerCard", "CB_SPP_CONNECTED(40977)");
                        t.connected = true;
                        t.updateUI(t.context, t.cardHolder);
                        return;
                    }
                    case 40986: {
                        Logger.log("Friday_EqualizerCard", "CB_CHANGE_COUPLED_STATUS");
                        t.updateUI(t.context, t.cardHolder);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            case 4: { // first settings menu card
                final int what = p2.what;
                final FirstSettingsMenuCard t = (FirstSettingsMenuCard) target;
                switch (what) {
                    case 28676: {
                        Logger.log("Friday_FirstSettingsMenuCard", "mCMHandler HANDLER_UPDATE_REMOTE_SERVICE(28676)");
                        if (com.samsung.accessory.fridaymgr.activity.MainTabActivity.getInstance() != null && t.remoteService == null) {
                            Logger.log("Friday_FirstSettingsMenuCard", "load remoteservice");
                            t.remoteService = com.samsung.accessory.fridaymgr.activity.MainTabActivity.getInstance().remoteService;
                            Logger.log("Friday_FirstSettingsMenuCard", "load remoteservice = " + t.remoteService);
                            return;
                        }
                        return;
                    }
                    case 40976: {
                        Logger.log("Friday_FirstSettingsMenuCard", "CB_SPP_NONE(40976)");
                        t.connected = false;
                        t.updateUI(t.context, t.cardHolder);
                        return;
                    }
                    case 40977: {
                        Logger.log("Friday_FirstSettingsMenuCard", "CB_SPP_CONNECTED(40977)");
                        t.connected = true;
                        t.updateUI(t.context, t.cardHolder);
                        return;
                    }
                    // Wearing detection is ignored entirely when the device software is higher
                    // than the given version string; on lower software it refreshes the card only
                    // while connected.
                    case 40984: {
                        if (Util.isHigherDeviceSWVersionThan(t.context, "R170XXU0ASC2")) {
                            return;
                        }
                        Logger.log("Friday_FirstSettingsMenuCard", "CB_WEARING_DETECTION");
                        if (t.connected) {
                            t.refreshConnectionState();
                            return;
                        }
                        return;
                    }
                    // Debug, call state and ambient wearing messages share one rule: refresh the
                    // connection state while connected, otherwise do nothing.
                    case 40985: {
                        Logger.log("Friday_FirstSettingsMenuCard", "CB_DEBUG_STATUS");
                        if (t.connected) {
                            t.refreshConnectionState();
                            return;
                        }
                        return;
                    }
                    // A coupling change redraws through setConnected3 only while connected, so the
                    // disabled look stays while disconnected.
                    case 40986: {
                        Logger.log("Friday_FirstSettingsMenuCard", "CB_CHANGE_COUPLED_STATUS(40986)");
                        if (t.connected) {
                            t.setConnected3();
                        }
                        return;
                    }
                    // Both what codes are handled as the call state message; arg1 carries the
                    // state but is only logged here, since the refresh does not depend on it.
                    case 40990:
                    case 663586: {
                        LogFormat.logAppended(new StringBuilder("CB_CALL_STATE : "), p2.arg1, "Friday_FirstSettingsMenuCard");
                        if (t.connected) {
                            t.refreshConnectionState();
                            return;
                        }
                        return;
                    }
                    case 40993: {
                        Logger.log("Friday_FirstSettingsMenuCard", "CB_AMBIENT_WEARING_DETECTION");
                        if (t.connected) {
                            t.refreshConnectionState();
                            return;
                        }
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            case 5: { // second settings menu card
                final int what = p2.what;
                final SecondSettingsMenuCard t = (SecondSettingsMenuCard) target;
                switch (what) {
                    // t.getClass() has no visible effect except throwing NullPointerException when
                    // target is null, so a disconnect only logs and leaves the card's visibility
                    // as it was.
                    case 40976: {
                        Logger.log("Friday_SecondSettingsMenuCard", "CB_SPP_NONE(40976)");
                        t.getClass();
                        return;
                    }
                    case 40977: {
                        Logger.log("Friday_SecondSettingsMenuCard", "CB_SPP_CONNECTED(40977)");
                        t.getClass();
                        SecondSettingsMenuCard.updateConnectionVisibility(t);
                        return;
                    }
                    // Coupling changes reuse the same static visibility update as a connection,
                    // without checking any flag here.
                    case 40986: {
                        Logger.log("Friday_SecondSettingsMenuCard", "CB_CHANGE_COUPLED_STATUS(40986)");
                        SecondSettingsMenuCard.updateConnectionVisibility(t);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            case 6: { // tip card
                // Every message is logged with its what value before dispatch, including ones the
                // switch ignores.
                LogFormat.logAppended(new StringBuilder("Tip Card, mCMHandler, msg="), p2.what, "Friday_TipOobeCard");
                final int what = p2.what;
                final TipOobeCard t = (TipOobeCard) target;
                // Only 40977 does work: its case runs setConnectedTipCard and then falls out of
                // the switch to the shared return, while 40976 and all other codes return at once.
                switch (what) {
                    default: {
                        return;
                    }
                    case 40976: {
                        t.getClass();
                        return;
                    }
                    case 40977: {
                        t.getClass();
                        t.setConnectedTipCard();
                    }
                }
                return;
            }
            case 7: { // FOTA progress screen
                final int what = p2.what;
                final FOTAProgressActivity t = (FOTAProgressActivity) target;
                // what 1 is the cancel path: it always finishes the activity, and only when
                // screenState is 2 does it first deal with the stored later-button count.
                notCancel: {
                    if (what != 1) {
                        break notCancel;
                    }
                    if (t.screenState == 2) {
                        final int laterButtonClickCount2 = Util.getLaterButtonClickCount();
                        LogFormat.logWithLabel(laterButtonClickCount2, "current laterButtonClickCount: ", "Friday_FOTAProgressActivity");
                        // Three or more earlier presses reset the FOTA process and mark it as
                        // closed on purpose; fewer postpone it, return result code 102 to the
                        // caller and add one to the count. A stored count of 2 takes the postpone
                        // branch and is saved as 3, so the next cancel in this state reads 3 and
                        // resets instead.
                        if (laterButtonClickCount2 >= 3) {
                            Logger.log("Friday_FOTAProgressActivity", "Cancel button is clicked!!");
                            FOTAMainManager.getInstance().getClass();
                            FOTAMainManager.initializeFOTAProcess();
                            Util.setFOTAProcessIsIntentionallyClosed(true);
                        }
                        else {
                            t.fotaManager.showSelectedNotification(57349);
                            t.activity.setResult(102, new Intent());
                            Util.setLaterButtonClickCount(laterButtonClickCount2 + 1);
                            Util.setFOTAStatus(57349);
                        }
                    }
                    // Reached for every what 1 message, whether or not screenState was 2.
                    t.activity.finish();
                    return;
                }
                // what 2 depends on screenState: 0 shows the status returned by checkDeviceStatus,
                // 2 checks the battery before starting the copy, and any other state ignores it.
                if (what == 2) {
                    if (t.screenState == 0) {
                        t.dialogHelper.showStatus(t.checkDeviceStatus());
                        return;
                    }
                    if (t.screenState == 2) {
                        t.checkBatteryAndStartCopy();
                    }
                }
                return;
            }
            case 8: { // ambient sound settings
                final SettingsAmbientSoundActivity t = (SettingsAmbientSoundActivity) target;
                // Every message is dropped once the fragment has no activity, so the getActivity
                // calls below run only while one is attached.
                if (t.getActivity() == null) {
                    return;
                }
                switch (p2.what) {
                    case 40984: {
                        // Skipped when the device software is higher than the given version
                        // string, matching the same check in the first settings menu card.
                        if (Util.isHigherDeviceSWVersionThan(t.getActivity(), "R170XXU0ASC2")) {
                            return;
                        }
                        Logger.log("Friday_SettingsAmbientSoundActivity", "mCMHandler CB_WEARING_DETECTION");
                        // The getSerialNumber result from the remote service is compared with
                        // both_wearing; any other value ends the settings and closes the activity.
                        // A null remoteService or a null result throws NullPointerException, which
                        // is caught, so the screen then stays open.
                        try {
                            if (!t.remoteService.getSerialNumber().equals("both_wearing")) {
                                Logger.log("Friday_SettingsAmbientSoundActivity", "finished by CB_WEARING_DETECTION");
                                t.finishSettings();
                                t.getActivity().finish();
                                return;
                            }
                            return;
                        }
                        catch (RemoteException p3) {
                            p3.printStackTrace();
                            return;
                        }
                        catch (NullPointerException p4) {
                            p4.printStackTrace();
                            return;
                        }
                    }
                    case 40990:
                    case 663586: {
                        Logger.log("Friday_SettingsAmbientSoundActivity", "CB_CALL_STATE : " + p2.arg1);
                        // With an MR version of 2 or more, any call state ends the settings but
                        // leaves the activity open; below 2, only arg1 equal to 1 closes the
                        // activity, and finishSettings is not called.
                        if (Util.getVersionOfMR(t.getActivity()) >= 2) {
                            t.finishSettings();
                            return;
                        }
                        if (p2.arg1 == 1) {
                            t.getActivity().finish();
                            return;
                        }
                        return;
                    }
                    case 40993: {
                        Logger.log("Friday_SettingsAmbientSoundActivity", "mCMHandler CB_AMBIENT_WEARING_DETECTION");
                        // Unlike 40984, this reads the stored ambient wearing preference instead
                        // of asking the remote service, and it has no software version check.
                        if (!Util.getAmbientWearingDetectionPrefs(t.getActivity()).equals("both_wearing")) {
                            Logger.log("Friday_SettingsAmbientSoundActivity", "finished by CB_AMBIENT_WEARING_DETECTION");
                            t.finishSettings();
                            t.getActivity().finish();
                            return;
                        }
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            case 9: { // debug settings
                final SettingsDebugActivity t = (SettingsDebugActivity) target;
                // A what of 1 only re-enables the self-test button. A what of 2 shows the
                // debug data without touching the button, and a what of 3 shows the self-test
                // result and re-enables the button.
                otherMessage: {
                    // Codes other than 1 and 2 leave the labeled block; codes 1 and 2 return
                    // inside it and never reach the what 3 check below.
                    if (p2.what != 1) {
                        if (p2.what != 2) {
                            break otherMessage;
                        }
                        // On RemoteException the label is still set, showing the previous
                        // dataStatus, so the text is refreshed either way; -1 as an ARGB int is
                        // opaque white.
                        try {
                            t.dataStatus = t.remoteService.getAddressString();
                            ((TextView)t.getActivity().findViewById(R.id.debug_data_text)).setText((CharSequence)t.dataStatus);
                            ((TextView)t.getActivity().findViewById(R.id.debug_data_text)).setTextColor(-1);
                            return;
                        }
                        catch (RemoteException p5) {
                            p5.printStackTrace();
                            ((TextView)t.getActivity().findViewById(R.id.debug_data_text)).setText((CharSequence)t.dataStatus);
                            ((TextView)t.getActivity().findViewById(R.id.debug_data_text)).setTextColor(-1);
                            return;
                        }
                    }
                    t.selfTestButton.setAlpha(1.0f);
                    t.selfTestButton.setEnabled(true);
                    return;
                }
                // Any code other than 1, 2 or 3 is ignored.
                if (p2.what != 3) {
                    return;
                }
                // A failed RSSI query keeps the previous dataStatus, which is then shown and the
                // button re-enabled just as on success.
                try {
                    t.dataStatus = t.remoteService.getRssi();
                }
                catch (RemoteException p6) {
                    p6.printStackTrace();
                }
                ((TextView)t.getActivity().findViewById(R.id.debug_data_text)).setText((CharSequence)t.dataStatus);
                ((TextView)t.getActivity().findViewById(R.id.debug_data_text)).setTextColor(-1);
                t.selfTestButton.setAlpha(1.0f);
                t.selfTestButton.setEnabled(true);
                return;
            }
            case 10: { // find my gear settings
                LogFormat.logAppended(new StringBuilder("Find My Gear, mCMHandler, msg = "), p2.what, "Friday_SettingsFindMyGearActivity");
                final int what = p2.what;
                final SettingsFindMyGearActivity t = (SettingsFindMyGearActivity) target;
                switch (what) {
                    case 28676: {
                        Logger.log("Friday_SettingsFindMyGearActivity", "mCMHandler HANDLER_UPDATE_REMOTE_SERVICE");
                        if (com.samsung.accessory.fridaymgr.activity.MainTabActivity.getInstance() != null && t.remoteService == null) {
                            Logger.log("Friday_SettingsFindMyGearActivity", "load remoteservice");
                            t.remoteService = com.samsung.accessory.fridaymgr.activity.MainTabActivity.getInstance().remoteService;
                            Logger.log("Friday_SettingsFindMyGearActivity", "load remoteservice = " + t.remoteService);
                            return;
                        }
                        return;
                    }
                    // Disconnect clears both mute states to 0 and shows a toast. If the remote
                    // service binding is still up, the earbud view is redrawn as disconnected and
                    // a running find is drawn as stopped; otherwise only findStatus is reset to 0,
                    // with no redraw.
                    case 40976: {
                        t.isRemoteConnected = false;
                        t.leftMuteStatus = 0;
                        t.rightMuteStatus = 0;
                        FridayUtils.showStringResourceToast((androidx.appcompat.app.AppCompatActivity) t.hostActivity, R.string.find_my_earbuds_disconnected);
                        if (t.isRemoteServiceConnected()) {
                            t.updateDisconnectedEarbud();
                            if (t.findStatus == t.findingState) {
                                t.drawStopFindMyGear();
                                return;
                            }
                            return;
                        }
                        else {
                            t.findStatus = 0;
                            return;
                        }
                    }
                    case 40977: {
                        // Connect also zeroes the mute states before redrawing, so the card starts
                        // unmuted until a 40988 message supplies new values.
                        t.isRemoteConnected = true;
                        t.leftMuteStatus = 0;
                        t.rightMuteStatus = 0;
                        t.updateConnectedEarbudCard();
                        return;
                    }
                    case 40964: {
                        t.updateBatteryIcon();
                        return;
                    }
                    case 40986: {
                        t.updateConnectedEarbudCard();
                        return;
                    }
                    // Mute updates matter only while a find is running. Values come from
                    // getSignalStrength and getState of the remote service when it is set, or from
                    // shared preferences otherwise; a RemoteException keeps the previous values,
                    // and updateMuteEarbud redraws in all these cases.
                    case 40988: {
                        if (t.findStatus == t.findingState) {
                            if (t.remoteService != null) {
                                try {
                                    t.leftMuteStatus = t.remoteService.getSignalStrength();
                                    t.rightMuteStatus = t.remoteService.getState();
                                }
                                catch (RemoteException p7) {
                                    p7.printStackTrace();
                                }
                            }
                            else {
                                // The fallback reads preference_settings with MODE_MULTI_PROCESS,
                                // and each side defaults to 0 when its key is absent.
                                final Context hostActivity = t.hostActivity;
                                // read but not used
                                final int leftMute = hostActivity.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS)
                                        .getInt("preference_settings.left_earbud_mute", 0);
                                LogFormat.logWithLabel(leftMute, "getLeftMuteState(): ", "Friday_Util");
                                t.leftMuteStatus = leftMute;
                                final int rightMute = t.hostActivity.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS)
                                        .getInt("preference_settings.right_earbud_mute", 0);
                                LogFormat.logWithLabel(rightMute, "getRightMuteState(): ", "Friday_Util");
                                t.rightMuteStatus = rightMute;
                            }
                            t.updateMuteEarbud();
                            return;
                        }
                        return;
                    }
                    case 40989: {
                        // Passing null to removeCallbacksAndMessages clears every pending callback
                        // and message on the activity's own handler before the stop is drawn, so
                        // nothing already queued there runs afterwards.
                        t.handler.removeCallbacksAndMessages(null);
                        if (t.findStatus == t.findingState) {
                            t.drawStopFindMyGear();
                            return;
                        }
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            case 11: { // touchpad settings
                LogFormat.logAppended(new StringBuilder("Friday_SettingsTouchpadActivity, mCMHandler, msg="), p2.what, "Friday_SettingsTouchpadActivity");
                final int what = p2.what;
                final SettingsTouchpadActivity t = (SettingsTouchpadActivity) target;
                // Only 40986 and 40991 act. A lock message sets touchpadLocked to true and sets
                // the switch from the stored touchpad-enable preference rather than from the
                // message; a coupling change recomputes the touchpad state and refreshes the view.
                if (what != 40986) {
                    if (what == 40991) {
                        Logger.log("Friday_SettingsTouchpadActivity", "mCMHandler CB_LOCK_TOUCHPAD_STATUS");
                        t.touchpadLocked = true;
                        t.touchpadSwitch.setChecked(Util.getTouchpadEnablePrefs(t.context));
                        return;
                    }
                    return;
                }
                else {
                    Logger.log("Friday_SettingsTouchpadActivity", "mCMHandler CB_CHANGE_COUPLED_STATUS");
                    t.updateTouchpadState();
                    t.refreshView();
                    return;
                }
            }
            case 12: { // text to speech control: VoiceNotificationCore has its own; only app.tts.TtsCore (out of the build) makes kind 12
                return;
            }
            // Any kind outside 0 to 12 reaches this branch, where target must be an Activity; what
            // 1 shows the download progress dialog and what 2 dismisses it.
            default: { // download popup
                if (p2.what == 1) {
                    Logger.log("Friday_StubUtil", "<update> showPopupForDownload()");
                    // A dialog already stored in StubUtil.dialog is dismissed first, so a repeated
                    // what 1 does not leave two progress popups on screen.
                    if (StubUtil.dialog != null) {
                        StubUtil.dialog.dismiss();
                    }
                    final android.app.Dialog dialog = new android.app.Dialog((Context)(Activity)target);
                    try {
                        // The title is installing_app_update formatted with device_name; the
                        // dialog cannot be cancelled by touch or back, so it stays until a what 2
                        // message or the next what 1 dismisses it.
                        final String format = String.format(((Context)(Activity)target).getResources().getString(R.string.installing_app_update), ((Context)(Activity)target).getResources().getString(R.string.device_name));
                        final String string = ((Context)(Activity)target).getApplicationContext().getString(R.string.stub_download_progress_text);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.getWindow().requestFeature(1);
                        dialog.setContentView(R.layout.dialog_stub_download_progress);
                        ((TextView)dialog.findViewById(R.id.stub_download_title)).setText((CharSequence)format);
                        ((TextView)dialog.findViewById(R.id.stub_download_message)).setText((CharSequence)string);
                        dialog.show();
                        Logger.log("Friday_StubUtil", "so initiateProgressPopupWindow() is ok");
                    }
                    catch (Exception p8) {
                        // A failure during setup is only logged; the dialog is still stored below,
                        // so a later what 2 or what 1 can dismiss it.
                        Logger.log("Friday_StubUtil", "initiateProgressPopupWindow()- error - " + p8.toString());
                        p8.printStackTrace();
                    }
                    StubUtil.dialog = dialog;
                    return;
                }
                // Dismissing leaves StubUtil.dialog pointing at the dismissed dialog, so a later
                // what 1 dismisses it once more before building a new one.
                if (p2.what == 2 && StubUtil.dialog != null) {
                    StubUtil.dialog.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
