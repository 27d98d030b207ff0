/*
 * Fragment that lists apps for voice notifications under a header row with a master switch, and
 * keeps that switch, a checked-count subtitle and each app's enabled flag in step with permissions
 * and system state. onCreate registers a broadcast receiver and a zen_mode content observer, and
 * onDestroy unregisters both. onActivityCreated inflates the header and calls initAppList3, which
 * either shows a loading dialog and starts a background task or, once the shared AppListManager
 * reports it is loaded, copies its list into appList and binds the adapter. onResume attaches
 * listeners and runs updateUiWithoutPermission, which writes "off" into the
 * "preference_vn_app_enable" preferences for entries whose accessibility or permission needs are
 * not met.
 */
package com.samsung.accessory.fridaymgr.activity.voicenotification;

import app.compat.CompatHelpers;

import notice.CancelClickListener;

import friday.support.ContentChangeObserver;

import app.connection.MultiActionReceiver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsBaseFragment;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardBackgroundTask;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardToggleListener;
import androidx.appcompat.widget.SwitchCompat;

import app.friday.TaskHolder;
import app.friday.util3.FridayUtils;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.tts.AppInfo;
import app.tts.AppListManager;
import app.tts.ManageClickListener;
import app.tts.ManageHandler;
import app.tts.VoiceNotificationListAdapter;
import app.ui.CustomDialog;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import permission.PermissionHelper;

public class VoiceNotificationManageActivity extends SettingsBaseFragment {
    public FragmentActivity activity;
    public ListView appListView;
    /**
     * Raw list of AppInfo copied in initAppList3 and null until then; disableAllApps guards
     * against null, while checkCalendarPermission, checkMissedCallPermission and disableApp expect
     * it to be set, which updateUiWithoutPermission checks before calling them.
     */
    public ArrayList appList;
    public View headerView;
    /**
     * Set true for the span of the programmatic switch and list changes in refreshSwitchState,
     * disableAllApps and updateUiWithoutPermission, and reset to false at the end of each.
     */
    public boolean isUpdating = false;
    public SwitchCompat switchCompat;
    public TextView titleText;
    public FrameLayout switchBackground;
    public VoiceNotificationListAdapter mAdapter = null;
    public ManageHandler updateHandler;

    public AlertDialog mNotiDialog;

    /**
     * Read and cleared by onResume, which clears it whether or not the missed-call permission
     * check passes, so the work it guards runs at most once per setting.
     */
    public boolean pendingMissedCallRegister = false;

    /**
     * Built and shown only while this field is null, so a further call to
     * showNotificationAccessDialog does nothing until the field is set back to null.
     */
    public CustomDialog mNotificationAccessDialog = null;

    // Asks the user to turn on notification access for the app.
    public void showNotificationAccessDialog() {
        Logger.log("Friday_VoiceNotificationManagerActivity", "showEnableNotificationAccessDialog()");
        if (mNotificationAccessDialog == null) {
            mNotificationAccessDialog = new CustomDialog(getActivity(), 6);
            mNotificationAccessDialog.title = getString(R.string.yw_notification, getString(R.string.allow_read_contact));
            mNotificationAccessDialog.message = getString(R.string.yw_cancel_read_youtube_noti_setting, getString(R.string.allow_read_contact));
            mNotificationAccessDialog.confirmHandler = new ManageHandler(VoiceNotificationManageActivity.this, 0);
            mNotificationAccessDialog.cancelHandler = new ManageHandler(VoiceNotificationManageActivity.this, 1);
            mNotificationAccessDialog.setOnCancelListener(new CancelClickListener(5, VoiceNotificationManageActivity.this));
            mNotificationAccessDialog.show();
        }
    }

    /**
     * Registered in onCreate for three actions and unregistered in onDestroy.
     */
    public final MultiActionReceiver appListReceiver = new MultiActionReceiver(16, VoiceNotificationManageActivity.this);

