/*
 * Runs one phase of a looping double-tap demo on two views, ring and icon, chosen by step. Phase 0
 * resets both views and brings the ring in, phase 1 presses the ring and pulses the icon, and
 * phase 2 releases the ring. Any other step sends the ring out and pulses the icon again. Each
 * phase's from-values match where the previous phase left the ring, and fill-after holds that end
 * state, so consecutive phases join without a jump. Phases 0, 1 and the last hand their end to a
 * SetupWizardAnimationListener with a distinct tag (1, 2, 3) and this task.
 */
package app.touchpad.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.samsung.accessory.fridaymgr.activity.touchpad.DoubleTapAnimation;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardAnimationListener;

import com.samsung.accessory.fridaymgr.widget.AnimationList;

public final class DoubleTapAnimationTask implements Runnable {
    public final int step;
    public final DoubleTapAnimation animation;

    public DoubleTapAnimationTask(DoubleTapAnimation animation, int step) {
        this.step = step;
        this.animation = animation;
    }

    public void run() {
        switch (this.step) {
            case 0:
                DoubleTapAnimation dta0 = animation;
                // Clearing drops the state held by fill-after from the last pass; the icon is not
                // animated in this phase, so this clear is what resets it here.
                dta0.ring.clearAnimation();
                dta0.icon.clearAnimation();
                dta0.ring.setVisibility(View.INVISIBLE);
                dta0.icon.setVisibility(View.INVISIBLE);
                // A pivot of 0.5 of the view's own size scales about its centre; going from 1.2
                // down to 1.0 makes the ring settle from slightly larger.
                ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation2.setDuration(400);
                scaleAnimation2.setInterpolator(AnimationList.SineInOut90Interpolator());
                // Fractions are of the ring's own size: on a 100 px square view it starts about 22
                // px right and 23 px down and slides to its laid-out position.
                TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.22222222F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.22988506F, Animation.RELATIVE_TO_SELF, 0.0F);
                translateAnimation2.setDuration(400);
                translateAnimation2.setInterpolator(AnimationList.SineInOut90Interpolator());
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation2.setDuration(400);
                alphaAnimation2.setInterpolator(new LinearInterpolator());
                // Passing false keeps each child's own interpolator, so the motion eases through
                // SineInOut90Interpolator while the alpha stays linear.
                AnimationSet animationSet2 = new AnimationSet(false);
                animationSet2.addAnimation(scaleAnimation2);
                animationSet2.addAnimation(translateAnimation2);
                animationSet2.addAnimation(alphaAnimation2);
                // Fill-after keeps the ring at scale 1.0, no offset and full alpha once the set
                // ends, which is the state phase 1 starts from.
                animationSet2.setFillAfter(true);
                animationSet2.setAnimationListener(new SetupWizardAnimationListener(1, this));
                dta0.ring.startAnimation(animationSet2);
                break;
            case 1:
                // The press moves half the entry offset, since 0.11111111 is half of 0.22222222,
                // while the ring grows to 1.1.
                ScaleAnimation scaleAnimation3 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation3.setDuration(200);
                scaleAnimation3.setInterpolator(AnimationList.SineInOut90Interpolator());
                TranslateAnimation translateAnimation3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.11111111F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.11494253F);
                translateAnimation3.setDuration(200);
                translateAnimation3.setInterpolator(AnimationList.SineInOut90Interpolator());
                AnimationSet animationSet3 = new AnimationSet(false);
                animationSet3.addAnimation(scaleAnimation3);
                animationSet3.addAnimation(translateAnimation3);
                animationSet3.setFillAfter(true);
                DoubleTapAnimation dta1 = animation;
                dta1.ring.startAnimation(animationSet3);
                // The icon grows from 0.7 to full size while fading from 1 to 0 over the same 200
                // ms, and fill-after leaves it invisible at the end.
                ScaleAnimation scaleAnimation4 = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation4.setDuration(200);
                scaleAnimation4.setInterpolator(AnimationList.SineInOut90Interpolator());
                AlphaAnimation alphaAnimation3 = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation3.setDuration(200);
                alphaAnimation3.setInterpolator(new LinearInterpolator());
                AnimationSet animationSet4 = new AnimationSet(false);
                animationSet4.addAnimation(scaleAnimation4);
                animationSet4.addAnimation(alphaAnimation3);
                animationSet4.setFillAfter(true);
                // This phase's end is reported from the icon set, not the ring set, though both
                // last 200 ms.
                animationSet4.setAnimationListener(new SetupWizardAnimationListener(2, this));
                dta1.icon.startAnimation(animationSet4);
                break;
            case 2:
                // Reverses phase 1 exactly, from 1.1 and the half offset back to 1.0 and zero; it
                // attaches no listener, so its end notifies nothing.
                ScaleAnimation scaleAnimation5 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation5.setDuration(200);
                scaleAnimation5.setInterpolator(AnimationList.SineInOut90Interpolator());
                TranslateAnimation translateAnimation5 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.11111111F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.11494253F, Animation.RELATIVE_TO_SELF, 0.0F);
                translateAnimation5.setDuration(200);
                translateAnimation5.setInterpolator(AnimationList.SineInOut90Interpolator());
                AnimationSet animationSet5 = new AnimationSet(false);
                animationSet5.addAnimation(scaleAnimation5);
                animationSet5.addAnimation(translateAnimation5);
                animationSet5.setFillAfter(true);
                animation.ring.startAnimation(animationSet5);
                break;
            default:
                // The exit mirrors phase 0: the ring grows to 1.2, slides out to the full offset
                // and fades out over 400 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(400);
                scaleAnimation.setInterpolator(AnimationList.SineInOut90Interpolator());
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.22222222F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.22988506F);
                translateAnimation.setDuration(400);
                translateAnimation.setInterpolator(AnimationList.SineInOut90Interpolator());
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(400);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setFillAfter(true);
                DoubleTapAnimation dta2 = animation;
                dta2.ring.startAnimation(animationSet);
                // The icon repeats phase 1's 200 ms pulse and finishes halfway through the ring's
                // exit; its end, tagged 3, is what this phase reports.
                ScaleAnimation scaleAnimation6 = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation6.setDuration(200);
                scaleAnimation6.setInterpolator(AnimationList.SineInOut90Interpolator());
                AlphaAnimation alphaAnimation7 = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation7.setDuration(200);
                alphaAnimation7.setInterpolator(new LinearInterpolator());
                AnimationSet animationSet7 = new AnimationSet(false);
                animationSet7.addAnimation(scaleAnimation6);
                animationSet7.addAnimation(alphaAnimation7);
                animationSet7.setFillAfter(true);
                animationSet7.setAnimationListener(new SetupWizardAnimationListener(3, this));
                dta2.icon.startAnimation(animationSet7);
                break;
        }
    }
}
