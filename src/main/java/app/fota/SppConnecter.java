/*
 * Manages one SPP Bluetooth link. connect() moves the state to 2 and prepares a ConnectThread; a
 * successful connect leads to connected(), which starts a ConnectedThread and moves the state to
 * 3. stop(), a failed connect or a lost link return the state to 0. State changes only through
 * setState2, which posts message 4098 to handler with the new state and a reason code. The
 * object's monitor guards state and connectedThread, lock guards connectThread, and the static
 * connectedAddress is shared by all instances.
 */
package app.fota;

import app.ui.widget.ActionRunnable;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.result.Failures;
import app.tab.ServiceHandler;
import app.friday.util2.FridayUtils;

import java.io.IOException;
import java.util.UUID;

public final class SppConnecter {
    public static final UUID SPP_UUID = UUID.fromString("00001102-0000-1000-8000-00805f9b34fd");
    public static String connectedAddress;
    public final Handler handler;
    public final ServiceHandler listener;
    public final Object lock = new Object();
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;
    /**
     * 0 after stop, failure or loss, 2 while connecting, 3 once connected; write() sends only in
     * state 3.
     */
    public int state = 0;

    public SppConnecter(Handler handler2, ServiceHandler serviceHandler) {
        this.handler = handler2;
        this.listener = serviceHandler;
    }

    /**
     * Returns at once while a connect is in progress (state 2), but in state 3 it closes the
     * current link's socket and streams before starting over.
     */
    public final synchronized void connect(BluetoothDevice bluetoothDevice) {
        final SppConnecter connecter = this;

        // getName() may throw when the Bluetooth permission is missing
        String name;
        try {
            name = bluetoothDevice.getName();
        } catch (Throwable th) {
            Failures.create(th);
            name = null;
        }
        Log.e("Friday_SppConnecter", "connect to: " + name + " " + Util.changeAddress(bluetoothDevice.getAddress()) + " 2000");
        String name2;
        try {
            name2 = bluetoothDevice.getName();
        } catch (Throwable th2) {
            Failures.create(th2);
            name2 = null;
        }
        AnalyticsLogger.logEvent("Friday_SppConnecter", "connect to: " + name2 + " " + Util.changeAddress(bluetoothDevice.getAddress()) + " 2000");
        if (connecter.state == 2) {
            return;
        }
        if (connecter.connectedThread != null) {
            FridayUtils.closeQuietly(connecter.connectedThread.socket);
            FridayUtils.closeQuietly(connecter.connectedThread.inputStream);
            FridayUtils.closeQuietly(connecter.connectedThread.outputStream);
            connecter.connectedThread = null;
        }
        connecter.setState2(2, 0);
        synchronized (connecter.lock) {
            // The thread is only constructed here and this method never calls start() on it; the
            // runnable posted below runs 2000 ms later on the main looper.
            connecter.connectThread = new ConnectThread(connecter, bluetoothDevice);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(9, connecter), 2000);
    }

    public final synchronized void stop() {
        Logger.log("Friday_SppConnecter", "++ stop");
        synchronized (this.lock) {
            if (this.connectThread != null) {
                FridayUtils.closeQuietly(this.connectThread.socket);
                this.connectThread = null;
            }
        }
        if (this.connectedThread != null) {
            FridayUtils.closeQuietly(this.connectedThread.socket);
            FridayUtils.closeQuietly(this.connectedThread.inputStream);
            FridayUtils.closeQuietly(this.connectedThread.outputStream);
            this.connectedThread = null;
        }
        setState2(0, 0);
        connectedAddress = null;
    }

    /**
     * Logs every call but posts message 4098 only when the value changes, so a second setState2(0,
     * 0), such as one after stop(), sends nothing.
     */
    public final synchronized void setState2(int i, int i2) {
        Log.e("Friday_SppConnecter", "++ setState() " + this.state + " -> " + i);
        AnalyticsLogger.logEvent("SPP_STATE : ", this.state + " -> " + i);
        if (this.state != i) {
            this.state = i;
            this.handler.obtainMessage(4098, i, i2).sendToTarget();
        }
    }

    public final synchronized int getState2() {
        Logger.log("Friday_SppConnecter", "getState() : " + this.state);
        return this.state;
    }

    /**
     * Called from the ConnectThread's thread; it holds this monitor and then takes lock, the same
     * order stop() uses, while ConnectThread releases lock before calling here.
     */
    public final synchronized void connected(BluetoothSocket bluetoothSocket, BluetoothDevice bluetoothDevice) {
        Logger.log("Friday_SppConnecter", "++ connected");
        synchronized (this.lock) {
            if (this.connectThread != null) {
                FridayUtils.closeQuietly(this.connectThread.socket);
                this.connectThread = null;
            }
        }
        if (this.connectedThread != null) {
            FridayUtils.closeQuietly(this.connectedThread.socket);
            FridayUtils.closeQuietly(this.connectedThread.inputStream);
            FridayUtils.closeQuietly(this.connectedThread.outputStream);
            this.connectedThread = null;
        }
        this.connectedThread = new ConnectedThread(this, bluetoothSocket);
        this.connectedThread.start();
        setState2(3, 0);
        connectedAddress = bluetoothDevice.getAddress();
    }

    public final boolean write(byte[] bArr) {
        ConnectedThread connectedThread2;
        // Only the state check and the read of connectedThread are synchronized, so the blocking
        // stream write runs outside the monitor and does not hold up state changes.
        synchronized (this) {
            if (this.state != 3) {
                return false;
            }
            connectedThread2 = this.connectedThread;
        }
        connectedThread2.getClass();
        try {
            if (!(connectedThread2.outputStream == null || bArr == null)) {
                connectedThread2.outputStream.write(bArr);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        // Reached when the array or stream is null or the write throws.
        return false;
    }
}
