/*
 * Runs the voice-notification settings screen: a main switch, a lock-screen switch, an app-list
 * row and a checked-app count. onStart binds views from the host activity's window, attaches click
 * and check listeners and sets up state from stored preferences. onResume refreshes the count,
 * turns the feature off if accessibility has gone, forces the lock-screen switch on when there is
 * no lock screen, and sets switch focusability for TalkBack. setVoiceNotificationEnabled is the
 * one place that enables dependent rows, stores the setting and, when needed, asks for
 * notification access. The paused flag, set in onPause, decides whether onResume scrolls back to
 * the top.
 */
package com.samsung.accessory.fridaymgr.activity.voicenotification;

import app.lock.LockScreenChecker;

import app.receiver.Logger;

import app.stub.DebugLog;

import app.log.AnalyticsLogger;

import com.samsung.accessory.friday.utils.Util;

import app.friday.util3.FridayUtils;

import notice.CancelClickListener;

import app.tts.VoiceNotificationCheckListener;

import app.tts.VoiceNotificationClickListener;

import app.tts.VoiceNotificationHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardClickHandler;
import androidx.appcompat.widget.SwitchCompat;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import androidx.fragment.app.FragmentActivity;

import app.ui.CustomDialog;

public class VoiceNotificationActivity extends BaseFragment {
    public TextView statusText, lockScreenLabel, lockScreenSummary, detailTitle, countText;
    public RelativeLayout mainRow;
    public LinearLayout lockScreenRow, detailRow;
    public SwitchCompat enableSwitch, lockScreenSwitch;
    public FrameLayout backgroundLayout;
    public ScrollView scrollView;

    /**
     * The host activity, assigned in onStart. onResume and isLockScreenNone read it, so they rely
     * on onStart having run first.
     */
    public FragmentActivity context;

    /**
     * True from onPause until the next onStart or onResume.
     */
    public boolean paused = false;

    /**
     * setVoiceNotificationEnabled builds the access dialog only while this is null, so that path
     * creates and shows at most one dialog for as long as the field holds it.
     */
    public CustomDialog notificationAccessDialog = null;

