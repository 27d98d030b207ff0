/*
 * Raises the stored ambient sound level by one step, up to 4, and replies with a JSON string
 * through the ResponseCallback. executeAction checks the wearing state first, then, if ambient
 * sound is enabled in prefs, sends the raised level to the remote service, stores it and
 * broadcasts an update. Each refusal returns right after its own onComplete call; otherwise the
 * reply is sent once at the end.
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

import seccompat.android.util.Log;

/**
 * Welnetix action that raises the ambient sound volume by one step and sends a JSON result back
 * through the callback.
 */
public class WelnetixAmbientModeVolumeUp {

    public static final String TAG = "Friday_WelnetixAmbientModeVolumeUp";

    /**
     * The bundle is unused. Refusals come in order: not wearing ("not_wearing"), ambient sound
     * disabled ("already_off"), then level already at the top ("already_max").
     */
    public void executeAction(Context context, Bundle bundle, ResponseCallback callback) {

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
            // A RemoteException, or a null service or null status, is only printed, so the check
            // counts as passed and the volume step still runs.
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

        // If any call below throws, the response says "failure".
        try {
            if(Util.getAmbientSoundEnablePrefs(context)) {
                int level = Util.getAmbientSoundVolumePrefs(context);
                // 4 is the highest ambient volume level
                if (level == 4) {
                    jsonObject.addProperty("result", "failure");
                    jsonObject.addProperty("more_info","already_max");
                } else {
                    // For example, a stored level of 2 becomes 3 and is sent and saved.
                    level++;
                    // The clamp only acts on an out-of-range stored value: 5 becomes 6 here and is
                    // cut back to 4.
                    if (level > 4) {
                        level = 4;
                    }

                    // The remote call comes before the prefs write, so a throwing call leaves the
                    // stored level as it was and the reply is failure.
                    remoteService.setAmbientVolume(level);
                    Util.setAmbientSoundVolumePrefs(context, level);
                    jsonObject.addProperty("result", "success");
                    Intent intent = new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_VOLUME_UPDATED");
                    // Receivers get the broadcast only after the new level is in prefs.
                    Util.sendPermissionBroadcast(context, intent);

                }
            } else {
                jsonObject.addProperty("result", "failure");
                jsonObject.addProperty("more_info","already_off");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // Catch-block failures add no "more_info"; a "success" already added is overwritten,
            // since addProperty replaces an existing key.
            jsonObject.addProperty("result", "failure");
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.addProperty("result", "failure");
        }

        Log.d(TAG, jsonObject.toString());
        callback.onComplete(jsonObject.toString());
    }
}
