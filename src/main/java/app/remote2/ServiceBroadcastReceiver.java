/*
 * Handles several families of broadcasts for one shared MainService, with the branch chosen by the
 * constructor's mode, and writes results back into the service's fields (isCarMode, currentLocale,
 * connect times, lastMissedCallDate, btRepeatCounter, retryCountSpp). The Bluetooth branch turns
 * headset connection changes into the app's own CONNECT_FAIL, DISCONNECT_SPP_CONNECTION and
 * CONNECT_TO_SPP broadcasts, and the default branch acts on those same action strings to start or
 * stop the SPP connection and tell registered remote callbacks. Both callback fan-outs run under
 * the service's stateLock, each between beginBroadcast and finishBroadcast.
 */
package app.remote2;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.CallLog;
import android.util.Log;

import app.receiver.Logger;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.friday.util2.FridayUtils;
import fota.FotaNotificationManager;
import friday.support.ActionBarHelper;
import logging.LogHelper;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;
import com.samsung.android.uhm.framework.appregistry.RegistryDbManager;
import com.samsung.android.uhm.framework.appregistry.data.DeviceRegistryData;
import com.samsung.accessory.friday.service.IBTRemoteServiceCallBack;
import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.fridaymgr.ApplicationClass;

import java.util.Calendar;
import java.util.Iterator;

public final class ServiceBroadcastReceiver extends BroadcastReceiver {
    /**
     * Fixed at construction, so one instance serves only one branch of onReceive; any value
     * outside 0 to 5 takes the default branch.
     */
    public final int mode;
    /**
     * Every branch dereferences this service, so it must not be null.
     */
    public final MainService service;

    public ServiceBroadcastReceiver(MainService service, int mode) {
        super();
        this.mode = mode;
        this.service = service;
    }

