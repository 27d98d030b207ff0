package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.util.Log;

/** SCO audio state of a device on a headset profile proxy; false when unknown. */
public class BluetoothHeadsetAudio {
    private final BluetoothHeadset headset;

    public BluetoothHeadsetAudio(BluetoothHeadset headset) {
        this.headset = headset;
    }

    public boolean isAudioConnected(BluetoothDevice device) {
        try {
            return headset != null && device != null && headset.isAudioConnected(device);
        } catch (SecurityException e) {
            Log.w("Friday_BluetoothHeadsetAudio", "isAudioConnected() : " + e);
            return false;
        }
    }
}
