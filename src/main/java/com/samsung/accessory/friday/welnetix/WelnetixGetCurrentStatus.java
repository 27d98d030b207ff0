/*
 * Answers an assistant status query about one earbud feature with a JSON string passed to the
 * callback. The feature name comes from the first value under the "featrueType" key of the
 * action's "params" map. A missing map or key yields failure with "no_feature". "AmbientSound" and
 * "Equalizer" report success plus a boolResult read from stored prefs, with no call to the
 * earbuds. Any other name yields failure with "not_define_feature".
 */
package com.samsung.accessory.friday.welnetix;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import seccompat.android.util.Log;

public class WelnetixGetCurrentStatus {
    public static final String TAG = "Friday_WelnetixGetCurrentStatus";

    public void executeAction(Context mContext, Bundle action, ResponseCallback callback) {

        JsonObject returnObject = new JsonObject();
        String galaxyBudsFeatureName = null;

        // Each value is a list whose first element is the one used. The log line reads element 0
        // of every entry, not just the matching one, so every list must be non-empty.
        HashMap paramsMap = (HashMap) action.getSerializable("params");
        if (paramsMap != null) {
            for (String key : (Set<String>) paramsMap.keySet()) {
                Log.d(TAG, "key : " + key.toString() + " value : " + ((List<String>) paramsMap.get(key)).get(0));
                List<String> values = (List<String>) paramsMap.get(key);

                if (key.equals("featrueType")) {
                    galaxyBudsFeatureName = values.get(0);
                }
            }
        } else {
            Log.e(TAG, "paramsMap == null");
        }

        // This early reply goes out without the debug log that the later path writes.
        if (galaxyBudsFeatureName == null) {
            returnObject.addProperty("result", "failure");
            returnObject.addProperty("more_info", "no_feature");
            callback.onComplete(returnObject.toString());

            return;
        }

        // Names are matched case-sensitively, so "equalizer" falls to the default branch.
        switch (galaxyBudsFeatureName) {
            case "AmbientSound":
                returnObject.addProperty("result", "success");
                returnObject.addProperty("boolResult", Util.getAmbientSoundEnablePrefs(mContext));
                break;

            case "Equalizer":
                returnObject.addProperty("result", "success");
                returnObject.addProperty("boolResult", Util.getEqualizerEnablePrefs(mContext));
                break;

            default:
                returnObject.addProperty("result", "failure");
                returnObject.addProperty("more_info", "not_define_feature");
                break;
        }

        Log.d(TAG, returnObject.toString());
        callback.onComplete(returnObject.toString());
    }
}
