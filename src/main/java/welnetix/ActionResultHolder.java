/*
 * Delivers one action's JSON reply to a CapsuleProvider. Under a lock on the provider's field a,
 * sendResult puts status code 0 and the string into resultBundle, marks the holder as sent and
 * wakes one thread waiting on that lock.
 */
package welnetix;

import android.os.Bundle;
import android.os.Parcelable;

import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.samsung.android.sdk.bixby2.provider.CapsuleProvider;

public final class ActionResultHolder extends ResponseCallback {
    public boolean cancelled;
    public Parcelable resultBundle;
    public Object provider;
    public boolean resultSent;

    public void sendResult(String str) {
        synchronized (((CapsuleProvider) this.provider).a) {
            // A cancelled holder ignores every result, and a holder that has already answered
            // ignores any later ones, so only the first reply is written.
            if (!this.cancelled) {
                if (!this.resultSent) {
                    ((Bundle) this.resultBundle).putInt("status_code", 0);
                    ((Bundle) this.resultBundle).putString("result", str);
                    boolean providerFlag = CapsuleProvider.b;
                    this.resultSent = true;
                    ((CapsuleProvider) this.provider).a.notify();
                }
            }
        }
    }

    /**
     * The SDK's callback entry point: the same as sendResult.
     */
    @Override
    public void onComplete(String result) {
        sendResult(result);
    }
}
