package app.ui.base;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Full-size, non-interactive layer that holds one in-window toast bubble above the screen content.
 */
public final class ToastContainer extends FrameLayout {
  public ToastContainer(Context context) {
    super(context);
    setClickable(false);
    setFocusable(false);
  }

  /** dp to whole pixels for the given context's display, rounded to nearest. */
  public static int dpToPx(Context context, float dp) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
  }
}
