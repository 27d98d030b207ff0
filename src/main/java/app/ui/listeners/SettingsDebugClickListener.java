package app.ui.listeners;

import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.activity.settings.SettingsDebugActivity;
import com.samsung.accessory.fridaymgr.R;

/**
 * One listener serves the debug screen's buttons. Action 0 runs the temporary connect; every other
 * action code falls to the default branch.
 */
public final class SettingsDebugClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsDebugActivity activity;

    public SettingsDebugClickListener(SettingsDebugActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            default:
                try {
                    activity.remoteService.getProtocolVersion();
                    activity.dataStatus = "Wait for 10 sec...";
                    ((TextView) activity.requireActivity().findViewById(R.id.debug_data_text)).setText(activity.dataStatus);
                    ((TextView) activity.requireActivity().findViewById(R.id.debug_data_text)).setTextColor(-16776961);
                    // Keep the button disabled until the delayed message re-enables it
                    activity.selfTestButton.setAlpha(0.4F);
                    activity.selfTestButton.setEnabled(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Posted outside the try, so message 3 still arrives 10 s later even when
                // requestCurrent throws and the button was never disabled.
                activity.messageHandler.sendEmptyMessageDelayed(3, 10000L);
                break;
            case 0:
                try {
                    activity.remoteService.getProfileState();
                    // If prepareTempConnect throws, tempConnect is skipped, but message 2 is still
                    // posted after 1.5 s.
                    // The serial-number request (SPP 0x29) has no IBTRemoteService method; getProfileState asks for the debug data.
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                activity.messageHandler.sendEmptyMessageDelayed(2, 1500L);
                break;
        }
    }
}
