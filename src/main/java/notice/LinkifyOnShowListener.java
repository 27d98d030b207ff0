/*
 * Once a dialog is shown, gives its standard message TextView a LinkMovementMethod so clickable
 * spans in the message respond to taps; dialogInterface must be a Dialog.
 */
package notice;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

public final class LinkifyOnShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        Log.d(PrivacyNoticeBase.TAG, "mOnShow.onShow()");
        ((TextView)((Dialog)dialogInterface).findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
