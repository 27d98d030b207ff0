/*
 * Handles messages for the info tab fragment in one of three roles picked by mode. Mode 0 closes
 * the autorun dialog. Any mode other than 0 or 1 closes the forced-FOTA dialog and restarts the
 * FOTA status check. Mode 1 reacts to connection-manager codes by updating the fragment's remote
 * service, connection flag, device address and debug status. On its first connected and coupled
 * notice, mode 1 asks the remote service for device serial numbers, using the static flag and
 * service held by SerialNumberValidator.
 */
package app.tab;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import app.fota.TaskRunner;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.stub.DebugLog;
import app.wrapper.SerialNumberValidator;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

import fota.FOTAMainManager;

public final class InfoTabHandler extends Handler {
    // selects which of the fragment's handlers this instance acts as
    public final int mode;
    public final InfoTabFragment fragment;

    public InfoTabHandler(InfoTabFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (this.mode) {
            case 0: {
                InfoTabFragment fragment = this.fragment;
                // The dialog is only dismissed; autorunDialog keeps its reference afterwards.
                Dialog dialog = fragment.autorunDialog;
                if (dialog != null && dialog.isShowing()) {
                    fragment.autorunDialog.dismiss();
                }
                return;
            }
            case 1: {
                DebugLog.logWithInt(new StringBuilder("Friday_InfoTabFragment, mCMHandler, msg="), msg.what,
                        "Friday_InfoTabFragment");
                switch (msg.what) {
                    case 28676:
                        Logger.info("Friday_InfoTabFragment", "mCMHandler HANDLER_UPDATE_REMOTE_SERVICE");
                        // The service is copied from the MainTabActivity singleton only while the
                        // fragment has none, so a later update does not replace one already
                        // loaded.
                        if (MainTabActivity.getInstance() != null && this.fragment.remoteService == null) {
                            Logger.info("Friday_InfoTabFragment", "load remoteservice");
                            this.fragment.remoteService = MainTabActivity.getInstance().remoteService;
                            Logger.info("Friday_InfoTabFragment", "load remoteservice = " + this.fragment.remoteService);
                        }
                        break;
                    case 40976:
                    case 40977:
                        DebugLog.logWithInt(new StringBuilder(" +++ SPP Connection is "), msg.what,
                                "Friday_InfoTabFragment");
                        // 40977 marks the fragment connected and 40976 disconnected, and the cards
                        // are redrawn from the new flag.
                        this.fragment.isConnected = msg.what == 40977;
                        DebugLog.logWithBoolean(new StringBuilder(" +++ mIsConnected = "), this.fragment.isConnected,
                                "Friday_InfoTabFragment");
                        this.fragment.refreshCards();
                        break;
                    case 40983: {
                        Logger.info("Friday_InfoTabFragment", "mCMHandler CB_CHANGE_DEVICE_ADDRESS");
                        InfoTabFragment fragment = this.fragment;
                        // The address is re-read from stored preferences rather than taken from
                        // the message.
                        fragment.btAddress = Util.getBTAddressPerf(fragment.appContext);
                        break;
                    }
                    case 40985:
                        Logger.info("Friday_InfoTabFragment", "CB_DEBUG_STATUS");
                        this.fragment.updateDebugStatus();
                        break;
                    case 40986: {
                        Logger.info("Friday_InfoTabFragment", "CB_CHANGE_COUPLED_STATUS(40986)");
                        InfoTabFragment fragment = this.fragment;
                        // The check runs until the first time the device is connected and coupled
                        // with no request pending. isPreBtConnected is then set whatever the
                        // network or service outcome, so later 40986 messages skip it while the
                        // flag stays true.
                        if (!fragment.isPreBtConnected) {
                            Logger.info("Friday_InfoTabFragment",
                                    "checkDeviceVersionInfo() - mIsPreBtConnected: " + fragment.isPreBtConnected);
                            // ready (the request-pending flag) is read here without the lock, then set inside it;
                            // the static flag is shared by every caller.
                            if (FOTAMainManager.isBTConnectedAndCoupled() && !SerialNumberValidator.ready) {
                                synchronized (SerialNumberValidator.class) {
                                    // A connectivity status of 0 or more counts as a usable
                                    // network; a negative one clears ready and sends nothing.
                                    if (Util.getConnectivityStatus() >= 0) {
                                        // ready is set before the request goes out, so another
                                        // caller entering the lock sees a request already pending.
                                        SerialNumberValidator.ready = true;
                                        IBTRemoteService service = SerialNumberValidator.service;
                                        if (service != null) {
                                            try {
                                                Logger.info("Friday_SOAgentServiceUtil",
                                                        "request device serial numbers");
                                                // If this throws RemoteException, ready stays true
                                                // and the follow-up task is still posted.
                                                service.getSerialNumberRequest();
                                            } catch (RemoteException e) {
                                                e.printStackTrace();
                                            }
                                            // new Handler() binds to this thread's looper, so
                                            // TaskRunner 2 runs here 1500 ms after the request.
                                            new Handler().postDelayed(new TaskRunner(2), 1500L);
                                        } else {
                                            // Without a bound service no request is made, so the
                                            // pending flag is cleared again.
                                            SerialNumberValidator.ready = false;
                                        }
                                    } else {
                                        Logger.info("Friday_SOAgentServiceUtil",
                                                "<<checkSellOutInfoUpdate>> Network is not available");
                                        SerialNumberValidator.ready = false;
                                    }
                                }
                                fragment.isPreBtConnected = true;
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            default: {
                InfoTabFragment fragment = this.fragment;
                Dialog dialog = fragment.forceFotaDialog;
                if (dialog != null && dialog.isShowing()) {
                    // Acts only while the dialog is showing; the field is nulled, status 2 is
                    // shown, and then a FOTA status check runs with true.
                    fragment.forceFotaDialog.dismiss();
                    fragment.forceFotaDialog = null;
                    fragment.fotaCardController.showStatus(2);
                    fragment.checkFotaStatus(true);
                }
                return;
            }
        }
    }
}
