/*
 * Configuration screen for the quick-control widget, built on WidgetConfigActivity, which supplies
 * previewContainer and widgetSettings. onCreate inflates the 5x1 layout used by
 * WidgetMasterProvider and fills in the name, the option 1 label and both toggle icons from the
 * same preferences and connection check the provider uses. It then applies alpha, color and auto
 * mode in that order. notifyWidgetUpdated renders the real widget through the provider's
 * buildRemoteViews and pushes it to AppWidgetManager.
 */
package com.samsung.accessory.friday.appwidget;

import app.ui.consent.WidgetConfigActivity;

import app.util.consent.SemDarkFontCache;
import app.util.consent.WidgetUtils;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.receiver.Logger;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;

public class WidgetSettingMasterActivity extends WidgetConfigActivity {
    /**
     * These are looked up in onCreate and stay null until then. The apply methods use deviceIcon,
     * the three texts and backgroundView, so they must run only after onCreate has found them.
     */
    public ImageView deviceIcon;
    public TextView deviceNameText;
    public ImageView quickControl1Icon;
    public ImageView quickControl2Icon;
    public TextView quickControl1Text;
    public TextView quickControl2Text;
    public ImageView backgroundView;

    @Override
    public final Class getProviderClass() {
        return WidgetMasterProvider.class;
    }

    /**
     * Scales the alpha by 255 / 100 in integer math, so 40 gives 102, and then reapplies the saved
     * color.
     */
    @Override
    public final void applyVolumeLevel(int alpha) {
        deviceIcon.setImageAlpha((alpha * 255) / 100);
        applyColor(this.widgetSettings.color);
    }

    /**
     * The tint follows the argument, while the text and background colors follow
     * getWidgetTextColor of the saved settings. The preview texts use preview color resources, but
     * the background uses the same widget_background colors the provider puts on iv_widget_bg. Any
     * other text color changes only the tint.
     */
    @Override
    public final void applyColor(int color) {
        int widgetTextColor = WidgetUtils.getWidgetTextColor(this, this.widgetSettings);
        deviceIcon.setColorFilter(color);
        switch (widgetTextColor) {
            case -16711423:
                deviceNameText.setTextColor(getResources().getColor(R.color.widget_preview_title_black));
                quickControl1Text.setTextColor(getResources().getColor(R.color.widget_preview_title_black));
                quickControl2Text.setTextColor(getResources().getColor(R.color.widget_preview_title_black));
                backgroundView.setBackgroundColor(Logger.getColor(getApplicationContext(), R.color.widget_background_black));
                return;
            case -328966:
                deviceNameText.setTextColor(getResources().getColor(R.color.preview_title_white));
                quickControl1Text.setTextColor(getResources().getColor(R.color.preview_title_white));
                quickControl2Text.setTextColor(getResources().getColor(R.color.preview_title_white));
                backgroundView.setBackgroundColor(Logger.getColor(getApplicationContext(), R.color.widget_background_white));
                return;
            default:
                return;
        }
    }

    /**
     * Outside night mode nothing happens. In night mode, true gives alpha 60 (153 of 255) and the
     * dark color constant, false restores the saved values, and the last applyColor call decides
     * the tint.
     */
    @Override
    public final void applyAutoMode(boolean mode) {
        if (!WidgetUtils.isNightMode(getApplicationContext())) {
            return;
        }
        applyVolumeLevel(mode ? 60 : this.widgetSettings.alpha);
        applyColor(mode ? -16711423 : this.widgetSettings.color);
    }

    /**
     * Builds the views with a new provider instance, using this activity as the Context, and
     * pushes them for widgetId.
     */
    @Override
    public final void notifyWidgetUpdated(int widgetId) {
        WidgetMasterProvider widgetProvider = new WidgetMasterProvider();
        RemoteViews views = widgetProvider.buildRemoteViews(this, widgetId);
        AppWidgetManager.getInstance(this).updateAppWidget(widgetId, views);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("Friday_WidgetSettingQuickControlActivity", "onCreate()");
        // The 5x1 layout is used for the preview whatever the API level or default-color setting.
        LayoutInflater.from(this).inflate(R.layout.widget_master_layout_5x1, this.previewContainer);
        WidgetUtils.applyTextShadow(getApplicationContext(), this.previewContainer, WidgetUtils.isDefaultColor(getApplicationContext(), this.widgetSettings));
        SemDarkFontCache.apply(this);
        deviceIcon = (ImageView) this.previewContainer.findViewById(R.id.widget_device_icon);
        deviceNameText = (TextView) this.previewContainer.findViewById(R.id.widget_device_name);
        quickControl1Text = (TextView) this.previewContainer.findViewById(R.id.tv_quick_control_option_1);
        quickControl2Text = (TextView) this.previewContainer.findViewById(R.id.tv_quick_control_option_2);
        quickControl1Icon = (ImageView) this.previewContainer.findViewById(R.id.iv_quick_control_option_1);
        quickControl2Icon = (ImageView) this.previewContainer.findViewById(R.id.iv_quick_control_option_2);
        backgroundView = (ImageView) this.previewContainer.findViewById(R.id.iv_widget_bg);
        deviceNameText.setText(WidgetUtils.getDeviceName(getApplicationContext()));
        // Only option 1's label is set here; option 2 keeps the text from the layout.
        quickControl1Text.setText(R.string.ambient_sound);
        // The icon choice and the 1.0 and 0.4 alphas mirror the provider's connected and
        // disconnected branches (255 and 102). Unlike the provider, the preview does not dim
        // option 1 during a call.
        if (WidgetUtils.isRemoteConnected(getApplicationContext())) {
            quickControl1Icon.setImageDrawable(getResources().getDrawable(Util.getAmbientSoundEnablePrefs(this) ? R.drawable.widget_quick_control_ambient_on_selected : R.drawable.widget_quick_control_ambient_off_selected));
            quickControl2Icon.setImageDrawable(getResources().getDrawable(Util.getTouchpadEnablePrefs(this) ? R.drawable.widget_quick_control_on_selected : R.drawable.widget_quick_control_off_selected));
            quickControl1Icon.setAlpha(1.0f);
            quickControl2Icon.setAlpha(1.0f);
        } else {
            quickControl1Icon.setImageDrawable(getResources().getDrawable(R.drawable.widget_quick_control_ambient_off_selected));
            quickControl2Icon.setImageDrawable(getResources().getDrawable(R.drawable.widget_quick_control_off_selected));
            quickControl1Icon.setAlpha(0.4f);
            quickControl2Icon.setAlpha(0.4f);
        }
        // Applied in this order so that auto mode, when it acts, has the final say over alpha and
        // tint.
        applyVolumeLevel(this.widgetSettings.alpha);
        applyColor(this.widgetSettings.color);
        applyAutoMode(this.widgetSettings.darkMode);
    }
}
