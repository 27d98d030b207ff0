/*
 * Reads from an already connected Bluetooth socket on its own thread and forwards each received
 * chunk to SppConnecter.listener as message 4100. The constructor fetches both socket streams.
 * SppConnecter.write() sends through outputStream, while run() loops on inputStream. A read
 * failure or a null stream ends the loop, sets the owner's state to 0 with arg2 0 and clears the
 * shared connectedAddress; a failed connect, by contrast, reports arg2 -1.
 */
package app.fota;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import app.receiver.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public final class ConnectedThread extends Thread {
    public final SppConnecter owner;
    public final BluetoothSocket socket;
    /**
     * Null when getInputStream throws, and outputStream is null when either call throws; a null
     * inputStream makes the first read throw NullPointerException, which run() handles as a lost
     * connection.
     */
    public final InputStream inputStream;
    public final OutputStream outputStream;

    public ConnectedThread(SppConnecter sppConnecter, BluetoothSocket bluetoothSocket) {
        InputStream inputStream2 = null;
        this.owner = sppConnecter;
        Logger.log("Friday_SppConnecter", "++ create ConnectedThread");
        this.socket = bluetoothSocket;
        OutputStream outputStream2 = null;
        try {
            inputStream2 = bluetoothSocket.getInputStream();
            outputStream2 = bluetoothSocket.getOutputStream();
        } catch (IOException e) {
            Log.e("Friday_SppConnecter", "++ temp sockets not created");
            e.printStackTrace();
        }
        this.inputStream = inputStream2;
        this.outputStream = outputStream2;
    }

    @Override
    public final void run() {
        final SppConnecter connecter = this.owner;

        Logger.log("Friday_SppConnecter", "++ BEGIN mConnectedThread");
        byte[] buffer = new byte[2048];
        int length;
        while (true) {
            try {
                length = this.inputStream.read(buffer);
                // End of stream (the peer closed its side) is a lost connection too.
                if (length < 0) {
                    throw new IOException("end of stream");
                }
                // Arrays.copyOf passes only the bytes just read, so the 2048-byte buffer can be
                // reused for the next read without changing messages already posted.
                connecter.listener.obtainMessage(4100, Arrays.copyOf(buffer, length)).sendToTarget();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Friday_SppConnecter", "SPP connection was lost");
                connecter.setState2(0, 0);
                SppConnecter.connectedAddress = null;
                return;
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                Log.e("Friday_SppConnecter", "SPP connection was lost");
                connecter.setState2(0, 0);
                SppConnecter.connectedAddress = null;
                return;
            }
        }
    }
}
