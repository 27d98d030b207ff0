/*
 * Consent screen of the setup flow, shown inside SetupWizardFragmentActivity. onActivityCreated
 * picks a BaseSetupStep by device type, inflates its layout into setup_container and wires the
 * continue button; the step drives the page and is moved on with onContinue. Continuing can pass
 * three gates: a permission recheck on resume, a companion-device association alert and a one-time
 * notification-access dialog. Each notice link opens a Notice fragment in a new
 * SetupWizardFragmentActivity. The onAttach link lets a back press in the host finish with result
 * 1.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsBaseFragment;

import connectivity.ConnectivityChecker;
import connectivity.DeviceUtil;
import app.setupwizard.eula.BaseSetupStep;
import app.setupwizard.eula.ClickListener;
import app.setupwizard.eula.ConsentStep;
import app.setupwizard.eula.EulaStep;
import app.setupwizard.eula.PrivacyStep;
import notice.CancelClickListener;
import app.receiver.Logger;
import permission.PermissionHelper;
import com.samsung.accessory.friday.utils.Util;
import app.ui.CompanionDeviceUtil;
import app.ui.CustomDialog;
import app.friday.util3.FridayUtil;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import app.friday.util3.FridayUtils;

public class SetupWizardEULAActivity extends SettingsBaseFragment {
    protected static final String TAG = "Friday_SetupWizardEULAActivity";
    public Button continueButton;
    public TextView infoText;
    /**
     * Assigned in onActivityCreated and null before that, so onContinueClicked and the
     * pending-dialog path in onResume rely on the view having been created.
     */
    public BaseSetupStep pageController;
    /**
     * When true, the next onResume checks permissions again and calls checkBeforeContinue if they
     * are all granted; the flag is cleared either way.
     */
    public boolean permissionCheckPending = false;
    /**
     * When true, the next onResume moves the page on and drops notificationDialog.
     */
    public boolean dialogDismissPending = false;

    /**
     * While non-null, onContinueClicked does not build a second dialog.
     */
    public CustomDialog notificationDialog = null;

    /**
     * Opens SetupWizardFragmentActivity hosting the given fragment, named by its full class name
     * in the "class" extra, with request code 0.
     */
    public static void startSetupFragment(Activity activity, Class<?> fragmentClass) {
        Intent intent = new Intent(activity, SetupWizardFragmentActivity.class);
        intent.putExtra("class", fragmentClass.getName());
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public final void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();

        if (permissionCheckPending) {
            // request_permission_first_system chooses which set must be granted: the default set
            // when false, the alternate set when true.
            if (!FridayUtils.getBooleanPreference("request_permission_first_system")) {
                if (PermissionHelper.getInstance().hasPermissions(getActivity(), PermissionHelper.getPermissionsDefault())) {
                    checkBeforeContinue();
                }
            } else {
                if (PermissionHelper.getInstance().hasPermissions(getActivity(), PermissionHelper.getPermissionsAlternate())) {
                    checkBeforeContinue();
                }
            }
            // Cleared even when permissions are still missing, so later resumes skip the check
            // until the flag is set again.
            permissionCheckPending = false;
        }

        if (dialogDismissPending) {
            // Moves the page on first, then dismisses the dialog if it is still showing and clears
            // the reference.
            pageController.onContinue();
            if (notificationDialog != null) {
                if (notificationDialog.isShowing()) {
                    notificationDialog.dismiss();
                }
                notificationDialog = null;
            }
            dialogDismissPending = false;
        }

        FridayUtils.sendPage2("553");
    }

    @Override
    public final void onStart() {
        Logger.d(TAG, "onStart() ");
        super.onStart();
        try {
            // remoteService comes from the base class and may be null, in which case no scan
            // starts; a RemoteException from startScan is only printed.
            if (this.remoteService != null) {
                this.remoteService.startScan();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void onContinueClicked() {
        Logger.d(TAG, "onClickButtonContinue()");

        // Both versions are recorded before either branch runs, so they are saved even when the
        // dialog path is taken.
        TermsAndConditionsActivity.setPrivacyNoticeVersion(FridayUtil.getRegionalProfile().version);
        TermsAndConditionsActivity.setEulaVersion("E01.01.00");

        // The dialog appears only while accessibility is off and request_notification_access_oobe
        // is false. That preference is set true before the dialog shows, so a later continue with
        // accessibility still off goes straight to pageController.onContinue.
        if (!Util.isAccessibilityON(ApplicationClass.instance)
                && !FridayUtils.getBooleanPreference("request_notification_access_oobe")) {
            Logger.d(TAG, "showEnableNotificationAccessDialog()");
            if (notificationDialog == null) {
                notificationDialog = new CustomDialog(getActivity(), 6);
                notificationDialog.title = getString(R.string.forward_contents_to_device, getString(R.string.device_appearance));
                notificationDialog.message = getString(R.string.check_not_forwarding_noti_dialog_summary, getString(R.string.device_appearance));
                // Confirm and cancel go to EulaMessageHandler with codes 0 and 1, and cancelling
                // the dialog goes to CancelClickListener.
                notificationDialog.confirmHandler = new EulaMessageHandler(this, 0);
                notificationDialog.cancelHandler = new EulaMessageHandler(this, 1);
                notificationDialog.setOnCancelListener(new CancelClickListener(2, this));
                FridayUtils.markTrueForDevice("request_notification_access_oobe");
                notificationDialog.show();
            }
        } else {
            pageController.onContinue();
        }
    }

    public final void checkBeforeContinue() {
        Logger.d(TAG, "onClickButtonContinuePre()");
        String deviceId = MainTabActivity.getInstance().deviceId;
        // When the association alert is needed, its callback decides what follows; otherwise the
        // flow continues at once. onActivityResult also calls onContinueClicked when
        // CompanionDeviceUtil.REQUEST_CODE returns OK.
        if (CompanionDeviceUtil.needToAssociateAlert2(deviceId)) {
            CompanionDeviceUtil.showAssociateAlert2(this, deviceId, new SetupWizardEulaAlertCallback(this));
        } else {
            onContinueClicked();
        }
    }

    public final void onEulaClicked() {
        Logger.d(TAG, "onClickEULA()");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // EULA
            startSetupFragment(activity, NoticeEULAActivity.class);
        }
    }

    public final void onPermissionsClicked() {
        Logger.d(TAG, "onClickPermissions()");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Permissions
            startSetupFragment(activity, NoticePermissionActivity.class);
        }
    }

    public final void onPrivacyPolicyClicked() {
        Logger.d(TAG, "onClickPrivacyPolicy()");
        // Only variant F devices with a non-negative connectivity status and ConnectivityChecker
        // reporting availability try the online policy; every other case shows the local notice.
        if (DeviceUtil.isVariantF(DeviceUtil.getDeviceType()) && Util.getConnectivityStatus() >= 0 && ConnectivityChecker.isAvailable()) {
            try {
                Util.openPrivacyPolicy();
            } catch (android.content.ActivityNotFoundException e) {
                // No browser on the phone: fall back to the local notice.
                Log.e(TAG, "onClickPrivacyPolicy() : " + e);
                // Shows the same local notice as the other branch.
                startSetupFragment(getActivity(), NoticePrivacyPolicyActivity.class);
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Privacy Policy
                startSetupFragment(activity, NoticePrivacyPolicyActivity.class);
            }
        }
    }

    public final void onDiagnosticInfoClicked() {
        Logger.d(TAG, "onClickReportDiagnosticInfo()");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Share diagnostic info
            startSetupFragment(activity, NoticeDiagnosticInfoActivity.class);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        Logger.d(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Everything below needs the host activity's views, so nothing is set up when the fragment
        // has no activity.
        if (activity != null) {
            ((TextView) activity.findViewById(R.id.setup_wizard_top_title))
                    .setText(String.format(getString(R.string.setup_wizard_text_info),
                            getString(R.string.device_name)));
            this.infoText = (TextView) activity.findViewById(R.id.setup_wizard_info_text);
            this.continueButton = (Button) activity.findViewById(R.id.setup_wizard_continue_btn);
            this.continueButton.setOnClickListener(new ClickListener(this, 3));
            String deviceType = DeviceUtil.getDeviceType();
            // A or B get ConsentStep with 0, C gets ConsentStep with 2, D gets PrivacyStep, E gets
            // EulaStep, and every other type gets ConsentStep with 1.
            if (DeviceUtil.isVariantA(deviceType) || DeviceUtil.isVariantB(deviceType)) {
                this.pageController = new ConsentStep(activity, this, 0);
            } else if (DeviceUtil.isVariantC(deviceType)) {
                this.pageController = new ConsentStep(activity, this, 2);
            } else if (DeviceUtil.isVariantD(deviceType)) {
                this.pageController = new PrivacyStep(activity, this);
            } else if (DeviceUtil.isVariantE(deviceType)) {
                this.pageController = new EulaStep(activity, this);
            } else {
                this.pageController = new ConsentStep(activity, this, 1);
            }
            ((LinearLayout) activity.findViewById(R.id.setup_container)).addView(
                    LayoutInflater.from(activity).inflate(this.pageController.getLayoutId(), null));
            // The step's layout is added to setup_container first; the step then builds its
            // content from it, receiving the saved state.
            this.pageController.onCreateView(savedInstanceState);
            return;
        }
        Log.e(TAG, "onActivityCreated() : activity == null");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent responseIntent) {
        super.onActivityResult(requestCode, resultCode, responseIntent);
        Logger.d(TAG, "onActivityResult() : requestCode=" + requestCode + ", resultCode=" + resultCode);
        // -1 is Activity.RESULT_OK; any other result or request code is ignored here.
        if (requestCode == CompanionDeviceUtil.REQUEST_CODE && resultCode == -1) {
            onContinueClicked();
        }
    }

    /**
     * Registers this fragment on the host so a back press there finishes with result 1; the cast
     * throws if the host is any other activity.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ((SetupWizardFragmentActivity) activity).eulaFragment = this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView()");
        return inflater.inflate(R.layout.activity_setup_wizard_eula, container, false);
    }

    @Override
    public final void onDestroy() {
        Log.e(TAG, "onDestroy()");
        super.onDestroy();
    }
}
