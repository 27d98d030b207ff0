/*
 * Runs one phase of a looping double-tap-and-hold demo on three views, ring, finger and holdRing,
 * chosen by step. Phase 0 resets all three and brings the ring in, phase 1 presses the ring and
 * pulses the finger, phase 2 releases the ring, and phase 3 grows holdRing. Any other step sends
 * the ring out while finger and holdRing fade. Phases 0, 1, 3 and the last report their end to a
 * SetupWizardAnimationListener tagged 4, 5, 6 and 7 with this task, and phase 2 reports nothing.
 * The ring's from-values in each phase match the previous phase's end values, so fill-after lets
 * them join smoothly.
 */
package app.touchpad.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.samsung.accessory.fridaymgr.activity.touchpad.DoubleTapHoldAnimation;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardAnimationListener;

import com.samsung.accessory.fridaymgr.widget.AnimationList;

public final class DoubleTapHoldAnimationTask implements Runnable {
    public final int step;
    public final DoubleTapHoldAnimation animation;

    public DoubleTapHoldAnimationTask(DoubleTapHoldAnimation animation, int step) {
        this.step = step;
        this.animation = animation;
    }

    public void run() {
        switch (this.step) {
            case 0:
                DoubleTapHoldAnimation doubleTapHoldAnimation = animation;
                // All three views drop any fill-after state left from the last pass, since only
                // the ring is animated in this phase.
                doubleTapHoldAnimation.ring.clearAnimation();
                doubleTapHoldAnimation.finger.clearAnimation();
                doubleTapHoldAnimation.holdRing.clearAnimation();
                doubleTapHoldAnimation.ring.setVisibility(View.INVISIBLE);
                doubleTapHoldAnimation.finger.setVisibility(View.INVISIBLE);
                doubleTapHoldAnimation.holdRing.setVisibility(View.INVISIBLE);
                // Scale and translate match the single- and double-tap entries and are relative to
                // the ring's own size: on a 100 px square view it starts about 22 px right and 23
                // px down.
                ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation2.setDuration(400);
                scaleAnimation2.setInterpolator(AnimationList.SineInOut90Interpolator());
                TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.22222222F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.22988506F, Animation.RELATIVE_TO_SELF, 0.0F);
                translateAnimation2.setDuration(400);
                translateAnimation2.setInterpolator(AnimationList.SineInOut90Interpolator());
                // The fade-in takes 300 ms against 400 ms for the motion, so the ring is fully
                // opaque for the last 100 ms of its settle.
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation2.setDuration(300);
                alphaAnimation2.setInterpolator(new LinearInterpolator());
                AnimationSet animationSet2 = new AnimationSet(false);
                animationSet2.addAnimation(scaleAnimation2);
                animationSet2.addAnimation(translateAnimation2);
                animationSet2.addAnimation(alphaAnimation2);
                animationSet2.setFillAfter(true);
                // The set's end, after 400 ms, is the one reported with tag 4.
                animationSet2.setAnimationListener(new SetupWizardAnimationListener(4, this));
                doubleTapHoldAnimation.ring.startAnimation(animationSet2);
                break;
            case 1:
                ScaleAnimation scaleAnimation3 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation3.setDuration(200);
                scaleAnimation3.setInterpolator(AnimationList.SineInOut90Interpolator());
                // This is half the entry offset, since 0.11111111 is half of 0.22222222, while the
                // ring grows to 1.1.
                TranslateAnimation translateAnimation3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.11111111F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.11494253F);
                translateAnimation3.setDuration(200);
                translateAnimation3.setInterpolator(AnimationList.SineInOut90Interpolator());
                AnimationSet animationSet3 = new AnimationSet(false);
                animationSet3.addAnimation(scaleAnimation3);
                animationSet3.addAnimation(translateAnimation3);
                animationSet3.setFillAfter(true);
                DoubleTapHoldAnimation doubleTapHoldAnimation2 = animation;
                doubleTapHoldAnimation2.ring.startAnimation(animationSet3);
                AlphaAnimation alphaAnimation3 = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation3.setDuration(200);
                alphaAnimation3.setInterpolator(new LinearInterpolator());
                alphaAnimation3.setFillAfter(true);
                // The finger grows from 0.7 to full size while fading out over the same 200 ms as
                // the ring press.
                ScaleAnimation scaleAnimation5 = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation5.setDuration(200);
                scaleAnimation5.setInterpolator(AnimationList.SineInOut90Interpolator());
                AnimationSet animationSet5 = new AnimationSet(false);
                animationSet5.addAnimation(alphaAnimation3);
                animationSet5.addAnimation(scaleAnimation5);
                // Tag 5 reports the finger's end, not the ring's.
                animationSet5.setAnimationListener(new SetupWizardAnimationListener(5, this));
                doubleTapHoldAnimation2.finger.startAnimation(animationSet5);
                break;
            case 2:
                ScaleAnimation scaleAnimation6 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation6.setDuration(200);
                scaleAnimation6.setInterpolator(AnimationList.SineInOut90Interpolator());
                // Reverses phase 1, from 1.1 and the half offset back to 1.0 and zero; with no
                // listener, its end triggers nothing in this class.
                TranslateAnimation translateAnimation4 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.11111111F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.11494253F, Animation.RELATIVE_TO_SELF, 0.0F);
                translateAnimation4.setDuration(200);
                translateAnimation4.setInterpolator(AnimationList.SineInOut90Interpolator());
                AnimationSet animationSet6 = new AnimationSet(false);
                animationSet6.addAnimation(scaleAnimation6);
                animationSet6.addAnimation(translateAnimation4);
                animationSet6.setFillAfter(true);
                animation.ring.startAnimation(animationSet6);
                break;
            case 3:
                // holdRing grows from 0.3 to 0.7 of its size about its centre over 900 ms, the
                // longest phase here. With no fill-after, it is drawn untransformed again once the
                // animation ends.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 0.7f, 0.3f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(900);
                scaleAnimation.setInterpolator(AnimationList.SineInOut90Interpolator());
                // Tag 6 is attached to the scale itself because it is started alone, not inside a
                // set.
                scaleAnimation.setAnimationListener(new SetupWizardAnimationListener(6, this));
                animation.holdRing.startAnimation(scaleAnimation);
                break;
            default:
                // The exit mirrors phase 0: the ring grows to 1.2, moves out to the full offset
                // and fades to 0 over 400 ms.
                ScaleAnimation scaleAnimation4 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation4.setDuration(400);
                scaleAnimation4.setInterpolator(AnimationList.SineInOut90Interpolator());
                TranslateAnimation translateAnimation5 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.22222222F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.22988506F);
                translateAnimation5.setDuration(400);
                translateAnimation5.setInterpolator(AnimationList.SineInOut90Interpolator());
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(400);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(scaleAnimation4);
                animationSet.addAnimation(translateAnimation5);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setFillAfter(true);
                DoubleTapHoldAnimation doubleTapHoldAnimation3 = animation;
                doubleTapHoldAnimation3.ring.startAnimation(animationSet);
                ScaleAnimation scaleAnimation7 = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation7.setDuration(200);
                scaleAnimation7.setInterpolator(AnimationList.SineInOut90Interpolator());
                // The listener sits on the scale child rather than the set, so tag 7 is reported
                // when that 200 ms scale ends.
                scaleAnimation7.setAnimationListener(new SetupWizardAnimationListener(7, this));
                AlphaAnimation alphaAnimation4 = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation4.setDuration(200);
                alphaAnimation4.setInterpolator(new LinearInterpolator());
                alphaAnimation4.setFillAfter(true);
                AnimationSet animationSet7 = new AnimationSet(false);
                animationSet7.addAnimation(scaleAnimation7);
                animationSet7.addAnimation(alphaAnimation4);
                // One set instance is started on both finger and holdRing, which run the same 200
                // ms scale and fade.
                doubleTapHoldAnimation3.finger.startAnimation(animationSet7);
                doubleTapHoldAnimation3.holdRing.startAnimation(animationSet7);
                break;
        }
    }
}
