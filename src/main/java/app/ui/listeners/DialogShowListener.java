/*
 * When the dialog is shown, enables the held TextView only if the activity's isUpdateRequested
 * flag is set, and disables it otherwise, so the control starts in step with the current consent
 * state. Both switch branches do the same thing, and a null view leaves everything unchanged.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.activity.settings.SettingsLegalInformationActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int action;
    /**
     * The flag is read when the dialog is shown, not at construction, so changes made before the
     * dialog opens are picked up.
     */
    public final SettingsLegalInformationActivity activity;
    public final TextView view;

    public DialogShowListener(SettingsLegalInformationActivity activity, TextView view, int action) {
        this.action = action;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (action) {
            default:
                if (view == null)
                    break;
                else if (activity.isUpdateRequested)
                    view.setEnabled(true);
                else
                    view.setEnabled(false);
                break;
            case 0:
                if (view == null)
                    break;
                else if (activity.isUpdateRequested)
                    view.setEnabled(true);
                else
                    view.setEnabled(false);
                break;
        }
    }
}
