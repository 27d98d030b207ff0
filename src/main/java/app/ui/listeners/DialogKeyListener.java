/*
 * Closes a dialog when the Back key reaches it and returns true to mark the key as handled. Other
 * keys return false, so the dialog handles them as usual.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int action;

    public DialogKeyListener(int action) {
        this.action = action;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (action) {
            default:
                // For actions other than 0 and 1, the dialog is cancelled, which also fires its
                // cancel listener. A Back event already marked as canceled is ignored.
                if (keyCode == KeyEvent.KEYCODE_BACK && !event.isCanceled()) {
                    dialog.cancel();
                    return true;
                }
                break;
            case 1:
                // Actions 0 and 1 dismiss instead of cancel. They react to every Back event
                // without checking isCanceled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                break;
            case 0:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                break;
        }
        return false;
    }
}
