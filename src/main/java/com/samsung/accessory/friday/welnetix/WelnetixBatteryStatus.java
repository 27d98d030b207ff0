/*
 * Answers a battery query for the earbud side named in the "side" parameter with a JSON string of
 * levels read from prefs. executeAction takes the first value of the "side" key from the
 * serialized params map, then uses the remote service's coupled state and main connection device
 * to decide which stored levels it may report. When the buds are coupled, both stored levels are
 * available; otherwise only the side matching the main connection device is, and the other is
 * marked "not_connected".
 */
package com.samsung.accessory.friday.welnetix;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.JsonObject;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import seccompat.android.util.Log;

/**
 * Welnetix action that reports earbud battery levels for the side named in the "side" parameter,
 * answered as JSON.
 */
public class WelnetixBatteryStatus {

    public static final String TAG = "Friday_WelnetixBatteryStatus";

    public void executeAction(Context context, Bundle bundle, ResponseCallback callback) {

        IBTRemoteService remoteService = ApplicationClass.getRemoteService();

        JsonObject jsonObject = new JsonObject();

        // Params arrive as a serialized map from a name to a list of values, and only the first
        // value of each list is read.
        HashMap<String, List<String>> params = (HashMap<String, List<String>>) bundle.getSerializable("params");
        String keyValue = null;
        if (params != null) {
            Set<String> keys = params.keySet();
            Iterator<String> it = keys.iterator();

            // Every key's first value is logged, not only that of "side"; a key mapped to an empty
            // list throws outside the try, and no reply is sent.
            while (it.hasNext()) {
                String key = it.next();
                Log.d(TAG,"" + params.get(key).get(0));
                if(key.equals("side")) {
                    keyValue = params.get(key).get(0);
                }
            }
        } else {
            Log.e(TAG,"paramsMap == null");
        }

        Log.d(TAG,"side : " + keyValue);
        // A missing map or a missing "side" key ends the action here without calling the callback.
        if(keyValue == null) {
            return;
        }

        // Main connection device: 1 is the left earbud, 0 the right one
        try {
            // Matching is case-sensitive: only "Both", "Left" and "Right" get a success reply.
            if (keyValue.equals("Both")) {
                if(remoteService.getDeviceCoupledState()) {
                    jsonObject.addProperty("result", "success");
                    // Each success reply carries an empty "adjust" field next to the levels.
                    jsonObject.addProperty("adjust","");
                    jsonObject.addProperty("leftResult", Integer.toString(Util.getBatteryGageLeftPref(context)));
                    jsonObject.addProperty("rightResult", Integer.toString(Util.getBatteryGageRightPref(context)));
                } else {
                    jsonObject.addProperty("result", "success");
                    jsonObject.addProperty("adjust","");
                    // getMainConnectionDevice is asked once per side. For example, a result of 1
                    // gives the stored left level and "not_connected" for the right, and any value
                    // other than 0 or 1 marks both sides "not_connected".
                    jsonObject.addProperty("leftResult", (remoteService.getMainConnectionDevice() == 1) ? Integer.toString(Util.getBatteryGageLeftPref(context)) : "not_connected");
                    jsonObject.addProperty("rightResult", (remoteService.getMainConnectionDevice() == 0) ? Integer.toString(Util.getBatteryGageRightPref(context)) : "not_connected");
                }
            } else if(keyValue.equals("Left")) {
                if(remoteService.getDeviceCoupledState()) {
                    jsonObject.addProperty("result", "success");
                    jsonObject.addProperty("adjust","");
                    jsonObject.addProperty("leftResult", Integer.toString(Util.getBatteryGageLeftPref(context)));
                } else if(remoteService.getMainConnectionDevice() == 1) {
                    jsonObject.addProperty("result", "success");
                    jsonObject.addProperty("adjust","");
                    jsonObject.addProperty("leftResult", Integer.toString(Util.getBatteryGageLeftPref(context)));
                } else {
                    // The failure names the side asked for, so the reply says which bud is not
                    // connected.
                    jsonObject.addProperty("result", "failure");
                    jsonObject.addProperty("side","Left");
                    jsonObject.addProperty("more_info","not_connected");
                }
            } else if(keyValue.equals("Right")) {
                if(remoteService.getDeviceCoupledState()) {
                    jsonObject.addProperty("result", "success");
                    jsonObject.addProperty("adjust","");
                    jsonObject.addProperty("rightResult", Integer.toString(Util.getBatteryGageRightPref(context)));
                } else if(remoteService.getMainConnectionDevice() == 0) {
                    jsonObject.addProperty("result", "success");
                    jsonObject.addProperty("adjust","");
                    jsonObject.addProperty("rightResult", Integer.toString(Util.getBatteryGageRightPref(context)));
                } else {
                    jsonObject.addProperty("result", "failure");
                    jsonObject.addProperty("side","Right");
                    jsonObject.addProperty("more_info","not_connected");
                }
            } else {
                // Any other side value answers failure with "not_supported" but still fills in
                // both levels under the same coupled or main-device rule as "Both".
                jsonObject.addProperty("result", "failure");
                jsonObject.addProperty("more_info", "not_supported");
                if(remoteService.getDeviceCoupledState()) {
                    jsonObject.addProperty("leftResult", Integer.toString(Util.getBatteryGageLeftPref(context)));
                    jsonObject.addProperty("rightResult", Integer.toString(Util.getBatteryGageRightPref(context)));
                } else {
                    jsonObject.addProperty("leftResult", (remoteService.getMainConnectionDevice() == 1) ? Integer.toString(Util.getBatteryGageLeftPref(context)) : "not_connected");
                    jsonObject.addProperty("rightResult", (remoteService.getMainConnectionDevice() == 0) ? Integer.toString(Util.getBatteryGageRightPref(context)) : "not_connected");
                }
            }
        } catch (RemoteException e) {
            // Exceptions are only printed, and the reply keeps whatever was added before the
            // throw. A throw at the first coupled-state call, including one from a null service,
            // leaves the reply as an empty object.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, jsonObject.toString());
        callback.onComplete(jsonObject.toString());
    }
}
