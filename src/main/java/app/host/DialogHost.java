package app.host;

/**
 * A screen that owns a confirm dialog: ConsentDialogClickListener (kind 2) dismisses the dialog
 * and then calls onConfirm().
 */
public interface DialogHost {
    void onConfirm();
}