    /**
     * Watches the Settings.Global zen_mode URI; its Handler is bound to the thread that builds the
     * fragment.
     */
    public final ContentChangeObserver zenModeObserver = new ContentChangeObserver(VoiceNotificationManageActivity.this, new Handler(), 3);

    public CustomDialog loadingDialog = null;
    /**
     * Set in onPause and cleared in onResume; initAppList3 skips loading while it is true, and
     * onResume uses it to refresh the speak-caller-name entry only when coming back from a pause.
     */
    public boolean paused = false;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("Friday_VoiceNotificationManagerActivity", "onPause()");
        paused = true;
        if (mAdapter != null) {
            // Persists the current checked count on leaving; skipped while the list has not loaded
            // and mAdapter is still null.
            Util.setNotiCheckCountPrefs(this.activity, mAdapter.countChecked());
        }
        FridayUtils.reportDeviceInfoIfEnabled();
    }

    @Override
    public void onPostStart() {
        Logger.log("Friday_VoiceNotificationManagerActivity", "customizeActionBar()");
        tabHelper.clearContainers();
        tabHelper.setActionBarTitle2(R.string.list_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("Friday_VoiceNotificationManagerActivity", "onResume()");
        FridayUtils.sendPage2("661");
        FridayUtils.reportDeviceInfoIfEnabled();
        // After a real pause, and only where speaking the caller name is supported, the
        // "com.android.incoming" entry is set to "on" or "off" from the current speak-caller-name
        // setting, then the rows and switch are redrawn.
        if (paused && Util.isSupportSpeakCallerName()) {
            Util.setNotiEnabledApplication(getActivity(), "com.android.incoming", Util.getSpeakCallerName() ? "on" : "off");
            BaseAdapter baseAdapter = mAdapter;
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
            refreshSwitchState();
        }
        // Listeners are attached on every resume, replacing those set on earlier resumes.
        switchCompat.setOnClickListener(new ManageClickListener(VoiceNotificationManageActivity.this, 0));
        switchCompat.setOnCheckedChangeListener(new SetupWizardToggleListener(VoiceNotificationManageActivity.this, 6));
        headerView.findViewById(R.id.linear_container).setOnClickListener(new ManageClickListener(VoiceNotificationManageActivity.this, 1));
        // With TalkBack on, the switch itself is neither focusable nor clickable, leaving the
        // linear_container click listener as the way to act on the row.
        if (Util.isTalkBackEnabled()) {
            switchCompat.setFocusable(false);
            switchCompat.setClickable(false);
        } else {
            switchCompat.setFocusable(true);
            switchCompat.setClickable(true);
        }
        // Cleared before updateUiWithoutPermission so later initAppList3 calls are no longer
        // skipped.
        paused = false;
        updateUiWithoutPermission();
        // Only when a pending request is set and an enabled missed-call entry has all three phone
        // permissions (or none is enabled) is the remote service called; an unbound service is
        // logged and skipped.
        if (this.pendingMissedCallRegister) {
            if (checkMissedCallPermission()) {
                try {
                    IBTRemoteService btRemoteService = ApplicationClass.remoteService;
                    if (btRemoteService != null) {
                        btRemoteService.disconnect();
                        Logger.log("Friday_VoiceNotificationManagerActivity", "register MissedCallObserver for M/N");
                    } else {
                        Logger.log("Friday_VoiceNotificationManagerActivity", "no remote service 1");
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            this.pendingMissedCallRegister = false;
        }
    }

    /**
     * Finds the entry whose summary equals AppListManager's appList[3] and returns whether
     * READ_CALENDAR is granted, a checkSelfPermission result of 0 meaning granted; unlike the
     * missed-call check, the entry's enabled flag is not consulted. With no such entry it returns
     * true, so updateUiWithoutPermission leaves the list alone.
     */
    public boolean checkCalendarPermission() {
        for (int i = 0; i < this.appList.size(); i++) {
            Log.i("Friday_VoiceNotificationManagerActivity", "ALEXK " + ((AppInfo) this.appList.get(i)).summary);
            if (((AppInfo) this.appList.get(i)).summary.equals(AppListManager.getInstance(this.activity).appList[3])) {
                boolean granted = false;
                PermissionHelper.getInstance();
                if (Logger.checkSelfPermission(this.activity, "android.permission.READ_CALENDAR") == 0) {
                    granted = true;
                }
                Log.i("Friday_VoiceNotificationManagerActivity", "checkCalenderPermission " + granted);
                return granted;
            }
        }
        return true;
    }

    /**
     * Returns true unless an enabled "missed call" entry exists; only then must all three phone
     * permissions be held. For example, a "missed call" entry that is present but disabled gives
     * true.
     */
    public boolean checkMissedCallPermission() {
        for (int i = 0; i < this.appList.size(); i++) {
            if (((AppInfo) this.appList.get(i)).summary.equals("missed call") && ((AppInfo) this.appList.get(i)).enabled) {
                boolean result = PermissionHelper.getInstance().hasPermissions(this.activity, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG"});
                Log.i("Friday_VoiceNotificationManagerActivity", "checkMissingCallPermission " + result);
                return result;
            }
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("Friday_VoiceNotificationManagerActivity", "onStart()");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AnalyticsLogger.logEvent("Friday_VoiceNotificationManagerActivity", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        this.updateHandler = new ManageHandler(VoiceNotificationManageActivity.this, 2);
        headerView = getActivity().getLayoutInflater().inflate(R.layout.custom_listview_item, (ViewGroup) null);
        switchCompat = headerView.findViewById(R.id.switch_enable);
        titleText = headerView.findViewById(R.id.title_text);
        switchBackground = headerView.findViewById(R.id.switch_background);
        appListView = getActivity().findViewById(R.id.app_list);
        appListView.setDivider(null);
        initAppList3();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("Friday_VoiceNotificationManagerActivity", "onCreate()::savedInstanceState =" + savedInstanceState);
        // Cached here and used by the later methods in place of fresh getActivity() calls.
        activity = getActivity();
        paused = false;
        getActivity().getWindow().addFlags(16777216);
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("android.intent.hostmanager.action.NOTIFICATION_LIST_UPDATE");
        iFilter.addAction("android.intent.hostmanager.action.NOTIFICATION_SETTTING_UPDATE");
        iFilter.addAction("android.intent.action.LOCALE_CHANGED");
        // Registered through Logger.registerReceiver but unregistered in onDestroy directly on the
        // activity.
        Logger.registerReceiver(getActivity(), this.appListReceiver, iFilter, (String) null, 2);
        Util.getBTAddressPerf(activity);
        // notifyForDescendants is false, so only changes to the exact zen_mode URI reach the
        // observer.
        getActivity().getContentResolver().registerContentObserver(Settings.Global.getUriFor("zen_mode"), false, this.zenModeObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log("Friday_VoiceNotificationManagerActivity", "onCreateView()");
        return inflater.inflate(R.layout.voice_notification_manage, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("Friday_VoiceNotificationManagerActivity", "onActivityResult " + requestCode + " " + resultCode);
        // Only request code 123 redraws the list; it expects mAdapter to be set by then.
        if (requestCode == 123) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("Friday_VoiceNotificationManagerActivity", "onDestroy()");
        getActivity().unregisterReceiver(this.appListReceiver);
        ManageHandler manageHandler = this.updateHandler;
        if (manageHandler != null) {
            manageHandler.removeCallbacksAndMessages(null);
        }
        getActivity().getContentResolver().unregisterContentObserver(this.zenModeObserver);
    }


    /**
     * Does nothing at SDK 22 or below. The first call shows the system request and sets
     * "request_permission_first_system"; later calls show a custom dialog instead, and only when
     * none is already showing, keeping the dialog in mNotiDialog.
     */
    public void requestPermissions(FragmentActivity activity2, String[] permissions) {
        if (Util.getSDKVer() > 22) {
            if (FridayUtils.getBooleanPreference("request_permission_first_system")) {
                Logger.log("Friday_VoiceNotificationManagerActivity", "show Custom Dialog");
                AlertDialog alertDialog = this.mNotiDialog;
                if (alertDialog == null || !alertDialog.isShowing()) {
                    FridayUtils.markTrueForDevice("request_permission_first_system");
                    this.mNotiDialog = PermissionHelper.getInstance().showPermissionDialog(activity2, activity2.getString(R.string.allow_read_contact), permissions, null); // default: the dialog opens the app's settings page
                    return;
                }
                return;
            }
            Logger.log("Friday_VoiceNotificationManagerActivity", "show System Dialog");
            FridayUtils.markTrueForDevice("request_permission_first_system");
            CompatHelpers.requestActivityPermissions((androidx.appcompat.app.AppCompatActivity) activity2, permissions);
        }
    }


    /**
     * Does nothing while paused. If AppListManager has not loaded, the static
     * AppListManager.loaded is updated as a side effect, a loading dialog is created once or
     * reshown if hidden, and a background task is started; if the dialog is already showing the
     * method returns, so a second task is not started while one dialog is up.
     */
    public void initAppList3() {
        Logger.log("Friday_VoiceNotificationManagerActivity", "initAppList()::");
        if (!this.paused) {
            if (!(AppListManager.loaded = AppListManager.getInstance(activity).isLoaded)) {
                Logger.log("Friday_VoiceNotificationManagerActivity", "initAppList not yet!");
                if (this.loadingDialog == null) {
                    CustomDialog customDialog = this.loadingDialog;
                    if (customDialog != null && customDialog.isShowing()) {
                        this.loadingDialog.dismiss();
                    }
                    this.loadingDialog = new CustomDialog(getActivity(), 5);
                    this.loadingDialog.message = getString(R.string.loading_app_list);
                    this.loadingDialog.show();
                } else if (!this.loadingDialog.isShowing()) {
                    this.loadingDialog.show();
                } else {
                    return;
                }
                new SetupWizardBackgroundTask(VoiceNotificationManageActivity.this, 1).execute(new String[0]);
                return;
            }
            // The copy is shallow: a new list holding the same AppInfo objects, so enabled changes
            // made here are seen through the manager's list too.
            this.appList = new ArrayList(AppListManager.getInstance(this.activity).getAppList());
            new ArrayList().addAll(this.appList);
            this.mAdapter = new VoiceNotificationListAdapter(activity, this.appList, new TaskHolder(28, this));
            // Removing before adding keeps repeated calls from stacking a second header.
            this.appListView.removeHeaderView(this.headerView);
            appListView.addHeaderView(this.headerView);
            this.appListView.setAdapter(mAdapter);
            String CurrentLocale = activity.getResources().getConfiguration().locale.toString();
            Logger.log("Friday_VoiceNotificationManagerActivity", "Util.getConfigChange(getActivity()):" + Util.getConfigChange(activity) + ":");
            Logger.log("Friday_VoiceNotificationManagerActivity", "mCurLocale:" + CurrentLocale + ":");
            // The current locale string, such as "ko_KR", is compared with the stored value from
            // Util.getConfigChange; when they differ, message 3 is sent to updateHandler.
            if (!CurrentLocale.equals(Util.getConfigChange(activity)) && this.updateHandler != null) {
                Logger.log("Friday_VoiceNotificationManagerActivity", "handle MSG_RETRIEVE_APPNAME_UPDATE");
                this.updateHandler.sendMessage(this.updateHandler.obtainMessage(3));
            }
            refreshSwitchState();
            return;
        }
        Logger.log("Friday_VoiceNotificationManagerActivity", "after pause, do not init Applist");
    }

    /**
     * The switch is on only when every row is checked: 5 of 5 turns it on, 4 of 5 turns it off.
     * Does nothing before the adapter exists.
     */
    public void refreshSwitchState() {
        if (this.mAdapter != null) {
            isUpdating = true;
            boolean enabled = mAdapter.countChecked() == mAdapter.getCount();
            if (switchCompat != null) {
                switchCompat.setChecked(enabled);
                FridayUtils.setStatusInt2(enabled ? 1 : 0, "6604");
            }
            int checkedCount = mAdapter.countChecked();
            // The checked count serves as both the plural quantity and the format argument, so 3
            // picks the plural form and prints 3.
            titleText.setText(activity.getResources().getQuantityString(R.plurals.header_under_noti_subtitle_text_tablet, checkedCount, checkedCount));
            // The header background follows the switch state just set, light when on and the
            // closed color when off.
            if (switchCompat.isChecked()) {
                switchBackground.setBackgroundColor(getResources().getColor(R.color.setting_title_bg_color_light));
            } else {
                switchBackground.setBackgroundColor(getResources().getColor(R.color.setting_title_bg_close_color));
            }
            isUpdating = false;
        }
    }

    /**
     * Clears every in-memory enabled flag and writes "off" under each key from
     * Util.swtichPackageName(summary), then sets speak caller name to 0 and recounts the subtitle;
     * apply writes the preferences asynchronously.
     */
    public void disableAllApps() {
        isUpdating = true;
        switchCompat.setChecked(false);
        SharedPreferences.Editor spEdit = getActivity().getApplicationContext().getSharedPreferences("preference_vn_app_enable", Context.MODE_MULTI_PROCESS).edit();
        for (int j = 0; this.appList != null && j < this.appList.size(); j++) {
            ((AppInfo) this.appList.get(j)).enabled = false;
            spEdit.putString(Util.swtichPackageName(((AppInfo) this.appList.get(j)).summary), "off");
        }
        spEdit.apply();
        Util.setSpeakCallerName(0);
        if (mAdapter != null) {
            int checkedCount = mAdapter.countChecked();
            titleText.setText(getResources().getQuantityString(R.plurals.header_under_noti_subtitle_text_tablet, checkedCount, checkedCount));
            this.mAdapter.notifyDataSetChanged();
        }
        isUpdating = false;
    }

    /**
     * Turns off only the first entry whose summary matches, then stops; with no match, an empty
     * edit is applied and nothing changes.
     */
    public void disableApp(String packageName) {
        SharedPreferences.Editor spEdit = getActivity().getApplicationContext().getSharedPreferences("preference_vn_app_enable", Context.MODE_MULTI_PROCESS).edit();
        for (int j = 0; j < this.appList.size(); j++) {
            if (((AppInfo) this.appList.get(j)).summary.equals(packageName)) {
                ((AppInfo) this.appList.get(j)).enabled = false;
                spEdit.putString(Util.swtichPackageName(((AppInfo) this.appList.get(j)).summary), "off");
                break;
            }
        }
        spEdit.apply();
    }

    /**
     * With accessibility off, every app is turned off first. Then, on a loaded list, a missing
     * calendar or missed-call permission unchecks the switch and turns off just that entry, and
     * the rows and header color are redrawn from the resulting switch state.
     */
    public void updateUiWithoutPermission() {
        Log.i("Friday_VoiceNotificationManagerActivity", "updateUIWithoutPermission");
        if (!Util.isAccessibilityON(activity)) {
            disableAllApps();
        }
        ArrayList arrayList = this.appList;
        if (arrayList != null && arrayList.size() > 0) {
            if (!checkCalendarPermission()) {
                isUpdating = true;
                this.switchCompat.setChecked(false);
                disableApp(AppListManager.getInstance(this.activity).appList[3]);
            }
            if (!checkMissedCallPermission()) {
                isUpdating = true;
                this.switchCompat.setChecked(false);
                disableApp("missed call");
            }
        }
        BaseAdapter baseAdapter = this.mAdapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
        if (this.switchCompat.isChecked()) {
            this.switchBackground.setBackgroundColor(getResources().getColor(R.color.setting_title_bg_color_light));
        } else {
            this.switchBackground.setBackgroundColor(getResources().getColor(R.color.setting_title_bg_close_color));
        }
        this.isUpdating = false;
    }
}
