/*
 * Switches the earbud equalizer to the preset named in the "equalizerMode" parameter and replies
 * with a JSON string. executeAction reads the parameter from the serialized params map and maps
 * the name to a numeric type. It compares that type with the one stored in prefs, then sends it to
 * the remote service, stores it with the equalizer enabled and, only on a real change, broadcasts
 * an update. A missing parameter, an unknown name or a type equal to the stored one all answer
 * "failure".
 */
package com.samsung.accessory.friday.welnetix;

import android.content.Context;
import android.content.Intent;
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
 * Welnetix action that sets the earbud equalizer to the mode named in "equalizerMode" and reports the
 * outcome.
 */
public class WelnetixChangeEqualizerMode {

    public static final String TAG = "Friday_WelnetixChangeEqualizerMode";

    public void executeAction(Context context, Bundle bundle, ResponseCallback callback) {

        IBTRemoteService remoteService = ApplicationClass.getRemoteService();

        JsonObject jsonObject = new JsonObject();

        HashMap<String, List<String>> params = (HashMap<String, List<String>>) bundle.getSerializable("params");
        String keyValue = null;
        if (params != null) {
            Set<String> keys = params.keySet();
            Iterator<String> it = keys.iterator();

            // Each key's first value is logged; a key mapped to an empty list throws here, outside
            // any try, so no reply is sent.
            while (it.hasNext()) {
                String key = it.next();
                Log.d(TAG,"key : " + key.toString() + " value : " + params.get(key).get(0));
                if(key.equals("equalizerMode")) {
                    keyValue = params.get(key).get(0);
                }
            }
        } else {
            Log.e(TAG,"paramsMap == null");
        }

        // Without the parameter the method answers failure and returns.
        if(keyValue == null) {
            jsonObject.addProperty("result", "failure");
            Log.d(TAG, jsonObject.toString());
            callback.onComplete(jsonObject.toString());
            return;
        }

        // Maps the Welnetix mode name to the device equalizer type, -1 if unknown
        int barge_mode = -1;
        // For example, "Clear" gives 3 and "BassBoost" gives 0; names are case-sensitive, so
        // "clear" falls to -1.
        switch (keyValue) {
            case "Soft" :
                barge_mode = 1;
                break;
            case "Dynamic" :
                barge_mode = 2;
                break;
            case "Clear" :
                barge_mode = 3;
                break;
            case "BassBoost" :
                barge_mode = 0;
                break;
            case "TrebleBoost" :
                barge_mode = 4;
                break;
            default :
                barge_mode = -1;
                break;
        }

        // When the stored type already equals the request, the type is still sent to the device
        // and saved with the equalizer enabled, but the reply is failure with "already_set" and no
        // broadcast goes out; for example, stored 3 with "Clear".
        if(Util.getEqualizerTypePrefs(context) == barge_mode) {
            try {
                remoteService.setDeviceEQ(true, barge_mode);
                Util.setEqualizerTypePrefs(context, barge_mode);
                Util.setEqualizerEnablePrefs(context, true);
                jsonObject.addProperty("result", "failure");
                jsonObject.addProperty("more_info","already_set");
            } catch (RemoteException e) {
                e.printStackTrace();
                jsonObject.addProperty("result", "failure");
            } catch (Exception e) {
                e.printStackTrace();
                jsonObject.addProperty("result", "failure");
            }

        } else {
            // An unknown name reaches here only when the stored type is not -1, and then nothing
            // is sent to the device or saved.
            if (barge_mode == -1) {
                jsonObject.addProperty("result", "failure");
                jsonObject.addProperty("more_info", "not_supported");
            } else {
                try {
                    // Device first, then prefs: a throwing remote call leaves the stored type and
                    // enable flag unchanged and answers failure.
                    remoteService.setDeviceEQ(true, barge_mode);
                    Util.setEqualizerTypePrefs(context, barge_mode);
                    Util.setEqualizerEnablePrefs(context, true);
                    jsonObject.addProperty("result", "success");
                    // The success reply echoes the requested name, for example "Dynamic" for type
                    // 2, and only this path broadcasts the update.
                    jsonObject.addProperty("equalizerMode", keyValue);
                    Intent intent = new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_EQUALIZER_UPDATED");
                    Util.sendPermissionBroadcast(context, intent);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    jsonObject.addProperty("result", "failure");
                } catch (Exception e) {
                    e.printStackTrace();
                    jsonObject.addProperty("result", "failure");
                }
            }
        }

        Log.d(TAG, jsonObject.toString());
        callback.onComplete(jsonObject.toString());
    }
}
