// Stand-in for the phone's Bluetooth stack under Robolectric, on top of Robolectric's own shadows
// (robolectric.properties names these): a device with no alias answers its name as its alias, as
// Android does; the headset and media (A2DP) profiles drop a connected device when asked and send
// the connection-state broadcasts a phone sends; a headset connect to earbuds out of range gets no answer.
package com.samsung.android.app.watchmanager;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothA2dp;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothHeadset;

public final class PhoneBluetooth {
    private PhoneBluetooth() {
    }

    /** A remote device: with no alias set, its alias is its name. */
    @Implements(BluetoothDevice.class)
    public static class Device extends ShadowBluetoothDevice {
        @Implementation
        @Override
        protected String getAlias() {
            String alias = super.getAlias();
            return alias != null ? alias : getName();
        }
    }

    /** The headset (HFP) profile proxy. */
    @Implements(BluetoothHeadset.class)
    public static class Headset extends ShadowBluetoothHeadset {
        /** Devices out of the phone's range: a connect request to one is taken but never answered. */
        public final Set<BluetoothDevice> outOfReach = new HashSet<>();

        @Implementation
        @Override
        protected boolean connect(BluetoothDevice device) {
            return outOfReach.contains(device) || super.connect(device);
        }

        @Implementation
        @Override
        protected boolean disconnect(BluetoothDevice device) {
            if (!super.disconnect(device)) {
                return false;
            }
            disconnected(BluetoothProfile.HEADSET, BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, device);
            return true;
        }
    }

    /** The media (A2DP) profile proxy. */
    @Implements(BluetoothA2dp.class)
    public static class A2dp extends ShadowBluetoothA2dp {
        @Implementation
        protected boolean disconnect(BluetoothDevice device) {
            if (getConnectionState(device) != BluetoothProfile.STATE_CONNECTED) {
                return false;
            }
            removeDevice(device);
            disconnected(BluetoothProfile.A2DP, BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED, device);
            return true;
        }
    }

    /** The profile no longer has a connected device: disconnecting, then disconnected, as the phone says it. */
    private static void disconnected(int profile, String action, BluetoothDevice device) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter())
                .setProfileConnectionState(profile, BluetoothProfile.STATE_DISCONNECTED);
        int[] states = {BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTING,
                BluetoothProfile.STATE_DISCONNECTED};
        for (int i = 1; i < states.length; i++) {
            app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, states[i - 1])
                    .putExtra(BluetoothProfile.EXTRA_STATE, states[i]));
        }
    }
}