    private void handleAudioStateChanged(Context context, Intent intent) {
        // Only the headset audio-state action is acted on; any other action returns without
        // effect.
        String action = intent.getAction();
        if(action.equals("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED")) {
            // A missing extra reads as 0, which matches neither tested value, so nothing is sent.
            int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
            LogHelper.logInt(state, "ACTION_AUDIO_STATE_CHANGED  currentState : ", "Friday_MainService");
            // 10 and 12 are the BluetoothHeadset audio-disconnected and audio-connected values;
            // the connecting value 11 is skipped, so listeners hear only settled SCO states.
            if(state == 10 || state == 12) {
                // The update goes out twice: as a broadcast limited to the manager package and
                // guarded by the signature permission, then as a command to each registered remote
                // callback.
                Intent scoIntent = new Intent("com.samsung.accessory.friday.service.action.ACTION_MSG_ID_SCO_STATE_UPDATED");
                scoIntent.setPackage("com.samsung.accessory.fridaymgr");
                this.service.getApplicationContext().sendBroadcast(scoIntent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
                // A RemoteCallbackList allows one active broadcast at a time, so the lock keeps
                // this begin/finish pair from overlapping the disconnect fan-out further down.
                synchronized(this.service.stateLock) {
                    int count = MainService.callbacks.beginBroadcast();

                    for(int i = 0; i < count; ++i) {
                        try {
                            ((IBTRemoteServiceCallBack)MainService.callbacks.getBroadcastItem(i)).handleServiceCommand(663586, 0, 0);
                        } catch(RemoteException e) {
                            // A failing callback only prints a trace; the loop goes on to the next
                            // one.
                            e.printStackTrace();
                        }
                    }

                    // Must follow every beginBroadcast, even when count is 0, or the next
                    // beginBroadcast on this list fails.
                    MainService.callbacks.finishBroadcast();
                }
            }
        }

    }

    /**
     * Dispatches on mode alone; modes 0, 1 and 4 never check the action, so any intent delivered
     * to such an instance runs its branch.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                // Mode 0 passes the intent, whatever its action, to the service's
                // voice-notification handler.
                Log.e("Friday_MainService", " mVNMessageReceiver action");
                this.service.handleVoiceNotification(intent);
                return;
            case 1:
                Logger.log("Friday_MainService", "mDolbyPacakgeReceiver() onReceive");
                // Mode 1 compares the current Dolby setting with the stored preference, which
                // defaults to true when absent, and reinitializes Dolby Atmos only on a mismatch;
                // for example a current false with no stored value differs, so initDolbyAtmos
                // runs.
                boolean dolbyEnabled = Util.getDolbySoundEnabled(this.service);
                SharedPreferences dolbySharedPref = this.service.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS);
                if (dolbyEnabled != dolbySharedPref.getBoolean("com.samsung.accessory.friday.service.dolbysound_enabled", true)) {
                    Logger.log("Friday_MainService", "Dolby state changed : " + dolbyEnabled);
                    this.service.initDolbyAtmos();
                    return;
                } else {
                    return;
                }

            case 2:
                // Mode 2 ignores other actions; for the car-mode action a car_mode_state of 0,
                // also the value when the key is absent, clears isCarMode and any other value sets
                // it.
                if ("com.sec.android.automotive.drivelink.carmodechanged".equals(intent.getAction())) {
                    int intValue = intent.getExtras().getInt("car_mode_state");
                    LogHelper.logInt(intValue, "CarModeCheckReceiver CarMode = ", "Friday_MainService");
                    if (intValue == 0) {
                        this.service.isCarMode = false;
                        return;
                    } else {
                        this.service.isCarMode = true;
                        return;
                    }
                }
                return;
            case 3:
                // Mode 3 delegates to the headset audio-state handler above.
                handleAudioStateChanged(context, intent);
                return;
            case 4:
                AnalyticsLogger.debug("Friday_MainService", "mConfigChangeReceiver : " + intent.getAction());
                Configuration configuration = this.service.getResources().getConfiguration();
                // The comparison needs a previous locale; while currentLocale is null the branch
                // returns without recording the new one, so it depends on currentLocale being set
                // elsewhere first.
                if (!(configuration == null || this.service.currentLocale == null)) {
                    Logger.log("Friday_MainService", "Locale is changed : " + this.service.currentLocale + " -> " + configuration.locale.toString() + " , " + Util.isDeviceEnable(this.service.getApplicationContext()));
                    // On a real locale change isConnected is called with the stored device address
                    // and its result discarded, then the notification is cancelled.
                    if (!this.service.currentLocale.equals(configuration.locale.toString())) {
                        Logger.log("Friday_MainService", "updateConnectionNotification()");
                        String deviceAddr = Util.getBTAddressPerf(this.service);
                        this.service.isConnected(deviceAddr);
                        app.friday.util3.FridayUtils.cancelNotification();
                        Logger.log("Friday_NotificationHandler", "notification function remove");
                    }
                    // Stored even when unchanged, so the next configuration change compares
                    // against the latest locale.
                    this.service.currentLocale = configuration.locale.toString();
                    return;
                }
                return;
            case 5:
                // Mode 5 needs the device extra for all its work; a broadcast without it only logs
                // an error.
                String action = intent.getAction();
                Logger.log("Friday_MainService", "++ BluetoothReceiver in MainService ++ : " + action);
                BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                if (device != null) {
                    String address = device.getAddress();
                    String name = device.getName();
                    Logger.log("Friday_MainService", "DEVICE ADDRESS : " + Util.changeAddress(address));
                    if (action.equals("android.bluetooth.device.action.BOND_STATE_CHANGED")) {
                        int prevState = intent.getIntExtra("android.bluetooth.device.extra.PREVIOUS_BOND_STATE", Integer.MIN_VALUE);
                        int state = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
                        Logger.log("Friday_MainService", "++ BOND_STATE (" + prevState + "->" + state + ")");
                        AnalyticsLogger.record("BOND_STATE : [" + Util.changeAddress(address) + "] : ", prevState + " -> " + state);
                        // The helper is built with the receiving context, then the device's name
                        // goes to its static setter; the instance itself is not kept.
                        new ActionBarHelper(context);
                        ActionBarHelper.setDeviceName(name);
                        // BOND_BONDED -> BOND_NONE: the device was unpaired
                        if (prevState == 12 && state == 10) {
                            // Scans the registry rows for this address; only the first row whose
                            // package name equals this app's package triggers cleanup, and the
                            // break keeps it to a single run.
                            Iterator it = RegistryDbManager.queryDevicebyDeviceIdRegistryData(address, context).iterator();
                            while (it.hasNext()) {
                                DeviceRegistryData deviceInfo = (DeviceRegistryData) it.next();
                                if (context.getPackageName().equals(deviceInfo.packagename)) {
                                    Logger.log("Friday_MainService", "BOND_STATE_CHANGED : BOND_NONE - delete DB information");
                                    Logger.log("Friday_MainService", "unpaired device");
                                    if (address != null) {
                                        Logger.log("Friday_RegistryDbManager", "deleteAppRegistryData:" + Util.changeAddress(address));
                                        int i = 0;
                                        try {
                                            // Deletes by bt_id equal to the address; an
                                            // IllegalArgumentException from the provider is
                                            // printed and leaves the count at 0, which is then
                                            // logged.
                                            i = this.service.getContentResolver().delete(BaseContentProvider.DEVICE_CONTENT_URI, "bt_id=?", new String[]{address});
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        }
                                        FridayUtils.printAllDeviceData2(this.service, "deleteAppRegistryData");
                                        Logger.log("Friday_RegistryDbManager", "deleteAppRegistryData, rowsDeleted:" + i);
                                        Logger.log("Friday_MainService", "deleteDeviceIdRegistry Id(preference) : " + address + " count : " + i);
                                    } else {
                                        Logger.log("Friday_MainService", "BT Address is null! Please fix me");
                                    }
                                    app.friday.util3.FridayUtils.cancelNotification();
                                    // After unpairing the connection notification is cancelled and
                                    // a FOTA notification shown for the fixed code 57354.
                                    FotaNotificationManager.getInstance().showSelectedNotification(57354);
                                    break;
                                }
                            }
                        }
                    }
                    // An address with no entry in the first-connection preferences defaults to
                    // true and stops here, so unpair cleanup above still runs for unregistered
                    // devices but the profile handling below does not.
                    if (this.service.getSharedPreferences("preference_firstconnection", Context.MODE_MULTI_PROCESS).getBoolean(address, true)) {
                        Log.w("Friday_MainService", "Not registered device!!");
                        return;
                    }
                    // Missing extras read as 0 for the new state and -1 for the previous one, so a
                    // broadcast without a previous state never matches the
                    // connecting-to-disconnected test.
                    int intExtra = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
                    int intExtra2 = intent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -1);

                    // Alias changes are re-broadcast to this app's own package under the signature
                    // permission.
                    switch (action) {
                        case "android.bluetooth.device.action.ALIAS_CHANGED":
                            Intent intent2 = new Intent("android.bluetooth.device.action.ALIAS_CHANGED");
                            intent2.setPackage(this.service.getPackageName());
                            this.service.sendBroadcast(intent2, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
                            return;
                        case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
                            Logger.log("Friday_MainService", "++ HFP_STATE (" + intExtra2 + "->" + intExtra + ")");
                            AnalyticsLogger.record("HFP_STATE[" + Util.changeAddress(address) + "] : ", intExtra2 + " -> " + intExtra);
                            // CONNECTING -> DISCONNECTED means the connection attempt failed
                            if (intExtra2 == 1 && intExtra == 0) {
                                // -1 is a local marker, not a platform state, so the inner switch
                                // can treat a failed attempt on its own; 1 -> 0 becomes -1 and
                                // sends CONNECT_FAIL, while 2 -> 0 stays 0 and takes the
                                // disconnect path.
                                intExtra = -1;
                            }
                            switch (intExtra) {
                                case -1:
                                    Logger.log("Friday_MainService", "HFP_STATE_CHANGE : STATE_CONNECTING_FAILED");
                                    Intent intent3 = new Intent("com.samsung.accessory.friday.service.CONNECT_FAIL");
                                    intent3.setPackage("com.samsung.accessory.fridaymgr");
                                    this.service.sendBroadcast(intent3);
                                    Logger.log("Friday_MainService", "sendBroadcast() : " + intent3.getAction());
                                    return;
                                case 0:
                                    Logger.log("Friday_MainService", "HFP_STATE_CHANGED : STATE_DISCONNECTED");
                                    // Only a disconnect of the address stored in preferences
                                    // counts; for it the registry state is set to 1, SPP teardown
                                    // is requested and connectEndTime stamped, while other
                                    // headsets are ignored.
                                    if (address.equals(Util.getBTAddressPerf(this.service))) {
                                        MainService.updateDeviceRegistryConnectionState(this.service, 1);
                                        Intent intent4 = new Intent("com.samsung.accessory.friday.service.DISCONNECT_SPP_CONNECTION");
                                        intent4.setPackage("com.samsung.accessory.fridaymgr");
                                        this.service.sendBroadcast(intent4);
                                        Logger.log("Friday_MainService", "sendBroadcast() : " + intent4.getAction());
                                        this.service.connectEndTime = System.currentTimeMillis();
                                        return;
                                    }
                                    return;
                                case 1:
                                    Logger.log("Friday_MainService", "HFP_STATE_CHANGED : STATE_CONNECTING");
                                    return;
                                case 2:
                                    Logger.log("Friday_MainService", "HFP_STATE_CHANGED : STATE_CONNECTED");
                                    // A connected headset triggers an SPP connect request carrying
                                    // the device and a repeat count of 3; the start time is
                                    // stamped, the end time reset to 0, and the shared SPP packet
                                    // log emptied and shrunk so it covers only the new session.
                                    Intent intent5 = new Intent("com.samsung.accessory.friday.service.CONNECT_TO_SPP");
                                    intent5.putExtra("btdevice", device);
                                    intent5.putExtra("repeat", 3);
                                    intent5.setPackage("com.samsung.accessory.fridaymgr");
                                    this.service.sendBroadcast(intent5);
                                    Logger.log("Friday_MainService", "sendBroadcast() : " + intent5.getAction());
                                    this.service.connectStartTime = System.currentTimeMillis();
                                    this.service.connectEndTime = 0;
                                    MainService.sppPacketLog.delete(0, MainService.sppPacketLog.length());
                                    MainService.sppPacketLog.trimToSize();
                                    return;
                                default:
                                    return;
                            }
                        case "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED":
                            Logger.log("Friday_MainService", "++ A2DP_STATE (" + intExtra2 + "->" + intExtra + ")");
                            // A2DP changes are only logged and recorded; nothing else reacts to
                            // them.
                            AnalyticsLogger.record("A2DP_STATE : [" + Util.changeAddress(address) + "] : ", intExtra2 + " -> " + intExtra);
                            return;
                        default:
                            return;
                    }
                } else {
                    Log.e("Friday_MainService", "device is null!!");
                    return;
                }
            default:
                // The default branch acts on three app actions and returns for any other.
                String action2 = intent.getAction();
                AnalyticsLogger.debug("Friday_MainService", "action:" + action2);
                if (action2.equals("com.samsung.accessory.friday.service.CONNECT_FAIL")) {
                    // A failed connection is passed to the service's callback fan-out as the value
                    // -1.
                    MainService.callBacksValuesChanges(this.service, -1);
                } else if (action2.equals("com.samsung.accessory.friday.service.CONNECT_TO_SPP")) {
                    Logger.log("Friday_MainService", " ++ action connect to spp");
                    try {
                        // Remember the latest missed call so it is not reported again
                        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", "1").build(), null, "type = 3", null, "date DESC");
                        // Any exception in this lookup is printed and ignored, so the connect goes
                        // ahead with the old lastMissedCallDate; the date saved here is what the
                        // missed-call observer compares against, so calls missed before this point
                        // are not reported.
                        int columnIndex = cursor.getColumnIndex("date");
                        if (cursor.moveToFirst()) {
                            this.service.lastMissedCallDate = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // When the connector already reports state 3, logged as connected, only the
                    // registry state is refreshed and no new connect starts.
                    if (this.service.sppConnector != null && this.service.sppConnector.getState2() == 3) {
                        Logger.log("Friday_MainService", "SPP is already connected");
                        MainService.updateDeviceRegistryConnectionState(this.service.getApplicationContext(), 2);
                        return;
                    }
                    BluetoothDevice device2 = intent.getParcelableExtra("btdevice");
                    int connectRepeat = intent.getIntExtra("repeat", 0);
                    // The repeat extra defaults to 0 and is capped at 3; for example repeat 5
                    // stores 3 and repeat 2 stores 2.
                    if (connectRepeat > 3) {
                        this.service.btRepeatCounter = 3;
                    } else {
                        this.service.btRepeatCounter = connectRepeat;
                    }
                    // btRepeatCounter is already set when a request without a device is dropped
                    // here.
                    if (device2 != null) {
                        MainService.connectedBluetoothDevice = device2;
                        Logger.log("Friday_MainService", "++ connectToSPP , repeat=" + connectRepeat);
                        // Above SDK 16 the connect gets a second argument of 0; at 16 or below it
                        // gets 5000.
                        if (Util.getSDKVer() > 16) {
                            this.service.connectToSPP(device2, 0);
                            return;
                        } else {
                            Logger.log("Friday_MainService", "connectToSPP under JB ");
                            this.service.connectToSPP(device2, 5000);
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (action2.equals("com.samsung.accessory.friday.service.DISCONNECT_SPP_CONNECTION")) {
                    Logger.log("Friday_MainService", "++ received close spp connection");
                    // While a FOTA transfer or dump-state log is active the connection is left
                    // running and none of the teardown below happens.
                    if (!this.service.fotaTransferManager.isFOTAEnable() && !this.service.deviceLogManager.isDumpStateEnable()) {
                        int closeReason;
                        AnalyticsLogger.error("Friday_MainService", "mSppConnector" + this.service.sppConnector + ", Util.isDeviceEnable(getApplicationContext())=" + Util.isDeviceEnable(this.service.getApplicationContext()));
                        // The device-enabled flag is cleared first; the connector is stopped only
                        // if it exists and its state is not 0.
                        Util.setDeviceEnable(this.service, false);
                        if (this.service.sppConnector != null && this.service.sppConnector.getState2() != 0) {
                            Log.e("Friday_MainService", "in IF ...   mSppConnector" + this.service.sppConnector + ", Util.isDeviceEnable(getApplicationContext())=" + Util.isDeviceEnable(this.service.getApplicationContext()));
                            this.service.sppConnector.stop();
                        }
                        // With no retries counted the reason is 0; with retries it is 0 only if
                        // closedNormally was set, and that flag is consumed, else -1; for example
                        // retryCountSpp 2 with closedNormally false gives -1.
                        if (this.service.retryCountSpp != 0) {
                            AnalyticsLogger.debug("Friday_MainService", "mRetryCntSPP:" + this.service.retryCountSpp);
                            if (this.service.closedNormally) {
                                this.service.closedNormally = false;
                                closeReason = 0;
                            } else {
                                closeReason = -1;
                            }
                            LogHelper.logInt(closeReason, "closeReason : ", "Friday_MainService");
                        } else {
                            Logger.log("Friday_MainService", "closeReason : 0");
                            closeReason = 0;
                        }
                        // Both counters are reset so the next connection starts counting from
                        // zero.
                        this.service.retryCountSpp = 0;
                        this.service.btRepeatCounter = 0;
                        MainService.updateDeviceRegistryConnectionState(this.service.getApplicationContext(), 1);
                        String value = Util.getBTAddressPerf(context);
                        if (!value.equals("")) {
                            AnalyticsLogger.debug("Friday_MainService", "disconnected");
                        }
                        // Same lock and begin/finish pairing as the SCO update; each callback gets
                        // closeReason through sppStatusChange, and a null item ends the loop
                        // early.
                        synchronized (this.service.stateLock) {
                            int N = MainService.callbacks.beginBroadcast();
                            if (N > 0) {
                                AnalyticsLogger.debug("Friday_MainService", "callBacks.beginBroadcast()");
                                for (int i2 = 0; i2 < N; i2++) {
                                    try {
                                        if (MainService.callbacks.getBroadcastItem(i2) == null) {
                                            break;
                                        }
                                        ((IBTRemoteServiceCallBack) MainService.callbacks.getBroadcastItem(i2)).sppStatusChange(closeReason);
                                    } catch (RemoteException e3) {
                                        e3.printStackTrace();
                                    }
                                }
                            }
                            MainService.callbacks.finishBroadcast();
                        }
                        // The bt_status extra, false when absent, also cancels the notification.
                        if (intent.getBooleanExtra("bt_status", false)) {
                            Logger.log("Friday_MainService", "unpaired BT Device");
                            app.friday.util3.FridayUtils.cancelNotification();
                        }
                        // The disconnection time is saved in epoch milliseconds under
                        // preference_bt; commit writes synchronously, so the value is stored
                        // before onReceive returns.
                        long timeInMillis = Calendar.getInstance().getTimeInMillis();
                        Logger.log("Friday_Util", "setLastBtDisconnectionTime(): " + timeInMillis);
                        SharedPreferences.Editor editor = ApplicationClass.instance.getSharedPreferences("preference_bt", Context.MODE_MULTI_PROCESS).edit();
                        editor.putLong("preference_bt.last_disconnection_time", timeInMillis);
                        editor.commit();
                        return;
                    }
                    // Reached only while FOTA or dump-state is active; no state is changed.
                    Logger.log("Friday_MainService", "mFotaEnable TRUE");
                    return;
                } else {
                    return;
                }
        }
    }


}
