/*
 * Runs one phase of a single-tap demo on two views, firstDot and secondDot, chosen by step. Step 0
 * resets both dots and brings firstDot in, reporting its end to a SetupWizardAnimationListener
 * tagged 8 with this task. Any other step sends firstDot out while secondDot pulses, and the
 * pulse's end is reported with tag 9. The exit's from-values match where the entry left firstDot,
 * and fill-after holds that state between the two phases.
 */
package app.touchpad.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.samsung.accessory.fridaymgr.activity.touchpad.SingleTapAnimation;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardAnimationListener;

import com.samsung.accessory.fridaymgr.widget.AnimationList;

public final class SingleTapAnimationTask implements Runnable {
    public final int step;
    public final SingleTapAnimation animation;

    public SingleTapAnimationTask(SingleTapAnimation animation, int step) {
        this.step = step;
        this.animation = animation;
    }

    public void run() {
        switch (this.step) {
            case 0:
                SingleTapAnimation singleTapAnimation = animation;
                // Clearing removes the fill-after state from the previous pass; secondDot is not
                // animated here, so this is what resets it.
                singleTapAnimation.firstDot.clearAnimation();
                singleTapAnimation.secondDot.clearAnimation();
                singleTapAnimation.firstDot.setVisibility(View.INVISIBLE);
                singleTapAnimation.secondDot.setVisibility(View.INVISIBLE);
                // The dot scales about its centre from 1.2 down to 1.0 while the translate slides
                // it back from an offset measured in its own size: on a 100 px view, about 22 px
                // right and 23 px down.
                ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation2.setDuration(400);
                scaleAnimation2.setInterpolator(AnimationList.SineInOut90Interpolator());
                TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.22222222F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.22988506F, Animation.RELATIVE_TO_SELF, 0.0F);
                translateAnimation2.setDuration(400);
                translateAnimation2.setInterpolator(AnimationList.SineInOut90Interpolator());
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation2.setDuration(400);
                alphaAnimation2.setInterpolator(new LinearInterpolator());
                // Passing false lets the scale and translate ease with SineInOut90Interpolator
                // while the alpha runs linearly.
                AnimationSet animationSet2 = new AnimationSet(false);
                animationSet2.addAnimation(scaleAnimation2);
                animationSet2.addAnimation(translateAnimation2);
                animationSet2.addAnimation(alphaAnimation2);
                animationSet2.setFillAfter(true);
                animationSet2.setAnimationListener(new SetupWizardAnimationListener(8, this));
                singleTapAnimation.firstDot.startAnimation(animationSet2);
                break;
            default:
                // Every step other than 0 lands here, not only step 1.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(400);
                scaleAnimation.setInterpolator(AnimationList.SineInOut90Interpolator());
                // The exit reverses the entry: firstDot grows to 1.2, moves out to the same offset
                // and fades over 400 ms.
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
                SingleTapAnimation singleTapAnimation2 = animation;
                singleTapAnimation2.firstDot.startAnimation(animationSet);
                // secondDot grows from 0.7 to full size and fades out over 200 ms, half the exit's
                // length, so its end, tagged 9, comes while firstDot is still leaving.
                ScaleAnimation scaleAnimation4 = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation4.setDuration(200);
                scaleAnimation4.setInterpolator(AnimationList.SineInOut90Interpolator());
                AlphaAnimation alphaAnimation3 = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation3.setDuration(200);
                alphaAnimation3.setInterpolator(new LinearInterpolator());
                // Fill-after on both the fade and its set leaves secondDot fully transparent after
                // the pulse.
                alphaAnimation3.setFillAfter(true);
                AnimationSet animationSet4 = new AnimationSet(false);
                animationSet4.addAnimation(scaleAnimation4);
                animationSet4.addAnimation(alphaAnimation3);
                animationSet4.setFillAfter(true);
                animationSet4.setAnimationListener(new SetupWizardAnimationListener(9, this));
                singleTapAnimation2.secondDot.startAnimation(animationSet4);
                break;
        }
    }
}
