/*
 * Receives a result code and a Bundle passed on by FotaResultReceiver.
 */
package fota;

import android.os.Bundle;

public interface FotaResultCallback {
    void onResult(int i, Bundle bundle);
}
