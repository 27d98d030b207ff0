/*
 * Dispatches messages in one of four roles fixed by the constructor used. Mode 0 runs a
 * disconnect: it swaps the disconnect dialog for a progress dialog, asks the remote service to
 * drop the device and schedules a timeout on a MainTabHandler. Mode 1 relays main-service callback
 * codes to the main tab activity. Mode 2 lets a second-level activity finish or log. The remaining
 * mode runs on a HandlerThread's looper and pushes received bytes into the main service's receive
 * queue. payload and target hold different objects per mode, and each branch casts them to the
 * types it expects.
 */
package app.tab;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import app.friday.TaskHolder;
import app.handler.HandlerTask;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.stub.DebugLog;
import app.ui.CustomDialog;

import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.fota.FOTASettingsActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAboutGearActivity;

import java.lang.ref.WeakReference;
import com.samsung.accessory.fridaymgr.R;

public final class ServiceHandler extends Handler {
    /**
     * Holds 0, the value the String constructor gives mode; handleMessage reads only the instance
     * field.
     */
    public static final int DEFAULT_MODE;
    /**
     * 0 is the disconnect request, 1 the service callbacks, 2 the second-level activity; any other
     * value, such as the 3 set by the thread constructor, takes the byte-receive branch.
     */
    public final int mode;
    /**
     * Mode 0 holds the address String, mode 1 a WeakReference to the activity checked for
     * destruction, mode 2 a class name compared on message 7100, and mode 3 the HandlerThread.
     */
    public Object payload;
    /**
     * Modes 0 and 1 hold the MainTabActivity acted on and mode 2 a WeakReference to the
     * SecondFragmentActivity; the receive branch expects a TaskHolder, which no constructor sets.
     */
    public Object target;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * The activity messages are forwarded to is held strongly, and the one checked for destruction
     * only weakly.
     */
    public ServiceHandler(MainTabActivity activity, MainTabActivity activity1) {
        this.mode = 1;
        this.target = activity;
        this.payload = new WeakReference<>(activity1);
    }

    /**
     * The handler runs on the given thread's looper; HandlerTask 0 is posted last, after mode and
     * payload are set, so it sees both and runs on that thread before later messages.
     */
    public ServiceHandler(HandlerThread thread) {
        super(thread.getLooper());
        this.mode = 3;
        this.payload = thread;
        post(new HandlerTask(this, 0));
    }

    public ServiceHandler(MainTabActivity activity, String str) {
        this.mode = 0;
        this.target = activity;
        this.payload = str;
    }

