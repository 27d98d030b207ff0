/*
 * Acts as the shared animation callback in one of two modes picked by the constructor. In group
 * mode it folds the start and end callbacks of all animators in an AnimatorGroup into one start
 * and one end on the group's listener, then clears the group's running flag. In view mode it shows
 * the wrapped view on start. Unless a cancel came first, it then applies a saved visibility, held
 * in counter, on end.
 */
package app.animation;

import app.animator.AnimationStateListener;
import app.base.AnimationAdapter;
import app.widget.ViewWrapper;

import android.view.View;

public final class AnimationStepTask extends AnimationAdapter {
    // 0: forwards callbacks of an AnimatorGroup, 1: restores the visibility of a wrapped view
    public final int kind;
    public final Object target;
    public boolean running;
    public int counter;

    public AnimationStepTask(AnimatorGroup target) {
        super(0);
        kind = 0;
        this.target = target;
        running = false;
        counter = 0;
    }

    public AnimationStepTask(ViewWrapper viewWrapper, int visibility) {
        super(0);
        kind = 1;
        this.target = viewWrapper;
        counter = visibility;
        running = false;
    }

    @Override
    public final void onAnimationStart() {
        switch (kind) {
            case 0:
                // Each animator reports its own start; this flag passes only the first one on to
                // the listener.
                if (!running) {
                    running = true;
                    AnimatorGroup animatorGroup = (AnimatorGroup) target;
                    AnimationStateListener animationStateListener = animatorGroup.listener;
                    if (animationStateListener != null) {
                        animationStateListener.onAnimationStart();
                    }
                }
                break;
            default:
                View view = ((ViewWrapper) target).view;
                view.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (kind) {
            case 0:
                int count = counter + 1;
                counter = count;
                AnimatorGroup animatorGroup = (AnimatorGroup) target;
                // the group ends once every animator has reported its end
                if (count == animatorGroup.animators.size()) {
                    AnimationStateListener animationStateListener = animatorGroup.listener;
                    if (animationStateListener != null) {
                        animationStateListener.onAnimationEnd();
                    }
                    counter = 0;
                    running = false;
                    animatorGroup.running = false;
                }
                break;
            default:
                // A cancel sets running, so after a cancel the saved visibility is not applied.
                if (!running) {
                    View view = ((ViewWrapper) target).view;
                    view.setVisibility(counter);
                }
                break;
        }
    }

    @Override
    public void onAnimationCancel() {
        switch (kind) {
            case 1:
                running = true;
                break;
        }
    }
}
