/*
 * Drives the touchpad tutorial and setup-complete animations. Each callback switches on eventType
 * and shows, hides, rescales or swaps images on views reached through target. The event type fixes
 * target's class: 0 is a SetupWizardCompleteActivity, 1 to 3 a DoubleTapAnimationTask, 4 to 7 a
 * DoubleTapHoldAnimationTask, 8 and 9 a SingleTapAnimationTask, 10 to 12 a TouchHoldStep, and 13
 * and above a TripleTapStep. Start callbacks reveal and set up views. End callbacks hide them
 * again for types 5, 7 and 12, or for type 0 set the activity result and schedule a delayed
 * follow-up. Repeat callbacks do nothing.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import com.samsung.accessory.fridaymgr.R;

import app.touchpad.ui.DoubleTapAnimationTask;
import app.touchpad.ui.DoubleTapHoldAnimationTask;
import app.touchpad.ui.TouchHoldStep;
import app.touchpad.ui.TripleTapStep;
import app.touchpad.ui.SingleTapAnimationTask;
import app.ui.widget.ActionRunnable;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

public final class SetupWizardAnimationListener implements Animation.AnimationListener {
    /**
     * Selects the branch in every callback. Each branch casts target without checking, so a target
     * of the wrong class throws ClassCastException when that branch runs.
     */
    public final int eventType;
    /**
     * The object whose views the callbacks change; for type 0 it is the completing activity rather
     * than an animation task.
     */
    public final Object target;

    public SetupWizardAnimationListener(int eventType, Object target) {
        this.eventType = eventType;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (eventType) {
            case 0:
                SetupWizardCompleteActivity activity = (SetupWizardCompleteActivity)target;
                // Runs at the end of any animation this listener is attached to, not only the
                // fade-in, so the result is set to 2 each time.
                activity.getActivity().setResult(2);

                // Compared by identity with the activity's fadeInAnimation field. Only the end of
                // that instance posts the follow-up, 500 ms later, on a Handler bound to the
                // current thread's Looper.
                if (animation == activity.fadeInAnimation) {
                    (new Handler())
                        .postDelayed(
                                    new ActionRunnable(16, this),
                                    500L);
                }

                break;
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            case 5:
                DoubleTapHoldAnimationTask task = (DoubleTapHoldAnimationTask)target;
                // Hides the finger that the type-5 start branch made visible.
                task.animation.finger.setVisibility(View.INVISIBLE);
                break;
            case 7:
                // Type 7 ends the hold: the finger and hold ring that type 6's start made visible
                // are hidden, then control falls into case 6's break.
                task = (DoubleTapHoldAnimationTask)target;
                task.animation.finger.setVisibility(View.INVISIBLE);
                task.animation.holdRing.setVisibility(View.INVISIBLE);
            case 6:
                break;
            // Type 12 hides the second and third dots that type 11's start made visible, then
            // falls through to the shared break.
            case 12:
                ((TouchHoldStep)target).animation.secondDot.setVisibility(View.INVISIBLE);
                ((TouchHoldStep)target).animation.thirdDot.setVisibility(View.INVISIBLE);
            case 8:
            case 9:
            case 10:
            case 11:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Every branch is empty, so a repeat changes nothing for any event type.
        switch (eventType) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    private final void idleAnimationQ(Animation animation) {
    }

    private final void idleAnimationR(Animation animation) {
    }

    private final void idleAnimationS(Animation animation) {
    }

    private final void idleAnimationT(Animation animation) {
    }

    private final void idleAnimationU(Animation animation) {
    }

    private final void idleAnimationV(Animation animation) {
    }

    private final void idleAnimationW(Animation animation) {
    }

    private final void idleAnimationX(Animation animation) {
    }

    private final void idleAnimationY(Animation animation) {
    }

    private final void idleAnimationZ(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // These branches only reveal views, rescale them or swap images; hiding is left to
        // onAnimationEnd.
        switch (eventType) {
            case 0:
                break;
            case 1:
                ((DoubleTapAnimationTask)target).animation.ring.setVisibility(View.VISIBLE);
                break;
            case 2:
                DoubleTapAnimationTask task = (DoubleTapAnimationTask)target;
                ((DoubleTapAnimationTask)task).animation.icon.setVisibility(View.VISIBLE);
                // Types 2 and 3 share one icon. Type 2 shows it with the press image, and type 3
                // swaps in the release image without touching visibility, so the icon is visible
                // during 3 only if 2 has shown it.
                task.animation.icon.setImageResource(R.drawable.touchpad_force_touch_press);
                break;
            case 3:
                ((DoubleTapAnimationTask)target).animation.icon.setImageResource(R.drawable.touchpad_force_touch_release);
                break;
            case 4:
                ((DoubleTapHoldAnimationTask)target).animation.ring.setVisibility(View.VISIBLE);
                break;
            case 5:
                ((DoubleTapHoldAnimationTask)target).animation.finger.setVisibility(View.VISIBLE);
                break;
            case 6:
                DoubleTapHoldAnimationTask holdTask = (DoubleTapHoldAnimationTask)target;
                // Type 6 starts a hold with the finger at 0.7 scale, and type 7's start restores
                // 1.0. Running 6 and then 7 therefore jumps the finger from 70% to full size.
                holdTask.animation.finger.setScaleX(0.7F);
                holdTask.animation.finger.setScaleY(0.7F);
                holdTask.animation.finger.setVisibility(View.VISIBLE);
                holdTask.animation.holdRing.setVisibility(View.VISIBLE);

                break;
            case 7:
                holdTask = (DoubleTapHoldAnimationTask)target;
                holdTask.animation.finger.setScaleX(1.0F);
                holdTask.animation.finger.setScaleY(1.0F);
                break;
            case 8:
                ((SingleTapAnimationTask)target).animation.firstDot.setVisibility(View.VISIBLE);
                break;
            case 9:
                ((SingleTapAnimationTask)target).animation.secondDot.setVisibility(View.VISIBLE);
                break;
            case 10:
                ((TouchHoldStep)target).animation.firstDot.setVisibility(View.VISIBLE);
                break;
            case 11:
                TouchHoldStep holdAnimationTask = (TouchHoldStep)target;
                // Same pairing as types 6 and 7, applied to the second dot. Type 11 shrinks it to
                // 0.7 and shows the second and third dots; type 12 restores scale 1.0 and, when it
                // ends, hides both dots.
                holdAnimationTask.animation.secondDot.setScaleX(0.7F);
                holdAnimationTask.animation.secondDot.setScaleY(0.7F);
                holdAnimationTask.animation.secondDot.setVisibility(View.VISIBLE);
                holdAnimationTask.animation.thirdDot.setVisibility(View.VISIBLE);
                break;
            case 12:
                holdAnimationTask = (TouchHoldStep)target;
                holdAnimationTask.animation.secondDot.setScaleX(1.0F);
                holdAnimationTask.animation.secondDot.setScaleY(1.0F);
                break;
            case 13:
                ((TripleTapStep)target).animation.firstDot.setVisibility(View.VISIBLE);
                break;
            case 14:
                TripleTapStep pressTask = (TripleTapStep)target;
                // Types 14 and 15 each force the image view visible before setting the press or
                // release image, so either one can run first.
                pressTask.animation.imageView.setVisibility(View.VISIBLE);
                pressTask.animation.imageView.setImageResource(R.drawable.touchpad_force_touch_press);
                break;
            case 15:
                pressTask = (TripleTapStep)target;
                pressTask.animation.imageView.setVisibility(View.VISIBLE);
                pressTask.animation.imageView.setImageResource(R.drawable.touchpad_force_touch_release);
                break;
            default:
                // Every unlisted type, including unknown ones, is handled as a press with the
                // finger-tap image, so target must be a TripleTapStep.
                pressTask = (TripleTapStep)target;
                pressTask.animation.imageView.setVisibility(View.VISIBLE);
                pressTask.animation.imageView.setImageResource(R.drawable.touchpad_finger_tap);
                break;
        }
    }

    private final void idleAnimationI(Animation animation) {
    }

    private final void idleAnimationJ(Animation animation) {
    }

    private final void idleAnimationK(Animation animation) {
    }

    private final void idleAnimationL(Animation animation) {
    }

    private final void idleAnimationM(Animation animation) {
    }

    private final void idleAnimationN(Animation animation) {
    }

    private final void idleAnimationO(Animation animation) {
    }

    private final void idleAnimationP(Animation animation) {
    }

    private final void idleAnimationA(Animation animation) {
    }

    private final void idleAnimationB(Animation animation) {
    }

    private final void idleAnimationC(Animation animation) {
    }

    private final void idleAnimationD(Animation animation) {
    }

    private final void idleAnimationE(Animation animation) {
    }

    private final void idleAnimationF(Animation animation) {
    }

    private final void idleAnimationG(Animation animation) {
    }

    private final void idleAnimationH(Animation animation) {
    }

    private final void idleAnimationUpperA(Animation animation) {
    }

    private final void idleAnimationUpperB(Animation animation) {
    }

    private final void idleAnimationUpperC(Animation animation) {
    }

    private final void idleAnimationUpperD(Animation animation) {
    }

    private final void idleAnimationUpperE(Animation animation) {
    }
}
