/*
 * Renders a home-screen widget that shows the device name and two L/R percentage readouts, and
 * reacts to widget broadcasts. buildRemoteViews loads the per-widget style from WidgetStylePrefs
 * and picks a layout and text scale from the API level, the orientation and the widget height. It
 * then fills in texts, colors, alphas and an accessibility description from WidgetUtils state.
 * onReceive lets BaseWidgetProvider handle the intent first and then branches on the action: an
 * options change passes the widget id to a MultiTaskRunnable on a new thread, a tap opens
 * LaunchActivity if the wearable package is installed, and an update calls refreshWidgets.
 */
package com.samsung.accessory.friday.appwidget;

import app.ui.consent.BaseWidgetProvider;
import app.ui.consent.MultiTaskRunnable;

import app.util.consent.WidgetStyle;
import app.util.consent.WidgetStylePrefs;
import app.util.consent.WidgetUtils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.RemoteViews;

import app.receiver.Logger;
import com.samsung.accessory.friday.utils.Util;
import app.friday.util3.FridayUtils;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.LaunchActivity;

import java.util.Locale;
import java.util.Objects;

public class WidgetBatteryProvider extends BaseWidgetProvider {
    /**
     * Builds a fresh RemoteViews for one widget id on every call and keeps nothing between calls,
     * so changes in style, connection state or size only show after another call.
     */
    @Override
    public final RemoteViews buildRemoteViews(Context context, int appWidgetId) {
        int orientation = context.getResources().getConfiguration().orientation;
        WidgetStyle widgetSettings = new WidgetStylePrefs(context, getClass()).loadStyle(appWidgetId);
        int color = widgetSettings.color;
        // In dark theme the saved tint is replaced by a fixed color constant. The same constant,
        // when getWidgetTextColor returns it, selects the black title colors below.
        if (WidgetUtils.isDarkThemeActive(context, widgetSettings)) {
            color = -16711423;
        }
        int widgetTextColor = WidgetUtils.getWidgetTextColor(context, widgetSettings);

        RemoteViews views;
        float f = 1.0f;
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. The scaled 4x1 layouts are used
        // only above API 34 in portrait; in every other case f stays 1.0 and a 5x1 layout is used.
        if (Build.VERSION.SDK_INT > 34 && orientation == 1) {
            // appWidgetMaxHeight is the platform's max-height option. Bundle.getInt returns 0 when
            // the option is absent, which falls through to the smallest factor, 0.8.
            int height = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxHeight");
            // The thresholds are checked from the top down and the first match wins. A height of
            // 115 fails 130 and 120, passes 110, and gives f = 1.1; a height of 85 gives 0.9.
            if (height >= 130) {
                f = 1.3f;
            } else if (height >= 120) {
                f = 1.2f;
            } else if (height >= 110) {
                f = 1.1f;
            } else if (height >= 90) {
                f = 1.0f;
            } else if (height >= 80) {
                f = 0.9f;
            } else {
                f = 0.8f;
            }
            // isDefaultColor chooses between the default-color and the colored variant of the same
            // size.
            if (WidgetUtils.isDefaultColor(context, widgetSettings)) {
                views = new RemoteViews(context.getPackageName(), (int) R.layout.widget_battery_layout_default_color_4x1);
            } else {
                views = new RemoteViews(context.getPackageName(), (int) R.layout.widget_battery_layout_color_4x1);
            }
        } else if (WidgetUtils.isDefaultColor(context, widgetSettings)) {
            views = new RemoteViews(context.getPackageName(), (int) R.layout.widget_battery_layout_default_5x1);
        } else {
            views = new RemoteViews(context.getPackageName(), (int) R.layout.widget_battery_layout_5x1);
        }

        int titleColor;
        int subTitleColor;
        // Any text color other than the dark-theme constant selects the white title and subtitle
        // colors.
        if (widgetTextColor != -16711423) {
            titleColor = Logger.getColor(context, R.color.widget_title_white);
            subTitleColor = Logger.getColor(context, R.color.widget_subtitle_white);
        } else {
            titleColor = Logger.getColor(context, R.color.widget_title_black);
            subTitleColor = Logger.getColor(context, R.color.widget_subtitle_black);
        }
        String modelName = WidgetUtils.getDeviceName(context);

        // Each text gets a RelativeSizeSpan of f over its whole length, so the height-based factor
        // scales the name and both readouts alike.
        SpannableString ssModelName = new SpannableString(modelName);
        ssModelName.setSpan(new RelativeSizeSpan(f), 0, ssModelName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.setTextViewText(R.id.widget_device_name, ssModelName);
        views.setInt(R.id.widget_device_name, "setTextColor", titleColor);
        views.setInt(R.id.tv_left_battery, "setTextColor", subTitleColor);
        views.setInt(R.id.tv_right_battery, "setTextColor", subTitleColor);
        views.setInt(R.id.widget_device_icon, "setColorFilter", color);
        // Dark theme fixes the icon alpha at 153, which is 60 percent of 255 and matches the 60
        // used by the settings preview's auto mode. Otherwise the saved alpha is scaled by 255 /
        // 100 in integer math; for example, 50 gives 12750 / 100 = 127.
        if (WidgetUtils.isDarkThemeActive(context, widgetSettings)) {
            views.setInt(R.id.widget_device_icon, "setImageAlpha", 153);
        } else {
            views.setInt(R.id.widget_device_icon, "setImageAlpha", (widgetSettings.alpha * 255) / 100);
        }

        Locale locale = Util.getLocale();
        // These two flags decide whether each side shows a number. A disabled side shows only its
        // letter, and its background is dimmed further down.
        boolean isLeftConnected = WidgetUtils.isFirstModeEnabled(context);
        boolean isRightConnected = WidgetUtils.isSecondModeEnabled(context);
        // An enabled side shows its letter, a space, the number and a percent sign; for example,
        // 85 becomes "L 85%". The locale from Util.getLocale decides how the digits are written.
        String leftStr = isLeftConnected ? String.format(locale, "L %d%%", new Object[]{Integer.valueOf(WidgetUtils.getRemoteStatusCode())}) : "L";
        SpannableString ssLeftStr = new SpannableString(leftStr);
        ssLeftStr.setSpan(new RelativeSizeSpan(f), 0, ssLeftStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.setTextViewText(R.id.tv_left_battery, ssLeftStr);

        String rightStr = isRightConnected ? String.format(locale, "R %d%%", new Object[]{Integer.valueOf(WidgetUtils.getRemoteModeCode())}) : "R";
        SpannableString ssRightStr = new SpannableString(rightStr);
        ssRightStr.setSpan(new RelativeSizeSpan(f), 0, ssRightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.setTextViewText(R.id.tv_right_battery, ssRightStr);
        // The description follows the same flags. Both sides enabled uses cd_b_lr with both
        // values, one side uses cd_b_l or cd_b_r, and neither side leaves it empty. When not
        // connected, the not-found and retry strings are joined with a comma instead.
        if (WidgetUtils.isRemoteConnected(context)) {
            views.setContentDescription(R.id.widget_battery_content, WidgetUtils.isFirstModeEnabled(context) && WidgetUtils.isSecondModeEnabled(context) ? String.format(locale, context.getString(R.string.cd_b_lr), new Object[]{Integer.valueOf(WidgetUtils.getRemoteStatusCode()), Integer.valueOf(WidgetUtils.getRemoteModeCode())}) : WidgetUtils.isFirstModeEnabled(context) ? String.format(locale, context.getString(R.string.cd_b_l), new Object[]{Integer.valueOf(WidgetUtils.getRemoteStatusCode())}) : WidgetUtils.isSecondModeEnabled(context) ? String.format(locale, context.getString(R.string.cd_b_r), new Object[]{Integer.valueOf(WidgetUtils.getRemoteModeCode())}) : "");
        } else {
            views.setContentDescription(R.id.widget_battery_content, context.getString(R.string.widget_device_not_found) + ", " + context.getString(R.string.widget_device_retry));
        }
        // The whole-widget tap uses the same action string that the launch branch in onReceive
        // matches.
        views.setOnClickPendingIntent(R.id.widget_battery, getActionPendingIntent(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY"));
        // 255 is fully opaque and 102 is 40 percent, the same dimming the settings preview applies
        // with alpha 0.4.
        views.setInt(R.id.widget_battery_bg_left, "setAlpha", isLeftConnected ? 255 : 102);
        views.setInt(R.id.widget_battery_bg_right, "setAlpha", isRightConnected ? 255 : 102);
        return views;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The base class sees every intent first, including actions this class then ignores.
        super.onReceive(context, intent);
        char c;
        String action = intent.getAction();
        // A null action throws NullPointerException here and never reaches the switch.
        Objects.requireNonNull(action);
        // The first switch maps the action's hashCode to a branch index and confirms the match
        // with equals. A different string with the same hash falls to 65535, the ignored case.
        switch (action.hashCode()) {
            case -689938766:
                if (action.equals("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS")) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 762897642:
                if (action.equals("com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY")) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 1619576947:
                if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                Logger.log("Friday_WidgetBatteryProvider", "onReceive : ACTION_APPWIDGET_OPTIONS_CHANGED");
                Bundle bundleExtra = intent.getExtras();
                int appWidgetId = bundleExtra.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                // 0 is what Bundle.getInt returns when the extra is missing, so such broadcasts
                // are dropped. Any other id is handed to a new thread rather than handled on the
                // receiver's thread.
                if (appWidgetId != 0) {
                    new Thread(new MultiTaskRunnable(this, context, appWidgetId, 0)).start();
                    return;
                }
                return;
            case 1:
                Logger.log("Friday_WidgetBatteryProvider", "onReceive : WIDGET_ACTION_START_LAUNCH_ACTIVITY");
                // If the package named by Logger.getWearablePackageName is missing, only a toast
                // is shown; nothing is launched, refreshed or logged as an event.
                if (!Util.isInstalledPackage(context, Logger.getWearablePackageName(context))) {
                    Logger.log("Friday_WidgetBatteryProvider", "it's not installed galaxy wearable");
                    Logger.showToast(0, context, context.getString(R.string.err_not_installed_gear_manager));
                    return;
                }
                Intent launchIntent = new Intent(context, LaunchActivity.class);
                launchIntent.addFlags(268468224);
                context.startActivity(launchIntent);
                // After the launch the widgets are refreshed and an event with fixed codes is sent
                // through FridayUtils.sendEvent2.
                refreshWidgets(context);
                FridayUtils.sendEvent2("6672", "680", null, null);
                return;
            case 2:
                // ACTION_APPWIDGET_UPDATE calls refreshWidgets after super.onReceive has already
                // handled it.
                refreshWidgets(context);
                return;
            default:
                return;
        }
    }
}
