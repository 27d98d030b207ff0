/*
 * Runs the background service that links the phone to a pair of earbuds over an SPP channel. Bytes
 * waiting in receiveQueue are assembled into frames by processSppRxBuffer, decoded into SppMessage
 * objects and handed through sppMessageHandler to handleSppMessage. That method updates shared
 * preferences and the static status fields, then notifies bound clients through the shared
 * RemoteCallbackList. Outgoing commands go through sppDataTransfer, which wraps the current
 * SppConnecter; initSppModules must run before either is used, and onDestroy tears both down. Call
 * state, alarms, do-not-disturb and missed calls are also watched, and voice notifications are fed
 * to the static VoiceNotificationCore through ttsHandler and TtsThread instances.
 */
package com.samsung.accessory.friday.service;

import app.remote2.AlarmReceiver;
import app.remote2.BTRemoteStub;
import app.remote2.BluetoothProfileListener;
import app.remote2.CalendarReceiver;
import app.remote2.CallStateListener;
import app.remote2.ServiceBroadcastReceiver;
import app.remote2.ServiceContentObserver;
import app.remote2.ResultHandler;
import app.remote2.ServiceRef;
import app.remote2.SppMessageHandler;
import app.remote2.TelephonyCallStateListener;
import app.remote2.TtsThread;

import com.samsung.accessory.friday.spp.FOTATransferManager;
import app.fota.SppConnecter;
import com.samsung.accessory.friday.spp.SppDataTransfer;
import com.samsung.accessory.friday.spp.SppMessage;

import app.receiver.Logger;

import app.friday.TaskHolder;

import app.connection.GameModeManager;
import app.connection.MultiActionReceiver;

import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;

import app.stub.DebugLog;

import app.friday.util2.FridayUtils;

import app.tts.AppListManager;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationCore;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationMessage;

import app.tab.ServiceHandler;

import app.audio.AudioRouteState;

import app.friday.util3.AnalyticsPageNames;
import app.friday.util3.MessageDispatcher;
import app.handler.HandlerTask;

import wallpaper.ColorsListener;
import wallpaper.StateChangeReceiver;
import wallpaper.WallpaperMonitor;

import fota.FOTAMainManager;

import permission.PermissionHelper;

import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import com.samsung.android.uhm.framework.appregistry.data.DeviceRegistryData;

import app.wrapper.DispatchHolder;

import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.accessory.friday.appwidget.WidgetBatteryProvider;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;

/**
 * Static fields are shared with any code in the process that reads them and outlive a single
 * service instance; onDestroy resets only ttsManager and connectedBluetoothDevice among them. The
 * service passes itself twice when it creates VoiceNotificationCore in onCreate, and the
 * speak-started and speak-completed methods below are the listener side of that link.
 */
public class MainService extends Service implements ServiceRef, VoiceNotificationSpeakListener {
    /**
     * Set when an alarm-type voice notification arrives with vn_extra_started true; the next alarm
     * message without that flag clears it and goes on to speak instead of being dropped.
     */
    public static boolean alarmAlerting;
    /**
     * True while a call-type (4866) speech runs: set in onVoiceNotificationSpeakStarted, cleared
     * when that speech completes or a newer call message replaces the thread. While true, both the
     * idle and the off-hook call states stop TTS.
     */
    public static boolean inbandRingtoneActive;
    /**
     * Mirrors the coupled byte of status messages 96 and 97: 1 sets true, 0 sets false, any other
     * value leaves it as it was. The same value goes to prefs and to DeviceStateManager at the
     * same moment.
     */
    public static boolean coupledDeviceStatus;
    /**
     * Device taken from the START_SERVICE intent. It is read by the wearing broadcast in message
     * 96, by the active-device check in handleVoiceNotification and by the call-state log, and is
     * set back to null in onDestroy.
     */
    public static BluetoothDevice connectedBluetoothDevice;
    /**
     * bluetoothA2dp and bluetoothHeadset are profile proxies delivered to bluetoothProfileListener
     * some time after onCreate asks for them, so they are null at first and the methods here test
     * them before use. onDestroy closes both.
     */
    public static BluetoothA2dp bluetoothA2dp;
    public static BluetoothHeadset bluetoothHeadset;
    /**
     * Created at the very end of onCreate and set to null in onDestroy, so static callers such as
     * onCallStateChanged copy it into a local and test for null first.
     */
    public static VoiceNotificationCore ttsManager;
    /**
     * Clients registered through the binder. Each beginBroadcast here is paired with
     * finishBroadcast inside a block locked on stateLock, because RemoteCallbackList throws if a
     * second broadcast begins before the first one finishes.
     */
    public static final RemoteCallbackList callbacks = new RemoteCallbackList<>();
    /**
     * deviceInfoText, selfTestResult and debugRssiInfo hold the text of the last debug replies
     * (messages 38, -85 and 98); they keep their placeholder text until the matching message
     * arrives.
     */
    public static String deviceInfoText = "Not connected!!!";
    public static String selfTestResult = "Not connected!!!";
    /**
     * Rebuilt from message 38 and printed by dump; the literal "null" stays until that message
     * arrives.
     */
    public static String swVersion = "null";
    public static final String hwVersion = "null";
    public static String debugRssiInfo = "no data";
    public static final byte[] initialCommandBytes = {117, 0, 2, 9, 1, 0, 0, 0, 21, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 1, 1, 1, 91, 72, 101, 97, 100, 112, 104, 111, 110, 101, 93, 32};
    /**
     * Printed as a whole by dump under the SPP packet log heading; StringBuffer keeps appends from
     * different threads consistent.
     */
    public static final StringBuffer sppPacketLog = new StringBuffer();
    /**
     * Cleared by every MSG_ID_RESP (81) message, whatever ID that response answers and whatever
     * its status.
     */
    public boolean responsePending;
    // Set when a connect request for another device closes the current SPP link first.
    public boolean otherDeviceConnection;
    // Set by the car-mode receiver (drive link); cleared when car mode ends.
    public boolean isCarMode;
    // A close requested by the app itself (reported to the callbacks as 0, not -1).
    public boolean closedNormally;
    // FOTA copy request kept until SPP reconnects: directory, file name and size.
    public String lastStatusText;
    public String pendingStatusText;
    public int pendingStatusCode;
    /**
     * Receives every message whose ID the switch in handleSppMessage does not handle, and the
     * coupled state from messages 96 and 97.
     */
    public DeviceStateManager deviceStateManager;
    /**
     * fotaTransferManager and deviceLogManager see every non-null message before the switch in
     * handleSppMessage runs.
     */
    public FOTATransferManager fotaTransferManager;
    public BTHeadsetAudioManager btHeadsetAudioManager;
    public DeviceLogManager deviceLogManager;
    public WallpaperMonitor wallpaperColorManager;
    /**
     * Runs on the parsing_worker thread that onCreate starts; each new SppConnecter built in
     * initSppModules is given this handler, so it must exist before that call.
     */
    public ServiceHandler parsingHandler;
    public TaskHolder sppDataTransferBackup;
    public String serialNumberLeft;
    /**
     * Runs on its own missedcall_db_check_worker thread created in onCreate; onDestroy empties its
     * queue.
     */
    public ServiceHandler missedCallHandler;
    public String serialNumberRight;
    public TelephonyCallStateListener telephonyCallback;
    public String wearingStatus;
    public String ambientWearingStatus;
    public String leftDeviceInfo;
    public String rightDeviceInfo;
    public int deviceState;
    public TaskHolder sppDataTransfer = null;
    public SppConnecter sppConnector = null;
    /**
     * Lock held around every callback broadcast in this class. callBacksValuesChanges takes the
     * service monitor first and stateLock second, so any new code needing both must take them in
     * that order to avoid a deadlock.
     */
    public final Object stateLock = new Object();
    public String batteryTypeLeft = "None";
    public String batteryTypeRight = "None";
    public String lastMissedCallDate = "";
    /**
     * Battery gauges copied from signed payload bytes of messages 96 and 97; passed to clients
     * with callback 40964 and printed by dump.
     */
    public int batteryLeft = 0;
    public int batteryRight = 0;
    public final int protocolVersion;
    /**
     * Sent as the first argument of callback 40966 after every extended status message (97);
     * nothing in this class changes it from 0.
     */
    public int pendingValue;
    /**
     * -1 until a status message carries a main-connection byte of 0 or 1; then that value, also
     * mirrored to prefs.
     */
    public int mainConnectionState;
    /**
     * -1 until a successful response to command 112 sets it to 0 or 1.
     */
    public int workoutMode;
    /**
     * True in the ringing and off-hook states and false when idle; written to prefs on each
     * call-state change.
     */
    public boolean insideCall;
    /**
     * leftEarbudMute and rightEarbudMute are the raw values from message -93, stored exactly as
     * sent.
     */
    public int leftEarbudMute;
    public int rightEarbudMute;
    public TelephonyManager telephonyManager;
    /**
     * Non-null while an alarm speech thread runs. handleVoiceNotification starts a new alarm
     * thread only while this is null, and the idle call state schedules queued speech only while
     * it is null.
     */
    public TtsThread alarmTtsThread;
    /**
     * Latest call-announcement thread; replaced on each call message and cleared when speech of
     * type 4866 completes.
     */
    public TtsThread curCallTtsThread;
    public String currentLocale;
    /**
     * When present and its earJackConnected flag is set, handleVoiceNotification skips every
     * notification; onDestroy unregisters its receiver and clears the field.
     */
    public AudioRouteState secondaryBtAudioManager;
    /**
     * Connect budget: connectToSPP takes one step per attempt without going below 0, and
     * onStartCommand refills it to 3 only once it has reached 0.
     */
    public int btRepeatCounter;
    public int retryCountSpp;
    public boolean callVnStarted;
    public int connectAttempts;
    /**
     * Raw received bytes waiting to be framed; processSppRxBuffer drains it while holding its
     * monitor, so other code that locks this list waits for the whole drain.
     */
    public final LinkedList receiveQueue;
    /**
     * Number of bytes of the open frame held in receiveBuffer. It is kept across calls so a frame
     * split between two drains continues; 0 means no frame is open.
     */
    public int receiveLength;
    /**
     * Holds one frame; processSppRxBuffer abandons a frame that reaches 511 ordinary bytes without
     * completing.
     */
    public final byte[] receiveBuffer;
    /**
     * Scratch space for the two-byte length field of frames that use the long header.
     */
    public final byte[] lengthBytes;
    // Lookup tables used to build the firmware version string
    public final String[] modelCodes;
    /**
     * yearCodes and monthCodes have twelve entries each, indexed by the high and low nibble of the
     * date byte, so each nibble must stay between 0 and 11.
     */
    public final String[] yearCodes;
    public final String[] monthCodes;
    /**
     * buildCodes has twenty entries and is indexed by the build byte minus 16, so build bytes 16
     * to 35 map to "G" through "Z"; lower values are printed as hex instead.
     */
    public final String[] buildCodes;
    /**
     * Set from the global zen_mode setting in onCreate: any non-zero value turns voice
     * notifications off in handleVoiceNotification.
     */
    public boolean notificationAllowed;
    /**
     * While true, handleVoiceNotification returns at once without looking at the intent.
     */
    public boolean handlingVoiceNotification;
    /**
     * Created in the constructor, so it posts to the looper of the thread that constructs the
     * service; onDestroy removes all its callbacks and messages.
     */
    public final Handler mainHandler;
    /**
     * connectStartTime and connectEndTime give the connection time printed by dump; a zero end
     * time is replaced there by the current time.
     */
    public long connectStartTime;
    public long connectEndTime;
    /**
     * Records whether onCreate left missedCallObserver registered on the call log.
     */
    public boolean missedCallObserverRegistered;
    /**
     * Receives message ID 64 from handleSppMessage; the constructor gives it this service before
     * any message can arrive.
     */
    public final MessageDispatcher messageHandler;
    /**
     * Returned by onBind for the IBTRemoteService action only.
     */
    public final BTRemoteStub remoteBinder;
    /**
     * Speech scheduler: receives 61441 with the caller string when the phone rings, and the
     * delayed 61440 speak request after the phone goes idle or a new notification is queued.
     */
    public final SppMessageHandler ttsHandler;
    public final CalendarReceiver calendarReceiver;
    public final AlarmReceiver alarmReceiver;
    /**
     * The ServiceBroadcastReceiver, SppMessageHandler and ServiceContentObserver fields each share
     * one class and differ only by the int passed after this service; onCreate registers the
     * receivers and onDestroy unregisters the same set.
     */
    public final ServiceBroadcastReceiver localeReceiver;
    public final StateChangeReceiver emergencyReceiver;
    public final ServiceBroadcastReceiver bluetoothStateReceiver;
    public final ServiceBroadcastReceiver sppConnectionReceiver;
    public final ServiceContentObserver zenModeObserver;
    public final ServiceContentObserver missedCallObserver;
    public final ServiceBroadcastReceiver voiceNotificationReceiver;
    public final CallStateListener phoneStateListener;
    public final SppMessageHandler connectorHandler;
    public final ResultHandler defaultHandler;
    /**
     * Receives each decoded frame from processSppRxBuffer as Message.obj and is final, so it is
     * never null there.
     */
    public final SppMessageHandler sppMessageHandler;
    public final BluetoothProfileListener bluetoothProfileListener;
    public final ServiceBroadcastReceiver uiRefreshReceiver;
    public final ServiceBroadcastReceiver carModeReceiver;
    public final SppMessageHandler workerHandler;
    public final ServiceBroadcastReceiver audioStateReceiver;

