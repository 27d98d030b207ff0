/*
 * Reacts to the colour radio group on the widget configuration screen by storing the chosen colour
 * in the activity's widgetSettings and repainting the preview through applyColor.
 */
package app.ui.consent;

import android.widget.RadioGroup;

import app.util.consent.WidgetUtils;
import com.samsung.accessory.fridaymgr.R;

public final class ColorRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final WidgetConfigActivity activity;

    public ColorRadioListener(WidgetConfigActivity activity)
    {
        this.activity = activity;
    }

    public final void onCheckedChanged(RadioGroup radioGroup, int i)
    {
        WidgetConfigActivity activity = this.activity;
        switch (i) {
            case R.id.rb_widget_dark:
                // Dark radio: near-black widget colour
                activity.widgetSettings.color = -16711423;
                activity.applyColor(-16711423);
                return;
            case R.id.rb_widget_light:
                // Light radio: near-white colour, shown dark while night mode auto-switching is on
                int targetColor;
                // widgetSettings always receives the light value, so the style that is saved stays
                // light even when the preview is drawn dark.
                activity.widgetSettings.color = -328966;
                if (WidgetUtils.isNightMode(activity.getApplicationContext()) && activity.autoSwitch.isChecked())
                {
                    targetColor = -16711423;
                } else {
                    targetColor = -328966;
                }

                activity.applyColor(targetColor);
                return;
            default:
                // Any other checked id leaves both the settings and the preview unchanged.
                activity.getClass();
        }
    }
}
