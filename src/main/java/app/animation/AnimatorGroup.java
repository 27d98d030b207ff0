/*
 * Starts and cancels a list of ViewAnimator objects as one unit. The running flag makes repeated
 * start2 or cancel calls do nothing until the state changes. When a group listener is set, start2
 * attaches the shared AnimationStepTask to every animator. That task reports the group's start and
 * end and clears running after the last animator ends.
 */
package app.animation;

import app.animator.AnimationStateListener;
import app.animator.ViewAnimator;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorGroup {
    public long startDelay;
    public boolean running;
    public final AnimationStepTask stepListener;
    public final ArrayList animators;
    public AnimationStateListener listener;
    public Interpolator interpolator;

    public AnimatorGroup() {
        // -1 marks an unset delay; start2 passes only values of zero or more on to the animators.
        startDelay = -1;
        stepListener = new AnimationStepTask(this);
        animators = new ArrayList();
    }

    public final void cancel() {
        if (running) {
            Iterator iterator = animators.iterator();
            while (iterator.hasNext()) {
                ViewAnimator viewAnimator = (ViewAnimator) iterator.next();
                viewAnimator.cancel();
            }
            running = false;
        }
    }

    public final void start2() {
        if (!running) {
            Iterator iterator = animators.iterator();
            while (iterator.hasNext()) {
                ViewAnimator viewAnimator = (ViewAnimator) iterator.next();
                if (startDelay >= 0) {
                    viewAnimator.setStartDelay(startDelay);
                }
                Interpolator interpolator2 = interpolator;
                if (interpolator2 != null) {
                    // The view is held through viewRef and may already be gone; a null view gets
                    // neither the interpolator nor a start.
                    android.view.View weakReference = (android.view.View) viewAnimator.viewRef.get();
                    if (weakReference != null) {
                        weakReference.animate().setInterpolator(interpolator2);
                    }
                }
                if (listener != null) {
                    viewAnimator.setListener(stepListener);
                }
                android.view.View view = (android.view.View) viewAnimator.viewRef.get();
                if (view != null) {
                    view.animate().start();
                }
            }
            running = true;
        }
    }
}
