/*
 * Handles messages for MainService's SPP link, with the branch chosen by the kind given at
 * construction: kind 0 runs the SPP connection state machine and its retries, kind 1 passes
 * SppMessage payloads to MainService, kind 2 reacts to a FOTA failure, and any other kind serves
 * TTS, HFP-connect and incoming-call requests. On STATE_CONNECTED the state machine resets
 * counters, registers an audio receiver and sends initial device commands; on STATE_NONE it tears
 * these down and may schedule a 4096 retry that broadcasts a connect request. btRepeatCounter on
 * MainService is shared with BluetoothProfileListener, which primes it before connecting.
 */
package app.remote2;

import app.connection.GameModeManager;
import app.connection.MultiActionReceiver;
import com.samsung.accessory.friday.spp.SppMessage;
import app.friday.TaskHolder;
import app.friday.util3.AnalyticsPageNames;
import app.friday.util3.FridayUtils;
import app.audio.AudioRouteState;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.stub.DebugLog;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationCore;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationMessage;
import app.ui.widget.ActionRunnable;
import fota.FOTAMainManager;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.accessory.friday.service.DeviceLogManager;
import com.samsung.accessory.friday.service.DeviceStateManager;
import com.samsung.accessory.friday.service.IBTRemoteServiceCallBack;
import com.samsung.accessory.friday.service.MainService;

import java.util.Iterator;
import java.util.Set;
import com.samsung.accessory.fridaymgr.R;

/**
 * Holds no state of its own besides kind; every counter and flag it reads or changes lives on the
 * service.
 */
public final class SppMessageHandler extends Handler {
    public final int kind;
    public final MainService service;

    public SppMessageHandler(MainService mainService, int i) {
        this.kind = i;
        this.service = mainService;
    }