    /**
     * Only sets field values; Bluetooth proxies, receivers, handler threads and the SPP modules
     * are set up later in onCreate.
     */
    public MainService() {
        protocolVersion = 1;
        pendingValue = 0;
        mainConnectionState = -1;
        workoutMode = -1;
        insideCall = false;
        leftEarbudMute = 0;
        rightEarbudMute = 0;
        telephonyManager = null;
        alarmTtsThread = null;
        curCallTtsThread = null;
        currentLocale = null;
        secondaryBtAudioManager = null;
        // Three connect attempts before onStartCommand refills the budget.
        btRepeatCounter = 3;
        retryCountSpp = 0;
        callVnStarted = false;
        connectAttempts = 0;
        receiveQueue = new LinkedList<>();
        receiveLength = 0;
        // 512-byte frame buffer; processSppRxBuffer resets an open frame once 511 bytes are held.
        receiveBuffer = new byte[512];
        lengthBytes = new byte[2];
        modelCodes = new String[]{"E", "U"};
        yearCodes = new String[]{"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        monthCodes = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L"};
        buildCodes = new String[]{"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        notificationAllowed = true;
        handlingVoiceNotification = false;
        mainHandler = new Handler();
        connectStartTime = 0L;
        connectEndTime = 0L;
        missedCallObserverRegistered = false;
        // The dispatcher needs the service reference before handleSppMessage can pass it message
        // 64.
        MessageDispatcher dispatcher = new MessageDispatcher();
        dispatcher.service = this;
        messageHandler = dispatcher;
        remoteBinder = new BTRemoteStub(this);
        ttsHandler = new SppMessageHandler(this, 3);
        calendarReceiver = new CalendarReceiver();
        AlarmReceiver receiver = new AlarmReceiver();
        receiver.alarmTitle = "com.sec.android.app.clockpackage";
        receiver.alarmType = -1;
        alarmReceiver = receiver;
        localeReceiver = new ServiceBroadcastReceiver(this, 4);
        emergencyReceiver = new StateChangeReceiver(this);
        bluetoothStateReceiver = new ServiceBroadcastReceiver(this, 5);
        sppConnectionReceiver = new ServiceBroadcastReceiver(this, 6);
        zenModeObserver = new ServiceContentObserver(this, new Handler(), 0);
        missedCallObserver = new ServiceContentObserver(this, missedCallHandler, 1);
        voiceNotificationReceiver = new ServiceBroadcastReceiver(this, 0);
        phoneStateListener = new CallStateListener(this);
        connectorHandler = new SppMessageHandler(this, 0);
        defaultHandler = new ResultHandler(0);
        sppMessageHandler = new SppMessageHandler(this, 1);
        bluetoothProfileListener = new BluetoothProfileListener(this);
        uiRefreshReceiver = new ServiceBroadcastReceiver(this, 1);
        carModeReceiver = new ServiceBroadcastReceiver(this, 2);
        workerHandler = new SppMessageHandler(this, 2);
        audioStateReceiver = new ServiceBroadcastReceiver(this, 3);
    }

    /**
     * Status goes out as an int extra, and only receivers holding the app's signature permission
     * get it.
     */
    public static void sendSppStatusBroadcast(MainService service, int status) {
        Intent intent = new Intent("com.samsung.accessory.friday.service.action.SPP_STATUS_CHANGED");
        intent.putExtra("com.samsung.accessory.friday.service.extra.SPP_STATUS", status);
        service.sendBroadcast(intent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
    }

    /**
     * Reports an SPP status code to each registered client. The service monitor is taken first,
     * then stateLock. A null broadcast item ends the loop early, while a RemoteException from one
     * client is printed and the loop moves on to the next. finishBroadcast runs even when no
     * client is registered, because RemoteCallbackList requires it after every beginBroadcast.
     */
    public static void callBacksValuesChanges(MainService service, int status) {
        synchronized (service) {
            Logger.debug("Friday_MainService", "++ callBacksValuesChanges() status=" + status);
            synchronized (service.stateLock) {
                int beginBroadcast = callbacks.beginBroadcast();
                if (beginBroadcast > 0) {
                    AnalyticsLogger.logInfo("Friday_MainService", "callBacks.beginBroadcast() n=" + beginBroadcast);
                    for (int i2 = 0; i2 < beginBroadcast; i2++) {
                        try {
                            AnalyticsLogger.logInfo("Friday_MainService", "callBacks.getPackage()" + ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i2)).getKeyString());
                            if (callbacks.getBroadcastItem(i2) == null) {
                                break;
                            }
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i2)).sppStatusChange(status);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                callbacks.finishBroadcast();
            }
        }
    }

    /**
     * Reacts to a call state: 0 idle, 1 ringing and 2 off-hook, as the branch logs name them. Each
     * branch updates insideCall, tells VoiceNotificationCore and writes the call-state pref.
     * Clients then get callback 40990 and the app package gets the call-state broadcast. Any other
     * value skips the branches but still reaches clients as non-idle.
     */
    public static void onCallStateChanged(MainService service, int i2, String str) {
        Log.i("Friday_MainService", "onCallStateChanged " + i2);
        if (bluetoothHeadset != null && connectedBluetoothDevice != null) {
            AnalyticsLogger.logInfo("Friday_MainService", "PhoneStateListener :: " + i2);
        }
        if (i2 != 0) {
            if (i2 != 1) {
                // Off-hook: speech stops when VoiceNotificationCore is speaking all notifications
                // or a call-announcement speech is active.
                if (i2 == 2) {
                    DebugLog.logWithFlag(new StringBuilder("Calling State:: mCallVnStarted = "), inbandRingtoneActive, "Friday_MainService");
                    service.insideCall = true;
                    VoiceNotificationCore ttsCore = ttsManager;
                    if (ttsCore != null) {
                        // setCallState keeps the previous state (getprevCallState()).
                        ttsCore.setCallState(2);
                        if (ttsCore.isAllSpeaking() || inbandRingtoneActive) {
                            ttsManager.stopTTS(false);
                        }
                    }
                    Util.setCallStatePrefs(service, service.insideCall);
                }
            } else {
                // Ringing: current speech stops, then message 61441 carrying the caller string is
                // queued unless the previous state was off-hook. Example: off-hook (2) followed by
                // a waiting call ringing (1) leaves previous state 2, so no announcement is queued
                // for the second call.
                Logger.debug("Friday_MainService", "Ringing State");
                service.insideCall = true;
                VoiceNotificationCore ttsCore2 = ttsManager;
                if (ttsCore2 != null) {
                    ttsCore2.setCallState(1);
                    if (ttsCore2.isSpeaking()) {
                        ttsCore2.stopTTS(false);
                    }
                }
                // ttsHandler gets an empty string rather than null when no number was passed.
                if (str == null) {
                    str = "";
                }
                VoiceNotificationCore ttsCore3 = ttsManager;
                if (ttsCore3 != null && ttsCore3.getprevCallState() == 2) {
                    Logger.debug("Friday_MainService", "Ringing State:: in case of 2nd call, TTS do not start in parent device.");
                } else {
                    Message message = service.ttsHandler.obtainMessage(61441, str);
                    service.ttsHandler.sendMessage(message);
                }
                Util.setCallStatePrefs(service, service.insideCall);
            }
        } else {
            // Idle: an active call-announcement speech is forced to stop. Otherwise queued
            // notifications are spoken 2 s later, but only when no alarm thread is running;
            // handleVoiceNotification does not schedule speech while a call is active, so messages
            // can wait here.
            DebugLog.logWithFlag(new StringBuilder("Idle State::mCallVnStarted = "), inbandRingtoneActive, "Friday_MainService");
            service.insideCall = false;
            VoiceNotificationCore ttsCore4 = ttsManager;
            if (ttsCore4 != null) {
                ttsCore4.setCallState(0);
                if (inbandRingtoneActive) {
                    Logger.debug("Friday_MainService", "Idle State:: during incoming call, so force to done");
                    ttsManager.stopTTS(false);
                } else {
                    if (VoiceNotificationCore.getMsgQsize() > 0 && service.alarmTtsThread == null) {
                        service.ttsHandler.sendEmptyMessageDelayed(61440, 2000L);
                    }
                }
            }
            Util.setCallStatePrefs(service, service.insideCall);
        }
        // Clients hear 40990 for every change: argument 0 for idle and 1 for ringing, off-hook or
        // any other value.
        synchronized (service.stateLock) {
            int beginBroadcast = callbacks.beginBroadcast();
            for (int i3 = 0; i3 < beginBroadcast; i3++) {
                try {
                    if (i2 == 0) {
                        Logger.debug("Friday_MainService", "CB_CALL_STATE : 0");
                        ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i3)).handleServiceCommand(40990, 0, 0);
                    } else {
                        Logger.debug("Friday_MainService", "CB_CALL_STATE : 1");
                        ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i3)).handleServiceCommand(40990, 1, 0);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }
        // setPackage restricts the broadcast to the app's own package, and the signature
        // permission restricts it further.
        Intent intent = new Intent("com.samsung.accessory.friday.service.action.ACTION_MSG_ID_CALL_STATE");
        intent.setPackage("com.samsung.accessory.fridaymgr");
        service.getApplicationContext().sendBroadcast(intent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
    }

    /**
     * Lists apps that declare a receiver for SEND_PUI_EVENT with menu_name and description
     * metadata. Each entry is a HashMap holding package_name, menu_name and description. Receivers
     * without metadata or missing either key are left out, so the list may be empty. The
     * touch-option case of handleSppMessage uses it to find the label for the chosen package.
     */
    public static ArrayList getPuiMenuItems() {
        List queryBroadcastReceivers = ApplicationClass.appContext.getPackageManager().queryBroadcastReceivers(new Intent("com.samsung.accessory.earbuds.action.SEND_PUI_EVENT"), 192);
        ArrayList arrayList = new ArrayList<>();
        Logger.debug("Friday_MainService", "receivers.size: " + queryBroadcastReceivers.size());
        for (ResolveInfo resolveInfo : (List<ResolveInfo>) queryBroadcastReceivers) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            BaseBundle bundle = activityInfo.metaData;
            if (bundle != null) {
                String str2 = activityInfo.packageName;
                String string = bundle.getString("menu_name");
                String string2 = bundle.getString("description");
                if (string != null && string2 != null) {
                    Logger.debug("Friday_MainService", "menuName : " + string);
                    Logger.debug("Friday_MainService", "description :" + string2);
                    HashMap hashMap = new HashMap<>();
                    hashMap.put("package_name", str2);
                    hashMap.put("menu_name", string);
                    hashMap.put("description", string2);
                    arrayList.add(hashMap);
                }
            }
        }
        return arrayList;
    }

    /**
     * Turns one implicit intent into one copy per matching receiver, each with an explicit
     * ComponentName, so the broadcast also reaches manifest-declared receivers, which do not get
     * implicit broadcasts on API 26 and later. Returns an empty list when nothing matches.
     */
    public static ArrayList getReceiverIntents(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> queryBroadcastReceivers = packageManager.queryBroadcastReceivers(intent, 0);
        ArrayList arrayList = new ArrayList<>();
        if (queryBroadcastReceivers != null) {
            for (int i2 = 0; i2 < queryBroadcastReceivers.size(); i2++) {
                ActivityInfo activityInfo = queryBroadcastReceivers.get(i2).activityInfo;
                String str = activityInfo.packageName;
                String str2 = activityInfo.name;
                ComponentName componentName = new ComponentName(str, str2);
                Intent intent2 = new Intent(intent);
                intent2.setComponent(componentName);
                arrayList.add(intent2);
            }
        }
        return arrayList;
    }

    /**
     * Finds the bonded device whose address equals str and asks each profile proxy to disconnect
     * it when that proxy reports state 2 (connected). Both proxies must be non-null or the device
     * is skipped. disconnect is invoked through reflection, and any exception counts as false. The
     * result is that of the last request made, so when both profiles are connected the A2DP result
     * replaces the headset one; false when nothing matched or nothing was connected.
     */
    public static boolean disconnectHfpAndA2dp(String str) {
        Set bondedDevices = app.friday.util3.FridayUtil.getBondedDevices2();
        boolean z = false;
        if (bondedDevices != null && bondedDevices.size() > 0) {
            z = false;
            for (BluetoothDevice bluetoothDevice : (Set<BluetoothDevice>) bondedDevices) {
                StringBuilder sb = new StringBuilder("disconnectHFP BT Paired device getAddress = ").append(Util.changeAddress(bluetoothDevice.getAddress())).append(" device name=");
                String name;
                try {
                    name = bluetoothDevice.getName();
                } catch (Throwable th) {
                    AnalyticsPageNames.handleThrowable(th);
                    name = null;
                }
                Logger.debug("Friday_MainService", sb.append(name).toString());
                AnalyticsLogger.logInfo("Friday_MainService", "mBluetoothHeadset:" + bluetoothHeadset);
                AnalyticsLogger.logInfo("Friday_MainService", "deviceID:" + Util.changeAddress(str));
                // The comparison is exact, so str must be in the same format getAddress returns.
                if (str.equals(bluetoothDevice.getAddress()) && bluetoothHeadset != null && bluetoothA2dp != null) {
                    StringBuilder sb2 = new StringBuilder("disconnect HFP getConnectionState = ");
                    int headsetState;
                    try {
                        headsetState = bluetoothHeadset.getConnectionState(bluetoothDevice);
                    } catch (Throwable th) {
                        AnalyticsPageNames.handleThrowable(th);
                        headsetState = 0;
                    }
                    Logger.debug("Friday_MainService", sb2.append(headsetState).toString());
                    StringBuilder sb3 = new StringBuilder("disconnect A2DP getConnectionState = ");
                    int a2dpState;
                    try {
                        a2dpState = bluetoothA2dp.getConnectionState(bluetoothDevice);
                    } catch (Throwable th) {
                        AnalyticsPageNames.handleThrowable(th);
                        a2dpState = 0;
                    }
                    DebugLog.logWithInt(sb3, a2dpState, "Friday_MainService");
                    // States are read again here instead of reusing the logged values; only these
                    // fresh reads decide whether to disconnect each profile.
                    int headsetState2;
                    try {
                        headsetState2 = bluetoothHeadset.getConnectionState(bluetoothDevice);
                    } catch (Throwable th) {
                        AnalyticsPageNames.handleThrowable(th);
                        headsetState2 = 0;
                    }
                    if (headsetState2 == 2) {
                        try {
                            z = (Boolean) BluetoothHeadset.class.getMethod("disconnect", BluetoothDevice.class).invoke(bluetoothHeadset, bluetoothDevice);
                        } catch (Throwable th) {
                            AnalyticsPageNames.handleThrowable(th);
                            z = false;
                        }
                        DebugLog.logBoolean("mBTHeadset disconnection request is ", z, "Friday_MainService");
                    }
                    int a2dpState2;
                    try {
                        a2dpState2 = bluetoothA2dp.getConnectionState(bluetoothDevice);
                    } catch (Throwable th) {
                        AnalyticsPageNames.handleThrowable(th);
                        a2dpState2 = 0;
                    }
                    if (a2dpState2 == 2) {
                        try {
                            z = (Boolean) BluetoothA2dp.class.getMethod("disconnect", BluetoothDevice.class).invoke(bluetoothA2dp, bluetoothDevice);
                        } catch (Throwable th) {
                            AnalyticsPageNames.handleThrowable(th);
                            z = false;
                        }
                        DebugLog.logBoolean("A2DP disconnection request is ", z, "Friday_MainService");
                    }
                }
            }
        }
        return z;
    }

    /**
     * Returns the value last set by status messages 96 or 97; false until one of them arrives.
     */
    public static boolean getCoupledDeviceStatus() {
        DebugLog.logWithFlag(new StringBuilder("getCoupledDeviceStatus() : "), coupledDeviceStatus, "Friday_MainService");
        return coupledDeviceStatus;
    }

    /**
     * Writes connection state i2 for the saved address into the device registry. When
     * FridayUtils.updateDeviceConnectionState2 returns -1, which the log calls an empty DB, a row
     * for this package is added and the update repeated; the count logged at the end is from the
     * last attempt. With no saved address it only logs.
     */
    public static void updateDeviceRegistryConnectionState(Context context, int i2) {
        Logger.debug("Friday_MainService", "updateDeviceRegistryConnectionState()");
        String btAddress = Util.getBTAddressPerf(context);
        if (btAddress != null) {
            int updateDeviceConnectionState2 = FridayUtils.updateDeviceConnectionState2(i2, context, btAddress);
            if (updateDeviceConnectionState2 == -1) {
                Logger.debug("Friday_MainService", "DB empty() -> add DB");
                String btAddress2 = Util.getBTAddressPerf(context);
                Logger.debug("Friday_MainService", "addAppRegistryData starts for device [" + Util.changeAddress(btAddress2) + "]");
                Uri uri = null;
                if (!TextUtils.isEmpty(btAddress2)) {
                    DeviceRegistryData deviceInfo = new DeviceRegistryData("com.samsung.accessory.fridaymgr", DeviceRegistryData.getBTName(btAddress2, false), btAddress2, 1, 0, "null");
                    Logger.debug("Friday_RegistryDbManager", "addDeviceRegistryData() DeviceRegistryData=" + deviceInfo);
                    // A device without a Bluetooth name is not added, and the repeated update then
                    // runs against the same registry.
                    if (TextUtils.isEmpty(deviceInfo.deviceName) || TextUtils.isEmpty(btAddress2)) {
                        Logger.debug("Friday_RegistryDbManager", "addDeviceRegistryData: device not valid");
                    } else {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("device_name", deviceInfo.deviceName);
                        String str = deviceInfo.deviceFixedName;
                        if (str != null) {
                            contentValues.put("device_fixed_name", str);
                        }
                        contentValues.put("bt_id", btAddress2);
                        contentValues.put("package_name", "com.samsung.accessory.fridaymgr");
                        contentValues.put("last_launch", Integer.valueOf(1));
                        contentValues.put("necklet_auto_connection", "null");
                        // Update by package name first and insert only when the update touched no
                        // rows. If update throws IllegalArgumentException, i3 stays -1, which is
                        // not 0, so no insert is made either.
                        Logger.debug("Friday_RegistryDbManager", "addDeviceRegistryData: try to do update, if it's faled then let's do insert");
                        int i3 = -1;
                        try {
                            i3 = context.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, contentValues, "package_name = ?", new String[]{"com.samsung.accessory.fridaymgr"});
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        DebugLog.logInt(i3, "addDeviceRegistryData: update count is ", "Friday_RegistryDbManager");
                        if (i3 == 0) {
                            // The connected column is written only on insert, not by the update
                            // above.
                            contentValues.put("connected", Integer.valueOf(deviceInfo.isConnected));
                            try {
                                uri = context.getContentResolver().insert(BaseContentProvider.DEVICE_CONTENT_URI, contentValues);
                            } catch (Exception unused) {
                                Log.e("Friday_RegistryDbManager", "error addDeviceRegistryData");
                            }
                        }
                        FridayUtils.printAllDeviceData2(context, "addDeviceRegistryData");
                        Logger.debug("Friday_RegistryDbManager", "addDeviceRegistryData, result = " + uri);
                    }
                }
                Logger.debug("Friday_MainService", "addAppRegistryData ends, uri = [" + uri + "]");
                updateDeviceConnectionState2 = FridayUtils.updateDeviceConnectionState2(i2, context, btAddress);
            }
            DebugLog.logWithInt(new StringBuilder("updateDeviceRegistryConnectionState Id(preference) : ").append(Util.changeAddress(btAddress)).append(" state : ").append(i2).append(" count : "), updateDeviceConnectionState2, "Friday_MainService");
        } else {
            Logger.debug("Friday_MainService", "BT Address is null! Please fix me");
        }
    }

    /**
     * Clears the device-enable flag before stopping. updateServiceState reads the same flag, so
     * after this call it records state 1 instead of stopping the connector again. The connector is
     * stopped only when it exists and its state is not 0.
     */
    public final void disconnectFromSpp() {
        AnalyticsLogger.logInfo("Friday_MainService", "===   DisconnectToSPP   ===");
        Util.setDeviceEnable(this, false);
        SppConnecter sppConnecter = this.sppConnector;
        if (sppConnecter != null && sppConnecter.getState2() != 0) {
            AnalyticsLogger.logVerbose("Friday_MainService", "mSppConnector" + this.sppConnector + ", Util.isDeviceEnable(getApplicationContext())=" + Util.isDeviceEnable(getApplicationContext()));
            this.sppConnector.stop();
        }
    }

