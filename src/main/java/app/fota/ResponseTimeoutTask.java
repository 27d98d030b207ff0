/*
 * TimerTask that aborts the update when the response wait expires.
 */
package app.fota;

import android.util.Log;

import java.util.TimerTask;

public final class ResponseTimeoutTask extends TimerTask {
    public final FotaTransferManager manager;

    public ResponseTimeoutTask(FotaTransferManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Log.i("Friday_FOTATransferManager", "FOTAUpdateResponseTimeOut");
        FotaTransferManager manager = this.manager;
        // Drops the reference first so resetFotaStatus does not cancel a task that has already
        // run.
        manager.responseTimer = null;
        manager.killFotaProcess();
    }
}
