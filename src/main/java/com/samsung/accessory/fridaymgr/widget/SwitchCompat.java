package com.samsung.accessory.fridaymgr.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AppCompat's switch that can skip jumpDrawablesToCurrentState(), so a switch flipped from code
 * (e.g. "select all") keeps animating its thumb instead of jumping to the end state.
 */
public class SwitchCompat extends androidx.appcompat.widget.SwitchCompat {
    private boolean ignoreJumpDrawablesToCurrentState;

    public SwitchCompat(Context context) {
        super(context);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** While set, jumpDrawablesToCurrentState() does nothing. */
    public void setIgnoreJumpDrawablesToCurrentState(boolean ignore) {
        this.ignoreJumpDrawablesToCurrentState = ignore;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        if (ignoreJumpDrawablesToCurrentState) {
            return;
        }
        super.jumpDrawablesToCurrentState();
    }
}
