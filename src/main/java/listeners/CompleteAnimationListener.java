package listeners;

import com.samsung.accessory.fridaymgr.activity.settings.SettingsAboutGearActivity;

import app.receiver.Logger;

/**
 * Timed steps of the About earbuds screen. Kind 0 is the 30 s reset timeout: the earbuds never
 * answered, so the progress dialog goes and the failure dialog comes. Kind 1 is the 50 ms re-check
 * of the connection after resume.
 */
public final class CompleteAnimationListener implements Runnable {
    public final SettingsAboutGearActivity fragment;
    public final int kind;

    public CompleteAnimationListener(SettingsAboutGearActivity fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            Logger.debug("Friday_SettingsAboutGearActivity", "reset timeout");
            SettingsAboutGearActivity.dismissProgressDialog(this.fragment);
            if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                SettingsAboutGearActivity.showFailedResetDialog(this.fragment);
            }
            return;
        }
        this.fragment.remoteConnected = this.fragment.isRemoteServiceConnected();
        this.fragment.setAboutGearUIEnable(this.fragment.remoteConnected);
    }
}