    @Override
    public final synchronized void dump(FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        try {
            printWriter.println("Device status");
            printWriter.println("  SWVersion : " + swVersion);
            printWriter.println("  HWVersion : " + hwVersion);
            printWriter.println("  Wearing status : " + this.wearingStatus);
            printWriter.println("  Ambient Wearing status : " + this.ambientWearingStatus);
            if (this.connectEndTime == 0L) {
                this.connectEndTime = System.currentTimeMillis();
            }
            long j2 = this.connectEndTime - this.connectStartTime;
            printWriter.println("  Connection time : ".concat(String.format("%02d:%02d:%02d", Long.valueOf(j2 / 3600000L % 24L), Long.valueOf(j2 / 60000L % 60L), Long.valueOf(j2 / 1000L % 60L))));
            printWriter.println("  LeftBattery : " + this.batteryLeft + "  RightBattery : " + this.batteryRight);
            printWriter.println("SPP packet log");
            printWriter.println(sppPacketLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when printing threw, since the catch only prints the stack trace.
        AnalyticsLogger.flush();
    }

    /**
     * Sends command -122 with two bytes: EQ on/off (1 or 0) and an EQ index that is the stored
     * type when Util.isDolbyAtmosEnabled is true, or the type plus 5 when it is false. The choice
     * is also recorded through setDolbySoundEnabled. Example: stored type 2 with EQ on and that
     * setting off sends {1, 7}. The pref is written even while sppDataTransfer is null and nothing
     * is sent.
     */
    public final void initDolbyAtmos() {
        Logger.debug("Friday_MainService", "InitDolbyAtmos()");
        byte[] bArr = new byte[2];
        boolean isEqualizerEnabled = Util.getEqualizerEnablePrefs(this);
        int equalizerType = Util.getEqualizerTypePrefs(this);
        if (isEqualizerEnabled) {
            bArr[0] = 1;
        } else {
            bArr[0] = 0;
        }
        if (!Util.isDolbyAtmosEnabled(this)) {
            Util.setDolbySoundEnabled(this, false);
            equalizerType += 5;
        } else {
            Util.setDolbySoundEnabled(this, true);
        }
        bArr[1] = (byte) equalizerType;
        Logger.debug("Friday_MainService", "Init EQ value >> onOff : " + isEqualizerEnabled + ", index : " + equalizerType);
        TaskHolder taskHolder = this.sppDataTransfer;
        if (taskHolder != null) {
            taskHolder.sendCommandWithData((byte) -122, bArr);
        }
    }

    @Override
    public final void onVoiceNotificationSpeakCompleted(int i2, boolean z) {
        DebugLog.logInt(i2, "VoiceNotificationSpeakCompleted() : ", "Friday_MainService");
        if (i2 == 4864 && this.alarmTtsThread != null) {
            this.alarmTtsThread = null;
        } else if (i2 == 4866 && this.curCallTtsThread != null) {
            inbandRingtoneActive = false;
            this.curCallTtsThread = null;
        }
        if (this.sppDataTransfer != null && z) {
            Logger.debug("Friday_MainService", "Completed, send spp!!");
            this.sppDataTransfer.sendCommandWithArg((byte) -92, (byte) 0);
        }
    }

    @Override
    public final void onVoiceNotificationSpeakStarted(int i2) {
        DebugLog.logInt(i2, "VoiceNotificationSpeakStarted() : ", "Friday_MainService");
        if (i2 == 4866) {
            Logger.debug("Friday_MainService", "inband ringtone set started()");
            inbandRingtoneActive = true;
            return;
        }
        TaskHolder taskHolder = this.sppDataTransfer;
        if (taskHolder != null) {
            taskHolder.sendCommandWithArg((byte) -92, (byte) 1);
        }
    }

    /**
     * Starts an SPP connection and stores the device address in prefs. Returns false without
     * trying when no connector exists or its state is 2 or 3 (isConnected treats 3 as connected),
     * and false when connect throws, in which case the address is not saved. i2 is only logged.
     * Each attempt uses up one btRepeatCounter step, stopping at 0, but a zero counter does not
     * block the attempt.
     */
    public final boolean connectToSPP(BluetoothDevice bluetoothDevice, int i2) {
        if (this.sppConnector == null) {
            Logger.debug("Friday_MainService", "[connectToSPP] mSppConnector is null");
            return false;
        }
        Logger.debug("Friday_MainService", "++ connectToSPP() : " + i2 + ", mBTRepeatCounter=" + this.btRepeatCounter + ", mRetryCntSPP=" + this.retryCountSpp + "SPP state = " + this.sppConnector.getState2());
        int state2 = this.sppConnector.getState2();
        if (state2 == 2 || state2 == 3) {
            AnalyticsLogger.logInfo("Friday_MainService", "mSppConnector.getState() : " + state2);
            return false;
        }
        int i3 = this.btRepeatCounter;
        if (i3 > 0) {
            this.btRepeatCounter = i3 - 1;
        }
        try {
            AnalyticsLogger.logVerbose("Friday_MainService", "+++ start connect +++");
            this.sppConnector.connect(bluetoothDevice);
            Util.setBTAddressPerf(this, bluetoothDevice.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        DebugLog.logWithInt(new StringBuilder("++ connectToSPP() end: mBTRepeatCounter=").append(this.btRepeatCounter).append(" mRetryCntSPP="), this.retryCountSpp, "Friday_MainService");
        return true;
    }

    /**
     * Entry point for every decoded frame. Null is ignored; every other message goes to
     * deviceLogManager and fotaTransferManager first, whatever its ID. The switch then handles the
     * IDs this service owns and passes the rest to deviceStateManager. IDs are signed bytes, so
     * -127 is logged as hex 81. Each case reads fixed payload offsets and expects a payload long
     * enough for them.
     */
    public final void handleSppMessage(SppMessage sppMessage) {
        if (sppMessage == null) {
            Logger.verbose("Friday_MainService", "spp_msg is null!!");
            return;
        }
        Logger.debug("Friday_MainService", "handleSPPMessage : " + Integer.toHexString(sppMessage.getMessageID() & 255));
        this.deviceLogManager.handleSppMessage(sppMessage);
        this.fotaTransferManager.handleSPPMessage(sppMessage);
        switch (sppMessage.getMessageID()) {
            // Ambient sound switched on the device: payload 1 or 0 sets the ambient pref, -1 is a
            // test value, and any other value leaves the pref alone. Clients get 40992 in every
            // case.
            case -127: {
                Logger.debug("Friday_MainService", "MSG_ID_AMBIENT_MODE_UPDATED");
                byte b2 = sppMessage.getPayload()[0];
                DebugLog.logInt(b2, "ambient sound status : ", "Friday_MainService");
                if (b2 != -1) {
                    if (b2 != 0) {
                        if (b2 == 1) {
                            Util.setAmbientSoundEnablePrefs(this, true);
                        }
                    } else {
                        Util.setAmbientSoundEnablePrefs(this, false);
                    }
                } else {
                    Logger.debug("Friday_MainService", "ambientSound Test code.");
                }
                synchronized (this.stateLock) {
                    int beginBroadcast = callbacks.beginBroadcast();
                    for (int i2 = 0; i2 < beginBroadcast; i2++) {
                        try {
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i2)).handleServiceCommand(40992, 0, 0);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    callbacks.finishBroadcast();
                }
                break;
            }
            case -124:
                // The device's volume is one higher than the stored value: payload 3 is stored as
                // 2.
                Logger.debug("Friday_MainService", "MSG_ID_AMBIENT_VOLUME " + (int) sppMessage.getPayload()[0]);
                Util.setAmbientSoundVolumePrefs(this, sppMessage.getPayload()[0] - 1);
                break;
            case -123:
                Logger.debug("Friday_MainService", "MSG_ID_AMBIENT_VOICE_FOCUS " + (int) sppMessage.getPayload()[0]);
                // The ambient type is stored as sent, without a range check.
                Util.setAmbientSoundTypePrefs(this, sppMessage.getPayload()[0]);
                break;
            case -119: {
                // Payload: byte 0 is the wearing code and bytes 1-2 and 3-4 are left and right
                // detection counts, used only in the log. Codes map 0 none, 1 right, 16 left, 17
                // both; -1 or any other value keeps the previous ambientWearingStatus, which is
                // still written to prefs and is null before the first report.
                Logger.debug("Friday_MainService", "MSG_ID_AMBIENT_WEARIANG_STATUS_UPDATED");
                byte b4 = sppMessage.getPayload()[0];
                byte[] bArr = {sppMessage.getPayload()[1], sppMessage.getPayload()[2]};
                byte[] bArr2 = {sppMessage.getPayload()[3], sppMessage.getPayload()[4]};
                int bytesToInt = FridayUtils.bytesToInt(bArr);
                int bytesToInt2 = FridayUtils.bytesToInt(bArr2);
                Logger.debug("Friday_MainService", "ambient_wearing_connection(17 : both, 1 : primary, 16 : secondary, 0 : none) : " + ((int) b4));
                Logger.debug("Friday_MainService", "ambient wearing detection count L : " + bytesToInt + " ambient wearing detection count R : " + bytesToInt2);
                if (b4 != -1) {
                    if (b4 != 0) {
                        if (b4 != 1) {
                            if (b4 != 16) {
                                if (b4 == 17) {
                                    this.ambientWearingStatus = "both_wearing";
                                }
                            } else {
                                this.ambientWearingStatus = "left_wearing";
                            }
                        } else {
                            this.ambientWearingStatus = "right_wearing";
                        }
                    } else {
                        this.ambientWearingStatus = "none_wearing";
                    }
                } else {
                    Logger.debug("Friday_MainService", "Ambient Wearing Detection Test code.");
                }
                Util.setAmbientWearingDetectionPrefs(this, this.ambientWearingStatus);
                // From MR version 2 (byte 0 of message 97) the case ends after saving the pref:
                // ambient sound is not switched off and clients get no 40993.
                if (Util.getVersionOfMR(this) >= 2) {
                    break;
                }
                // Older versions switch ambient sound off in prefs whenever fewer than both
                // earbuds are worn, then notify clients with 40993.
                if (!"both_wearing".equals(this.ambientWearingStatus)) {
                    Util.setAmbientSoundEnablePrefs(this, false);
                }
                synchronized (this.stateLock) {
                    int beginBroadcast2 = callbacks.beginBroadcast();
                    for (int i3 = 0; i3 < beginBroadcast2; i3++) {
                        try {
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i3)).handleServiceCommand(40993, 0, 0);
                        } catch (RemoteException e2) {
                            e2.printStackTrace();
                        }
                    }
                    callbacks.finishBroadcast();
                }
                break;
            }
            case -111: {
                // Touchpad lock update: 1 enables, 0 disables and any other value leaves the pref;
                // clients get 40991 either way.
                Logger.debug("Friday_MainService", "MSG_ID_TOUCH_UPDATED");
                byte b3 = sppMessage.getPayload()[0];
                if (b3 != 0) {
                    if (b3 == 1) {
                        Util.setTouchpadEnablePrefs(this, true);
                    }
                } else {
                    Util.setTouchpadEnablePrefs(this, false);
                }
                synchronized (this.stateLock) {
                    int beginBroadcast = callbacks.beginBroadcast();
                    for (int i2 = 0; i2 < beginBroadcast; i2++) {
                        try {
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i2)).handleServiceCommand(40991, 0, 0);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    callbacks.finishBroadcast();
                }
                break;
            }
            case -109: {
                // Touch-and-hold action. Value 4 with touchpad support starts playback in the
                // music app named in the intents: a version code below 83894522 (other than -1)
                // gets a broadcast to its receiver, anything else gets a service start, in the
                // foreground from API 26. Values 5 and above send SEND_PUI_EVENT to the package
                // chosen for the left (5) or right (6 and above) option. Value 4 without touchpad
                // support and values below 4 do nothing.
                byte b25 = sppMessage.getPayload()[0];
                if (b25 == 4 && SettingsTouchpadActivity.isTouchpadSupported(this)) {
                    long spotifyVersionCode = Util.getSpotifyVersionCode();
                    if (spotifyVersionCode != -1L && spotifyVersionCode < 83894522L) {
                        Intent intent6 = new Intent("com.spotify.music.features.spoton.ACTION_PLAY_SPOTIFY");
                        intent6.setClassName("com.spotify.music", "com.spotify.music.features.spoton.receiver.SpotOnReceiver");
                        intent6.putExtra("com.spotify.music.features.spoton.extras.CLIENT_ID", "YOUR_SPOTIFY_CLIENT_ID");
                        // The PendingIntent wraps the same intent and carries FLAG_IMMUTABLE,
                        // since API 31 and later require an explicit mutability flag.
                        intent6.putExtra("com.spotify.music.features.spoton.extras.PENDING_INTENT", PendingIntent.getBroadcast(this, 0, intent6, PendingIntent.FLAG_IMMUTABLE));
                        intent6.putExtra("com.spotify.tap.spoton.extras.BRAND", "Samsung");
                        intent6.putExtra("com.spotify.tap.spoton.extras.MODEL", "Galaxy Buds");
                        intent6.putExtra("com.spotify.tap.spoton.extras.VERSION", Util.getDeviceSwVersion(ApplicationClass.appContext));
                        sendBroadcast(intent6);
                    } else {
                        // A failure to start the service is logged and skipped; the analytics
                        // event below is still sent.
                        try {
                            Logger.info("Spotify : startService");
                            Intent intent5 = new Intent("com.spotify.tap.spoton.ACTION_PLAY_SPOTIFY");
                            intent5.setPackage("com.spotify.music");
                            intent5.setClassName("com.spotify.music", "com.spotify.tap.spoton.SpotOnService");
                            intent5.putExtra("com.spotify.tap.spoton.extras.CLIENT_ID", "YOUR_SPOTIFY_CLIENT_ID");
                            intent5.putExtra("com.spotify.tap.spoton.extras.PENDING_INTENT", PendingIntent.getBroadcast(this, 0, intent5, PendingIntent.FLAG_IMMUTABLE));
                            intent5.putExtra("com.spotify.tap.spoton.extras.BRAND", "Samsung");
                            intent5.putExtra("com.spotify.tap.spoton.extras.MODEL", "Galaxy Buds");
                            intent5.putExtra("com.spotify.tap.spoton.extras.VERSION", Util.getDeviceSwVersion(ApplicationClass.appContext));
                            intent5.putExtra("com.spotify.tap.spoton.extras.DEVICE_NAME", "SM-R170");
                            if (Build.VERSION.SDK_INT >= 26) {
                                androidx.core.content.ContextCompat.startForegroundService(ApplicationClass.appContext, intent5);
                            } else {
                                ApplicationClass.appContext.startService(intent5);
                            }
                        } catch (Exception e11) {
                            Logger.info("Exception thrown for versionCode < 8.7.8. This version of Spotify app does not support startService.");
                            e11.printStackTrace();
                        }
                    }
                    // Event 9018 is logged with "a" for the playback action; the option path logs
                    // it with a code mapped from the package.
                    app.friday.util3.FridayUtils.sendEvent2("9018", null, null, "a");
                    break;
                }
                if (b25 > 4) {
                    String str17 = "none";
                    String str18 = "none";
                    String packageName;
                    if (b25 == 5) {
                        packageName = Util.getLeftOtherOptionPackageName(this);
                    } else {
                        packageName = Util.getRightOtherOptionPackageName(this);
                    }
                    // menu_name and description stay "none" when the package is not among the
                    // declaring receivers, and nothing at all is sent when no app declares the
                    // metadata.
                    ArrayList puiMenuItems = getPuiMenuItems();
                    if (puiMenuItems.size() > 0) {
                        for (int i53 = 0; i53 < puiMenuItems.size(); i53++) {
                            if (packageName.equals((String) ((HashMap) puiMenuItems.get(i53)).get("package_name"))) {
                                str17 = (String) ((HashMap) puiMenuItems.get(i53)).get("menu_name");
                                str18 = (String) ((HashMap) puiMenuItems.get(i53)).get("description");
                                break;
                            }
                        }
                        // setPackage delivers the event only to the package the user chose for
                        // that side.
                        Intent intent7 = new Intent("com.samsung.accessory.earbuds.action.SEND_PUI_EVENT");
                        intent7.setPackage(packageName);
                        intent7.putExtra("menu_name", str17);
                        intent7.putExtra("description", str18);
                        sendBroadcast(intent7);
                        app.friday.util3.FridayUtils.sendEvent2("9018", null, null, app.friday.util3.FridayUtils.mapPackageToCodeA(packageName));
                    }
                }
                break;
            }
            case -108: {
                // Payload bytes 0-1 and 2-3 become the left and right battery type strings in the
                // platform default charset; dump and message 38 print them. Example: bytes 0x41
                // 0x42 give "AB".
                Logger.debug("Friday_MainService", "MGR_MSG_ID_BATTERY_TYPE");
                byte[] bArr20 = new byte[2];
                for (int i49 = 0; i49 < 2; i49++) {
                    bArr20[i49] = sppMessage.getPayload()[i49];
                }
                String str15 = new String(bArr20);
                byte[] bArr21 = new byte[2];
                for (int i50 = 0; i50 < 2; i50++) {
                    bArr21[i50] = sppMessage.getPayload()[i50 + 2];
                }
                String str16 = new String(bArr21);
                Logger.debug("Friday_MainService", "[MGR_MSG_ID_BATTERY_TYPE] - LEFT : " + str15);
                Logger.debug("Friday_MainService", "[MGR_MSG_ID_BATTERY_TYPE] - RIGHT : " + str16);
                this.batteryTypeLeft = str15;
                this.batteryTypeRight = str16;
                break;
            }
            case -95: {
                // Find-my-earbuds stopped on the device; clients get 40989 with no arguments.
                Logger.debug("Friday_MainService", "MSG_ID_FIND_MY_EARBUDS_STOP   ");
                synchronized (this.stateLock) {
                    int beginBroadcast8 = callbacks.beginBroadcast();
                    for (int i51 = 0; i51 < beginBroadcast8; i51++) {
                        try {
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i51)).handleServiceCommand(40989, 0, 0);
                        } catch (RemoteException e8) {
                            e8.printStackTrace();
                        }
                    }
                    callbacks.finishBroadcast();
                }
                break;
            }
            case -93: {
                // Payload bytes 0 and 1 are stored, sign-extended, as the left and right mute
                // values and in prefs; clients get 40988.
                Logger.debug("Friday_MainService", "MSG_ID_MUTE_EARBUD_STATUS_UPDATED  ");
                this.leftEarbudMute = sppMessage.getPayload()[0];
                this.rightEarbudMute = sppMessage.getPayload()[1];
                DebugLog.logWithInt(new StringBuilder("mLeftEarbudMute :  ").append(this.leftEarbudMute).append(", mRightEarbudMute: "), this.rightEarbudMute, "Friday_MainService");
                Util.setLeftMuteState(this, this.leftEarbudMute);
                Util.setRightMuteState(this, this.rightEarbudMute);
                synchronized (this.stateLock) {
                    int beginBroadcast7 = callbacks.beginBroadcast();
                    for (int i48 = 0; i48 < beginBroadcast7; i48++) {
                        try {
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i48)).handleServiceCommand(40988, 0, 0);
                        } catch (RemoteException e7) {
                            e7.printStackTrace();
                        }
                    }
                    callbacks.finishBroadcast();
                }
                break;
            }
            case -91: {
                // A touch on the earbud stops any current speech.
                Logger.debug("Friday_MainService", "stop TTS by touch");
                VoiceNotificationCore ttsCore = ttsManager;
                if (ttsCore != null) {
                    ttsCore.stopTTS(false);
                }
                break;
            }
            case -88:
                // Only logged; no state changes.
                Logger.debug("Friday_MainService", "MSG_ID_START_VOICE_RECORD");
                break;
            case -85: {
                // Self test: bytesToInt of bytes 0-3 is a bitmask where a set bit marks a failed
                // check. Bits 0 to 24 each get a line in selfTestResult, while the overall result
                // reads all of bits 0 to 26, so bits 25 and 26 change only the last line. Example:
                // mask 6 marks SW version and TOUCH FW version Fail and the result FAIL.
                Logger.debug("Friday_MainService", "MSG_ID_SELF_TEST");
                byte[] bArr3 = new byte[4];
                for (int i18 = 0; i18 < 4; i18++) {
                    bArr3[i18] = sppMessage.getPayload()[i18];
                }
                int bytesToInt3 = FridayUtils.bytesToInt(bArr3);
                // passed stays 1 only when bits 0 to 26 are all clear; bits above 26 are ignored.
                int passed = 1;
                for (int i20 = 0; i20 < 27; i20++) {
                    if (((1 << i20) & bytesToInt3) != 0) {
                        passed = 0;
                    }
                }
                selfTestResult = "\n[HW version] : " + ((bytesToInt3 & 1) == 0 ? "Pass" : "Fail") + "\n[SW version] : " + ((bytesToInt3 & 2) == 0 ? "Pass" : "Fail") + "\n[TOUCH FW version] : " + ((bytesToInt3 & 4) == 0 ? "Pass" : "Fail") + "\n[L Serial No] : " + ((bytesToInt3 & 8) == 0 ? "Pass" : "Fail") + "\n[R Serial No] : " + ((bytesToInt3 & 16) == 0 ? "Pass" : "Fail") + "\n[L BT address] : " + ((bytesToInt3 & 32) == 0 ? "Pass" : "Fail") + "\n[R BT address] : " + ((bytesToInt3 & 64) == 0 ? "Pass" : "Fail") + "\n[L Accelerator - X] : " + ((bytesToInt3 & 128) == 0 ? "Pass" : "Fail") + "\n[L Accelerator - Y] : " + ((bytesToInt3 & 256) == 0 ? "Pass" : "Fail") + "\n[L Accelerator - Z] : " + ((bytesToInt3 & 512) == 0 ? "Pass" : "Fail") + "\n[R Accelerator - X] : " + ((bytesToInt3 & 1024) == 0 ? "Pass" : "Fail") + "\n[R Accelerator - Y] : " + ((bytesToInt3 & 2048) == 0 ? "Pass" : "Fail") + "\n[R Accelerator - Z] : " + ((bytesToInt3 & 4096) == 0 ? "Pass" : "Fail") + "\n[L Proxymity ] : " + ((bytesToInt3 & 8192) == 0 ? "Pass" : "Fail") + "\n[R Proxymity ] : " + ((bytesToInt3 & 16384) == 0 ? "Pass" : "Fail") + "\n[L Thermistor] : " + ((32768 & bytesToInt3) == 0 ? "Pass" : "Fail") + "\n[R Thermistor] : " + ((65536 & bytesToInt3) == 0 ? "Pass" : "Fail") + "\n[L ADC SOC] : " + ((131072 & bytesToInt3) == 0 ? "Pass" : "Fail") + "\n[L ADC VCELL] : " + ((262144 & bytesToInt3) == 0 ? "Pass" : "Fail") + "\n[L ADC CURRENT] : " + ((524288 & bytesToInt3) == 0 ? "Pass" : "Fail") + "\n[R ADC SOC] : " + ((1048576 & bytesToInt3) == 0 ? "Pass" : "Fail") + "\n[R ADC VCELL] : " + ((2097152 & bytesToInt3) == 0 ? "Pass" : "Fail") + "\n[R ADC CURRENT] : " + ((4194304 & bytesToInt3) == 0 ? "Pass" : "Fail") + "\n[L Hall] : " + ((8388608 & bytesToInt3) == 0 ? "Pass" : "Fail") + "\n[R Hall] : " + ((16777216 & bytesToInt3) == 0 ? "Pass" : "Fail") + "\n[RESULT] : " + (passed != 0 ? "PASS" : "FAIL");
                break;
            }
            case -76: {
                // Version reply: the payload is decoded with the platform charset and only logged;
                // the second log drops its first character.
                Logger.debug("Friday_MainService", "MSG_ID_FOTA_DEVICE_INFO_SW_VERSION");
                String str14 = new String(sppMessage.getPayload());
                Logger.debug("Friday_MainService", "MSG_ID_FOTA_DEVICE_INFO_SW_VERSION : " + str14);
                AnalyticsLogger.logTrace("VERSION : ", str14);
                DebugLog.logString("MSG_ID_FOTA_DEVICE_INFO_SW_VERSION : ", str14.substring(1), "Friday_MainService");
                break;
            }
            case 38: {
                // Full debug dump. Payload: 0 HW revision nibbles, 1 model index, 2 year and month
                // nibbles, 3 build byte, 4 touch firmware, 5-10 and 11-16 left and right BT
                // addresses, 17-28 six accelerometer shorts (left X/Y/Z then right), 29-32 two
                // proximity values, 33-48 two thermistor doubles, 49-96 six ADC doubles, 97-100
                // hall bytes, so 101 bytes in all. It rebuilds swVersion and deviceInfoText, saves
                // the version, notifies clients with 40985 and then starts the background FOTA
                // check.
                Logger.debug("Friday_MainService", "MSG_ID_DEBUG_GET_ALL_DATA");
                // Example: byte 0x1A gives "rev1.A"; both nibbles print as uppercase hex.
                int i21 = (sppMessage.getPayload()[0] & 240) >> 4;
                int i22 = sppMessage.getPayload()[0] & 15;
                String str3 = "rev" + String.format("%X", Integer.valueOf(i21)) + "." + String.format("%X", Integer.valueOf(i22));
                byte b23 = sppMessage.getPayload()[1];
                int i23 = (sppMessage.getPayload()[2] & 240) >> 4;
                int i24 = sppMessage.getPayload()[2] & 15;
                byte b24 = sppMessage.getPayload()[3];
                // Build bytes 0 to 15 print as one hex digit (10 gives "A") and 16 to 35 index
                // buildCodes (16 gives "G"). Bytes above 127 are negative in Java, so they also
                // take the hex branch and print from the unsigned value: 0x80 gives "80".
                String buildCode = b24 <= 15 ? String.format("%X", Integer.valueOf(b24 & 255)) : this.buildCodes[b24 - 16];
                // The model index picks from modelCodes and the nibbles of byte 2 index yearCodes
                // and monthCodes: 0x21 gives year "Q" and month "B". The prefix builder, month
                // code and build code are joined by DebugLog.appendAll.
                swVersion = DebugLog.appendAll(new StringBuilder("R170XX").append(this.modelCodes[b23]).append("0A").append(this.yearCodes[i23]), this.monthCodes[i24], buildCode);
                String format = String.format("%x", Byte.valueOf(sppMessage.getPayload()[4]));
                StringBuilder sb = new StringBuilder();
                String str4 = null;
                // Each address byte prints as two lowercase hex digits and the whole string is
                // then upper-cased; str4 ends as the full six-part address, so bytes 0A 1B … give
                // "0A:1B:…".
                for (int i25 = 0; i25 < 6; i25++) {
                    if (i25 != 0) {
                        sb.append(":");
                    }
                    byte[] payload = sppMessage.getPayload();
                    int i26 = i25 + 5;
                    int i27 = payload[i26] & 15;
                    sb.append(Integer.toHexString((sppMessage.getPayload()[i26] & 240) >> 4));
                    sb.append(Integer.toHexString(i27));
                    str4 = sb.toString().toUpperCase();
                }
                StringBuilder sb2 = new StringBuilder();
                String str5 = null;
                for (int i28 = 0; i28 < 6; i28++) {
                    if (i28 != 0) {
                        sb2.append(":");
                    }
                    byte[] payload2 = sppMessage.getPayload();
                    int i29 = i28 + 11;
                    int i30 = payload2[i29] & 15;
                    sb2.append(Integer.toHexString((sppMessage.getPayload()[i29] & 240) >> 4));
                    sb2.append(Integer.toHexString(i30));
                    str5 = sb2.toString().toUpperCase();
                }
                byte[] bArr4 = new byte[2];
                for (int i31 = 0; i31 < 2; i31++) {
                    bArr4[i31] = sppMessage.getPayload()[i31 + 17];
                }
                short bytesToShort = FridayUtils.bytesToShort(bArr4);
                byte[] bArr5 = new byte[2];
                for (int i32 = 0; i32 < 2; i32++) {
                    bArr5[i32] = sppMessage.getPayload()[i32 + 19];
                }
                short bytesToShort2 = FridayUtils.bytesToShort(bArr5);
                byte[] bArr6 = new byte[2];
                for (int i33 = 0; i33 < 2; i33++) {
                    bArr6[i33] = sppMessage.getPayload()[i33 + 21];
                }
                short bytesToShort3 = FridayUtils.bytesToShort(bArr6);
                String str6 = ((int) bytesToShort) + " ";
                String str7 = ((int) bytesToShort2) + " ";
                String str8 = ((int) bytesToShort3) + " ";
                byte[] bArr7 = new byte[2];
                for (int i34 = 0; i34 < 2; i34++) {
                    bArr7[i34] = sppMessage.getPayload()[i34 + 23];
                }
                short bytesToShort4 = FridayUtils.bytesToShort(bArr7);
                byte[] bArr8 = new byte[2];
                for (int i35 = 0; i35 < 2; i35++) {
                    bArr8[i35] = sppMessage.getPayload()[i35 + 25];
                }
                short bytesToShort5 = FridayUtils.bytesToShort(bArr8);
                byte[] bArr9 = new byte[2];
                for (int i36 = 0; i36 < 2; i36++) {
                    bArr9[i36] = sppMessage.getPayload()[i36 + 27];
                }
                short bytesToShort6 = FridayUtils.bytesToShort(bArr9);
                String str9 = ((int) bytesToShort4) + " ";
                String str10 = ((int) bytesToShort5) + " ";
                String str11 = ((int) bytesToShort6) + " ";
                byte[] bArr10 = new byte[2];
                for (int i37 = 0; i37 < 2; i37++) {
                    bArr10[i37] = sppMessage.getPayload()[i37 + 29];
                }
                // The proximity values come from the two-byte fields at 29 and 31 through
                // bytesToIntSafe.
                int bytesToIntSafe = FridayUtils.bytesToIntSafe(bArr10);
                byte[] bArr11 = new byte[2];
                for (int i38 = 0; i38 < 2; i38++) {
                    bArr11[i38] = sppMessage.getPayload()[i38 + 31];
                }
                int bytesToIntSafe2 = FridayUtils.bytesToIntSafe(bArr11);
                byte[] bArr12 = new byte[8];
                for (int i39 = 0; i39 < 8; i39++) {
                    bArr12[i39] = sppMessage.getPayload()[i39 + 33];
                }
                double bytesToDouble = FridayUtils.bytesToDouble(bArr12);
                byte[] bArr13 = new byte[8];
                for (int i40 = 0; i40 < 8; i40++) {
                    bArr13[i40] = sppMessage.getPayload()[i40 + 41];
                }
                double bytesToDouble2 = FridayUtils.bytesToDouble(bArr13);
                // Doubles print with %f, six decimals; deviceInfoText adds the units 'C, %, V and
                // mA.
                String valueOf = String.format("%f ", Double.valueOf(bytesToDouble));
                String valueOf2 = String.format("%f ", Double.valueOf(bytesToDouble2));
                byte[] bArr14 = new byte[8];
                for (int i41 = 0; i41 < 8; i41++) {
                    bArr14[i41] = sppMessage.getPayload()[i41 + 49];
                }
                double bytesToDouble3 = FridayUtils.bytesToDouble(bArr14);
                byte[] bArr15 = new byte[8];
                for (int i42 = 0; i42 < 8; i42++) {
                    bArr15[i42] = sppMessage.getPayload()[i42 + 57];
                }
                double bytesToDouble4 = FridayUtils.bytesToDouble(bArr15);
                byte[] bArr16 = new byte[8];
                for (int i43 = 0; i43 < 8; i43++) {
                    bArr16[i43] = sppMessage.getPayload()[i43 + 65];
                }
                double bytesToDouble5 = FridayUtils.bytesToDouble(bArr16);
                byte[] bArr17 = new byte[8];
                for (int i44 = 0; i44 < 8; i44++) {
                    bArr17[i44] = sppMessage.getPayload()[i44 + 73];
                }
                double bytesToDouble6 = FridayUtils.bytesToDouble(bArr17);
                byte[] bArr18 = new byte[8];
                for (int i45 = 0; i45 < 8; i45++) {
                    bArr18[i45] = sppMessage.getPayload()[i45 + 81];
                }
                double bytesToDouble7 = FridayUtils.bytesToDouble(bArr18);
                byte[] bArr19 = new byte[8];
                for (int i46 = 0; i46 < 8; i46++) {
                    bArr19[i46] = sppMessage.getPayload()[i46 + 89];
                }
                double bytesToDouble8 = FridayUtils.bytesToDouble(bArr19);
                String valueOf3 = String.format("%f ", Double.valueOf(bytesToDouble3));
                String valueOf4 = String.format("%f ", Double.valueOf(bytesToDouble4));
                String valueOf5 = String.format("%f ", Double.valueOf(bytesToDouble5));
                String valueOf6 = String.format("%f ", Double.valueOf(bytesToDouble6));
                String valueOf7 = String.format("%f ", Double.valueOf(bytesToDouble7));
                String valueOf8 = String.format("%f ", Double.valueOf(bytesToDouble8));
                // Hall readings are four raw bytes shown as hex, two per side.
                String format2 = String.format("%x", Byte.valueOf(sppMessage.getPayload()[97]));
                String format3 = String.format("%x", Byte.valueOf(sppMessage.getPayload()[98]));
                String format4 = String.format("%x", Byte.valueOf(sppMessage.getPayload()[99]));
                String format5 = String.format("%x", Byte.valueOf(sppMessage.getPayload()[100]));
                String str12 = format2 + " " + format3;
                String str13 = format4 + " " + format5;
                Logger.debug("Friday_MainService", "HW_version : " + str3);
                Logger.debug("Friday_MainService", "SW_version : " + swVersion);
                Logger.debug("Friday_MainService", "Touch_FW_Version : " + format);
                Logger.debug("Friday_MainService", "LeftBTAddressString : " + Util.changeAddress(str4));
                Logger.debug("Friday_MainService", "RightBTAddressString : " + Util.changeAddress(str5));
                // Serial numbers come from an earlier message 41 and print as null until it
                // arrives.
                Logger.debug("Friday_MainService", "SerialNumberLeft : " + Util.privateSerialNumber(this.serialNumberLeft));
                Logger.debug("Friday_MainService", "SerialNumberRight : " + Util.privateSerialNumber(this.serialNumberRight));
                Logger.debug("Friday_MainService", "str_L_AccX : " + str6);
                Logger.debug("Friday_MainService", "str_L_AccY : " + str7);
                Logger.debug("Friday_MainService", "str_L_AccZ : " + str8);
                Logger.debug("Friday_MainService", "str_R_AccX : " + str9);
                Logger.debug("Friday_MainService", "str_R_AccY : " + str10);
                Logger.debug("Friday_MainService", "str_R_AccZ : " + str11);
                Logger.debug("Friday_MainService", "str_L_proxymity : " + bytesToIntSafe);
                Logger.debug("Friday_MainService", "str_R_proxymity : " + bytesToIntSafe2);
                Logger.debug("Friday_MainService", "str_L_Therm : " + valueOf);
                Logger.debug("Friday_MainService", "str_R_Therm : " + valueOf2);
                Logger.debug("Friday_MainService", "str_L_ADC_0 : " + valueOf3);
                Logger.debug("Friday_MainService", "str_L_ADC_1 : " + valueOf4);
                Logger.debug("Friday_MainService", "str_L_ADC_2 : " + valueOf5);
                Logger.debug("Friday_MainService", "str_R_ADC_0 : " + valueOf6);
                Logger.debug("Friday_MainService", "str_R_ADC_1 : " + valueOf7);
                Logger.debug("Friday_MainService", "str_R_ADC_2 : " + valueOf8);
                Logger.debug("Friday_MainService", "str_L_Hall : " + str12);
                Logger.debug("Friday_MainService", "str_R_Hall : " + str13);
                Logger.debug("Friday_MainService", "PR : " + this.batteryTypeLeft + " - " + this.batteryTypeRight);
                // batteryTypeLeft and batteryTypeRight come from message -108 and stay "None"
                // until it arrives.
                deviceInfoText = "\n[HW version] :" + str3 + "\n[SW version] :" + swVersion + "\n[TOUCH FW version] :" + format + "\n[BT address Left] : " + str4 + "\n[BT address Right] : " + str5 + "\n[BT Serial Left] : " + this.serialNumberLeft + "\n[BT Serial Right] : " + this.serialNumberRight + "\n[L Accelerator - X] : " + str6 + "\n[L Accelerator - Y] : " + str7 + "\n[L Accelerator - Z] : " + str8 + "\n[R Accelerator - X] : " + str9 + "\n[R Accelerator - Y] : " + str10 + "\n[R Accelerator - Z] : " + str11 + "\n[L Proxymity ] : " + bytesToIntSafe + "\n[R Proxymity ] : " + bytesToIntSafe2 + "\n[Thermistor - L] : " + valueOf + "'C\n[Thermistor - R] : " + valueOf2 + "'C\n[L ADC SOC] : " + valueOf3 + "%\n[L ADC VCELL] : " + valueOf4 + "V\n[L ADC CURRENT] : " + valueOf5 + "mA\n[R ADC SOC] : " + valueOf6 + "%\n[R ADC VCELL] : " + valueOf7 + "V\n[R ADC CURRENT] : " + valueOf8 + "mA\n[L Hall] : " + str12 + "\n[R Hall] : " + str13 + "\n[PR] : " + this.batteryTypeLeft + " - " + this.batteryTypeRight;
                Util.setDeviceSwVersion(this, swVersion);
                AnalyticsLogger.logTrace("DEBUG_VERSION : ", swVersion);
                synchronized (this.stateLock) {
                    int beginBroadcast6 = callbacks.beginBroadcast();
                    for (int i47 = 0; i47 < beginBroadcast6; i47++) {
                        try {
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i47)).handleServiceCommand(40985, 0, 0);
                        } catch (RemoteException e6) {
                            e6.printStackTrace();
                        }
                    }
                    callbacks.finishBroadcast();
                }
                // Runs only after the new version has been stored and clients notified.
                FOTAMainManager.getInstance().runBackgroundFOTAUpdate2();
                break;
            }
            case 41: {
                // Serial numbers: bytes 0-10 are the left one and 12-22 the right one, with byte
                // 11 skipped; both decode with the default charset, so the payload must hold 23
                // bytes.
                byte[] bArr23 = new byte[11];
                for (int i57 = 0; i57 < 11; i57++) {
                    bArr23[i57] = sppMessage.getPayload()[i57];
                }
                String str19 = new String(bArr23);
                byte[] bArr24 = new byte[11];
                for (int i58 = 0; i58 < 11; i58++) {
                    bArr24[i58] = sppMessage.getPayload()[i58 + 12];
                }
                String str20 = new String(bArr24);
                AnalyticsLogger.logInfo("Friday_MainService", "spp_serialnumber_res - Left : " + Util.privateSerialNumber(str19) + " Right : " + Util.privateSerialNumber(str20));
                this.serialNumberLeft = str19;
                this.serialNumberRight = str20;
                break;
            }
            case 64:
                // ID 64 is handled entirely by the MessageDispatcher built in the constructor.
                this.messageHandler.dispatch(sppMessage);
                break;
            case 80: {
                // Factory-reset reply: payload 0 means success, which broadcasts success to the
                // app and then runs resetDevice; any other value broadcasts failure instead.
                Logger.debug("Friday_MainService", "MSG_ID_RESET");
                if (sppMessage.getPayload()[0] == 0) {
                    Intent intent8 = new Intent();
                    intent8.setAction("com.samsung.accessory.friday.service.action_success_reset_device");
                    intent8.setPackage("com.samsung.accessory.fridaymgr");
                    sendBroadcast(intent8);
                    resetDevice();
                    break;
                }
                Logger.debug("Friday_MainService", "RESET FAIL");
                Intent intent9 = new Intent();
                intent9.setAction("com.samsung.accessory.friday.service.action_fail_reset_device");
                intent9.setPackage("com.samsung.accessory.fridaymgr");
                sendBroadcast(intent9);
                break;
            }
            case 81:
                // Generic response: byte 0 is the ID being answered and byte 1 the status, 0
                // meaning success. Only a successful answer to 112 acts: byte 2 sets workoutMode
                // and the pref (0 stays 0, any other value becomes 1), then the thread sleeps 4 s
                // before notifying clients with 40987 and sending the phone time. A failed answer
                // to 112 broadcasts the fail-change action; other failures only log.
                Logger.debug("Friday_MainService", "MSG_ID_RESP");
                if (this.responsePending) {
                    this.responsePending = false;
                }
                if (sppMessage.getPayload()[1] == 0) {
                    if (sppMessage.getPayload()[0] == 112) {
                        Logger.debug("Friday_MainService", "Workout Change : " + ((int) sppMessage.getPayload()[2]));
                        if (sppMessage.getPayload()[2] == 0) {
                            Util.setExerciseEarbudPrefs(this, 0);
                            this.workoutMode = 0;
                        } else {
                            Util.setExerciseEarbudPrefs(this, 1);
                            this.workoutMode = 1;
                        }
                        Logger.debug("Friday_MainService", "sleep : start");
                        try {
                            // Blocks the calling thread for 4 seconds; nothing else in this method
                            // runs meanwhile.
                            Thread.sleep(4000L);
                        } catch (InterruptedException e9) {
                            e9.printStackTrace();
                        }
                        Logger.debug("Friday_MainService", "sleep : end");
                        synchronized (this.stateLock) {
                            int beginBroadcast9 = callbacks.beginBroadcast();
                            for (int i52 = 0; i52 < beginBroadcast9; i52++) {
                                try {
                                    ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i52)).handleServiceCommand(40987, 0, 0);
                                } catch (RemoteException e10) {
                                    e10.printStackTrace();
                                }
                            }
                            callbacks.finishBroadcast();
                        }
                        setUpdateTime();
                    }
                    break;
                }
                Logger.debug("Friday_MainService", "spp_general_rsp : failed" + ((int) sppMessage.getPayload()[0]));
                if (sppMessage.getPayload()[0] == 112) {
                    Intent intent4 = new Intent();
                    intent4.setAction("com.samsung.accessory.friday.service.action_fail_change_main_device");
                    intent4.setPackage("com.samsung.accessory.fridaymgr");
                    sendBroadcast(intent4);
                }
                break;
            case 96: {
                // Status update. The service acks with response 81 carrying {96, 0} before
                // parsing. Payload: 0 ear type, 1 and 2 left and right battery, 3 coupled, 4 main
                // connection, 5 wearing code. With no sender the method returns without ack or
                // parsing.
                Logger.debug("Friday_MainService", "SPP_MSG_ID_STATUS_UPDATED.");
                TaskHolder taskHolder = this.sppDataTransfer;
                if (taskHolder == null) {
                    Logger.verbose("Friday_MainService", "mSppDataTransfer == null");
                    return;
                }
                // {getMessageID(), 0} is the answered ID followed by status 0.
                SppMessage response = SppMessage.createRspMessage((byte) 81, new byte[]{sppMessage.getMessageID(), 0});
                response.encodeToByteBuffer();
                // The response is encoded with spp.SppMessage and written as is (write() checks the SPP state).
                this.sppConnector.write(response.getByteBuffer());
                // Ear type: 0 or 1 is stored, -1 is a test value, other values are ignored.
                byte b5 = sppMessage.getPayload()[0];
                if (b5 != -1) {
                    if (b5 != 0) {
                        if (b5 == 1) {
                            Util.setEarTypePref(this, 1);
                        }
                    } else {
                        Util.setEarTypePref(this, 0);
                    }
                } else {
                    Logger.debug("Friday_MainService", "ear type Test code.");
                }
                this.batteryLeft = sppMessage.getPayload()[1];
                byte b6 = (byte) (this.batteryRight = sppMessage.getPayload()[2]);
                int i6 = this.batteryLeft;
                // Gauges reach prefs only when at least one side is above 0, so an all-zero report
                // leaves the saved values; the fields still take the new numbers.
                if (i6 > 0 || b6 > 0) {
                    Util.setBatteryGageLeftPref(this, i6);
                    Util.setBatteryGageRightPref(this, this.batteryRight);
                    Logger.verbose("Friday_MainService", "Battery Gage-L : " + this.batteryLeft + ", Battery Gage-R : " + this.batteryRight);
                }
                byte b7 = sppMessage.getPayload()[3];
                Logger.verbose("Friday_MainService", "coupled_satus : " + ((int) b7));
                // Coupled byte: 1 or 0 updates the static flag, prefs and DeviceStateManager
                // together; -1 and other values change nothing.
                if (b7 != -1) {
                    if (b7 != 0) {
                        if (b7 == 1) {
                            coupledDeviceStatus = true;
                            Util.setTWSStatusPrefs(this, true);
                            this.deviceStateManager.setDeviceCoupledState(coupledDeviceStatus);
                        }
                    } else {
                        coupledDeviceStatus = false;
                        Util.setTWSStatusPrefs(this, false);
                        this.deviceStateManager.setDeviceCoupledState(coupledDeviceStatus);
                    }
                } else {
                    Logger.debug("Friday_MainService", "Coupled device Test code.");
                }
                byte b8 = sppMessage.getPayload()[4];
                Logger.verbose("Friday_MainService", "main_connection : " + ((int) b8));
                if (b8 != -1) {
                    if (b8 != 0) {
                        if (b8 == 1) {
                            this.mainConnectionState = 1;
                            Util.setMainConnectionStatusPrefs(this, 1);
                        }
                    } else {
                        this.mainConnectionState = 0;
                        Util.setMainConnectionStatusPrefs(this, 0);
                    }
                } else {
                    Logger.debug("Friday_MainService", "Main Connection Test code.");
                }
                // Same code mapping as message -119: 0 none, 1 right, 16 left, 17 both; unknown
                // values keep the previous status, which is saved either way.
                byte b9 = sppMessage.getPayload()[5];
                Logger.verbose("Friday_MainService", "wearing_connection(17 : both, 1 : primary, 16 : secondary, 0 : none) : " + ((int) b9));
                if (b9 != -1) {
                    if (b9 != 0) {
                        if (b9 != 1) {
                            if (b9 != 16) {
                                if (b9 == 17) {
                                    this.wearingStatus = "both_wearing";
                                }
                            } else {
                                this.wearingStatus = "left_wearing";
                            }
                        } else {
                            this.wearingStatus = "right_wearing";
                        }
                    } else {
                        this.wearingStatus = "none_wearing";
                    }
                } else {
                    Logger.debug("Friday_MainService", "Wearing Detection Test code.");
                }
                Util.setWearingDetectionPrefs(this, this.wearingStatus);
                // Each client gets 40964 with both gauges, then 40984 and 40986, in that order.
                synchronized (this.stateLock) {
                    int beginBroadcast4 = callbacks.beginBroadcast();
                    for (int i7 = 0; i7 < beginBroadcast4; i7++) {
                        try {
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i7)).handleServiceCommand(40964, this.batteryLeft, this.batteryRight);
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i7)).handleServiceCommand(40984, 0, 0);
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i7)).handleServiceCommand(40986, 0, 0);
                        } catch (RemoteException e4) {
                            e4.printStackTrace();
                        }
                    }
                    callbacks.finishBroadcast();
                }
                // Wearing state is also published to other apps: bt_address with wearing_left and
                // wearing_right, or the error "Not ready" when no status or device is known.
                // right_wearing gives (false, true), both_wearing (true, true), left_wearing
                // (true, false), and none_wearing or anything else (false, false).
                Intent intent = new Intent("com.samsung.accessory.hearablemgr.SUPPORT_ACTION_STATUS_LR_WEARING");
                BluetoothDevice bluetoothDevice;
                if (this.wearingStatus != null && (bluetoothDevice = connectedBluetoothDevice) != null && bluetoothDevice.getAddress() != null) {
                    intent.putExtra("bt_address", connectedBluetoothDevice.getAddress());
                    int wearingIndex = -1;
                    switch (this.wearingStatus) {
                        case "right_wearing":
                            wearingIndex = 0;
                            break;
                        case "both_wearing":
                            wearingIndex = 1;
                            break;
                        case "left_wearing":
                            wearingIndex = 2;
                            break;
                        default:
                            break;
                    }
                    boolean z;
                    boolean z2;
                    switch (wearingIndex) {
                        case 0:
                            z = false;
                            z2 = true;
                            break;
                        case 1:
                            z = true;
                            z2 = true;
                            break;
                        case 2:
                            z = true;
                            z2 = false;
                            break;
                        default:
                            z = false;
                            z2 = false;
                            break;
                    }
                    intent.putExtra("wearing_left", z);
                    intent.putExtra("wearing_right", z2);
                    Logger.info("bt_address: " + connectedBluetoothDevice.getAddress());
                    Logger.info("wearingL: " + z);
                    Logger.info("wearingR: " + z2);
                } else {
                    intent.putExtra("error", "Not ready");
                }
                // One explicit broadcast per resolved receiver; the permission receivers must hold
                // is chosen by whether the API level is 36 or later.
                ArrayList receiverIntents = getReceiverIntents(ApplicationClass.appContext, intent);
                if (receiverIntents.size() > 0) {
                    for (int i8 = 0; i8 < receiverIntents.size(); i8++) {
                        if (Build.VERSION.SDK_INT >= 36) {
                            ApplicationClass.appContext.sendBroadcast((Intent) receiverIntents.get(i8), "com.samsung.accessory.hearablemgr.permission.ACCESS_UNIFIED_HOST_MANAGER");
                            Logger.info("send success");
                        } else {
                            ApplicationClass.appContext.sendBroadcast((Intent) receiverIntents.get(i8), "com.samsung.android.hostmanager.permission.ACCESS_UNIFIED_HOST_MANAGER");
                            Logger.info("send success");
                        }
                    }
                }
                // Explicit broadcast to the battery widget provider, limited to holders of the
                // app's signature permission.
                Intent intent2 = new Intent(this, WidgetBatteryProvider.class);
                intent2.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                intent2.setPackage(getPackageName());
                sendBroadcast(intent2, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
                break;
            }
            case 97: {
                // Extended status. The service acks with {97, 0} and sends the manager-type
                // message, then parses: 0 MR version, 1 ear type, 2-3 batteries, 4 coupled, 5 main
                // connection, 6 wearing, 7 ambient on, 8 ambient type, 9 ambient volume, 10 EQ on,
                // 11 EQ type, touchpad fields at 12 (and 13), and from MR version 3 a
                // seamless-connection byte.
                Logger.debug("Friday_MainService", "MSG_ID_EXTENDED_STATUS_UPDATED.");
                TaskHolder taskHolder2 = this.sppDataTransfer;
                if (taskHolder2 == null) {
                    Logger.verbose("Friday_MainService", "mSppDataTransfer == null");
                    return;
                }
                SppMessage response = SppMessage.createRspMessage((byte) 81, new byte[]{sppMessage.getMessageID(), 0});
                response.encodeToByteBuffer();
                // The response is encoded with spp.SppMessage and written as is (write() checks the SPP state).
                this.sppConnector.write(response.getByteBuffer());
                sendManagerTypeMsg();
                byte b10 = sppMessage.getPayload()[0];
                // The MR version byte gates the seamless byte below and, in message -119, whether
                // ambient sound follows the wearing state.
                Util.setVersionOfMR(this, b10);
                byte b11 = sppMessage.getPayload()[1];
                if (b11 != -1) {
                    if (b11 != 0) {
                        if (b11 == 1) {
                            Util.setEarTypePref(this, 1);
                        }
                    } else {
                        Util.setEarTypePref(this, 0);
                    }
                } else {
                    Logger.debug("Friday_MainService", "ear type Test code.");
                }
                this.batteryLeft = sppMessage.getPayload()[2];
                this.batteryRight = sppMessage.getPayload()[3];
                AnalyticsLogger.logInfo("Friday_MainService", "receive : mBTDeviceBatGageL_" + this.batteryLeft + "_mBTDeviceBatGageR_" + this.batteryRight);
                int i9 = this.batteryLeft;
                if (i9 > 0 || this.batteryRight > 0) {
                    Util.setBatteryGageLeftPref(this, i9);
                    Util.setBatteryGageRightPref(this, this.batteryRight);
                    AnalyticsLogger.logVerbose("Friday_MainService", "Battery Gage - Left : " + this.batteryLeft);
                    AnalyticsLogger.logVerbose("Friday_MainService", "Battery Gage - Right : " + this.batteryRight);
                }
                byte b12 = sppMessage.getPayload()[4];
                Logger.verbose("Friday_MainService", "twsStatus : " + ((int) b12));
                if (b12 != -1) {
                    if (b12 != 0) {
                        if (b12 == 1) {
                            coupledDeviceStatus = true;
                            Util.setTWSStatusPrefs(this, true);
                            this.deviceStateManager.setDeviceCoupledState(coupledDeviceStatus);
                        }
                    } else {
                        coupledDeviceStatus = false;
                        Util.setTWSStatusPrefs(this, false);
                        this.deviceStateManager.setDeviceCoupledState(coupledDeviceStatus);
                    }
                } else {
                    Logger.debug("Friday_MainService", "Coupled device Test code.");
                }
                byte b13 = sppMessage.getPayload()[5];
                Logger.verbose("Friday_MainService", "mainConnection : " + ((int) b13));
                if (b13 != -1) {
                    if (b13 != 0) {
                        if (b13 == 1) {
                            this.mainConnectionState = 1;
                            Util.setMainConnectionStatusPrefs(this, 1);
                        }
                    } else {
                        this.mainConnectionState = 0;
                        Util.setMainConnectionStatusPrefs(this, 0);
                    }
                } else {
                    Logger.debug("Friday_MainService", "Main Connection Test code.");
                }
                byte b14 = sppMessage.getPayload()[6];
                Logger.verbose("Friday_MainService", "wearing_connection(17 : both, 1 : primary, 16 : secondary, 0 : none) : " + ((int) b14));
                if (b14 != -1) {
                    if (b14 != 0) {
                        if (b14 != 1) {
                            if (b14 != 16) {
                                if (b14 == 17) {
                                    this.wearingStatus = "both_wearing";
                                }
                            } else {
                                this.wearingStatus = "left_wearing";
                            }
                        } else {
                            this.wearingStatus = "right_wearing";
                        }
                    } else {
                        this.wearingStatus = "none_wearing";
                    }
                } else {
                    Logger.debug("Friday_MainService", "Wearing Detection Test code.");
                }
                Util.setWearingDetectionPrefs(this, this.wearingStatus);
                byte b15 = sppMessage.getPayload()[7];
                Logger.verbose("Friday_MainService", "ambient_sound : " + ((int) b15));
                if (b15 != -1) {
                    if (b15 != 0) {
                        if (b15 == 1) {
                            Util.setAmbientSoundEnablePrefs(this, true);
                        }
                    } else {
                        Util.setAmbientSoundEnablePrefs(this, false);
                    }
                } else {
                    Logger.debug("Friday_MainService", "SoundThrough Test code.");
                }
                byte b16 = sppMessage.getPayload()[8];
                Logger.verbose("Friday_MainService", "Ambient Sound Mode : " + ((int) b16));
                if (b16 != -1) {
                    if (b16 != 0) {
                        if (b16 == 1) {
                            Util.setAmbientSoundTypePrefs(this, 1);
                        }
                    } else {
                        Util.setAmbientSoundTypePrefs(this, 0);
                    }
                } else {
                    Logger.debug("Friday_MainService", "Ambient sound mode Test code.");
                }
                byte b17 = sppMessage.getPayload()[9];
                Logger.verbose("Friday_MainService", "Ambient Sound Vol : " + ((int) b17));
                // Volume is stored one lower than sent (3 becomes 2), with no test-value check
                // here.
                Util.setAmbientSoundVolumePrefs(this, b17 - 1);
                byte b18 = sppMessage.getPayload()[10];
                Logger.verbose("Friday_MainService", "Sound EQ onoff : " + ((int) b18));
                if (b18 != 0) {
                    if (b18 == 1) {
                        Util.setEqualizerEnablePrefs(this, true);
                    }
                } else {
                    Util.setEqualizerEnablePrefs(this, false);
                }
                // The EQ type must be 0 to 9; anything else is replaced by the stored type. Values
                // 5 to 9 are stored minus 5, the reverse of the +5 initDolbyAtmos adds: 7 becomes
                // 2. initDolbyAtmos then sends the stored type back to the device.
                int i10 = sppMessage.getPayload()[11];
                Logger.verbose("Friday_MainService", "Sound EQ : " + i10);
                if (i10 >= 10 || i10 < 0) {
                    i10 = Util.getEqualizerTypePrefs(this);
                }
                Util.setEqualizerTypePrefs(this, i10 >= 5 ? i10 - 5 : i10);
                initDolbyAtmos();
                int i11;
                // A parameter length above 13 means byte 12 is the lock (0 off, anything else on)
                // and byte 13 holds the left and right options as nibbles: 0x23 gives left 2,
                // right 3. Shorter payloads pack the lock and a single left option into the
                // nibbles of byte 12. i11 records the last touchpad byte, so the seamless byte
                // follows it.
                if (sppMessage.getParametersLen() > 13) {
                    int lockStatus = sppMessage.getPayload()[12] & 255;
                    Logger.verbose("Friday_MainService", "lock_touchpad_status : " + lockStatus);
                    if (lockStatus == 0) {
                        Util.setTouchpadEnablePrefs(this, false);
                    } else {
                        Util.setTouchpadEnablePrefs(this, true);
                    }
                    int leftOption = (sppMessage.getPayload()[13] & 240) >> 4;
                    int rightOption = sppMessage.getPayload()[13] & 15;
                    Logger.verbose("Friday_MainService", "touchpad_option_left : " + leftOption);
                    Logger.verbose("Friday_MainService", "touchpad_option_right : " + rightOption);
                    Util.setLeftTouchpadOptionPrefs(this, leftOption);
                    Util.setRightTouchpadOptionPrefs(this, rightOption);
                    i11 = 13;
                } else {
                    int i13 = (sppMessage.getPayload()[12] & 240) >> 4;
                    int i14 = 15 & sppMessage.getPayload()[12];
                    Logger.verbose("Friday_MainService", "lock_touchpad_status : " + i13);
                    Logger.verbose("Friday_MainService", "touchpad_option : " + i14);
                    if (i13 == 0) {
                        Util.setTouchpadEnablePrefs(this, false);
                    } else {
                        Util.setTouchpadEnablePrefs(this, true);
                    }
                    Util.setLeftTouchpadOptionPrefs(this, i14);
                    i11 = 12;
                }
                if (b10 >= 3) {
                    boolean seamlessConnection;
                    // Seamless connection is on when the byte is 0 and off otherwise; it sits at
                    // byte 14 or 13 depending on the layout above.
                    if (sppMessage.getPayload()[i11 + 1] == 0) {
                        seamlessConnection = true;
                    } else {
                        seamlessConnection = false;
                    }
                    Logger.verbose("Friday_MainService", "isOnseamlessConnection : " + seamlessConnection);
                    Util.setSeamlessConnectionPrefs(this, seamlessConnection);
                }
                synchronized (this.stateLock) {
                    // Each client gets the gauges (40964), pendingValue (40966), then 40984 and
                    // 40986.
                    int beginBroadcast5 = callbacks.beginBroadcast();
                    for (int i17 = 0; i17 < beginBroadcast5; i17++) {
                        try {
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i17)).handleServiceCommand(40964, this.batteryLeft, this.batteryRight);
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i17)).handleServiceCommand(40966, this.pendingValue, 0);
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i17)).handleServiceCommand(40984, 0, 0);
                            ((IBTRemoteServiceCallBack) callbacks.getBroadcastItem(i17)).handleServiceCommand(40986, 0, 0);
                        } catch (RemoteException e5) {
                            e5.printStackTrace();
                        }
                    }
                    callbacks.finishBroadcast();
                }
                AnalyticsLogger.logInfo("Friday_MainService", "spp_triathlon_status_res, TWSConnectedStatus= " + ((int) b12));
                // The widget refresh here goes out by action with the app package set, while
                // message 96 names the provider class.
                Intent intent3 = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
                intent3.setPackage(getPackageName());
                sendBroadcast(intent3, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
                break;
            }
            case 98: {
                // Debug RSSI: byte 0 selects left (0) or right (anything else), and bytes 1 and 2
                // are signed values, so 0xC4 prints as -60. The text is kept only while
                // isConnected is true for the saved address; otherwise debugRssiInfo returns to
                // "Not connected!!!".
                Logger.debug("Friday_MainService", "spp_debugmode_bt_rssi_status");
                String side;
                if (sppMessage.getPayload()[0] == 0) {
                    side = "Left Device";
                } else {
                    side = "Right Device";
                }
                String btRssi = "" + (int) (short) sppMessage.getPayload()[1];
                String leRssi = "" + (int) (short) sppMessage.getPayload()[2];
                if (isConnected(Util.getBTAddressPerf(getApplicationContext()))) {
                    debugRssiInfo = side + "\nBT RSSI : " + btRssi + "\nLE RSSI : " + leRssi;
                } else {
                    debugRssiInfo = "Not connected!!!";
                }
                AnalyticsLogger.logInfo("Friday_MainService", "------------------<debug mode value>------------------------");
                AnalyticsLogger.logInfo("Friday_MainService", side);
                AnalyticsLogger.logInfo("Friday_MainService", "        BT RSSI : " + btRssi);
                AnalyticsLogger.logInfo("Friday_MainService", "        LE RSSI : " + leRssi);
                AnalyticsLogger.logInfo("Friday_MainService", "----------------------------------------------------------------------");
                break;
            }
            case 99: {
                // Per-earbud versions: bytes 0-1 HW revisions, 2-4 left model, date and build, 5-7
                // the same for the right, 8-9 touch firmware; decoded with the same tables as
                // message 38.
                Logger.debug("Friday_MainService", "spp_debugmode_version");
                int i3 = (sppMessage.getPayload()[0] & 240) >> 4;
                int i4 = sppMessage.getPayload()[0] & 15;
                String leftHw = "rev" + String.format("%X", Integer.valueOf(i3)) + "." + String.format("%X", Integer.valueOf(i4));
                int i5 = (sppMessage.getPayload()[1] & 240) >> 4;
                int i6 = sppMessage.getPayload()[1] & 15;
                String rightHw = "rev" + String.format("%X", Integer.valueOf(i5)) + "." + String.format("%X", Integer.valueOf(i6));
                byte leftModel = sppMessage.getPayload()[2];
                int i7 = (sppMessage.getPayload()[3] & 240) >> 4;
                int i8 = sppMessage.getPayload()[3] & 15;
                byte leftBuild = sppMessage.getPayload()[4];
                String leftBuildCode = leftBuild <= 15 ? String.format("%X", Integer.valueOf(leftBuild & 255)) : this.buildCodes[leftBuild - 16];
                String leftSw = DebugLog.appendAll(new StringBuilder("R170XX").append(this.modelCodes[leftModel]).append("0A").append(this.yearCodes[i7]), this.monthCodes[i8], leftBuildCode);
                byte rightModel = sppMessage.getPayload()[5];
                int i9 = (sppMessage.getPayload()[6] & 240) >> 4;
                int i10 = sppMessage.getPayload()[6] & 15;
                byte rightBuild = sppMessage.getPayload()[7];
                String rightBuildCode = rightBuild <= 15 ? String.format("%X", Integer.valueOf(rightBuild & 255)) : this.buildCodes[rightBuild - 16];
                String rightSw = DebugLog.appendAll(new StringBuilder("R170XX").append(this.modelCodes[rightModel]).append("0A").append(this.yearCodes[i9]), this.monthCodes[i10], rightBuildCode);
                // The compared string is the one built from zero model, date and build bytes. A
                // side reporting it is passed over and the other side's version is saved; when
                // both are real, the right side's version is saved.
                if (rightSw.equals("R170XXE0AOA0")) {
                    Util.setDeviceSwVersion(this, leftSw);
                } else if (leftSw.equals("R170XXE0AOA0")) {
                    Util.setDeviceSwVersion(this, rightSw);
                } else {
                    Util.setDeviceSwVersion(this, rightSw);
                }
                String versionText = "\nLEFT [HW version] :" + leftHw + "\nRIGHT [HW version] :" + rightHw + "\nLEFT [SW version] :" + leftSw + "\nRIGHT [SW version] :" + rightSw + "\nLEFT [TOUCH FW version] :" + String.format("%x", Byte.valueOf(sppMessage.getPayload()[8])) + "\nRIGHT [TOUCH FW version] :" + String.format("%x", Byte.valueOf(sppMessage.getPayload()[9]));
                Logger.debug("Friday_MainService", versionText);
                AnalyticsLogger.logTrace("spp_debugmode_version : ", versionText);
                // The ack here is message 99 with {0}, not response 81, and it is skipped when
                // there is no sender.
                TaskHolder taskHolder3 = this.sppDataTransfer;
                if (taskHolder3 != null) {
                    SppMessage response = SppMessage.createRspMessage((byte) 99, new byte[]{0});
                    response.encodeToByteBuffer();
                    // The response is encoded with spp.SppMessage and written as is (write() checks the SPP state).
                    this.sppConnector.write(response.getByteBuffer());
                    Logger.debug("Friday_MainService", "spp_debugmode_version RECEIVE Success");
                }
                break;
            }
            default:
                // Every ID not listed above goes to DeviceStateManager.
                this.deviceStateManager.handleSppMessage(sppMessage);
                break;
        }
    }

    /**
     * Decides whether a voice-notification intent may speak and routes it. It returns early
     * without BLUETOOTH_CONNECT on API 31+, when zen mode disabled notifications, a notification
     * is being handled, an earjack is in use, another device is the active A2DP device, A2DP is
     * not connected, a call announcement finds no earbud worn, SPP is down, or READ_PHONE_STATE is
     * missing. Alarms and call announcements get their own TtsThread; other types are queued in
     * VoiceNotificationCore and a delayed speak request follows.
     */
    public final void handleVoiceNotification(Intent intent) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 31) {
            if (Logger.checkPermission(ApplicationClass.appContext, "android.permission.BLUETOOTH_CONNECT") != 0) {
                Logger.debug("Friday_MainService", "handleVoiceNotification need BT permission");
                return;
            }
        }
        if (!this.notificationAllowed) {
            return;
        }
        if (this.handlingVoiceNotification) {
            return;
        }
        AudioRouteState audioRouteState = this.secondaryBtAudioManager;
        if (audioRouteState != null && audioRouteState.earJackConnected) {
            return;
        }
        BluetoothA2dp a2dp = bluetoothA2dp;
        if (a2dp != null && connectedBluetoothDevice != null) {
            BluetoothDevice activeDevice = a2dp.getActiveDevice();
            // Only a different active device blocks the notification; a null active device lets it
            // through.
            if (activeDevice != null && !activeDevice.equals(connectedBluetoothDevice)) {
                Logger.debug("Friday_MainService", "handleVoiceNotification:: No ActiveDevice");
                return;
            }
        }
        if (sdkInt >= 31) {
            if (Logger.checkPermission(ApplicationClass.appContext, "android.permission.BLUETOOTH_CONNECT") != 0) {
                Logger.debug("Friday_Util", "handleVoiceNotification need BT permission");
                return;
            }
        }
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // Profile 2 is A2DP and state 2 is connected in BluetoothProfile terms; both must hold,
        // with the adapter switched on.
        int profileConnectionState = defaultAdapter.getProfileConnectionState(2);
        if (defaultAdapter.isEnabled() && profileConnectionState == 2) {
            VoiceNotificationMessage notificationTtsMessage = (VoiceNotificationMessage) intent.getParcelableExtra("vn_extra_msg");
            int intExtra = intent.getIntExtra("vn_extra_usage", 0);
            boolean noVibration = intent.getBooleanExtra("vn_extra_no_vibration", false);
            boolean started = intent.getBooleanExtra("vn_extra_started", false);
            int alarmType = intent.getIntExtra("vn_extra_type", -1);
            Logger.debug("Friday_MainService", "handleVoiceNotification:: noAlert =" + noVibration);
            Logger.debug("Friday_MainService", "handleVoiceNotification:: alramType =" + alarmType);
            // Call announcements (4866) are dropped while the stored wearing status is
            // none_wearing.
            if (notificationTtsMessage != null && notificationTtsMessage.getType() == 4866 && Util.getWearingDetectionPrefs(this).equals("none_wearing")) {
                Logger.debug("Friday_MainService", "handleVoiceNotification:: none wearing");
                return;
            }
            if (!isConnected(Util.getBTAddressPerf(this))) {
                Logger.debug("Friday_MainService", "handleVoiceNotification:: not connected with triathlon");
                return;
            }
            int callState;
            // A failing call-state read counts as idle (0); only a missing permission ends the
            // method here.
            try {
                if (sdkInt >= 31) {
                    if (Logger.checkPermission(this, "android.permission.READ_PHONE_STATE") != 0) {
                        return;
                    }
                    callState = this.telephonyManager.getCallStateForSubscription();
                } else {
                    callState = this.telephonyManager.getCallState();
                }
            } catch (Exception e) {
                e.printStackTrace();
                callState = 0;
            }
            if (notificationTtsMessage != null) {
                notificationTtsMessage.log();
                VoiceNotificationCore ttsCore = ttsManager;
                if (ttsCore == null) {
                    return;
                }
                int type = notificationTtsMessage.getType();
                // Alarm flow: a started message sets alarmAlerting and goes on, and a later
                // non-started one while alarmAlerting is set clears it and also goes on. A
                // non-started one without alarmAlerting ends here, dropping any alarm thread and
                // calling setContinueVN(true). Since started is false inside that branch, its test
                // reduces to !alarmAlerting.
                if (type == 4864) {
                    if (started) {
                        Logger.debug("Friday_MainService", "alarmStarted, we got ALARM_ALERT now");
                        alarmAlerting = true;
                    } else {
                        if (started || !alarmAlerting) {
                            if (!started && this.alarmTtsThread != null) {
                                Logger.debug("Friday_MainService", "got ALARM_STOPPED_IN_ALERT intent");
                                ttsCore.setContinueVN(true);
                                this.alarmTtsThread = null;
                                return;
                            }
                            Logger.debug("Friday_MainService", "got ALARM_STARTED_IN_ALERT >> and got ALARM_STARTED_IN_ALERT");
                            return;
                        }
                        Logger.debug("Friday_MainService", "got ALARM_ALERT >> and got ALARM_STARTED_IN_ALERT");
                        alarmAlerting = false;
                    }
                    // Alarms are spoken only while the phone is idle.
                    if (callState != 0) {
                        Logger.debug("Friday_MainService", "mAlarm will not start in OFFHOOK, RINGING STATE! ");
                        return;
                    }
                    Logger.debug("Friday_MainService", " TYPE_ALARM Type");
                    AnalyticsLogger.logInfo("Friday_MainService", " appName: " + notificationTtsMessage.getAppName());
                    AnalyticsLogger.logInfo("Friday_MainService", "mAlarmTTSTh  :" + this.alarmTtsThread);
                    // A new alarm thread starts only when none is running and vn_extra_type was
                    // supplied (not -1); setContinueVN(false) is set first.
                    if (this.alarmTtsThread == null && alarmType != -1) {
                        ttsCore.setContinueVN(false);
                        TtsThread ttsThread = new TtsThread(this, callState, notificationTtsMessage, 0);
                        this.alarmTtsThread = ttsThread;
                        ttsThread.start();
                    } else {
                        Logger.debug("Friday_MainService", "mAlarmTTSTh is not null??");
                    }
                    return;
                }
                // A call announcement replaces any earlier thread reference, clearing
                // inbandRingtoneActive, then starts a new TtsThread of kind 1.
                if (type == 4866) {
                    AnalyticsLogger.logInfo("Friday_MainService", " mCurCallTTSTh  :" + this.curCallTtsThread);
                    if (this.curCallTtsThread != null) {
                        inbandRingtoneActive = false;
                        this.curCallTtsThread = null;
                    }
                    TtsThread ttsThread2 = new TtsThread(this, callState, notificationTtsMessage, 1);
                    this.curCallTtsThread = ttsThread2;
                    ttsThread2.start();
                    return;
                }
                // Type 4873 is not inserted; it only leads to the speak scheduling below.
                if (type == 4873) {
                    Logger.debug("Friday_MainService", "TYPE_ALL, need to start all noti for 5sec");
                } else {
                    Logger.debug("Friday_TTSCore", "insert()");
                    // insert() checks the VN setting and support, then queues the message.
                    Logger.debug("Friday_TTSCore", "put msg to Queue. Count =" + notificationTtsMessage.getCount());
                    ttsCore.insert(notificationTtsMessage, false);
                }
            }
            // Also reached when the intent carries no vn_extra_msg, so such an intent can still
            // start speech for an existing queue.
            StringBuilder sb = new StringBuilder();
            Logger.debug("Friday_MainService", sb.append(VoiceNotificationCore.getMsgQsize()).append(" , ").append(ttsManager).append(" , ").toString());
            int delay;
            // Usage 6 waits 4000 ms and everything else 1500 ms; speech is scheduled only with a
            // non-empty queue, a VoiceNotificationCore and an idle phone.
            if (intExtra == 6) {
                delay = 4000;
            } else {
                delay = 1500;
            }
            DebugLog.logInt(delay, "delay = ", "Friday_MainService");
            if (VoiceNotificationCore.getMsgQsize() > 0 && ttsManager != null && callState == 0) {
                Logger.debug("Friday_MainService", "MESSAGE_SPEAK_TTS after 1500 ");
                this.ttsHandler.sendEmptyMessageDelayed(61440, delay);
            }
            return;
        }
        Logger.debug("Friday_Util", "not connected A2DP");
    }

    /**
     * Replaces the SPP connector and the sender that wraps it. An existing connector is stopped
     * first. The new one reports through connectorHandler and parses on parsingHandler, so
     * onCreate must create parsingHandler before calling this. sppDataTransfer is rebuilt on every
     * call, so it wraps the new connector.
     */
    public final void initSppModules() {
        Logger.debug("Friday_MainService", "initSppModules()");
        SppConnecter sppConnecter = this.sppConnector;
        if (sppConnecter != null) {
            sppConnecter.stop();
            this.sppConnector = null;
        }
        if (this.sppConnector == null) {
            this.sppConnector = new SppConnecter(this.connectorHandler, this.parsingHandler);
        }
        this.sppDataTransfer = new SppDataTransfer(this.sppConnector);
    }

    /** The connector the readable FOTATransferManager sends its raw frames through. */
    public SppConnecter getSppConnector() {
        return this.sppConnector;
    }

    /** The sender (TaskHolder kind 13 under its readable name) for DeviceLogManager and FOTATransferManager. */
    public SppDataTransfer getSppDataTransfer() {
        // Null before initSppModules and after onDestroy; the cast holds because initSppModules is
        // the only place here that stores a non-null sender.
        return (SppDataTransfer) this.sppDataTransfer;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Logger.debug("Friday_MainService", "::++:: onBind() ::++::");
        if (IBTRemoteService.class.getName().equals(intent.getAction())) {
            Logger.debug("Friday_MainService", "IBTRemoteService onBind()");
            return this.remoteBinder;
        }
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.debug("Friday_MainService", "onCreate()");
        int callState = 0;
        // The FOTA flag is cleared at each service start.
        Util.setFOTA(false);
        HandlerThread handlerThread = new HandlerThread("parsing_worker");
        handlerThread.start();
        (this.parsingHandler = new ServiceHandler(handlerThread)).target = new TaskHolder(12, this);
        initSppModules();
        HandlerThread handlerThread2 = new HandlerThread("missedcall_db_check_worker");
        handlerThread2.start();
        this.missedCallHandler = new ServiceHandler(handlerThread2);
        // The readable managers do what the inlined constructors did (coupled state from prefs,
        // FOTA timers and exceptional-status check, the headset audio receiver).
        DeviceStateManager stateManager = new DeviceStateManager(this);
        this.deviceStateManager = stateManager;
        FOTATransferManager transferManager = new FOTATransferManager(this);
        this.fotaTransferManager = transferManager;
        this.btHeadsetAudioManager = new BTHeadsetAudioManager(this);
        this.deviceLogManager = new DeviceLogManager(this);
        GameModeManager gameModeManager = GameModeManager.getInstance();
        Logger.debug("Friday_GameModeManager", "init() : " + this);
        gameModeManager.service = this;
        IntentFilter gameModeFilter = GameModeManager.gosIntentFilter;
        Logger.registerReceiverCompat(this, gameModeManager.gosListener, gameModeFilter, "android.permission.WRITE_SECURE_SETTINGS", 2);
        gameModeManager.subscribeToGos2();
        this.wallpaperColorManager = new WallpaperMonitor(this);
        Logger.debug("Friday_MainService", "initBTProfile()");
        // Asks for the A2DP (2) and headset (1) proxies; the listener receives them
        // asynchronously, which is why the static proxy fields start null.
        BluetoothAdapter.getDefaultAdapter();
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothProfileListener profileListener = this.bluetoothProfileListener;
        defaultAdapter.getProfileProxy(this, profileListener, 2);
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(this, profileListener, 1);
        // Service state 0 at start; updateServiceState later records 1 or 2.
        Util.setServiceState(this, 0);
        int orientation = getResources().getConfiguration().orientation;
        this.currentLocale = getResources().getConfiguration().locale.toString();
        // Any non-zero zen_mode value turns voice notifications off from the start.
        if (Settings.Global.getInt(getContentResolver(), "zen_mode", 0) != 0) {
            this.notificationAllowed = false;
        } else {
            this.notificationAllowed = true;
        }
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        intentFilter1.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        intentFilter1.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
        intentFilter1.addAction("android.bluetooth.device.action.ALIAS_CHANGED");
        Logger.registerReceiverCompat(this, this.bluetoothStateReceiver, intentFilter1, null, 2);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.samsung.accessory.friday.service.CONNECT_TO_SPP");
        intentFilter2.addAction("com.samsung.accessory.friday.service.CONNECT_FAIL");
        intentFilter2.addAction("com.samsung.accessory.friday.service.DISCONNECT_SPP_CONNECTION");
        Logger.registerReceiverCompat(this, this.sppConnectionReceiver, intentFilter2, null, 4);
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("com.samsung.accessory.friday.service.UPDATE_VN_EVENT");
        Logger.registerReceiverCompat(this, this.voiceNotificationReceiver, intentFilter3, "com.samsung.accessory.fridaymgr.permission.SIGNATURE", 4);
        IntentFilter intentFilter4 = new IntentFilter();
        intentFilter4.addAction("android.intent.action.LOCALE_CHANGED");
        Logger.registerReceiverCompat(this, this.localeReceiver, intentFilter4, null, 2);
        IntentFilter intentFilter5 = new IntentFilter();
        intentFilter5.addAction("com.samsung.intent.action.EMERGENCY_STATE_CHANGED");
        Logger.registerReceiverCompat(this, this.emergencyReceiver, intentFilter5, null, 2);
        // Debug builds only; onDestroy unregisters it under the same check.
        if (ApplicationClass.debuggable) {
            IntentFilter refreshFilter = new IntentFilter();
            refreshFilter.addAction("internal_SA_UI_refresh");
            Logger.registerReceiverCompat(this, this.uiRefreshReceiver, refreshFilter, null, 2);
        }
        IntentFilter intentFilter6 = new IntentFilter();
        intentFilter6.addAction("com.sec.android.automotive.drivelink.carmodechanged");
        Logger.registerReceiverCompat(this, this.carModeReceiver, intentFilter6, null, 2);
        Uri uriFor = Settings.Global.getUriFor("zen_mode");
        getContentResolver().registerContentObserver(uriFor, false, this.zenModeObserver);
        try {
            PermissionHelper permissionHelper = PermissionHelper.getInstance();
            // The call-log observer is registered only with phone-state, contacts and call-log
            // permission. The date of the newest missed call (type 3, newest first, limit 1) is
            // read at once into lastMissedCallDate.
            String[] permissions = {"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG"};
            if (PermissionHelper.hasPermissions(this, permissions)) {
                ContentResolver contentResolver = getApplicationContext().getContentResolver();
                Uri uri = CallLog.Calls.CONTENT_URI;
                contentResolver.registerContentObserver(uri, false, this.missedCallObserver);
                this.missedCallObserverRegistered = true;
                Logger.debug("Friday_MainService", "register MissedCallObserver init");
                Cursor cursor = getApplicationContext().getContentResolver().query(uri.buildUpon().appendQueryParameter("limit", "1").build(), null, "type = 3", null, "date DESC");
                try {
                    int columnIndex = cursor.getColumnIndex("date");
                    // With no missed calls, getString on the empty cursor throws
                    // CursorIndexOutOfBoundsException; that catch keeps the flag true since the
                    // observer is already registered, and lastMissedCallDate stays empty.
                    cursor.moveToFirst();
                    this.lastMissedCallDate = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
                Logger.debug("Friday_MainService", "register MissedCallObserver DONE");
            } else {
                this.missedCallObserverRegistered = false;
                Logger.debug("Friday_MainService", "no permission call log, so can't register MissedCallObserver");
            }
        } catch (SecurityException e) {
            Logger.debug("Friday_MainService", "register MissedCallObserver: Permission is not granted");
            this.missedCallObserverRegistered = false;
        } catch (CursorIndexOutOfBoundsException e) {
            Logger.debug("Friday_MainService", "register MissedCallObserver: There is no data");
            this.missedCallObserverRegistered = true;
        } catch (Exception e) {
            Logger.debug("Friday_MainService", "register MissedCallObserver: missed call observer exception");
            this.missedCallObserverRegistered = false;
        }
        IntentFilter intentFilter7 = new IntentFilter();
        intentFilter7.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
        intentFilter7.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT");
        intentFilter7.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT");
        Logger.registerReceiverCompat(this, this.alarmReceiver, intentFilter7, null, 2);
        IntentFilter intentFilter8 = new IntentFilter();
        intentFilter8.addAction("com.android.calendar.SEND_ALERTINFO_ACTION");
        intentFilter8.addAction("com.android.calendar.ACTION_TASK_ALARM");
        intentFilter8.addAction("android.intent.action.EVENT_REMINDER");
        Logger.registerReceiverCompat(this, this.calendarReceiver, intentFilter8, null, 2);
        IntentFilter intentFilter9 = new IntentFilter();
        intentFilter9.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
        Logger.registerReceiverCompat(this, this.audioStateReceiver, intentFilter9, null, 2);
        // Util.setDeviceEnable is set only when Util.isSamsungDevice() is true; disconnectFromSpp
        // clears it.
        if (Util.isSamsungDevice()) {
            Util.setDeviceEnable(this, true);
        }
        TelephonyManager manager = this.telephonyManager = (TelephonyManager) getSystemService("phone");
        // On API 31+ the TelephonyCallback is registered only with READ_PHONE_STATE; older
        // versions use PhoneStateListener with event 32 (call state).
        if (Build.VERSION.SDK_INT >= 31) {
            if (Logger.checkPermission(this, "android.permission.READ_PHONE_STATE") == 0) {
                this.telephonyCallback = new TelephonyCallStateListener(new DispatchHolder(14, this));
                this.telephonyManager.registerTelephonyCallback(getMainExecutor(), this.telephonyCallback);
                try {
                    callState = this.telephonyManager.getCallStateForSubscription();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            manager.listen(this.phoneStateListener, 32);
            try {
                callState = this.telephonyManager.getCallState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Created after the call state is known so VoiceNotificationCore starts with it; 0 (idle)
        // when it could not be read.
        ttsManager = new VoiceNotificationCore(this, this, callState);
        Logger.debug("Friday_MainService", "onCreate_end");
    }

    @Override
    public final void onDestroy() {
        Logger.debug("Friday_MainService", "onDestroy()");
        super.onDestroy();
        Logger.debug("Friday_MediaPathManager", "destroy()");
        this.btHeadsetAudioManager.destroy();
        this.deviceLogManager.destroy();
        WallpaperMonitor wallpaperMonitor = this.wallpaperColorManager;
        wallpaperMonitor.context.unregisterReceiver(wallpaperMonitor.receiver);
        // The wallpaper color listener exists only from API 27, matching this check.
        if (Build.VERSION.SDK_INT >= 27) {
            ColorsListener colorsListener = wallpaperMonitor.listener;
            if (colorsListener != null) {
                WallpaperManager wallpaperManager = wallpaperMonitor.wallpaperManager;
                if (wallpaperManager != null) {
                    wallpaperManager.removeOnColorsChangedListener(colorsListener);
                }
            }
        }
        GameModeManager gameModeManager = GameModeManager.getInstance();
        Logger.debug("Friday_GameModeManager", "destroy()");
        gameModeManager.unsubscribeFromGos();
        Context gameModeContext = gameModeManager.service;
        if (gameModeContext != null) {
            gameModeContext.unregisterReceiver(gameModeManager.gosListener);
        } else {
            Log.e("Friday_GameModeManager", "unregisterReceiver() : Not initialized");
        }
        gameModeManager.service = null;
        updateServiceState();
        unregisterReceiver(this.voiceNotificationReceiver);
        unregisterReceiver(this.sppConnectionReceiver);
        unregisterReceiver(this.localeReceiver);
        unregisterReceiver(this.emergencyReceiver);
        unregisterReceiver(this.carModeReceiver);
        if (ApplicationClass.debuggable) {
            unregisterReceiver(this.uiRefreshReceiver);
        }
        unregisterReceiver(this.calendarReceiver);
        unregisterReceiver(this.alarmReceiver);
        unregisterReceiver(this.audioStateReceiver);
        unregisterReceiver(this.bluetoothStateReceiver);
        // The telephony listener is removed the same way it was added for this API level.
        if (Build.VERSION.SDK_INT >= 31) {
            if (this.telephonyCallback != null && this.telephonyManager != null) {
                this.telephonyManager.unregisterTelephonyCallback(this.telephonyCallback);
            }
        } else if (this.telephonyManager != null) {
            this.telephonyManager.listen(this.phoneStateListener, 0);
        }
        AudioRouteState secondaryState = this.secondaryBtAudioManager;
        if (secondaryState != null) {
            MultiActionReceiver secondaryReceiver = (MultiActionReceiver) secondaryState.receiver;
            ((Context) secondaryState.context).unregisterReceiver(secondaryReceiver);
        }
        this.secondaryBtAudioManager = null;
        getContentResolver().unregisterContentObserver(this.zenModeObserver);
        getApplicationContext().getContentResolver().unregisterContentObserver(this.missedCallObserver);
        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(2, bluetoothA2dp);
        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(1, bluetoothHeadset);
        VoiceNotificationCore ttsCore = ttsManager;
        if (ttsCore != null) {
            ttsCore.destroy();
        }
        ttsManager = null;
        SppConnecter sppConnecter = this.sppConnector;
        if (sppConnecter != null) {
            sppConnecter.stop();
        }
        this.sppConnector = null;
        // The connector held as the sender's target is stopped and detached as well.
        TaskHolder taskHolder = this.sppDataTransfer;
        if (taskHolder != null) {
            SppConnecter holderConnector = (SppConnecter) taskHolder.target;
            if (holderConnector != null) {
                holderConnector.stop();
            }
            taskHolder.target = null;
        }
        this.sppDataTransfer = null;
        connectedBluetoothDevice = null;
        // Pending work on both worker handlers is dropped, then a HandlerTask of kind 1 is posted
        // as the last item on each.
        ServiceHandler parsing = this.parsingHandler;
        parsing.removeCallbacksAndMessages(null);
        parsing.post(new HandlerTask(parsing, 1));
        ServiceHandler missedCall = this.missedCallHandler;
        missedCall.removeCallbacksAndMessages(null);
        missedCall.post(new HandlerTask(missedCall, 1));
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final int onStartCommand(Intent intent, int i2, int i3) {
        Logger.debug("Friday_MainService", "onStartCommand() : ");
        Util.setConfigChange(this, getResources().getConfiguration().locale.toString());
        int permissionState;
        if (Build.VERSION.SDK_INT >= 31) {
            permissionState = Logger.checkPermission(ApplicationClass.appContext, "android.permission.BLUETOOTH_CONNECT");
        } else {
            permissionState = 0;
        }
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.samsung.accessory.friday.service.START_SERVICE")) {
                Logger.debug("Friday_MainService", "++ onStartCommand() :Constants.ACTION_SERVICE_START ");
                if (permissionState == 0) {
                    BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("btdevice");
                    if (device != null) {
                        StringBuilder sb = new StringBuilder("dev : ");
                        String name;
                        try {
                            name = device.getName();
                        } catch (Throwable th) {
                            AnalyticsPageNames.handleThrowable(th);
                            name = null;
                        }
                        AnalyticsLogger.logInfo("Friday_MainService", sb.append(name).toString());
                        connectedBluetoothDevice = device;
                        // The budget is refilled only once it is used up, so repeated starts do
                        // not reset a partial count.
                        if (this.btRepeatCounter <= 0) {
                            this.btRepeatCounter = 3;
                        }
                        Logger.debug("Friday_MainService", "++ connectToSPP by onStartCommand() : ");
                        connectToSPP(device, 0);
                    }
                    // Called even without a device extra, since the same intent may carry
                    // voice-notification extras.
                    handleVoiceNotification(intent);
                } else {
                    Log.e("Friday_MainService", "++ onStartCommand() : need BT permission ");
                }
            } else if (intent.getAction().equals("android.bluetooth.device.action.ALIAS_CHANGED")) {
                Logger.debug("Friday_MainService", "action : android.bluetooth.device.action.ALIAS_CHANGED");
                Logger.debug("Friday_MainService", "updateConnectionNotification()");
                String btAddress = Util.getBTAddressPerf(this);
                // Both return values are unused; these calls only produce their own log output.
                isConnected(btAddress);
                Util.getDeviceAliasName(btAddress);
                Logger.debug("Friday_NotificationHandler", "notification function remove");
            }
        }
        return START_STICKY;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        Logger.debug("Friday_MainService", "::++:: onUnBind() ::++:: ");
        return super.onUnbind(intent);
    }

    /**
     * True only when a device is found for the address, the headset proxy reports it connected (2)
     * and the SPP connector is in state 3. A missing proxy or connector, or a failing state query,
     * gives false.
     */
    public final boolean isConnected(String str) {
        Logger.debug("Friday_MainService", "isConnected(" + Util.changeAddress(str) + ")");
        BluetoothDevice pairedBluetoothDevice = Util.getBluetoothDevice(str);
        boolean z = false;
        if (pairedBluetoothDevice != null) {
            BluetoothHeadset headset = bluetoothHeadset;
            if (headset != null) {
                int connectionState;
                try {
                    connectionState = headset.getConnectionState(pairedBluetoothDevice);
                } catch (Throwable th) {
                    AnalyticsPageNames.handleThrowable(th);
                    connectionState = 0;
                }
                DebugLog.logInt(connectionState, "mBTHeadset.getConnectionState() : ", "Friday_MainService");
                if (connectionState == 2) {
                    SppConnecter sppConnecter = this.sppConnector;
                    if (sppConnecter != null) {
                        int state2 = sppConnecter.getState2();
                        DebugLog.logInt(state2, "mSppConnector.getState() : ", "Friday_MainService");
                        if (state2 == 3) {
                            z = true;
                        }
                    }
                }
            }
        }
        DebugLog.logBoolean("isConnected() : result = ", z, "Friday_MainService");
        return z;
    }

    /**
     * Called after message 80 reports a successful reset. Order: stop SPP, disconnect headset and
     * A2DP, remove the bond through reflection, delete the app data directory, wait 50 ms, mark
     * the read-out prefs as configured and drop the AppListManager singleton. Failures in
     * unpairing or deletion are logged and the remaining steps still run.
     */
    public final void resetDevice() {
        Logger.debug("Friday_MainService", "resetDevice");
        disconnectFromSpp();
        String btAddress = Util.getBTAddressPerf(this);
        if (btAddress != null) {
            disconnectHfpAndA2dp(btAddress);
        }
        BluetoothDevice pairedBluetoothDevice = Util.getBluetoothDevice(btAddress);
        if (pairedBluetoothDevice != null) {
            Logger.debug("Friday_MainService", "unpairDevice");
            try {
                pairedBluetoothDevice.getClass().getMethod("removeBond", (Class[]) null).invoke(pairedBluetoothDevice, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("Friday_MainService", "resetDevice- connected A2DP device : " + pairedBluetoothDevice);
        }
        Context appContext = getApplicationContext();
        Logger.debug("Friday_MainService", "clearApplicationData() : " + appContext);
        File cacheDir = appContext.getCacheDir();
        if (cacheDir != null) {
            // The cache directory's parent is the app's data directory, so files, databases and
            // shared preference files go along with the cache.
            File file = new File(cacheDir.getParent());
            if (file.exists()) {
                String path = file.getPath();
                Logger.debug("Friday_MainService", "deleteDirectory() : " + path);
                if (AnalyticsPageNames.deleteRecursively(new File(path))) {
                    Logger.debug("Friday_MainService", "deleteDirectory() : succeeded");
                } else {
                    Log.e("Friday_MainService", "deleteDirectory() : failed");
                }
                Logger.debug("Friday_MainService", "deleteDirectory() : waiting...");
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                Logger.debug("Friday_MainService", "deleteDirectory() : done");
            }
        }
        Logger.debug("Friday_MainService", "Complete preference reset");
        Context appContext1 = getApplicationContext();
        Log.i("Friday_MainService", "Menu ReadOut initial config : " + appContext1.getSharedPreferences("preference_settings_readout", Context.MODE_MULTI_PROCESS).getBoolean("preference_settings_readout.initial_config", false));
        // When the read-out initial_config flag reads false, two empty commits run and then the
        // flag is written true.
        if (!appContext1.getSharedPreferences("preference_settings_readout", Context.MODE_MULTI_PROCESS).getBoolean("preference_settings_readout.initial_config", false)) {
            Logger.debug("Friday_MainService", "Menu ReadOut initial config start");
            appContext1.getSharedPreferences("preference_settings_readout", 0).edit().commit();
            AnalyticsLogger.logInfo("Friday_Util", "setReadOutMenuPrefs");
            appContext1.getSharedPreferences("preference_settings_readout", Context.MODE_MULTI_PROCESS).edit().commit();
            SharedPreferences.Editor edit = appContext1.getSharedPreferences("preference_settings_readout", Context.MODE_MULTI_PROCESS).edit();
            edit.putBoolean("preference_settings_readout.initial_config", true);
            edit.commit();
            Logger.debug("Friday_MainService", "Menu ReadOut initial config done");
        }
        // The static instance is cleared under AppListManager.lock, then the old instance is
        // marked inactive and the manager not ready.
        if (AppListManager.isCreated()) {
            AppListManager instance = AppListManager.getInstance(this);
            synchronized (AppListManager.lock) {
                AppListManager.instance = null;
            }
            instance.active = false;
            AppListManager.ready = false;
            Logger.debug("Friday_VoiceNotificationUtil", "destroy()");
        }
    }

    // Assembles SPP frames from queued bytes: 0xFE starts a frame, 0xEE ends it
    public final void processSppRxBuffer() {
        synchronized (this.receiveQueue) {
            // previous is local and starts null on each call, so the first byte of a call can open
            // a new frame even while receiveLength shows one in progress.
            Byte previous = null;
            while (true) {
                Byte current;
                try {
                    if (!this.receiveQueue.isEmpty()) {
                        current = (Byte) this.receiveQueue.poll();
                    } else {
                        current = null;
                    }
                } catch (Exception e) {
                    Logger.debug("Friday_MainService", "SPP runThread() Exception - " + e.getMessage());
                    e.printStackTrace();
                    current = null;
                }
                if (current == null) {
                    Logger.debug("Friday_MainService", "Rx Buffer for SPP is empty");
                    return;
                }
                // A start byte opens a frame only as the first byte of a call, or right after an
                // end byte with no frame open; elsewhere it falls through and is stored as an
                // ordinary byte.
                if (current.byteValue() == -2 && (previous == null || previous.byteValue() == -18 && this.receiveLength == 0)) {
                    byte[] bArr = this.receiveBuffer;
                    this.receiveLength = 1;
                    bArr[0] = current;
                } else if (current.byteValue() == -18) {
                    int i2 = this.receiveLength;
                    if (i2 > 0) {
                        byte[] bArr2 = this.receiveBuffer;
                        this.receiveLength = i2 + 1;
                        bArr2[i2] = current;
                        byte[] bArr3 = this.receiveBuffer;
                        byte flags = bArr3[1];
                        int headerLength = 3;
                        int payloadLength;
                        // With flags bit 4 set, the length comes from bytes 2 and 3 through
                        // bytesToShort and the header grows to 4 bytes.
                        if ((flags & 0x10) >> 4 != 1) {
                            payloadLength = bArr3[2] & 255;
                        } else {
                            byte[] lengthField = this.lengthBytes;
                            lengthField[0] = bArr3[2];
                            lengthField[1] = bArr3[3];
                            payloadLength = FridayUtils.bytesToShort(lengthField);
                            headerLength = 4;
                        }
                        int frameLength = headerLength + payloadLength + 1;
                        if (this.receiveLength == frameLength) {
                            byte[] bArr4 = this.receiveBuffer;
                            int length = this.receiveLength;
                            // The frame is copied: the receive buffer is cleared and refilled
                            // while the handler still holds the message.
                            SppMessage sppMessage = new SppMessage(Arrays.copyOf(bArr4, length), length);
                            // decodeToMessage gets the same flag bit so it parses the matching
                            // header layout.
                            if (!sppMessage.decodeToMessage((bArr4[1] & 0x10) >> 4)) {
                                Logger.debug("Friday_MainService", "invalid spp message format");
                                this.receiveLength = 0;
                                Arrays.fill(this.receiveBuffer, (byte) 0);
                            } else {
                                Message message = new Message();
                                message.obj = sppMessage;
                                Handler handler = this.sppMessageHandler;
                                if (handler != null) {
                                    handler.sendMessage(message);
                                    // The buffer is reset only after the message is queued; the
                                    // handler is a final field set in the constructor, so it is
                                    // never null here.
                                    this.receiveLength = 0;
                                    Arrays.fill(this.receiveBuffer, (byte) 0);
                                }
                            }
                        }
                    } else {
                        Logger.debug("Friday_MainService", "no received SOM 1");
                    }
                } else {
                    int i4 = this.receiveLength;
                    // Ordinary bytes are appended only inside an open frame and while fewer than
                    // 511 are held; at 511 the frame is abandoned by resetting the length, without
                    // clearing the buffer.
                    if (i4 < 511) {
                        if (i4 > 0) {
                            byte[] bArr5 = this.receiveBuffer;
                            this.receiveLength = i4 + 1;
                            bArr5[i4] = current;
                        } else {
                            Logger.debug("Friday_MainService", "no received SOM 2");
                        }
                    } else {
                        Logger.debug("Friday_MainService", "Over the MAX_BUFFER_SIZE");
                        this.receiveLength = 0;
                    }
                }
                // Only an end byte stored at length 511 can reach 512; the loop then ends and the
                // rest of the queue waits for the next call.
                if (this.receiveLength >= this.receiveBuffer.length) {
                    break;
                }
                previous = current;
            }
            return;
        }
    }

    /**
     * Sends command -120 with {1, manager type, SDK level}: type 1 when Util.isSamsungDevice() is
     * true and 2 otherwise, and the SDK level cut to one byte, so 34 stays 34. Message 97 calls
     * this; nothing is sent without a sender.
     */
    public final void sendManagerTypeMsg() {
        int managerType = Util.isSamsungDevice() ? 1 : 2;
        byte sdkVersion = (byte) Build.VERSION.SDK_INT;
        if (this.sppDataTransfer != null) {
            byte[] bArr = {1, (byte) managerType, sdkVersion};
            DebugLog.logWithInt(new StringBuilder("sendManagerTypeMsg() : ").append(bArr[0]).append(" / ").append(bArr[1]).append(" / "), bArr[2], "Friday_MainService");
            this.sppDataTransfer.sendCommandWithData((byte) -120, bArr);
        }
    }

    /**
     * Records how the service ended: state 2 when the device-enable pref is set and a connector
     * exists (stopping that connector), otherwise state 1.
     */
    public final void updateServiceState() {
        if (Util.isDeviceEnable(getApplicationContext())) {
            SppConnecter sppConnecter = this.sppConnector;
            if (sppConnecter != null) {
                sppConnecter.stop();
                Util.setServiceState(this, 2);
                Logger.debug("Friday_MainService", " State : STATE_KILLED");
                return;
            }
        }
        Util.setServiceState(this, 1);
        Logger.debug("Friday_MainService", " State : STATE_FINISHED");
    }

    /**
     * Sends the phone time to the device as command -89 with 12 bytes: the current millisecond
     * time in 8 bytes, lowest byte first, then the zone offset from FridayUtils.intToBytes.
     * Example: a time of 0x0102 ms gives bytes 02 01 00 00 00 00 00 00, and a UTC+9 zone gives an
     * offset of 32,400,000. getOffset(now) includes daylight saving in effect at this instant.
     */
    public final void setUpdateTime() {
        Logger.debug("Friday_MainService", "===   setUpdateTime   ===");
        long currentTimeMillis = System.currentTimeMillis();
        int offset = TimeZone.getDefault().getOffset(currentTimeMillis);
        byte[] bArr = new byte[12];
        byte[] bArr2 = new byte[8];
        long j2 = currentTimeMillis;
        for (int i2 = 0; i2 < 8; i2++) {
            // Masking with 255 before the cast keeps the low eight bits; the arithmetic shift does
            // not affect the result, since the loop stops after 8 bytes.
            bArr2[i2] = (byte) ((int) (255L & j2));
            j2 >>= 8;
        }
        byte[] intToBytes = FridayUtils.intToBytes(offset);
        AnalyticsLogger.logInfo("Friday_MainService", "current_time:" + currentTimeMillis);
        AnalyticsLogger.logInfo("Friday_MainService", "time_zone:" + offset);
        for (int i3 = 0; i3 < 8; i3++) {
            AnalyticsLogger.logInfo("Friday_MainService", "value_currentTime:" + ((int) bArr2[i3]));
        }
        for (int i4 = 0; i4 < 4; i4++) {
            AnalyticsLogger.logInfo("Friday_MainService", "value_timeZone:" + ((int) intToBytes[i4]));
        }
        System.arraycopy(bArr2, 0, bArr, 0, 8);
        System.arraycopy(intToBytes, 0, bArr, 8, 4);
        TaskHolder taskHolder = this.sppDataTransfer;
        if (taskHolder != null) {
            // Nothing is sent while sppDataTransfer is null; the time is simply not sent then.
            taskHolder.sendCommandWithData((byte) -89, bArr);
        }
    }
}
