/*
 * Builds a double-tap-and-hold hint view. The constructor inflates the same double_tap_animation
 * layout as the plain double-tap view and keeps its ring, finger and hold ring. It then queues
 * five DoubleTapHoldAnimationTask steps and a trailing pause in an AnimationList. onMeasure takes
 * the full offered width and a height of 191dp, capped by the parent. The window focus and
 * visibility callbacks start and stop the sequencer, so it runs only while the window is visible.
 * The public sequencer field lets the hosting fragment restart it.
 */
package com.samsung.accessory.fridaymgr.activity.touchpad;

import app.stub.DebugLog;

import com.samsung.accessory.fridaymgr.widget.AnimationList;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import app.receiver.Logger;
import app.touchpad.ui.DoubleTapHoldAnimationTask;
import com.samsung.accessory.fridaymgr.R;

public class DoubleTapHoldAnimation extends FrameLayout {
    public final View finger;
    public final View holdRing;
    public final View ring;
    public final AnimationList sequencer;

    public DoubleTapHoldAnimation(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Each task gets this view and a step index from 0 to 4. The view fields are assigned
        // below, before any window callback can start the sequencer.
        DoubleTapHoldAnimationTask fadeOutRingTask = new DoubleTapHoldAnimationTask(this, 0);
        DoubleTapHoldAnimationTask fadeInRingTask = new DoubleTapHoldAnimationTask(this, 1);
        DoubleTapHoldAnimationTask moveFingerDownTask = new DoubleTapHoldAnimationTask(this, 2);
        DoubleTapHoldAnimationTask fadeOutHoldRingTask = new DoubleTapHoldAnimationTask(this, 3);
        DoubleTapHoldAnimationTask moveFingerUpTask = new DoubleTapHoldAnimationTask(this, 4);
        addView(View.inflate(context, R.layout.double_tap_animation, null));
        ring = findViewById(R.id.tap_ring);
        finger = findViewById(R.id.tap_finger);
        holdRing = findViewById(R.id.tap_hold_ring);
        sequencer = new AnimationList();
        // Steps run one after another for the given time in ms; the null step is a pause
        sequencer.addItem(fadeOutRingTask, 400L);
        sequencer.addItem(fadeInRingTask, 200L);
        sequencer.addItem(moveFingerDownTask, 200L);
        // This step holds for 900 ms, longer than any other step before the pause.
        sequencer.addItem(fadeOutHoldRingTask, 900L);
        sequencer.addItem(moveFingerUpTask, 400L);
        // One pass takes 400 + 200 + 200 + 900 + 400 + 1500 = 3600 ms.
        sequencer.addItem(null, 1500L);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // The width comes from the parent's spec whatever its mode.
        int size = MeasureSpec.getSize(i);
        // Height is 191dp, limited by the parent's height when it gives one
        int applyDimension = (int) TypedValue.applyDimension(1, 191.0f, getResources().getDisplayMetrics());
        int mode = MeasureSpec.getMode(i2);
        // Integer.MIN_VALUE is AT_MOST and 1073741824 is EXACTLY; under UNSPECIFIED the full 191dp
        // stands. From the next line on, mode holds the parent's height size, not a mode. Example:
        // at density 3.0, 191dp is 573px, and an EXACTLY 500 spec yields 500.
        if (mode == Integer.MIN_VALUE || mode == 1073741824) {
            mode = MeasureSpec.getSize(i2);
            if (applyDimension > mode) {
                applyDimension = mode;
            }
        }
        // Children get EXACTLY specs, so the inflated layout fills exactly the chosen box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, 1073741824), MeasureSpec.makeMeasureSpec(applyDimension, 1073741824));
        setMeasuredDimension(size, applyDimension);
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        AnimationList sequencer = this.sequencer;
        // 0 is View.VISIBLE. The sequence runs only with both focus and visibility; otherwise it
        // stops.
        if (!z || getWindowVisibility() != 0) {
            sequencer.stop();
        } else {
            sequencer.start();
        }
        DebugLog.logBoolean("WINDOW_FOCUS : ", z, "Friday_DoubleTapHoldAnimation");
    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        String str = "Friday_DoubleTapHoldAnimation";
        AnimationList sequencer = this.sequencer;
        // 0, 4 and 8 are VISIBLE, INVISIBLE and GONE. The VISIBLE case starts without checking
        // focus, so an unfocused but visible window runs the sequence until focus changes.
        switch (i) {
            case 0:
                Logger.log(str, "VISIBLE");
                sequencer.start();
                return;
            case 4:
                Logger.log(str, "INVISIBLE");
                sequencer.stop();
                return;
            case 8:
                Logger.log(str, "GONE");
                sequencer.stop();
                return;
            default:
                return;
        }
    }
}
