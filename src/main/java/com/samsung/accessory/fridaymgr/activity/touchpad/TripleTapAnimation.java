/*
 * Runs a looping six-step triple-tap animation inside a frame of capped height. The constructor
 * inflates the dot layout and keeps the first dot and the secondDot view, the latter as an
 * ImageView. It then queues six TripleTapStep objects and a trailing empty entry in an
 * AnimationList. The window focus and visibility callbacks start and stop that list, so it plays
 * only while the window is shown. onMeasure caps the height at 191dp.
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
import android.widget.ImageView;

import app.touchpad.ui.TripleTapStep;

import com.samsung.accessory.fridaymgr.R;

public class TripleTapAnimation extends FrameLayout {
    public final View firstDot;
    public final ImageView imageView;
    public final AnimationList sequencer;

    public TripleTapAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All six steps receive this view before its final fields are set, so a step that read
        // firstDot or imageView in its constructor would get null.
        TripleTapStep step_1 = new TripleTapStep(this, 0);
        TripleTapStep step_2 = new TripleTapStep(this, 1);
        TripleTapStep step_3 = new TripleTapStep(this, 2);
        TripleTapStep step_4 = new TripleTapStep(this, 3);
        TripleTapStep step_5 = new TripleTapStep(this, 4);
        TripleTapStep step_6 = new TripleTapStep(this, 5);

        addView(View.inflate(context, R.layout.animation_touchpad_single_long, null));

        this.firstDot = findViewById(R.id.firstDot);
        // The secondDot id is cast to ImageView, so the inflated layout must declare an ImageView
        // or a subclass for it, or construction throws ClassCastException.
        this.imageView = (ImageView) findViewById(R.id.secondDot);
        this.sequencer = new AnimationList();
        // The six steps take 400, 200, 150, 150, 150 and 400, then the step-less null entry takes
        // 1500, for a total of 2950 per pass.
        this.sequencer.addItem(step_1, 400);
        this.sequencer.addItem(step_2, 200);
        this.sequencer.addItem(step_3, 150);
        this.sequencer.addItem(step_4, 150);
        this.sequencer.addItem(step_5, 150);
        this.sequencer.addItem(step_6, 400);
        this.sequencer.addItem(null, 1500);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // The width follows the parent's spec size whatever its mode.
        int measuredWidth = MeasureSpec.getSize(widthSpec);
        // 191dp in pixels, truncated; at density 2.0 that gives 382.
        int sizeDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 191,
                getResources().getDisplayMetrics());
        // These are AT_MOST and EXACTLY. Either mode caps the height at the spec size, so EXACTLY
        // 300 turns 382 into 300, while UNSPECIFIED leaves 382.
        if (MeasureSpec.getMode(heightSpec) == Integer.MIN_VALUE
                || MeasureSpec.getMode(heightSpec) == 1073741824) {
            int specSize = MeasureSpec.getSize(heightSpec);
            if (sizeDp > specSize) {
                sizeDp = specSize;
            }
        }
        // The children get exact specs, and the final call pins this view's measured size to the
        // same width and height.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(measuredWidth, 1073741824),
                MeasureSpec.makeMeasureSpec(sizeDp, 1073741824));
        setMeasuredDimension(measuredWidth, sizeDp);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AnimationList seq = this.sequencer;
        // The sequence plays only while the window has focus and its visibility is 0 (VISIBLE);
        // otherwise it is stopped.
        if (!hasFocus || getWindowVisibility() != 0) {
            seq.stop();
        } else {
            seq.start();
        }
        DebugLog.logBoolean("WINDOW_FOCUS : ", hasFocus, "Friday_TripleTapAnimation");
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        AnimationList seq = this.sequencer;
        // VISIBLE starts the sequence and INVISIBLE or GONE stop it, without regard to focus. Any
        // other value is ignored.
        if (visibility != View.VISIBLE) {
            if (visibility != View.INVISIBLE) {
                if (visibility == View.GONE) {
                    Logger.log("Friday_TripleTapAnimation", "GONE");
                    seq.stop();
                }
            } else {
                Logger.log("Friday_TripleTapAnimation", "INVISIBLE");
                seq.stop();
            }
        } else {
            Logger.log("Friday_TripleTapAnimation", "VISIBLE");
            seq.start();
        }
    }
}
