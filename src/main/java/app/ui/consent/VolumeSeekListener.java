/*
 * Seek bar listener for two screens, selected by kind. Kind 0 drives the widget transparency
 * preview in WidgetConfigActivity and only changes the in-memory settings; nothing is persisted
 * until that activity saves. Any other kind sets the ambient sound level in
 * SettingsAmbientSoundActivity by sending each progress change to the remote service and then
 * storing it in preferences. That kind also logs touch start and stop and sends an event through
 * FridayUtils.sendEvent2 when the bar is released.
 */
package app.ui.consent;

import android.os.RemoteException;
import android.widget.SeekBar;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAmbientSoundActivity;

import app.friday.util3.FridayUtils;
import app.receiver.Logger;
import com.samsung.accessory.friday.utils.Util;
import app.util.consent.WidgetUtils;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final Object target;
    public final int mKind;

    public VolumeSeekListener(int kind, Object target)
    {
        mKind = kind;
        this.target = target;
    }

    private void onStartTouchNoop(SeekBar seekBar)
    {
    }

    private void onStopTouchNoop(SeekBar seekBar)
    {
    }

    public final void onProgressChanged(SeekBar seekBar, int i, boolean flag)
    {
        switch (mKind)
        {
            case 0:
                // Progress steps map to tens of percent: progress 7 gives alpha 70 and the label
                // "70%". WidgetConfigActivity sets the progress to alpha / 10, the inverse of this
                // mapping.
                int alpha = i * 10;
                WidgetConfigActivity activity = (WidgetConfigActivity) target;
                activity.widgetSettings.alpha = alpha;
                activity.volumeLabel.setText(String.format(activity.locale, "%d%%", alpha));
                activity.applyVolumeLevel(alpha);
                // The text shadow is recomputed on every change because it depends on whether the
                // current settings still count as the default colour.
                WidgetUtils.applyTextShadow(activity.getApplicationContext(), activity.previewContainer, WidgetUtils.isDefaultColor(activity.getApplicationContext(), activity.widgetSettings));
                return;
            default:
                SettingsAmbientSoundActivity settingsAmbientSoundActivity = (SettingsAmbientSoundActivity) target;
                settingsAmbientSoundActivity.getClass();
                Logger.log("Friday_SettingsAmbientSoundActivity", "setAmbientVolumeLevel() : " + i);
                IBTRemoteService service = settingsAmbientSoundActivity.remoteService;
                // With no bound service the change is dropped; it is neither sent nor saved.
                if (service != null) {
                    try {
                        service.setSupportedMode(i);
                        // The preference is written only after setSupportedMode returns, so a
                        // RemoteException skips the save and is only printed.
                        Util.setAmbientSoundVolumePrefs(settingsAmbientSoundActivity.requireContext(), i);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                return;
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar)
    {
        switch (mKind)
        {
            case 0:
                break;
            default:
                Logger.log("Friday_SettingsAmbientSoundActivity", "onStartTrackingTouch()");
                break;
        }
    }

    public final void onStopTrackingTouch(SeekBar seekBar)
    {
        switch (mKind)
        {
            case 0:
                break;
            default:
                Logger.log("Friday_SettingsAmbientSoundActivity", "onStopTrackingTouch()");
                // Fires only when the bar is released, so one event is sent per drag rather than
                // one per progress step.
                FridayUtils.sendEvent2("2323", "261", null, null);
                break;
        }
    }
}
