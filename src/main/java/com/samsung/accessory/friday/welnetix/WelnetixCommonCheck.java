package com.samsung.accessory.friday.welnetix;

import android.content.Context;

import com.google.gson.JsonObject;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;

import seccompat.android.util.Log;

/**
 * Welnetix check that always answers success and reads no device state or prefs.
 */
public class WelnetixCommonCheck {

    public static final String TAG = "Friday_WelnetixCommonCheck";

    public void executeAction(Context context, ResponseCallback callback) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("result", "success");

        Log.d(TAG, jsonObject.toString());
        callback.onComplete(jsonObject.toString());
    }
}
