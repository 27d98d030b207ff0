/*
 * Reports which equalizer preset is active, read from stored prefs, as a JSON string to the
 * callback. When the equalizer pref is off, it replies failure with "already_off".
 */
package com.samsung.accessory.friday.welnetix;

import android.content.Context;

import com.google.gson.JsonObject;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;

import seccompat.android.util.Log;

public class WelnetixShowEQStatus {
    public static final String TAG = "Friday_WelnetixShowEQStatus";
    /**
     * Indexed directly by the stored equalizer type, so that value must lie in 0 to 4. For
     * example, 2 gives "Dynamic".
     */
    String[] preset = {"BassBoost", "Soft", "Dynamic", "Clear", "TrebleBoost"};

    public void executeAction(Context mContext, ResponseCallback callback) {
        JsonObject returnObject = new JsonObject();

        if (Util.getEqualizerEnablePrefs(mContext)) {
            returnObject.addProperty("result", "success");
            returnObject.addProperty("equalizerMode", preset[Util.getEqualizerTypePrefs(mContext)]);
        } else {
            returnObject.addProperty("result", "failure");
            returnObject.addProperty("more_info", "already_off");
        }

        Log.d(TAG, returnObject.toString());
        callback.onComplete(returnObject.toString());
    }
}
