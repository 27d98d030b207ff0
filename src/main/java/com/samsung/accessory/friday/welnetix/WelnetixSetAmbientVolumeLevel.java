/*
 * Sets the ambient sound volume on the earbuds from a spoken level and replies with a JSON string.
 * The request passes through ordered gates: the "ambientVolumeLevel" param must be present, the
 * wearing check must pass, ambient sound must already be enabled, and the level must parse to 1–5
 * and differ from the stored level. Only then is the remote service called, the pref updated and
 * an update broadcast sent. Each failing gate returns failure with a more_info reason, and empty
 * and invalid values also report max_level 5.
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
import java.util.List;
import java.util.Set;

import seccompat.android.util.Log;

public class WelnetixSetAmbientVolumeLevel {
    public static final String TAG = "Friday_WelnetixSetAmbientVolumeLevel";

    public void executeAction(Context mContext, Bundle action, ResponseCallback callback) {

        IBTRemoteService service = ApplicationClass.getRemoteService();
        JsonObject returnObject = new JsonObject();
        // Kept as a string and parsed where it is reported, so max_level goes out as the number 5.
        String maxValue = "5";

        String ambientVolumeLevel = null;

        // Only the first element of each value list is used, and every entry's first element is
        // logged, so each list must be non-empty.
        HashMap paramsMap = (HashMap) action.getSerializable("params");
        if (paramsMap != null) {
            for (String key : (Set<String>) paramsMap.keySet()) {
                Log.d(TAG, "key : " + key.toString() + " value : " + ((List<String>) paramsMap.get(key)).get(0));
                List<String> values = (List<String>) paramsMap.get(key);

                if (key.equals("ambientVolumeLevel")) {
                    ambientVolumeLevel = values.get(0);
                }
            }
        } else {
            Log.e(TAG, "paramsMap == null");
        }

        // A missing key or a missing params map ends here, before any wearing check or device
        // call.
        if (ambientVolumeLevel == null) {
            returnObject.addProperty("result", "failure");
            returnObject.addProperty("more_info", "empty_value");
            returnObject.addProperty("max_level", Integer.parseInt(maxValue));
            Log.d(TAG, returnObject.toString());
            callback.onComplete(returnObject.toString());
            return;
        }

        // The wearing check depends on version. A value of 2 or more from getVersionOfMR skips it
        // entirely. Firmware newer than the given string uses the wearing state stored in prefs.
        // Anything older asks the remote service live. Only "both_wearing" lets the request
        // through.
        if (Util.getVersionOfMR(mContext) >= 2) {
            Log.d(TAG, "USE AMBIENT_WEARING_DENIED_MR_VERSION");

        } else if (Util.isHigherDeviceSWVersionThan(mContext, "R170XXU0ASC2")){
            if (!Util.getAmbientWearingDetectionPrefs(mContext).equals("both_wearing")) {
                Log.d(TAG, "USE AMBIENT_WEARING_SW_VERSION");
                returnObject.addProperty("result", "failure");
                returnObject.addProperty("more_info", "not_wearing");
                Log.d(TAG, returnObject.toString());
                callback.onComplete(returnObject.toString());
                return;
            }
        } else {
            // If the service or the status it returns is null, the NullPointerException is caught
            // and logged, as is a RemoteException. The request then goes on as if the wearing
            // check had passed.
            try {
                String status = service.getWearingDetectStatus();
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

        // The volume is only changed while ambient sound is on. When it is off the reply is
        // "already_off", whatever level was asked for.
        if (!Util.getAmbientSoundEnablePrefs(mContext)) {
            returnObject.addProperty("result", "failure");
            returnObject.addProperty("more_info", "already_off");
            Log.d(TAG, returnObject.toString());
            callback.onComplete(returnObject.toString());

            return;
        } else {
            // "none" is treated like a missing value and gets the same empty_value reply with
            // max_level.
            if (ambientVolumeLevel.equals("none")) {
                returnObject.addProperty("result", "failure");
                returnObject.addProperty("more_info", "empty_value");
                returnObject.addProperty("max_level", 5);

            } else {
                // Spoken levels 1 to 5 are stored as 0 to 4. For example, "3" becomes 2, while "6"
                // becomes 5 and gets "invalid_value", as does a non-numeric value.
                int ambientLevel;
                try {
                    ambientLevel = Integer.parseInt(ambientVolumeLevel) - 1;
                } catch (NumberFormatException e) {
                    ambientLevel = -1;
                }
                if (ambientLevel >= 0 && ambientLevel <= 4) {
                    int prefsLevel = Util.getAmbientSoundVolumePrefs(mContext);

                    // Ends are tested before plain equality so they get a more specific reason.
                    // With a stored level of 0, a request of "1" maps to 0 and gives
                    // "already_min". With stored 2, a request of "3" gives "already_set".
                    if (prefsLevel == 0 && ambientLevel == 0) {
                        returnObject.addProperty("result", "failure");
                        returnObject.addProperty("more_info", "already_min");
                    } else if (prefsLevel == 4 && ambientLevel == 4) {
                        returnObject.addProperty("result", "failure");
                        returnObject.addProperty("more_info", "already_max");
                    } else if (prefsLevel == ambientLevel) {
                        returnObject.addProperty("result", "failure");
                        returnObject.addProperty("more_info", "already_set");
                    } else {
                        try {
                            // The order is device, then prefs, then broadcast. A failed remote
                            // call skips the later steps and reports "failure".
                            service.setAmbientVolume(ambientLevel);
                            Util.setAmbientSoundVolumePrefs(mContext, ambientLevel);
                            returnObject.addProperty("result", "success");

                            Intent intent = new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_VOLUME_UPDATED");
                            Util.sendPermissionBroadcast(mContext, intent);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            returnObject.addProperty("result", "failure");
                        } catch (Exception e) {
                            // A throw after success was added, such as from the broadcast, keeps
                            // "success" because the device and prefs were already updated. An
                            // earlier throw, such as a null service at setAmbientVolume, leaves
                            // result unset and is turned into failure here.
                            e.printStackTrace();
                            if (!returnObject.has("result")) {
                                returnObject.addProperty("result", "failure");
                            }
                        }
                    }
                } else {
                    // Covers levels outside 1–5 and text that is not a number; max_level tells the
                    // caller the allowed top.
                    returnObject.addProperty("result", "failure");
                    returnObject.addProperty("more_info", "invalid_value");
                    returnObject.addProperty("max_level", Integer.parseInt(maxValue));
                }
            }
        }

        Log.d(TAG, returnObject.toString());
        callback.onComplete(returnObject.toString());
    }
}
