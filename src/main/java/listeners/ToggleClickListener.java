package listeners;

import android.view.View;

import com.samsung.accessory.fridaymgr.activity.settings.SettingsAmbientSoundActivity;

import app.friday.util3.FridayUtils;
import app.receiver.Logger;

/**
 * Clicks on the ambient sound screen. Kinds 0 and 2 are the rows: a row click flips its switch
 * (ambient sound, voice focus). Kinds 1 and 3 are the switches themselves: the switch flips on its
 * own, so only the analytics event is sent.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final SettingsAmbientSoundActivity fragment;
    public final int kind;

    public ToggleClickListener(SettingsAmbientSoundActivity fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Logger.debug("Friday_SettingsAmbientSoundActivity", "ambient row onClick()");
                this.fragment.ambientSwitch.setChecked(!this.fragment.ambientSwitch.isChecked());
                sendSwitchEvent("2321", this.fragment.ambientSwitch.isChecked());
                return;
            case 1:
                sendSwitchEvent("2321", this.fragment.ambientSwitch.isChecked());
                return;
            case 2:
                Logger.debug("Friday_SettingsAmbientSoundActivity", "voice focus row onClick()");
                this.fragment.voiceFocusSwitch.setChecked(!this.fragment.voiceFocusSwitch.isChecked());
                sendSwitchEvent("2326", this.fragment.voiceFocusSwitch.isChecked());
                return;
            default:
                sendSwitchEvent("2326", this.fragment.voiceFocusSwitch.isChecked());
                return;
        }
    }

    private static void sendSwitchEvent(String eventId, boolean on) {
        FridayUtils.sendEvent2(eventId, "261", Long.valueOf(on ? 1L : 0L), null);
    }
}
