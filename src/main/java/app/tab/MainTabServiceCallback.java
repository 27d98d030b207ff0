/*
 * Receives Bluetooth service callbacks over Binder and turns them into updates on the main tab
 * activity. onTransact unpacks each incoming parcel by transaction code and calls the matching
 * interface method. Those methods send messages to the activity's handlers, set its connected
 * flag, dismiss its dialogs and post a MainTabInfoRunnable to switch the info tab. All the state
 * touched here lives in the activity's own fields, which MainTabClickListener also uses.
 */
package app.tab;

import android.app.Dialog;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.receiver.Logger;
import com.samsung.accessory.friday.service.IBTRemoteServiceCallBack;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

public final class MainTabServiceCallback extends Binder implements IBTRemoteServiceCallBack {
    public final MainTabActivity activity;

    public MainTabServiceCallback(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
        // Registering under this descriptor makes queryLocalInterface with that name, in the same
        // process, return this object directly. onTransact checks incoming parcels against the
        // same string.
        attachInterface(this, "com.samsung.accessory.friday.service.IBTRemoteServiceCallBack");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override // IBTRemoteServiceCallBack
    public final void handleServiceCommand(int what, int arg1, int arg2) {
        Handler handler;
        MainTabActivity mainTabActivity = this.activity;
        handler = mainTabActivity.serviceBinder;
        // Removing queued messages with the same what before sending leaves at most one pending
        // message of each kind. For example, two commands with what 5 that arrive before the
        // handler runs leave only the second one, with its own arg1 and arg2.
        handler.removeMessages(what);
        handler.obtainMessage(what, arg1, arg2).sendToTarget();
    }

    @Override // IBTRemoteServiceCallBack
    public final void profileConnectionFail() {
        Handler handler;
        Log.i("Friday_MainTabActivity", "++ profileConnectionFail() ++");
        MainTabActivity mainTabActivity = this.activity;
        handler = mainTabActivity.serviceBinder;
        // Message 40978 is sent straight to serviceBinder and also through sendMessageToHandlers,
        // followed there by 40976. Unlike handleServiceCommand, this does not remove earlier
        // queued copies.
        handler.obtainMessage(40978).sendToTarget();
        mainTabActivity.sendMessageToHandlers(40978, 0, 0);
        mainTabActivity.sendMessageToHandlers(40976, 0, 0);
    }

    @Override // IBTRemoteServiceCallBack
    public final void sppStatusChange(int state) {
        Handler connectedHandler;
        Handler failedHandler;
        Dialog connectionDialog;
        Dialog popupDialog;
        Dialog noticeDialog;
        Log.i("Friday_MainTabActivity", " +++ sppStatusChange:" + state);
        MainTabActivity mainTabActivity = this.activity;
        // Only states 0, -1 and 3 are handled; any other value is logged above and otherwise
        // ignored. State 0 is treated as no connection, -1 as a failed attempt and 3 as connected.
        if (state == 0) {
            Logger.log("Friday_MainTabActivity", "Spp STATE_NONE");
            mainTabActivity.connectedFlag = false;
            mainTabActivity.mainMenuDrawer.updateOptionDrawerMenu2();
            mainTabActivity.updateMainScreen2();
            mainTabActivity.sendMessageToHandlers(7100, 0, 0);
            mainTabActivity.sendMessageToHandlers(40976, 0, 0);
            if (mainTabActivity.connectDelayHandler != null) {
                mainTabActivity.connectDelayHandler.removeMessages(4);
                // The pending message 4 is removed before message 0 is sent, so a queued 4 is not
                // handled after this 0.
                mainTabActivity.connectDelayHandler.sendEmptyMessage(0);
            }
            connectionDialog = mainTabActivity.pendingDialog;
            // Each dialog is dismissed and its field cleared only when it exists and is showing. A
            // dialog that exists but is hidden keeps its reference.
            if (connectionDialog != null && connectionDialog.isShowing()) {
                mainTabActivity.pendingDialog.dismiss();
                mainTabActivity.pendingDialog = null;
            }
            popupDialog = mainTabActivity.btDisconnectDialog;
            if (popupDialog != null && popupDialog.isShowing()) {
                mainTabActivity.btDisconnectDialog.dismiss();
                mainTabActivity.btDisconnectDialog = null;
            }
            noticeDialog = mainTabActivity.manualDialog;
            if (noticeDialog != null && noticeDialog.isShowing()) {
                mainTabActivity.manualDialog.dismiss();
                mainTabActivity.manualDialog = null;
            }
            mainTabActivity.uiHandler.post(new MainTabInfoRunnable(this, 0));
        } else if (state == -1) {
            Logger.log("Friday_MainTabActivity", "CONNECTION_FAILED");
            // Unlike state 0, a failure leaves the drawer menu and main screen as they are and
            // dismisses no dialogs.
            mainTabActivity.connectedFlag = false;
            mainTabActivity.sendMessageToHandlers(40976, 0, 0);
            mainTabActivity.sendMessageToHandlers(28677, 0, 0);
            failedHandler = mainTabActivity.connectDialogHandler;
            if (failedHandler != null) {
                failedHandler.sendEmptyMessage(4);
            }
            mainTabActivity.uiHandler.post(new MainTabInfoRunnable(this, 1));
        } else if (state == 3) {
            Logger.log("Friday_MainTabActivity", "Spp STATE_CONNECTED");
            mainTabActivity.connectedFlag = true;
            mainTabActivity.mainMenuDrawer.updateOptionDrawerMenu2();
            mainTabActivity.updateMainScreen2();
            mainTabActivity.sendMessageToHandlers(40977, 0, 0);
            connectedHandler = mainTabActivity.connectDialogHandler;
            if (connectedHandler != null) {
                connectedHandler.sendEmptyMessage(3);
            }
            mainTabActivity.uiHandler.post(new MainTabInfoRunnable(this, 2));
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 through 16777215 are the user transaction range. Each such parcel must carry
        // this interface's token before any argument is read. Codes outside that range, such as
        // the interface query below, skip this check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.samsung.accessory.friday.service.IBTRemoteServiceCallBack");
        }
        // 1598968902 is the interface transaction code
        if (code == 1598968902) {
            reply.writeString("com.samsung.accessory.friday.service.IBTRemoteServiceCallBack");
            return true;
        } else if (code == 1) {
            // Arguments are read in the order the sender wrote them: what, then arg1, then arg2.
            handleServiceCommand(data.readInt(), data.readInt(), data.readInt());
            reply.writeNoException();
            return true;
        } else if (code != 2) {
            if (code != 3) {
                if (code != 4) {
                    return super.onTransact(code, data, reply, flags);
                }
                profileConnectionFail();
                reply.writeNoException();
                return true;
            }
            sppStatusChange(data.readInt());
            reply.writeNoException();
            return true;
        } else {
            String version = getKeyString();
            reply.writeNoException();
            reply.writeString(version);
            return true;
        }
    }

    @Override // IBTRemoteServiceCallBack
    public final String getKeyString() {
        // The key is the activity's toString result, which transaction 2 writes into the reply
        // after the no-exception marker.
        return this.activity.toString();
    }
}
