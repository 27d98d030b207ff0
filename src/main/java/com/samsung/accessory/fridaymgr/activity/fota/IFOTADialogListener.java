/*
 * Callback interfaces that report, by dialog id, when a dialog is canceled or dismissed.
 */
package com.samsung.accessory.fridaymgr.activity.fota;

public interface IFOTADialogListener {
    interface OnDialogCancelListener {
        void onCancel(int dialogId);
    }
    interface OnDialogDismissListener {
        void onDismiss(int dialogId);
    }
}
