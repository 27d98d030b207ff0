/*
 * Asks an external plugin info service, found through an implicit action, for its plugin list and
 * records whether this manager app has an update available. bindUhmInterfaceService resolves the
 * action to a service and binds to it. When the connection comes up, the connection callback
 * stores a Messenger and at once sends a request whose replyTo is the static client Messenger.
 * CallbackHandler parses the JSON array reply and, for the earbud entry of this package, passes
 * its updateAvailable flag to a utility setter. All state is static, so one binding is shared by
 * the whole process.
 */
package com.samsung.accessory.hearablemgr.common.uhm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import seccompat.android.util.Log;

public class UhmInformation {
    private static final String TAG = Application.TAG_ + "UhmInformation";
    /**
     * Call this action to get up to date PluginInfo data...
     */
    public static final String ACTION_PLUGIN_INFO_SERVICE = "com.samsung.uhm.action.PLUGIN_INFO_SERVICE";
    public static final String ACTION_UPDATE_EXIST = "com.samsung.uhm.action.UPDATE_AVAILABLE";
    public static final String EXTRA_GEARMANAGER_UPDATE_AVAILABLE = "updateAvailableForApps";

    public static final int MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO = 1001;
    public static final int MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO_RESULT = 2001;
    public static boolean isUpdateAvailable = false;

    /**
     * Built during class initialisation with a Handler on the initialising thread's Looper, so
     * replies are handled on that thread, and the class must first be used from a thread that has
     * a Looper.
     */
    private static Messenger mClientCallback = new Messenger(new CallbackHandler());
    private static Messenger mServiceCallback;
    /**
     * Takes bindService's result and is set again on connection; it guards unbind so that
     * unbindService is called only after a successful bind.
     */
    private static boolean mBound = false;

    public static ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            mServiceCallback = new Messenger(service);
            mBound = true;
            // The request is sent from here because the service Messenger exists only once the
            // connection is up.
            sendMessageToUhm();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
            mServiceCallback = null;
            mBound = false;
        }
    };

    /**
     * Binds to the UHM plugin info service resolved from ACTION_PLUGIN_INFO_SERVICE.
     */
    public static void bindUhmInterfaceService(Context context) {
        Intent implicitIntent = new Intent(ACTION_PLUGIN_INFO_SERVICE);
        Intent explicitIntent = convertImplicitToExplicitIntent(context, implicitIntent);
        if (explicitIntent == null) {
            Log.d(TAG, "plugin info service not found");
            return;
        }
        // bindService returns true as soon as binding is under way, before onServiceConnected has
        // run.
        mBound = Application.getContext().bindService(explicitIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public static void unBindUhmInterfaceService() {
        if (mBound) {
            Application.getContext().unbindService(mConnection);
            mBound = false;
        }
    }

    public static void sendMessageToUhm() {
        // Without a connection the request is silently skipped.
        if (mServiceCallback != null) {
            Message message = Message.obtain(null, MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO);
            // replyTo tells the service where to send the RESULT message that CallbackHandler
            // handles.
            message.replyTo = mClientCallback;
            try {
                mServiceCallback.send(message);
                Log.d(TAG, "Send MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO message to Service");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static class CallbackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            String deviceId;
            String packageName;
            String pluginType;
            String isEnabled;
            int isConnected;
            // Read before the what check; messages with any other what are ignored.
            String result = msg.getData().getString("result");
            if (msg.what == MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO_RESULT) {
                Log.d(TAG, "Received MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO_RESULT message from service ");
                try {
                    // A malformed result raises JSONException, which is caught and printed,
                    // leaving the flag unchanged; a missing key in any entry also ends the loop at
                    // that entry, after earlier entries have been handled.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        deviceId = jsonObject.getString("deviceId");
                        packageName = jsonObject.getString("packageName");
                        pluginType = jsonObject.getString("pluginType");
                        isEnabled = jsonObject.getString("isEnabled");
                        isConnected = jsonObject.getInt("isConnected");
                        boolean updateAvailable = jsonObject.getBoolean("updateAvailable");
                        Log.i(TAG, "deviceId: " + com.samsung.accessory.friday.utils.Util.changeAddress(deviceId) + ", packageName : " + packageName
                                + ", isEnabled : " + isEnabled + ", isConnected :" + isConnected + ", updateAvailable : " + updateAvailable);
                        // Only an entry whose pluginType is exactly earbud and whose package
                        // matches this app, ignoring case, updates the flag; if several entries
                        // match, the last one wins.
                        if (pluginType.compareTo("earbud") == 0 && Util.equalsIgnoreCase(packageName, "com.samsung.accessory.fridaymgr")) {
                            com.samsung.accessory.friday.utils.Util.setAppUpdateIsAvailable(updateAvailable);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Intent convertImplicitToExplicitIntent(Context context, Intent implicitIntent) {

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentServices(implicitIntent, 0);

        // No matching service yields null, which bindUhmInterfaceService reports as not found.
        if (resolveInfoList == null || resolveInfoList.size() == 0) {
            return null;
        }

        // When several services match, only the first resolved one is used.
        ResolveInfo serviceInfo = resolveInfoList.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // Copies the original intent, keeping its action and extras, and then pins the copy to
        // that component.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);

        return explicitIntent;
    }
}
