/*
 * Runs one numbered step of the touch-and-hold demo on the three dot views of a
 * TouchHoldAnimation, building fresh view animations each time. The animation that ends a step
 * carries a SetupWizardAnimationListener made with a tag and this step object. Step 0 resets the
 * views and brings in the ring, step 1 plays the press and the hold growth, and every other step
 * value fades the views out. The static ringEntrance builder is shared with TripleTapStep, so
 * changing it changes both demos.
 */
package app.touchpad.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardAnimationListener;
import com.samsung.accessory.fridaymgr.activity.touchpad.TouchHoldAnimation;
import com.samsung.accessory.fridaymgr.widget.AnimationList;

/**
 * One step of the touch-and-hold demo (400 / 900 / 400 ms in TouchHoldAnimation's list):
 * 0 the ring (firstDot) appears, 1 the finger (secondDot) presses and the hold ring (thirdDot)
 * grows, 2 the finger lifts and everything fades out. Listener tags 10-12.
 */
public final class TouchHoldStep implements Runnable {
    /**
     * Which phase run plays: 0, 1, or any other value for the fade-out.
     */
    public final int step;
    /**
     * Owner of the dot views; its firstDot, secondDot and thirdDot are read on every run.
     */
    public final TouchHoldAnimation animation;

    public TouchHoldStep(TouchHoldAnimation animation, int step) {
        this.step = step;
        this.animation = animation;
    }

    /**
     * The ring's entrance, also TripleTapStep's: it shrinks from 1.2 to its size over 400 ms and
     * fades in over the first 300, then stays.
     */
    static AnimationSet ringEntrance(SetupWizardAnimationListener listener) {
        // The pivot is the view's centre (0.5 relative to self), so the ring shrinks in place from
        // 120% to 100%.
        ScaleAnimation scale = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(400);
        scale.setInterpolator(AnimationList.SineInOut90Interpolator());
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(300);
        alpha.setInterpolator(new LinearInterpolator());
        // false lets scale and alpha keep their own interpolators; with 400 and 300 ms durations
        // the ring is fully opaque at 300 ms while it still shrinks for another 100 ms.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        // Keeps the end state after 400 ms; without it the ring would snap back to its unanimated
        // scale and alpha.
        set.setFillAfter(true);
        set.setAnimationListener(listener);
        return set;
    }

    @Override
    public void run() {
        switch (step) {
            case 0: {
                // Clearing first drops any fill-after transform left by a previous pass, so a
                // restart does not begin from the faded or scaled state.
                animation.firstDot.clearAnimation();
                animation.secondDot.clearAnimation();
                animation.thirdDot.clearAnimation();
                animation.firstDot.setVisibility(View.INVISIBLE);
                animation.secondDot.setVisibility(View.INVISIBLE);
                animation.thirdDot.setVisibility(View.INVISIBLE);
                // Only firstDot animates in this step, and its listener carries tag 10.
                animation.firstDot.startAnimation(ringEntrance(new SetupWizardAnimationListener(10, this)));
                break;
            }
            case 1: {
                // Finger press: grows from 70% to full size about its centre in 200 ms.
                ScaleAnimation press = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                press.setDuration(200);
                press.setInterpolator(AnimationList.SineInOut90Interpolator());
                press.setFillAfter(true);
                // Only the press carries a listener (tag 11); the 900 ms hold below has none, so
                // its end is not reported.
                press.setAnimationListener(new SetupWizardAnimationListener(11, this));
                animation.secondDot.startAnimation(press);
                // The hold ring grows from 30% to full size over 900 ms, more than four times the
                // press.
                ScaleAnimation hold = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                hold.setDuration(900);
                hold.setInterpolator(AnimationList.SineInOut90Interpolator());
                hold.setFillAfter(true);
                animation.thirdDot.startAnimation(hold);
                break;
            }
            default: {
                // Reached for step 2 and any value other than 0 and 1; the finger fades from
                // opaque to clear in 400 ms and reports with tag 12.
                AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
                fade.setDuration(400);
                fade.setInterpolator(new LinearInterpolator());
                fade.setFillAfter(true);
                fade.setAnimationListener(new SetupWizardAnimationListener(12, this));
                animation.secondDot.startAnimation(fade);
                AlphaAnimation fadeRings = new AlphaAnimation(1.0f, 0.0f);
                fadeRings.setDuration(400);
                fadeRings.setInterpolator(new LinearInterpolator());
                fadeRings.setFillAfter(true);
                // Both rings share one fade instance with no listener, started alongside the
                // finger's fade.
                animation.firstDot.startAnimation(fadeRings);
                animation.thirdDot.startAnimation(fadeRings);
                break;
            }
        }
    }
}
