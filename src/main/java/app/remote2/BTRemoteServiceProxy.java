/*
 * Sends each IBTRemoteService call over the binder in remote. call() obtains two parcels, writes
 * the interface token and then the arguments, transacts and waits, rethrows any exception the
 * service wrote into the reply, reads the result and recycles both parcels. Booleans travel as
 * ints, 1 for true and 0 for false, and a callback travels as its binder. remote must be set
 * before the first call.
 */
package app.remote2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.service.IBTRemoteServiceCallBack;

/**
 * Client side of IBTRemoteService for a binder from another process (BTRemoteStub.asInterface
 * returns the stub itself in-process). Each call writes its arguments in the order BTRemoteStub's
 * onTransact reads them, under the same transaction codes. Methods with no transaction code in the
 * stub throw RemoteException.
 */
public final class BTRemoteServiceProxy implements IBTRemoteService {
    private static final String DESCRIPTOR = "com.samsung.accessory.friday.service.IBTRemoteService";
    /**
     * Binder of the service side; assigned from outside and returned by asBinder.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /** Reads a call's result from the reply parcel. */
    private interface ReplyReader<T> {
        T read(Parcel reply);
    }

    /** Writes a call's arguments, in the order BTRemoteStub's onTransact reads them. */
    private interface ArgumentWriter {
        void write(Parcel data);
    }

