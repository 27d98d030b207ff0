package app.setupwizard.eula;

import android.content.DialogInterface;

/**
 * Dialog button listener that dismisses (mode 0) or cancels the dialog it
 * belongs to.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogButtonListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Any mode other than 0 cancels, which also fires the dialog's cancel listener. Dismiss
        // does not fire it.
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
