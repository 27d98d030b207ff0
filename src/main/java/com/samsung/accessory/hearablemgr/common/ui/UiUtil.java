/*
 * Small UI helpers: one sets the app's dialog background drawable on a dialog's window, logging
 * instead of throwing on failure such as a null window; the other rebuilds a color's alpha
 * channel.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import android.app.Dialog;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.samsung.accessory.fridaymgr.R;

import seccompat.android.util.Log;

public class UiUtil {

    private static final String TAG = "Friday_UiUtil";

    public static void applyDialogBackground(@NonNull final Dialog dialog) {
        try {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);
        } catch (Throwable t) {
            Log.e(TAG, "applyDialogBackground() : Exception : " + t);
        }
    }

    // Replaces the alpha byte of the color with the given 0..1 alpha
    @ColorInt
    public static int alphaColor(@ColorInt final int color, @FloatRange(from = 0, to = 1) final float alpha) {
        // The cast runs before the shift, and & and | bind after <<. The alpha value is truncated:
        // for 0xFF336699 with alpha 0.5, 255 × 0.5 = 127.5 becomes 127 (0x7F), giving 0x7F336699.
        return color & 0xffffff | (int) (0xff * alpha) << 24;
    }
}
