/*
 * Click listener that forwards a click to onSingleClick only if no accepted click, from any
 * instance, happened in the last 300 ms, because the busy flag and its timer are static.
 */
package com.samsung.accessory.fridaymgr.util;

import android.os.Handler;
import android.view.View;

import seccompat.android.util.Log;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final String TAG = "Friday_OnSingleClickListener";

    private static final long BUFFER_TIME = 300;
    /**
     * Bound to the looper of the thread that first loads this class.
     */
    private static Handler mHandler = new Handler();
    private static Boolean isBuffered = false;

    @Override
    public final void onClick(View v) {
        if (isBuffered()) {
            return;
        }
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);

    // Ignores clicks that arrive within BUFFER_TIME of an accepted click.
    private static boolean isBuffered() {
        boolean ret = false;
        if (isBuffered) {
            ret = true;
            Log.w(TAG, "isBuffered Skipped : " + isBuffered);
        } else {
            // The flag clears 300 ms after this click, wherever the next click comes from.
            isBuffered = true;
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    isBuffered = false;
                }
            }, BUFFER_TIME);
        }
        return ret;
    }
}
