package com.samsung.accessory.hearablemgr.common.uhm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import app.friday.util2.FridayUtils;

import seccompat.android.util.Log;

/** Helpers for the host wearable-manager app (UHM) that this plug-in runs under. */
public final class UhmFwUtil {
    private static final String TAG = "Friday_UhmFwUtil";

    private UhmFwUtil() {
    }

    /** Package of the host manager app. */
    public static String getManagerPackage() {
        return FridayUtils.getUhmPackageName2();
    }

    /** Device family from its fixed (model) name: 1 Fit, 2 IconX/Buds/Circle, 0 any other, -1 empty. */
    public static int getType(String fixedName) {
        if (TextUtils.isEmpty(fixedName)) {
            return -1;
        }
        if (fixedName.contains("Fit")) {
            return 1;
        }
        if (fixedName.contains("IconX") || fixedName.contains("Buds") || fixedName.contains("Circle")) {
            return 2;
        }
        return 0;
    }

    /**
     * Hands over to the host's new-device screen (package-only intent with connstatus and
     * isFromPlugin) and closes this app's task once it started; stays when no host activity exists.
     */
    public static void startNewDeviceActivity(Activity activity, boolean connected) {
        Log.i(TAG, "startNewDeviceActivity() : " + connected);
        Intent intent = new Intent();
        intent.setPackage(getManagerPackage());
        intent.putExtra("connstatus", connected);
        intent.putExtra("isFromPlugin", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            activity.finishAffinity();
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "can not find activity, intent[" + intent + "]");
        }
    }
}
