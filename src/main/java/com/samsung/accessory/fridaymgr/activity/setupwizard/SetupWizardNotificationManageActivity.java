/*
 * Runs the setup wizard step where the user picks which apps' notifications are voiced. A list
 * from the AppListManager singleton is shown through a VoiceNotificationListAdapter, and a master
 * switch is on only when every entry is checked. Per-app choices are saved as "on"/"off" strings
 * in the "preference_vn_app_enable" shared preferences. onCreate registers a broadcast receiver
 * and a zen_mode content observer, and onDestroy unregisters both. onActivityCreated finds the
 * views, creates the handler and loads the list, showing a wait dialog and starting a background
 * task if the manager is not loaded yet. Each resume rechecks accessibility and permissions and
 * switches off entries whose permissions are missing.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.content.Context;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.friday.TaskHolder;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.compat.CompatHelpers;
import app.connection.MultiActionReceiver;
import app.ui.CustomDialog;
import friday.support.ContentChangeObserver;
import app.receiver.Logger;
import app.tts.AppInfo;
import app.tts.AppListManager;
import app.tts.VoiceNotificationListAdapter;
import app.friday.ui.ActionClickListener;
import app.friday.util3.FridayUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsBaseFragment;
import com.samsung.accessory.fridaymgr.widget.SwitchCompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import permission.PermissionHelper;

import java.util.ArrayList;

public class SetupWizardNotificationManageActivity extends SettingsBaseFragment {
    public AppCompatActivity activity;
    public SwitchCompat enableNotiCheck;
    public VoiceNotificationListAdapter mAdapter = null;
    /**
     * Holds AppInfo entries and stays null until initAppList2 finds the manager loaded. The
     * permission checks expect it to be set; updateUIWithoutPermission calls them only when the
     * list is non-empty.
     */
    public ArrayList mAppList;
    public CustomDialog mCustomDialog = null;
    public CustomDialog notiAccessDialog = null;
    public ListView notiListView;
    /**
     * True from onPause until late in onResume; initAppList2 does nothing while it is set.
     */
    public boolean paused;
    public AlertDialog permissionAlertDialog2;
    public FrameLayout switchContainer;
    /**
     * Raised before and cleared after each change the code makes to enableNotiCheck, marking those
     * changes as not coming from the user.
     */
    public boolean settingSwitchFromCode;
    public final MultiActionReceiver mHostmanagerReceiver;
    public TextView statusTxt;
    public NotificationManageHandler handler;
    public final ContentChangeObserver mZenModeObserver;

    public SetupWizardNotificationManageActivity() {
        paused = false;
        settingSwitchFromCode = false;
        // Built once in the constructor, so the same instance is registered in onCreate and
        // unregistered in onDestroy; unregisterReceiver needs that exact instance.
        mHostmanagerReceiver = new MultiActionReceiver(5, this);
        mZenModeObserver = new ContentChangeObserver(this, new Handler(), 2);
    }

    /**
     * Finds the first entry whose summary equals AppListManager.appList[3] and returns whether
     * READ_CALENDAR is held, a check result of 0 counting as granted. With no such entry there is
     * nothing to check, and the method returns true.
     */
    public final boolean checkCalenderPermission() {
        for (int i=0; i < mAppList.size(); i++) {
            String summary = ((AppInfo)mAppList.get(i)).summary;
            AppListManager.getInstance(activity);
            if (summary.equals(AppListManager.appList[3])) {
                PermissionHelper.getInstance();
                AppCompatActivity activity = this.activity;
                boolean checkResult = Logger.checkSelfPermission(activity, "android.permission.READ_CALENDAR") == 0;
                Log.i("Friday_SetupWizardNotificationManageActivity", "checkCalenderPermission " + checkResult);
                return checkResult;
            }
        }

        return true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        mIsViewCreated = true;
    }

    /**
     * The dialog is built only once: while notiAccessDialog is non-null, later calls return at
     * once. onDestroy dismisses it and clears the field if it is showing.
     */
    public final void showEnableNotificationAccessDialog2() {
        if (notiAccessDialog != null) {
            return;
        }
        Logger.log("Friday_SetupWizardNotificationManageActivity", "showEnableNotificationAccessDialog()");

        this.notiAccessDialog = new CustomDialog(getActivity(), 6);
        this.notiAccessDialog.title = getString(R.string.enable_notification_access_help);
        this.notiAccessDialog.message = getString(R.string.enable_notification_access_confirm);
        // The confirm and cancel buttons get NotificationManageHandler instances built with codes
        // 1 and 0. A cancel such as a back press goes to NotificationAccessCancelListener.
        this.notiAccessDialog.confirmHandler = new NotificationManageHandler(this, 1);
        this.notiAccessDialog.cancelHandler = new NotificationManageHandler(this, 0);
        this.notiAccessDialog.setOnCancelListener(new NotificationAccessCancelListener(this));
        this.notiAccessDialog.show();
    }

    /**
     * Disables only the first entry whose summary equals app and writes "off" under the key that
     * Util.swtichPackageName derives from that summary. With no match, the editor is applied with
     * no changes. apply() writes asynchronously, so the file can briefly lag the in-memory list.
     */
    public final void disableApp(String app) {
        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("preference_vn_app_enable", Context.MODE_MULTI_PROCESS).edit();
        for (int i = 0; i < this.mAppList.size(); i += 1) {
            if (((AppInfo)this.mAppList.get(i)).summary.equals(app)) {
                ((AppInfo)this.mAppList.get(i)).enabled = false;
                editor.putString(Util.swtichPackageName(((AppInfo)this.mAppList.get(i)).summary), "off");
                break;
            }
        }
        editor.apply();
    }

    public final void disableAllApps() {
        // For a null or empty list nothing happens, and the switch keeps its current state.
        if (this.mAppList == null || this.mAppList.size() == 0) {
            return;
        }
        // The flag brackets the setChecked call so the change is marked as coming from code.
        this.settingSwitchFromCode = true;
        this.enableNotiCheck.setChecked(false);
        SharedPreferences.Editor editorPrefs = getActivity().getApplicationContext().getSharedPreferences("preference_vn_app_enable", Context.MODE_MULTI_PROCESS).edit();
        for (int i = 0; i < this.mAppList.size(); i++) {
            ((AppInfo)this.mAppList.get(i)).enabled = false;
            editorPrefs.putString(Util.swtichPackageName(((AppInfo)this.mAppList.get(i)).summary), "off");
        }
        editorPrefs.apply();
        // Also sets the speak-caller-name setting to 0; onResume later reads that setting back
        // into the "com.android.incoming" entry.
        Util.setSpeakCallerName(0);
        // The status line is rebuilt from the adapter's own count. For example, a count of 0
        // selects the zero form of tts_noti_cs and formats 0 into it.
        int checkedCount = this.mAdapter.countChecked();
        this.statusTxt.setText(getResources().getQuantityString(R.plurals.tts_noti_cs, checkedCount, checkedCount));
        this.mAdapter.notifyDataSetChanged();
        this.settingSwitchFromCode = false;
    }

    /**
     * Same lookup as checkCalenderPermission, but for the "missed call" entry, which needs all
     * three of the phone state, contacts and call log permissions.
     */
    public final boolean checkMissingCallPermission() {
        for (int i=0; i < mAppList.size(); i++) {
            if (((AppInfo)this.mAppList.get(i)).summary.equals("missed call")) {
                PermissionHelper.getInstance();
                AppCompatActivity activity = this.activity;
                String[] permissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG"};
                boolean checkResult = PermissionHelper.hasPermissions(activity, permissions);
                Log.i("Friday_SetupWizardNotificationManageActivity", "checkMissingCallPermission " + checkResult);
                return checkResult;
            }
        }

        return true;
    }

    public final void initAppList2() {
        Logger.log("Friday_SetupWizardNotificationManageActivity", "initAppList()::");
        // A detached fragment has no activity to build dialogs or views from, so the call ends.
        if (getActivity() == null) {
            return;
        }

        // While the fragment is paused the list is not built, so a call arriving between onPause
        // and onResume is ignored.
        if (this.paused) {
            Logger.log("Friday_SetupWizardNotificationManageActivity", "after pause, do not init Applist");
            return;
        }

        // The instance's isLoaded value is copied into the static AppListManager.loaded before it
        // is tested.
        if (!(AppListManager.loaded = AppListManager.getInstance(this.activity).isLoaded)) {
            Logger.log("Friday_SetupWizardNotificationManageActivity", "initAppList not yet!");
            // The first wait creates a type-5 dialog with the wait message, and later waits reuse
            // it. If that dialog is still showing, the call returns before starting another
            // background task.
            if (this.mCustomDialog == null) {
                CustomDialog dialog = this.mCustomDialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                this.mCustomDialog = new CustomDialog(getActivity(), 5);
                this.mCustomDialog.message = getString(R.string.notification_wait_msg);
                this.mCustomDialog.show();
            } else {
                if (this.mCustomDialog.isShowing()) {
                    return;
                }
                this.mCustomDialog.show();
            }

            // Starts a SetupWizardBackgroundTask with code 0 and no arguments, then returns
            // without building the list.
            new SetupWizardBackgroundTask(this, 0).execute(new String[0]);
            return;
        }
        // Once the manager is loaded, its list becomes mAppList directly and backs the new
        // adapter.
        this.mAppList = AppListManager.getInstance(activity).getAppList();
        new ArrayList().addAll(this.mAppList);
        this.mAdapter = new VoiceNotificationListAdapter(this.activity, this.mAppList, new TaskHolder(20, this));
        this.notiListView.setAdapter(this.mAdapter);

        // The current locale string is compared with Util.getConfigChange. If they differ and the
        // handler exists, message 3 is sent to the handler; the log names it
        // MSG_RETRIEVE_APPNAME_UPDATE.
        String resConfChange = this.activity.getResources().getConfiguration().locale.toString();
        Logger.log("Friday_SetupWizardNotificationManageActivity","Util.getConfigChange(getActivity()):" + Util.getConfigChange(this.activity) + ":");
        Logger.log("Friday_SetupWizardNotificationManageActivity", "mCurLocale:" + resConfChange + ":");
        if (!resConfChange.equals(Util.getConfigChange(this.activity)) && this.handler != null) {
            Logger.log("Friday_SetupWizardNotificationManageActivity", "handle MSG_RETRIEVE_APPNAME_UPDATE");
            this.handler.sendMessage(Message.obtain(this.handler, 3));
        }

        getActivity().findViewById(R.id.skip_button_layout).setOnClickListener(new SetupWizardClickHandler(1, this));
        // Runs last so the switch and the status text match the newly built adapter.
        updateSwitchState();
    }

    @Override
    public final void onActivityCreated(Bundle icicle) {
        super.onActivityCreated(icicle);
        AnalyticsLogger.log("Friday_SetupWizardNotificationManageActivity", "onActivityCreated");
        mIsViewCreated = true;
        // The handler must exist before initAppList2 runs at the end of this method, because that
        // call may send the locale message to it.
        this.handler = new NotificationManageHandler(this, 2);
        enableNotiCheck = (SwitchCompat)getActivity().findViewById(R.id.enable_noti_manage_checkbox);
        this.statusTxt = (TextView) getActivity().findViewById(R.id.subTitle);
        this.switchContainer = (FrameLayout)getActivity().findViewById(R.id.switch_container);
        this.notiListView = (ListView)getActivity().findViewById(R.id.noti_list);

        AppBarLayout appBar = getActivity().findViewById(R.id.appbar);
        View backgroundView = getActivity().findViewById(R.id.background_view);
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.collapsing_toolbar_title_color));
        float multiWindowingProportion = (float)getResources().getDimensionPixelSize(R.dimen.app_bar_size);
        float multiWindowingHeaderProportion = (float)getResources().getDimensionPixelSize(R.dimen.multi_window_app_bar_size);
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(multiWindowingProportion, backgroundView, toolbar, 1));
        // The API 24 check guards isInMultiWindowMode, which older releases lack. In multi-window
        // mode the bar height is set to multi_window_app_bar_size.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && getActivity().isInMultiWindowMode()) {
            ((CoordinatorLayout.LayoutParams)appBar.getLayoutParams()).height = (int)multiWindowingHeaderProportion;
        }

        // Called after every view is found, because building the list uses notiListView, the
        // switch and the status text.
        this.initAppList2();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("Friday_SetupWizardNotificationManageActivity", "onActivityResult " + requestCode + " " + resultCode);
        // Only request code 123 refreshes the list; any other result is only logged.
        if (requestCode == 123) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Logger.log("Friday_SetupWizardNotificationManageActivity", "onCreate()::savedInstanceState =" + icicle);
        this.activity = (AppCompatActivity) getActivity();
        this.paused = false;
        // WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        getActivity().getWindow().addFlags(16777216);
        // The receiver listens for notification list updates, notification setting updates and
        // locale changes.
        IntentFilter hostManagerReceiverIntent = new IntentFilter();
        hostManagerReceiverIntent.addAction("android.intent.hostmanager.action.NOTIFICATION_LIST_UPDATE");
        hostManagerReceiverIntent.addAction("android.intent.hostmanager.action.NOTIFICATION_SETTTING_UPDATE");
        hostManagerReceiverIntent.addAction("android.intent.action.LOCALE_CHANGED");
        Logger.registerReceiver(getActivity(), this.mHostmanagerReceiver, hostManagerReceiverIntent, null, 2);
        Util.getBTAddressPerf(this.activity);

        Uri dndSettingsUri = Settings.Global.getUriFor("zen_mode");
        // Watches only the global zen_mode setting, not its descendants, through the observer
        // built in the constructor.
        getActivity().getContentResolver().registerContentObserver(dndSettingsUri, false, this.mZenModeObserver);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Logger.log("Friday_SetupWizardNotificationManageActivity", "onCreateView()");
        return inflater.inflate(R.layout.setup_wizard_notification_manage_activity, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.log("Friday_SetupWizardNotificationManageActivity", "onDestroy()");
        // Unregisters the same receiver and observer instances that onCreate registered, and drops
        // pending handler messages so none of them runs after the fragment is gone.
        getActivity().unregisterReceiver(this.mHostmanagerReceiver);
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        getActivity().getContentResolver().unregisterContentObserver(this.mZenModeObserver);
        // A showing dialog is dismissed and its field cleared; a dialog that exists but is not
        // showing keeps its reference.
        if (notiAccessDialog != null && notiAccessDialog.isShowing()) {
            notiAccessDialog.dismiss();
            notiAccessDialog = null;
        }

        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
            mCustomDialog = null;
        }
    }

    public final void requestPermissions(AppCompatActivity activity, String[] permissions) {
        // Requests run only on API 23 and above. While the "request_permission_first_system"
        // preference reads false, a call shows the system request and sets the preference. Each
        // later call shows the app's own permission dialog instead, unless the dialog shown
        // earlier is still open.
        if (Util.getSDKVer() > 22) {
            if (FridayUtils.getBooleanPreference("request_permission_first_system")) {
                Logger.log("Friday_SetupWizardNotificationManageActivity", "show Custom Dialog");
                if (this.permissionAlertDialog2 != null && this.permissionAlertDialog2.isShowing()) {
                    return;
                }

                FridayUtils.markTrueForDevice("request_permission_first_system");
                PermissionHelper.getInstance();
                String alertDialogTitle = activity.getString(R.string.permission_alert_dialog_title);
                // No callback: the dialog's settings button opens this app's settings page.
                Object callback = null;
                this.permissionAlertDialog2 = PermissionHelper.showPermissionDialog(activity, alertDialogTitle, permissions, callback);
            } else {
                Logger.log("Friday_SetupWizardNotificationManageActivity", "show System Dialog");
                FridayUtils.markTrueForDevice("request_permission_first_system");
                CompatHelpers.requestActivityPermissions(activity, permissions);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.log("Friday_SetupWizardNotificationManageActivity", "onPause()");
        this.paused = true;
        if (this.mAdapter != null) {
            // The checked count is saved on every pause, provided the adapter exists.
            Util.setNotiCheckCountPrefs(activity, this.mAdapter.countChecked());
        }

        FridayUtils.reportDeviceInfoIfEnabled();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.log("Friday_SetupWizardNotificationManageActivity", "onResume()");
        FridayUtils.sendPage2("524");
        FridayUtils.reportDeviceInfoIfEnabled();
        // Only on a return from pause, and where speaking the caller name is supported, the
        // "com.android.incoming" entry is set from the current speak-caller-name setting; the list
        // and the switch are then refreshed.
        if (this.paused && Util.isSupportSpeakCallerName()) {
            Util.setNotiEnabledApplication(getActivity(), "com.android.incoming", Util.getSpeakCallerName() ? "on": "off");
            if (this.mAdapter != null) {
                this.mAdapter.notifyDataSetChanged();
            }

            updateSwitchState();
        }

        // Listeners are attached on every resume and replace the previous ones.
        this.enableNotiCheck.setOnCheckedChangeListener(new SetupWizardToggleListener(this, 0));
        getActivity().findViewById(R.id.allow_all_layout).setOnClickListener(new ActionClickListener(4, this));
        // With TalkBack on, the switch takes no focus or clicks, which leaves the allow_all_layout
        // row and its click listener as the control.
        if (Util.isTalkBackEnabled()) {
            this.enableNotiCheck.setFocusable(false);
            this.enableNotiCheck.setClickable(false);
        } else {
            this.enableNotiCheck.setFocusable(true);
            this.enableNotiCheck.setClickable(true);
        }

        // paused is cleared before the permission pass, so from here on a call to initAppList2 is
        // not ignored.
        this.paused = false;
        updateUIWithoutPermission();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger.log("Friday_SetupWizardNotificationManageActivity", "onStart()");
    }

    /**
     * Does nothing until the adapter exists. The switch is on exactly when every row is checked: 5
     * of 5 gives status 1, the switch on and a deep sky blue container, while 4 of 5 gives 0, the
     * switch off and a gray container.
     */
    public final void updateSwitchState() {
        if (this.mAdapter != null) {
            this.settingSwitchFromCode = true;
            VoiceNotificationListAdapter adapter = this.mAdapter;
            int enableStatus = adapter.countChecked() == adapter.getCount()? 1: 0;
            SwitchCompat switchComp = this.enableNotiCheck;
            if (switchComp != null) {
                switchComp.setChecked(enableStatus != 0);
                // The 1 or 0 is reported under "6604" only when the switch view was found.
                FridayUtils.setStatusInt2(enableStatus, "6604");
            }

            int checked = this.mAdapter.countChecked();
            this.statusTxt.setText(this.activity.getResources().getQuantityString(R.plurals.tts_noti_cs, checked, Integer.valueOf(checked)));
            if (this.enableNotiCheck.isChecked()) {
                this.switchContainer.setBackgroundColor(this.getResources().getColor(R.color.c_deepskyblue));
            } else {
                this.switchContainer.setBackgroundColor(this.getResources().getColor(R.color.c_gray_alto));
            }
            this.settingSwitchFromCode = false;
        }
    }

    /**
     * If Util.isAccessibilityON reports false, every app is switched off. With a non-empty list, a
     * missing calendar permission then switches off the appList[3] entry, and any missing phone
     * state, contacts or call log permission switches off "missed call"; each of these also
     * unchecks the master switch.
     */
    public final void updateUIWithoutPermission() {
        Log.i("Friday_SetupWizardNotificationManageActivity", "updateUIWithoutPermission");
        if (!Util.isAccessibilityON(activity)) {
            this.disableAllApps();
        }

        ArrayList appList = this.mAppList;
        if (appList != null && appList.size() > 0) {
            if (!this.checkCalenderPermission()) {
                this.settingSwitchFromCode = true;
                this.enableNotiCheck.setChecked(false);
                AppListManager.getInstance(activity);
                this.disableApp(AppListManager.appList[3]);
            }
            if (!this.checkMissingCallPermission()) {
                this.settingSwitchFromCode = true;
                this.enableNotiCheck.setChecked(false);
                this.disableApp("missed call");
            }
        }

        VoiceNotificationListAdapter mAdapter = this.mAdapter;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (this.enableNotiCheck.isChecked()) {
            this.switchContainer.setBackgroundColor(this.getResources().getColor(R.color.c_deepskyblue));
        } else {
            this.switchContainer.setBackgroundColor(this.getResources().getColor(R.color.c_gray_alto));
        }

        // Cleared once at the end, which covers the flag raised in either permission branch.
        this.settingSwitchFromCode = false;
    }
}
