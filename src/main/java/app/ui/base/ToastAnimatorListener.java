package app.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * animationType 0 makes the toast view visible when the animation starts, 1 removes it when it
 * ends, 2 (timed fade-out) marks it dismissed and removes it; other values add nothing.
 */
public final class ToastAnimatorListener extends AnimatorListenerAdapter {
  public final int animationType;
  public final FridayToast toast;

  public ToastAnimatorListener(FridayToast fridayToast, int i) {
    super();
    this.animationType = i;
    this.toast = fridayToast;
  }

  @Override // android.animation.AnimatorListenerAdapter
  public void onAnimationEnd(Animator animator) {
    switch (this.animationType) {
      case 1:
        FridayToast.removeFromParent(this.toast);
        break;
      case 2:
        // the delayed fade-out ran to its end: the toast is gone for good
        this.toast.markDismissed();
        FridayToast.removeFromParent(this.toast);
        break;
      default:
        super.onAnimationEnd(animator);
        break;
    }
  }

  @Override // android.animation.AnimatorListenerAdapter
  public void onAnimationStart(Animator animator) {
    switch (this.animationType) {
      case 0:
        this.toast.view.setVisibility(0);
        break;
      default:
        super.onAnimationStart(animator);
        break;
    }
  }
}
