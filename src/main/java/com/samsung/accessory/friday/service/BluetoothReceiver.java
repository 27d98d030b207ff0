/*
 * Reacts to Bluetooth broadcasts about the earbuds' profile connection, bond and alias changes.
 * Only headset-profile connection changes do real work; the other matched actions are just logged.
 * For a headset change, the sending device must match either the primary address from Util or the
 * second-device address stored in the "preference_multiconnection" preferences. The new connection
 * state then decides the next step: a connect or a failed connect starts the main service if it is
 * not running, and a disconnect updates the device registry while the service is down.
 */
package com.samsung.accessory.friday.service;

import app.friday.util2.FridayUtils;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BluetoothReceiver extends BroadcastReceiver {
    /**
     * Each field is filled from the current broadcast at the top of onReceive, so the later checks
     * can read it.
     */
    public Context context;
    public String deviceAddress;
    public Intent intent;
    public BluetoothDevice device;

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        String action = intent.getAction();
        Logger.log("Friday_BluetoothReceiver", "[[ RECEIVED : " + action + " ]]");
        // The extra may be absent. If so, device is null and deviceAddress keeps whatever this
        // instance held before, which is null on a fresh instance.
        BluetoothDevice bluetoothDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        this.device = bluetoothDevice;
        if (bluetoothDevice != null) {
            this.deviceAddress = bluetoothDevice.getAddress();
        }
        Logger.log("Friday_BluetoothReceiver", "DEVICE ADDRESS : " + Util.changeAddress(this.deviceAddress));
        // 65535 is the char form of -1, a marker for an action none of the cases match; such an
        // action takes no branch below.
        char c = 65535;
        switch (action) {
            case "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED":
                c = 1;
                break;
            case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
                c = 0;
                break;
            case "android.bluetooth.device.action.ALIAS_CHANGED":
                c = 3;
                break;
            case "android.bluetooth.device.action.BOND_STATE_CHANGED":
                c = 2;
                break;
        }
        // Only c == 0, the headset profile action, goes on to the address and state handling.
        // A2DP, bond and alias actions are only logged.
        if (c != 0) {
            if (c == 1) {
                Logger.log("Friday_BluetoothReceiver", "onA2dpStateChanged()");
            } else if (c == 2) {
                Logger.log("Friday_BluetoothReceiver", "onBondStateChanged");
            } else if (c == 3) {
                Logger.log("Friday_BluetoothReceiver", "onAliasChanged");
            }
        } else if (this.device == null) {
            Log.e("Friday_BluetoothReceiver", "device is null!!");
        } else {
            // The address must equal the primary address, or else the stored second-device
            // address, or handling stops here.
            String str = this.deviceAddress;
            String primaryAddress = Util.getBTAddressPerf(this.context);
            if (str == null || !str.equals(primaryAddress)) {
                Log.w("Friday_Util", Util.changeAddress(str) + " != " + Util.changeAddress(primaryAddress) + "(primaryAddress)");
                String btAddress = this.deviceAddress;
                // The default "" means that when no second device is stored, only the primary
                // address can pass.
                String string = this.context.getSharedPreferences("preference_multiconnection", Context.MODE_MULTI_PROCESS).getString("preference_multiconnection.second_device_bt_address", "");
                if (btAddress == null || !btAddress.equals(string)) {
                    Log.w("Friday_BluetoothReceiver", Util.changeAddress(btAddress) + " != " + Util.changeAddress(string) + "(secondaryAddress)");
                    Log.w("Friday_BluetoothReceiver", "Not registered device!!");
                    return;
                }
            }
            // A missing state extra reads as 0, the same as a disconnect.
            int intExtra = this.intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
            // A drop from connecting (1) straight to disconnected (0) is a connect that failed.
            // For example, previous 1 and state 0 becomes -1 and takes the STATE_CONNECTING_FAILED
            // path at the end.
            if (this.intent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -1) == 1 && intExtra == 0) {
                intExtra = -1;
            }
            // The values follow BluetoothProfile: 0 disconnected, 1 connecting, 2 connected. Any
            // other value, such as 3, falls through every branch and does nothing.
            if (intExtra != -1) {
                if (intExtra != 0) {
                    if (intExtra != 1) {
                        if (intExtra == 2) {
                            Logger.log("Friday_BluetoothReceiver", "HFP_STATE_CHANGED : STATE_CONNECTED");
                            // The start request carries the device and is limited to this app's
                            // package, so only this app's service picks it up. A running service
                            // is left alone.
                            if (!Util.isServiceRunning(this.context)) {
                                Logger.log("Friday_BluetoothReceiver", "MainService is not alive");
                                Intent intent2 = new Intent("com.samsung.accessory.friday.service.START_SERVICE");
                                intent2.putExtra("btdevice", this.device);
                                intent2.setPackage(this.context.getPackageName());
                                FridayUtils.startServiceCompat(this.context, intent2);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    Logger.log("Friday_BluetoothReceiver", "HFP_STATE_CHANGED : STATE_CONNECTING");
                    return;
                }
                Logger.log("Friday_BluetoothReceiver", "HFP_STATE_CHANGED : STATE_DISCONNECTED");
                if (!Util.isServiceRunning(this.context)) {
                    // When no service is running to track the link, the registry state is set to 1
                    // directly.
                    MainService.updateDeviceRegistryConnectionState(this.context, 1);
                    return;
                }
                return;
            }
            Logger.log("Friday_BluetoothReceiver", "HFP_STATE_CHANGE : STATE_CONNECTING_FAILED");
            // A failed connect also brings the service up, the same way a connect does.
            if (!Util.isServiceRunning(this.context)) {
                Logger.log("Friday_BluetoothReceiver", "MainService is not alive");
                Intent intent3 = new Intent("com.samsung.accessory.friday.service.START_SERVICE");
                intent3.putExtra("btdevice", this.device);
                intent3.setPackage(this.context.getPackageName());
                FridayUtils.startServiceCompat(this.context, intent3);
            }
        }
    }

}
