/*
 * Runs the About screen's dialog button actions on the main thread. Each instance is tied to one
 * activity and one fixed kind, and handleMessage acts on that kind alone.
 */
package listeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.samsung.accessory.fridaymgr.activity.settings.SettingsAboutGearActivity;

import app.receiver.Logger;

/**
 * Button handlers of the About earbuds dialogs (CustomDialog posts to them). Kind 0 closes the
 * battery-low dialog, 1 the failed-reset dialog, 2 confirms the reset (sends it and waits with a
 * progress dialog), 3 cancels the reset.
 */
public final class OnCancelListener extends Handler {
    public final SettingsAboutGearActivity fragment;
    public final int kind;

    public OnCancelListener(SettingsAboutGearActivity fragment, int kind) {
        // The main looper makes the dialog calls on the activity run on the UI thread, whichever
        // thread posts the message.
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message message) {
        // The Message's what, arg and obj fields are never read, so every message posted to one
        // instance triggers the same action.
        switch (this.kind) {
            case 0:
                this.fragment.dismissDialog(2);
                return;
            case 1:
                this.fragment.dismissDialog(4);
                return;
            case 2:
                // The confirm dialog is closed before the reset is tried, so it is gone before the
                // follow-up dialog is shown.
                this.fragment.dismissDialog(1);
                Logger.debug("Friday_SettingsAboutGearActivity", "reset earbuds confirmed");
                // With no bound service the reset cannot be sent, so the failure dialog is shown
                // at once.
                if (this.fragment.remoteService == null) {
                    SettingsAboutGearActivity.showFailedResetDialog(this.fragment);
                    return;
                }
                try {
                    this.fragment.remoteService.resetConnection();
                    // The progress dialog is shown only when resetConnection returns without a
                    // RemoteException; a failed call shows the failure dialog instead.
                    SettingsAboutGearActivity.showProgressDialog(this.fragment);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    SettingsAboutGearActivity.showFailedResetDialog(this.fragment);
                }
                return;
            default:
                // Kind 3 and any other kind above 2 dismiss dialog 1 and send nothing.
                this.fragment.dismissDialog(1);
                return;
        }
    }
}
