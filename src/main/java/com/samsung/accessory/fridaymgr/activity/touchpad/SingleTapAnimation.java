/*
 * Plays a looping single-tap hint by inflating a layout with two dot views and running an
 * AnimationList of two SingleTapAnimationTask steps and a trailing empty entry. onMeasure sets the
 * height to 191dp unless the parent allows less, and the window callbacks start the list while the
 * window is shown and stop it otherwise.
 */
package com.samsung.accessory.fridaymgr.activity.touchpad;

import app.receiver.Logger;
import app.stub.DebugLog;
import app.touchpad.ui.SingleTapAnimationTask;
import com.samsung.accessory.fridaymgr.widget.AnimationList;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.accessory.fridaymgr.R;

public class SingleTapAnimation extends FrameLayout {
    public final AnimationList animator;
    public final View firstDot;
    public final View secondDot;

    public SingleTapAnimation(Context context, AttributeSet attr) {
        super(context, attr);
        // Each task receives this view plus index 0 or 1, one per step added to the list below.
        SingleTapAnimationTask singleTapAnimationTask = new SingleTapAnimationTask(this, 0);
        SingleTapAnimationTask singleTapAnimationTask2 = new SingleTapAnimationTask(this, 1);
        addView(View.inflate(context, R.layout.single_tap_animation, null));

        firstDot = findViewById(R.id.first_dot);
        secondDot = findViewById(R.id.second_dot);
        animator = new AnimationList();
        // The order of the addItem calls sets the order of the sequence: step 0, step 1, then a
        // null entry with 1500 that runs no task.
        animator.addItem(singleTapAnimationTask, 400);
        animator.addItem(singleTapAnimationTask2, 400);
        animator.addItem(null, 1500);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        int size = MeasureSpec.getSize(i);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 191dp becomes pixels, for example 382 at
        // density 2.0.
        int applyDimension = (int) TypedValue.applyDimension(1, 191.0f, getResources().getDisplayMetrics());
        int mode = MeasureSpec.getMode(i2);
        // Integer.MIN_VALUE is AT_MOST and 1073741824 is EXACTLY, so either mode lets the parent
        // cap the height. For example, AT_MOST 300 gives 300, while UNSPECIFIED keeps the full
        // 191dp.
        if (mode == Integer.MIN_VALUE || mode == 1073741824) {
            int size2 = MeasureSpec.getSize(i2);
            if (applyDimension > size2) {
                applyDimension = size2;
            }
        }
        // The width is the spec size whatever its mode. Children are measured with both sizes
        // forced to EXACTLY.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, 1073741824), MeasureSpec.makeMeasureSpec(applyDimension, 1073741824));
        setMeasuredDimension(size, applyDimension);
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        AnimationList checkItem = animator;
        // The list plays only with both focus and a VISIBLE (0) window; losing either stops it.
        if (z && getWindowVisibility() == 0) {
            checkItem.start();
        } else {
            checkItem.stop();
        }
        DebugLog.log("WINDOW_FOCUS : ", z, "Friday_TapAnimation");
    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        AnimationList checkItem = animator;
        // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE; any other value leaves the animation as
        // it is.
        switch (i) {
            case 0:
                Logger.log("Friday_TapAnimation", "VISIBLE");
                checkItem.start();
                return;
            case 4:
                Logger.log("Friday_TapAnimation", "INVISIBLE");
                checkItem.stop();
                return;
            case 8:
                Logger.log("Friday_TapAnimation", "GONE");
                checkItem.stop();
                return;
            default:
                return;
        }
    }
}
