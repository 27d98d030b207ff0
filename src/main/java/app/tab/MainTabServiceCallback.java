package app.tab;

import android.app.Dialog;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.receiver.Logger;
import app.remote2.BTRemoteServiceCallBack;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

/**
 * Binder stub for the service's callback. The descriptor must match what the caller writes, or
 * enforceInterface throws SecurityException.
 */
public final class MainTabServiceCallback extends Binder implements BTRemoteServiceCallBack {
    public final MainTabActivity activity;

    public MainTabServiceCallback(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
        attachInterface(this, "com.samsung.accessory.friday.service.IBTRemoteServiceCallBack");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override // app.remote2.BTRemoteServiceCallBack
    public final void notifyEvent(int what, int arg1, int arg2) {
        Handler handler;
        MainTabActivity mainTabActivity = this.activity;
        handler = mainTabActivity.serviceBinder;
        // Removing queued messages with the same what keeps only the newest event of each code
        // pending, so a burst is handled once with the latest arguments.
        handler.removeMessages(what);
        handler.obtainMessage(what, arg1, arg2).sendToTarget();
    }

    @Override // app.remote2.BTRemoteServiceCallBack
    public final void notifyReady() {
        Handler handler;
        Log.i("Friday_MainTabActivity", "++ profileConnectionFail() ++");
        MainTabActivity mainTabActivity = this.activity;
        handler = mainTabActivity.serviceBinder;
        handler.obtainMessage(40978).sendToTarget();
        mainTabActivity.sendMessageToHandlers(40978, 0, 0);
        mainTabActivity.sendMessageToHandlers(40976, 0, 0);
    }

    @Override // app.remote2.BTRemoteServiceCallBack
    public final void notifyState(int state) {
        Handler connectedHandler;
        Handler failedHandler;
        Dialog connectionDialog;
        Dialog popupDialog;
        Dialog noticeDialog;
        Log.i("Friday_MainTabActivity", " +++ sppStatusChange:" + state);
        MainTabActivity mainTabActivity = this.activity;
        if (state == 0) {
            Logger.log("Friday_MainTabActivity", "Spp STATE_NONE");
            mainTabActivity.sppConnected = false;
            mainTabActivity.drawerMenu.updateConnectionState();
            mainTabActivity.updateConnectionViews();
            mainTabActivity.sendMessageToHandlers(7100, 0, 0);
            mainTabActivity.sendMessageToHandlers(40976, 0, 0);
            if (mainTabActivity.statusHandler != null) {
                mainTabActivity.statusHandler.removeMessages(4);
                mainTabActivity.statusHandler.sendEmptyMessage(0);
            }
            // A dialog that is held but not showing keeps its reference; only showing dialogs are
            // dismissed and cleared.
            connectionDialog = mainTabActivity.connectionDialog;
            if (connectionDialog != null && connectionDialog.isShowing()) {
                mainTabActivity.connectionDialog.dismiss();
                mainTabActivity.connectionDialog = null;
            }
            popupDialog = mainTabActivity.popupDialog;
            if (popupDialog != null && popupDialog.isShowing()) {
                mainTabActivity.popupDialog.dismiss();
                mainTabActivity.popupDialog = null;
            }
            noticeDialog = mainTabActivity.noticeDialog;
            if (noticeDialog != null && noticeDialog.isShowing()) {
                mainTabActivity.noticeDialog.dismiss();
                mainTabActivity.noticeDialog = null;
            }
            // Tab updates go through mainHandler because a call arriving through onTransact runs
            // on a binder thread.
            mainTabActivity.mainHandler.post(new MainTabInfoRunnable(this, 0));
        } else if (state == -1) {
            Logger.log("Friday_MainTabActivity", "CONNECTION_FAILED");
            mainTabActivity.sppConnected = false;
            mainTabActivity.sendMessageToHandlers(40976, 0, 0);
            mainTabActivity.sendMessageToHandlers(28677, 0, 0);
            failedHandler = mainTabActivity.connectionHandler;
            if (failedHandler != null) {
                failedHandler.sendEmptyMessage(4);
            }
            mainTabActivity.mainHandler.post(new MainTabInfoRunnable(this, 1));
        } else if (state == 3) {
            Logger.log("Friday_MainTabActivity", "Spp STATE_CONNECTED");
            mainTabActivity.sppConnected = true;
            mainTabActivity.drawerMenu.updateConnectionState();
            mainTabActivity.updateConnectionViews();
            mainTabActivity.sendMessageToHandlers(40977, 0, 0);
            connectedHandler = mainTabActivity.connectionHandler;
            if (connectedHandler != null) {
                connectedHandler.sendEmptyMessage(3);
            }
            mainTabActivity.mainHandler.post(new MainTabInfoRunnable(this, 2));
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 to 16777215 are the call range. They carry the interface token, which is checked
        // before any argument is read. The interface query code lies outside this range and
        // carries no token.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.samsung.accessory.friday.service.IBTRemoteServiceCallBack");
        }
        // 1598968902 is the interface transaction code
        if (code == 1598968902) {
            reply.writeString("com.samsung.accessory.friday.service.IBTRemoteServiceCallBack");
            return true;
        } else if (code == 1) {
            notifyEvent(data.readInt(), data.readInt(), data.readInt());
            reply.writeNoException();
            return true;
        } else if (code != 2) {
            if (code != 3) {
                if (code != 4) {
                    return super.onTransact(code, data, reply, flags);
                }
                notifyReady();
                reply.writeNoException();
                return true;
            }
            notifyState(data.readInt());
            reply.writeNoException();
            return true;
        } else {
            String version = getVersion();
            // The no-exception header must come before the string, because the caller reads the
            // reply in that order.
            reply.writeNoException();
            reply.writeString(version);
            return true;
        }
    }

    @Override // app.remote2.BTRemoteServiceCallBack
    public final String getVersion() {
        // The reply is the activity's toString text, not a version number.
        return this.activity.toString();
    }
}
