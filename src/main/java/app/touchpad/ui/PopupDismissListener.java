/*
 * Clears the owning activity's optionPopup reference when the popup is dismissed, for kind 0 only.
 */
package app.touchpad.ui;

import android.widget.PopupWindow;

import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object owner;

    /**
     * When i is 0, obj must be a SettingsTouchpadActivity, or the cast in onDismiss throws.
     */
    public PopupDismissListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    public final void onDismiss() {
        switch (this.kind) {
            case 0:
                ((SettingsTouchpadActivity) this.owner).optionPopup = null;
                break;
            default:
                // other kinds (PopupController owners) are not constructed by the app: nothing to do
                break;
        }
    }
}
