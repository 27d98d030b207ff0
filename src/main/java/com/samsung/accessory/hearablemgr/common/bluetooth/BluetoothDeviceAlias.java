package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.util.Log;

/**
 * User-given alias of a Bluetooth device: Samsung's semGetAlias() when present (reflection), else
 * getAlias() (API 30+), else the remote name.
 */
public class BluetoothDeviceAlias {
    private final BluetoothDevice device;

    public BluetoothDeviceAlias(BluetoothDevice device) {
        this.device = device;
    }

    public String get() {
        if (device == null) {
            return null;
        }
        try {
            try {
                Object alias = BluetoothDevice.class.getMethod("semGetAlias").invoke(device);
                if (alias != null) {
                    return (String) alias;
                }
            } catch (ReflectiveOperationException ignored) {
                // not a Samsung build
            }
            String alias = Build.VERSION.SDK_INT >= 30 ? device.getAlias() : null;
            return alias != null ? alias : device.getName();
        } catch (SecurityException e) {
            Log.w("Friday_BluetoothDeviceAlias", "get() : " + e);
            return null;
        }
    }
}
