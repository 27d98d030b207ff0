/*
 * Runs a looping three-step dot animation for the touch-and-hold gesture inside a frame of capped
 * height. The constructor inflates the dot layout and keeps the three dots in public fields. It
 * then queues three TouchHoldStep objects and a trailing empty entry in an AnimationList. The
 * window focus and visibility callbacks start and stop that list, so it plays only while the
 * window is shown. onMeasure keeps the height at 191dp or less.
 */
package com.samsung.accessory.fridaymgr.activity.touchpad;

import app.stub.DebugLog;

import com.samsung.accessory.fridaymgr.widget.AnimationList;

import app.receiver.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import app.touchpad.ui.TouchHoldStep;

import com.samsung.accessory.fridaymgr.R;

public class TouchHoldAnimation extends FrameLayout {
    public final View firstDot;
    public final View secondDot;
    public final View thirdDot;
    public final AnimationList sequencer;

    public TouchHoldAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The steps are created before the final dot fields are assigned, so any step that read
        // those fields during its own construction would see null.
        TouchHoldStep step_1 = new TouchHoldStep(this, 0);
        TouchHoldStep step_2 = new TouchHoldStep(this, 1);
        TouchHoldStep step_3 = new TouchHoldStep(this, 2);

        addView(View.inflate(context, R.layout.animation_touchpad_single_long, null));

        this.firstDot = findViewById(R.id.firstDot);
        this.secondDot = findViewById(R.id.secondDot);
        this.thirdDot = findViewById(R.id.thirdDot);
        this.sequencer = new AnimationList();
        // Entries pair with 400, 900 and 400, then a null entry with 1500 that has no step to run,
        // for 3200 per pass.
        this.sequencer.addItem(step_1, 400);
        this.sequencer.addItem(step_2, 900);
        this.sequencer.addItem(step_3, 400);
        this.sequencer.addItem(null, 1500);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // Width is the spec size in every mode, including UNSPECIFIED.
        int measuredWidth = MeasureSpec.getSize(widthSpec);
        // 191dp is converted to pixels and truncated; at density 3.0 that gives 573.
        int sizeDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 191,
                getResources().getDisplayMetrics());
        // Integer.MIN_VALUE and 1073741824 are MeasureSpec.AT_MOST and EXACTLY. In either mode the
        // height is capped at the spec size, so 573 against AT_MOST 500 gives 500. UNSPECIFIED
        // keeps the full 191dp.
        if (MeasureSpec.getMode(heightSpec) == Integer.MIN_VALUE
                || MeasureSpec.getMode(heightSpec) == 1073741824) {
            int specSize = MeasureSpec.getSize(heightSpec);
            if (sizeDp > specSize) {
                sizeDp = specSize;
            }
        }
        // Children are measured with exact specs of the final size, and setMeasuredDimension then
        // fixes this view's own size to those same values.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(measuredWidth, 1073741824),
                MeasureSpec.makeMeasureSpec(sizeDp, 1073741824));
        setMeasuredDimension(measuredWidth, sizeDp);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AnimationList sequencer = this.sequencer;
        // The sequence runs only when the window is both focused and VISIBLE (0); losing either
        // one stops it.
        if (!hasFocus || getWindowVisibility() != 0) {
            sequencer.stop();
        } else {
            sequencer.start();
        }
        DebugLog.logBoolean("WINDOW_FOCUS : ", hasFocus, "Friday_TouchHoldAnimation");
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        AnimationList sequencer = this.sequencer;
        // VISIBLE starts the sequence, and INVISIBLE or GONE stop it. Focus is not checked here,
        // so the window becoming visible starts it even without focus; any other value changes
        // nothing.
        if (visibility != View.VISIBLE) {
            if (visibility != View.INVISIBLE) {
                if (visibility == View.GONE) {
                    Logger.log("Friday_TouchHoldAnimation", "GONE");
                    sequencer.stop();
                }
            } else {
                Logger.log("Friday_TouchHoldAnimation", "INVISIBLE");
                sequencer.stop();
            }
        } else {
            Logger.log("Friday_TouchHoldAnimation", "VISIBLE");
            sequencer.start();
        }
    }
}
