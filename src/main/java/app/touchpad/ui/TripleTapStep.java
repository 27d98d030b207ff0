/*
 * Runs one numbered step of the triple-tap demo on a TripleTapAnimation's firstDot ring and
 * imageView finger. Step 0 resets the views and reuses TouchHoldStep's ring entrance, steps 1 to 4
 * each play one tap pulse, and any other step fades both views out. Every step except the fade
 * attaches a SetupWizardAnimationListener built with its tag and this step object.
 */
package app.touchpad.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardAnimationListener;
import com.samsung.accessory.fridaymgr.activity.touchpad.TripleTapAnimation;
import com.samsung.accessory.fridaymgr.widget.AnimationList;

/**
 * One step of the triple-tap demo (400 / 200 / 150 / 150 / 150 / 400 ms in TripleTapAnimation's
 * list): 0 the ring (firstDot) appears, 1-4 the finger image (imageView) presses and releases
 * three times, 5 everything fades out. Listener tags 13-16.
 */
public final class TripleTapStep implements Runnable {
    public final int step;
    public final TripleTapAnimation animation;

    public TripleTapStep(TripleTapAnimation animation, int step) {
        this.step = step;
        this.animation = animation;
    }

    /**
     * One tap pulse: the finger grows from 90% to full size about its centre over the given
     * duration, keeps that size, and its listener gets the given tag.
     */
    private void tap(int tag, long duration) {
        ScaleAnimation scale = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setInterpolator(AnimationList.SineInOut90Interpolator());
        scale.setFillAfter(true);
        scale.setAnimationListener(new SetupWizardAnimationListener(tag, this));
        animation.imageView.startAnimation(scale);
    }

    @Override
    public void run() {
        switch (step) {
            case 0: {
                // Clearing and hiding both views first removes fill-after state left by an earlier
                // pass.
                animation.firstDot.clearAnimation();
                animation.imageView.clearAnimation();
                animation.firstDot.setVisibility(View.INVISIBLE);
                animation.imageView.setVisibility(View.INVISIBLE);
                animation.firstDot.startAnimation(TouchHoldStep.ringEntrance(new SetupWizardAnimationListener(13, this)));
                break;
            }
            // Tags repeat: steps 1 and 3 both use 14, step 2 uses 15 and step 4 uses 16; only step
            // 1 runs 200 ms, the rest 150.
            case 1:
                tap(14, 200);
                break;
            case 2:
                tap(15, 150);
                break;
            case 3:
                tap(14, 150);
                break;
            case 4:
                tap(16, 150);
                break;
            // Any step other than 0 to 4; one 400 ms fade instance is shared by ring and finger
            // and has no listener.
            default: {
                AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
                fade.setDuration(400);
                fade.setInterpolator(new LinearInterpolator());
                fade.setFillAfter(true);
                animation.firstDot.startAnimation(fade);
                animation.imageView.startAnimation(fade);
                break;
            }
        }
    }
}
