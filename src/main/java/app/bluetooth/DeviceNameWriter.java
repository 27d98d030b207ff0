package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

/**
 * Sets the local alias of a paired device (the name Settings shows). BluetoothDevice.setAlias is
 * public from API 31; older platforms have the hidden setAlias(String), reached by reflection.
 */
public final class DeviceNameWriter {
    private final BluetoothDevice device;

    public DeviceNameWriter(BluetoothDevice device) {
        this.device = device;
    }

    /** Returns true when the platform accepted the alias. */
    public boolean apply(String name) {
        if (this.device == null) {
            return false;
        }
        try {
            Object result = BluetoothDevice.class.getMethod("setAlias", String.class).invoke(this.device, name);
            if (result instanceof Integer) {
                return ((Integer) result) == 0;
            }
            return !(result instanceof Boolean) || (Boolean) result;
        } catch (Throwable e) {
            Log.w("Friday_DeviceNameWriter", "setAlias failed : " + e);
            return false;
        }
    }
}
