/*
 * Reports setup as done when the flag from Util.getFirstPerf, keyed by the value of
 * Util.getBTAddressPerf, is false.
 */
package com.samsung.accessory.hearablemgr.common.util;

import android.content.Context;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.hearablemgr.Application;

import seccompat.android.util.Log;

public class SetupWizardUtil {

    private static final String TAG = "Friday_" + SetupWizardUtil.class.getSimpleName();

    /**
     * Any exception, including one from reading the application context, is logged and reported as
     * not done.
     */
    public static boolean isDone() {
        try {
            final Context context = Application.getContext();
            return !Util.getFirstPerf(context, Util.getBTAddressPerf(context));
        } catch (Throwable t) {
            Log.e(TAG, "isDone() : Exception : " + t);
        }
        return false;
    }
}
