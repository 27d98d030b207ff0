/*
 * Loads and stores each widget's style in the "preference_widget" file, with keys built from the
 * widget class name and widget id. loadStyle reads the stored values with per-field defaults,
 * upgrades entries written before version 2, and writes them back through saveStyle, which always
 * stamps version 2. buildKey forms every key that both methods use.
 */
package app.util.consent;

import android.content.Context;
import android.content.SharedPreferences;

import app.receiver.Logger;

public final class WidgetStylePrefs {
    public static final String TAG = "Friday_" + WidgetStylePrefs.class.getSimpleName();
    public final Context context;
    public final String widgetName;

    public WidgetStylePrefs(Context context, Class<?> widgetClass) {
        this.context = context;
        this.widgetName = widgetClass.getSimpleName();
    }

    public final WidgetStyle loadStyle(int widgetId) {
        SharedPreferences preferences = this.context.getSharedPreferences("preference_widget",
                Context.MODE_MULTI_PROCESS);
        WidgetStyle style = new WidgetStyle();
        style.alpha = 0;
        style.color = -328966;
        style.darkMode = false;

        // Each key falls back to its own default when absent (alpha 90, dark mode on), overwriting
        // the values set just above.
        style.alpha = preferences.getInt(buildKey(widgetId, "preference_widget.widget_style_alpha"), 90);
        style.color = preferences.getInt(buildKey(widgetId, "preference_widget.widget_style_color"), -328966);
        style.darkMode = preferences.getBoolean(buildKey(widgetId, "preference_widget.widget_style_dark_mode"), true);

        int widgetVersion = preferences.getInt(buildKey(widgetId, "preference_widget.widget_version"), 0);
        // Any version other than 2 is rewritten, but only versions below 2 get the color
        // migration; a missing version reads as 0, so a widget's first load saves the defaults.
        if (widgetVersion != 2) {
            if (widgetVersion < 2) {
                // forced update : old version
                if (style.color == 0xFFFFFFFF || style.color == 0xFF000000) {
                    Logger.log(TAG, "It is old version : forced update widget ONE UI 3.0");
                    if (style.color == 0xFFFFFFFF) {
                        style.color = -328966;
                    }
                    if (style.color == 0xFF000000) {
                        style.color = -16711423;
                    }
                    // Alpha is inverted for migrated entries, for example a stored 30 becomes 70.
                    style.alpha = 100 - style.alpha;
                }
            }
            saveStyle(widgetId, style);
        }
        return style;
    }

    public final void saveStyle(int widgetId, WidgetStyle item) {
        SharedPreferences sp = this.context.getSharedPreferences("preference_widget", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(buildKey(widgetId, "preference_widget.widget_style_alpha"), item.alpha);
        editor.putInt(buildKey(widgetId, "preference_widget.widget_style_color"), item.color);
        editor.putBoolean(buildKey(widgetId, "preference_widget.widget_style_dark_mode"), item.darkMode);
        // Writing version 2 here is what stops loadStyle from migrating or rewriting the same
        // entry again.
        editor.putInt(buildKey(widgetId, "preference_widget.widget_version"), 2);
        editor.apply();
    }

    /**
     * Example: base key "preference_widget.widget_style_alpha", class MyWidget and id 5 give
     * "preference_widget.widget_style_alpha.MyWidget.5".
     */
    public final String buildKey(int widgetId, String baseKey) {
        return new StringBuilder(baseKey)
                .append(".")
                .append(this.widgetName)
                .append(".")
                .append(widgetId)
                .toString();
    }
}
