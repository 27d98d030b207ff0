/*
 * Thin static wrappers that construct window-insets animation objects and forward to
 * WindowInsets.Builder and WindowInsetsController, keeping those framework calls in one place.
 */
package app.compat;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class InsetsCompat {

    /**
     * The first Insets is the animation's lower bound and the second its upper bound.
     */
    public static WindowInsetsAnimation.Bounds createBounds(final Insets insets, final Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    public static WindowInsetsAnimation createAnimation(final int typeMask, final Interpolator interpolator, final long duration) {
        return new WindowInsetsAnimation(typeMask, interpolator, duration);
    }

    public static void noOp() {
    }

    /**
     * type is a WindowInsets.Type mask, and the builder is changed in place.
     */
    public static void setInsets(final WindowInsets.Builder builder, final int type, final Insets insets) {
        builder.setInsets(type, insets);
    }

    public static void setLightSystemBars(final WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }
}
