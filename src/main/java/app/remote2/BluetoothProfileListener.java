/*
 * Reacts to Bluetooth profile proxies becoming available or going away, keeping each proxy in a
 * static MainService field and finding the bonded device whose address equals the stored preferred
 * address. For A2DP it only records that device as connectedBluetoothDevice. For the headset
 * profile it also copies whether audio is connected to the service's headset audio manager, primes
 * btRepeatCounter and starts SPP through MainService.connectToSPP. onServiceDisconnected clears
 * the static field of the profile that went away.
 */
package app.remote2;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import com.samsung.accessory.friday.service.BTHeadsetAudioManager;
import com.samsung.accessory.friday.service.MainService;

import app.friday.util3.AnalyticsPageNames;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.stub.DebugLog;

import java.util.Iterator;
import java.util.Set;

/**
 * Keeps the service only to read its preferred address and headset audio manager, to adjust its
 * repeat counter and to start SPP; the proxies themselves live in static fields that
 * SppMessageHandler also reads.
 */
public final class BluetoothProfileListener implements BluetoothProfile.ServiceListener {
    public final MainService service;

    public BluetoothProfileListener(MainService mainService) {
        this.service = mainService;
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
        DebugLog.logWithValue(i, "++ mProfileListener, onServiceConnected() : ", "Friday_MainService");
        MainService mainService = this.service;
        // Profile 2 is BluetoothProfile.A2DP and 1 is BluetoothProfile.HEADSET; any other profile
        // is only logged.
        if (i == 2) {
            Logger.log("Friday_MainService", "get the profile : A2DP");
            MainService.bluetoothA2dp = (BluetoothA2dp) bluetoothProfile;
            Set bondedDevices2 = app.friday.util3.FridayUtil.getBondedDevices2();
            // Without a bonded set the callback ends with the proxy stored but no device chosen.
            if (bondedDevices2 == null) {
                return;
            }
            Iterator it = bondedDevices2.iterator();
            if (it != null) {
                while (it.hasNext()) {
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) it.next();
                    BluetoothA2dp bluetoothA2dp = MainService.bluetoothA2dp;
                    int connectionState;
                    try {
                        // A failing query is reported and counted as state 0 (disconnected), so
                        // that device is skipped instead of the whole callback failing.
                        connectionState = bluetoothA2dp.getConnectionState(bluetoothDevice);
                    } catch (Throwable th) {
                        AnalyticsPageNames.reportError(th);
                        connectionState = 0;
                    }
                    // State 2 is STATE_CONNECTED; the loop does not stop on a match, so every
                    // bonded device is still queried.
                    if (connectionState == 2 && Util.getBTAddressPerf(mainService).equals(bluetoothDevice.getAddress())) {
                        MainService.connectedBluetoothDevice = bluetoothDevice;
                        AnalyticsLogger.info("Friday_MainService", "A2DP Address : " + Util.changeAddress(MainService.connectedBluetoothDevice.getAddress()) + "_status_" + connectionState);
                    }
                }
            }
        } else if (i == 1) {
            AnalyticsLogger.info("Friday_MainService", "get the profile : BluetoothHeadset");
            MainService.bluetoothHeadset = (BluetoothHeadset) bluetoothProfile;
            Set bondedDevices2 = app.friday.util3.FridayUtil.getBondedDevices2();
            if (bondedDevices2 == null) {
                return;
            }
            Iterator it = bondedDevices2.iterator();
            if (it != null) {
                BluetoothDevice bluetoothDevice;
                int connectionState;
                // find the bonded device of this app whose headset profile is connected
                do {
                    // Running out of devices returns without starting SPP and leaves
                    // connectedBluetoothDevice as it was.
                    if (!it.hasNext()) {
                        return;
                    }
                    bluetoothDevice = (BluetoothDevice) it.next();
                    BluetoothHeadset bluetoothHeadset = MainService.bluetoothHeadset;
                    try {
                        connectionState = bluetoothHeadset.getConnectionState(bluetoothDevice);
                    } catch (Throwable th) {
                        AnalyticsPageNames.reportError(th);
                        connectionState = 0;
                    }
                } while (connectionState != 2 || !Util.getBTAddressPerf(mainService).equals(bluetoothDevice.getAddress()));
                MainService.connectedBluetoothDevice = bluetoothDevice;
                BTHeadsetAudioManager audioRouteState = mainService.btHeadsetAudioManager;
                BluetoothHeadset bluetoothHeadset = MainService.bluetoothHeadset;
                BluetoothDevice connectedDevice = MainService.connectedBluetoothDevice;
                boolean audioConnected;
                try {
                    // If the audio query throws, audio is recorded as not connected.
                    audioConnected = bluetoothHeadset.isAudioConnected(connectedDevice);
                } catch (Throwable th) {
                    AnalyticsPageNames.reportError(th);
                    audioConnected = false;
                }
                audioRouteState.setAudioConnected(audioConnected);
                AnalyticsLogger.info("Friday_MainService", "HFP Address : " + Util.changeAddress(MainService.connectedBluetoothDevice.getAddress()) + "_status_" + connectionState);
                Logger.log("Friday_MainService", "++ connectToSPP by mProfileListener : ");
                // A counter of zero or less is set to 3 so the SPP failure path has retries to
                // use; a positive value is kept as it is.
                if (mainService.btRepeatCounter <= 0) {
                    mainService.btRepeatCounter = 3;
                }
                // Reached only after a bonded device with a connected headset profile matched the
                // preferred address.
                mainService.connectToSPP(MainService.connectedBluetoothDevice, 0);
            }
        }
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceDisconnected(int i) {
        DebugLog.logWithValue(i, "onServiceDisconnected() : ", "Friday_MainService");
        if (i == 2) {
            MainService.bluetoothA2dp = null;
        } else if (i == 1) {
            MainService.bluetoothHeadset = null;
        }
    }
}
