// Stand-in for the Samsung GOS binder interface (com.samsung.android.game.gos.IGosService).
package app.gos;

import android.os.IInterface;

public interface GosService extends IInterface {
    /** Subscribes to game events; returns the service's JSON reply, or null when refused. */
    String subscribe(String jsonParam) throws android.os.RemoteException;
}
