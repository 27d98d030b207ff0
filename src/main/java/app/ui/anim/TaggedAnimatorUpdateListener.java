/*
 * Animator update listener that branches on kind; the default branch fades a FridayToast by
 * copying each animated value onto its view's alpha.
 */
package app.ui.anim;

import android.animation.ValueAnimator;

import app.ui.base.FridayToast;

public final class TaggedAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;
    public final int kind;

    public TaggedAnimatorUpdateListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            // kinds 0-2 (DrawerLayout scrim, action bar container, password end icon): library cases, cut
            default:
                FridayToast fridayToast = (FridayToast) this.target;
                // The animator must yield Float values, as ValueAnimator.ofFloat does; other types
                // fail the cast.
                float toastAlpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                fridayToast.view.setAlpha(toastAlpha);
                return;
        }
    }
}