    /**
     * Only a WeakReference to the activity is kept; payload stays null here.
     */
    public ServiceHandler(SecondFragmentActivity activity) {
        this.mode = 2;
        this.target = new WeakReference<>(activity);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        int mode2 = this.mode;
        // Mode 0 ignores the message contents: any message starts one disconnect sequence for
        // payload's address.
        if (mode2 == 0) {
            super.handleMessage(msg);
            MainTabActivity activity = (MainTabActivity) this.target;
            // disconnectDialog must be non-null; it is dismissed here but its field is not
            // cleared.
            activity.disconnectDialog.dismiss();
            String btAddress = (String) this.payload;
            Log.i("Friday_MainTabActivity", "disconnectProgressDevice()::" + Util.changeAddress(btAddress));
            // The log line shows the address as passed; a null payload then falls back to the
            // address stored in preferences.
            if (btAddress == null) {
                btAddress = Util.getBTAddressPerf(activity.getApplicationContext());
            }
            // A finishing activity gets no progress dialog, but the disconnect request and the
            // timeout still go out.
            if (!activity.isFinishing()) {
                (activity.pendingDialog = new CustomDialog(activity.activity, 4)).message = activity.activity.getResources().getString(R.string.disconnecting_from, activity.getDisplayName(btAddress));
                activity.pendingDialog.setCancelable(false);
                activity.pendingDialog.show();
            }
            // The new mode 1 MainTabHandler is stored as connectDelayHandler and receives the
            // timeout sent below.
            MainTabHandler listener = new MainTabHandler(activity, 1);
            activity.connectDelayHandler = listener;
            // remoteService must be non-null here, since only RemoteException is caught.
            try {
                Logger.info("Friday_MainTabActivity", "disconnect Request start");
                // isBonded asks the service to drop the headset and A2DP links; its result decides
                // which line is logged.
                if (activity.remoteService.isBonded(btAddress)) {
                    Logger.info("Friday_MainTabActivity", "disconection request SUCESS");
                } else {
                    Logger.info("Friday_MainTabActivity", "disconection request FAIL");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // The timeout is sent even when the request failed or threw. After 20000 ms,
            // MainTabHandler mode 1 treats what 4 as a failed disconnect, but only if the pending
            // dialog still shows.
            listener.sendEmptyMessageDelayed(4, 20000L);
        } else if (mode2 == 1) {
            // payload must hold a WeakReference; once that activity is collected, each message
            // only produces the log line.
            MainTabActivity activity2 = (MainTabActivity) ((WeakReference) this.payload).get();
            Log.i("Friday_MainTabActivity", "handleMessage()msg.what_" + msg.what + "_arg1_" + msg.arg1 + "_arg2_" + msg.arg2);
            if (activity2 != null) {
                try {
                    // The nested switches work as one flat lookup: a code that misses every case
                    // at one level falls to the next, and one that matches nowhere returns
                    // silently.
                    switch (msg.what) {
                        case 28675:
                            // Destroyed checks use the weakly held activity, while forwarding goes
                            // to target; codes 663586, 40977, 40978, 40983 and 40987 to 40992 skip
                            // the check.
                            if (!activity2.isDestroyed()) {
                                activity2.updateMainScreen2();
                                return;
                            }
                            return;
                        case 40964:
                            if (!activity2.isDestroyed()) {
                                Logger.info("Friday_MainTabActivity", "MainService.CMD_SET_BATT_LV");
                                // The two message arguments reach checkBattery2 unchanged.
                                activity2.checkBattery2(msg.arg1, msg.arg2);
                                return;
                            }
                            return;
                        case 663586:
                            Logger.info("Friday_MainTabActivity", "CB_SCO_STATE_UPDATED");
                            ((MainTabActivity) this.target).sendMessageToHandlers(663586, msg.arg1, msg.arg2);
                            return;
                        default:
                            switch (msg.what) {
                                case 40967:
                                    if (!activity2.isDestroyed()) {
                                        Logger.info("Friday_MainTabActivity", "MainService.CB_SA_MODE");
                                        ((MainTabActivity) this.target).sendMessageToHandlers(40967, msg.arg1, msg.arg2);
                                        return;
                                    }
                                    return;
                                case 40968:
                                    if (!activity2.isDestroyed()) {
                                        Logger.info("Friday_MainTabActivity", "MainService.CB_SA_RESET");
                                        ((MainTabActivity) this.target).sendMessageToHandlers(40968, msg.arg1, msg.arg2);
                                        return;
                                    }
                                    return;
                                default:
                                    switch (msg.what) {
                                        case 40977:
                                            Logger.info("Friday_MainTabActivity", "MainService.CB_SPP_CONNECTED");
                                            return;
                                        case 40978:
                                            Logger.info("Friday_MainTabActivity", "CB_PROFILE_FAIL");
                                            // The connection-fail dialog is shown for target
                                            // without the destroyed check.
                                            MainTabActivity.showConnectionFailDialog((MainTabActivity) this.target);
                                            return;
                                        default:
                                            switch (msg.what) {
                                                case 40983:
                                                    // After forwarding, the address is re-read from
                                                    // preferences, stored on target and passed to
                                                    // setDeviceId.
                                                    Logger.info("Friday_MainTabActivity", "CB_CHANGE_DEVICE_ADDRESS");
                                                    ((MainTabActivity) this.target).sendMessageToHandlers(40983, msg.arg1, msg.arg2);
                                                    ((MainTabActivity) this.target).deviceAddress = Util.getBTAddressPerf(((MainTabActivity) this.target).activity);
                                                    ((MainTabActivity) this.target).setDeviceId(((MainTabActivity) this.target).deviceAddress);
                                                    return;
                                                case 40984:
                                                    if (!activity2.isDestroyed()) {
                                                        Logger.info("Friday_MainTabActivity", "MainService.CB_WEARTING_DETECTION");
                                                        ((MainTabActivity) this.target).sendMessageToHandlers(40984, msg.arg1, msg.arg2);
                                                        return;
                                                    }
                                                    return;
                                                case 40985:
                                                    if (!activity2.isDestroyed()) {
                                                        Logger.info("Friday_MainTabActivity", "MainService.CB_DEBUG_STATUS");
                                                        ((MainTabActivity) this.target).sendMessageToHandlers(40985, msg.arg1, msg.arg2);
                                                        return;
                                                    }
                                                    return;
                                                case 40986:
                                                    if (!activity2.isDestroyed()) {
                                                        Logger.info("Friday_MainTabActivity", "MainService.CB_CHANGE_COUPLED_STATUS");
                                                        ((MainTabActivity) this.target).sendMessageToHandlers(40986, msg.arg1, msg.arg2);
                                                        return;
                                                    }
                                                    return;
                                                // The codes from 40987 to 40992 forward
                                                // unconditionally; only the position of the log call
                                                // differs between them.
                                                case 40987:
                                                    ((MainTabActivity) this.target).sendMessageToHandlers(40987, msg.arg1, msg.arg2);
                                                    Logger.info("Friday_MainTabActivity", "CB_WORKOUT_CHANGE");
                                                    return;
                                                case 40988:
                                                    ((MainTabActivity) this.target).sendMessageToHandlers(40988, msg.arg1, msg.arg2);
                                                    Logger.info("Friday_MainTabActivity", "CB_MUTE_EARBUD_STATE");
                                                    return;
                                                case 40989:
                                                    ((MainTabActivity) this.target).sendMessageToHandlers(40989, msg.arg1, msg.arg2);
                                                    Logger.info("Friday_MainTabActivity", "CB_STOP_FIND_MY_GEAR");
                                                    return;
                                                case 40990:
                                                    Logger.info("Friday_MainTabActivity", "CB_CALL_STATE");
                                                    ((MainTabActivity) this.target).sendMessageToHandlers(40990, msg.arg1, msg.arg2);
                                                    return;
                                                case 40991:
                                                    Logger.info("Friday_MainTabActivity", "CB_LOCK_TOUCHPAD_STATUS");
                                                    ((MainTabActivity) this.target).sendMessageToHandlers(40991, msg.arg1, msg.arg2);
                                                    return;
                                                case 40992:
                                                    Logger.info("Friday_MainTabActivity", "CB_UPDATE_AMBIENT");
                                                    ((MainTabActivity) this.target).sendMessageToHandlers(40992, msg.arg1, msg.arg2);
                                                    return;
                                                case 40993:
                                                    if (!activity2.isDestroyed()) {
                                                        Logger.info("Friday_MainTabActivity", "MainService.CB_AMBIENT_WEARING_DETECTION");
                                                        ((MainTabActivity) this.target).sendMessageToHandlers(40993, msg.arg1, msg.arg2);
                                                        return;
                                                    }
                                                    return;
                                                default:
                                                    return;
                                            }
                                    }
                            }
                    }
                } catch (Exception e2) {
                    // Any exception from a callback path is printed and swallowed, so it does not
                    // propagate out of handleMessage.
                    e2.printStackTrace();
                }
            }
        } else if (mode2 != 2) {
            // A null target skips every message; a non-null one must be a TaskHolder whose target
            // is the MainService.
            TaskHolder service = (TaskHolder) this.target;
            if (service != null) {
                DebugLog.logWithInt(new StringBuilder("handleMessage()1 : "), msg.what, "Friday_MainService");
                // Only code 4100 is handled, and its obj must be a byte[].
                if (msg.what == 4100) {
                    byte[] data = (byte[]) msg.obj;
                    // 4102 (raw data received) goes to the service's main-thread handler, which ignores it.
                    ((MainService) service.target).mainHandler.obtainMessage(4102, data).sendToTarget();
                    // The bytes are queued while holding the queue's own lock, so no other block
                    // locking on it can interleave with them. A 3-byte array adds three Byte
                    // entries in order, and processSppRxBuffer runs only after the lock is
                    // released.
                    synchronized (((MainService) service.target).receiveQueue) {
                        for (byte offer : data) {
                            ((MainService) service.target).receiveQueue.offer(Byte.valueOf(offer));
                        }
                    }
                    ((MainService) service.target).processSppRxBuffer();
                }
            }
        } else {
            // target must hold a WeakReference; once the activity is collected, messages are
            // dropped.
            SecondFragmentActivity activity3 = (SecondFragmentActivity) ((WeakReference) this.target).get();
            if (activity3 != null) {
                int i = msg.what;
                // 7100 finishes the activity unless payload names FOTASettingsActivity or
                // SettingsAboutGearActivity; with payload null no name matches, so the activity
                // finishes.
                if (i == 7100) {
                    Logger.info("Friday_SecondFragmentActivity(Activity)", "MESSAGE_APP_CLEAN_SECOND_DEPTH");
                    if (!FOTASettingsActivity.class.getName().equals((String) this.payload) && !SettingsAboutGearActivity.class.getName().equals((String) this.payload)) {
                        activity3.finish();
                    }
                } else if (i == 40986) {
                    Log.i("Friday_SecondFragmentActivity(Activity)", "CB_CHANGE_COUPLED_STATUS::" + Util.getTWSStatusPrefs(SecondFragmentActivity.instance));
                }
            }
        }
    }
}
