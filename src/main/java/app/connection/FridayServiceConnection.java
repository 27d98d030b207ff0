/*
 * Routes a bound-service connection to one of three owners, chosen by kind: 0 feeds a
 * GameModeManager from the game service, 1 feeds a DlcSender, and any other value feeds a
 * MainTabActivity. On connect, each branch turns the binder into a service interface, stores it on
 * the owner and runs that owner's start-up steps. On disconnect, it clears what was stored. Each
 * connection object serves one owner, so target must have the type that kind selects, or the cast
 * throws ClassCastException.
 */
package app.connection;

import app.dlc.DlcConstants;
import app.dlc.DlcSender;
import app.dlc.DlcService;
import app.dlc.DlcServiceProxy;
import app.friday.util2.FridayUtils;
import app.gos.GosConstants;
import app.gos.GosService;
import app.gos.GosServiceProxy;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.remote2.BTRemoteStub;
import app.startup.ResultCallback;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

import org.json.JSONObject;

public final class FridayServiceConnection implements ServiceConnection {
    /**
     * Fixed at construction. It picks the branch in both callbacks, so it must agree with the
     * runtime type of target.
     */
    public final int kind;
    public final Object target;

    public FridayServiceConnection(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        GosService gosService;
        DlcService dlcService;
        switch (kind) {
            case 0:
                Logger.log("Friday_GameModeManager", "onServiceConnected() : " + name);
                GameModeManager gameModeManager = (GameModeManager) target;
                // The manager is marked bound before subscribing, so it stays bound even if the
                // subscription fails. Only onServiceDisconnected sets it back to false.
                gameModeManager.bound = true;
                int gosVersion = GosConstants.SERVICE_VERSION;
                if (binder == null) {
                    gosService = null;
                } else {
                    // queryLocalInterface returns the implementation when the service runs in this
                    // process. Otherwise a GosServiceProxy wraps the raw binder and forwards calls
                    // through it. A null binder leaves gosService null.
                    IInterface iface = binder.queryLocalInterface("com.samsung.android.game.gos.IGosService");
                    if (iface != null && iface instanceof GosService) {
                        gosService = (GosService) iface;
                    } else {
                        GosServiceProxy proxy = new GosServiceProxy();
                        gosService = proxy;
                        proxy.binder = binder;
                    }
                }
                // The request asks for GAME_RESUMED and GAME_PAUSED events, sent as the named
                // intent action to this app's package. Any Throwable thrown while building or
                // sending it is logged and swallowed, so gameResumed keeps its earlier value.
                try {
                    JSONObject object = new JSONObject();
                    object.put("events", "GAME_RESUMED,GAME_PAUSED");
                    object.put("intent_action_name", "com.samsung.android.game.gos.ACTION_GAME_RESUME_PAUSE");
                    object.put("subscriber_name", ApplicationClass.appContext.getPackageName());
                    String str = object.toString();
                    String result = ((GosServiceProxy) gosService).subscribe(str);
                    // Any non-null reply counts as success, whatever its content.
                    gameModeManager.gameResumed = result != null;
                    Logger.log("Friday_GameModeManager", "onServiceConnected() : result=" + result);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Log.e("Friday_GameModeManager", "onServiceConnected() : error=" + e);
                }
                // Runs right after the subscribe attempt, whether it succeeded or not.
                gameModeManager.unsubscribeFromGos();
                return;
            case 1:
                FridayUtils.logTagged("DLC Sender", "DLC Client ServiceConnected");
                int dlcVersion = DlcConstants.VERSION;
                if (binder == null) {
                    dlcService = null;
                } else {
                    // Same wrapping rule as the game branch: the local implementation if this
                    // process has one, else a DlcServiceProxy around the binder, and null for a
                    // null binder.
                    IInterface iface = binder.queryLocalInterface("com.sec.spp.push.dlc.api.IDlcService");
                    if (iface != null && iface instanceof DlcService) {
                        dlcService = (DlcService) iface;
                    } else {
                        DlcServiceProxy proxy = new DlcServiceProxy();
                        dlcService = proxy;
                        proxy.remoteBinder = binder;
                    }
                }
                DlcSender dlcSender = (DlcSender) target;
                dlcSender.dlcService = dlcService;
                // The sender's broadcast receiver is unregistered once the service is connected.
                // The field is then cleared, so a later connection does not unregister it twice.
                BroadcastReceiver receiver = (BroadcastReceiver) dlcSender.receiver;
                if (receiver != null) {
                    ((Context) dlcSender.context).unregisterReceiver(receiver);
                    dlcSender.receiver = null;
                }
                // The callback, if set, is told of each connection with a null result.
                ResultCallback resultCallback = (ResultCallback) dlcSender.resultCallback;
                if (resultCallback != null) {
                    resultCallback.onResult(null);
                    return;
                }
                return;
            default:
                Log.i("Friday_MainTabActivity", "onServiceConnected()");
                IBTRemoteService service = BTRemoteStub.asInterface(binder);
                MainTabActivity activity = (MainTabActivity) target;
                // Both fields get the same reference. onServiceDisconnected nulls both together.
                activity.boundRemoteService = service;
                activity.remoteService = service;
                if (service != null) {
                    try {
                        service.unregisterCallback(activity.remoteCallback, activity.toString());
                        activity.sendMessageToHandlers(28676, 0, 0);
                        // Without serviceBinder, the only action is registering remoteCallback;
                        // the connection checks below are skipped.
                        Handler handler = activity.serviceBinder;
                        if (handler != null) {
                            handler.obtainMessage(28675).sendToTarget();
                            Logger.log("Friday_MainTabActivity", "mFirstConnection:" + activity.setupWizardFinished);
                            Logger.log("Friday_MainTabActivity", "getUserConnectionState:" + Util.getUserConnectionState(activity.getApplication()));
                            // If the device is already connected, the state is set to 2 and the
                            // method returns. This skips the connectedFlag refresh at the end.
                            if (activity.remoteService.isConnected2(activity.getDeviceId2())) {
                                activity.remoteService.setState(2);
                                Logger.log("Friday_MainTabActivity", "updateDeviceRegistryConnectionState : BT_CONNECTED");
                                return;
                            }
                            Logger.log("Friday_MainTabActivity", "getLaunchMode:" + activity.launchMode);
                            Logger.log("Friday_MainTabActivity", "Connection request User:" + Util.getUserConnectionState(activity.getApplication()));
                            Logger.log("Friday_MainTabActivity", "FirstConnection:" + activity.setupWizardFinished);
                            Logger.log("Friday_MainTabActivity", "FotaEnable:" + activity.remoteService.isServiceAlive());
                            // A live service also returns early, without a connect attempt and
                            // without the connectedFlag refresh.
                            if (activity.remoteService.isServiceAlive()) {
                                return;
                            }
                            // A connect is tried when any of these hold: the user connection state
                            // is true, launchMode is 1002, 1003 or 1006, or setupWizardFinished is
                            // set. If Bluetooth is off, a turn-on dialog is shown instead. The
                            // state becomes 1 in every case that reaches here.
                            if (Util.getUserConnectionState(activity.getApplication()) || activity.launchMode == 1002 || activity.launchMode == 1003 || activity.launchMode == 1006 || activity.setupWizardFinished) {
                                if (activity.bluetoothAdapter.isEnabled()) {
                                    Logger.log("Friday_MainTabActivity", "BT on connect start");
                                    activity.connectDevice(activity.deviceAddress);
                                } else {
                                    activity.showBtTurnOnDialog();
                                }
                            }
                            activity.remoteService.setState(1);
                            Logger.log("Friday_MainTabActivity", "updateDeviceRegistryConnectionState : BT_DISCONNECTED");
                        } else {
                            try {
                                activity.remoteService.registerCallback(activity.remoteCallback);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    Logger.log("Friday_MainTabActivity", "load remoteservice = " + activity.remoteService);
                    try {
                        // This reads deviceAddress, while the earlier connection check reads
                        // getDeviceId2().
                        activity.connectedFlag = activity.remoteService.isConnected2(activity.deviceAddress);
                        return;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                Logger.log("Friday_MainTabActivity", "remoteService is NULL");
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        switch (kind) {
            case 0:
                Logger.log("Friday_GameModeManager", "onServiceDisconnected() : " + name);
                ((GameModeManager) target).bound = false;
                return;
            case 1:
                FridayUtils.logTagged("DLC Sender", "Client ServiceDisconnected");
                DlcSender dlcSender = (DlcSender) target;
                dlcSender.dlcService = null;
                // Clearing registered along with the service reference leaves the sender in its
                // unconnected state.
                dlcSender.registered = false;
                return;
            default:
                MainTabActivity activity = (MainTabActivity) target;
                Log.i("Friday_MainTabActivity", "onServiceDisconnected()");
                // The finally block clears both service fields whether registerCallback returns or
                // throws. If remoteService is already null, the call throws a NullPointerException
                // that is not caught here, but the fields are still cleared.
                try {
                    activity.remoteService.registerCallback(activity.remoteCallback);
                    return;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    activity.boundRemoteService = null;
                    activity.remoteService = null;
                }
        }
    }
}
