package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

/**
 * Forces the headset class of device on a paired device that reports none (Samsung framework only:
 * the hidden semSetBluetoothClass). Elsewhere the method is absent and nothing is written.
 */
public final class DeviceClassWriter {
    /** Class of device of a hands-free headset (major audio/video, minor wearable headset). */
    public static final int HEADSET_COD = 0x240404;
    private final BluetoothDevice device;

    public DeviceClassWriter(BluetoothDevice device) {
        this.device = device;
    }

    /** Returns true when the class of device was written. */
    public boolean apply() {
        try {
            Object result = BluetoothDevice.class.getMethod("semSetBluetoothClass", int.class).invoke(this.device, HEADSET_COD);
            return result instanceof Boolean && (Boolean) result;
        } catch (Throwable e) {
            Log.d("Friday_DeviceClassWriter", "semSetBluetoothClass not available : " + e);
            return false;
        }
    }
}
