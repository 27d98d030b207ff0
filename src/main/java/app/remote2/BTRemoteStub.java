/*
 * Serves IBTRemoteService over Binder by turning each numbered transaction into a call on
 * MainService, either through the interface methods below or by reading a MainService field inline
 * in onTransact. Most setters and requests build a one-byte command, sometimes with a one-byte
 * argument or a two-byte payload, and hand it to MainService.sppDataTransfer; when that TaskHolder
 * is null they send nothing. Most getters return values cached on the service instance or on
 * MainService statics. This class changes the client callback list MainService.callbacks only
 * while holding service.stateLock. isPaired starts a connection to a bonded device and clears
 * connectRetried; retryConnect then sets it, so only one delayed retry is queued per connect
 * request.
 */
package app.remote2;

import android.content.Context;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.Settings;
import android.util.Log;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.service.IBTRemoteServiceCallBack;
import com.samsung.accessory.friday.service.DeviceLogManager;
import com.samsung.accessory.friday.service.DeviceStateManager;
import com.samsung.accessory.friday.spp.FOTATransferManager;
import com.samsung.accessory.friday.service.MainService;

import app.audio.AudioRouteState;
import app.bluetooth.DeviceClassWriter;
import app.bluetooth.DeviceNameWriter;
import app.fota.SppConnecter;
import app.friday.PlatformInfo;
import app.friday.TaskHolder;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import permission.PermissionHelper;
import app.receiver.Logger;
import app.stub.DebugLog;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationCore;
import app.util.ExceptionHandler;
import app.wrapper.DispatchHolder;

import java.util.Arrays;
import java.util.Set;

// Binder stub of IBTRemoteService; forwards the transactions to MainService.
public final class BTRemoteStub extends Binder implements IBTRemoteService {
    /**
     * Owning service; the transactions read and write its fields, and its sppDataTransfer,
     * sppConnector and handlers carry out the work.
     */
    public final MainService service;
    // Set once retryConnect has queued a retry; a new connect request (isPaired) clears it.
    public boolean connectRetried;

    public BTRemoteStub(MainService serv) {
        this.service = serv;
        // attachInterface makes queryLocalInterface on this binder return this object for the
        // descriptor, so asInterface in the same process skips the proxy and calls the methods
        // directly.
        attachInterface(this, "com.samsung.accessory.friday.service.IBTRemoteService");
    }

