// Stand-in for the Samsung GOS binder proxy: forwards subscribe() to the remote binder when one exists.
package app.gos;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GosServiceProxy implements GosService {
    public static final String DESCRIPTOR = "com.samsung.android.game.gos.IGosService";
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public String subscribe(String jsonParam) throws RemoteException {
        if (binder == null) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(jsonParam);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
