/*
 * Applies each frame of a ValueAnimator to one of five targets, picked by the type given at
 * construction. Each branch reads the animator value as a Float or an Integer and casts the
 * target, so the animator must be built with the matching value type. The branches set a
 * text-input value, fade a scroll thumb, record a settle fraction, set a scrim alpha, or update a
 * bottom-sheet shape's interpolation.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import recycler.ItemSettleAnimation;
import recycler.ScrollThumb;
import shape.ShapeState;
import shape.ShapedDrawable;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    public final int type;
    public final Object target;

    public AnimatorUpdateDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Types 0, 1 and default read Float values and type 3 reads an Integer, so an animator of
        // the wrong kind throws ClassCastException here.
        switch (this.type) {
            case 0:
                ((TextInputLayout) this.target).u0.p((Float) valueAnimator.getAnimatedValue());
                return;
            case 1:
                // Maps the 0..1 value to alpha 0..255, truncating; for example 0.5 gives 127.5,
                // stored as 127.
                int floatValue = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                ScrollThumb scrollThumb = (ScrollThumb) this.target;
                scrollThumb.thumbDrawable.setAlpha(floatValue);
                scrollThumb.trackDrawable.setAlpha(floatValue);
                // The thumb and track are drawn by the RecyclerView, so it is invalidated to show
                // the new alpha.
                scrollThumb.recyclerView.invalidate();
                return;
            case 2:
                float animatedFraction = valueAnimator.getAnimatedFraction();
                ItemSettleAnimation settleAnimation = (ItemSettleAnimation) this.target;
                // Only stores the fraction; whoever reads it must redraw.
                settleAnimation.fraction = animatedFraction;
                return;
            case 3:
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                ((CollapsingToolbarLayout) this.target).setScrimAlpha(intValue);
                return;
            default:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ShapedDrawable shapedDrawable = ((BottomSheetBehavior) this.target).i;
                if (shapedDrawable != null) {
                    ShapeState shapeState = shapedDrawable.drawableState;
                    // Skips work when the value has not changed, avoiding a redundant redraw.
                    if (shapeState.interpolation != floatValue2) {
                        shapeState.interpolation = floatValue2;
                        // Marks the drawable dirty before invalidateSelf() so the next draw uses
                        // the new interpolation.
                        shapedDrawable.dirty = true;
                        shapedDrawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
