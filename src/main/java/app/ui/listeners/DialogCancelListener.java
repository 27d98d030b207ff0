/*
 * Cancels the held AlertDialog when the attached view is clicked. The switch has two branches, but
 * both make the same cancel call, so every action value behaves alike.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogCancelListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;

    public DialogCancelListener(AlertDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            default:
                dialog.cancel();
                break;
            case 0:
                dialog.cancel();
                break;
        }
    }
}
