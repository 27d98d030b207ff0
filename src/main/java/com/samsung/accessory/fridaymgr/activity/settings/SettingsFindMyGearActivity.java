/*
 * Drives a settings screen that shows the left and right earbud cards with their connection text
 * and battery icons, and runs a timed find mode with a mute control for each side. onResume binds
 * every view through the host activity, resets the screen to idle, registers remoteCallback with
 * MainTabActivity and draws the connected or the disconnected card based on what remoteService2
 * reports. The static startFindMyGear and stopFindMyGear take the fragment instance, move
 * findStatus between 0 and findingState, and swap the card layouts for the finding layout and
 * back. Coupling, the connected side and battery gages come from the remote service when it is
 * present and from Util preferences otherwise, and onPause and onDestroy undo a find that is still
 * running.
 */
package com.samsung.accessory.fridaymgr.activity.settings;

import app.ui.widget.ActionRunnable;

import app.remote2.TypedMessageHandler;

import app.receiver.Logger;

import app.log.AnalyticsLogger;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.LayoutDirection;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;


import app.friday.util3.FridayUtils;

import app.stub.DebugLog;

import app.ui.listeners.SettingsFindMyGearClickListener;

import androidx.fragment.app.FragmentActivity;

import com.samsung.accessory.friday.utils.Util;

import java.util.Locale;

/**
 * Views and state are public fields because the static startFindMyGear and stopFindMyGear read and
 * write them through the instance they are passed; apart from preferences and the remote service,
 * the drawing methods only read findStatus and the two mute statuses.
 */
