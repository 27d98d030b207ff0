/*
 * Static pass-throughs that forward to framework text-layout, layered-drawable and permission
 * calls, so callers configure a StaticLayout.Builder or LayerDrawable through one class. A typical
 * text path obtains a builder with createStaticLayoutBuilder, applies the setters here, then calls
 * build() on it. Each setter changes the builder it is given and returns nothing.
 */
package app.compat;

import android.graphics.drawable.LayerDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CompatHelpers {

    /**
     * Lays out text from index 0 up to endIndex, exclusive, wrapped at width pixels; endIndex must
     * not exceed text.length().
     */
    public static StaticLayout.Builder createStaticLayoutBuilder(final CharSequence text, final int endIndex, final TextPaint textPaint, final int width) {
        return StaticLayout.Builder.obtain(text, 0, endIndex, textPaint, width);
    }

    /**
     * Acts only on the layer at index 1, the second layer; the first layer keeps its own gravity.
     */
    public static void setLayerGravityCenter(final LayerDrawable layerDrawable) {
        layerDrawable.setLayerGravity(1, 17);
    }

    public static void setLayerSize(final LayerDrawable layerDrawable, final int width, final int height) {
        layerDrawable.setLayerSize(1, width, height);
    }

    public static void setLineSpacing(final StaticLayout.Builder builder, final float additional, final float multiplied) {
        builder.setLineSpacing(additional, multiplied);
    }

    public static void setMaxLines(final StaticLayout.Builder builder, final int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void setAlignment(final StaticLayout.Builder builder, final Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setTextDirection(final StaticLayout.Builder builder, final TextDirectionHeuristic textDirection) {
        builder.setTextDirection(textDirection);
    }

    public static void setEllipsize(final StaticLayout.Builder builder, final TextUtils.TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }

    public static void setIncludePad(final StaticLayout.Builder builder, final boolean includePad) {
        builder.setIncludePad(includePad);
    }

    /**
     * Uses request code 0, so the result arrives in the activity's onRequestPermissionsResult with
     * requestCode 0.
     */
    public static void requestActivityPermissions(final AppCompatActivity activity, final String[] permissions) {
        activity.requestPermissions(permissions, 0);
    }

    public static void setHyphenationFrequency(final StaticLayout.Builder builder, final int hyphenationFrequency) {
        builder.setHyphenationFrequency(hyphenationFrequency);
    }
}
