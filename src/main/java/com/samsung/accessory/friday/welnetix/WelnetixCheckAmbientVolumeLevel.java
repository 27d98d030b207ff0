/*
 * Reports the current ambient sound level as a JSON string after a wearing check chosen by MR
 * version and device software version. If the check passes and ambient sound is enabled in prefs,
 * the stored level is returned counted from one. Otherwise the reply is failure with "not_wearing"
 * or "already_off". Unlike the volume actions, it takes no Bundle.
 */
package com.samsung.accessory.friday.welnetix;

import android.content.Context;
import android.os.RemoteException;

import com.google.gson.JsonObject;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;

import seccompat.android.util.Log;

/**
 * Welnetix query that reports the current ambient sound level after the same wearing check the volume
 * actions use.
 */
public class WelnetixCheckAmbientVolumeLevel {

    public static final String TAG = "Friday_WelnetixCheckAmbientVolumeLevel";

    public void executeAction(Context context, ResponseCallback callback) {

        IBTRemoteService remoteService = ApplicationClass.getRemoteService();
        JsonObject jsonObject = new JsonObject();

        // Wearing check: skipped from MR version 2, from prefs on newer firmware, otherwise from the device
        if(Util.getVersionOfMR(context) >= 2) {
            Log.d(TAG, "USE AMBIENT_WEARING_DENIED_MR_VERSION");
        } else if (Util.isHigherDeviceSWVersionThan(context, "R170XXU0ASC2")) {
            if(!Util.getAmbientWearingDetectionPrefs(context).equals("both_wearing")) {
                Log.d(TAG, "USE AMBIENT_WEARING_SW_VERSION");
                jsonObject.addProperty("result", "failure");
                jsonObject.addProperty("more_info","not_wearing");
                Log.d(TAG, jsonObject.toString());
                callback.onComplete(jsonObject.toString());
                return;
            }
        } else {
            // A throwing or null remote service, or a null status, is only printed, and the check
            // then counts as passed.
            try {
                String wearingState = remoteService.getWearingDetectStatus();
                if (!wearingState.equals("both_wearing")) {
                    jsonObject.addProperty("result", "failure");
                    jsonObject.addProperty("more_info","not_wearing");
                    Log.d(TAG, jsonObject.toString());
                    callback.onComplete(jsonObject.toString());
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }

        // This part has no try, so an exception from the prefs helpers would propagate and skip
        // the reply.
        if(Util.getAmbientSoundEnablePrefs(context)) {
            jsonObject.addProperty("result", "success");
            // Prefs hold the level counted from zero, which the volume actions keep between 0 and
            // 4, so it is reported counted from one: stored 0 answers "1" and stored 4 answers
            // "5".
            int level = Util.getAmbientSoundVolumePrefs(context) + 1;
            jsonObject.addProperty("ambientLevel", Integer.toString(level));
        } else {
            // A disabled ambient mode answers failure without reading the stored level.
            jsonObject.addProperty("result", "failure");
            jsonObject.addProperty("more_info","already_off");
        }

        Log.d(TAG, jsonObject.toString());
        callback.onComplete(jsonObject.toString());
    }
}
