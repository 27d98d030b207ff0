/*
 * One Handler class whose behaviour depends on the kind given to its constructor: kind 0 logs a
 * received byte array through AnalyticsLogger.logPacket, kind 1 cancels notification 57344 through
 * the FOTA notification manager, and any other kind reads a plugin list result. For that last kind
 * only message what 2001 is handled: its "result" string is parsed as a JSON array of plugin
 * entries, and an earbud entry for the manager app's own package sets the app-update flag.
 */
package app.remote2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.friday.util2.FridayUtils;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import fota.FotaNotificationManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResultHandler extends Handler {
    public final int kind;

    public ResultHandler(int i) {
        this.kind = i;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                byte[] bArr = (byte[]) message.obj;
                // message.obj must be a non-null byte[]; false is passed on unchanged as the
                // logger's flag.
                AnalyticsLogger.logPacket(bArr.length, false, bArr);
                return;
            case 1:
                Logger.log("Friday_FOTANotificationManager", "call Notification_Id.UPDATE_CHECKING [FAIL]");
                FotaNotificationManager.notificationManager.cancel(57344);
                return;
            default:
                String string = message.getData().getString("result");
                if (message.what == 2001) {
                    Logger.log("Friday_UhmInformation", "Received MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO_RESULT message from service ");
                    try {
                        JSONArray jSONArray = new JSONArray(string);
                        // Every field is read with a throwing getter, so one entry missing any key
                        // or holding a wrong type ends the loop in the catch below and later
                        // entries are not checked.
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            String string2 = jSONObject.getString("deviceId");
                            String string3 = jSONObject.getString("packageName");
                            String string4 = jSONObject.getString("pluginType");
                            String string5 = jSONObject.getString("isEnabled");
                            int i2 = jSONObject.getInt("isConnected");
                            boolean z = jSONObject.getBoolean("updateAvailable");
                            Log.i("Friday_UhmInformation", "deviceId: " + FridayUtils.maskBtAddress(string2) + ", packageName : " + string3 + ", isEnabled : " + string5 + ", isConnected :" + i2 + ", updateAvailable : " + z);
                            // compareTo returning 0 means an exact, case-sensitive match on the
                            // plugin type, while the package name is compared ignoring case.
                            if (string4.compareTo("earbud") == 0) {
                                if (string3 != null ? string3.equalsIgnoreCase("com.samsung.accessory.fridaymgr") : false) {
                                    // The flag takes the entry's value, so a later matching entry
                                    // with false would clear an earlier true.
                                    Util.setAppUpdateIsAvailable(z);
                                }
                            }
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
        }
    }
}
