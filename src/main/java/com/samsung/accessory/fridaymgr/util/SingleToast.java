/*
 * Shows a toast after cancelling the one shown last, which is held in a static field, so repeated
 * calls replace toasts rather than stack them.
 */
package com.samsung.accessory.fridaymgr.util;

import android.content.Context;
import android.widget.Toast;

public class SingleToast {

    private static Toast mToast;

    public static void show(Context context, String text, int duration) {
        if (mToast != null)
            mToast.cancel();
        mToast = Toast.makeText(context, text, duration);
        mToast.show();
    }

}