    // 4098: SPP state change, 4096: SPP connection retry
    private final void handleSppMessage(Message message) {
        int i = message.what;
        MainService mainService = this.service;
        if (i == 4098) {
            // arg1 carries the new SPP state, named by the log lines below: 0 none, 1 listen, 2
            // connecting, 3 connected; other values are ignored.
            DebugLog.logWithTag(new StringBuilder("=== SPP STATE_CHANGE : ").append(message.arg1).append(", mBTRepeatCounter=").append(mainService.btRepeatCounter).append(", mRetryCntSPP="), mainService.retryCountSpp, "Friday_MainService");
            int i2 = message.arg1;
            if (i2 != 0) {
                if (i2 == 1) {
                    Logger.log("Friday_MainService", "=== SPP STATE_LISTEN : ");
                    return;
                }
                if (i2 != 2) {
                    if (i2 != 3) {
                        return;
                    }
                    Logger.log("Friday_MainService", "=== SPP STATE_CONNECTED : ");
                    // In FOTA mode the normal setup is skipped entirely: a runnable is posted
                    // after 3000 ms, backup timer 3 is removed and the handler returns.
                    if (Util.getFOTA()) {
                        new Handler().postDelayed(new ActionRunnable(6, this), 3000L);
                        mainService.sppDataTransferBackup.removeTimer(3);
                        return;
                    }
                    // SPP is kept only while HFP to the same device is connected (state 2);
                    // otherwise SPP is disconnected again. A null device or a missing headset
                    // proxy skips this check.
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) message.obj;
                    if (bluetoothDevice != null) {
                        BluetoothHeadset bluetoothHeadset = MainService.bluetoothHeadset;
                        if (bluetoothHeadset != null) {
                            int connectionState;
                            try {
                                // A failed query counts as 0, which leads to the disconnect below.
                                connectionState = bluetoothHeadset.getConnectionState(bluetoothDevice);
                            } catch (Throwable th) {
                                AnalyticsPageNames.reportError(th);
                                connectionState = 0;
                            }
                            if (connectionState != 2) {
                                Logger.log("Friday_MainService", "HFP DISCONNECTED : " + Util.changeAddress(bluetoothDevice.getAddress()));
                                mainService.disconnectFromSpp();
                                return;
                            }
                        }
                    }
                    MainService.updateDeviceRegistryConnectionState(mainService.getApplicationContext(), 2);
                    mainService.setUpdateTime();
                    // Both retry counters are cleared because the link is up; the STATE_NONE path
                    // later reads them to choose between STATE_NONE and CONNECTION_FAILED reports.
                    mainService.retryCountSpp = 0;
                    mainService.btRepeatCounter = 0;
                    mainService.responsePending = true;
                    Util.setDeviceEnable(mainService, true);
                    Handler handler = mainService.ttsHandler;
                    // If the TTS handler does not exist yet, message 61442 is skipped and only a
                    // log is written.
                    if (handler != null) {
                        handler.sendEmptyMessage(61442);
                    } else {
                        Logger.log("Friday_MainService", "mServiceHandler is null");
                    }
                    MainService.callBacksValuesChanges(mainService, 3);
                    MainService.sendSppStatusBroadcast(mainService, 3);
                    // The audio receiver is created once per connection; the STATE_NONE path
                    // unregisters it and sets the field back to null, so the next connection
                    // registers a fresh one.
                    if (mainService.secondaryBtAudioManager == null) {
                        AudioRouteState audioRouteState = new AudioRouteState();
                        audioRouteState.receiverRegistered = false;
                        audioRouteState.receiver = new MultiActionReceiver(4, audioRouteState);
                        audioRouteState.context = mainService;
                        mainService.secondaryBtAudioManager = audioRouteState;
                        AudioRouteState audioRouteState2 = mainService.secondaryBtAudioManager;
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
                        intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
                        // Listens for wired headset plug and audio-becoming-noisy broadcasts.
                        Logger.registerReceiver((Context) audioRouteState2.context, (MultiActionReceiver) audioRouteState2.receiver, intentFilter, null, 2);
                    }
                    // Each command reads sppDataTransfer again and checks it for null, so a
                    // missing transfer object skips that command instead of throwing.
                    TaskHolder taskHolder = mainService.sppDataTransfer;
                    if (taskHolder != null) {
                        taskHolder.sendCommand((byte) 38);
                    }
                    TaskHolder taskHolder2 = mainService.sppDataTransfer;
                    if (taskHolder2 != null) {
                        taskHolder2.sendCommand((byte) 41);
                    }
                    TaskHolder taskHolder3 = mainService.sppDataTransfer;
                    if (taskHolder3 != null) {
                        // Both battery types hold "None" from here until something sets them
                        // again.
                        mainService.batteryTypeLeft = "None";
                        mainService.batteryTypeRight = "None";
                        taskHolder3.sendCommand((byte) -108);
                    }
                    // The foreground-game query uses reflection, so any Error or Exception leaves
                    // the result null and game mode is not applied. Only a true result applies
                    // game mode, unless it is already active.
                    GameModeManager gameModeManager = GameModeManager.getInstance();
                    if (gameModeManager.isSupportDevice2()) {
                        Boolean foregroundGame = null;
                        try {
                            foregroundGame = (Boolean) app.friday.util3.FridayUtil.invokeMethodOn(app.friday.util3.FridayUtil.getConstructorOf("com.samsung.android.game.SemGameManager").newInstance(), "isForegroundGame");
                        } catch (Error | Exception e) {
                            e.printStackTrace();
                            Log.e("Friday_GameModeManager", "isForegroundGame() : error=" + e.toString());
                        }
                        Logger.log("Friday_GameModeManager", "isForegroundGame() : " + foregroundGame);
                        Logger.log("Friday_GameModeManager", "informGameMode() : " + foregroundGame);
                        if (Boolean.TRUE.equals(foregroundGame) && !gameModeManager.gameResumed) {
                            gameModeManager.applyGameMode();
                        }
                    }
                    TaskHolder taskHolder4 = mainService.sppDataTransfer;
                    if (taskHolder4 != null) {
                        taskHolder4.sendCommandWithArg((byte) -121, (byte) 2);
                    }
                    mainService.onVoiceNotificationSpeakCompleted(4869, true);
                    return;
                }
                Logger.log("Friday_MainService", "=== SPP STATE_CONNECTING : ");
                return;
            }
            // STATE_NONE is delayed while received data is still pending, at most 5 times
            boolean idle;
            // Both the queue and receiveLength are read under the queue's lock, so the idle test
            // uses one snapshot.
            synchronized (mainService.receiveQueue) {
                idle = mainService.receiveQueue.isEmpty() && mainService.receiveLength == 0;
            }
            // Example: with data still pending, the message is re-posted every 100 ms while
            // connectAttempts goes 0, 1, 2, 3, 4; on the sixth arrival it is 5, so teardown runs
            // anyway about 500 ms after the first arrival.
            if (idle || mainService.connectAttempts >= 5) {
                // Pending 4100 messages are dropped and the attempt count reset, so the next
                // STATE_NONE starts its delay budget from zero.
                removeMessages(4100);
                mainService.connectAttempts = 0;
                Util.setDeviceEnable(mainService, false);
                // arg2 of -1 marks a failed connection; only then, and only while btRepeatCounter
                // is positive, is a 4096 retry scheduled.
                if (message.arg2 == -1) {
                    Logger.log("Friday_MainService", "SPP CONNECTION_FAILED");
                    DebugLog.logWithTag(new StringBuilder("++ mBTRepeatCounter : "), mainService.btRepeatCounter, "Friday_MainService");
                    if (mainService.btRepeatCounter > 0) {
                        // Any queued retry is removed first so at most one 4096 message waits; the
                        // retry carries the current connectedBluetoothDevice, which may be null.
                        // The reporting step further down sets btRepeatCounter to 0 either way, so
                        // the retry broadcast carries repeat 0 unless the counter is set again
                        // before it runs.
                        removeMessages(4096);
                        if (MainService.connectedBluetoothDevice == null) {
                            DebugLog.logWithTag(new StringBuilder("++ Check mConnectedDevice is null : "), mainService.btRepeatCounter, "Friday_MainService");
                        }
                        sendMessageDelayed(obtainMessage(4096, MainService.connectedBluetoothDevice), 3000L);
                    } else {
                        // A counter of zero or less is normalised to 0.
                        mainService.btRepeatCounter = 0;
                    }
                } else {
                    Logger.log("Friday_MainService", "CONNECTION_FAILED is not");
                    // Without the failure flag, SPP modules are re-initialised only when the
                    // preferred address is not reported as connected; the reporting and teardown
                    // below run in both cases.
                    if (!mainService.isConnected(Util.getBTAddressPerf(mainService))) {
                        Logger.log("Friday_MainService", "initialize()");
                        VoiceNotificationCore ttsCore = MainService.ttsManager;
                        if (ttsCore != null) {
                            ttsCore.stopTTS(true);
                        }
                        mainService.initSppModules();
                        if (Util.getBTAddressPerf(mainService).equals("")) {
                            FridayUtils.cancelNotification();
                        } else {
                            Logger.log("Friday_NotificationHandler", "notification function remove");
                        }
                        mainService.updateServiceState();
                        fotaReconnect:
                        if (Util.getFOTA()) {
                            Logger.log("Friday_MainService", "FOTA SPP Connection start : " + MainService.connectedBluetoothDevice);
                            if (MainService.connectedBluetoothDevice == null) {
                                Set bondedDevices2 = app.friday.util3.FridayUtil.getBondedDevices2();
                                if (bondedDevices2 == null) {
                                    break fotaReconnect;
                                }
                                Iterator it = bondedDevices2.iterator();
                                if (it != null) {
                                    while (it.hasNext()) {
                                        BluetoothDevice bluetoothDevice2 = (BluetoothDevice) it.next();
                                        BluetoothA2dp bluetoothA2dp = MainService.bluetoothA2dp;
                                        try {
                                            bluetoothA2dp.getConnectionState(bluetoothDevice2);
                                        } catch (Throwable th) {
                                            AnalyticsPageNames.reportError(th);
                                        }
                                        // The choice depends on the address alone; the A2DP state
                                        // read above is not used.
                                        if (Util.getBTAddressPerf(mainService).equals(bluetoothDevice2.getAddress())) {
                                            MainService.connectedBluetoothDevice = bluetoothDevice2;
                                            Logger.log("Friday_MainService", "FOTA SPP Connection setDevice : " + MainService.connectedBluetoothDevice);
                                        }
                                    }
                                }
                            }
                            BluetoothDevice bluetoothDevice3 = MainService.connectedBluetoothDevice;
                            Intent intent = new Intent("com.samsung.accessory.friday.service.CONNECT_TO_SPP");
                            intent.putExtra("btdevice", bluetoothDevice3);
                            intent.putExtra("repeat", mainService.btRepeatCounter);
                            intent.setPackage("com.samsung.accessory.fridaymgr");
                            mainService.sendBroadcast(intent);
                        } else {
                            // Outside FOTA the stored device is forgotten and pendingValue is set
                            // to -1.
                            MainService.connectedBluetoothDevice = null;
                            mainService.pendingValue = -1;
                            Logger.log("Friday_MainService", "CONNECTION_NORMAL");
                        }
                    }
                }
                // Example: after a successful connection both counters are 0, so retryCountSpp ==
                // 0 reports STATE_NONE (0). After retries ran, retryCountSpp is positive and
                // btRepeatCounter is 0, so CONNECTION_FAILED (-1) is reported. Both branches clear
                // the counters afterwards.
                if (mainService.btRepeatCounter >= 1 || mainService.retryCountSpp == 0) {
                    AnalyticsLogger.info("Friday_MainService", "++ Call callBacksSppStatusChange : STATE_NONE ++");
                    MainService.callBacksValuesChanges(mainService, 0);
                    MainService.sendSppStatusBroadcast(mainService, 0);
                    mainService.retryCountSpp = 0;
                    mainService.btRepeatCounter = 0;
                    DeviceStateManager deviceStateManager = mainService.deviceStateManager;
                    // The SPP role is re-initialised only on the STATE_NONE branch, not after
                    // CONNECTION_FAILED.
                    deviceStateManager.initSppRole();
                } else {
                    AnalyticsLogger.info("Friday_MainService", "++ Call callBacksSppStatusChange : CONNECTION_FAILED++");
                    MainService.callBacksValuesChanges(mainService, -1);
                    MainService.sendSppStatusBroadcast(mainService, -1);
                    mainService.retryCountSpp = 0;
                    mainService.btRepeatCounter = 0;
                }
                // Undoes the registration made on STATE_CONNECTED; the field is nulled even when
                // it was already null.
                AudioRouteState audioRouteState3 = mainService.secondaryBtAudioManager;
                if (audioRouteState3 != null) {
                    ((Context) audioRouteState3.context).unregisterReceiver((MultiActionReceiver) audioRouteState3.receiver);
                }
                mainService.secondaryBtAudioManager = null;
                // An enabled FOTA process is killed as part of teardown.
                if (mainService.fotaTransferManager.isFOTAEnable()) {
                    mainService.fotaTransferManager.killFOTAProcess();
                }
                DeviceLogManager deviceLogManager = mainService.deviceLogManager;
                // A running log dump is stopped; the IssueTracker gets "fail" if it asked for it.
                boolean z = deviceLogManager.isDumpStateEnable();
                if (z) {
                    deviceLogManager.killDumpProcessing();
                }
                // swVersion becomes the literal text "null", not a null reference, and
                // receiveLength is cleared so the next idle check starts from zero.
                MainService.swVersion = "null";
                mainService.receiveLength = 0;
                return;
            }
            Log.w("Friday_MainService", "=== SPP STATE_CHANGE : delay SppConnector.STATE_NONE msg !!! " + mainService.connectAttempts);
            // A copy is posted because the looper recycles the original message once handleMessage
            // returns.
            sendMessageDelayed(Message.obtain(message), 100L);
            mainService.connectAttempts++;
            return;
        }
        if (i != 4096) {
            return;
        }
        // A retry only broadcasts CONNECT_TO_SPP to the manager package with the device from
        // message.obj and the current repeat count; the increment of retryCountSpp later selects
        // the CONNECTION_FAILED report when the link never comes up.
        DebugLog.logWithTag(new StringBuilder("++ mSPPMonitor, SPP_CONNECTION_RETRY(").append(mainService.retryCountSpp).append("), mBTRepeatCounter="), mainService.btRepeatCounter, "Friday_MainService");
        Intent intent3 = new Intent("com.samsung.accessory.friday.service.CONNECT_TO_SPP");
        intent3.putExtra("btdevice", (BluetoothDevice) message.obj);
        intent3.putExtra("repeat", mainService.btRepeatCounter);
        intent3.setPackage("com.samsung.accessory.fridaymgr");
        mainService.sendBroadcast(intent3);
        mainService.retryCountSpp++;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        int i = this.kind;
        MainService mainService = this.service;
        // kind picks the message family; what codes are read only inside the chosen branch, so the
        // same code means different things for different kinds.
        switch (i) {
            case 0:
                handleSppMessage(message);
                return;
            case 1:
                // A null message is only logged; otherwise message.obj must be an SppMessage.
                if (message != null) {
                    SppMessage sppMessage = (SppMessage) message.obj;
                    mainService.handleSppMessage(sppMessage);
                    return;
                }
                AnalyticsLogger.info("Friday_MainService", "mSppMessageActor's msg == null");
                return;
            case 2:
                if (message.what == 3) {
                    // Only what 3 is handled: it broadcasts the failed copy result, clears both
                    // FOTA flags and resets the backup transfer timer.
                    Logger.log("Friday_MainService", "---- fota fail ----");
                    FOTAMainManager.sendProgressBroadcast(3, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");
                    Util.setFOTA(false);
                    Util.setFOTAProcessIsRunning(false);
                    mainService.sppDataTransferBackup.resetTimer();
                    return;
                }
                return;
            default:
                int i2 = message.what;
                boolean z = false;
                // Codes as named by the logs: 61440 builds TTS, 61441 speaks an incoming-call
                // notice, 61442 only logs, 61443 tries to bring up HFP for a device; any other
                // code is ignored.
                if (i2 != 61441) {
                    if (i2 != 61442) {
                        if (i2 != 61443) {
                            if (i2 == 61440) {
                                Logger.log("Friday_MainService", "MESSAGE SPEAK TTS");
                                VoiceNotificationCore ttsCore = MainService.ttsManager;
                                if (ttsCore != null) {
                                    ttsCore.makeTTS(mainService);
                                }
                            }
                            return;
                        }
                        // message.obj must be the target device; without a headset proxy nothing
                        // is done.
                        BluetoothDevice bluetoothDevice = (BluetoothDevice) message.obj;
                        AnalyticsLogger.info("Friday_MainService", "delay 2000 for a2dp -> hfp");
                        if (MainService.bluetoothHeadset == null) {
                            return;
                        }
                        StringBuilder stateBuilder = new StringBuilder("HFP state :");
                        int hfpState;
                        try {
                            hfpState = MainService.bluetoothHeadset.getConnectionState(bluetoothDevice);
                        } catch (Throwable th) {
                            AnalyticsPageNames.reportError(th);
                            hfpState = 0;
                        }
                        DebugLog.logWithTag(stateBuilder, hfpState, "Friday_MainService");
                        int currentState;
                        try {
                            currentState = MainService.bluetoothHeadset.getConnectionState(bluetoothDevice);
                        } catch (Throwable th) {
                            AnalyticsPageNames.reportError(th);
                            currentState = 0;
                        }
                        // State 0 (disconnected) calls BluetoothHeadset.connect through
                        // reflection; any error during the call counts as a refused request.
                        if (currentState == 0) {
                            try {
                                z = ((Boolean) BluetoothHeadset.class.getMethod("connect", BluetoothDevice.class).invoke(MainService.bluetoothHeadset, bluetoothDevice)).booleanValue();
                            } catch (Throwable th) {
                                AnalyticsPageNames.reportError(th);
                                z = false;
                            }
                            DebugLog.logWithFlag("HFP connection request ", z, "Friday_MainService");
                        } else {
                            int recheckedState;
                            try {
                                recheckedState = MainService.bluetoothHeadset.getConnectionState(bluetoothDevice);
                            } catch (Throwable th) {
                                AnalyticsPageNames.reportError(th);
                                recheckedState = 0;
                            }
                            // Already connected (2) starts SPP directly with the counter primed to
                            // 3, as BluetoothProfileListener does; connecting or disconnecting
                            // counts as a failure.
                            if (recheckedState == 2) {
                                Logger.log("Friday_MainService", "++ connectToSPP by connectToHFP : ");
                                if (mainService.btRepeatCounter <= 0) {
                                    mainService.btRepeatCounter = 3;
                                }
                                mainService.connectToSPP(bluetoothDevice, 0);
                                z = true;
                            } else {
                                Logger.log("Friday_MainService", "HFP State connecting or disconnecting");
                                z = false;
                            }
                        }
                        // z is true when a connect request was accepted or SPP was started; false
                        // falls through to the failure report.
                        if (z) {
                            return;
                        }
                        Logger.log("Friday_MainService", "Profile Connection is fail");
                        StringBuilder failBuilder = new StringBuilder("BluetoothHeadset state :");
                        int failState;
                        try {
                            failState = MainService.bluetoothHeadset.getConnectionState(bluetoothDevice);
                        } catch (Throwable th) {
                            AnalyticsPageNames.reportError(th);
                            failState = 0;
                        }
                        AnalyticsLogger.info("Friday_MainService", failBuilder.append(failState).toString());
                        int finalState;
                        try {
                            finalState = MainService.bluetoothHeadset.getConnectionState(bluetoothDevice);
                        } catch (Throwable th) {
                            AnalyticsPageNames.reportError(th);
                            finalState = 0;
                        }
                        // Callbacks hear of the failure only when HFP is still disconnected at
                        // this final check; any other state only leaves the log lines above.
                        if (finalState == 0) {
                            // beginBroadcast and finishBroadcast must stay paired under these two
                            // locks, because RemoteCallbackList permits only one broadcast at a
                            // time.
                            synchronized (mainService) {
                                Logger.log("Friday_MainService", "++ callBacksProfileFail() ++");
                                synchronized (mainService.stateLock) {
                                    int beginBroadcast = MainService.callbacks.beginBroadcast();
                                    if (beginBroadcast > 0) {
                                        AnalyticsLogger.info("Friday_MainService", "callBacks.beginBroadcast() n=" + beginBroadcast);
                                        for (int index = 0; index < beginBroadcast; index++) {
                                            try {
                                                RemoteCallbackList callbackList = MainService.callbacks;
                                                AnalyticsLogger.info("Friday_MainService", "callBacks.getPackage()" + ((IBTRemoteServiceCallBack) callbackList.getBroadcastItem(index)).getKeyString());
                                                // A null item ends the loop early; a RemoteException
                                                // from one callback is printed and the loop moves on
                                                // to the next.
                                                if (callbackList.getBroadcastItem(index) == null) {
                                                    break;
                                                }
                                                ((IBTRemoteServiceCallBack) callbackList.getBroadcastItem(index)).profileConnectionFail();
                                            } catch (RemoteException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Runs even when the count is 0, closing the broadcast that
                                    // beginBroadcast opened.
                                    MainService.callbacks.finishBroadcast();
                                }
                            }
                        }
                        return;
                    }
                    Logger.log("Friday_MainService", "NOTI SPP CONNECTED");
                    Util.getDeviceAliasName(Util.getBTAddressPerf(mainService));
                    Logger.log("Friday_NotificationHandler", "notification function remove");
                    return;
                }
                // message.obj is the caller text to be spoken.
                String str = (String) message.obj;
                String string = mainService.getResources().getString(R.string.notification_incoming_call);
                Logger.log("Friday_MainService", "MESSAGE_SPEAK_CALL_TTS_appName" + string);
                // Continues only when isSupportSpeakCallerName is false and the in-band ringtone
                // preference, which defaults to false, is on.
                if (Util.isSupportSpeakCallerName() || !mainService.getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS).getBoolean("preference_settings.inbandringtone_support", false)) {
                    return;
                }
                BluetoothDevice pairedBluetoothDevice = Util.getBluetoothDevice(Util.getBTAddressPerf(mainService));
                BluetoothHeadset bluetoothHeadset2 = MainService.bluetoothHeadset;
                if (bluetoothHeadset2 == null) {
                    return;
                }
                // If the query throws, the state stays 0 and the method ends below.
                int headsetState = 0;
                try {
                    headsetState = bluetoothHeadset2.getConnectionState(pairedBluetoothDevice);
                } catch (Throwable th) {
                    AnalyticsPageNames.reportError(th);
                }
                // Only a connected headset (state 2) for the preferred device gets a spoken call
                // notice.
                if (headsetState != 2) {
                    return;
                }
                Logger.log("Friday_MainService", "HFP connect");
                if (Util.shouldRelayNotification(mainService, "com.android.incoming")) {
                    // With the "app_name" detail setting the caller text is dropped and only the
                    // app label is spoken; any other setting drops the label and keeps the caller
                    // text.
                    if (Util.getAppNotificationDetails(mainService, "com.android.incoming").equals("app_name")) {
                        str = null;
                    } else {
                        Logger.log("Friday_MainService", "details, removed app name");
                        string = null;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // The message is passed straight to handleVoiceNotification in an
                    // UPDATE_VN_EVENT intent with the no-vibration extra set, instead of being
                    // broadcast.
                    VoiceNotificationMessage notificationTtsMessage = new VoiceNotificationMessage(4866, "com.android.incoming", string, str, null, currentTimeMillis);
                    Intent intent = new Intent("com.samsung.accessory.friday.service.UPDATE_VN_EVENT");
                    intent.putExtra("vn_extra_no_vibration", true);
                    intent.putExtra("vn_extra_msg", notificationTtsMessage);
                    mainService.handleVoiceNotification(intent);
                    return;
                }
                return;
        }
    }
}
