/*
 * Turns three service message codes into updates of the About screen's connection flag and row
 * enablement. It runs on the main looper, so the view calls happen on the UI thread whichever
 * thread posts the message, and it ignores any other code.
 */
package base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.accessory.fridaymgr.activity.settings.SettingsAboutGearActivity;

import app.receiver.Logger;

/**
 * Service events for the About earbuds screen (added to MainTabActivity's handlers): connection
 * changes (40977 connected, 40976 disconnected) and coupling changes (40986) redraw the enabled
 * state of the rows.
 */
public final class RemoteStateCallback extends Handler {
    public final SettingsAboutGearActivity fragment;

    public RemoteStateCallback(SettingsAboutGearActivity fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 40977:
                Logger.debug("Friday_SettingsAboutGearActivity", "CB_SPP_CONNECTED");
                this.fragment.remoteConnected = true;
                this.fragment.setAboutGearUIEnable(true);
                return;
            case 40976:
                Logger.debug("Friday_SettingsAboutGearActivity", "CB_SPP_NONE");
                this.fragment.remoteConnected = false;
                this.fragment.setAboutGearUIEnable(false);
                return;
            case 40986:
                Logger.debug("Friday_SettingsAboutGearActivity", "CB_CHANGE_COUPLED_STATUS");
                // A coupling change does not alter the connection flag: the rows are enabled only
                // if the last connect or disconnect message left remoteConnected true.
                this.fragment.setAboutGearUIEnable(this.fragment.remoteConnected);
                return;
            default:
                return;
        }
    }
}
