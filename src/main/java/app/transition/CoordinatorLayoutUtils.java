/*
 * Forwards styleable attribute data to CoordinatorLayout.saveAttributeDataForStyleable.
 * saveStyleableAttributes passes its last argument in the defStyleRes position with defStyleAttr
 * zero, while saveStyleableAttributesAt passes it as defStyleAttr with defStyleRes zero.
 */
package app.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorLayoutUtils {

    public static void saveStyleableAttributes(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr) {
        layout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, 0, defStyleAttr);
    }

    public static void saveStyleableAttributesAt(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray, int styleAttr) {
        layout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, styleAttr, 0);
    }
}
