/*
 * Turns a click on a CustomDialog button into an empty message on one of the dialog's two
 * handlers, chosen by an action code fixed at construction. Codes 1, 2, 3 and 7 send 0 to
 * confirmHandler; 6, 9, 10, 12, 13 and 14 send 1 to confirmHandler; 0, 4, 5, 8, 11 and 15 send 0
 * to cancelHandler. Any other code, 16 in CustomDialog, dismisses the dialog and then sends 0 to
 * confirmHandler. Handlers are read when the click happens, so one set after onCreate still gets
 * the message, and a null handler makes the click do nothing.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

public final class DialogButtonListener extends SingleClickListener {
    /**
     * The code is set once per button in CustomDialog.onCreate; the same code gives the same
     * behaviour whatever the dialog's style.
     */
    public final int action;
    public final CustomDialog dialog;

    public DialogButtonListener(CustomDialog customDialog, int action) {
        this.action = action;
        this.dialog = customDialog;
    }

    @Override
    public final void onSingleClick(View view) {
        // Only the default case closes the dialog; in every numbered case the dialog stays open
        // unless the receiving handler closes it.
        switch (this.action) {
            case 0: {
                Handler handler = this.dialog.cancelHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                break;
            }
            case 1: {
                Handler handler = this.dialog.confirmHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                break;
            }
            case 2: {
                Handler handler = this.dialog.confirmHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                break;
            }
            case 3: {
                Handler handler = this.dialog.confirmHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                break;
            }
            case 4: {
                Handler handler = this.dialog.cancelHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                break;
            }
            case 5: {
                Handler handler = this.dialog.cancelHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                break;
            }
            case 6: {
                Handler handler = this.dialog.confirmHandler;
                if (handler != null) {
                    // Code 6 sends 1, not 0, so a handler shared between dialog styles can tell
                    // which button was pressed.
                    handler.sendEmptyMessage(1);
                }
                break;
            }
            case 7: {
                Handler handler = this.dialog.confirmHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                break;
            }
            case 8: {
                Handler handler = this.dialog.cancelHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                break;
            }
            case 9: {
                Handler handler = this.dialog.confirmHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                break;
            }
            case 10: {
                Handler handler = this.dialog.confirmHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                break;
            }
            case 11: {
                Handler handler = this.dialog.cancelHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                break;
            }
            case 12: {
                Handler handler = this.dialog.confirmHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                break;
            }
            case 13: {
                Handler handler = this.dialog.confirmHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                break;
            }
            case 14: {
                Handler handler = this.dialog.confirmHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                break;
            }
            case 15: {
                Handler handler = this.dialog.cancelHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                break;
            }
            // CustomDialog reaches this case only with code 16, from style 11's OK button.
            default: {
                CustomDialog customDialog = this.dialog;
                // dismiss() clears the handlers, so keep a reference first
                Handler handler = customDialog.confirmHandler;
                // dismiss() sets both handler fields to null, so the message goes to the handler
                // read above.
                customDialog.dismiss();
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                break;
            }
        }
    }
}
