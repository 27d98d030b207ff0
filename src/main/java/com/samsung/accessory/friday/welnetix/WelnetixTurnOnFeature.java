/*
 * Turns on one earbud feature named by the "galaxyBudsFeatureName" param and replies with a JSON
 * string. Both features check their stored enable pref first and reply "already_on" without a
 * device call if it is set. Otherwise the remote service is told first and the pref is set after.
 * Ambient sound first passes a version-dependent wearing check, which can return early with
 * "not_wearing". Unknown names get "not_supported" with the list of accepted names. The handlers
 * around the switch turn any thrown exception into failure.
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

public class WelnetixTurnOnFeature {
    public static final String TAG = "Friday_WelnetixTurnOnFeature";

    public void executeAction(Context mContext, Bundle action, ResponseCallback callback) {

        IBTRemoteService service = ApplicationClass.getRemoteService();
        JsonObject returnObject = new JsonObject();

        String galaxyBudsFeatureName = null;
        // Only element 0 of each value list is read, and the log reads it for every key, so no
        // list may be empty.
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

        // A missing map or key is answered here, without the debug log of the later paths.
        if (galaxyBudsFeatureName == null) {
            returnObject.addProperty("result", "failure");
            returnObject.addProperty("more_info", "no_feature");
            callback.onComplete(returnObject.toString());

            return;
        }

        try {
            switch (galaxyBudsFeatureName) {
                case "AmbientSound":
                    // A value of 2 or more from getVersionOfMR skips the wearing check. Firmware
                    // newer than the given string checks the wearing state stored in prefs. Older
                    // firmware asks the remote service.
                    if (Util.getVersionOfMR(mContext) >= 2) {
                        Log.d(TAG, "USE AMBIENT_WEARING_DENIED_MR_VERSION");

                    } else if (Util.isHigherDeviceSWVersionThan(mContext, "R170XXU0ASC2")){
                        Log.d(TAG, "USE AMBIENT_WEARING_SW_VERSION");
                        if (!Util.getAmbientWearingDetectionPrefs(mContext).equals("both_wearing")) {
                            returnObject.addProperty("result", "failure");
                            returnObject.addProperty("more_info", "not_wearing");
                            Log.d(TAG, returnObject.toString());
                            // Replies and returns from inside the switch, so the shared callback
                            // at the end is not reached and the callback runs once.
                            callback.onComplete(returnObject.toString());
                            return;
                        }

                    } else {
                        // Only the exact string "both_wearing" passes. A RemoteException or a
                        // NullPointerException, such as from a null service, is logged, and the
                        // request goes on as if the check had passed.
                        try {
                            String status = service.getSerialNumber();
                            if (!status.equals("both_wearing")) {
                                returnObject.addProperty("result", "failure");
                                returnObject.addProperty("more_info", "not_wearing");
                                Log.d(TAG, returnObject.toString());
                                callback.onComplete(returnObject.toString());
                                return;
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    // This pref is checked after the wearing check, so a user not wearing both
                    // earbuds gets "not_wearing" even when ambient sound is already on.
                    if (Util.getAmbientSoundEnablePrefs(mContext)) {
                        returnObject.addProperty("result", "failure");
                        returnObject.addProperty("galaxyBudsFeatureName", galaxyBudsFeatureName);
                        returnObject.addProperty("more_info", "already_on");

                        break;
                    } else {
                        // With no remote service nothing is changed, and the reply is "failure".
                        if (service != null) {
                            service.setEnabled(true);
                            Util.setAmbientSoundEnablePrefs(mContext, true);
                            returnObject.addProperty("result", "success");
                            returnObject.addProperty("galaxyBudsFeatureName", galaxyBudsFeatureName);
                        } else {
                            returnObject.addProperty("result", "failure");
                            returnObject.addProperty("galaxyBudsFeatureName", galaxyBudsFeatureName);
                        }
                    }

                    break;

                case "Equalizer":
                    if (Util.getEqualizerEnablePrefs(mContext)) {
                        returnObject.addProperty("result", "failure");
                        returnObject.addProperty("galaxyBudsFeatureName", galaxyBudsFeatureName);
                        returnObject.addProperty("more_info", "already_on");

                        break;
                    } else {
                        if (service != null) {
                            // Passes the stored equalizer type with true. The pref is set only
                            // once this call returns.
                            service.setConnectionOption(Util.getEqualizerTypePrefs(mContext), true);
                            Util.setEqualizerEnablePrefs(mContext, true);
                            returnObject.addProperty("result", "success");
                            returnObject.addProperty("galaxyBudsFeatureName", galaxyBudsFeatureName);
                            // Broadcast after the pref is written, so anything reading prefs on
                            // receipt sees the equalizer as on.
                            Intent intent = new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_EQUALIZER_UPDATED");
                            Util.sendPermissionBroadcast(mContext, intent);
                        } else {
                            returnObject.addProperty("result", "failure");
                            returnObject.addProperty("galaxyBudsFeatureName", galaxyBudsFeatureName);
                        }
                    }

                    break;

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
        } catch (Exception e) {
            e.printStackTrace();
            returnObject.addProperty("result", "failure");
        }

        Log.d(TAG, returnObject.toString());
        callback.onComplete(returnObject.toString());
    }
}
