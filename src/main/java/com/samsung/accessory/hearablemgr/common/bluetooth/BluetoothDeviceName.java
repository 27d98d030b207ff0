package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

/** Remote name of a Bluetooth device; null when unknown or the permission is missing. */
public class BluetoothDeviceName {
    private final BluetoothDevice device;

    public BluetoothDeviceName(BluetoothDevice device) {
        this.device = device;
    }

    public String get() {
        if (device == null) {
            return null;
        }
        try {
            return device.getName();
        } catch (SecurityException e) {
            Log.w("Friday_BluetoothDeviceName", "get() : " + e);
            return null;
        }
    }
}
