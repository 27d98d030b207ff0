/*
 * Acts as several MainTabActivity handlers in one class, picked by mode. The modes dismiss and
 * clear the activity's dialogs, open Bluetooth settings, rebuild the device drawer from cached
 * data, turn Bluetooth on, and react to connect and disconnect results. Every branch reads and
 * writes fields of the shared activity, so a dialog field nulled by one branch is seen as gone by
 * the others. Mode 1 is the handler that ServiceHandler's disconnect path creates and sends a
 * delayed message 4 to. Its broadcast on that timeout is what InfoTabReceiver mode 0 listens for.
 */
package app.tab;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.ui.CustomDialog;
import app.ui.widget.ActionRunnable;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

import app.friday.util3.AnalyticsPageNames;

import java.util.ArrayList;

public final class MainTabHandler extends Handler {
    // selects which of the activity's handlers this instance acts as
    public final int mode;
    public final MainTabActivity activity;

    public MainTabHandler(MainTabActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (this.mode) {
            case 0: {
                super.handleMessage(msg);
                Logger.info("Friday_MainTabActivity", "mDisconnectDialog cancel.");
                MainTabActivity activity = this.activity;
                // disconnectDialog must be non-null here; the field is cleared so later code sees
                // no dialog.
                activity.disconnectDialog.dismiss();
                activity.disconnectDialog = null;
                return;
            }
            case 1: {
                int what = msg.what;
                MainTabActivity activity = this.activity;
                // what 0 means the device disconnected and only records the user connection state
                // as false; what 4 is the disconnect timeout; any other value is ignored.
                if (what != 0) {
                    if (what == 4) {
                        Logger.info("Friday_MainTabActivity", "DisConnect fail");
                        Dialog dialog = activity.pendingDialog;
                        // The timeout acts only while the pending dialog still shows, so one
                        // arriving after the dialog was closed sends no broadcast.
                        if (dialog != null && dialog.isShowing()) {
                            activity.pendingDialog.dismiss();
                            activity.pendingDialog = null;
                            // Only receivers holding the signature permission get this;
                            // InfoTabReceiver mode 0 turns it into a disconnected fragment.
                            activity.sendBroadcast(new Intent("com.sec.samsung.FINISH_DISCONNECTED_BT"),
                                    "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
                        }
                    }
                } else {
                    Logger.info("Friday_MainTabActivity", "mDisConnectHandler:: Device is disconnected ");
                    Util.setUserConnectionState(activity.activity, false);
                }
                return;
            }
            case 2: {
                Logger.info("Friday_MainTabActivity", "Go to the BT Setting");
                Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                // The settings screen is started before the connection-fail dialog is closed and
                // cleared.
                intent.setFlags(536870912);
                MainTabActivity activity = this.activity;
                activity.startActivity(intent);
                CustomDialog dialog = activity.connectionFailDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    activity.connectionFailDialog = null;
                }
                return;
            }
            case 3: {
                Logger.info("Friday_MainTabActivity", "mConnectionProfileFailDialog cancel");
                MainTabActivity activity = this.activity;
                // A null dialog is skipped, so a repeated cancel message is harmless.
                CustomDialog dialog = activity.connectionFailDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    activity.connectionFailDialog = null;
                }
                return;
            }
            case 4: {
                MainTabActivity activity = this.activity;
                // The drawer menu is rebuilt from every cached device record, together with the
                // activity's current device id.
                ArrayList list = activity.dataCacheManager.getCachedAllDeviceData(activity);
                activity.mainMenuDrawer.updateDeviceDrawerMenu2(list, activity.getDeviceId2());
                return;
            }
            case 5: {
                MainTabActivity activity = this.activity;
                Dialog dialog = activity.manualDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity.manualDialog.dismiss();
                    activity.manualDialog = null;
                }
                return;
            }
            case 6: {
                MainTabActivity activity = this.activity;
                Dialog dialog = activity.btTurnOnDialog;
                // Acts only while the turn-on dialog shows. Any Throwable from enabling the
                // adapter is passed to logException rather than escaping, and the follow-up still
                // runs.
                if (dialog != null && dialog.isShowing()) {
                    try {
                        BluetoothAdapter.getDefaultAdapter().enable();
                    } catch (Throwable e) {
                        AnalyticsPageNames.logException(e);
                    }
                    // new Handler() binds to the looper of the thread running this method, so
                    // ActionRunnable 18 runs there 3000 ms later with this handler.
                    new Handler().postDelayed(new ActionRunnable(18, this), 3000L);
                    Logger.info("Friday_MainTabActivity", "BT off...turn on BT.");
                    activity.btTurnOnDialog.dismiss();
                    activity.btTurnOnDialog = null;
                }
                return;
            }
            case 7: {
                MainTabActivity activity = this.activity;
                Dialog dialog = activity.btTurnOnDialog;
                // The cancel path closes and clears the same dialog without touching the adapter.
                if (dialog != null && dialog.isShowing()) {
                    activity.btTurnOnDialog.dismiss();
                    activity.btTurnOnDialog = null;
                }
                return;
            }
            default: {
                int what = msg.what;
                MainTabActivity activity = this.activity;
                // what 3 means connected and what 4 means the connection failed; any other value
                // is ignored.
                if (what != 3) {
                    if (what == 4) {
                        Logger.info("Friday_MainTabActivity", "CM::connection fail");
                        activity.connectedFlag = false;
                        // Both paths drop any pending message 4 on connectDialogHandler, so a
                        // queued message 4 cannot act after this result.
                        activity.connectDialogHandler.removeMessages(4);
                        try {
                            IBTRemoteService service = activity.remoteService;
                            // If the service accepts a retry, the method returns and leaves the
                            // progress view and main screen as they are. A null service, a false
                            // result or a RemoteException falls through to restore the connect
                            // button.
                            if (service != null && service.retryConnect(activity.getDeviceId2())) {
                                return;
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // The progress view is swapped back for the connect button before the main
                        // screen is redrawn.
                        activity.connectProgress.setVisibility(8);
                        activity.connectButton.setVisibility(0);
                        activity.updateMainScreen2();
                    }
                } else {
                    Logger.info("Friday_MainTabActivity", "CMListener:: Device is Connected ");
                    activity.connectedFlag = true;
                    Util.setUserConnectionState(activity.activity, true);
                    activity.connectDialogHandler.removeMessages(4);
                    activity.connectProgress.setVisibility(8);
                    activity.connectButton.setVisibility(0);
                    activity.updateMainScreen2();
                }
                return;
            }
        }
    }
}
