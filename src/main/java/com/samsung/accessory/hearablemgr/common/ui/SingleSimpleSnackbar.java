/*
 * Keeps at most one snackbar at a time from this helper. Each call dismisses the previous one if
 * it is still showing, then builds a new SimpleSnackbar on the activity's window decor view and
 * shows it. The overloads resolve string resources and choose the short or long length.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import seccompat.android.util.Log;

public class SingleSimpleSnackbar {

    private static final String TAG = "Friday_" + SingleSimpleSnackbar.class.getSimpleName();

    /**
     * Replaced on every show call and read only to dismiss the previous snackbar.
     */
    private static SimpleSnackbar sSnackbar;

    public static void show(final Activity activity, @StringRes final int resId) {
        show(activity, activity.getString(resId));
    }

    public static void show(final Activity activity, @NonNull final String message) {
        show(activity, message, SimpleSnackbar.LENGTH_SHORT);
    }

    public static void showLong(final Activity activity, @StringRes final int resId) {
        showLong(activity, activity.getString(resId));
    }

    public static void showLong(final Activity activity, @NonNull final String message) {
        show(activity, message, SimpleSnackbar.LENGTH_LONG);
    }

    /**
     * If make() returns null, calling show() on it throws. That failure, like any other, is
     * logged, and sSnackbar is left null.
     */
    public static void show(final Activity activity, @NonNull final String message,
                            final int lengthMode) {
        try {
            if (sSnackbar != null && sSnackbar.isShown()) {
                sSnackbar.dismiss();
            }

            sSnackbar = SimpleSnackbar.make(activity.getWindow().getDecorView(), message, lengthMode);
            sSnackbar.show();
        } catch (Throwable t) {
            Log.e(TAG, "show() : Exception : " + t);
        }
    }
}
