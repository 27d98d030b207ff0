/*
 * Reads and writes string values in the shared preferences file named by MODE_MANAGER, opening it
 * in multi-process mode on every call. Any Throwable is logged and swallowed, so a failed write is
 * dropped and a failed read returns the caller's default.
 */
package com.samsung.accessory.hearablemgr.common.preference;

import android.content.Context;

import com.samsung.accessory.hearablemgr.Application;

import seccompat.android.util.Log;

public class Preferences {

    private static final String TAG = Application.TAG_ + "Preferences";

    public static final String MODE_MANAGER = "manager";

    public static void putString(String key, String value) {
        try {
            // apply() persists asynchronously, so this returns before the value reaches disk,
            // though later reads in this process see the new value at once.
            Application.getContext()
                .getSharedPreferences(Preferences.MODE_MANAGER, Context.MODE_MULTI_PROCESS)
                .edit()
                .putString(key, value)
                .apply();
        } catch (Throwable th) {
            Log.e(TAG, "putString() : Exception : "+ th);
        }
    }

    public static String getString(String key, String defValue) {
        try {
            return Application.getContext()
                .getSharedPreferences(Preferences.MODE_MANAGER, Context.MODE_MULTI_PROCESS)
                .getString(key, defValue);
        } catch (Throwable th) {
            Log.e(TAG, "getString() : Exception : " + th);
            return defValue;
        }
    }
}