    /**
     * Returns null for a null binder. For a binder in this process that was attached under this
     * descriptor, it returns that object itself. Any other binder is wrapped in a
     * BTRemoteServiceProxy.
     */
    public static IBTRemoteService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.samsung.accessory.friday.service.IBTRemoteService");
        if (iInterfaceQueryLocalInterface != null && iInterfaceQueryLocalInterface instanceof IBTRemoteService) {
            return (IBTRemoteService) iInterfaceQueryLocalInterface;
        }
        // The proxy is built with no arguments, so its remote field must be set before it is
        // handed out.
        BTRemoteServiceProxy proxy = new BTRemoteServiceProxy();
        proxy.remote = iBinder;
        return proxy;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    /**
     * Dispatches on transaction code i and reads arguments from parcel in the exact order the
     * caller wrote them. It then runs the call and writes writeNoException followed by any result
     * into parcel2, with booleans sent as int 1 or 0. Unknown codes fall through to
     * Binder.onTransact. Exceptions thrown inside a case are not caught here.
     */
    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes 1 through 0xFFFFFF are the user-call range, FIRST_CALL_TRANSACTION to
        // LAST_CALL_TRANSACTION. For those codes enforceInterface checks that the parcel starts
        // with this descriptor and throws SecurityException otherwise; system codes such as the
        // descriptor query skip the check.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.samsung.accessory.friday.service.IBTRemoteService");
        }
        // 1598968902 is IBinder.INTERFACE_TRANSACTION: the caller asks for the descriptor, and the
        // reply is the bare string with no exception header.
        if (i == 1598968902) {
            parcel2.writeString("com.samsung.accessory.friday.service.IBTRemoteService");
            return true;
        }
        switch (i) {
            // Code 1 reads a callback binder and a key and passes both to unregisterCallback. In
            // this class that method adds the callback to MainService.callbacks unless a callback
            // with the same key is already there. A null binder becomes a null callback, which
            // that method ignores.
            case 1: {
                IBinder binderReadStrongBinder = parcel.readStrongBinder();
                IBTRemoteServiceCallBack bTRemoteServiceCallBackAsInterface = null;
                if (binderReadStrongBinder != null) {
                    // A binder living in this process answers queryLocalInterface with the
                    // callback object itself, so that object is used directly.
                    IInterface iInterfaceQueryLocalInterface = binderReadStrongBinder.queryLocalInterface("com.samsung.accessory.friday.service.IBTRemoteServiceCallBack");
                    if (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof IBTRemoteServiceCallBack)) {
                        // Another process: Stub.asInterface wraps the binder in the callback proxy.
                        IBTRemoteServiceCallBack bTRemoteServiceCallBackProxy = IBTRemoteServiceCallBack.Stub.asInterface(binderReadStrongBinder);
                        bTRemoteServiceCallBackAsInterface = bTRemoteServiceCallBackProxy;
                    } else {
                        bTRemoteServiceCallBackAsInterface = (IBTRemoteServiceCallBack) iInterfaceQueryLocalInterface;
                    }
                }
                // The key string follows the binder in the parcel; reading it first would misparse
                // both values.
                unregisterCallback(bTRemoteServiceCallBackAsInterface, parcel.readString());
                parcel2.writeNoException();
                return true;
            }
            // Code 2 resolves the callback the same way and passes it to registerCallback, which
            // removes it from MainService.callbacks.
            case 2: {
                IBinder binderReadStrongBinder2 = parcel.readStrongBinder();
                IBTRemoteServiceCallBack bTRemoteServiceCallBackAsInterface2 = null;
                if (binderReadStrongBinder2 != null) {
                    IInterface iInterfaceQueryLocalInterface2 = binderReadStrongBinder2.queryLocalInterface("com.samsung.accessory.friday.service.IBTRemoteServiceCallBack");
                    if (iInterfaceQueryLocalInterface2 == null || !(iInterfaceQueryLocalInterface2 instanceof IBTRemoteServiceCallBack)) {
                        // Another process: Stub.asInterface wraps the binder in the callback proxy.
                        IBTRemoteServiceCallBack bTRemoteServiceCallBackProxy2 = IBTRemoteServiceCallBack.Stub.asInterface(binderReadStrongBinder2);
                        bTRemoteServiceCallBackAsInterface2 = bTRemoteServiceCallBackProxy2;
                    } else {
                        bTRemoteServiceCallBackAsInterface2 = (IBTRemoteServiceCallBack) iInterfaceQueryLocalInterface2;
                    }
                }
                registerCallback(bTRemoteServiceCallBackAsInterface2);
                parcel2.writeNoException();
                return true;
            }
            // Code 3 replies the connected device's alias or name, or null when none is known.
            case 3:
                String deviceName = getDeviceName();
                parcel2.writeNoException();
                parcel2.writeString(deviceName);
                return true;
            // Code 4 renames the connected device and broadcasts the change. With no connected
            // device it only logs and replies.
            case 4: {
                String string = parcel.readString();
                AnalyticsLogger.debug("Friday_MainService", "setBTDeviceName(String name) : " + string);
                if (MainService.connectedBluetoothDevice != null) {
                    // A null or empty name restores the name the device reports: "" makes
                    // DeviceNameWriter apply device.getName(), or null if that call throws.
                    if (string == null || string.equals("")) {
                        BluetoothDevice device = MainService.connectedBluetoothDevice;
                        DeviceNameWriter deviceNameWriter = new DeviceNameWriter(device);
                        String name = null;
                        try {
                            // getName can throw, for example a SecurityException when the
                            // Bluetooth permission is missing; ExceptionHandler takes it and null
                            // is applied.
                            name = device.getName();
                        } catch (Throwable e) {
                            ExceptionHandler.handle(e);
                        }
                        deviceNameWriter.apply(name);
                    } else {
                        new DeviceNameWriter(MainService.connectedBluetoothDevice).apply(string);
                    }
                    Intent intent = new Intent("com.android.settings.REMOTE_NAME_CHANGED");
                    intent.putExtra("android.bluetooth.device.extra.DEVICE", MainService.connectedBluetoothDevice);
                    // The NAME extra carries the string as received, so an empty request
                    // broadcasts "" or null, not the restored name.
                    intent.putExtra("android.bluetooth.device.extra.NAME", string);
                    this.service.sendBroadcast(intent);
                }
                parcel2.writeNoException();
                return true;
            }
            // Code 5 replies the left battery through getBondState and code 6 the right battery
            // through getAppVersion. Each gives -1 when neither the stored address nor SPP is
            // connected.
            case 5:
                int bondState = getBondState();
                parcel2.writeNoException();
                parcel2.writeInt(bondState);
                return true;
            case 6:
                int appVersion = getAppVersion();
                parcel2.writeNoException();
                parcel2.writeInt(appVersion);
                return true;
            // Code 7 replies MainService.coupledDeviceStatus as 1 or 0.
            case 7:
                boolean zIsSetupComplete = isSetupComplete();
                parcel2.writeNoException();
                parcel2.writeInt(zIsSetupComplete ? 1 : 0);
                return true;
            // Code 8 always replies 0, because getDeviceModel returns 0.
            case 8:
                int deviceModel = getDeviceModel();
                parcel2.writeNoException();
                parcel2.writeInt(deviceModel);
                return true;
            // Code 9 replies the raw SPP connector state, or 0 when there is no connector.
            case 9:
                int status = getStatus();
                parcel2.writeNoException();
                parcel2.writeInt(status);
                return true;
            // Code 10 replies 1 only when secondaryBtAudioManager exists and its earJackConnected
            // flag is set. A missing manager counts as not connected.
            case 10:
                AudioRouteState audioRouteState = this.service.secondaryBtAudioManager;
                boolean z = audioRouteState != null && audioRouteState.earJackConnected;
                parcel2.writeNoException();
                parcel2.writeInt(z ? 1 : 0);
                return true;
            // Code 11 starts a connection to the bonded device at the address read; see isPaired
            // for what its reply means.
            case 11:
                boolean zIsPaired = isPaired(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(zIsPaired ? 1 : 0);
                return true;
            // Code 12 asks the service to drop the headset and A2DP links for the address read and
            // replies with its boolean result.
            case 12:
                boolean zDisconnectHfpAndA2dp = this.service.disconnectHfpAndA2dp(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(zDisconnectHfpAndA2dp ? 1 : 0);
                return true;
            // Code 13 replies MainService.isConnected for the address read.
            case 13:
                boolean zIsConnected2 = isConnected2(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(zIsConnected2 ? 1 : 0);
                return true;
            // Code 14 sends two SPP requests through getProfileState and always replies 0.
            case 14:
                int profileState = getProfileState();
                parcel2.writeNoException();
                parcel2.writeInt(profileState);
                return true;
            // Code 15 sends the self-test request through getProtocolVersion and always replies 0.
            // Code 23 returns MainService.selfTestResult, which that call first resets to "No
            // data".
            case 15:
                int protocolVersion = getProtocolVersion();
                parcel2.writeNoException();
                parcel2.writeInt(protocolVersion);
                return true;
            // Code 16: any nonzero int counts as true.
            case 16:
                setEnabled(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            // Code 17 sends SPP command 80 through resetConnection.
            case 17:
                resetConnection();
                parcel2.writeNoException();
                return true;
            // Code 18 only calls MainService.setUpdateTime and replies no value.
            case 18:
                this.service.setUpdateTime();
                parcel2.writeNoException();
                return true;
            case 19: {
                SppConnecter sppConnecter = this.service.sppConnector;
                // SPP counts as connected only in connector state 3; a null connector makes the
                // reply 0.
                boolean zIsSppConnected = sppConnecter != null && sppConnecter.getState2() == 3;
                Logger.log("Friday_MainService", "isSppConnected() : " + zIsSppConnected);
                parcel2.writeNoException();
                parcel2.writeInt(zIsSppConnected ? 1 : 0);
                return true;
            }
            // Code 20 passes the int to MainService.updateDeviceRegistryConnectionState through
            // setState.
            case 20:
                setState(parcel.readInt());
                parcel2.writeNoException();
                return true;
            // Code 21 replies mainConnectionState; the log in getConnectionState maps 0 to primary
            // right and 1 to primary left.
            case 21:
                int connectionState = getConnectionState();
                parcel2.writeNoException();
                parcel2.writeInt(connectionState);
                return true;
            // Codes 22 and 49 both reply MainService.deviceInfoText: code 22 through
            // getAddressString, code 49 by reading the field.
            case 22:
                String addressString = getAddressString();
                parcel2.writeNoException();
                parcel2.writeString(addressString);
                return true;
            case 23:
                String ledTestResult = MainService.selfTestResult;
                parcel2.writeNoException();
                parcel2.writeString(ledTestResult);
                return true;
            // Code 24 replies MainService.swVersion through getFotaVersion.
            case 24:
                String fotaVersion = getFotaVersion();
                parcel2.writeNoException();
                parcel2.writeString(fotaVersion);
                return true;
            // Code 25 sends SPP command 41 through getSerialNumberResponse and replies 0 without
            // using that method's return value.
            case 25:
                getSerialNumberResponse();
                parcel2.writeNoException();
                parcel2.writeInt(0);
                return true;
            // Codes 26 and 27 reply the left and right serial numbers cached on the service, which
            // may be null.
            case 26:
                String str = this.service.serialNumberLeft;
                parcel2.writeNoException();
                parcel2.writeString(str);
                return true;
            case 27:
                String str2 = this.service.serialNumberRight;
                parcel2.writeNoException();
                parcel2.writeString(str2);
                return true;
            // Code 28 reads two strings and then an int. The strings are read into locals first,
            // so the wire order holds even though sendFotaFile takes the int first, because the
            // inline readInt runs after both earlier reads.
            case 28:
                String string2 = parcel.readString();
                String string3 = parcel.readString();
                sendFotaFile(parcel.readInt(), string2, string3);
                parcel2.writeNoException();
                return true;
            // Code 29: nonzero selects command -96 and zero selects -95 in setAutoConnect.
            case 29:
                setAutoConnect(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 30:
                String serialNumber = getSerialNumber();
                parcel2.writeNoException();
                parcel2.writeString(serialNumber);
                return true;
            case 31:
                // Java evaluates arguments left to right, so the first int read becomes i and the
                // second becomes i2. The same holds for setLevel under code 52.
                setRange(parcel.readInt(), parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 32:
                // Code 32 replies service.workoutMode unchanged.
                AnalyticsLogger.debug("Friday_MainService", "getExerciseEarbud ");
                int i3 = this.service.workoutMode;
                parcel2.writeNoException();
                parcel2.writeInt(i3);
                return true;
            // Codes 33 and 34 reply the left and right mute values through getSignalStrength and
            // getState.
            case 33:
                int mute = getSignalStrength();
                parcel2.writeNoException();
                parcel2.writeInt(mute);
                return true;
            case 34:
                int mute2 = getState();
                parcel2.writeNoException();
                parcel2.writeInt(mute2);
                return true;
            // Code 35 replies the coupled state from DeviceStateManager; code 36 replies whether
            // the FOTA transfer manager is enabled.
            case 35:
                boolean zIsFotaRunning = isFotaRunning();
                parcel2.writeNoException();
                parcel2.writeInt(zIsFotaRunning ? 1 : 0);
                return true;
            case 36:
                boolean zIsServiceAlive = isServiceAlive();
                parcel2.writeNoException();
                parcel2.writeInt(zIsServiceAlive ? 1 : 0);
                return true;
            // Code 37 replies the latest FOTA progress value from the transfer manager.
            case 37:
                int powerMode = getPowerMode();
                parcel2.writeNoException();
                parcel2.writeInt(powerMode);
                return true;
            // Codes 38 and 39 read nothing and always reply 1.
            case 38:
                parcel2.writeNoException();
                parcel2.writeInt(1);
                return true;
            case 39:
                parcel2.writeNoException();
                parcel2.writeInt(1);
                return true;
            case 40: {
                // BTHeadsetAudioManager logs "isAudioConnected() : " itself.
                boolean zIsAudioConnected = this.service.btHeadsetAudioManager.isAudioConnected();
                parcel2.writeNoException();
                parcel2.writeInt(zIsAudioConnected ? 1 : 0);
                return true;
            }
            // Codes 41 and 42 only log and reply no value.
            case 41:
                Log.e("Friday_MainService", "onClickMusicTestButton1");
                parcel2.writeNoException();
                return true;
            case 42:
                Log.e("Friday_MainService", "onClickMusicTestButton2");
                parcel2.writeNoException();
                return true;
            // Code 43 runs the in-band check in startScan and replies no value.
            case 43:
                startScan();
                parcel2.writeNoException();
                return true;
            // Code 44 replies service.callVnStarted as 1 or 0; code 45 replies the int
            // service.deviceState.
            case 44:
                boolean z2 = this.service.callVnStarted;
                parcel2.writeNoException();
                parcel2.writeInt(z2 ? 1 : 0);
                return true;
            case 45:
                int i4 = this.service.deviceState;
                parcel2.writeNoException();
                parcel2.writeInt(i4);
                return true;
            case 46:
                setSupportedMode(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 47:
                setAmbientType(parcel.readInt());
                parcel2.writeNoException();
                return true;
            // Code 48 sends SPP command 98, the same byte setMode sends for any mode other than 1,
            // and replies no value.
            case 48:
                TaskHolder taskHolder = this.service.sppDataTransfer;
                if (taskHolder != null) {
                    taskHolder.sendCommand((byte) 98);
                }
                parcel2.writeNoException();
                return true;
            case 49:
                String deviceInfoText = MainService.deviceInfoText;
                parcel2.writeNoException();
                parcel2.writeString(deviceInfoText);
                return true;
            case 50: {
                // The on/off flag precedes the index in the parcel.
                boolean zOnOff = parcel.readInt() != 0;
                // Reading the flag into a local first keeps this order; passing both reads inline
                // would take the index from the first int.
                setConnectionOption(parcel.readInt(), zOnOff);
                parcel2.writeNoException();
                return true;
            }
            // Code 51: nonzero enables.
            case 51:
                setNotificationsEnabled(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 52:
                setLevel(parcel.readInt(), parcel.readInt());
                parcel2.writeNoException();
                return true;
            // Code 53 runs disconnect, which in this class registers the missed-call observer and
            // the call-state listener.
            case 53:
                disconnect();
                parcel2.writeNoException();
                return true;
            // Code 54 sends SPP command 52 when a transfer holder exists, then always calls
            // DeviceLogManager.sendTimer.
            case 54: {
                TaskHolder taskHolder2 = this.service.sppDataTransfer;
                if (taskHolder2 != null) {
                    taskHolder2.sendCommand((byte) 52);
                }
                DeviceLogManager deviceLogManager = this.service.deviceLogManager;
                deviceLogManager.sendTimer();
                parcel2.writeNoException();
                return true;
            }
            // Code 55 passes the flag to setDebugMode, which sends the inverted byte.
            case 55:
                setDebugMode(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            // Code 56 queues at most one delayed SPP retry per connect request; see retryConnect.
            case 56:
                boolean zRetryConnect = retryConnect(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(zRetryConnect ? 1 : 0);
                return true;
            // Any other code, including system codes such as ping and dump, goes to
            // Binder.onTransact.
            default:
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }

    /**
     * Returns the right earbud battery, service.batteryRight, when the address from
     * Util.getBTAddressPerf is connected per MainService.isConnected or when the SPP state is 3;
     * otherwise it returns -1. For example, with the profiles down but SPP in state 3, the cached
     * right battery is still returned. The log records both the result and the raw field.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public int getAppVersion() {
        MainService mainService = this.service;
        int i;
        if (!isConnected2(Util.getBTAddressPerf(mainService.getApplicationContext())) && getStatus() != 3) {
            i = -1;
        } else {
            i = mainService.batteryRight;
        }
        DebugLog.logValueInt(new StringBuilder("getBTDeviceBatGageL R() : ").append(i).append("_mBTDeviceBatGageR : "), mainService.batteryRight, "Friday_MainService");
        return i;
    }

    /**
     * Finds a display name for MainService.connectedBluetoothDevice in this order: semGetAlias,
     * then getAlias, both by reflection and only when Util.isDeviceEnable passes, then
     * BluetoothDevice.getName when the alias is null or empty. Returns null when there is no
     * connected device, or when every lookup fails or yields null.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public String getDeviceName() {
        String string = null;
        if (Util.isDeviceEnable(this.service.getApplicationContext()) && MainService.connectedBluetoothDevice != null) {
            BluetoothDevice device = MainService.connectedBluetoothDevice;
            try {
                // Passing null parameter types selects the no-argument method. A missing method,
                // an access failure or a bad cast all land in the catch and count as no alias.
                string = (String) BluetoothDevice.class.getMethod("semGetAlias", (Class<?>[]) null).invoke(device, (Object[]) null);
            } catch (Throwable e) {
                ExceptionHandler.handle(e);
                string = null;
            }
            if (string == null) {
                try {
                    string = (String) BluetoothDevice.class.getMethod("getAlias", (Class<?>[]) null).invoke(device, (Object[]) null);
                } catch (Throwable e) {
                    ExceptionHandler.handle(e);
                    string = null;
                }
            }
        }
        // An empty alias counts as missing, so a device whose alias is "" reports its Bluetooth
        // name instead.
        if (string == null || string.equals("")) {
            BluetoothDevice device = MainService.connectedBluetoothDevice;
            if (device != null) {
                String name = null;
                try {
                    name = device.getName();
                } catch (Throwable e) {
                    ExceptionHandler.handle(e);
                }
                string = name;
            }
        }
        return string;
    }

    /**
     * Returns service.wearingStatus, or the value from Util.getWearingDetectionPrefs when that
     * field is null. Only the cached path logs.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public String getSerialNumber() {
        MainService mainService = this.service;
        if (mainService.wearingStatus == null) {
            return Util.getWearingDetectionPrefs(mainService.getApplicationContext());
        }
        AnalyticsLogger.debug("Friday_MainService", "getWearingDetectStatus " + mainService.wearingStatus);
        return mainService.wearingStatus;
    }

    /**
     * With a transfer holder, resets MainService.selfTestResult to "No data" and sends command
     * -85. Without one, selfTestResult keeps its previous text. Always returns 0, so callers read
     * the outcome from selfTestResult through code 23 or getRssi.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public int getProtocolVersion() {
        AnalyticsLogger.debug("Friday_MainService", "getSelfTest()");
        TaskHolder taskHolder = this.service.sppDataTransfer;
        if (taskHolder != null) {
            MainService.selfTestResult = "No data";
            taskHolder.sendCommand((byte) -85);
        }
        return 0;
    }

    /**
     * Returns the left serial number cached on the service; getSerialNumberRequest and getFotaUrl
     * return the right one.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public String getFirmwareVersion() {
        return this.service.serialNumberLeft;
    }

    /**
     * Answers with isFOTAEnable from the service's FOTATransferManager.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public boolean isServiceAlive() {
        return this.service.fotaTransferManager.isFOTAEnable();
    }

    /**
     * Removes the given callback from MainService.callbacks while holding service.stateLock, the
     * same lock unregisterCallback holds while it scans and adds. A null callback is ignored.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void registerCallback(IBTRemoteServiceCallBack bTRemoteServiceCallBack) {
        if (bTRemoteServiceCallBack != null) {
            synchronized (this.service.stateLock) {
                MainService.callbacks.unregister(bTRemoteServiceCallBack);
            }
        }
    }

    /**
     * Returns getDeviceCoupledState from the service's DeviceStateManager.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public boolean isFotaRunning() {
        DeviceStateManager deviceStateManager = this.service.deviceStateManager;
        return deviceStateManager.getDeviceCoupledState();
    }

    /**
     * Stores str, str2 and i on the service as lastStatusText, pendingStatusText and
     * pendingStatusCode. It replaces sppDataTransferBackup with a new TaskHolder on workerHandler,
     * whose timer is reset and then started with 3 and 15000 ms. It drops the headset and A2DP
     * links when the stored address is connected, and finally sets Util's FOTA flag. No transfer
     * happens inside this method.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void sendFotaFile(int i, String str, String str2) {
        MainService mainService = this.service;
        mainService.lastStatusText = str;
        mainService.pendingStatusText = str2;
        mainService.pendingStatusCode = i;
        mainService.sppDataTransferBackup = new TaskHolder(mainService.workerHandler);
        mainService.sppDataTransferBackup.resetTimer();
        mainService.sppDataTransferBackup.startTimer(3, 15000L);
        String btAddress = Util.getBTAddressPerf(mainService);
        // The links are dropped only when MainService.isConnected reports the stored address as
        // connected; the FOTA flag is set in either case.
        if (mainService.isConnected(btAddress)) {
            Logger.log("Friday_MainService", "=== DISCONNECT device for FOTA ===");
            MainService.disconnectHfpAndA2dp(btAddress);
        }
        Util.setFOTA(true);
    }

    /**
     * Sends command -96 when z is true and -95 when it is false, each only if sppDataTransfer
     * exists. Otherwise nothing is sent and the caller is not told.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void setAutoConnect(boolean z) {
        AnalyticsLogger.debug("Friday_MainService", "sendFindMyGear " + z);
        MainService mainService = this.service;
        if (z) {
            TaskHolder taskHolder = mainService.sppDataTransfer;
            if (taskHolder != null) {
                taskHolder.sendCommand((byte) -96);
                return;
            }
            return;
        }
        TaskHolder taskHolder2 = mainService.sppDataTransfer;
        if (taskHolder2 != null) {
            taskHolder2.sendCommand((byte) -95);
        }
    }

    /**
     * Sends command -94 with the two-byte payload {i, i2}. Each int is cut to its low 8 bits: 1
     * stays 1, 256 becomes 0, and -1 becomes 0xFF.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void setRange(int i, int i2) {
        AnalyticsLogger.debug("Friday_MainService", "sendMuteEarbud " + i + " ," + i2);
        byte[] bArr = {(byte) i, (byte) i2};
        TaskHolder taskHolder = this.service.sppDataTransfer;
        if (taskHolder != null) {
            taskHolder.sendCommandWithData((byte) -94, bArr);
        }
    }

    /**
     * Returns the cached left mute value.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public int getSignalStrength() {
        return this.service.leftEarbudMute;
    }

    /**
     * Returns the cached right mute value.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public int getState() {
        return this.service.rightEarbudMute;
    }

    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public int getPowerMode() {
        // FOTATransferManager logs "getLatestFOTAProgress() - mCurFOTAProgress: ..." itself.
        FOTATransferManager fotaTransferManager = this.service.fotaTransferManager;
        return fotaTransferManager.getLatestFOTAProgress();
    }

    /**
     * Sends command -123 with i cut to one byte; for example, 3 goes out as 3 and 300 as 44.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void setAmbientType(int i) {
        DebugLog.logInt(i, "setAmbientType() : ", "Friday_MainService");
        byte b = (byte) i;
        TaskHolder taskHolder = this.service.sppDataTransfer;
        if (taskHolder != null) {
            taskHolder.sendCommandWithArg((byte) -123, b);
        }
    }

    /**
     * Sends command -128 with argument 1 for true and 0 for false.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void setEnabled(boolean z) {
        TaskHolder taskHolder = this.service.sppDataTransfer;
        if (taskHolder != null) {
            taskHolder.sendCommandWithArg((byte) -128, z ? (byte) 1 : (byte) 0);
        }
    }

    /**
     * Returns the right serial number cached on the service, the same field getFotaUrl returns.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public String getSerialNumberRequest() {
        return this.service.serialNumberRight;
    }

    /**
     * Sends command 41 when a transfer holder exists and always returns 0. Codes 26 and 27 read
     * the cached serial fields separately.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public int getSerialNumberResponse() {
        AnalyticsLogger.debug("Friday_MainService", "getSerialNumberRequest ");
        TaskHolder taskHolder = this.service.sppDataTransfer;
        if (taskHolder != null) {
            taskHolder.sendCommand((byte) 41);
        }
        return 0;
    }

    /**
     * Sends command 80 with no argument when a transfer holder exists.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void resetConnection() {
        TaskHolder taskHolder = this.service.sppDataTransfer;
        if (taskHolder != null) {
            taskHolder.sendCommand((byte) 80);
        }
    }

    /**
     * Queues the service's SPP retry (message 4096, 3000 ms later) for the bonded earbuds at this
     * address: once per connect request, and not while the link is connecting or connected.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public boolean retryConnect(String address) {
        MainService mainService = this.service;
        BluetoothDevice device = Util.getBluetoothDevice(address);
        SppConnecter sppConnecter = mainService.sppConnector;
        // Refuses when any of these holds: the address yields no device, a retry is already queued
        // for this connect request, there is no connector, or the connector state is 2 or higher.
        if (device == null || this.connectRetried || sppConnecter == null || sppConnecter.getState2() >= 2) {
            return false;
        }
        Logger.log("Friday_MainService", "retryConnect : " + Util.changeAddress(address) + ", mBTRepeatCounter=" + mainService.btRepeatCounter);
        // The flag is set before queueing, so repeated calls are refused until isPaired clears it.
        this.connectRetried = true;
        SppMessageHandler handler = mainService.connectorHandler;
        // Removing any pending 4096 messages first leaves at most one retry in the queue. The
        // result is the handler's, which is false when its looper is exiting.
        handler.removeMessages(4096);
        return handler.sendMessageDelayed(handler.obtainMessage(4096, device), 3000L);
    }

    /**
     * Returns the raw SPP connector state, or 0 when there is no connector. Elsewhere in this
     * class, 3 is treated as connected and 2 or more as connecting or connected.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public int getStatus() {
        SppConnecter sppConnecter = this.service.sppConnector;
        if (sppConnecter != null) {
            return sppConnecter.getState2();
        }
        return 0;
    }

    /**
     * Stores str through Util.setBTAddressPerf and clears connectRetried. When both profile
     * proxies exist, it looks for the bonded device with exactly this address. For that device it
     * may force class and manufacturer data, ask another SPP session to close, and request an A2DP
     * connect if A2DP is not connected. It then schedules message 61443 on ttsHandler and records
     * the device. Returns true only when that A2DP connect call returned true.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public boolean isPaired(String str) {
        boolean z = false;
        MainService mainService = this.service;
        mainService.getClass();
        Logger.log("Friday_MainService", "===   connectToDevice   ===");
        this.connectRetried = false;
        Util.setBTAddressPerf(mainService, str);
        // A null set skips everything below and returns false; an empty set logs its size and
        // returns false.
        Set<BluetoothDevice> pairedDevices = app.friday.util3.FridayUtil.getBondedDevices2();
        if (pairedDevices != null) {
            Logger.log("Friday_MainService", "mBTHeadset :" + MainService.bluetoothHeadset + "mBTA2dp : " + MainService.bluetoothA2dp);
            // Both MainService.bluetoothHeadset and bluetoothA2dp must be non-null to connect;
            // otherwise the else branch below requests them.
            if (MainService.bluetoothHeadset != null && MainService.bluetoothA2dp != null) {
                Logger.log("Friday_MainService", "connectToDevice pairedDevice.size() = " + pairedDevices.size());
                if (pairedDevices.size() > 0) {
                    boolean connectRequested = false;
                    // connectRequested is not reset per device, so after the loop it holds the
                    // result for the matching address.
                    for (BluetoothDevice device : pairedDevices) {
                        // A null entry stops the scan and returns false, even if a later entry
                        // would match.
                        if (device == null) {
                            return z;
                        }
                        AnalyticsLogger.debug("Friday_MainService", "My Device ID :" + Util.changeAddress(str));
                        AnalyticsLogger.debug("Friday_MainService", "paired Device ID :" + Util.changeAddress(device.getAddress()));
                        // The match is an exact string comparison, so str must use the uppercase,
                        // colon-separated form that getAddress returns.
                        if (str.equals(device.getAddress())) {
                            String name;
                            try {
                                name = device.getName();
                            } catch (Throwable e) {
                                ExceptionHandler.handle(e);
                                name = null;
                            }
                            AnalyticsLogger.debug("Friday_MainService", "My Device name : " + name);
                            BluetoothHeadset headset = MainService.bluetoothHeadset;
                            int headsetState;
                            try {
                                // A failed state query counts as 0,
                                // BluetoothProfile.STATE_DISCONNECTED. These first two states are
                                // only logged.
                                headsetState = headset.getConnectionState(device);
                            } catch (Throwable e) {
                                ExceptionHandler.handle(e);
                                headsetState = 0;
                            }
                            Logger.log("Friday_MainService", "mBTHeadset Connection State : " + headsetState);
                            BluetoothA2dp a2dp = MainService.bluetoothA2dp;
                            int a2dpState;
                            try {
                                a2dpState = a2dp.getConnectionState(device);
                            } catch (Throwable e) {
                                ExceptionHandler.handle(e);
                                a2dpState = 0;
                            }
                            Logger.log("Friday_MainService", "mBTA2dp Connection State : " + a2dpState);
                            Logger.log("Friday_MainService", "Check COD with ManufacturerData");
                            int semPlatformVersion = PlatformInfo.getSemPlatformVersion();
                            DebugLog.logInt(semPlatformVersion, "semPlatformVersion_", "Friday_MainService");
                            byte[] manufacturerData;
                            // Manufacturer data is read only on API 24 or later and when
                            // getSemPlatformVersion does not return -1. Otherwise it stays null,
                            // which counts as missing below.
                            if (Build.VERSION.SDK_INT >= 24 && semPlatformVersion != -1) {
                                try {
                                    manufacturerData = (byte[]) BluetoothDevice.class.getMethod("semGetManufacturerData", (Class<?>[]) null)
                                            .invoke(device, (Object[]) null);
                                } catch (Throwable e) {
                                    ExceptionHandler.handle(e);
                                    manufacturerData = null;
                                }
                                Logger.log("Friday_MainService", "manufacturerData : " + Arrays.toString(manufacturerData));
                            } else {
                                manufacturerData = null;
                            }
                            boolean forcedCod;
                            // The class check runs only when Util's vendor check passes; on other
                            // devices forcedCod is false.
                            if (Util.isSamsungDevice()) {
                                int classHashCode;
                                try {
                                    BluetoothClass bluetoothClass;
                                    try {
                                        bluetoothClass = device.getBluetoothClass();
                                    } catch (Throwable e) {
                                        ExceptionHandler.handle(e);
                                        bluetoothClass = null;
                                    }
                                    // If getBluetoothClass returned null or threw, hashCode throws
                                    // NullPointerException, which the outer catch turns into 7936.
                                    classHashCode = bluetoothClass.hashCode();
                                    try {
                                        Logger.log("Friday_MainService", "[COD] - " + Integer.toHexString(classHashCode));
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                } catch (NullPointerException e) {
                                    // 0x1F00, the uncategorized device class
                                    classHashCode = 7936;
                                    e.printStackTrace();
                                }
                                // Forcing applies when the class value is 7936 or the manufacturer
                                // data is missing. For example, on API 23 the manufacturer data is
                                // always null, so this branch runs; API 23 fails the test below,
                                // so the code only logs and forcedCod stays false.
                                if (Util.isSamsungDevice() && (classHashCode == 7936 || manufacturerData == null)) {
                                    Logger.log("Friday_MainService", "[COD] device does not have COD values");
                                    int platformVersion = PlatformInfo.getSemPlatformVersion();
                                    // Values are written only on API 24 or later with platform
                                    // version 80100 or higher.
                                    if (Build.VERSION.SDK_INT >= 24 && platformVersion >= 80100) {
                                        DebugLog.logInt(platformVersion, "[COD] set force static value upper N OS and SEP 8.1 : ",
                                                "Friday_MainService");
                                        Boolean dataSet;
                                        try {
                                            dataSet = (Boolean) BluetoothDevice.class
                                                    .getMethod("semSetManufacturerData", byte[].class)
                                                    .invoke(device, new Object[]{MainService.initialCommandBytes});
                                            // getClass on a null result throws
                                            // NullPointerException, so a null return is handled
                                            // like a failed call and dataSet ends up null. The
                                            // same pattern recurs in startScan.
                                            dataSet.getClass();
                                        } catch (Throwable e) {
                                            ExceptionHandler.handle(e);
                                            dataSet = null;
                                        }
                                        if (dataSet != null && dataSet) {
                                            Logger.log("Friday_MainService", "setManufacturerData");
                                        }
                                        // DeviceClassWriter writes the class for this device; its
                                        // result only decides whether the log line appears, and
                                        // forcedCod is set either way.
                                        if (new DeviceClassWriter(device).apply()) {
                                            Logger.log("Friday_MainService", "setBluetoothClass");
                                        }
                                        forcedCod = true;
                                    } else {
                                        Logger.log("Friday_MainService", "[COD] do discovery below M OS or SEP 8.0");
                                        forcedCod = false;
                                    }
                                } else {
                                    forcedCod = false;
                                }
                            } else {
                                forcedCod = false;
                            }
                            // forcedCod is only logged; the connection steps below run whatever
                            // its value.
                            DebugLog.logFlag("[COD] = ", forcedCod, "Friday_MainService");
                            SppConnecter sppConnecter = mainService.sppConnector;
                            // When SPP is already up (state 3) for a different address, a
                            // broadcast restricted to the package set on the intent asks that
                            // session to close, and otherDeviceConnection is set. The connection
                            // attempt continues without waiting.
                            if (sppConnecter != null && sppConnecter.getState2() == 3) {
                                Logger.log("Friday_MainService", "SPP is already connected");
                                if (!SppConnecter.connectedAddress.equals(device.getAddress())) {
                                    AnalyticsLogger.debug("Friday_MainService", "already curent Spp Connection ID : " + SppConnecter.connectedAddress);
                                    AnalyticsLogger.debug("Friday_MainService", "connect device : " + device.getAddress());
                                    Intent intent = new Intent("com.samsung.accessory.friday.service.DISCONNECT_SPP_CONNECTION");
                                    intent.setPackage("com.samsung.accessory.fridaymgr");
                                    mainService.sendBroadcast(intent);
                                    mainService.otherDeviceConnection = true;
                                    AnalyticsLogger.debug("Friday_MainService", "mOtherDeviceConnection:" + mainService.otherDeviceConnection);
                                    Logger.log("Friday_MainService", "Send broadcast close spp connection");
                                }
                            }
                            BluetoothA2dp a2dp1 = MainService.bluetoothA2dp;
                            int a2dpState1;
                            try {
                                // The A2DP state is read again just before connecting. Connect is
                                // called only when the state is not 2,
                                // BluetoothProfile.STATE_CONNECTED, so an already connected device
                                // leaves connectRequested false.
                                a2dpState1 = a2dp1.getConnectionState(device);
                            } catch (Throwable e) {
                                ExceptionHandler.handle(e);
                                a2dpState1 = 0;
                            }
                            if (a2dpState1 != 2) {
                                BluetoothA2dp a2dp2 = MainService.bluetoothA2dp;
                                try {
                                    // BluetoothA2dp.connect is reached by reflection. Any failure
                                    // counts as false, including a null result, because the
                                    // unboxing happens inside the try.
                                    connectRequested = (Boolean) BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class)
                                            .invoke(a2dp2, device);
                                } catch (Throwable e) {
                                    ExceptionHandler.handle(e);
                                    connectRequested = false;
                                }
                                DebugLog.logFlag("A2DP connection request ", connectRequested, "Friday_MainService");
                            }
                            Handler serviceHandler = mainService.ttsHandler;
                            // Message 61443, carrying the device, goes to ttsHandler 2000 ms later
                            // whether or not a connect was requested.
                            serviceHandler.sendMessageDelayed(serviceHandler.obtainMessage(61443, device), 2000L);
                            // getDeviceName and code 4 read this static device.
                            MainService.connectedBluetoothDevice = device;
                        }
                    }
                    return connectRequested;
                }
            } else {
                Logger.log("Friday_MainService", "BT profile is null");
                Logger.log("Friday_MainService", "initBTProfile()");
                BluetoothAdapter.getDefaultAdapter();
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothProfileListener profileListener = mainService.bluetoothProfileListener;
                // Requests the A2DP (2) and HEADSET (1) profile proxies with the service's
                // listener. This call still returns false; a later call can connect once both
                // statics are set.
                defaultAdapter.getProfileProxy(mainService, profileListener, 2);
                BluetoothAdapter.getDefaultAdapter().getProfileProxy(mainService, profileListener, 1);
            }
        }
        return z;
    }

    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public String getAddressString() {
        return MainService.deviceInfoText;
    }

    /** The RSSI text of the last 0x62 reply (debug screen). */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public String getConnectedAddress() {
        return MainService.debugRssiInfo;
    }

    /** Serial number of the right earbud (the SO agent reads it under this name). */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public String getFotaUrl() {
        return this.service.serialNumberRight;
    }

    /** Battery of the main (primary) earbud, -1 while not connected. */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public int getBatteryLevel() {
        // For example, mainConnectionState 1 reads batteryLeft through getBondState, while 0 or
        // any other value reads batteryRight through getAppVersion. Both give -1 when neither the
        // stored address nor SPP is connected.
        return this.service.mainConnectionState == 1 ? getBondState() : getAppVersion();
    }

    /** Debug mode switch: 1 requests all debug data (0x26), anything else the RSSI (0x62). */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void setMode(int i) {
        TaskHolder taskHolder = this.service.sppDataTransfer;
        if (taskHolder != null) {
            // Any mode other than 1, including 0 and negative values, sends 98; nothing is sent
            // without a transfer holder.
            taskHolder.sendCommand(i == 1 ? (byte) 38 : (byte) 98);
        }
    }

    /**
     * Logs and returns the static MainService.swVersion.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public String getFotaVersion() {
        Logger.log("Friday_MainService", "getDeviceVersion : " + MainService.swVersion);
        return MainService.swVersion;
    }

    /**
     * Logs and returns MainService.isConnected for str. getAppVersion and getBondState call it
     * with the stored address.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public boolean isConnected2(String str) {
        Logger.log("Friday_MainService", "isConnected()");
        return this.service.isConnected(str);
    }

    /**
     * Logs and returns the static coupledDeviceStatus.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public boolean isSetupComplete() {
        DebugLog.logValue(new StringBuilder("getmCoupledDeviceStatus() : "), MainService.coupledDeviceStatus, "Friday_MainService");
        return MainService.coupledDeviceStatus;
    }

    /**
     * Always returns 0; the reads inside change nothing.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public int getDeviceModel() {
        VoiceNotificationCore ttsCore = MainService.ttsManager;
        this.service.getClass();
        return 0;
    }

    /**
     * Passes the service and i to the static MainService.updateDeviceRegistryConnectionState.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void setState(int i) {
        MainService.updateDeviceRegistryConnectionState(this.service, i);
    }

    /**
     * Adds the callback to MainService.callbacks unless a registered callback already reports the
     * same key through getKeyString; a null callback is ignored. The scan and the add both run
     * under service.stateLock, so registerCallback cannot remove entries in between. For example,
     * a second client registering key "A" while a first "A" is present is dropped, and the first
     * stays.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void unregisterCallback(IBTRemoteServiceCallBack bTRemoteServiceCallBack, String str) throws RemoteException {
        AnalyticsLogger.debug("Friday_MainService", "registerCallBack : " + str);
        if (bTRemoteServiceCallBack != null) {
            synchronized (this.service.stateLock) {
                AnalyticsLogger.debug("Friday_MainService", "Key:" + str);
                // finishBroadcast runs in finally, so the broadcast is closed even when one
                // entry's getKeyString throws RemoteException. That exception then leaves the
                // method and nothing is registered.
                int beginBroadcast = MainService.callbacks.beginBroadcast();
                boolean z2 = true;
                try {
                    for (int i = 0; i < beginBroadcast; i++) {
                        // A null str never equals an entry's key, so a null key is registered
                        // unless a scan call throws.
                        if (MainService.callbacks.getBroadcastItem(i) != null && ((IBTRemoteServiceCallBack) MainService.callbacks.getBroadcastItem(i)).getKeyString().equals(str)) {
                            AnalyticsLogger.debug("Friday_MainService", "callBacks has same..");
                            z2 = false;
                            break;
                        }
                    }
                } finally {
                    MainService.callbacks.finishBroadcast();
                }
                if (z2) {
                    AnalyticsLogger.debug("Friday_MainService", "callBacks is registered : " + str);
                    MainService.callbacks.register(bTRemoteServiceCallBack);
                } else {
                    AnalyticsLogger.debug("Friday_MainService", "callBacks is not registered." + str);
                }
            }
        }
    }

    /**
     * Returns mainConnectionState after logging it; the log text maps 0 to primary right and 1 to
     * primary left.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public int getConnectionState() {
        Logger.log("Friday_MainService", "getMainConnectionDevice() : " + this.service.mainConnectionState);
        Log.i("Friday_MainService", "0 (primary - Right) / 1 (primary - Left)");
        return this.service.mainConnectionState;
    }

    /**
     * Sends command -122 with the payload {onOff, index}, shifting the index by 5 when the
     * dolbysound_enabled preference is false. For example, index 2 goes out as 7 when the
     * preference is false, and as 2 when it is true or unset. The preference is read from
     * preference_settings on every call.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void setConnectionOption(int i, boolean z) {
        byte b;
        byte[] bArr = new byte[2];
        if (z) {
            b = 1;
        } else {
            b = 0;
        }
        bArr[0] = b;
        int iIntValue = i;
        MainService mainService = this.service;
        if (!mainService.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS).getBoolean("com.samsung.accessory.friday.service.dolbysound_enabled", true)) {
            iIntValue += 5;
        }
        bArr[1] = (byte) iIntValue;
        Logger.log("Friday_MainService", "setDeviceEQ() - onOff : " + z + ", index : " + iIntValue);
        TaskHolder taskHolder = mainService.sppDataTransfer;
        if (taskHolder != null) {
            taskHolder.sendCommandWithData((byte) -122, bArr);
        }
    }

    /**
     * Sends command -112 with argument 1 for true and 0 for false.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void setNotificationsEnabled(boolean z) {
        TaskHolder taskHolder = this.service.sppDataTransfer;
        if (taskHolder != null) {
            taskHolder.sendCommandWithArg((byte) -112, z ? (byte) 1 : (byte) 0);
        }
    }

    /**
     * Sends command -110 with the two-byte payload {i, i2}, each cut to its low 8 bits as in
     * setRange.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void setLevel(int i, int i2) {
        byte[] bArr = {(byte) i, (byte) i2};
        TaskHolder taskHolder = this.service.sppDataTransfer;
        if (taskHolder != null) {
            taskHolder.sendCommandWithData((byte) -110, bArr);
        }
    }

    /**
     * Returns the left earbud battery, service.batteryLeft, when the stored address is connected
     * or the SPP state is 3; otherwise it returns -1. The result is logged together with the raw
     * field.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public int getBondState() {
        MainService mainService = this.service;
        int i;
        if (!isConnected2(Util.getBTAddressPerf(mainService.getApplicationContext())) && getStatus() != 3) {
            i = -1;
        } else {
            i = mainService.batteryLeft;
        }
        DebugLog.logValueInt(new StringBuilder("getBTDeviceBatGageL L() : ").append(i).append("_mBTDeviceBatGageL : "), mainService.batteryLeft, "Friday_MainService");
        return i;
    }

    /**
     * Sets up missed-call tracking: a call-log content observer, a call-state listener, and the
     * date of the newest missed call stored in lastMissedCallDate. missedCallObserverRegistered
     * prevents a second registration. It is set true after registration, including when the call
     * log has no missed call. Missing permissions or any other exception leave it false.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void disconnect() {
        MainService mainService = this.service;
        try {
            if (mainService.missedCallObserverRegistered) {
                Logger.log("Friday_MainService", "Already registered MissedCallObserver");
                return;
            }
            PermissionHelper permissionHelper = PermissionHelper.getInstance();
            String[] strArr = {"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG"};
            permissionHelper.getClass();
            // All three permissions must be granted; otherwise nothing is registered and the flag
            // stays false.
            if (!PermissionHelper.hasPermissions(mainService, strArr)) {
                mainService.missedCallObserverRegistered = false;
                Logger.log("Friday_MainService", "no permission call log, so can't register MissedCallObserver");
                return;
            }
            mainService.getApplicationContext().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, false, mainService.missedCallObserver);
            // API 31 and later use a TelephonyCallback on the main executor; older releases use
            // the PhoneStateListener.
            if (Build.VERSION.SDK_INT >= 31) {
                // Returns early, without changing the flag, when Logger.checkPermission gives a
                // nonzero result for READ_PHONE_STATE.
                if (Logger.checkPermission(mainService, "android.permission.READ_PHONE_STATE") != 0) {
                    return;
                }
                try {
                    // A callback from an earlier call is removed first, so repeated calls do not
                    // stack listeners. Failures here are printed and ignored.
                    mainService.telephonyManager.unregisterTelephonyCallback(mainService.telephonyCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mainService.telephonyCallback = new TelephonyCallStateListener(new DispatchHolder(13, this));
                mainService.telephonyManager.registerTelephonyCallback(mainService.getMainExecutor(), mainService.telephonyCallback);
            } else {
                // LISTEN_NONE (0) clears the earlier registration of this listener, then
                // LISTEN_CALL_STATE (32) subscribes it to call-state changes.
                mainService.telephonyManager.listen(mainService.phoneStateListener, 0);
                mainService.telephonyManager.listen(mainService.phoneStateListener, 32);
            }
            mainService.missedCallObserverRegistered = true;
            Logger.log("Friday_MainService", "register MissedCallObserver");
            // Queries missed calls (type 3, CallLog.Calls.MISSED_TYPE), newest first by date,
            // asking for one row through the limit query parameter.
            Cursor cursorQuery = mainService.getApplicationContext().getContentResolver().query(CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", "1").build(), null, "type = 3", null, "date DESC");
            try {
                int columnIndex = cursorQuery.getColumnIndex("date");
                // With no rows, moveToFirst returns false and getString throws
                // CursorIndexOutOfBoundsException, which the outer catch handles.
                cursorQuery.moveToFirst();
                mainService.lastMissedCallDate = cursorQuery.getString(columnIndex);
            } finally {
                // close runs in finally, so the cursor is closed before the outer catch handles an
                // empty result.
                cursorQuery.close();
            }
            Logger.log("Friday_MainService", "register MissedCallObserver DONE");
        } catch (CursorIndexOutOfBoundsException unused) {
            Logger.log("Friday_MainService", "register MissedCallObserver: There is no data");
            mainService.missedCallObserverRegistered = true;
        } catch (SecurityException unused2) {
            Logger.log("Friday_MainService", "register MissedCallObserver: Permission is not granted");
            mainService.missedCallObserverRegistered = false;
        } catch (Exception unused3) {
            Logger.log("Friday_MainService", "register MissedCallObserver: missed call observer exception");
            mainService.missedCallObserverRegistered = false;
        }
    }

    /**
     * Returns the result of the static MainService.disconnectHfpAndA2dp for str.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public boolean isBonded(String str) {
        this.service.getClass();
        return MainService.disconnectHfpAndA2dp(str);
    }

    /**
     * Sends command -81 with the flag inverted: true sends 0 and false sends 1.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void setDebugMode(boolean z) {
        byte b;
        if (z) {
            b = 0;
        } else {
            b = 1;
        }
        TaskHolder taskHolder = this.service.sppDataTransfer;
        if (taskHolder != null) {
            taskHolder.sendCommandWithArg((byte) -81, b);
        }
    }

    /**
     * Decides whether in-band ringing is supported and records it with Util.setInbandSupprotPrefs.
     * Below API 23 it reads the system setting bluetooth_hfp_ibr. From API 23 it asks the headset
     * proxy, by reflection, for feature setting 300 and, when that is 1, writes headset setting
     * 200 for the stored device. With no headset proxy, or when Util's vendor check fails, it only
     * logs and leaves the preference unchanged.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void startScan() {
        Logger.log("Friday_MainService", "checkSupportInbandringtone() : ");
        if (Build.VERSION.SDK_INT < 23) {
            String btAddress = Util.getBTAddressPerf(this.service);
            // A null or empty address is read again with the application context; the result may
            // still be empty.
            if (btAddress == null || btAddress.equals("")) {
                AnalyticsLogger.debug("Friday_MainService", "addr null, so replace = " + Util.getBTAddressPerf(this.service.getApplicationContext()));
                btAddress = Util.getBTAddressPerf(this.service.getApplicationContext());
            }
            // A global value of 0, or an absent setting, which defaults to 0, records no support
            // and writes nothing per device.
            if (Settings.System.getInt(this.service.getApplicationContext().getContentResolver(), "bluetooth_hfp_ibr", 0) == 0) {
                AnalyticsLogger.debug("Friday_MainService", "INBAND_RINGTONE not supported");
                Util.setInbandSupprotPrefs(this.service.getApplicationContext(), false);
                return;
            }
            // The per-device key is bluetooth_hfp_ibr with the address appended directly, set to
            // 1.
            Settings.System.putInt(this.service.getApplicationContext().getContentResolver(), "bluetooth_hfp_ibr" + btAddress, 1);
            Util.setInbandSupprotPrefs(this.service.getApplicationContext(), true);
            return;
        }
        if (MainService.bluetoothHeadset != null && Util.isSamsungDevice()) {
            Integer settingValue = 1;
            BluetoothHeadset headset = MainService.bluetoothHeadset;
            Boolean legacyResult = null;
            Integer featureSetting;
            try {
                // semGetFeatureSetting is tried first and getFeatureSettings second. A missing
                // method, a failure or a null result leaves featureSetting null.
                featureSetting = (Integer) BluetoothHeadset.class.getMethod("semGetFeatureSetting", int.class)
                        .invoke(headset, 300);
                featureSetting.getClass();
            } catch (Throwable e) {
                ExceptionHandler.handle(e);
                featureSetting = null;
            }
            if (featureSetting == null) {
                try {
                    featureSetting = (Integer) BluetoothHeadset.class.getMethod("getFeatureSettings", int.class)
                            .invoke(headset, 300);
                    featureSetting.getClass();
                } catch (Throwable e) {
                    ExceptionHandler.handle(e);
                    featureSetting = null;
                }
            }
            // A null featureSetting becomes -1, so only a reported value of 1 records support; any
            // other value records false.
            if ((featureSetting != null ? featureSetting.intValue() : -1) == 1) {
                // The headset setting is written for the device at the stored address, with
                // semSetHeadsetSetting first and setHeadsetSettings when that fails. With no such
                // device nothing is written.
                BluetoothDevice pairedBluetoothDevice = Util.getBluetoothDevice(Util.getBTAddressPerf(this.service));
                if (pairedBluetoothDevice != null) {
                    BluetoothHeadset headset1 = MainService.bluetoothHeadset;
                    Boolean result;
                    try {
                        result = (Boolean) BluetoothHeadset.class
                                .getMethod("semSetHeadsetSetting", BluetoothDevice.class, int.class, int.class)
                                .invoke(headset1, pairedBluetoothDevice, 200, settingValue);
                        result.getClass();
                    } catch (Throwable e) {
                        ExceptionHandler.handle(e);
                        result = null;
                    }
                    if (result == null) {
                        try {
                            Boolean fallbackResult = (Boolean) BluetoothHeadset.class
                                    .getMethod("setHeadsetSettings", BluetoothDevice.class, int.class, int.class)
                                    .invoke(headset1, pairedBluetoothDevice, 200, settingValue);
                            fallbackResult.getClass();
                            legacyResult = fallbackResult;
                        } catch (Throwable e) {
                            ExceptionHandler.handle(e);
                        }
                    }
                }
                // Support is recorded as true whatever the setting calls returned.
                Util.setInbandSupprotPrefs(this.service.getApplicationContext(), true);
                return;
            }
            Util.setInbandSupprotPrefs(this.service.getApplicationContext(), false);
            return;
        }
        Logger.log("Friday_MainService", "mBTHeadset is null");
    }

    /**
     * Sends command -124 with i + 1 as one byte: 0 goes out as 1, 4 as 5, and 255 wraps to 0.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public void setSupportedMode(int i) {
        Logger.log("Friday_MainService", "setAmbientVolume() : " + i);
        byte b = (byte) (i + 1);
        TaskHolder taskHolder = this.service.sppDataTransfer;
        if (taskHolder != null) {
            taskHolder.sendCommandWithArg((byte) -124, b);
        }
    }

    /**
     * Sends command 38 and then command -108, each only when sppDataTransfer is non-null at that
     * moment, and always returns 0.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public int getProfileState() {
        AnalyticsLogger.debug("Friday_MainService", "getDebugStatus()");
        MainService mainService = this.service;
        TaskHolder taskHolder = mainService.sppDataTransfer;
        if (taskHolder != null) {
            taskHolder.sendCommand((byte) 38);
        }
        TaskHolder taskHolder2 = mainService.sppDataTransfer;
        if (taskHolder2 != null) {
            taskHolder2.sendCommand((byte) -108);
        }
        return 0;
    }

    /**
     * Returns MainService.selfTestResult, the same text that code 23 replies.
     */
    @Override // com.samsung.accessory.friday.service.IBTRemoteService
    public String getRssi() {
        return MainService.selfTestResult;
    }
}