    public CustomDialog pendingDialog = null;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log("Friday_VoiceNotificationActivity", "onCreate()::savedInstanceState =" + savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.log("Friday_VoiceNotificationActivity", "onCreateView()");

        return inflater.inflate(R.layout.activity_voice_notification,
                container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();

        Logger.log("Friday_VoiceNotificationActivity", "onStart()");

        context = requireActivity();

        paused = false;
        // Views are looked up in the host activity's window, not in the view returned by
        // onCreateView, so the activity's layout must contain these ids by the time onStart runs.
        backgroundLayout = (FrameLayout) requireActivity().findViewById(R.id.layout_reply_message);
        mainRow = (RelativeLayout) requireActivity().findViewById(R.id.vn_switch_layout);
        enableSwitch = (SwitchCompat) requireActivity().findViewById(R.id.vn_switch_button_switch);

        mainRow.setOnClickListener(new VoiceNotificationClickListener(this, 0));
        enableSwitch.setOnClickListener(new VoiceNotificationClickListener(this, 1));
        
        // This listener is attached before setVoiceNotificationEnabled is called below, so the
        // setChecked inside that call fires it whenever the checked state changes.
        enableSwitch.setOnCheckedChangeListener(new VoiceNotificationCheckListener(this, 0));

        lockScreenLabel = (TextView) requireActivity().findViewById(R.id.lock_screen_label);
        lockScreenSwitch = (SwitchCompat) requireActivity().findViewById(R.id.lock_screen_switch);
        // With no lock screen and the ignore flag unset, the switch is forced on; otherwise it
        // shows the inverse of the ignore flag. Both branches run before the check listener is
        // attached further down, so neither fires it.
        if (isLockScreenNone() && !Util.isVnIgnoreEnable(context)) {
            Logger.log("Friday_VoiceNotificationActivity", "no lock screen");
            lockScreenSwitch.setChecked(true);
            Util.setVnIgnoreEnable(context, false);
        }else{
            lockScreenSwitch.setChecked(!Util.isVnIgnoreEnable(context));
        }
        // The lock-screen switch and its row start enabled only while the stored
        // voice-notification setting is on.
        lockScreenSwitch.setEnabled(Util.getVoiceNotifcationEnable(context));
        statusText = (TextView) requireActivity().findViewById(R.id.vn_switch_button_status);
        lockScreenSummary = (TextView) requireActivity().findViewById(R.id.lock_screen_summary);
        if (Logger.isDebug()) {
            lockScreenLabel.setText(R.string.lock_screen_label_for_debug);
            lockScreenSummary.setText(R.string.lock_screen_summary_for_debug);
        }
        
        // The row stays focusable even when disabled, so it can still receive focus.
        lockScreenRow = (LinearLayout) requireActivity().findViewById(R.id.lock_screen_row);

        lockScreenRow.setEnabled(Util.getVoiceNotifcationEnable(context));
        lockScreenRow.setFocusable(true);

        lockScreenRow.setOnClickListener(new VoiceNotificationClickListener(this, 2));
        lockScreenSwitch.setOnClickListener(new VoiceNotificationClickListener(this, 3));
        lockScreenSwitch.setOnCheckedChangeListener(new VoiceNotificationCheckListener(this, 1));

        scrollView = (ScrollView) requireActivity().findViewById(R.id.scrollView);
        detailRow = (LinearLayout) requireActivity().findViewById(R.id.app_list_menu);
        detailTitle = (TextView) requireActivity().findViewById(R.id.test_vn_string_replace);
        countText = (TextView) requireActivity().findViewById(R.id.vn_check_count_text);
        
        // The feature counts as on only when accessibility and the stored setting are both on.
        // This call comes after every view it touches has been bound, and it writes its result
        // back to preferences.
        if (!Util.isAccessibilityON(context)
                || !Util.getVoiceNotifcationEnable(requireActivity())) {
            setVoiceNotificationEnabled(false);
        } else {
            setVoiceNotificationEnabled(true);
        }

        detailRow.setOnClickListener(new SetupWizardClickHandler(9, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        Logger.log("Friday_VoiceNotificationActivity", "onResume()");

        FridayUtils.sendPage2("660");

        // onStart clears paused, so the view scrolls to the top after a stop and restart. A pause
        // followed directly by a resume keeps the scroll position.
        if (!paused) {
            scrollView.smoothScrollTo(0, 0);
        }
        paused = false;
        if (countText != null) {
            SharedPreferences checkCount_sp = context
                    .getSharedPreferences("preference_voice_notification",
                            Context.MODE_MULTI_PROCESS);
            // The value is 0 when the count was never stored. That value is passed as both the
            // plural quantity and the format argument.
            int checkCount = checkCount_sp.getInt("preference_vn_check_count", 0);
            // A stored count of 3 selects the plural form for 3 and also formats 3 into the text.
            String desc = requireActivity()
                    .getResources()
                    .getQuantityString(
                            R.plurals.notification_access_count,
                            checkCount,
                            Integer.valueOf(checkCount));
            countText.setText(desc);
        }
        
        // If accessibility was turned off while the switch was on, the feature is switched off,
        // which also stores false.
        if (enableSwitch.isChecked() && !Util.isAccessibilityON(context)) {
            setVoiceNotificationEnabled(false);
        }
        if (isLockScreenNone() && !lockScreenSwitch.isChecked()) {
            Logger.log("Friday_VoiceNotificationActivity", "onResume - no lock screen");
            // This setChecked fires the lock-screen check listener attached in onStart, because
            // the switch was unchecked.
            lockScreenSwitch.setChecked(true);
        }
        // With TalkBack on, both switches stop taking focus and clicks, leaving the rows with
        // their own click listeners as the targets.
        if (Util.isTalkBackEnabled()) {
            lockScreenSwitch.setFocusable(false);
            lockScreenSwitch.setClickable(false);
            enableSwitch.setFocusable(false);
            enableSwitch.setClickable(false);
        } else {
            lockScreenSwitch.setFocusable(true);
            lockScreenSwitch.setClickable(true);
            enableSwitch.setFocusable(true);
            enableSwitch.setClickable(true);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        
        Logger.log("Friday_VoiceNotificationActivity", "onPause()");
        paused = true;
    }

    @Override
    public final void onDestroy() {
        Logger.log("Friday_VoiceNotificationActivity", "onDestroy()");

        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onPostStart() {
        tabHelper.clearContainers();
        tabHelper.setActionBarTitle2(R.string.voice_notification_title);
    }

    /**
     * Returns false when the vendor device check fails or the lock check throws. The exception is
     * only printed, so a failure reads as "a lock screen exists".
     */
    public final boolean isLockScreenNone() {
        boolean isNone = false;
        try {
            if (Util.isSamsungDevice()) {
                isNone = LockScreenChecker.isLockNone(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logBoolean("isLockNone : ", isNone, "Friday_VoiceNotificationActivity");
        return isNone;
    }

    /**
     * Enables or disables every dependent view, stores the value under
     * "preference_voice_notification.setting" and reports it as 1 or 0. It then updates the
     * background, the switch and the status text. All fields it touches must already be bound,
     * which onStart ensures before its first call.
     */
    public final void setVoiceNotificationEnabled(boolean enabled) {
        DebugLog.logBoolean("isVnSwitchOn::", enabled, "Friday_VoiceNotificationActivity");

        lockScreenLabel.setEnabled(enabled);
        lockScreenSummary.setEnabled(enabled);
        lockScreenRow.setEnabled(enabled);
        lockScreenSwitch.setEnabled(enabled);
        detailRow.setEnabled(enabled);
        detailTitle.setEnabled(enabled);
        countText.setEnabled(enabled);

        Context prefsContext = requireActivity();
        AnalyticsLogger.log("Friday_Util", "setVoiceNotificationEnable:: value =" + enabled);
        SharedPreferences.Editor editor = prefsContext.getSharedPreferences("preference_voice_notification",
                Context.MODE_MULTI_PROCESS).edit();
        editor.putBoolean("preference_voice_notification.setting", enabled);
        // commit writes synchronously, so the stored value is already updated when the later
        // switch changes fire their listeners.
        editor.commit();
        FridayUtils.setStatusInt2(enabled ? 1 : 0, "6603");

        // The dependent area gets a dimmed background when enabled and a transparent one when
        // disabled.
        if (enabled) {
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.dim_background));
        } else {
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.transparent_background));
        }

        // setChecked(false) fires the main switch's check listener only if the switch was on.
        if (!enabled) {
            enableSwitch.setChecked(false);
            statusText.setText(R.string.enable_voice_notification);
        } else {
            if (!Util.isAccessibilityON(context)) {
                // When enabling without accessibility: vendor devices below SDK 27 enable the
                // notification service directly, and every other device gets the access dialog.
                if (Util.isSamsungDevice() && Util.getSDKVer() < 27) {
                    Util.enableNotificationService(context, true);
                } else {
                    Logger.log("Friday_VoiceNotificationActivity", "showEnableNotificationAccessDialog()");
                    if (notificationAccessDialog == null) {
                        CustomDialog customDialog = new CustomDialog(requireActivity(), 6);
                        notificationAccessDialog = customDialog;
                        customDialog.title = getString(R.string.access_notification_dialog_title_after_q,
                                getString(R.string.speak_notifications_title));
                        notificationAccessDialog.message = getString(R.string.access_notification_dialog_desc_after_q,
                                getString(R.string.speak_notifications_title));
                        notificationAccessDialog.confirmHandler = new VoiceNotificationHandler(this, 1);
                        notificationAccessDialog.cancelHandler = new VoiceNotificationHandler(this, 2);
                        notificationAccessDialog
                                .setOnCancelListener(new CancelClickListener(3, this));
                        notificationAccessDialog.show();
                    }
                }
            }
            // The switch is set on even while access is still missing and the dialog is open.
            enableSwitch.setChecked(true);
            statusText.setText(R.string.disable_voice_notification);
        }
    }
}
