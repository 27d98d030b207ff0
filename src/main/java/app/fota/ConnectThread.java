/*
 * Opens an RFCOMM socket to one Bluetooth device on its own thread and reports the result to the
 * owning SppConnecter. The socket comes from createRfcommSocketToServiceRecord, invoked through
 * reflection with SppConnecter.SPP_UUID. connect() then blocks until the link is up or fails. A
 * failed create or connect sets the owner's state to 0 with arg2 -1 and clears
 * owner.connectThread. On success the reference is cleared under owner.lock, and the socket is
 * passed to owner.connected(), which starts the reading thread.
 */
package app.fota;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import app.receiver.Logger;
import app.friday.util2.FridayUtils;

import java.lang.reflect.Method;
import java.util.UUID;

public final class ConnectThread extends Thread {
    public final BluetoothDevice device;
    public final SppConnecter owner;
    /**
     * run() sets this, and SppConnecter.stop() or connected() may close it from other threads, so
     * a blocking connect() can end in the failure path below.
     */
    public BluetoothSocket socket;

    public ConnectThread(SppConnecter sppConnecter, BluetoothDevice bluetoothDevice) {
        this.owner = sppConnecter;
        this.device = bluetoothDevice;
    }

    @Override
    public final void run() {
        Logger.log("Friday_SppConnecter", "++ BEGIN mConnectThread");
        setName("ConnectThread");
        this.socket = null;
        Method method;
        try {
            method = this.device.getClass().getDeclaredMethod("createRfcommSocketToServiceRecord", new Class[]{UUID.class});
        } catch (Exception e2) {
            Log.e("Friday_SppConnecter", "++++ getDeclaredMethod failed : ");
            return;
        }
        try {
            this.socket = (BluetoothSocket) method.invoke(this.device, new Object[]{SppConnecter.SPP_UUID});
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Friday_SppConnecter", "In SPP connectionFailed()");
            this.owner.setState2(0, -1);
            this.owner.connectThread = null;
            return;
        }
        if (this.socket == null) {
            Log.e("Friday_SppConnecter", "Socket allocation is failed");
            return;
        }
        try {
            this.socket.connect();
        } catch (Throwable th) {
            th.printStackTrace();
            Log.e("Friday_SppConnecter", "In SPP connectionFailed()");
            this.owner.setState2(0, -1);
            FridayUtils.closeQuietly(this.socket);
            this.owner.connectThread = null;
            return;
        }
        // The lock is released before connected() runs, because connected() takes the owner's
        // monitor first and then lock itself.
        synchronized (this.owner.lock) {
            this.owner.connectThread = null;
        }
        this.owner.connected(this.socket, this.device);
    }
}
