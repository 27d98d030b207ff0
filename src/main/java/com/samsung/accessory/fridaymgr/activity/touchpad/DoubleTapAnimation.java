/*
 * Builds a double-tap hint view. The constructor inflates the double_tap_animation layout, keeps
 * its ring and finger image, and queues four DoubleTapAnimationTask steps and a trailing pause in
 * an AnimationList. onMeasure takes the full width the parent offers and a height of 191dp, capped
 * by the parent. The window focus and visibility callbacks start and stop the sequencer, so it
 * runs only while the window is visible. The public sequencer field lets the hosting fragment
 * restart it.
 */
package com.samsung.accessory.fridaymgr.activity.touchpad;

import com.samsung.accessory.fridaymgr.widget.AnimationList;

import app.receiver.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.stub.DebugLog;
import app.touchpad.ui.DoubleTapAnimationTask;
import com.samsung.accessory.fridaymgr.R;

public class DoubleTapAnimation extends FrameLayout {
    public final ImageView icon;
    public final View ring;
    public final AnimationList sequencer;

    public DoubleTapAnimation(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Each task gets this view and a step index from 0 to 3. The ring and icon fields are
        // assigned further down, before any window callback can start the sequencer.
        DoubleTapAnimationTask fadeOutRingTask = new DoubleTapAnimationTask(this, 0);
        DoubleTapAnimationTask fadeInRingTask = new DoubleTapAnimationTask(this, 1);
        DoubleTapAnimationTask moveIconDownTask = new DoubleTapAnimationTask(this, 2);
        DoubleTapAnimationTask moveIconUpTask = new DoubleTapAnimationTask(this, 3);
        addView(View.inflate(context, R.layout.double_tap_animation, null));
        ring = findViewById(R.id.tap_ring);
        icon = (ImageView) findViewById(R.id.tap_finger);
        sequencer = new AnimationList();
        // Steps run one after another for the given time in ms; the null step is a pause
        sequencer.addItem(fadeOutRingTask, 400L);
        sequencer.addItem(fadeInRingTask, 200L);
        sequencer.addItem(moveIconDownTask, 200L);
        sequencer.addItem(moveIconUpTask, 400L);
        // One pass through the list takes 400 + 200 + 200 + 400 + 1500 = 2700 ms.
        sequencer.addItem(null, 1500L);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // The width is taken from the parent's spec whatever its mode, even UNSPECIFIED.
        int size = MeasureSpec.getSize(i);
        // Height is 191dp, limited by the parent's height when it gives one
        int applyDimension = (int) TypedValue.applyDimension(1, 191.0f, getResources().getDisplayMetrics());
        int mode = MeasureSpec.getMode(i2);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 1073741824 is EXACTLY. Under UNSPECIFIED
        // the full 191dp stands. Example: at density 2.0, 191dp is 382px, and an AT_MOST limit of
        // 300 yields 300.
        if (mode == Integer.MIN_VALUE || mode == 1073741824) {
            int maxHeight = MeasureSpec.getSize(i2);
            if (applyDimension > maxHeight) {
                applyDimension = maxHeight;
            }
        }
        // Children are measured with EXACTLY specs, so the inflated layout fills exactly the
        // chosen box. setMeasuredDimension then records that same size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, 1073741824), MeasureSpec.makeMeasureSpec(applyDimension, 1073741824));
        setMeasuredDimension(size, applyDimension);
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        AnimationList sequencer = this.sequencer;
        // 0 is View.VISIBLE. The sequence starts only when the window has focus and is visible; a
        // focus loss or hidden window stops it.
        if (!z || getWindowVisibility() != 0) {
            sequencer.stop();
        } else {
            sequencer.start();
        }
        DebugLog.logBoolean("WINDOW_FOCUS : ", z, "Friday_DoubleTapAnimation");
    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        String str = "Friday_DoubleTapAnimation";
        AnimationList sequencer = this.sequencer;
        // 0, 4 and 8 are VISIBLE, INVISIBLE and GONE. On VISIBLE the start does not check focus,
        // so a visible but unfocused window runs the sequence until the next focus change.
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
