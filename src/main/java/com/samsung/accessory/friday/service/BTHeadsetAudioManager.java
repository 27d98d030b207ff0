/*
 * Tracks whether Bluetooth headset audio is connected for the one device whose address is stored
 * in preferences, and announces each change. The constructor registers a receiver on the main
 * service for headset audio state changes, and destroy unregisters it. Events from any other
 * device are ignored. Each accepted state is stored in mAudioState, but only the connected and
 * disconnected states change mAudioConnected, and each real change broadcasts
 * ACTION_ON_CHANGED_AUDIO_CONNECTED with the new value.
 */
package com.samsung.accessory.friday.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.accessory.friday.utils.Util;

import android.util.Log;

public class BTHeadsetAudioManager {
    private static final String TAG = "Friday_BTHeadsetAudioManager";

    /**
     * Last raw state received, including connecting and unrecognised values.
     */
    private int mAudioState = BluetoothHeadset.STATE_AUDIO_DISCONNECTED;
    /**
     * Starts false, so a first disconnected event sends no broadcast.
     */
    private boolean mAudioConnected = false;

    public final static String ACTION_ON_CHANGED_AUDIO_CONNECTED = "com.samsung.accessory.friday.service.BTHeadsetAudioManager.ACTION_ON_CHANGED_AUDIO_CONNECTED";
    public final static String KEY_AUDIO_CONNECTED = "audio_connected";

    private MainService mMainService;

    public BTHeadsetAudioManager(MainService mainService) {
        mMainService = mainService;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        // A system broadcast: a not-exported receiver still gets it (the flag is required from API 34).
        androidx.core.content.ContextCompat.registerReceiver(mMainService, mAudioStateChangedReceiver, intentFilter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void destroy() {
        Log.d(TAG, "destroy()");
        // Pairs with the registration in the constructor; a second call on the same instance makes
        // unregisterReceiver throw IllegalArgumentException.
        mMainService.unregisterReceiver(mAudioStateChangedReceiver);
    }

    private final BroadcastReceiver mAudioStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED:
                    // A missing extra yields -1, which logs as UNKNOWN(-1) and leaves the
                    // connected flag unchanged in setAudioState.
                    int prevAudioState = intent.getIntExtra(BluetoothHeadset.EXTRA_PREVIOUS_STATE, -1);
                    int nextAudioState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                    Log.d(TAG, "onReceive() : ACTION_AUDIO_STATE_CHANGED : "
                            + getAudioStateString(prevAudioState) + " - " + getAudioStateString(nextAudioState));

                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    if (device != null) {
                        // Addresses are compared ignoring case, so upper- and lower-case forms of
                        // the stored address both count as our device.
                        if (device.getAddress()
                                .equalsIgnoreCase(Util.getBTAddressPerf(mMainService))) {
                            setAudioState(nextAudioState);
                        } else {
                            Log.w(TAG, "onReceive() : NOT our device");
                        }
                    } else {
                        Log.e(TAG, "onReceive() : device == null");
                    }
                    break;
                default:
                    Log.e(TAG, "UNKNOWN ACTION : " + intent.getAction());
            }
        }
    };

    /**
     * Connecting and unrecognised states are stored but do not touch the flag; for example, going
     * from connected to connecting keeps isAudioConnected true.
     */
    void setAudioState(int state) {
        this.mAudioState = state;
        switch (mAudioState) {
            case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                setAudioConnected(true);
                break;
            case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                setAudioConnected(false);
                break;
            case BluetoothHeadset.STATE_AUDIO_CONNECTING:
            default:
                // IGNORE
                break;
        }
    }

    public void setAudioConnected(boolean audioConnected) {
        // Repeated events with the same value send no broadcast, so listeners hear each transition
        // once.
        if (this.mAudioConnected != audioConnected) {
            this.mAudioConnected = audioConnected;
            onChangedAudioConnected(mAudioConnected);
        }
        Log.d(TAG, "mAudioConnected = " + mAudioConnected);
    }

    void onChangedAudioConnected(boolean audioConnected) {
        Log.d(TAG, "onChangedAudioConnected() : " + audioConnected);
        Intent intent = new Intent(ACTION_ON_CHANGED_AUDIO_CONNECTED);
        intent.putExtra(KEY_AUDIO_CONNECTED, audioConnected);
        // Only receivers holding this signature permission get the change.
        mMainService.sendBroadcast(intent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
        Log.i(TAG, "ACTION_ON_CHANGED_AUDIO_CONNECTED : " + audioConnected);
    }

    public boolean isAudioConnected() {
        Log.d(TAG, "isAudioConnected() : " + mAudioConnected);
        return mAudioConnected;
    }

    /**
     * Formats a state for logs as its constant name followed by the raw value in parentheses; any
     * other value gives "UNKNOWN(value)", for example "UNKNOWN(-1)".
     */
    public static String getAudioStateString(int state) {
        String ret;
        switch (state) {
            case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                ret = "STATE_AUDIO_CONNECTED(" + state + ")";
                break;
            case BluetoothHeadset.STATE_AUDIO_CONNECTING:
                ret = "STATE_AUDIO_CONNECTING(" + state + ")";
                break;
            case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                ret = "STATE_AUDIO_DISCONNECTED(" + state + ")";
                break;
            default:
                ret = "UNKNOWN(" + state + ")";
                break;
        }
        return ret;
    }

}
