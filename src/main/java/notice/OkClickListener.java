/*
 * Positive-button handler that tells the owning notice the user accepted, via onAccept, and only
 * afterwards dismisses the dialog; the button id n is ignored.
 */
package notice;

import android.content.DialogInterface;
import android.util.Log;

public final class OkClickListener implements DialogInterface.OnClickListener {
    public final PrivacyNoticeBase owner;

    public OkClickListener(final PrivacyNoticeBase owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        Log.d(PrivacyNoticeBase.TAG, "mOnClickOK.onClick()");
        owner.onAccept();
        dialogInterface.dismiss();
    }
}
