package listeners;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.fota.FOTASettingsActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAboutGearActivity;

import app.receiver.Logger;

/**
 * Rows of the About earbuds screen. Kind 0 opens the software update screen (result 100 comes
 * back to the fragment). Kind 1 starts a reset: nothing while disconnected, the battery-low
 * dialog when a connected earbud is under 30 %, else the confirm dialog.
 */
public final class ViewClickListener implements View.OnClickListener {
    public static final int MIN_RESET_BATTERY = 30;

    public final SettingsAboutGearActivity fragment;
    public final int kind;

    public ViewClickListener(SettingsAboutGearActivity fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            Intent intent = new Intent(this.fragment.requireActivity(), SecondFragmentActivity.class);
            intent.putExtra("class", FOTASettingsActivity.class.getName());
            this.fragment.startActivityForResult(intent, 100);
            return;
        }
        startReset(this.fragment);
    }

    /** Shared by the reset row and the reset button (DialogButtonListener kind 0). */
    public static void startReset(SettingsAboutGearActivity fragment) {
        fragment.remoteConnected = fragment.isRemoteServiceConnected();
        if (!fragment.remoteConnected) {
            Logger.debug("Friday_SettingsAboutGearActivity", "reset: not connected");
            return;
        }
        int left = -1;
        int right = -1;
        try {
            left = fragment.remoteService.getBondState();
            right = fragment.remoteService.getAppVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Logger.debug("Friday_SettingsAboutGearActivity", "reset: battery L " + left + " R " + right);
        // A side that is not connected reports a negative level and does not count.
        boolean low = (left >= 0 && left < MIN_RESET_BATTERY) || (right >= 0 && right < MIN_RESET_BATTERY);
        if (low) {
            SettingsAboutGearActivity.showBatteryLowDialog(fragment);
        } else {
            SettingsAboutGearActivity.showConfirmDialog(fragment);
        }
    }
}
