/*
 * Passes results delivered to an Android ResultReceiver on to a callback set later through
 * setResultReceiver, so the callback can be swapped without replacing the receiver.
 */
package com.samsung.accessory.fridaymgr.activity.fota;

import android.os.Bundle;
import android.os.Handler;

public class FOTAIntentServiceResultReceiver extends android.os.ResultReceiver {
    public FOTAIntentServiceResultReceiver(Handler handler) {
        super(handler);
    }

    private ResultReceiver mReceiver;

    public void setResultReceiver(ResultReceiver receiver) {
        mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Results that arrive while no callback is set are dropped.
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }

    public interface ResultReceiver {
        public void onReceiveResult(int resultCode, Bundle resultData);
    }
}
