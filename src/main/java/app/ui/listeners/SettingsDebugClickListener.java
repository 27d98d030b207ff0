package app.ui.listeners;

import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.activity.settings.SettingsDebugActivity;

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
                    activity.remoteService.requestCurrent();
                    activity.statusText = "Wait for 10 sec...";
                    ((TextView) activity.k().findViewById(2131230724)).setText(activity.statusText);
                    ((TextView) activity.k().findViewById(2131230724)).setTextColor(-16776961);
                    // Keep the button disabled until the delayed message re-enables it
                    activity.waitButton.setAlpha(0.4F);
                    activity.waitButton.setEnabled(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Posted outside the try, so message 3 still arrives 10 s later even when
                // requestCurrent throws and the button was never disabled.
                activity.handler.sendEmptyMessageDelayed(3, 10000L);
                break;
            case 0:
                try {
                    activity.remoteService.prepareTempConnect();
                    // If prepareTempConnect throws, tempConnect is skipped, but message 2 is still
                    // posted after 1.5 s.
                    activity.remoteService.tempConnect();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                activity.handler.sendEmptyMessageDelayed(2, 1500L);
                break;
        }
    }
}
