/*
 * Keeps the latest toast in a static field. Each call first fades out the previous toast if it is
 * still on screen, then builds a new one on the activity's decor view and shows it. Any failure,
 * including a null from makeText, is logged rather than thrown.
 */
package app.ui.base;

import android.app.Activity;
import android.util.Log;

public abstract class FridayToastHelper {
  public static FridayToast currentToast;
  public static final String TAG =
      "Friday_".concat(FridayToastHelper.class.getSimpleName());

  public static void show(Activity activity, String text, int duration) {
    try {
      FridayToast fridayToast = currentToast;
      if (fridayToast != null) {
        boolean showing;
        synchronized (fridayToast) {
          // Read under the toast's monitor, the same lock show and dismiss hold while changing
          // these flags.
          showing = fridayToast.shown && !fridayToast.dismissed;
        }
        // a toast still on screen is dismissed before the new one appears
        if (showing) {
          currentToast.dismiss();
        }
      }
      (currentToast = FridayToast.makeText(activity.getWindow().getDecorView(), text, duration)).show();
    } catch (Throwable th) {
      Log.e(TAG, "show() : Exception : " + th);
    }
  }
}
