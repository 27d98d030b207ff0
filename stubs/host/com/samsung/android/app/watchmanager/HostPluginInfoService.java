// Stand-in for the wearable-manager host app ("watchmanager"/UHM): its PLUGIN_INFO Messenger service that tells plug-ins whether an app update is available.
package com.samsung.android.app.watchmanager;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Bound with action com.samsung.uhm.action.PLUGIN_INFO_SERVICE. A message what=1001 with replyTo
 * gets the answer what=2001 whose Bundle "result" is a JSON array with one object per registered
 * device: deviceId, packageName, pluginType ("earbud"), isEnabled, isConnected, updateAvailable —
 * taken from the registry rows and from {@link #updateAvailablePackages}.
 */
public class HostPluginInfoService extends Service {
    public static final String ACTION = "com.samsung.uhm.action.PLUGIN_INFO_SERVICE";
    public static final int MSG_GET_PLUGIN_LIST_INFO = 1001;
    public static final int MSG_GET_PLUGIN_LIST_INFO_RESULT = 2001;
    /** Plug-in packages for which the host reports a newer version in its store. */
    public static final Set<String> updateAvailablePackages = new HashSet<>();

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_GET_PLUGIN_LIST_INFO || msg.replyTo == null) {
                super.handleMessage(msg);
                return;
            }
            Message reply = Message.obtain(null, MSG_GET_PLUGIN_LIST_INFO_RESULT);
            Bundle data = new Bundle();
            data.putString("result", buildPluginList().toString());
            reply.setData(data);
            try {
                msg.replyTo.send(reply);
            } catch (RemoteException e) {
                Log.w("HostPluginInfoService", "reply failed: " + e);
            }
        }
    });

    JSONArray buildPluginList() {
        JSONArray list = new JSONArray();
        Cursor cursor = getContentResolver().query(BaseContentProvider.DEVICE_CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
                JSONObject item = new JSONObject();
                item.put("deviceId", cursor.getString(cursor.getColumnIndexOrThrow("bt_id")));
                item.put("packageName", packageName);
                item.put("pluginType", "earbud");
                item.put("isEnabled", "true");
                item.put("isConnected", cursor.getInt(cursor.getColumnIndexOrThrow("connected")));
                item.put("updateAvailable", updateAvailablePackages.contains(packageName));
                list.put(item);
            }
        } catch (JSONException e) {
            Log.w("HostPluginInfoService", "buildPluginList: " + e);
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
