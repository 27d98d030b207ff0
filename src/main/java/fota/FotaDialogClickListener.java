/*
 * Routes a tap on a FotaDialog button to that dialog's listeners: types 0 and 1 call
 * cancelListener.onCancel, and every other type calls dismissListener.onDismiss. Each call passes
 * the dialog's dialogType as read at tap time. Tap handling arrives through SingleClickListener's
 * onSingleClick.
 */
package fota;

import android.view.View;

import app.receiver.Logger;
import app.ui.SingleClickListener;

public final class FotaDialogClickListener extends SingleClickListener {
    public final int type;
    public final FotaDialog dialog;

    public FotaDialogClickListener(FotaDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onSingleClick(View v) {
        switch (this.type) {
            case 0:
            case 1:
                if (this.dialog.cancelListener != null) {
                    Logger.log("Friday_FOTADialog", "onCancel()");
                    this.dialog.cancelListener.onCancel(this.dialog.dialogType);
                    return;
                }
                return;
            default:
                if (this.dialog.dismissListener != null) {
                    Logger.log("Friday_FOTADialog", "onDismiss()");
                    this.dialog.dismissListener.onDismiss(this.dialog.dialogType);
                    return;
                }
                return;
        }
    }
}
