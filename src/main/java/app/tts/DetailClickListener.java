/*
 * Routes clicks on the voice-notification detail screen by a mode fixed at construction. Mode 0
 * only reports the switch state. Mode 1 flips the app's notification switch, shows or hides the
 * detail row and persists "on" or "off" for the package. Mode 2 opens the announcement popup,
 * whose rows are wired to AppOptionClickListener, and any other mode opens the caller-name popup,
 * wired to PopupToggleClickListener. Both popups share the same placement steps and mark the
 * current choice by reading the stored setting, enabling one check icon and recoloring its
 * summary. The listeners it creates reach the activity through this object's activity field.
 */
package app.tts;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationDetailActivity;

import app.friday.util3.FridayUtils;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;

public final class DetailClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value above 2 opens the caller-name popup.
     */
    public final int mode;
    public final VoiceNotificationDetailActivity activity;

    public DetailClickListener(VoiceNotificationDetailActivity activity, int mode) {
        this.mode       = mode;
        this.activity   = activity;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater;
        View popupView;
        PopupWindow popupWindow;
        Point windowSize;
        int marginLeft, marginTop, windowHeight, windowPaddingBottom;
        int[] location;

        switch (mode) {
            case 0:
                // Reports the package with the current switch letter, then a second event with the
                // opposite letter; nothing is changed in this mode.
                FridayUtils.sendEvent2("6655", "670", (Long) null, this.activity.packageName + ";" + (this.activity.notificationSwitch.isChecked() ? "a" : "b"));
                FridayUtils.sendEvent2("6655", "670", (Long) null, !this.activity.notificationSwitch.isChecked() ? "a" : "b");
                break;
            case 1:
                FridayUtils.sendEvent2("6655", "670", (Long) null, this.activity.packageName + ";" + (this.activity.notificationSwitch.isChecked() ? "a" : "b"));
                // Visibility is decided from the state before the toggle below: an unchecked
                // switch is about to turn on, so the detail row becomes visible.
                if (! this.activity.notificationSwitch.isChecked())
                    this.activity.setDetailVisibility(View.VISIBLE);
                else
                    this.activity.setDetailVisibility(View.INVISIBLE);
                FridayUtils.sendEvent2("6655", "670", (Long) null, this.activity.notificationSwitch.isChecked() ? "a" : "b");

                // The toggle runs after the events and the visibility change, so the value
                // persisted on the next line is the new state.
                this.activity.notificationSwitch.setChecked(!this.activity.notificationSwitch.isChecked());
                Util.setNotiEnabledApplication(this.activity.requireActivity(), this.activity.packageName, this.activity.notificationSwitch.isChecked() ? "on" : "off");
                break;
            case 2:
                inflater = (LayoutInflater) this.activity.requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                popupView = inflater.inflate(R.layout.popup_app_option, null);

                // The popup is focusable and outside-touchable with a background set, so a touch
                // outside it dismisses it.
                popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                windowSize = new Point();
                location = new int[2];
                // getDimension returns pixels as a float; the cast drops the fraction.
                marginLeft = (int) this.activity.getResources().getDimension(R.dimen.popup_app_option_margin_left);
                marginTop = (int) this.activity.getResources().getDimension(R.dimen.popup_app_option_margin_top);

                this.activity.requireActivity().getWindowManager().getDefaultDisplay().getSize(windowSize);
                // Width is capped at the display width minus the left margin; a height spec of 0
                // is UNSPECIFIED, so the measured height is the content's full height.
                popupWindow.getContentView().measure(View.MeasureSpec.makeMeasureSpec(windowSize.x - marginLeft, View.MeasureSpec.AT_MOST), 0);
                windowHeight = popupWindow.getContentView().getMeasuredHeight();

                v.getLocationInWindow(location);

                int posX = marginLeft;
                // posY is where the popup's top would sit: the anchor's top in window coordinates
                // plus the top margin.
                int posY = location[1] + marginTop;

                // Drop the popup below the anchor unless it would run past the bottom of the window
                Logger.debug("friday_VoiceNotificationDetailActivity", "popupWindow.y=" + posY + ", popupWindow.height=" + windowHeight + ", windowSize.y=" + windowSize.y);
                // Example: an anchor top of 1500, a margin of 20 and a popup height of 400 on an
                // 1800-pixel display give 1920 > 1800, so the popup is pinned to the bottom-left
                // corner instead.
                if ((posY + windowHeight) <= windowSize.y) {
                    Logger.debug("friday_VoiceNotificationDetailActivity", "popupWindow: showAsDropDown()");
                    // The y offset marginTop - v.getHeight() moves the popup up from the anchor's
                    // bottom edge, so its top lands marginTop below the anchor's top.
                    popupWindow.showAsDropDown(v, marginLeft, marginTop - v.getHeight(), Gravity.LEFT);
                }
                else {
                    Log.w("friday_VoiceNotificationDetailActivity", "popupWindow: out of window");
                    popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, posX, 0);
                }

                // Any stored value other than "app_name" marks the full-text row, which matches
                // AppOptionClickListener's default branch.
                if (Util.getAppNotificationDetails(this.activity.requireActivity(), this.activity.packageName).equals("app_name")) {
                    ((TextView) popupWindow.getContentView().findViewById(R.id.popup_optional_summary_0)).setTextColor(this.activity.getResources().getColor(R.color.roboto_color_700));
                    popupWindow.getContentView().findViewById(R.id.popup_check_icon_0).setEnabled(true);
                    popupWindow.getContentView().findViewById(R.id.popup_check_icon_1).setEnabled(false);
                }
                else {
                    ((TextView) popupWindow.getContentView().findViewById(R.id.popup_optional_summary_1)).setTextColor(this.activity.getResources().getColor(R.color.roboto_color_700));
                    popupWindow.getContentView().findViewById(R.id.popup_check_icon_0).setEnabled(false);
                    popupWindow.getContentView().findViewById(R.id.popup_check_icon_1).setEnabled(true);
                }

                // Each row's listener holds this popup so that the chosen row can dismiss it.
                popupView.findViewById(R.id.popup_optional_0).setOnClickListener(new AppOptionClickListener(this, popupWindow, 0));
                popupView.findViewById(R.id.popup_optional_1).setOnClickListener(new AppOptionClickListener(this, popupWindow, 1));

                marginLeft = (int) this.activity.getResources().getDimension(R.dimen.popup_app_option_margin_left);
                marginTop = (int) this.activity.getResources().getDimension(R.dimen.popup_app_option_margin_top);
                // This y offset subtracts the height of the activity's option_item_layout instead
                // of the anchor's height.
                windowPaddingBottom = this.activity.requireActivity().findViewById(R.id.option_item_layout).getHeight();
                popupWindow.showAsDropDown(v, marginLeft, marginTop - windowPaddingBottom, Gravity.LEFT);
                break;
            default:
                inflater = (LayoutInflater) this.activity.requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Caller-name branch: same creation, measuring and placement as mode 2, but with a
                // different layout and one global setting instead of a per-package one.
                popupView = inflater.inflate(R.layout.popup_callername_option, null);

                popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                windowSize = new Point();
                location = new int[2];
                marginLeft = (int) this.activity.getResources().getDimension(R.dimen.popup_app_option_margin_left);
                marginTop = (int) this.activity.getResources().getDimension(R.dimen.popup_app_option_margin_top);

                this.activity.requireActivity().getWindowManager().getDefaultDisplay().getSize(windowSize);
                popupWindow.getContentView().measure(View.MeasureSpec.makeMeasureSpec(windowSize.x - marginLeft, View.MeasureSpec.AT_MOST), 0);
                windowHeight = popupWindow.getContentView().getMeasuredHeight();

                v.getLocationInWindow(location);

                posX = marginLeft;
                posY = location[1] + marginTop;

                Logger.debug("friday_VoiceNotificationDetailActivity", "popupWindow.y=" + posY + ", popupWindow.height=" + windowHeight + ", windowSize.y=" + windowSize.y);
                if ((posY + windowHeight) <= windowSize.y) {
                    Logger.debug("friday_VoiceNotificationDetailActivity", "popupWindow: showAsDropDown()");
                    popupWindow.showAsDropDown(v, marginLeft, marginTop - v.getHeight(), Gravity.LEFT);
                }
                else {
                    Log.w("friday_VoiceNotificationDetailActivity", "popupWindow: out of window");
                    popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, posX, 0);
                }

                // The incoming-call repeat flag is not tied to a package: true marks row 0 and
                // false marks row 1, matching PopupToggleClickListener's options.
                if (Util.getIncomingCallRepeat(this.activity.requireActivity())) {
                    ((TextView) popupWindow.getContentView().findViewById(R.id.popup_optional_summary_2)).setTextColor(this.activity.getResources().getColor(R.color.roboto_color_700));
                    popupWindow.getContentView().findViewById(R.id.popup_check_icon_2).setEnabled(true);
                    popupWindow.getContentView().findViewById(R.id.popup_check_icon_3).setEnabled(false);
                }
                else {
                    ((TextView) popupWindow.getContentView().findViewById(R.id.popup_optional_summary_3)).setTextColor(this.activity.getResources().getColor(R.color.roboto_color_700));
                    popupWindow.getContentView().findViewById(R.id.popup_check_icon_2).setEnabled(false);
                    popupWindow.getContentView().findViewById(R.id.popup_check_icon_3).setEnabled(true);
                }

                popupView.findViewById(R.id.popup_callername_optional_0).setOnClickListener(new PopupToggleClickListener(this, popupWindow, 0));
                popupView.findViewById(R.id.popup_callername_optional_1).setOnClickListener(new PopupToggleClickListener(this, popupWindow, 1));

                marginLeft = (int) this.activity.getResources().getDimension(R.dimen.popup_app_option_margin_left);
                marginTop = (int) this.activity.getResources().getDimension(R.dimen.popup_app_option_margin_top);
                windowPaddingBottom = this.activity.requireActivity().findViewById(R.id.option_item_layout).getHeight();
                popupWindow.showAsDropDown(v, marginLeft, marginTop - windowPaddingBottom, Gravity.LEFT);
                break;
        }
    }
}
