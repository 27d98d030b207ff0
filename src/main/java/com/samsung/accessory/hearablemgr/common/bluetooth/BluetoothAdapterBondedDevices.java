package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.util.Set;

/** Bonded devices of the default adapter; null when there is no adapter or the permission is missing. */
public final class BluetoothAdapterBondedDevices {
    private static final String TAG = "Friday_BondedDevices";

    private BluetoothAdapterBondedDevices() {
    }

    public static Set<BluetoothDevice> get() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter == null ? null : adapter.getBondedDevices();
        } catch (SecurityException e) {
            Log.w(TAG, "get() : " + e);
            return null;
        }
    }
}
