/*
 * Logs each non-null alert title as an error with the info tab's associate-alert prefix; a null
 * title is dropped.
 */
package app.tab;

import android.util.Log;

import app.friday.util3.AlertCallback;

public final class AssociateAlertLogger extends AlertCallback {
    @Override // app.friday.util3.AlertCallback
    public final void setTitle(String text) {
        if (text != null) {
            Log.e("Friday_InfoTabFragment", "showAssociateAlert() : Error : ".concat(text));
        }
    }
}
