/*
 * One check-change listener serves seven switches: it picks its behaviour by mode and casts the
 * stored fragment to the matching screen, so mode and fragment type must agree or the cast throws.
 * Mode 0 and the default branch drive a "select all" voice notification switch. They ask for
 * notification access if needed, set every app's enabled flag, persist on/off per app, refresh the
 * header count and request calendar and call permissions. Mode 1 saves the automatic download
 * setting, 2 runs a diagnostic-data consent dialog, 3 forwards to the seamless connection screen,
 * 4 syncs a touchpad switch with a remote service and preferences, and 5 handles one app's voice
 * notification switch. Each branch reads and writes its screen's public fields directly.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.activity.fota.FOTASettingsActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsLegalInformationActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsSeamlessConnectionActivity;
import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationDetailActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationManageActivity;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import androidx.appcompat.app.AlertDialog;

import app.friday.util3.FridayUtils;

import notice.CancelClickListener;

import app.stub.DebugLog;

import connectivity.DeviceUtil;


import app.ui.listeners.ConsentDialogClickListener;
import app.ui.listeners.DialogCancelListener;
import app.ui.listeners.DialogKeyListener;
import app.ui.listeners.DialogShowListener;
import app.ui.listeners.LegalInfoClickListener;
import app.ui.listeners.LegalToggleClickListener;

import app.receiver.Logger;

import permission.PermissionHelper;

import app.tts.AppInfo;
import app.tts.AppListManager;
import app.tts.DetailHandler;

import app.ui.CustomDialog;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;

public final class SetupWizardToggleListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Screen owning the switch; each branch downcasts it to its own activity type.
     */
    public final BaseFragment fragment;

    /**
     * Any i outside 0 to 5 selects the voice notification manage branch.
     */
    public SetupWizardToggleListener(BaseFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        switch (this.mode) {
            case 0: {
                StringBuilder sb = new StringBuilder();
                sb.append("onResume()::select all click.");
                sb.append(compoundButton.getTag());
                Logger.log("Friday_SetupWizardNotificationManageActivity", sb.toString());
                SetupWizardNotificationManageActivity setupWizardNotificationManageActivity = (SetupWizardNotificationManageActivity)this.fragment;
                // Changes flagged by settingSwitchFromCode are ignored, so setting the switch from
                // code does not rewrite every app's state. Nothing happens either while mAppList
                // is null.
                if (!setupWizardNotificationManageActivity.settingSwitchFromCode && setupWizardNotificationManageActivity.mAppList != null) {
                    // Turning on without accessibility first seeks notification access. On a
                    // Samsung device with SDK version below 27, the service is enabled and the
                    // setup wizard host is started for a result showing the device description
                    // class; otherwise a dialog appears. The rest of the branch runs whatever the
                    // outcome.
                    if (isChecked && !Util.isAccessibilityON(setupWizardNotificationManageActivity.activity)) {
                        if (Util.isSamsungDevice() && Util.getSDKVer() < 27) {
                            Util.enableNotificationService(setupWizardNotificationManageActivity.getActivity(), true);
                            final Intent intent = new Intent((Context)setupWizardNotificationManageActivity.getActivity(), (Class)SetupWizardFragmentActivity.class);
                            intent.putExtra("class", SetupWizardMainDeviceDescription.class.getName());
                            setupWizardNotificationManageActivity.startActivityForResult(intent, 0);
                        }
                        else {
                            setupWizardNotificationManageActivity.showEnableNotificationAccessDialog2();
                        }
                    }
                    setupWizardNotificationManageActivity.enableNotiCheck.setIgnoreJumpDrawablesToCurrentState(true);
                    String str2;
                    if (isChecked) {
                        str2 = "b";
                    }
                    else {
                        str2 = "a";
                    }
                    // Analytics event recording the new position, "b" when on and "a" when off.
                    FridayUtils.sendEvent2("6602", "524", (Long)null, str2);
                    if (isChecked) {
                        // Header strip colour mirrors the switch: light title colour when on,
                        // closed colour when off.
                        setupWizardNotificationManageActivity.switchContainer.setBackgroundColor(setupWizardNotificationManageActivity.getResources().getColor(R.color.setting_title_bg_color_light));
                    }
                    else {
                        setupWizardNotificationManageActivity.switchContainer.setBackgroundColor(setupWizardNotificationManageActivity.getResources().getColor(R.color.setting_title_bg_close_color));
                    }
                    // Every listed app takes the switch value. The matching on/off string is
                    // written per app, keyed by the converted summary, to the multi-process
                    // preference file, and commit writes synchronously before the header is
                    // refreshed.
                    if (setupWizardNotificationManageActivity.mAppList != null) {
                        final SharedPreferences.Editor edit2 = setupWizardNotificationManageActivity.getActivity().getApplicationContext().getSharedPreferences("preference_vn_app_enable", Context.MODE_MULTI_PROCESS).edit();
                        for (int i = 0; i < setupWizardNotificationManageActivity.mAppList.size(); ++i) {
                            ((AppInfo)setupWizardNotificationManageActivity.mAppList.get(i)).enabled = isChecked;
                            String s2;
                            if (isChecked) {
                                s2 = "on";
                            }
                            else {
                                s2 = "off";
                            }
                            edit2.putString(Util.swtichPackageName(((AppInfo)setupWizardNotificationManageActivity.mAppList.get(i)).summary), s2);
                        }
                        edit2.commit();
                    }
                    int callReadCallerId;
                    if (isChecked) {
                        callReadCallerId = 1;
                    }
                    else {
                        callReadCallerId = 0;
                    }
                    // Caller-name speaking follows the master switch as 1 or 0.
                    Util.setSpeakCallerName(callReadCallerId);
                    // Counted after the enabled flags are changed so the plural header reflects
                    // the new state; the list is then redrawn.
                    final int a2 = setupWizardNotificationManageActivity.mAdapter.countChecked();
                    setupWizardNotificationManageActivity.statusTxt.setText((CharSequence)setupWizardNotificationManageActivity.getResources().getQuantityString(R.plurals.header_under_noti_subtitle_text_tablet, a2, new Object[] { a2 }));
                    setupWizardNotificationManageActivity.mAdapter.notifyDataSetChanged();
                    // Permissions are requested only when switching on, in a single request. If
                    // both groups are missing, all four are asked for; otherwise only the missing
                    // group is. For example, with calendar granted but call access missing, the
                    // phone state, contacts and call log permissions are requested. Nothing is
                    // requested when both checks pass.
                    if (isChecked) {
                        if (!setupWizardNotificationManageActivity.checkCalenderPermission() && !setupWizardNotificationManageActivity.checkMissingCallPermission()) {
                            setupWizardNotificationManageActivity.requestPermissions(setupWizardNotificationManageActivity.activity, new String[] { "android.permission.READ_CALENDAR", "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG" });
                        }
                        else if (!setupWizardNotificationManageActivity.checkCalenderPermission()) {
                            setupWizardNotificationManageActivity.requestPermissions(setupWizardNotificationManageActivity.activity, new String[] { "android.permission.READ_CALENDAR" });
                        }
                        else if (!setupWizardNotificationManageActivity.checkMissingCallPermission()) {
                            setupWizardNotificationManageActivity.requestPermissions(setupWizardNotificationManageActivity.activity, new String[] { "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG" });
                        }
                    }
                }
                return;
            }
            case 1: {
                DebugLog.logValue("onCheckedChanged - ", isChecked, "Friday_FOTASettingsActivity");
                final FOTASettingsActivity fotaSettingsActivity = (FOTASettingsActivity)this.fragment;
                // Posts message 2 to the screen's handler and stores the new automatic-download
                // setting.
                fotaSettingsActivity.settingsListener.sendEmptyMessage(2);
                Util.setDownloadUpdateAutomatically(isChecked);
                return;
            }
            case 2: {
                // With diagnostic logging already on, only switching off does anything: the flag
                // is cleared at once with no dialog, and a repeated on is ignored.
                if (Util.getDiagnosticLoggingInfo()) {
                    if (!isChecked) {
                        Util.setDiagnosticLoggingInfo(false);
                    }
                    return;
                }
                // Logging off and switch turned off: nothing to do.
                if (!isChecked) {
                    return;
                }
                final SettingsLegalInformationActivity settingsLegalInformationActivity = (SettingsLegalInformationActivity)this.fragment;
                // The switch is put back off until the dialog confirms. This re-enters
                // onCheckedChanged with false, which returns at the check above because logging is
                // still off.
                settingsLegalInformationActivity.toggleSwitch.setChecked(false);
                // Variant E gets a two-checkbox dialog, and both boxes start from the logging flag
                // re-read here.
                if (DeviceUtil.isVariantE(DeviceUtil.getDeviceType())) {
                    settingsLegalInformationActivity.isAgreed = Util.getDiagnosticLoggingInfo();
                    settingsLegalInformationActivity.isUpdateRequested = settingsLegalInformationActivity.isAgreed;
                    final ScrollView scrollView = (ScrollView)settingsLegalInformationActivity.getActivity().getLayoutInflater().inflate(R.layout.dialog_legal_diagnostic_china, null);
                    settingsLegalInformationActivity.privacyCheckBox = (CheckBox)scrollView.findViewById(R.id.checkbox_china_privacy);
                    settingsLegalInformationActivity.privacyCheckBox.setChecked(settingsLegalInformationActivity.isAgreed);
                    final TextView textView10 = (TextView)scrollView.findViewById(R.id.ok_text);
                    final TextView textView11 = (TextView)scrollView.findViewById(R.id.cancel_text);
                    // Each row toggles through LegalToggleClickListener with kind 1 or 2, and both
                    // rows also receive the OK text view.
                    scrollView.findViewById(R.id.layout_china_privacy).setOnClickListener((View.OnClickListener)new LegalToggleClickListener(settingsLegalInformationActivity, 1, textView10));
                    final TextView textView12 = (TextView)scrollView.findViewById(R.id.dialog_details_link);
                    // 0x8 is Paint.UNDERLINE_TEXT_FLAG, so the details link is underlined while
                    // its other paint flags are kept.
                    textView12.setPaintFlags(0x8 | textView12.getPaintFlags());
                    textView12.setOnClickListener((View.OnClickListener)new LegalInfoClickListener(settingsLegalInformationActivity, 1));
                    settingsLegalInformationActivity.marketingCheckBox = (CheckBox)scrollView.findViewById(R.id.checkbox_china_update);
                    settingsLegalInformationActivity.marketingCheckBox.setChecked(settingsLegalInformationActivity.isUpdateRequested);
                    scrollView.findViewById(R.id.layout_china_update).setOnClickListener((View.OnClickListener)new LegalToggleClickListener(settingsLegalInformationActivity, 2, textView10));
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder((Context)settingsLegalInformationActivity.getActivity());
                    // Not cancelable, so back presses and outside touches do not dismiss it by
                    // default; the OK text, cancel text and key listener govern closing.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setView((View)scrollView);
                    final AlertDialog create = dialogBuilder.create();
                    // Feature 1 is Window.FEATURE_NO_TITLE, requested before show so only the
                    // inflated layout appears on the custom background.
                    create.requestWindowFeature(1);
                    create.getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);
                    // This dialog passes kind 1 to its consent, cancel, key and show listeners,
                    // and the consent listener also gets the dialog.
                    textView10.setOnClickListener((View.OnClickListener)new ConsentDialogClickListener(settingsLegalInformationActivity, create, 1));
                    textView11.setOnClickListener((View.OnClickListener)new DialogCancelListener(create, 1));
                    create.setOnKeyListener(new DialogKeyListener(1));
                    create.setOnShowListener(new DialogShowListener(settingsLegalInformationActivity, textView10, 1));
                    create.show();
                    return;
                }
                final String a3 = DeviceUtil.getDeviceType();
                String s;
                if (DeviceUtil.isVariantA(a3) || DeviceUtil.isVariantB(a3) || DeviceUtil.isVariantD(a3)) {
                    s = settingsLegalInformationActivity.getString(R.string.i_agree_sending_of_diagnostic_data_optional);
                }
                else {
                    s = settingsLegalInformationActivity.getString(R.string.sending_of_diagnostic_data_optional);
                }
                // The single checkbox starts from the stored logging flag.
                settingsLegalInformationActivity.isUpdateRequested = Util.getDiagnosticLoggingInfo();
                final ScrollView scrollView2 = (ScrollView)settingsLegalInformationActivity.getActivity().getLayoutInflater().inflate(R.layout.dialog_legal_diagnostic, null);
                settingsLegalInformationActivity.termsCheckBox = (CheckBox)scrollView2.findViewById(R.id.checkbox_diagnostic);
                settingsLegalInformationActivity.termsCheckBox.setChecked(settingsLegalInformationActivity.isUpdateRequested);
                ((TextView)scrollView2.findViewById(R.id.diagnostic_desc)).setText((CharSequence)s);
                final TextView textView13 = (TextView)scrollView2.findViewById(R.id.ok_text);
                final TextView textView14 = (TextView)scrollView2.findViewById(R.id.cancel_text);
                // This dialog passes kind 0 to each of its listeners, where the variant E dialog
                // passes 1 (or 2 for its second row).
                scrollView2.findViewById(R.id.layout_diagnostic).setOnClickListener((View.OnClickListener)new LegalToggleClickListener(settingsLegalInformationActivity, 0, textView13));
                final TextView textView15 = (TextView)scrollView2.findViewById(R.id.text_details_link);
                textView15.setPaintFlags(0x8 | textView15.getPaintFlags());
                textView15.setOnClickListener((View.OnClickListener)new LegalInfoClickListener(settingsLegalInformationActivity, 0));
                final AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder((Context)settingsLegalInformationActivity.getActivity());
                dialogBuilder2.setCancelable(false);
                dialogBuilder2.setView((View)scrollView2);
                final AlertDialog create2 = dialogBuilder2.create();
                create2.requestWindowFeature(1);
                create2.getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);
                textView13.setOnClickListener((View.OnClickListener)new ConsentDialogClickListener(settingsLegalInformationActivity, create2, 0));
                textView14.setOnClickListener((View.OnClickListener)new DialogCancelListener(create2, 0));
                create2.setOnKeyListener(new DialogKeyListener(0));
                create2.setOnShowListener(new DialogShowListener(settingsLegalInformationActivity, textView13, 0));
                create2.show();
                return;
            }
            case 3:
                // The screen's static helper handles the whole change.
                SettingsSeamlessConnectionActivity.setSeamlessConnection2((SettingsSeamlessConnectionActivity)this.fragment, isChecked);
                return;
            case 4: {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("Touchpad Switch button change : ");
                sb2.append(isChecked);
                sb2.append(",  mIsSendDevice : ");
                final SettingsTouchpadActivity settingsTouchpadActivity = (SettingsTouchpadActivity)this.fragment;
                // Logs the new value together with isSendDevice.
                DebugLog.logBuilder(sb2, settingsTouchpadActivity.isSendDevice, "Friday_SettingsTouchpadActivity");
                // Colour follows the switch's own state, light when on and closed when off.
                if (settingsTouchpadActivity.touchpadSwitch.isChecked()) {
                    settingsTouchpadActivity.switchLayout.setBackgroundColor(settingsTouchpadActivity.getResources().getColor(R.color.setting_title_bg_color_light));
                }
                else {
                    settingsTouchpadActivity.switchLayout.setBackgroundColor(settingsTouchpadActivity.getResources().getColor(R.color.setting_title_bg_close_color));
                }
                // While isInitializing is set, only the colour changes; nothing goes to the device
                // or preferences.
                if (!settingsTouchpadActivity.isInitializing) {
                    final IBTRemoteService remoteService = settingsTouchpadActivity.remoteService;
                    if (remoteService != null) {
                        try {
                            // If isSendDevice is set, this one change is not sent to the remote
                            // service and the flag is cleared so the next toggle is sent. With no
                            // remote service, the flag stays set.
                            if (!settingsTouchpadActivity.isSendDevice) {
                                remoteService.setNotificationsEnabled(isChecked);
                            }
                            settingsTouchpadActivity.isSendDevice = false;
                        }
                        catch (RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // The preference is saved from the switch state even when no remote service is
                    // present.
                    Util.setTouchpadEnablePrefs((Context)settingsTouchpadActivity.getActivity(), settingsTouchpadActivity.touchpadSwitch.isChecked());
                }
                return;
            }
            case 5: {
                Log.i("friday_VoiceNotificationDetailActivity", "onCheckedChanged " + isChecked);
                final VoiceNotificationDetailActivity voiceNotificationDetailActivity = (VoiceNotificationDetailActivity)this.fragment;
                // Same notification-access path as mode 0; on other devices or SDK 27 and up, an
                // access dialog is built here.
                if (isChecked && !Util.isAccessibilityON(voiceNotificationDetailActivity.context)) {
                    if (Util.isSamsungDevice() && Util.getSDKVer() < 27) {
                        Util.enableNotificationService(voiceNotificationDetailActivity.getActivity(), true);
                        final Intent intent2 = new Intent((Context)voiceNotificationDetailActivity.getActivity(), (Class)SetupWizardFragmentActivity.class);
                        intent2.putExtra("class", SetupWizardMainDeviceDescription.class.getName());
                        voiceNotificationDetailActivity.startActivityForResult(intent2, 0);
                    }
                    else {
                        Logger.log("friday_VoiceNotificationDetailActivity", "showEnableNotificationAccessDialog()");
                        // The dialog is built only while the field is null, so once set, later
                        // toggles show no new one. Confirm and cancel go to DetailHandler with 0
                        // and 1, and cancelling the dialog goes to CancelClickListener with 4.
                        if (voiceNotificationDetailActivity.dialog == null) {
                            voiceNotificationDetailActivity.dialog = new CustomDialog((Context)voiceNotificationDetailActivity.getActivity(), 6);
                            voiceNotificationDetailActivity.dialog.title = voiceNotificationDetailActivity.getString(R.string.turn_on_notification_access_title, new Object[] { voiceNotificationDetailActivity.getString(R.string.app_name) });
                            voiceNotificationDetailActivity.dialog.message = voiceNotificationDetailActivity.getString(R.string.turn_on_notification_access_desc, new Object[] { voiceNotificationDetailActivity.getString(R.string.app_name) });
                            voiceNotificationDetailActivity.dialog.confirmHandler = new DetailHandler(voiceNotificationDetailActivity, 0);
                            voiceNotificationDetailActivity.dialog.cancelHandler = new DetailHandler(voiceNotificationDetailActivity, 1);
                            voiceNotificationDetailActivity.dialog.setOnCancelListener(new CancelClickListener(4, voiceNotificationDetailActivity));
                            voiceNotificationDetailActivity.dialog.show();
                        }
                    }
                }
                // For the "missed call" entry, switching on requests the phone state, contacts and
                // call log permissions together whenever hasPermissions reports them not held.
                if (isChecked && voiceNotificationDetailActivity.packageName.equals("missed call")) {
                    PermissionHelper.getInstance();
                    final Context context = voiceNotificationDetailActivity.context;
                    final String[] array = { "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG" };
                    if (!PermissionHelper.hasPermissions(context, array)) {
                        voiceNotificationDetailActivity.requestPermissions(voiceNotificationDetailActivity.getActivity(), new String[] { "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG" });
                    }
                }
                // For the package at appList[3], a nonzero calendar check result leads to a
                // calendar permission request.
                if (isChecked && voiceNotificationDetailActivity.packageName.equals(AppListManager.appList[3])) {
                    PermissionHelper.getInstance();
                    final Context context2 = voiceNotificationDetailActivity.context;
                    if (Logger.checkPermission(context2, "android.permission.READ_CALENDAR") != 0) {
                        voiceNotificationDetailActivity.requestPermissions(voiceNotificationDetailActivity.getActivity(), new String[] { "android.permission.READ_CALENDAR" });
                    }
                }
                String s3;
                if (isChecked) {
                    s3 = "on";
                }
                else {
                    s3 = "off";
                }
                // The on/off string is saved whatever the permission outcome. The detail area is
                // then set to VISIBLE (0) when on or INVISIBLE (4) when off, so it keeps its
                // layout space.
                Util.setNotiEnabledApplication(voiceNotificationDetailActivity.getActivity(), voiceNotificationDetailActivity.packageName, s3);
                if (isChecked) {
                    voiceNotificationDetailActivity.setDetailVisibility(0);
                }
                else {
                    voiceNotificationDetailActivity.setDetailVisibility(4);
                }
                return;
            }
            default: {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("onResume()::select all click.");
                sb3.append(compoundButton.getTag());
                Logger.log("Friday_VoiceNotificationManagerActivity", sb3.toString());
                VoiceNotificationManageActivity voiceNotificationManageActivity = (VoiceNotificationManageActivity)this.fragment;
                // Same select-all flow as mode 0, but guarded by isUpdating and without the
                // analytics event. appList is read without a null check, so it must be set
                // whenever this switch can fire.
                if (!voiceNotificationManageActivity.isUpdating) {
                    if (isChecked && !Util.isAccessibilityON(voiceNotificationManageActivity.activity)) {
                        if (Util.isSamsungDevice() && Util.getSDKVer() < 27) {
                            Util.enableNotificationService(voiceNotificationManageActivity.getActivity(), true);
                            final Intent intent3 = new Intent((Context)voiceNotificationManageActivity.getActivity(), (Class)SetupWizardFragmentActivity.class);
                            intent3.putExtra("class", SetupWizardMainDeviceDescription.class.getName());
                            voiceNotificationManageActivity.startActivityForResult(intent3, 0);
                        }
                        else {
                            voiceNotificationManageActivity.showNotificationAccessDialog();
                        }
                    }
                    if (isChecked) {
                        voiceNotificationManageActivity.switchBackground.setBackgroundColor(voiceNotificationManageActivity.getResources().getColor(R.color.setting_title_bg_color_light));
                    }
                    else {
                        voiceNotificationManageActivity.switchBackground.setBackgroundColor(voiceNotificationManageActivity.getResources().getColor(R.color.setting_title_bg_close_color));
                    }
                    // apply queues the write and returns at once, where mode 0 commits
                    // synchronously.
                    final SharedPreferences.Editor edit3 = voiceNotificationManageActivity.getActivity().getApplicationContext().getSharedPreferences("preference_vn_app_enable", Context.MODE_MULTI_PROCESS).edit();
                    for (int j = 0; j < voiceNotificationManageActivity.appList.size(); ++j) {
                        ((AppInfo)voiceNotificationManageActivity.appList.get(j)).enabled = isChecked;
                        String s5;
                        if (isChecked) {
                            s5 = "on";
                        }
                        else {
                            s5 = "off";
                        }
                        edit3.putString(Util.swtichPackageName(((AppInfo)voiceNotificationManageActivity.appList.get(j)).summary), s5);
                    }
                    edit3.apply();
                    int callReadCallerId2;
                    if (isChecked) {
                        callReadCallerId2 = 1;
                    }
                    else {
                        callReadCallerId2 = 0;
                    }
                    Util.setSpeakCallerName(callReadCallerId2);
                    // Counted after the enabled flags change so the plural header text matches the
                    // new state.
                    final int a4 = voiceNotificationManageActivity.mAdapter.countChecked();
                    voiceNotificationManageActivity.titleText.setText((CharSequence)voiceNotificationManageActivity.getResources().getQuantityString(R.plurals.header_under_noti_subtitle_text_tablet, a4, new Object[] { a4 }));
                    voiceNotificationManageActivity.mAdapter.notifyDataSetChanged();
                    // Same permission choice as mode 0, using this screen's own check methods.
                    if (isChecked) {
                        if (!voiceNotificationManageActivity.checkCalendarPermission() && !voiceNotificationManageActivity.checkMissedCallPermission()) {
                            voiceNotificationManageActivity.requestPermissions(voiceNotificationManageActivity.getActivity(), new String[] { "android.permission.READ_CALENDAR", "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG" });
                        }
                        else if (!voiceNotificationManageActivity.checkCalendarPermission()) {
                            voiceNotificationManageActivity.requestPermissions(voiceNotificationManageActivity.getActivity(), new String[] { "android.permission.READ_CALENDAR" });
                        }
                        else if (!voiceNotificationManageActivity.checkMissedCallPermission()) {
                            voiceNotificationManageActivity.requestPermissions(voiceNotificationManageActivity.getActivity(), new String[] { "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG" });
                        }
                    }
                }
                return;
            }
        }
    }

    // Selects which screen's switch this listener handles.
    public final int mode;
}
