package app.ui.anim;

import app.ui.widget.PasswordField;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.friday.TaskHolder;
import app.motion.AnimationMath;
import app.ui.base.FridayToast;

import D.a_2;

import app.appsupport.ActionBarImpl;

/**
 * One listener class serves several animations. The kind chosen at construction fixes the type of
 * target, and a mismatch fails at the cast.
 */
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
            case 0:
                ((DrawerLayout) this.target).setScrimColor(a_2.d(-1728053248, AnimationMath.lerp(valueAnimator.getAnimatedFraction(), ScrimDefaults.startAlpha, 0)));
                return;
            case 1:
                ((View) ((ActionBarImpl) ((TaskHolder) this.target).target).containerView.getParent()).invalidate();
                return;
            case 2:
                PasswordField passwordField = (PasswordField) this.target;
                // Kind 2 and the default branch require an animator that produces Float values.
                float iconAlpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                passwordField.endIconView.setAlpha(iconAlpha);
                return;
            default:
                FridayToast fridayToast = (FridayToast) this.target;
                float toastAlpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                fridayToast.view.setAlpha(toastAlpha);
                return;
        }
    }

    /**
     * Always builds kind 1 with the holder as target. Only the holder is kept.
     */
    public TaggedAnimatorUpdateListener(TaskHolder holder, View view) {
        this.kind = 1;
        this.target = holder;
    }
}
