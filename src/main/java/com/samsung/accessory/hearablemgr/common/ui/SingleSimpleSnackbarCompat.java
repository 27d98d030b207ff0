/*
 * Chooses between a snackbar and a toast. The snackbar is used only on API level 31 or higher and
 * only when the context is an Activity, since it needs that activity's window. Otherwise
 * SingleToast is shown with the matching short or long length.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.samsung.accessory.fridaymgr.util.SingleToast;

public class SingleSimpleSnackbarCompat {

    /**
     * API level 31 is the value of Build.VERSION_CODES.S.
     */
    private static final int VERSION_CODE_S = 31;

    public static void show(@NonNull final Context context, @StringRes final int resId) {
        show(context, context.getString(resId));
    }

    public static void show(@NonNull final Context context, @NonNull final String message) {
        // A non-Activity context, such as an application context, always gets the toast, even on
        // newer releases.
        if (Build.VERSION.SDK_INT >= VERSION_CODE_S && (context instanceof Activity)) {
            SingleSimpleSnackbar.show(((Activity) context), message);
        } else {
            SingleToast.show(context, message, Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(@NonNull final Context context, @StringRes final int resId) {
        showLong(context, context.getString(resId));
    }

    public static void showLong(@NonNull final Context context, @NonNull final String message) {
        if (Build.VERSION.SDK_INT >= VERSION_CODE_S && (context instanceof Activity)) {
            SingleSimpleSnackbar.showLong(((Activity) context), message);
        } else {
            SingleToast.show(context, message, Toast.LENGTH_LONG);
        }
    }
}
