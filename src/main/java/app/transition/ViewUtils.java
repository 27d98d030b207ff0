/*
 * Chooses once, at class load, the ViewUtilsImpl variant for the device's API level and routes
 * setLeftTopRightBottom through it.
 */
package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {

    public static ViewUtilsImpl sImpl;

    public static final OnCancelListener TRANSLATION_ALPHA;

    static {
        // Pick the implementation for the running API level.
        int version = Build.VERSION.SDK_INT;
        // API 29 and up, 23 to 28, exactly 22, and anything older each get their own
        // implementation; the first matching check wins.
        if (version >= 29) {
            sImpl = new ViewUtilsApi29();
        } else if (version >= 23) {
            sImpl = new ViewUtilsApi23();
        } else if (version >= 22) {
            sImpl = new ViewUtilsApi22();
        } else {
            sImpl = new ViewUtilsImpl();
        }

        TRANSLATION_ALPHA = new OnCancelListener(Float.class, "translationAlpha", 5);
        new OnCancelListener(Rect.class, "clipBounds", 6);
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        sImpl.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}
