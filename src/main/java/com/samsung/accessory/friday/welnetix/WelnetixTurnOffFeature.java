/*
 * Turns off one earbud feature named by the "galaxyBudsFeatureName" param and replies with a JSON
 * string. For "AmbientSound" and "Equalizer" the stored enable pref is checked first, so a feature
 * already off gives failure with "already_off" and no device call. Otherwise the remote service is
 * updated before the pref is cleared, and the equalizer path also broadcasts an update. Any other
 * name gives failure with "not_supported" and lists the two accepted names.
 */
package com.samsung.accessory.friday.welnetix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import seccompat.android.util.Log;

public class WelnetixTurnOffFeature {
    public static final String TAG = "Friday_WelnetixTurnOffFeature";

    public void executeAction(Context mContext, Bundle action, ResponseCallback callback) {

        IBTRemoteService service = ApplicationClass.getRemoteService();
        JsonObject returnObject = new JsonObject();

        String galaxyBudsFeatureName = null;
        // Every value list must be non-empty, because the loop logs element 0 of each entry.
        HashMap paramsMap = (HashMap) action.getSerializable("params");

        if (paramsMap != null) {
            for (String key : (Set<String>) paramsMap.keySet()) {
                Log.d(TAG, "key : " + key.toString() + " value : " + ((List<String>) paramsMap.get(key)).get(0));
                List<String> values = (List<String>) paramsMap.get(key);
                if (key.equals("galaxyBudsFeatureName")) {
                    galaxyBudsFeatureName = values.get(0);
                }
            }
        } else {
            Log.e(TAG, "paramsMap == null");
        }

        // This reply, sent when the map or the key is missing, skips the debug log.
        if (galaxyBudsFeatureName == null) {
            returnObject.addProperty("result", "failure");
            returnObject.addProperty("more_info", "no_feature");
            callback.onComplete(returnObject.toString());

            return;
        }

        // The try wraps the whole switch, so a RemoteException from either remote call lands in
        // one handler that reports failure with the feature name.
        try {
            switch (galaxyBudsFeatureName) {
                case "AmbientSound":
                    if (!Util.getAmbientSoundEnablePrefs(mContext)) {
                        returnObject.addProperty("result", "failure");
                        returnObject.addProperty("galaxyBudsFeatureName", galaxyBudsFeatureName);
                        returnObject.addProperty("more_info", "already_off");

                        break;
                    } else {
                        // With no remote service nothing is changed, and the reply is "failure".
                        if (service != null) {
                            service.setEnabled(false);
                            Util.setAmbientSoundEnablePrefs(mContext, false);
                            returnObject.addProperty("result", "success");
                            returnObject.addProperty("galaxyBudsFeatureName", galaxyBudsFeatureName);
                        } else {
                            returnObject.addProperty("result", "failure");
                            returnObject.addProperty("galaxyBudsFeatureName", galaxyBudsFeatureName);
                        }
                    }

                    break;

                case "Equalizer":
                    if (!Util.getEqualizerEnablePrefs(mContext)) {
                        returnObject.addProperty("result", "failure");
                        returnObject.addProperty("galaxyBudsFeatureName", galaxyBudsFeatureName);
                        returnObject.addProperty("more_info", "already_off");

                        break;
                    } else {
                        if (service != null) {
                            // Passes the stored equalizer type together with false. The pref is
                            // cleared only if this call returns.
                            service.setConnectionOption(Util.getEqualizerTypePrefs(mContext), false);
                            Util.setEqualizerEnablePrefs(mContext, false);
                            returnObject.addProperty("result", "success");
                            returnObject.addProperty("galaxyBudsFeatureName", galaxyBudsFeatureName);
                            // The broadcast is sent only after the pref changes, so anything
                            // reading prefs on receipt sees the equalizer as off.
                            Intent intent = new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_EQUALIZER_UPDATED");
                            Util.sendPermissionBroadcast(mContext, intent);
                        } else {
                            returnObject.addProperty("result", "failure");
                            returnObject.addProperty("galaxyBudsFeatureName", galaxyBudsFeatureName);
                        }
                    }

                    break;

                // Names are matched case-sensitively, so any other spelling lands here and gets
                // the list of accepted names.
                default:
                    returnObject.addProperty("result", "failure");
                    returnObject.addProperty("more_info", "not_supported");
                    JsonArray availableFeature = new JsonArray();
                    availableFeature.add("AmbientSound");
                    availableFeature.add("Equalizer");
                    returnObject.add("available_feature", availableFeature);

                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            returnObject.addProperty("result", "failure");
            returnObject.addProperty("galaxyBudsFeatureName", galaxyBudsFeatureName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, returnObject.toString());
        callback.onComplete(returnObject.toString());
    }
}