    /**
     * One call: the interface token and the arguments (writer may be null), the transaction, the
     * remote exception if any, then the result read by reader (null for a void call).
     */
    private <T> T call(int code, ArgumentWriter writer, ReplyReader<T> reader) throws RemoteException {
        // Both parcels come from the pool and go back in the finally block, even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token comes first so the receiving onTransact can check the interface before
            // reading arguments.
            data.writeInterfaceToken(DESCRIPTOR);
            if (writer != null) {
                writer.write(data);
            }
            // Flags 0 makes a two-way call: this thread blocks until the reply arrives, and a dead
            // service process surfaces here as a RemoteException.
            this.remote.transact(code, data, reply, 0);
            // The reply starts with an exception header, so it must be consumed before any result
            // is read.
            reply.readException();
            return reader != null ? reader.read(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setMode(int i) throws RemoteException {
        // Fails before any parcel is obtained, so nothing reaches the service.
        throw new RemoteException("no transaction code for this call");
    }

    @Override
    public void disconnect() throws RemoteException {
        // No arguments and no result: only the token is sent and the reply is checked for an
        // exception.
        call(53, null, null);
    }

    @Override
    public String getAddressString() throws RemoteException {
        // A null string written by the service comes back as null.
        return call(22, null, Parcel::readString);
    }

    @Override
    public int getAppVersion() throws RemoteException {
        return call(6, null, Parcel::readInt);
    }

    @Override
    public int getBatteryLevel() throws RemoteException {
        throw new RemoteException("no transaction code for this call");
    }

    @Override
    public int getBondState() throws RemoteException {
        return call(5, null, Parcel::readInt);
    }

    @Override
    public int getConnectionState() throws RemoteException {
        return call(21, null, Parcel::readInt);
    }

    @Override
    public String getConnectedAddress() throws RemoteException {
        throw new RemoteException("no transaction code for this call");
    }

    @Override
    public int getDeviceModel() throws RemoteException {
        return call(8, null, Parcel::readInt);
    }

    @Override
    public String getDeviceName() throws RemoteException {
        return call(3, null, Parcel::readString);
    }

    @Override
    public String getFirmwareVersion() throws RemoteException {
        return call(26, null, Parcel::readString);
    }

    @Override
    public String getFotaUrl() throws RemoteException {
        return call(27, null, Parcel::readString);
    }

    @Override
    public String getFotaVersion() throws RemoteException {
        return call(24, null, Parcel::readString);
    }

    @Override
    public int getPowerMode() throws RemoteException {
        return call(37, null, Parcel::readInt);
    }

    @Override
    public int getProfileState() throws RemoteException {
        return call(14, null, Parcel::readInt);
    }

    @Override
    public int getProtocolVersion() throws RemoteException {
        return call(15, null, Parcel::readInt);
    }

    @Override
    public String getSerialNumber() throws RemoteException {
        return call(30, null, Parcel::readString);
    }

    @Override
    public int getSignalStrength() throws RemoteException {
        return call(33, null, Parcel::readInt);
    }

    @Override
    public int getState() throws RemoteException {
        return call(34, null, Parcel::readInt);
    }

    @Override
    public int getStatus() throws RemoteException {
        return call(9, null, Parcel::readInt);
    }

    @Override
    public boolean isBonded(String str) throws RemoteException {
        // The address goes as a string and the answer comes back as an int, where any non-zero
        // value means true.
        return call(12, data -> data.writeString(str), reply -> reply.readInt() != 0);
    }

    @Override
    public boolean isConnected2(String str) throws RemoteException {
        return call(13, data -> data.writeString(str), reply -> reply.readInt() != 0);
    }

    @Override
    public boolean isFotaRunning() throws RemoteException {
        return call(35, null, reply -> reply.readInt() != 0);
    }

    @Override
    public boolean isPaired(String str) throws RemoteException {
        return call(11, data -> data.writeString(str), reply -> reply.readInt() != 0);
    }

    @Override
    public boolean isServiceAlive() throws RemoteException {
        return call(36, null, reply -> reply.readInt() != 0);
    }

    @Override
    public boolean isSetupComplete() throws RemoteException {
        return call(7, null, reply -> reply.readInt() != 0);
    }

    @Override
    public void registerCallback(IBTRemoteServiceCallBack callBack) throws RemoteException {
        // A null callback is sent as a null binder; otherwise its binder is written so the service
        // can call back into this process.
        call(2, data -> data.writeStrongBinder(callBack != null ? callBack.asBinder() : null), null);
    }

    @Override
    public void resetConnection() throws RemoteException {
        call(17, null, null);
    }

    @Override
    public boolean retryConnect(String address) throws RemoteException {
        return call(56, data -> data.writeString(address), reply -> reply.readInt() != 0);
    }

    @Override
    public void sendFotaFile(int size, String path, String fileName) throws RemoteException {
        // Written in a different order from the parameters: sendFotaFile(1024, "/a", "b") sends
        // "/a", then "b", then 1024.
        call(28, data -> {
            data.writeString(path);
            data.writeString(fileName);
            data.writeInt(size);
        }, null);
    }

    @Override
    public void setAutoConnect(boolean z) throws RemoteException {
        // true goes as 1 and false as 0.
        call(29, data -> data.writeInt(z ? 1 : 0), null);
    }

    @Override
    public void setConnectionOption(int i, boolean z) throws RemoteException {
        // The boolean goes before the int: setConnectionOption(3, true) sends 1, then 3.
        call(50, data -> {
            data.writeInt(z ? 1 : 0);
            data.writeInt(i);
        }, null);
    }

    @Override
    public void setDebugMode(boolean z) throws RemoteException {
        call(55, data -> data.writeInt(z ? 1 : 0), null);
    }

    @Override
    public void setEnabled(boolean z) throws RemoteException {
        call(16, data -> data.writeInt(z ? 1 : 0), null);
    }

    @Override
    public void setLevel(int i, int i2) throws RemoteException {
        // Unlike setConnectionOption, the values are written in parameter order: setLevel(2, 5)
        // sends 2, then 5.
        call(52, data -> {
            data.writeInt(i);
            data.writeInt(i2);
        }, null);
    }

    @Override
    public void setNotificationsEnabled(boolean z) throws RemoteException {
        call(51, data -> data.writeInt(z ? 1 : 0), null);
    }

    @Override
    public void setRange(int i, int i2) throws RemoteException {
        // Also written in parameter order, first i and then i2.
        call(31, data -> {
            data.writeInt(i);
            data.writeInt(i2);
        }, null);
    }

    @Override
    public void setState(int i) throws RemoteException {
        call(20, data -> data.writeInt(i), null);
    }

    @Override
    public void setSupportedMode(int i) throws RemoteException {
        call(46, data -> data.writeInt(i), null);
    }

    @Override
    public void startScan() throws RemoteException {
        call(43, null, null);
    }

    @Override
    public String getSerialNumberRequest() throws RemoteException {
        return call(27, null, Parcel::readString);
    }

    @Override
    public int getSerialNumberResponse() throws RemoteException {
        return call(25, null, Parcel::readInt);
    }

    @Override
    public void setAmbientType(int i) throws RemoteException {
        call(47, data -> data.writeInt(i), null);
    }

    @Override
    public String getRssi() throws RemoteException {
        return call(23, null, Parcel::readString);
    }

    @Override
    public void unregisterCallback(IBTRemoteServiceCallBack callBack, String str) throws RemoteException {
        // The callback's binder, or null, is written before the string.
        call(1, data -> {
            data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
            data.writeString(str);
        }, null);
    }
}
