/*
 * Locks the earbud touchpad on request and reports the outcome to the callback as a JSON string. A
 * stored touchpad pref of true counts as locked and gives failure with "already_locked". Otherwise
 * the remote service is told to lock, and the pref is then set to true. Every path reaches a
 * single callback, with "failure" filled in when no result was set.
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

public class WelnetixLockTouchpad {
    public static final String TAG = "Friday_WelnetixLockTouchpad";

    public void executeAction(Context mContext, ResponseCallback callback) {

        // This may be null, in which case nothing is changed and the fallback below reports
        // failure.
        IBTRemoteService service = ApplicationClass.getRemoteService();
        JsonObject returnObject = new JsonObject();

        if (Util.getTouchpadEnablePrefs(mContext)) {
            returnObject.addProperty("result", "failure");
            returnObject.addProperty("more_info", "already_locked");

        } else {
            if (service != null) {
                try {
                    // The earbuds are updated first and prefs only after the call returns. A
                    // RemoteException therefore leaves the prefs unset and reports "failure".
                    service.setLockTouchpad(true);
                    Util.setTouchpadEnablePrefs(mContext, true);
                    returnObject.addProperty("result", "success");
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Catches the null-service path and both exception paths, since each of them leaves result
        // unset.
        if (!returnObject.has("result")) {
            returnObject.addProperty("result", "failure");
        }
        Log.d(TAG, returnObject.toString());
        callback.onComplete(returnObject.toString());

    }

}
