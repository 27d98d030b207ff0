/*
 * Closes a consent dialog when one of its buttons is clicked. Actions 0 and 1 cancel the dialog,
 * pass the activity's isUpdateRequested flag to Util.setDiagnosticLoggingInfo, and switch the
 * activity's toggle on when that flag is set. Any other action dismisses the dialog and calls
 * onConfirm on the host. The second constructor always sets action to 2.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.friday.utils.Util;
import app.host.DialogHost;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsLegalInformationActivity;

public final class ConsentDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;
    /**
     * Typed as Object because the two constructors store different host types, and onClick casts
     * it back according to action.
     */
    public final Object activity;

    public ConsentDialogClickListener(SettingsLegalInformationActivity activity, AlertDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog t = null;
        SettingsLegalInformationActivity t1 = null;
        // t and t1 are only assigned for actions 0 and 1, and only those branches of the next
        // switch read them.
        switch (action) {
            case 0:
            case 1:
                t = (AlertDialog) dialog;
                t1 = (SettingsLegalInformationActivity) this.activity;
                break;
        }
        switch (action) {
            case 0:
            case 1:
                t.cancel();
                Util.setDiagnosticLoggingInfo(t1.isUpdateRequested);
                if (t1.isUpdateRequested)
                    t1.toggleSwitch.setChecked(true);
                break;
            default:
                this.dialog.dismiss();
                ((DialogHost) this.activity).onConfirm();
                break;
        }
    }

    public ConsentDialogClickListener(android.app.AlertDialog dialog, DialogHost activity) {
        this.action = 2;
        this.dialog = dialog;
        this.activity = activity;
    }
}
