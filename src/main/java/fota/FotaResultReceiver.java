/*
 * Forwards each ResultReceiver result to the assignable listener field, with delivery going
 * through the Handler passed in. Results that arrive while listener is null are dropped.
 */
package fota;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class FotaResultReceiver extends ResultReceiver {
    public FotaResultCallback listener;

    public FotaResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        // Copied to a local so the null check and the call both use the same value, even if the
        // field is reassigned in between.
        FotaResultCallback listener = this.listener;
        if (listener != null) {
            listener.onResult(resultCode, resultData);
        }
    }
}
