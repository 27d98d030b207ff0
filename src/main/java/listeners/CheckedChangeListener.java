package listeners;

import android.os.RemoteException;
import android.widget.CompoundButton;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAmbientSoundActivity;

import app.friday.util3.FridayUtils;
import app.receiver.Logger;

/**
 * Switch changes on the ambient sound screen. Kind 0 turns ambient sound on or off, kind 1 turns
 * voice focus on or off. A change made while the screen redraws from the device state
 * (stateFlag) is not sent back to the earbuds.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsAmbientSoundActivity fragment;
    public final int kind;

    public CheckedChangeListener(SettingsAmbientSoundActivity fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SettingsAmbientSoundActivity f = this.fragment;
        if (f.stateFlag || f.getActivity() == null) {
            return;
        }
        if (this.kind == 0) {
            Logger.debug("Friday_SettingsAmbientSoundActivity", "setAmbientSound() : " + isChecked);
            if (f.remoteService != null) {
                try {
                    f.remoteService.setEnabled(isChecked);
                    // The pref setter broadcasts the update, which refreshes the home card.
                    Util.setAmbientSoundEnablePrefs(f.getActivity(), isChecked);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.debug("Friday_SettingsAmbientSoundActivity", "remote service is null");
            }
            f.initAmbientSoundView();
            return;
        }
        Logger.debug("Friday_SettingsAmbientSoundActivity", "setVoiceFocus() : " + isChecked);
        int type = isChecked ? 1 : 0;
        if (f.remoteService != null) {
            try {
                f.remoteService.setAmbientType(type);
                Util.setAmbientSoundTypePrefs(f.getActivity(), type);
                FridayUtils.setStatusInt2(type, "2327");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("Friday_SettingsAmbientSoundActivity", "remote service is null");
        }
        f.initVoiceFocusView();
    }
}
