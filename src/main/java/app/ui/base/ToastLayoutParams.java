/*
 * FrameLayout layout params that take width, height and gravity together.
 */
package app.ui.base;

import android.widget.FrameLayout;

public final class ToastLayoutParams extends FrameLayout.LayoutParams {
  public ToastLayoutParams(int width, int height, int gravity) {
    super(width, height, gravity);
  }
}
