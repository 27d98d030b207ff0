/*
 * Receives broadcasts for MainTabActivity; the type passed to the constructor chooses one of three
 * handlers. Type 0 finishes the activity when a broadcast names a different device id. Type 1
 * flags app updates and refreshes the main screen on headset connection changes. Any other type
 * continues service binding or connects the device after setup completes. Every handler reads and
 * changes the activity's fields directly, so it acts on whatever state the activity holds when the
 * broadcast arrives.
 */
package friday.support;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.friday.util2.FridayUtils;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;

import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

public final class MainTabReceiver extends BroadcastReceiver {

    public final MainTabActivity activity2;
    public final int type;

    public MainTabReceiver(MainTabActivity mainTabActivity, int type) {
        this.type = type;
        this.activity2 = mainTabActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        MainTabActivity activity = this.activity2;
        switch (this.type){
            case 0: {
                final String stringExtra = intent.getStringExtra("device_id");
                final int default_LAUNCH_MODE = MainTabActivity.DEFAULT_LAUNCH_MODE;
                Logger.log("Friday_BasicActivity", "BasicActivity STEALTH_FINISH received. deviceId : " + stringExtra + " MyDeviceId : " + Util.changeAddress(activity.getDeviceId2()));
                // The comparison ignores case; a missing device_id (null) keeps the activity open,
                // as a matching id does.
                if (stringExtra != null && !stringExtra.equalsIgnoreCase(activity.getDeviceId2())) {
                    activity.finish();
                    return;
                }
                return;
            }
            case 1: {
                final String action2 = intent.getAction();
                int n = -1;
                // Maps the action to a code for the second switch; a null action makes this string
                // switch throw NullPointerException.
                switch (action2) {
                    case "com.samsung.accessory.hearablemgr.action.UPDATE_AVAILABLE": {
                        n = 0;
                        break;
                    }
                    case "com.samsung.uhm.action.UPDATE_AVAILABLE": {
                        n = 1;
                        break;
                    }
                    case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED": {
                        n = 2;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                switch (n) {
                    case 0:
                    case 1: {
                        // Nothing happens without the updateAvailableForApps extra, or when
                        // Util.isOneUiVersionSupported returns true.
                        if (!intent.hasExtra("updateAvailableForApps")) {
                            return;
                        }

                        if (Util.isOneUiVersionSupported()) {
                            return;
                        }

                        final String[] stringArrayExtra = intent.getStringArrayExtra("updateAvailableForApps");
                        if (stringArrayExtra != null) {
                            String[] array;
                            // Sets the update flag if any entry equals this app's package ignoring
                            // case, or exactly equals FridayUtils.getUhmPackageName2(); null
                            // entries are skipped, and the flag is only ever set to true here.
                            for (int length = (array = stringArrayExtra).length, j = 0; j < length; ++j) {
                                final String s = array[j];
                                boolean b = false;
                                if (s != null) {
                                    b = s.equalsIgnoreCase("com.samsung.accessory.fridaymgr");
                                }
                                else {
                                    b = false;
                                }
                                if (b || (s != null && s.equals(FridayUtils.getUhmPackageName2()))) {
                                    Util.setAppUpdateIsAvailable(true);
                                }
                            }
                            return;
                        }
                        return;
                    }
                    case 2: {
                        Logger.log("Friday_MainTabActivity", "mBroadcastReceiver.onReceive() : BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED");
                        final BluetoothDevice bluetoothDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        if (bluetoothDevice != null) {
                            final String deviceAddress = activity.deviceAddress;
                            // Broadcasts for another device, or arriving while the activity has no
                            // device address, are ignored.
                            if (deviceAddress != null && deviceAddress.equalsIgnoreCase(bluetoothDevice.getAddress())) {
                                // A missing state extra defaults to 0.
                                int intExtra = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
                                Logger.log("Friday_MainTabActivity", "mBroadcastReceiver.onReceive() : newState=" + intExtra);
                                // Only states 0 and 2 refresh the main screen; every other state
                                // is logged and dropped.
                                if (intExtra == 0 || intExtra == 2) {
                                    activity.updateMainScreen2();
                                }
                                break;
                            }
                        }
                        return;
                    }
                    default: {
                        return;
                    }
                }
                break;
            }
            default: {
                final String action = intent.getAction();
                // Any other action is ignored; a null action throws NullPointerException at
                // equals.
                if (action.equals("com.samsung.accessory.friday.service.action.ACTION_SETUPWIZARD_COMPLETE")) {
                    Logger.log("Friday_MainTabActivity", "ACTION_EULA_CONPLETE");
                    // If the service is not bound yet, binding starts; otherwise the stored
                    // address is connected right away.
                    if (!activity.serviceBound) {
                        activity.initBind2();
                    } else {
                        activity.connectDevice(activity.deviceAddress);
                    }
                    // Unregisters the activity's profileUpdateReceiver once setup completes, if
                    // one is set.
                    if (activity.profileUpdateReceiver != null) {
                        activity.unregisterReceiver(activity.profileUpdateReceiver);
                    }
                    break;
                }
                break;
            }
        }
    }
}
