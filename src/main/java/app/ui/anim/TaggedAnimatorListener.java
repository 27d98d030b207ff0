/*
 * One listener class serves three roles selected by kind. Kind 0 acts on a DrawerLayout and its
 * view and resets the scrim color, and kind 1 finishes an insets animation for a view. Kind 2
 * tracks a transition's running animators, adding each one on start and removing it from both the
 * transition list and the shared map on end.
 */
package app.ui.anim;

import app.viewcompat.InsetsDispatch;
import app.viewcompat.Location;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.transition.p_2;
import app.collect.ObjectMap;

public final class TaggedAnimatorListener extends AnimatorListenerAdapter {

    public final Object owner;

    public final Object target;

    public final int kind;

    public TaggedAnimatorListener(Object what, View view, int i) {
        this.kind = i;
        this.owner = what;
        this.target = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                View view = (View) this.target;
                DrawerLayout drawerLayout = (DrawerLayout) this.owner;
                drawerLayout.c(view, false);
                drawerLayout.setScrimColor(-1728053248);
                return;
            case 1:
                ((Location) this.owner).animation.setFraction(1.0f);
                InsetsDispatch.dispatchOnEnd((View) this.target);
                return;
            default:
                ((ObjectMap) this.owner).remove(animator);
                ((p_2) this.target).m.remove(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 2:
                ((p_2) this.target).m.add(animator);
                return;
            default:
                // Kinds 0 and 1 use the adapter's empty start callback.
                super.onAnimationStart(animator);
                return;
        }
    }

    public TaggedAnimatorListener(p_2 transition, ObjectMap runningAnimators) {
        super();
        this.kind = 2;
        this.target = transition;
        this.owner = runningAnimators;
    }

}
