/*
 * Renders a home-screen widget with the device name and two quick-control toggles labeled by the
 * ambient_sound and touchpad strings. buildRemoteViews uses the same style, layout and
 * text-scaling steps as the battery widget. If the remote is connected, it wires each toggle to
 * its own broadcast action and shows the saved on/off state; if not, it dims the toggles and
 * routes every tap to the launch action. onReceive runs the base handling and then dispatches: a
 * toggle pushes the flipped value to ApplicationClass.remoteService and saves it through Util,
 * launch opens LaunchActivity, and update or options broadcasts refresh.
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
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.RemoteViews;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.LaunchActivity;

import app.receiver.Logger;
import com.samsung.accessory.friday.utils.Util;
import app.friday.util3.FridayUtils;

public class WidgetMasterProvider extends BaseWidgetProvider {
    /**
     * Builds one RemoteViews per call from the saved style. The layout and the scale factor f are
     * chosen from the API level, portrait orientation and max height, just as in the battery
     * widget.
     */
    @Override
    public final RemoteViews buildRemoteViews(Context context, int appWidgetId) {
        int titleColor;
        int subTitleColor;
        int orientation = context.getResources().getConfiguration().orientation;
        WidgetStylePrefs widgetStylePrefs = new WidgetStylePrefs(context, getClass());
        WidgetStyle widgetSettings = widgetStylePrefs.loadStyle(appWidgetId);
        int color = widgetSettings.color;
        if (WidgetUtils.isDarkThemeActive(context, widgetSettings)) {
            color = -16711423;
        }
        int widgetTextColor = WidgetUtils.getWidgetTextColor(context, widgetSettings);
        RemoteViews views;
        float f = 1.0f;
        if (Build.VERSION.SDK_INT > 34 && orientation == 1) {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            int height = widgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxHeight");
            // This is the same ladder as in the battery widget. A max height of 100 passes only
            // the 90 check and keeps f = 1.0, and a missing option reads as 0 and gives 0.8.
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


            if (WidgetUtils.isDefaultColor(context, widgetSettings)) {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_master_layout_default_color_4x1);
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.widget_master_layout_color_4x1);
            }
        } else if (WidgetUtils.isDefaultColor(context, widgetSettings)) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_master_layout_default_5x1);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_master_layout_5x1);
        }
        // Here subTitleColor holds a widget_background color, not a text color: it is applied to
        // iv_widget_bg, while all three texts share titleColor.
        if (widgetTextColor != -16711423) {
            titleColor = Logger.getColor(context, R.color.widget_title_white);
            subTitleColor = Logger.getColor(context, R.color.widget_background_white);
        } else {
            titleColor = Logger.getColor(context, R.color.widget_title_black);
            subTitleColor = Logger.getColor(context, R.color.widget_background_black);
        }
        String deviceName = WidgetUtils.getDeviceName(context);
        SpannableString ssDeviceName = new SpannableString(deviceName);
        ssDeviceName.setSpan(new RelativeSizeSpan(f), 0, ssDeviceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.setTextViewText(R.id.widget_device_name, ssDeviceName);

        // Both option labels come from fixed string resources and are scaled by the same f as the
        // device name.
        SpannableString ssQuickControlOption1 = new SpannableString(context.getResources().getString(R.string.ambient_sound));
        ssQuickControlOption1.setSpan(new RelativeSizeSpan(f), 0, ssQuickControlOption1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.setTextViewText(R.id.tv_quick_control_option_1, ssQuickControlOption1);

        SpannableString ssQuickControlOption2 = new SpannableString(context.getResources().getString(R.string.touchpad));
        ssQuickControlOption2.setSpan(new RelativeSizeSpan(f), 0, ssQuickControlOption2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.setTextViewText(R.id.tv_quick_control_option_2, ssQuickControlOption2);

        views.setInt(R.id.widget_device_name, "setTextColor", titleColor);
        views.setInt(R.id.tv_quick_control_option_1, "setTextColor", titleColor);
        views.setInt(R.id.tv_quick_control_option_2, "setTextColor", titleColor);
        views.setInt(R.id.iv_widget_bg, "setBackgroundColor", subTitleColor);
        views.setInt(R.id.widget_device_icon, "setColorFilter", color);

        if (WidgetUtils.isDarkThemeActive(context, widgetSettings)) {
            views.setInt(R.id.widget_device_icon, "setImageAlpha", 153);
        } else {
            views.setInt(R.id.widget_device_icon, "setImageAlpha", (widgetSettings.alpha * 255) / 100);
        }

        // When connected, each option button sends its own toggle action, and the whole-widget
        // click is cleared with null so only the buttons react. When not connected, all three
        // targets send the launch action and both icons are dimmed to 102 of 255.
        if (WidgetUtils.isRemoteConnected(context)) {
            // Option 2's icon follows the touchpad preference saved through Util, which the toggle
            // branch in onReceive rewrites.
            views.setImageViewResource(R.id.iv_quick_control_option_2, Util.getTouchpadEnablePrefs(context) ? R.drawable.widget_quick_control_on_selected : R.drawable.widget_quick_control_off_selected);

            views.setOnClickPendingIntent(R.id.bt_quick_control_option_1, getActionPendingIntent(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_1"));
            views.setOnClickPendingIntent(R.id.bt_quick_control_option_2, getActionPendingIntent(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_2"));
            views.setOnClickPendingIntent(R.id.widget_master, null);
            views.setInt(R.id.iv_quick_control_option_1, "setAlpha", 255);
            views.setInt(R.id.iv_quick_control_option_2, "setAlpha", 255);
        } else {
            views.setImageViewResource(R.id.iv_quick_control_option_2, R.drawable.widget_quick_control_off_selected);

            views.setOnClickPendingIntent(R.id.bt_quick_control_option_1, getActionPendingIntent(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY"));
            views.setOnClickPendingIntent(R.id.bt_quick_control_option_2, getActionPendingIntent(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY"));
            views.setOnClickPendingIntent(R.id.widget_master, getActionPendingIntent(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY"));

            views.setInt(R.id.iv_quick_control_option_1, "setAlpha", 102);
            views.setInt(R.id.iv_quick_control_option_2, "setAlpha", 102);
        }

        // This second check runs after the alphas above are set, so during a call option 1's alpha
        // is overwritten from 255 to 102 while option 2 stays opaque. The descriptions read the
        // same preferences as the icons, so the spoken state matches the drawn state; for example,
        // touchpad true gives the touchpad label, a comma, then the on string.
        if (WidgetUtils.isRemoteConnected(context)) {
            views.setImageViewResource(R.id.iv_quick_control_option_1, Util.getAmbientSoundEnablePrefs(context) ? R.drawable.widget_quick_control_ambient_on_selected : R.drawable.widget_quick_control_ambient_off_selected);
            views.setInt(R.id.iv_quick_control_option_1, "setAlpha", Util.isCalling(context) ? 102 : 255);
            views.setContentDescription(R.id.iv_quick_control_option_1, context.getString(R.string.ambient_sound) + ", " + context.getString(Util.getAmbientSoundEnablePrefs(context) ? R.string.on : R.string.off));
            views.setContentDescription(R.id.iv_quick_control_option_2, context.getString(R.string.touchpad) + ", " + context.getString(Util.getTouchpadEnablePrefs(context) ? R.string.on : R.string.off));
        } else {
            // When disconnected, both descriptions say off whatever the saved preferences hold,
            // and option 1 keeps the 102 alpha set above.
            views.setImageViewResource(R.id.iv_quick_control_option_1, R.drawable.widget_quick_control_ambient_off_selected);
            views.setContentDescription(R.id.iv_quick_control_option_1, context.getString(R.string.ambient_sound) + ", " + context.getString(R.string.off));
            views.setContentDescription(R.id.iv_quick_control_option_2, context.getString(R.string.touchpad) + ", " + context.getString(R.string.off));
        }

        return views;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The base class handles every intent before the dispatch below.
        super.onReceive(context, intent);
        char c;
        String action = intent.getAction();
        // A switch on a String calls hashCode on it, so a null action throws NullPointerException.
        // The indices 0 to 4 only label branches for the second switch, and 65535 means the action
        // is ignored.
        switch (action) {
            case "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS":
                c = 0;
                break;
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_1":
                c = 2;
                break;
            case "android.appwidget.action.APPWIDGET_UPDATE":
                c = 4;
                break;
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY":
                c = 1;
                break;
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_2":
                c = 3;
                break;
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                Logger.log("Friday_WidgetMasterProvider", "onReceive : ACTION_APPWIDGET_OPTIONS_CHANGED");
                Bundle options = intent.getExtras();
                int appWidgetId = options.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                // 0 is Bundle.getInt's default for a missing id, so such broadcasts start no
                // thread.
                if (appWidgetId != 0) {
                    new Thread(new MultiTaskRunnable(this, context, appWidgetId, 0)).start();
                    return;
                }
                return;
            case 1:
                Logger.log("Friday_WidgetMasterProvider", "onReceive : WIDGET_ACTION_START_LAUNCH_ACTIVITY");
                // This launch branch matches the battery widget's, except that no event is sent
                // after refreshing.
                if (!Util.isInstalledPackage(context, Logger.getWearablePackageName(context))) {
                    Logger.log("Friday_WidgetMasterProvider", "it's not installed galaxy wearable");
                    Logger.showToast(0, context, context.getString(R.string.err_not_installed_gear_manager));
                    return;
                }
                Intent launchIntent = new Intent(context, LaunchActivity.class);
                launchIntent.addFlags(268468224);
                context.startActivity(launchIntent);
                refreshWidgets(context);
                return;
            case 2:
                Logger.log("Friday_WidgetMasterProvider", "onReceive : WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_1");
                // A toggle tap while disconnected only calls refreshWidgets; no preference is
                // changed and no service call is made.
                if (WidgetUtils.isRemoteConnected(context)) {
                    // During a call the ambient toggle is refused with a toast and nothing
                    // changes, which matches option 1 being drawn dimmed while calling.
                    if (Util.isCalling(context)) {
                        Logger.log("Friday_WidgetMasterProvider", "onClickQuickControlOption1() : Action fail, can't use during calls");
                        Logger.showToast(0, context, context.getResources().getString(R.string.err_ambient_sound_calling));
                        return;
                    }
                    // The new value is the inverse of the saved preference; for example, saved
                    // false gives true. The preference is written only after the remote call
                    // returns, so a RemoteException leaves the saved state as it was. If the
                    // service is null, nothing is sent or saved.
                    boolean isAmbientSoundEnabled = !Util.getAmbientSoundEnablePrefs(context);
                    IBTRemoteService btRemoteService = ApplicationClass.remoteService;
                    if (btRemoteService != null) {
                        try {
                            btRemoteService.setEnabled(isAmbientSoundEnabled);
                            Util.setAmbientSoundEnablePrefs(context, isAmbientSoundEnabled);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    // The event is sent in every connected, non-calling case, even when the
                    // service was null or the call threw. It reports the requested value: "b" for
                    // enabled and "a" for disabled.
                    FridayUtils.sendEvent2("6673", "681", null, isAmbientSoundEnabled ? "b" : "a");
                } else {
                    refreshWidgets(context);
                }
                return;
            case 3:
                Logger.log("Friday_WidgetMasterProvider", "onReceive : WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_2");
                if (WidgetUtils.isRemoteConnected(context)) {
                    // The touchpad option toggles its preference the same way, pushing the value
                    // through setNotificationsEnabled. Unlike option 1, it has no during-call
                    // check.
                    boolean isUpdatedTouchPadEnabled = !Util.getTouchpadEnablePrefs(context);
                    IBTRemoteService btRemoteService2 = ApplicationClass.remoteService;
                    if (btRemoteService2 != null) {
                        try {
                            btRemoteService2.setNotificationsEnabled(isUpdatedTouchPadEnabled);
                            Util.setTouchpadEnablePrefs(context, isUpdatedTouchPadEnabled);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    // As with option 1, the event reports the requested value whether or not it
                    // was applied.
                    FridayUtils.sendEvent2("6677", "681", null, isUpdatedTouchPadEnabled ? "b" : "a");
                } else {
                    refreshWidgets(context);
                }
                return;
            case 4:
                refreshWidgets(context);
                return;
            default:
                return;
        }
    }
}
