/*
 * Configuration screen for the battery widget, built on WidgetConfigActivity, which supplies
 * previewContainer and the loaded widgetSettings. onCreate inflates the battery layout into the
 * preview and fills in the device name and L/R readouts with the same formatting
 * WidgetBatteryProvider uses. It then applies alpha, color and auto mode in that order. The apply
 * methods redraw the preview from a given alpha, color or dark-mode flag. notifyWidgetUpdated
 * renders the real widget through the provider's buildRemoteViews.
 */
package com.samsung.accessory.friday.appwidget;

import app.util.compat.LocaleHelper;

import app.ui.consent.WidgetConfigActivity;

import app.util.consent.SemDarkFontCache;
import app.util.consent.WidgetUtils;

import android.appwidget.AppWidgetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.receiver.Logger;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;

import java.util.Locale;


public class WidgetSettingBatteryActivity extends WidgetConfigActivity {
    /**
     * These preview views are looked up in onCreate and stay null until then, so the apply methods
     * must only run after onCreate has found them.
     */
    public TextView deviceNameText;
    public ImageView batteryIcon;
    public ImageView leftBatteryIcon;
    public ImageView rightBatteryIcon;
    public TextView leftBatteryText;
    public TextView rightBatteryText;
    /**
     * Read once in onCreate from WidgetUtils; later changes do not reach this preview.
     */
    public boolean leftConnected = false;
    public boolean rightConnected = false;

    @Override
    public final Class getProviderClass() {
        return WidgetBatteryProvider.class;
    }

    /**
     * Scales the alpha by 255 / 100 in integer math, so 60 gives 153. It then reapplies the saved
     * color, which replaces any override color passed to applyColor earlier.
     */
    @Override
    public final void applyVolumeLevel(int alpha) {
        batteryIcon.setImageAlpha((alpha * 255) / 100);
        applyColor(widgetSettings.color);
    }

    /**
     * The icon tint follows the argument, but the text color comes from widgetSettings, not from
     * color. Only the two listed constants change the texts; any other value leaves them as they
     * were.
     */
    @Override
    public final void applyColor(int color) {
        int widgetTextColor = WidgetUtils.getWidgetTextColor(this, widgetSettings);
        batteryIcon.setColorFilter(color);
        switch (widgetTextColor) {
            case -16711423:
                deviceNameText.setTextColor(Logger.getColor(getApplicationContext(), R.color.widget_title_black));
                leftBatteryText.setTextColor(Logger.getColor(getApplicationContext(), R.color.widget_title_black));
                rightBatteryText.setTextColor(Logger.getColor(getApplicationContext(), R.color.widget_title_black));
                return;
            case -328966:
                deviceNameText.setTextColor(Logger.getColor(getApplicationContext(), R.color.widget_title_white));
                leftBatteryText.setTextColor(Logger.getColor(getApplicationContext(), R.color.widget_title_white));
                rightBatteryText.setTextColor(Logger.getColor(getApplicationContext(), R.color.widget_title_white));
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing outside night mode. In night mode, true previews alpha 60 and the dark color
     * constant, the same 153 alpha and tint buildRemoteViews uses in dark theme, and false
     * restores the saved values. applyVolumeLevel first applies the saved color, so the second
     * applyColor call decides the final tint.
     */
    @Override
    public final void applyAutoMode(boolean z) {
        if (!WidgetUtils.isNightMode(getApplicationContext())) {
            return;
        }
        applyVolumeLevel(z ? 60 : widgetSettings.alpha);
        applyColor(z ? -16711423 : widgetSettings.color);
    }

    /**
     * Renders with a new provider instance, using this activity as the Context, so the home-screen
     * widget gets the same views the provider would build.
     */
    @Override
    public final void notifyWidgetUpdated(int widgetId) {
        WidgetBatteryProvider widgetProvider = new WidgetBatteryProvider();
        RemoteViews views = widgetProvider.buildRemoteViews(this, widgetId);
        AppWidgetManager.getInstance(this).updateAppWidget(widgetId, views);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("Friday_WidgetSettingBatteryActivity", "onCreate()");
        // The preview always uses the 5x1 colored layout, whatever the API level or
        // isDefaultColor; isDefaultColor only decides the text shadow.
        LayoutInflater.from(this).inflate(R.layout.widget_battery_layout_5x1, previewContainer);
        WidgetUtils.applyTextShadow(getApplicationContext(), previewContainer, WidgetUtils.isDefaultColor(getApplicationContext(), widgetSettings));
        SemDarkFontCache.apply(this);
        batteryIcon = (ImageView) previewContainer.findViewById(R.id.widget_device_icon);
        deviceNameText = (TextView) previewContainer.findViewById(R.id.widget_device_name);
        leftBatteryText = (TextView) previewContainer.findViewById(R.id.tv_left_battery);
        rightBatteryText = (TextView) previewContainer.findViewById(R.id.tv_right_battery);
        leftBatteryIcon = (ImageView) previewContainer.findViewById(R.id.widget_battery_bg_left);
        rightBatteryIcon = (ImageView) previewContainer.findViewById(R.id.widget_battery_bg_right);
        leftConnected = WidgetUtils.isFirstModeEnabled(this);
        rightConnected = WidgetUtils.isSecondModeEnabled(this);
        deviceNameText.setText(WidgetUtils.getDeviceName(getApplicationContext()));
        // 1.0 and 0.4 match the 255 and 102 alphas the provider sets on the same side backgrounds.
        leftBatteryIcon.setAlpha(leftConnected ? 1.0f : 0.4f);
        rightBatteryIcon.setAlpha(rightConnected ? 1.0f : 0.4f);
        // The value is read but not used
        final Configuration conf = ApplicationClass.appContext.getResources().getConfiguration();
        // From API 24 the first entry of the configuration's locale list is used; older versions
        // fall back to Configuration.locale.
        Locale locale = Build.VERSION.SDK_INT >= 24 ? LocaleHelper.firstLocale(conf.getLocales()) : conf.locale;
        TextView textView = leftBatteryText;
        String str = "L";
        textView.setText(leftConnected ? String.format(locale, "L %d%%", Integer.valueOf(WidgetUtils.getRemoteStatusCode())) : str);
        TextView textView2 = rightBatteryText;
        str = "R";
        if (rightConnected) {
            str = String.format(locale, "R %d%%", Integer.valueOf(WidgetUtils.getRemoteModeCode()));
        }
        textView2.setText(str);
        // applyAutoMode runs last, so in night mode with darkMode set, its alpha and tint override
        // the saved ones.
        applyVolumeLevel(widgetSettings.alpha);
        applyColor(widgetSettings.color);
        applyAutoMode(widgetSettings.darkMode);
    }
}
