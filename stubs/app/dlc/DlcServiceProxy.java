// Stand-in for the Samsung DLC binder proxy (holds the remote binder only).
package app.dlc;

import android.os.IBinder;

public final class DlcServiceProxy implements DlcService {
    public IBinder remoteBinder;

    @Override
    public IBinder asBinder() {
        return remoteBinder;
    }
}