public class SettingsFindMyGearActivity extends SettingsBaseFragment {
    /**
     * Set from requireActivity() in onResume and used for resources, preferences and loading the
     * animation, so it is null until the first onResume and the drawing methods must not run
     * before that.
     */
    public FragmentActivity hostActivity;
    /**
     * Result of isConnected2 for the saved Bluetooth address, and false when remoteService2 is
     * null or the call throws; it picks the connected or the disconnected card and decides whether
     * updateBatteryIcon draws levels.
     */
    public boolean isRemoteConnected = false;
    /**
     * Copy of ApplicationClass.remoteService taken in onResume and taken again in
     * updateBatteryIcon; when null, coupling and battery fall back to Util preferences.
     * setAutoConnect and setRange go through the inherited remoteService field instead.
     */
    public IBTRemoteService remoteService2;
    public ImageView leftEarbudImage;
    public ImageView rightEarbudImage;
    public ImageView connectedLeftEarbudIcon;
    public ImageView connectedRightEarbudIcon;
    public ImageView leftBatteryIcon;
    public ImageView rightBatteryIcon;
    public ImageView leftStartImage;
    public ImageView rightStartImage;
    public ImageView findingAnimationImage;
    public ImageView leftMuteIcon;
    public ImageView rightMuteIcon;
    public ImageView leftMuteButtonIcon;
    public ImageView rightMuteButtonIcon;
    public TextView leftConnectionText;
    public TextView rightConnectionText;
    public TextView leftMuteText;
    public TextView rightMuteText;
    public LinearLayout batteryLayout;
    public RelativeLayout connectedLeftLayout;
    public RelativeLayout connectedRightLayout;
    public RelativeLayout leftMuteLayout;
    public RelativeLayout rightMuteLayout;
    public LinearLayout findingLayout;
    public TextView statusText;
    public RelativeLayout leftMuteButtonLayout;
    public RelativeLayout rightMuteButtonLayout;
    public RelativeLayout findButtonLayout;
    public RelativeLayout earbudCardLayout;
    public TextView titleText;
    public RelativeLayout rootLayout;
    /**
     * Value findStatus holds while find mode runs; onPause and onDestroy compare against it to
     * decide whether to undo the find.
     */
    public final int findingState = 1;
    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that builds the
     * fragment; it carries the 180000 ms runnable posted by startFindMyGear, and onPause and
     * onDestroy each clear all of its pending work.
     */
    public final Handler handler = new Handler();
    /**
     * 0 when idle and findingState while finding; updateConnectedEarbudCard reads it to choose
     * between connection texts and mute controls.
     */
    public int findStatus = 0;
    /**
     * Holds 0 or muteStateOn; updateLeftMuteEarbud draws the on strings and icons for 0 and the
     * off ones for any other value, and sendMuteStatus sends it paired with rightMuteStatus.
     */
    public int leftMuteStatus = 0;
    public int rightMuteStatus = 0;
    /**
     * Value 1, written into the mute status of the side that the not-coupled card treats as
     * disconnected while a find is running.
     */
    public final int muteStateOn = 1;
    /**
     * Taken from the default locale in onResume; startFindMyGear uses it to mirror the finding
     * animation.
     */
    public boolean isRightToLeft;
    /**
     * Registered with MainTabActivity on every onResume; onDestroy clears its pending messages and
     * removes it.
     */
    public final TypedMessageHandler remoteCallback = new TypedMessageHandler(10, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container because the fragment framework attaches the
        // returned view itself; onResume later finds these views through the activity once that
        // has happened.
        return inflater.inflate(R.layout.layout_find_my_gear, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        AnalyticsLogger.log("Friday_SettingsFindMyGearActivity", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsLogger.log("Friday_SettingsFindMyGearActivity", "onResume");
        // Captured first because the later steps in this method and every drawing method read
        // resources and preferences through it.
        hostActivity = requireActivity();
        // Added on each resume, while removal happens only in onDestroy.
        MainTabActivity.getInstance().addHandler(remoteCallback);
        remoteService2 = ApplicationClass.remoteService;
        // Saved address passed to isConnected2 to ask whether that device is connected.
        String btAddress = Util.getBTAddressPerf(requireActivity());
        isRightToLeft = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.RTL;
        // Reset before the query so that a null service or a RemoteException leaves the screen on
        // the disconnected card.
        isRemoteConnected = false;
        if (remoteService2 != null) {
            try {
                isRemoteConnected = remoteService2.isConnected2(btAddress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Friday_SettingsFindMyGearActivity", "remote service is null !!!");
        }
        Logger.log("Friday_SettingsFindMyGearActivity", "setInstanceComponent() :: ");
        // Every view is looked up with requireActivity().findViewById rather than on the
        // fragment's own view, so the inflated layout must already be attached to the activity
        // window, which it is by onResume.
        rootLayout = (RelativeLayout) requireActivity().findViewById(R.id.fmg_root_layout);
        findingLayout = (LinearLayout) requireActivity().findViewById(R.id.fmg_finding_layout);
        connectedLeftLayout = (RelativeLayout) requireActivity().findViewById(R.id.fmg_connected_left_layout);
        connectedRightLayout = (RelativeLayout) requireActivity().findViewById(R.id.fmg_connected_right_layout);
        leftMuteButtonLayout = (RelativeLayout) requireActivity().findViewById(R.id.fmg_left_mute_button_layout);
        rightMuteButtonLayout = (RelativeLayout) requireActivity().findViewById(R.id.fmg_right_mute_button_layout);
        findButtonLayout = (RelativeLayout) requireActivity().findViewById(R.id.fmg_find_button_layout);
        statusText = (TextView) requireActivity().findViewById(R.id.textView1);
        titleText = (TextView) requireActivity().findViewById(R.id.fmg_title_text);
        leftConnectionText = (TextView) requireActivity().findViewById(R.id.main_connection_left_text);
        rightConnectionText = (TextView) requireActivity().findViewById(R.id.main_connection_right_text);
        rightStartImage = (ImageView) requireActivity().findViewById(R.id.fmg_right_start_img);
        leftStartImage = (ImageView) requireActivity().findViewById(R.id.fmg_left_start_img);
        findingAnimationImage = (ImageView) requireActivity().findViewById(R.id.fmg_finding_animation);
        leftEarbudImage = (ImageView) requireActivity().findViewById(R.id.main_device_left_img);
        rightEarbudImage = (ImageView) requireActivity().findViewById(R.id.main_device_right_img);
        connectedLeftEarbudIcon = (ImageView) requireActivity().findViewById(R.id.main_device_left_connected_icon);
        connectedRightEarbudIcon = (ImageView) requireActivity().findViewById(R.id.main_device_right_connected_icon);
        leftBatteryIcon = (ImageView) requireActivity().findViewById(R.id.main_battery_left_img);
        rightBatteryIcon = (ImageView) requireActivity().findViewById(R.id.main_battery_right_img);
        leftMuteIcon = (ImageView) requireActivity().findViewById(R.id.fmg_left_mute_icon);
        rightMuteIcon = (ImageView) requireActivity().findViewById(R.id.fmg_right_mute_icon);
        leftMuteButtonIcon = (ImageView) requireActivity().findViewById(R.id.fmg_left_mute_button_icon);
        rightMuteButtonIcon = (ImageView) requireActivity().findViewById(R.id.fmg_right_mute_button_icon);
        leftMuteText = (TextView) requireActivity().findViewById(R.id.mute_left_text);
        rightMuteText = (TextView) requireActivity().findViewById(R.id.mute_right_text);
        earbudCardLayout = (RelativeLayout) requireActivity().findViewById(R.id.fmg_earbud_card_layout);
        batteryLayout = (LinearLayout) requireActivity().findViewById(R.id.fmg_battery_layout);
        leftMuteLayout = (RelativeLayout) requireActivity().findViewById(R.id.fmg_left_mute_layout);
        rightMuteLayout = (RelativeLayout) requireActivity().findViewById(R.id.fmg_right_mute_layout);
        // Forces the idle drawing state on every resume: find status 0, the first guide text,
        // animation hidden, both card layouts and the find button shown, finding layout hidden.
        findStatus = 0;
        statusText.setText(R.string.str_friday_guide_txt_1);
        findingAnimationImage.setVisibility(View.GONE);
        connectedLeftLayout.setVisibility(View.VISIBLE);
        connectedRightLayout.setVisibility(View.VISIBLE);
        findingLayout.setVisibility(View.GONE);
        findButtonLayout.setVisibility(View.VISIBLE);
        // Both mute statuses start at 0 here, and startFindMyGear zeroes them again before
        // sending.
        leftMuteStatus = 0;
        rightMuteStatus = 0;
        // With Util.isTalkBackEnabled() true, the grouping layouts take focus and the mute buttons
        // do not, so focus lands on the layouts that carry the content descriptions built in this
        // class; without it the two mute buttons are the focusable targets.
        if (Util.isTalkBackEnabled()) {
            findButtonLayout.setFocusable(true);
            leftMuteLayout.setFocusable(true);
            rightMuteLayout.setFocusable(true);
            batteryLayout.setFocusable(true);
            earbudCardLayout.setFocusable(true);
            leftMuteButtonLayout.setFocusable(false);
            rightMuteButtonLayout.setFocusable(false);
        } else {
            findButtonLayout.setFocusable(false);
            leftMuteLayout.setFocusable(false);
            rightMuteLayout.setFocusable(false);
            batteryLayout.setFocusable(false);
            earbudCardLayout.setFocusable(false);
            leftMuteButtonLayout.setFocusable(true);
            rightMuteButtonLayout.setFocusable(true);
        }
        // Picks the card from the connection result alone; the coupled and single-side cases are
        // then split inside updateConnectedEarbudCard.
        if (isRemoteConnected) {
            updateConnectedEarbudCard();
        } else {
            updateDisconnectedEarbud();
        }
        // Spoken description is the current title plus the double-tap hint, and it is rebuilt in
        // startFindMyGear and drawStopFindMyGear because both change the title.
        rootLayout.setContentDescription(titleText.getText().toString() + ", " + this.hostActivity.getResources().getString(R.string.str_double_tab_activate_tts));
        // Root listener is built with mode 0; the mute buttons get modes 1 and 2 only when a find
        // starts.
        rootLayout.setOnClickListener(new SettingsFindMyGearClickListener(this, 0));
        // stopFindMyGear sends this same "310" value, while startFindMyGear sends "311".
        FridayUtils.sendPage2("310");
    }

    @Override
    public final void onPause() {
        AnalyticsLogger.log("Friday_SettingsFindMyGearActivity", "onPause");
        // Cancels the delayed runnable from startFindMyGear first, so it cannot run while the
        // screen is paused.
        handler.removeCallbacksAndMessages(null);
        // A pause while idle leaves the remote settings alone; only an active find is undone.
        if (findStatus == findingState) {
            // Goes through the inherited remoteService field, not remoteService2; when it is null
            // the visual reset below still runs.
            if (remoteService != null) {
                try {
                    remoteService.setAutoConnect(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            findStatus = 0;
            drawStopFindMyGear();
            // Drops the keep-screen-on flag that startFindMyGear added to the window.
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onPause();
    }

    @Override
    public final void onPostStart() {
        // Title is applied after start through tabHelper, using the find-my-earbuds string.
        tabHelper.setActionBarTitle2(R.string.str_friday_find_my_earbuds_s7);
    }

    /**
     * Order matters: auto-connect is switched on, both mute statuses are zeroed and sent, the
     * finding view is drawn, findStatus is set, the window is kept awake, a timed runnable is
     * posted, and only then are the mute controls drawn and wired. It needs onResume to have run,
     * since it uses hostActivity and the bound views.
     */
    public static void startFindMyGear(SettingsFindMyGearActivity activity) {
        Logger.log("Friday_SettingsFindMyGearActivity", "startFindMyGear()");
        FridayUtils.sendPage2("311");
        // With no remoteService the call is skipped but the finding screen is still drawn.
        if (activity.remoteService != null) {
            try {
                activity.remoteService.setAutoConnect(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Both sides are zeroed and sent through setRange(0, 0) before drawing, so the mute
        // buttons drawn later start from the on state on both sides.
        activity.leftMuteStatus = 0;
        activity.rightMuteStatus = 0;
        activity.sendMuteStatus();
        AnalyticsLogger.i("Friday_SettingsFindMyGearActivity", "startFindMyGear - leftMute : " + activity.leftMuteStatus + ", rightMute : " + activity.rightMuteStatus);
        AnalyticsLogger.i("Friday_SettingsFindMyGearActivity", "drawStartFindMyGear");
        // Guide text is formatted with the left-earbud string as its argument.
        activity.statusText.setText(activity.getString(R.string.str_friday_guide_txt_3, activity.getString(R.string.str_friday_left_earbud_on_card)));
        activity.leftStartImage.setImageResource(R.drawable.color_text_ic_left);
        activity.rightStartImage.setImageResource(R.drawable.color_text_ic_right);
        activity.titleText.setText(R.string.str_friday_find_earbuds);
        int animationRes;
        // In right-to-left layouts the image is mirrored with a scaleX of -1 and the reversed
        // animation is used; the left-to-right branch does not touch scaleX.
        if (activity.isRightToLeft) {
            activity.findingAnimationImage.setScaleX(-1.0f);
            animationRes = R.anim.wave_rotation_reverse;
        } else {
            animationRes = R.anim.wave_rotation;
        }
        activity.findingAnimationImage.setVisibility(View.VISIBLE);
        // Loaded through hostActivity, which is null if onResume has never run.
        Animation animation = AnimationUtils.loadAnimation(activity.hostActivity, animationRes);
        activity.findingAnimationImage.setAnimation(animation);
        // Set before updateMuteEarbud, and any later updateConnectedEarbudCard call then shows
        // mute controls instead of connection texts while this stays findingState.
        activity.findStatus = activity.findingState;
        activity.connectedLeftLayout.setVisibility(View.GONE);
        activity.connectedRightLayout.setVisibility(View.GONE);
        activity.findingLayout.setVisibility(View.VISIBLE);
        activity.findButtonLayout.setVisibility(View.GONE);
        activity.rootLayout.setContentDescription(activity.titleText.getText().toString() + ", " + activity.hostActivity.getResources().getString(R.string.str_double_tab_activate_tts));
        // Keeps the display awake during the find; stopFindMyGear, onPause and onDestroy clear the
        // flag.
        activity.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 180000 ms is 180 s, or three minutes; onPause and onDestroy cancel it through
        // removeCallbacksAndMessages(null).
        activity.handler.postDelayed(new ActionRunnable(25, activity), 180000);
        // Decides which mute buttons are enabled from coupling and the connected side.
        activity.updateMuteEarbud();
        // Mute buttons only get listeners here, with mode 1 for left and 2 for right.
        activity.leftMuteButtonLayout.setOnClickListener(new SettingsFindMyGearClickListener(activity, 1));
        activity.rightMuteButtonLayout.setOnClickListener(new SettingsFindMyGearClickListener(activity, 2));
    }

    /**
     * Undoes startFindMyGear: sends "310", turns auto-connect off through remoteService when it
     * exists, redraws the idle screen and clears the keep-screen-on flag.
     */
    public static void stopFindMyGear(SettingsFindMyGearActivity activity) {
        AnalyticsLogger.i("Friday_SettingsFindMyGearActivity", "stopFindMyGear()");
        FridayUtils.sendPage2("310");
        if (activity.remoteService != null) {
            try {
                activity.remoteService.setAutoConnect(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Redraws only while the host activity exists and is not destroyed, so a stop that arrives
        // during teardown does not touch the views.
        if (activity.getActivity() != null && !activity.getActivity().isDestroyed()) {
            activity.drawStopFindMyGear();
        }
        activity.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Restores the idle screen and resets findStatus to 0 itself, so a caller that only draws
     * still leaves the fragment idle. Connection texts: when the TWS preference is true both sides
     * read connected; otherwise status 1 gives left connected and right disconnected, status 0 the
     * reverse, and any other value leaves both texts unchanged and only logs.
     */
    public final void drawStopFindMyGear() {
        AnalyticsLogger.i("Friday_SettingsFindMyGearActivity", "drawStopFindMyGear");
        statusText.setText(R.string.str_friday_guide_txt_1);
        leftStartImage.setImageResource(R.drawable.color_text_ic_left_bt);
        rightStartImage.setImageResource(R.drawable.color_text_ic_right_bt);
        titleText.setText(R.string.str_friday_btn_txt_find_my_gear);
        findingAnimationImage.setVisibility(View.GONE);
        findingAnimationImage.clearAnimation();
        findStatus = 0;
        if (Util.getTWSStatusPrefs(hostActivity)) {
            leftConnectionText.setText(R.string.str_friday_connected_txt);
            rightConnectionText.setText(R.string.str_friday_connected_txt);
        } else {
            int mainConnectionStatus = Util.getMainConnectionStatusPrefs(hostActivity);
            if (mainConnectionStatus == 1) {
                leftConnectionText.setText(R.string.str_friday_connected_txt);
                rightConnectionText.setText(R.string.str_friday_disconnected_txt);
            } else if (mainConnectionStatus == 0) {
                leftConnectionText.setText(R.string.str_friday_disconnected_txt);
                rightConnectionText.setText(R.string.str_friday_connected_txt);
            } else {
                Log.i("Friday_SettingsFindMyGearActivity", "setConnectedTxt error");
            }
        }
        connectedLeftLayout.setVisibility(View.VISIBLE);
        connectedRightLayout.setVisibility(View.VISIBLE);
        findingLayout.setVisibility(View.GONE);
        findButtonLayout.setVisibility(View.VISIBLE);
        // Description is rebuilt because the title text changed above.
        rootLayout.setContentDescription(titleText.getText().toString() + ", " + this.hostActivity.getResources().getString(R.string.str_double_tab_activate_tts));
    }

    /**
     * Passes the two mute statuses, as they stand, to setRange on the inherited remoteService; it
     * does nothing when that is null, and a RemoteException is only printed.
     */
    public final void sendMuteStatus() {
        if (remoteService != null) {
            try {
                remoteService.setRange(leftMuteStatus, rightMuteStatus);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // Maps a battery percentage to an icon level from 1 to 5, or -1 when out of range.
    public static int getBatteryLevel(int batteryGage) {
        // Bands are half-open except the last, which includes 100: 9 gives 1, 10 gives 2, 54 gives
        // 3, 55 gives 4, 80 and 100 give 5, and 101 or any negative gives -1, which
        // updateBatteryIcon's switch ignores.
        if (0 <= batteryGage && batteryGage < 10) return 1;
        if (10 <= batteryGage && batteryGage < 30) return 2;
        if (30 <= batteryGage && batteryGage < 55) return 3;
        if (55 <= batteryGage && batteryGage < 80) return 4;
        if (80 <= batteryGage && batteryGage <= 100) return 5;
        return -1;
    }

    /**
     * When connected, it reads coupling and two gages, maps them through getBatteryLevel, hides
     * the side the not-coupled case treats as disconnected, builds the spoken battery description
     * and sets one of five icons per side; when not connected it shows the null battery image on
     * both sides.
     */
    public final void updateBatteryIcon() {
        DebugLog.logAppendedBoolean(new StringBuilder("setBatteryIcon()::"), isRemoteConnected, "Friday_SettingsFindMyGearActivity");
        if (isRemoteConnected) {
            boolean isCoupled;
            int leftBatteryGage;
            int rightBatteryGage;

            // Refreshes the cached service so a service that appeared after onResume is used here.
            remoteService2 = ApplicationClass.remoteService;
            if (remoteService2 != null) {
                Logger.log("Friday_SettingsFindMyGearActivity", "remote service exist");
                // Preset to false so that if isSetupComplete throws, the outer catch leaves the
                // card treated as not coupled.
                isCoupled = false;
                try {
                    isCoupled = remoteService2.isSetupComplete();
                    // The getBondState result is taken as the left gage and the getAppVersion
                    // result as the right one, and both go straight into getBatteryLevel.
                    leftBatteryGage = remoteService2.getBondState();
                    // Inner try keeps the left value when only the right read fails; the right
                    // gage then becomes 0, which getBatteryLevel maps to level 1.
                    try {
                        rightBatteryGage = remoteService2.getAppVersion();
                    } catch (RemoteException e) {
                        Logger.log("Friday_SettingsFindMyGearActivity", "RemoteException: " + e);
                        rightBatteryGage = 0;
                    }
                } catch (RemoteException e) {
                    Logger.log("Friday_SettingsFindMyGearActivity", "RemoteException: " + e);
                    leftBatteryGage = 0;
                    rightBatteryGage = 0;
                }
            } else {
                Logger.log("Friday_SettingsFindMyGearActivity", "remote service null");
                // Without a service the coupling flag and both gages come from stored preferences.
                isCoupled = Util.getTWSStatusPrefs(hostActivity);
                leftBatteryGage = Util.getBatteryGageLeftPref(hostActivity);
                rightBatteryGage = Util.getBatteryGageRightPref(hostActivity);
            }

            int leftBatteryLevel = getBatteryLevel(leftBatteryGage);
            int rightBatteryLevel = getBatteryLevel(rightBatteryGage);
            Logger.log("Friday_SettingsFindMyGearActivity", "Left Battery Gage : " + leftBatteryGage + " , Right Battery Gage : " + rightBatteryGage);
            Logger.log("Friday_SettingsFindMyGearActivity", "Left Battery Level : " + leftBatteryLevel + " , Right Battery Level : " + rightBatteryLevel);
            // When not coupled, connection status 1 is treated as left only, and every other
            // value, including 0 and unexpected ones, as right only. The other side gets the null
            // battery image and its level is forced to -1 so the switches below leave that icon
            // alone.
            if (!isCoupled) {
                Logger.log("Friday_SettingsFindMyGearActivity", "setBatteryIcon()-->not coupled.");
                int connectionStatus = Util.getMainConnectionStatusPrefs(hostActivity);

                if (connectionStatus == 1) {
                    DebugLog.logPrefixedInt(leftBatteryLevel, "only left connected. Left :", "Friday_SettingsFindMyGearActivity");
                    rightBatteryIcon.setImageResource(R.drawable.stat_battery_null);
                    // Description is set only for a valid left level; an out-of-range gage keeps
                    // the previous description.
                    if (leftBatteryLevel != -1) {
                        batteryLayout.setContentDescription(hostActivity.getResources().getString(R.string.str_battery) + "," + hostActivity.getResources().getString(R.string.str_battery_level_tts, hostActivity.getResources().getString(R.string.str_friday_left_side)) + "," + hostActivity.getResources().getString(R.string.str_battery_percent_tts, leftBatteryGage) + "," + hostActivity.getResources().getString(R.string.str_battery_level_disconnnected_tts, hostActivity.getResources().getString(R.string.str_friday_right_side)));
                        rightBatteryLevel = -1;
                    } else {
                        rightBatteryLevel = -1;
                    }
                } else {
                    DebugLog.logPrefixedInt(rightBatteryLevel, "only right connected. Right : ", "Friday_SettingsFindMyGearActivity");
                    leftBatteryIcon.setImageResource(R.drawable.stat_battery_null);
                    if (rightBatteryLevel != -1) {
                        batteryLayout.setContentDescription(hostActivity.getResources().getString(R.string.str_battery) + "," + hostActivity.getResources().getString(R.string.str_battery_level_tts, hostActivity.getResources().getString(R.string.str_friday_right_side)) + "," + hostActivity.getResources().getString(R.string.str_battery_percent_tts, rightBatteryGage) + "," + hostActivity.getResources().getString(R.string.str_battery_level_disconnnected_tts, hostActivity.getResources().getString(R.string.str_friday_left_side)));
                    }
                    // Forced to -1 whether or not the right level was valid, so the left icon
                    // keeps the null image set above.
                    leftBatteryLevel = -1;
                }
            } else {
                Logger.log("Friday_SettingsFindMyGearActivity", "setBatteryIcon()-->coupled.");
                DebugLog.logAppendedInt(new StringBuilder("coupled::Left Battery Level: ").append(leftBatteryLevel).append(" , Right Battery Level: "), rightBatteryLevel, "Friday_SettingsFindMyGearActivity");
                // Description needs at least one valid level, and it speaks the raw gages for both
                // sides, so an out-of-range side is still read with its raw value.
                if (leftBatteryLevel != -1 || rightBatteryLevel != -1) {
                    batteryLayout.setContentDescription(hostActivity.getResources().getString(R.string.str_battery) + "," + hostActivity.getResources().getString(R.string.str_battery_level_tts, hostActivity.getResources().getString(R.string.str_friday_left_side)) + "," + hostActivity.getResources().getString(R.string.str_battery_percent_tts, leftBatteryGage) + "," + hostActivity.getResources().getString(R.string.str_battery_level_tts, hostActivity.getResources().getString(R.string.str_friday_right_side)) + "," + hostActivity.getResources().getString(R.string.str_battery_percent_tts, rightBatteryGage));
                }
            }

            Logger.log("Friday_SettingsFindMyGearActivity", "checkBattery() :: " + leftBatteryLevel + "," + rightBatteryLevel);

            // Levels 1 to 5 pick their icon; -1 falls to default and keeps whatever image the icon
            // already had, the null image for a side hidden above or the previous level otherwise.
            switch (leftBatteryLevel) {
                case 1:
                    leftBatteryIcon.setImageResource(R.drawable.earbuds_battery_l1);
                    break;
                case 2:
                    leftBatteryIcon.setImageResource(R.drawable.earbuds_battery_l2);
                    break;
                case 3:
                    leftBatteryIcon.setImageResource(R.drawable.earbuds_battery_l3);
                    break;
                case 4:
                    leftBatteryIcon.setImageResource(R.drawable.earbuds_battery_l4);
                    break;
                case 5:
                    leftBatteryIcon.setImageResource(R.drawable.earbuds_battery_l5);
                    break;
                default:
                    break;
            }
            switch (rightBatteryLevel) {
                case 1:
                    rightBatteryIcon.setImageResource(R.drawable.earbuds_battery_l1);
                    break;
                case 2:
                    rightBatteryIcon.setImageResource(R.drawable.earbuds_battery_l2);
                    break;
                case 3:
                    rightBatteryIcon.setImageResource(R.drawable.earbuds_battery_l3);
                    break;
                case 4:
                    rightBatteryIcon.setImageResource(R.drawable.earbuds_battery_l4);
                    break;
                case 5:
                    rightBatteryIcon.setImageResource(R.drawable.earbuds_battery_l5);
                    break;
                default:
                    break;
            }
            // Returns so the connected path does not fall through to the null images below.
            return;
        }

        // Not connected: both sides show the null battery image and no description is set.
        leftBatteryIcon.setImageResource(R.drawable.stat_battery_null);
        rightBatteryIcon.setImageResource(R.drawable.stat_battery_null);
    }

    /**
     * Uses remoteService2 for coupling, treating a RemoteException as not coupled, or the TWS
     * preference when the service is null, then draws one of three cases and finishes with
     * updateBatteryIcon.
     */
    public final void updateConnectedEarbudCard() {
        boolean isCoupled;
        if (remoteService2 != null) {
            try {
                isCoupled = remoteService2.isSetupComplete();
            } catch (RemoteException e) {
                e.printStackTrace();
                isCoupled = false;
            }
        } else {
            isCoupled = Util.getTWSStatusPrefs(hostActivity);
        }
        Logger.log("Friday_SettingsFindMyGearActivity", "remoteservice::" + remoteService2);
        Log.i("Friday_SettingsFindMyGearActivity", "setConnectedEarbudCard()::isCoupled? " + isCoupled);
        // Not coupled: status 1 draws the left earbud at full alpha 255 and dims the right to 102
        // of 255 with the connection icon shown; status 0 mirrors that; any other status skips the
        // card and only updates the battery.
        if (!isCoupled) {
            int connectionStatus = Util.getMainConnectionStatusPrefs(hostActivity);
            // Local copy of muteStateOn, which is 1.
            int i = muteStateOn;
            if (connectionStatus == 1) {
                connectedLeftEarbudIcon.setVisibility(View.GONE);
                leftEarbudImage.setImageResource(R.drawable.gear_color_left_card);
                leftEarbudImage.getDrawable().setAlpha(255);
                connectedRightEarbudIcon.setVisibility(View.VISIBLE);
                connectedRightEarbudIcon.setImageResource(R.drawable.icon_connection_earbud_card);
                rightEarbudImage.setImageResource(R.drawable.gear_color_right_card);
                rightEarbudImage.getDrawable().setAlpha(102);
                rightBatteryIcon.setImageResource(R.drawable.stat_battery_null);
                // Idle shows both layouts and the one-sided connection texts; during a find, the
                // right side's mute status is set to 1 instead and the mute controls are redrawn.
                if (findStatus == 0) {
                    connectedLeftLayout.setVisibility(View.VISIBLE);
                    connectedRightLayout.setVisibility(View.VISIBLE);
                    leftConnectionText.setText(R.string.str_friday_connected_txt);
                    rightConnectionText.setText(R.string.str_friday_disconnected_txt);
                } else {
                    rightMuteStatus = i;
                    updateMuteEarbud();
                }
            } else if (Util.getMainConnectionStatusPrefs(hostActivity) == 0) {
                connectedLeftEarbudIcon.setVisibility(View.VISIBLE);
                connectedLeftEarbudIcon.setImageResource(R.drawable.icon_connection_earbud_card);
                leftEarbudImage.setImageResource(R.drawable.gear_color_left_card);
                leftEarbudImage.getDrawable().setAlpha(102);
                leftBatteryIcon.setImageResource(R.drawable.stat_battery_null);
                connectedRightEarbudIcon.setVisibility(View.GONE);
                rightEarbudImage.setImageResource(R.drawable.gear_color_right_card);
                rightEarbudImage.getDrawable().setAlpha(255);
                if (findStatus == 0) {
                    connectedLeftLayout.setVisibility(View.VISIBLE);
                    connectedRightLayout.setVisibility(View.VISIBLE);
                    leftConnectionText.setText(R.string.str_friday_disconnected_txt);
                    rightConnectionText.setText(R.string.str_friday_connected_txt);
                } else {
                    // During a find the left side's mute status becomes 1 before the redraw.
                    leftMuteStatus = i;
                    updateMuteEarbud();
                }
            }
        } else {
            // Coupled: both earbuds at full alpha with connection icons hidden; during a find the
            // mute controls are redrawn with the statuses unchanged.
            connectedLeftEarbudIcon.setVisibility(View.GONE);
            connectedRightEarbudIcon.setVisibility(View.GONE);
            leftEarbudImage.setImageResource(R.drawable.gear_color_left_card);
            leftEarbudImage.getDrawable().setAlpha(255);
            rightEarbudImage.setImageResource(R.drawable.gear_color_right_card);
            rightEarbudImage.getDrawable().setAlpha(255);
            if (findStatus == 0) {
                connectedLeftLayout.setVisibility(View.VISIBLE);
                connectedRightLayout.setVisibility(View.VISIBLE);
                leftConnectionText.setText(R.string.str_friday_connected_txt);
                rightConnectionText.setText(R.string.str_friday_connected_txt);
            } else {
                updateMuteEarbud();
            }
        }
        // Runs last because it overwrites battery icons and spoken battery text for the side this
        // card state hides, and it refreshes remoteService2.
        updateBatteryIcon();
    }

    /**
     * Dims both earbuds to alpha 102, hides both connection icons and sets both texts to
     * disconnected; when isRemoteConnected is false, as in onResume's call, the battery update
     * then shows both null images.
     */
    public final void updateDisconnectedEarbud() {
        Log.i("Friday_SettingsFindMyGearActivity", "setDisconnectedEarbud()");
        connectedLeftEarbudIcon.setVisibility(View.GONE);
        connectedRightEarbudIcon.setVisibility(View.GONE);
        leftEarbudImage.setImageResource(R.drawable.gear_color_left_card);
        leftEarbudImage.getDrawable().setAlpha(102);
        rightEarbudImage.setImageResource(R.drawable.gear_color_right_card);
        rightEarbudImage.getDrawable().setAlpha(102);
        leftConnectionText.setText(R.string.str_friday_disconnected_txt);
        rightConnectionText.setText(R.string.str_friday_disconnected_txt);
        updateBatteryIcon();
    }

    /**
     * Setup complete enables both mute buttons, shows the finding layout and draws both sides from
     * their statuses. When not complete, status 1 makes left the active side and status 0 the
     * right, with the other side greyed to alpha 0.2, given the off images and the disconnected
     * text; any other status changes no button. The spoken descriptions are then derived from the
     * texts just set.
     */
    public final void updateMuteEarbud() {
        Logger.log("Friday_SettingsFindMyGearActivity", "setMuteEarbud");
        // Stays false when isSetupComplete throws, so a failed call is handled as not coupled.
        boolean isSetupComplete = false;
        if (remoteService2 != null) {
            try {
                isSetupComplete = remoteService2.isSetupComplete();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Logger.log("Friday_SettingsFindMyGearActivity", "setMuteEarbud():: remoteService is null.");
            isSetupComplete = Util.getTWSStatusPrefs(hostActivity);
        }
        int mainConnectionStatus = Util.getMainConnectionStatusPrefs(hostActivity);
        if (!isSetupComplete) {
            // A status that is neither 0 nor 1 falls through both checks and leaves the buttons as
            // they were.
            if (mainConnectionStatus != 0) {
                if (mainConnectionStatus == 1) {
                    connectedLeftLayout.setVisibility(View.GONE);
                    connectedRightLayout.setVisibility(View.GONE);
                    // Only the active side's button layout is made visible here; the other side
                    // keeps its current visibility and is just disabled.
                    leftMuteButtonLayout.setVisibility(View.VISIBLE);
                    leftMuteButtonLayout.setEnabled(true);
                    rightMuteButtonLayout.setEnabled(false);
                    leftMuteIcon.setAlpha(1.0f);
                    updateLeftMuteEarbud();
                    rightMuteButtonLayout.setEnabled(false);
                    rightMuteIcon.setImageResource(R.drawable.ic_mute_off_earbud);
                    rightMuteIcon.setAlpha(0.2f);
                    rightMuteButtonIcon.setImageResource(R.drawable.btn_mute_off_earbud);
                    rightMuteText.setText(R.string.str_friday_disconnected_txt);
                }
            } else {
                connectedLeftLayout.setVisibility(View.GONE);
                connectedRightLayout.setVisibility(View.GONE);
                rightMuteButtonLayout.setVisibility(View.VISIBLE);
                leftMuteButtonLayout.setEnabled(false);
                rightMuteButtonLayout.setEnabled(true);
                rightMuteIcon.setAlpha(1.0f);
                updateRightMuteEarbud();
                leftMuteButtonLayout.setEnabled(false);
                leftMuteIcon.setImageResource(R.drawable.ic_mute_off_earbud);
                leftMuteIcon.setAlpha(0.2f);
                leftMuteButtonIcon.setImageResource(R.drawable.btn_mute_off_earbud);
                leftMuteText.setText(R.string.str_friday_disconnected_txt);
            }
        } else {
            connectedLeftLayout.setVisibility(View.GONE);
            connectedRightLayout.setVisibility(View.GONE);
            // Finding layout is made visible only in the coupled branch.
            findingLayout.setVisibility(View.VISIBLE);
            leftMuteButtonLayout.setEnabled(true);
            rightMuteButtonLayout.setEnabled(true);
            leftMuteIcon.setAlpha(1.0f);
            rightMuteIcon.setAlpha(1.0f);
            updateRightMuteEarbud();
            updateLeftMuteEarbud();
        }
        // Matches the shown text against the resource strings case-insensitively, so it must
        // follow the text updates above; text matching none of the three leaves the description
        // unchanged. The disconnected case speaks the off string, the double-tap hint, a
        // disconnected phrase and a disabled-button phrase.
        if (leftMuteText.getText().toString().equalsIgnoreCase(hostActivity.getResources().getString(R.string.str_friday_off_txt))) {
            leftMuteLayout.setContentDescription(hostActivity.getResources().getString(R.string.str_friday_off_txt) + ", " + hostActivity.getResources().getString(R.string.str_friday_left_side) + ", " + hostActivity.getResources().getString(R.string.str_double_tab_activate_tts));
        } else if (leftMuteText.getText().toString().equalsIgnoreCase(hostActivity.getResources().getString(R.string.str_friday_on_txt))) {
            leftMuteLayout.setContentDescription(hostActivity.getResources().getString(R.string.str_friday_on_txt) + ", " + hostActivity.getResources().getString(R.string.str_friday_left_side) + ", " + hostActivity.getResources().getString(R.string.str_double_tab_activate_tts));
        } else if (leftMuteText.getText().toString().equalsIgnoreCase(hostActivity.getResources().getString(R.string.str_friday_disconnected_txt))) {
            leftMuteLayout.setContentDescription(hostActivity.getResources().getString(R.string.str_friday_off_txt) + ", " + hostActivity.getResources().getString(R.string.str_double_tab_activate_tts) + ", " + hostActivity.getResources().getString(R.string.str_friday_disconnected_tts) + ", " + hostActivity.getResources().getString(R.string.str_talkback_disable_button));
        }
        // Same matching for the right side, so the two descriptions follow each side's text
        // separately.
        if (rightMuteText.getText().toString().equalsIgnoreCase(hostActivity.getResources().getString(R.string.str_friday_off_txt))) {
            rightMuteLayout.setContentDescription(hostActivity.getResources().getString(R.string.str_friday_off_txt) + ", " + hostActivity.getResources().getString(R.string.str_friday_right_side) + ", " + hostActivity.getResources().getString(R.string.str_double_tab_activate_tts));
        } else if (rightMuteText.getText().toString().equalsIgnoreCase(hostActivity.getResources().getString(R.string.str_friday_on_txt))) {
            rightMuteLayout.setContentDescription(hostActivity.getResources().getString(R.string.str_friday_on_txt) + ", " + hostActivity.getResources().getString(R.string.str_friday_right_side) + ", " + hostActivity.getResources().getString(R.string.str_double_tab_activate_tts));
        } else if (rightMuteText.getText().toString().equalsIgnoreCase(hostActivity.getResources().getString(R.string.str_friday_disconnected_txt))) {
            rightMuteLayout.setContentDescription(hostActivity.getResources().getString(R.string.str_friday_off_txt) + ", " + hostActivity.getResources().getString(R.string.str_double_tab_activate_tts) + ", " + hostActivity.getResources().getString(R.string.str_friday_disconnected_tts) + ", " + hostActivity.getResources().getString(R.string.str_talkback_disable_button));
        }
    }

    /**
     * Draws only and sends nothing: 0 shows the on icon, button and text, and any other value,
     * such as 1, shows the off set.
     */
    public final void updateLeftMuteEarbud() {
        DebugLog.logAppendedInt(new StringBuilder("setLeftMuteEarbud mLeftMuteStatus :"), leftMuteStatus, "Friday_SettingsFindMyGearActivity");
        if (leftMuteStatus == 0) {
            leftMuteIcon.setImageResource(R.drawable.ic_mute_on_earbud);
            leftMuteButtonIcon.setImageResource(R.drawable.btn_mute_on_earbud);
            leftMuteText.setText(R.string.str_friday_on_txt);
        } else {
            leftMuteIcon.setImageResource(R.drawable.ic_mute_off_earbud);
            leftMuteButtonIcon.setImageResource(R.drawable.btn_mute_off_earbud);
            leftMuteText.setText(R.string.str_friday_off_txt);
        }
    }

    /**
     * Same mapping as the left side: 0 gives the on set and any other value the off set.
     */
    public final void updateRightMuteEarbud() {
        DebugLog.logAppendedInt(new StringBuilder("setRightMuteEarbud mRightMuteStatus : "), rightMuteStatus, "Friday_SettingsFindMyGearActivity");
        if (rightMuteStatus == 0) {
            rightMuteIcon.setImageResource(R.drawable.ic_mute_on_earbud);
            rightMuteButtonIcon.setImageResource(R.drawable.btn_mute_on_earbud);
            rightMuteText.setText(R.string.str_friday_on_txt);
        } else {
            rightMuteIcon.setImageResource(R.drawable.ic_mute_off_earbud);
            rightMuteButtonIcon.setImageResource(R.drawable.btn_mute_off_earbud);
            rightMuteText.setText(R.string.str_friday_off_txt);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        AnalyticsLogger.i("Friday_SettingsFindMyGearActivity", "onDestroyView");
    }

    @Override
    public final void onDestroy() {
        AnalyticsLogger.log("Friday_SettingsFindMyGearActivity", "onDestroy");
        // Drops the find timeout and anything else still queued on the handler before the fragment
        // goes away.
        handler.removeCallbacksAndMessages(null);
        // Unregistering needs the MainTabActivity instance; when it is null, remoteCallback is
        // left as it is.
        if (MainTabActivity.getInstance() != null) {
            // Pending messages are cleared before removal so none already queued run after
            // destroy.
            remoteCallback.removeCallbacksAndMessages(null);
            MainTabActivity.getInstance().removeHandler(remoteCallback);
        }
        // Turns auto-connect off and clears the screen flag, but does not redraw, since the views
        // are being torn down.
        if (findStatus == findingState) {
            if (remoteService != null) {
                try {
                    remoteService.setAutoConnect(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            findStatus = 0;
        }
        super.onDestroy();
    }
}
