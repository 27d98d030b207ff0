/*
 * Shows a short text message as a rounded bubble laid over an existing view tree. The bubble fades
 * in, holds, then fades out and removes itself. makeText builds the views and attaches them
 * hidden. show starts the fade-in together with a delayed fade-out, and dismiss cuts the wait
 * short with a fade from the current alpha. ToastAnimatorListener links the animators back to the
 * view: it makes the view visible when the fade-in starts and detaches it when a fade-out ends.
 * The shown and dismissed flags are guarded by the toast's own monitor, so show and dismiss each
 * act at most once.
 */
package app.ui.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.receiver.Logger;
import app.ui.anim.TaggedAnimatorUpdateListener;

public final class FridayToast {
  public static final String TAG = "Friday_".concat(FridayToast.class.getSimpleName());
  /**
   * Not a time in milliseconds: show only checks whether it is 0, which picks the longer hold.
   */
  public final int duration;
  /**
   * Assigned in show and cancelled in dismiss, so dismiss expects show to have run first.
   */
  public ValueAnimator hideAnimator = null;
  public boolean shown = false;
  /**
   * The full-size ToastContainer, not the bubble inside it; dismiss reads its alpha to scale the
   * fade-out.
   */
  public final View view;
  public boolean dismissed = false;

  public FridayToast(ToastContainer toastContainer, int i) {
    this.view = toastContainer;
    this.duration = i;
  }

  /**
   * Hides the container and then detaches it. If it has no parent any more, as on a second
   * removal, the null parent throws, and the exception is caught and logged.
   */
  public static void removeFromParent(FridayToast fridayToast) {
    View view = fridayToast.view;
    try {
      view.setVisibility(4);
      ((ViewGroup) view.getParent()).removeView(view);
    } catch (Throwable th) {
      Log.e(TAG, "onFinish() : Exception : " + th);
    }
  }

  /**
   * Picks the host: the content frame found under view, else view itself when it is a ViewGroup,
   * else its parent. With none of these it returns null and nothing is added.
   */
  public static FridayToast makeText(View view, CharSequence charSequence, int i) {
    ViewGroup viewGroup = null;
    ViewGroup viewGroup2 = (ViewGroup) view.findViewById(android.R.id.content);
    if (viewGroup2 != null) {
      viewGroup = viewGroup2;
    } else if (view instanceof ViewGroup) {
      viewGroup = (ViewGroup) view;
    }
    if (viewGroup == null) {
      if (view.getParent() instanceof ViewGroup) {
        viewGroup = (ViewGroup) view.getParent();
      }
    }
    if (viewGroup == null) {
      return null;
    }
    Context context = view.getContext();
    ToastContainer toastContainer = new ToastContainer(context);
    // MATCH_PARENT both ways, so the container spans the host and the bubble's own gravity decides
    // where it sits.
    toastContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setShape(0);
    gradientDrawable.setCornerRadius(ToastContainer.dpToPx(context, 22.0f));
    gradientDrawable.setColor(Color.parseColor("#E64D4D4D"));
    TextView textView = new TextView(context);
    // WRAP_CONTENT with gravity 17 (CENTER), so the text is centred in the bubble with 20 dp side
    // margins and 12 dp top and bottom margins.
    ToastLayoutParams toastLayoutParams = new ToastLayoutParams(-2, -2, 17);
    toastLayoutParams.setMargins(ToastContainer.dpToPx(context, 20.0f), ToastContainer.dpToPx(context, 12.0f), ToastContainer.dpToPx(context, 20.0f), ToastContainer.dpToPx(context, 12.0f));
    textView.setLayoutParams(toastLayoutParams);
    textView.setTypeface(Typeface.create("sec-roboto-light", 0));
    textView.setTextColor(Color.parseColor("#fafafa"));
    textView.setTextSize(2, 16.0f);
    textView.setLineSpacing((int) TypedValue.applyDimension(2, 1.0f, context.getResources().getDisplayMetrics()), 1.0f);
    textView.setText(charSequence);
    FrameLayout frameLayout = new FrameLayout(context);
    ToastLayoutParams toastLayoutParams2 =
        new ToastLayoutParams(-2, -2, 81); // 81 = CENTER_HORIZONTAL | BOTTOM
    toastLayoutParams2.setMargins(
        ToastContainer.dpToPx(context, 30.0f),
        ToastContainer.dpToPx(context, 17.0f),
        ToastContainer.dpToPx(context, 30.0f),
        ToastContainer.dpToPx(context, 17.0f));
    frameLayout.setLayoutParams(toastLayoutParams2);
    frameLayout.setMinimumHeight(ToastContainer.dpToPx(context, 44.0f));
    frameLayout.setBackground(gradientDrawable);
    frameLayout.addView(textView);
    toastContainer.addView(frameLayout);
    // Added as INVISIBLE; it only becomes visible when the fade-in animator starts.
    toastContainer.setVisibility(4);
    viewGroup.addView(toastContainer);
    return new FridayToast(toastContainer, i);
  }

  /**
   * Both fades are built here: 500 ms and linear, so alpha changes at a steady rate.
   */
  public final ValueAnimator createAlphaAnimator(float from, float to) {
    ValueAnimator ofFloat = ValueAnimator.ofFloat(from, to);
    ofFloat.setDuration(500L);
    ofFloat.setInterpolator(new LinearInterpolator());
    ofFloat.addUpdateListener(new TaggedAnimatorUpdateListener(3, this));
    return ofFloat;
  }

  public final synchronized void dismiss() {
    Logger.log(TAG, "dismiss()");
    if (this.dismissed) {
      return;
    }
    // Marked before any animation starts, so a repeated dismiss, or the helper's check, sees the
    // toast as gone at once.
    markDismissed();
    this.hideAnimator.cancel();
    ValueAnimator createAlphaAnimator = createAlphaAnimator(this.view.getAlpha(), 0.0f);
    // The fade time scales with how visible the toast is: at alpha 0.6 it runs 300 ms, and at full
    // alpha it runs the usual 500 ms.
    createAlphaAnimator.setDuration((long) (this.view.getAlpha() * 500.0d));
    createAlphaAnimator.addListener(new ToastAnimatorListener(this, 1));
    createAlphaAnimator.start();
  }

  public final synchronized void markDismissed() {
    this.dismissed = true;
  }

  public final synchronized void show() {
    Logger.log(TAG, "show() : " + this.shown);
    if (this.shown) {
      return;
    }
    this.shown = true;
    ValueAnimator createAlphaAnimator = createAlphaAnimator(0.0f, 1.0f);
    createAlphaAnimator.addListener(new ToastAnimatorListener(this, 0));
    ValueAnimator createAlphaAnimator2 = createAlphaAnimator(1.0f, 0.0f);
    this.hideAnimator = createAlphaAnimator2;
    // duration 0 keeps the toast longer on screen
    this.hideAnimator.setStartDelay((this.duration == 0 ? 3500L : 2000L) + 500L);
    this.hideAnimator.addListener(new ToastAnimatorListener(this, 2));
    // Both animators start together; the hide animator waits out its start delay while the fade-in
    // plays.
    createAlphaAnimator.start();
    this.hideAnimator.start();
  }
}
