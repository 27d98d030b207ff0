/*
 * Runs the per-app voice-notification detail screen for the package named by the host intent's
 * "appPackageName" extra. onStart finds that app in AppListManager's list for its name and icon,
 * reads its stored settings and binds switches, rows and summaries. onResume and onActivityResult
 * call refreshPermissionState, which unchecks the switch when accessibility or a required runtime
 * permission is missing and runs a pending missed-call step once. requestPermissions shows the
 * system permission dialog the first time and a custom dialog after that. setDetailVisibility
 * keeps the allowed-apps row, the background and the incoming-call repeat rows in step with the
 * switch.
 */
package com.samsung.accessory.fridaymgr.activity.voicenotification;

import app.compat.CompatHelpers;

import app.receiver.Logger;

import permission.PermissionHelper;

import com.samsung.accessory.friday.utils.Util;

import app.friday.util3.FridayUtils;

import app.tts.AppInfo;

import app.tts.AppListManager;

import app.tts.DetailClickListener;

import app.ui.CustomDialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardClickHandler;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardToggleListener;
import androidx.appcompat.widget.SwitchCompat;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class VoiceNotificationDetailActivity extends BaseFragment {
    public TextView detailSummary, permissionSummary;
    public FrameLayout backgroundLayout;
    public SwitchCompat notificationSwitch;
    public AlertDialog permissionDialog3;
    /**
     * The app's stored notification state, read in onStart and used to set the switch and the
     * initial detail visibility.
     */
    public boolean enabled = false;
    /**
     * Set in onPause and cleared in onResume; onStart uses it to skip its setup.
     */
    public boolean paused = false;

    /**
     * Raw list of AppInfo entries from AppListManager, filled in onStart.
     */
    public ArrayList appList;

    /**
     * When true, the next refreshPermissionState makes one attempt at the missed-call step and
     * then clears the flag.
     */
    public boolean missedCallRegisterPending = false;
    public CustomDialog dialog = null;

    public String packageName = null, appName = null;
    public Drawable appIcon = null;

    public Context context;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();

        // The package name comes from the host activity's intent. Later code calls equals on it
        // without a null check, so the extra must be present.
        packageName = requireActivity().getIntent().getStringExtra("appPackageName");

        Logger.log("friday_VoiceNotificationDetailActivity", "pn = " + packageName);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.log("friday_VoiceNotificationDetailActivity", "onCreateView()");

        return inflater.inflate(R.layout.activity_voicenotification_detail_view,
                container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();

        Logger.log("friday_VoiceNotificationDetailActivity", "onStart()");

        // onPause always comes before onStop, and onResume only after onStart. So this flag is
        // still true on every restart, and the setup below runs only on this instance's first
        // start.
        if (paused)
            return;

        AppListManager appListManager = AppListManager.getInstance(requireActivity());
        requireActivity();
        appList = appListManager.getAppList();
        // Linear search: the first AppInfo whose summary equals packageName supplies the title and
        // icon. With no match both stay null, and the header keeps its inflated content.
        for (int i = 0; i < appList.size(); i++) {
            AppInfo appInfo = (AppInfo) appList.get(i);
            if (!appInfo.summary.equals(packageName)) {
                continue;
            }
            appName = appInfo.title;
            appIcon = appInfo.icon;
            // An entry without an icon falls back to AppListManager.getAppIcon for the package.
            if (appIcon == null) {
                appIcon = AppListManager.getAppIcon(requireActivity(), packageName);
            }
            break;
        }

        enabled = Util.isAppNotificationEnabled(requireActivity(), packageName);

        if (appIcon != null && appName != null) {
            ((ImageView) requireActivity().findViewById(R.id.app_info_icon)).setImageDrawable(appIcon);
            ((TextView) requireActivity().findViewById(R.id.app_info_name)).setText(appName);
        }

        requireActivity().findViewById(R.id.app_info_small_layout)
                .setOnClickListener(new SetupWizardClickHandler(10, this));

        notificationSwitch = (SwitchCompat) requireActivity().findViewById(R.id.app_detail_switch);
        // The switch is checked before its toggle listener is attached, so setting the initial
        // state does not fire it.
        notificationSwitch.setChecked(enabled);
        notificationSwitch.setOnCheckedChangeListener(new SetupWizardToggleListener(this, 5));
        notificationSwitch.setOnClickListener(new DetailClickListener(this, 0));
        backgroundLayout = (FrameLayout) requireActivity().findViewById(R.id.app_detail_relative);
        // setDetailVisibility needs backgroundLayout, which is bound on the line above. 0 means
        // VISIBLE and 4 INVISIBLE.
        if (enabled) {
            setDetailVisibility(0);
        } else {
            setDetailVisibility(4);
        }
        requireActivity().findViewById(R.id.app_detail_switch_layout)
                .setOnClickListener(new DetailClickListener(this, 1));

        detailSummary = (TextView) requireActivity().findViewById(R.id.app_info_summary);
        // The detail mode "app_name" shows the name description; any other stored value shows the
        // id description.
        if (Util.getAppNotificationDetails(requireActivity(), packageName).equals("app_name")) {
            detailSummary.setText(getResources().getString(R.string.app_name_description));
        } else {
            detailSummary.setText(getResources().getString(R.string.app_id_description));
        }
        requireActivity().findViewById(R.id.allowed_apps)
                .setOnClickListener(new DetailClickListener(this, 2));
        permissionSummary = (TextView) requireActivity().findViewById(R.id.alert_sound_summary);

        if (Util.getIncomingCallRepeat(requireActivity())) {
            permissionSummary.setText(getResources()
                    .getString(R.string.alert_sound_summary_repeat));
        } else {
            permissionSummary.setText(getResources()
                    .getString(R.string.alert_sound_summary_once));
        }

        requireActivity().findViewById(R.id.incoming_repeat)
                .setOnClickListener(new DetailClickListener(this, 3));
        // The repeat row and its divider are VISIBLE (0) only for an enabled
        // "com.android.incoming" entry and GONE (8) otherwise, the same rule setDetailVisibility
        // applies.
        if (!enabled || !packageName.equals("com.android.incoming")) {
            requireActivity().findViewById(R.id.incoming_repeat).setVisibility(8);
            requireActivity().findViewById(R.id.incoming_repeat_divider).setVisibility(8);
        } else {
            requireActivity().findViewById(R.id.incoming_repeat).setVisibility(0);
            requireActivity().findViewById(R.id.incoming_repeat_divider).setVisibility(0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        Logger.log("friday_VoiceNotificationDetailActivity", "onResume()");

        paused = false;

        FridayUtils.sendPage2("670");

        FridayUtils.reportDeviceInfoIfEnabled();

        // Runs on every resume, so permissions or accessibility changed in system settings are
        // caught when the screen comes back.
        refreshPermissionState();
    }

    @Override
    public final void onPause() {
        super.onPause();

        Logger.log("friday_VoiceNotificationDetailActivity", "onPause()");
        paused = true;

        FridayUtils.reportDeviceInfoIfEnabled();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        Logger.log("friday_VoiceNotificationDetailActivity", "onDestroy()");
    }

    @Override
    public final void onPostStart() {
        Logger.log("friday_VoiceNotificationDetailActivity", "customizeActionBar()");
        tabHelper.clearContainers();
        tabHelper.setActionBarTitle2(R.string.app_info_menu_name);
    }

    public final void requestPermissions(FragmentActivity activity, String[] permissions) {
        // Runtime permission dialogs exist from API 23, so nothing happens on API 22 and below.
        if (Util.getSDKVer() > 22) {
            // Only the first request on the device uses the system dialog; the flag is set before
            // the request, so every later call takes the custom-dialog path.
            if (!FridayUtils.getBooleanPreference("request_permission_first_system")) {
                Logger.log("friday_VoiceNotificationDetailActivity", "show System Dialog");
                FridayUtils.markTrueForDevice("request_permission_first_system");
                CompatHelpers.requestActivityPermissions((androidx.appcompat.app.AppCompatActivity) activity, permissions);
            } else {
                Logger.log("friday_VoiceNotificationDetailActivity", "show Custom Dialog");
                // A new custom dialog is built only when none is showing, which prevents stacked
                // dialogs on repeated taps.
                if (permissionDialog3 == null || !permissionDialog3.isShowing()) {
                    FridayUtils.markTrueForDevice("request_permission_first_system");

                    PermissionHelper permissionHelper = PermissionHelper.getInstance();
                    String string_name = activity.getString(R.string.speak_notifications_title);
                    // null: the dialog's settings button opens this app's settings page
                    Object animationHolder = null;
                    permissionHelper.getClass();
                    permissionDialog3 = PermissionHelper.showPermissionDialog(
                            activity, string_name, permissions, animationHolder);
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int request_code, int result_code,
            Intent data) {
        super.onActivityResult(request_code, result_code, data);

        Logger.log("friday_VoiceNotificationDetailActivity", "onActivityResult " + request_code
                + " " + result_code);
        // Only request code 0x7B triggers a refresh; any other result is only logged.
        if (request_code == 0x7B) {
            refreshPermissionState();
        }
    }

    /**
     * Example: vi = 4 hides the allowed-apps row and its divider but keeps their space, makes the
     * background transparent and sets the repeat rows to GONE. vi = 0 shows the allowed-apps rows,
     * dims the background and shows the repeat rows only for "com.android.incoming".
     */
    public final void setDetailVisibility(int vi) {
        requireActivity().findViewById(R.id.allowed_apps).setVisibility(vi);
        requireActivity().findViewById(R.id.allowed_apps_divider).setVisibility(vi);
        if (vi == View.VISIBLE) {
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.dim_background));
        } else {
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.transparent_background));
        }
        if (vi != 0 || !packageName.equals("com.android.incoming")) {
            requireActivity().findViewById(R.id.incoming_repeat).setVisibility(8);
            requireActivity().findViewById(R.id.incoming_repeat_divider).setVisibility(8);
        } else {
            requireActivity().findViewById(R.id.incoming_repeat).setVisibility(0);
            requireActivity().findViewById(R.id.incoming_repeat_divider).setVisibility(0);
        }
    }

    /**
     * Brings the switch in line with current conditions. Each setChecked(false) below fires the
     * toggle listener attached in onStart if the switch was on. It needs notificationSwitch, which
     * onStart binds.
     */
    public final void refreshPermissionState() {
        if (Util.isTalkBackEnabled()) {
            notificationSwitch.setFocusable(false);
            notificationSwitch.setClickable(false);
        } else {
            notificationSwitch.setFocusable(true);
            notificationSwitch.setClickable(true);
        }

        // Missing accessibility unchecks the switch for every app.
        if (notificationSwitch.isChecked() && !Util.isAccessibilityON(context)) {
            notificationSwitch.setChecked(false);
        }

        // For the entry at index 3 of the manager's appList, any non-zero result from checking
        // READ_CALENDAR unchecks the switch.
        if (packageName.equals(
                AppListManager.getInstance(context).appList[3])) {
            PermissionHelper permissionHelper = PermissionHelper.getInstance();
            Context context = this.context;
            permissionHelper.getClass();
            if (Logger.checkPermission(
                    context, Manifest.permission.READ_CALENDAR) != 0) {
                notificationSwitch.setChecked(false);
            }
        }
        // The "missed call" entry needs all three phone, contacts and call-log permissions; if any
        // one is missing, the switch is unchecked.
        if (packageName.equals("missed call")) {
            PermissionHelper permissionHelper = PermissionHelper.getInstance();
            Context context = this.context;
            String[] permissions = {
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_CALL_LOG
            };
            permissionHelper.getClass();
            if (!PermissionHelper.hasPermissions(context, permissions)) {
                notificationSwitch.setChecked(false);
            }
        }
        if (missedCallRegisterPending) {
            if (packageName.equals("missed call")) {
                PermissionHelper permissionHelper = PermissionHelper.getInstance();
                Context context = this.context;
                String[] permissions = {
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_CALL_LOG
                };
                permissionHelper.getClass();
                // The pending step runs only once all three permissions are granted. A null remote
                // service is logged, and a RemoteException is printed, not thrown.
                if (PermissionHelper.hasPermissions(context, permissions)) {
                    try {
                        IBTRemoteService iBTRemoteService = ApplicationClass.remoteService;
                        if (iBTRemoteService != null) {
                            iBTRemoteService.disconnect();
                            Logger.log("friday_VoiceNotificationDetailActivity",
                                    "register MissedCallObserver for M/N");
                        } else {
                            Logger.log("friday_VoiceNotificationDetailActivity", "no remote service 1");
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The flag is cleared whatever the package or permission outcome, so a pending step is
            // tried at most once.
            missedCallRegisterPending = false;
        }
    }
}
