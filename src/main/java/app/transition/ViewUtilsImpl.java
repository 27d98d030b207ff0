/*
 * Calls View's transition alpha and matrix transform methods directly, and on the first
 * NoSuchMethodError clears a static flag so that every later call, from any instance, skips the
 * attempt. The alpha methods then fall back to plain alpha, while the matrix methods do nothing.
 */
package app.transition;

import app.receiver.Logger;

import android.graphics.Matrix;
import android.view.View;

public class ViewUtilsImpl extends Logger {

    /**
     * Static and shared by all instances and subclasses; once false it stays false for the life of
     * the process, since nothing here sets it back.
     */
    public static boolean sTransitionAlphaAvailable = true;

    public static boolean sTransformToGlobalAvailable = true;

    public static boolean sTransformToLocalAvailable = true;

    public float getTransitionAlpha(View view) {
        if (sTransitionAlphaAvailable) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                sTransitionAlphaAvailable = false;
            }
        }

        return view.getAlpha();
    }

    public void setTransitionAlpha(View view, float alpha) {
        if (sTransitionAlphaAvailable) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                sTransitionAlphaAvailable = false;
            }
        }

        view.setAlpha(alpha);
    }

    /**
     * Both transform methods leave the matrix untouched once the call is unavailable, so callers
     * get no transformation rather than an error.
     */
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (sTransformToGlobalAvailable) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                sTransformToGlobalAvailable = false;
            }
        }
    }

    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (sTransformToLocalAvailable) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                sTransformToLocalAvailable = false;
            }
        }
    }

    public ViewUtilsImpl() {
        super(0);
    }
}
