package listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAboutGearActivity;

import app.receiver.Logger;

/**
 * Broadcasts for the About earbuds screen. Kind 0 takes the FOTA_UPDATE_* broadcasts and redraws
 * the update badge. Kind 1 takes the reset result: on success the earbuds are unpaired and the app
 * data wiped by the service, so every screen of the plug-in closes; on failure the failure dialog
 * is shown.
 */
public final class CompletePageRunnable extends BroadcastReceiver {
    public final SettingsAboutGearActivity fragment;
    public final int kind;

    public CompletePageRunnable(SettingsAboutGearActivity fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("Friday_SettingsAboutGearActivity", "onReceive : " + action);
        if (this.kind == 0) {
            if (this.fragment.fotaBadgeView != null) {
                this.fragment.updateFotaBadge();
            }
            return;
        }
        SettingsAboutGearActivity f = this.fragment;
        if (f.progressHandler != null) {
            f.progressHandler.removeCallbacks(f.progressTimeoutRunnable);
        }
        SettingsAboutGearActivity.dismissProgressDialog(f);
        if ("com.samsung.accessory.friday.service.action_success_reset_device".equals(action)) {
            f.progressState = 1;
            MainTabActivity main = MainTabActivity.getInstance();
            if (main != null) {
                main.finishAllActivities();
            }
            if (f.getActivity() != null) {
                f.getActivity().finish();
            }
        } else if ("com.samsung.accessory.friday.service.action_fail_reset_device".equals(action)) {
            f.progressState = 0;
            SettingsAboutGearActivity.showFailedResetDialog(f);
        }
    }
}
