/*
 * Drives the earbuds' "about" settings screen. It inflates the layout, wires row click listeners
 * in onStart, and greys out or enables rows through setAboutGearUIEnable depending on whether the
 * remote service is connected. The reset flow runs through static helpers that show the confirm,
 * battery-low, failed-reset and progress dialogs; the first three do nothing while their dialog is
 * already showing. While the screen is in front, two broadcast receivers listen for
 * firmware-update and reset-result actions; onResume registers them and onPause unregisters them,
 * so those two calls must stay paired. The progress dialog arms a 30-second callback on
 * progressHandler, and its dismiss listener and onDestroy cancel that callback.
 */
package com.samsung.accessory.fridaymgr.activity.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.friday.util3.FridayUtils;
import app.ui.CustomDialog;
import listeners.CompleteAnimationListener;
import listeners.CompletePageRunnable;
import listeners.DialogButtonListener;
import listeners.OnCancelListener;
import listeners.ViewClickListener;

import base.RemoteStateCallback;

import fota.FOTAMainManager;

public class SettingsAboutGearActivity extends SettingsBaseFragment {
    /**
     * Posted on progressHandler 30000 ms after showProgressDialog. It is removed when the progress
     * dialog is dismissed, when the dialog is shown again, and in onDestroy.
     */
    public final CompleteAnimationListener progressTimeoutRunnable;
    /**
     * Added to MainTabActivity in onCreateView and removed in onDestroy; both calls use this same
     * instance, so the removal matches the addition.
     */
    public final RemoteStateCallback remoteStateCallback;
    /**
     * Registered in onResume for the four FOTA update actions and unregistered in onPause.
     */
    public final CompletePageRunnable fotaResultReceiver;
    /**
     * Registered in onResume for the reset-device success and failure actions and unregistered in
     * onPause.
     */
    public final CompletePageRunnable resetDeviceReceiver;
    /**
     * Application context taken from ApplicationClass in onCreateView; used for strings,
     * preferences and both receiver registrations.
     */
    public Context appContext;
    /**
     * Host activity captured in onCreateView; the dialogs are built on it and onActivityResult
     * finishes it.
     */
    public FragmentActivity hostActivity;
    public TextView batteryLabel;
    public View bottomDividerView;
    /**
     * Each dialog field is null until its show helper builds it. A helper that finds its dialog
     * still showing leaves that dialog in place.
     */
    public CustomDialog confirmDialog;
    public TextView deviceNameLabel;
    public TextView deviceNameValue;
    public TextView fotaBadgeView;
    public View fotaItemView;
    public CustomDialog batteryLowDialog;
    public CustomDialog progressDialog;
    public CustomDialog failedResetDialog;
    /**
     * Created lazily by showProgressDialog and set back to null in onDestroy.
     */
    public Handler progressHandler;
    public LinearLayout resetItemLayout;
    public View rootView;
    public View topDividerView;
    public int dialogState;
    /**
     * Last result of isRemoteServiceConnected, refreshed in onStart and onResume.
     */
    public boolean remoteConnected;
    /**
     * Set to -1 at construction and again each time showProgressDialog starts a new wait.
     */
    public int progressState;
    /**
     * Set in onStart from the firmware version. It picks the battery-low wording and decides
     * whether the TWS preference gates the reset row.
     */
    public boolean singleResetEarbuds;
    /**
     * Set to true on every onResume.
     */
    public boolean resumedFlag;

    /**
     * The listener objects take this fragment and an index. CompletePageRunnable is built twice,
     * with 0 for the FOTA receiver and 1 for the reset receiver, so one class serves both intent
     * filters.
     */
    public SettingsAboutGearActivity() {
        confirmDialog = null;
        batteryLowDialog = null;
        progressDialog = null;
        failedResetDialog = null;
        dialogState = 0;
        remoteConnected = false;
        progressState = -1;
        singleResetEarbuds = false;

        remoteStateCallback = new RemoteStateCallback(this);

        progressTimeoutRunnable = new CompleteAnimationListener(this, 0);

        fotaResultReceiver = new CompletePageRunnable(this, 0);

        resetDeviceReceiver = new CompletePageRunnable(this, 1);
    }

    /**
     * Dismisses only while the host activity exists and is not destroyed. The field is cleared in
     * every case, so the null check in showProgressDialog builds a new dialog next time.
     */
    public static void dismissProgressDialog(final SettingsAboutGearActivity activity) {
        if (activity.getActivity() != null && !activity.getActivity().isDestroyed()) {
            final Dialog progressDialog = activity.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
        activity.progressDialog = null;
    }

    /**
     * Shows the low-battery warning unless one is already on screen; a dialog that exists but is
     * hidden is replaced by a new one.
     */
    public static void showBatteryLowDialog(final SettingsAboutGearActivity activity) {
        Logger.debug("Friday_SettingsAboutGearActivity", "showBatteryLowDialog()");
        final Dialog batteryLowDialog = activity.batteryLowDialog;
        if (batteryLowDialog != null && batteryLowDialog.isShowing()) {
            Logger.debug("Friday_SettingsAboutGearActivity", "Battery Low Dialog is showing.");
        }
        else {
            activity.batteryLowDialog = new CustomDialog(activity.hostActivity, 11);
            final String string = activity.appContext.getString(R.string.reset_battery_low_title);
            String string2;
            // The single-earbud wording is used when the firmware supports resetting one earbud;
            // in both cases 30 fills the string's format argument.
            if (activity.singleResetEarbuds) {
                string2 = activity.appContext.getString(R.string.reset_battery_low_desc_single, 30);
            }
            else {
                string2 = activity.appContext.getString(R.string.reset_battery_low_desc, 30);
            }
            final CustomDialog batteryLowDialog2 = activity.batteryLowDialog;
            batteryLowDialog2.title = string;
            batteryLowDialog2.message = string2;
            // The OnCancelListener index picks which action the button runs: 0 here, 1 for the
            // failed-reset dialog, and 2 and 3 for the confirm dialog's two buttons.
            batteryLowDialog2.confirmHandler = new OnCancelListener(activity, 0);
            activity.batteryLowDialog.show();
        }
    }

    /**
     * Asks the user to confirm the reset. Like the other dialog helpers, it only logs and returns
     * while the previous confirm dialog is still showing.
     */
    public static void showConfirmDialog(final SettingsAboutGearActivity activity) {
        final Dialog confirmDialog = activity.confirmDialog;
        if (confirmDialog != null && confirmDialog.isShowing()) {
            Logger.debug("Friday_SettingsAboutGearActivity", "Dialog is showing.");
        }
        else {
            activity.confirmDialog = new CustomDialog(activity.hostActivity, 1);
            final String string = activity.appContext.getString(R.string.reset_earbuds_confirm_title);
            final String string2 = activity.appContext.getString(R.string.reset_earbuds_confirm_desc);
            final CustomDialog confirmDialog2 = activity.confirmDialog;
            if (confirmDialog2 != null) {
                // Touching outside the dialog does not close it.
                confirmDialog2.setCanceledOnTouchOutside(false);
                activity.confirmDialog.title = string;
                activity.confirmDialog.message = string2;
                activity.confirmDialog.confirmHandler = new OnCancelListener(activity, 2);
                activity.confirmDialog.cancelHandler = new OnCancelListener(activity, 3);
                activity.confirmDialog.show();
            }
        }
    }

    /**
     * Reports a failed reset with a single confirm button, unless such a dialog is already
     * showing.
     */
    public static void showFailedResetDialog(final SettingsAboutGearActivity activity) {
        Logger.debug("Friday_SettingsAboutGearActivity", "showFailedResetDialog()");
        final Dialog failedResetDialog = activity.failedResetDialog;
        if (failedResetDialog != null && failedResetDialog.isShowing()) {
            Logger.debug("Friday_SettingsAboutGearActivity", "Failed Reset Dialog is showing.");
        }
        else {
            activity.failedResetDialog = new CustomDialog(activity.hostActivity, 9);
            final String string = activity.appContext.getString(R.string.reset_failed_title);
            activity.failedResetDialog.title = string;
            final String string2 = activity.appContext.getString(R.string.reset_failed_desc);
            final CustomDialog failedResetDialog2 = activity.failedResetDialog;
            failedResetDialog2.message = string2;
            failedResetDialog2.confirmHandler = new OnCancelListener(activity, 1);
            activity.failedResetDialog.show();
        }
    }

    /**
     * Starts the reset wait: arms the 30-second timeout, then shows a progress dialog that the
     * back key cannot dismiss.
     */
    public static void showProgressDialog(final SettingsAboutGearActivity activity) {
        AnalyticsLogger.info("Friday_SettingsAboutGearActivity", "showProgressDialog");
        // The handler is created once and reused. On later calls, any timeout still pending from
        // an earlier wait is removed first, so at most one is queued.
        if (activity.progressHandler == null) {
            activity.progressHandler = new Handler();
        }
        else {
            try {
                activity.progressHandler.removeCallbacks((Runnable)activity.progressTimeoutRunnable);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
        activity.progressState = -1;
        // 30000 ms is 30 s. If nothing dismisses the dialog or removes the callback by then,
        // progressTimeoutRunnable runs on this handler.
        activity.progressHandler.postDelayed((Runnable)activity.progressTimeoutRunnable, 30000L);
        // An existing dialog object is reused; only its message, cancelable flag and dismiss
        // listener are set again.
        if (activity.progressDialog == null) {
            activity.progressDialog = new CustomDialog(activity.requireActivity(), 5);
        }
        activity.progressDialog.message = activity.requireActivity().getResources().getString(R.string.resetting_earbuds);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setOnDismissListener(dialog -> {
            // The wait is over once the dialog goes: drop the pending timeout and the reference.
            if (activity.progressHandler != null) {
                activity.progressHandler.removeCallbacks(activity.progressTimeoutRunnable);
            }
            activity.progressDialog = null;
        });
        activity.progressDialog.show();
    }

    /**
     * Maps a dialog type to its field: 1 is confirm, 2 is battery low and 4 is failed reset. Any
     * other value is only logged, and the progress dialog has no type here. A field is set to null
     * only when its dialog was showing.
     */
    public final void dismissDialog(final int dialogType) {
        if (dialogType != 1) {
            if (dialogType != 2) {
                if (dialogType != 4) {
                    Log.e("Friday_SettingsAboutGearActivity", "Check a selected dialog!!");
                }
                else {
                    final Dialog failedResetDialog = this.failedResetDialog;
                    if (failedResetDialog != null && failedResetDialog.isShowing()) {
                        this.failedResetDialog.dismiss();
                        this.failedResetDialog = null;
                    }
                }
            }
            else {
                final Dialog batteryLowDialog = this.batteryLowDialog;
                if (batteryLowDialog != null && batteryLowDialog.isShowing()) {
                    this.batteryLowDialog.dismiss();
                    this.batteryLowDialog = null;
                }
            }
        }
        else {
            final Dialog confirmDialog = this.confirmDialog;
            if (confirmDialog != null && confirmDialog.isShowing()) {
                this.confirmDialog.dismiss();
                this.confirmDialog = null;
            }
        }
    }

    @Override
    public final void onPause() {
        Log.i("Friday_SettingsAboutGearActivity", "onPause()");
        // Unregisters, before super.onPause, the two receivers that onResume registered. Because
        // onResume registers them again each time, skipping this step would register the same
        // receivers twice.
        if (this.fotaResultReceiver != null) {
            Logger.debug("Friday_SettingsAboutGearActivity", "unregisterReceiver - mFOTAResultBroadcastReceiver");
            this.appContext.unregisterReceiver(this.fotaResultReceiver);
        }
        if (this.resetDeviceReceiver != null) {
            Logger.debug("Friday_SettingsAboutGearActivity", "unregisterReceiver - mResetDeviceReceiver");
            this.appContext.unregisterReceiver(this.resetDeviceReceiver);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.debug("Friday_SettingsAboutGearActivity", "Inside onResume");
        // Reports the page with id "239" on each resume.
        FridayUtils.sendPage2("239");
        this.resumedFlag = true;
        // The assignment inside the condition stores the connection state and tests it in one
        // step.
        if (this.remoteConnected = this.isRemoteServiceConnected()) {
            this.setAboutGearUIEnable(true);
        }
        else {
            // When not connected, CompleteAnimationListener with index 1 is posted to run 50 ms
            // later on a new Handler. No reference to it is kept, so onPause and onDestroy do not
            // cancel it.
            final Handler handler = new Handler();
            final CompleteAnimationListener r = new CompleteAnimationListener(this, 1);
            handler.postDelayed((Runnable)r, 50L);
        }

        // Registering here and unregistering in onPause means both receivers listen only while the
        // screen is resumed.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE");
        intentFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED");
        intentFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DONE");
        intentFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_INIT");
        Logger.debug("Friday_SettingsAboutGearActivity", "FOTAMainManager - registerResultListener");

        Logger.registerReceiver(this.appContext, this.fotaResultReceiver, intentFilter, null, 4);

        final IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.samsung.accessory.friday.service.action_fail_reset_device");
        intentFilter2.addAction("com.samsung.accessory.friday.service.action_success_reset_device");

        Logger.registerReceiver(this.appContext, this.resetDeviceReceiver, intentFilter2, null, 4);

        // fotaBadgeView already exists at this point because onStart looked it up.
        updateFotaBadge();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A null version leaves singleResetEarbuds false. compareTo is a plain string comparison,
        // so the first character that differs from the threshold decides the result.
        final String deviceSwVersion2 = Util.getDeviceSwVersion(this.appContext);
        // Firmware from this version on can reset a single earbud
        this.singleResetEarbuds = (deviceSwVersion2 != null && deviceSwVersion2.compareTo("R170XXU0ASL1") >= 0);
        final StringBuilder sb = new StringBuilder("onStart - mIsSingleResetEarbuds : ");
        sb.append(this.singleResetEarbuds);
        Log.d("Friday_SettingsAboutGearActivity", sb.toString());

        // Every lookup goes through rootView, which onCreateView sets before onStart runs.
        // DialogButtonListener indices 0 to 3 go to the reset button and the personalization,
        // terms and licenses rows; ViewClickListener 0 and 1 go to the FOTA and reset rows.
        this.rootView.findViewById(R.id.about_gear_reset_button).setOnClickListener(new DialogButtonListener(this, 0));

        this.topDividerView = this.rootView.findViewById(R.id.about_gear_divider_1);
        this.bottomDividerView = this.rootView.findViewById(R.id.about_gear_divider_2);
        this.deviceNameLabel = (TextView)this.rootView.findViewById(R.id.about_gear_device_name_title);
        this.deviceNameValue = (TextView)this.rootView.findViewById(R.id.about_gear_device_name_desc);
        (this.fotaItemView = this.rootView.findViewById(R.id.about_gear_fota_item_view)).setOnClickListener(new ViewClickListener(this, 0));
        this.fotaBadgeView = (TextView)this.rootView.findViewById(R.id.gear_fota_indicator);
        this.rootView.findViewById(R.id.about_gear_personalization_item_view).setOnClickListener(
                (View.OnClickListener)new DialogButtonListener(this, 1));
        this.batteryLabel = (TextView)this.rootView.findViewById(R.id.gear_reset_title);
        // batteryLabel holds the reset row's title and is given the reset-earbuds text here.
        this.batteryLabel.setText((CharSequence)this.appContext.getString(R.string.reset_earbuds));
        this.resetItemLayout = (LinearLayout)this.rootView.findViewById(R.id.about_gear_reset_item_view);
        this.resetItemLayout.setOnClickListener((View.OnClickListener)new ViewClickListener(this, 1));
        this.rootView.findViewById(R.id.about_gear_terms_conditions_item_view).setOnClickListener(
                (View.OnClickListener)new DialogButtonListener(this, 2));
        this.rootView.findViewById(R.id.about_gear_opens_source_licenses_item_view).setOnClickListener(
                (View.OnClickListener)new DialogButtonListener(this, 3));

        // Applies the connection state once the views exist; onResume repeats this check.
        this.remoteConnected = this.isRemoteServiceConnected();
        this.setAboutGearUIEnable(this.remoteConnected);
    }

    @Override
    public final void onPostStart() {
        // Sets the action bar title through the base class's tabHelper.
        this.tabHelper.setActionBarTitle2(R.string.about_earbuds);
    }

    /**
     * Each view is null-checked, so a call made before onStart's lookups changes only the views
     * already found.
     */
    public final void setAboutGearUIEnable(final boolean enable) {
        final StringBuilder sb = new StringBuilder("setAboutGearUIEnable()::");
        sb.append(enable);
        Log.d("Friday_SettingsAboutGearActivity", sb.toString());
        if (enable) {
            // With single-earbud reset support, the reset row's enabled state is left as it was.
            // Otherwise the stored TWS status decides it: true enables the row and uses the
            // enabled text colour, false disables it and greys the title.
            if (!this.singleResetEarbuds) {
                if (Util.getTWSStatusPrefs(this.appContext)) {
                    final View resetItemLayout = this.resetItemLayout;
                    if (resetItemLayout != null) {
                        resetItemLayout.setEnabled(true);
                    }
                    final TextView batteryLabel = this.batteryLabel;
                    if (batteryLabel != null) {
                        batteryLabel.setEnabled(true);
                        this.batteryLabel.setTextColor(Util.getColor(R.color.settings_text_enabled_color));
                    }
                }
                else {
                    final View resetItemLayout2 = this.resetItemLayout;
                    if (resetItemLayout2 != null) {
                        resetItemLayout2.setEnabled(false);
                    }
                    final TextView batteryLabel2 = this.batteryLabel;
                    if (batteryLabel2 != null) {
                        batteryLabel2.setEnabled(false);
                        this.batteryLabel.setTextColor(Util.getColor(R.color.settings_text_disabled_color));
                    }
                }
            }
            // Clickable is set true in either case; a row disabled just above still does not run
            // its click listener.
            final View resetItemLayout3 = this.resetItemLayout;
            if (resetItemLayout3 != null) {
                resetItemLayout3.setClickable(true);
            }
            final View bottomDividerView = this.bottomDividerView;
            if (bottomDividerView != null) {
                // 0 is View.VISIBLE. The disconnected branch uses 8, View.GONE, which also gives
                // up the dividers' layout space.
                bottomDividerView.setVisibility(0);
            }
            final View topDividerView = this.topDividerView;
            if (topDividerView != null) {
                topDividerView.setVisibility(0);
            }
            final TextView deviceNameLabel = this.deviceNameLabel;
            if (deviceNameLabel != null) {
                deviceNameLabel.setTextColor(Util.getColor(R.color.action_bar_title_color));
            }
            final TextView deviceNameValue = this.deviceNameValue;
            if (deviceNameValue != null) {
                deviceNameValue.setTextColor(Util.getColor(R.color.about_device_name_enabled));
                // remoteService is inherited from the base class. The name comes from the service
                // when it returns one; otherwise, or when the service is absent, the alias stored
                // for the saved Bluetooth address is shown. A RemoteException leaves the previous
                // text in place.
                final IBTRemoteService remoteService = this.remoteService;
                if (remoteService != null) {
                    try {
                        final String deviceName = remoteService.getDeviceName();
                        if (deviceName != null) {
                            this.deviceNameValue.setText((CharSequence)deviceName);
                        }
                        else {
                            this.deviceNameValue.setText((CharSequence)Util.getDeviceAliasName(Util.getBTAddressPerf(this.appContext)));
                        }
                    }
                    catch (final RemoteException ex) {
                        ex.printStackTrace();
                    }
                }
                else {
                    Logger.debug("Friday_SettingsAboutGearActivity", "remote Service is disconnected");
                    this.deviceNameValue.setText((CharSequence)Util.getDeviceAliasName(Util.getBTAddressPerf(this.appContext)));
                }
            }
            final View fotaItemView = this.fotaItemView;
            if (fotaItemView != null) {
                fotaItemView.setClickable(true);
            }
        }
        else {
            // Disconnected: dividers are gone, the reset and FOTA rows are not clickable, the
            // labels are greyed, and the name falls back to the stored alias.
            final View bottomDividerView2 = this.bottomDividerView;
            if (bottomDividerView2 != null) {
                bottomDividerView2.setVisibility(8);
            }
            final View topDividerView2 = this.topDividerView;
            if (topDividerView2 != null) {
                topDividerView2.setVisibility(8);
            }
            final View resetItemLayout4 = this.resetItemLayout;
            if (resetItemLayout4 != null) {
                resetItemLayout4.setClickable(false);
            }
            final TextView batteryLabel3 = this.batteryLabel;
            if (batteryLabel3 != null) {
                batteryLabel3.setTextColor(Util.getColor(R.color.settings_text_disabled_color));
            }
            final View fotaItemView2 = this.fotaItemView;
            if (fotaItemView2 != null) {
                fotaItemView2.setClickable(false);
            }
            final TextView deviceNameLabel2 = this.deviceNameLabel;
            if (deviceNameLabel2 != null) {
                deviceNameLabel2.setTextColor(Util.getColor(R.color.settings_text_disabled_color));
            }
            final TextView deviceNameValue2 = this.deviceNameValue;
            if (deviceNameValue2 != null) {
                deviceNameValue2.setText((CharSequence)Util.getDeviceAliasName(Util.getBTAddressPerf(this.appContext)));
                this.deviceNameValue.setTextColor(Util.getColor(R.color.about_device_name_disabled));
            }
        }
    }

    public final void updateFotaBadge() {
        FOTAMainManager.getInstance();
        if (FOTAMainManager.shouldShowBadge()) {
            // 0 is View.VISIBLE. The else branch uses 4, View.INVISIBLE, which hides the badge but
            // keeps its space.
            this.fotaBadgeView.setVisibility(0);
        }
        else {
            this.fotaBadgeView.setVisibility(4);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        Logger.debug("Friday_SettingsAboutGearActivity", "onActivityResult - requestCode: " + requestCode + " , resultCode: " + resultCode);
        // Request 100 answered with 101 is passed on: the host activity takes result 101 and
        // finishes, so the screen below it receives the same code. Any other pair only reaches
        // super.
        if (requestCode == 100 && resultCode == 101) {
            this.hostActivity.setResult(101, new Intent());
            this.hostActivity.finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Caches the application context and host activity before any other callback uses them,
        // and adds remoteStateCallback, which onDestroy removes.
        this.rootView = layoutInflater.inflate(R.layout.fragment_about_gear, viewGroup, false);
        this.appContext = ApplicationClass.appContext;
        this.hostActivity = this.requireActivity();
        MainTabActivity.getInstance().addHandler(this.remoteStateCallback);
        return this.rootView;
    }

    /**
     * Tears down in this order: unregisters from the main tab activity, cancels any pending
     * progress timeout, then dismisses the confirm, battery-low, failed-reset and progress dialogs.
     */
    @Override
    public final void onDestroy() {
        if (MainTabActivity.getInstance() != null) {
            MainTabActivity.getInstance().removeHandler(this.remoteStateCallback);
        }
        // Once the pending timeout is removed, the handler is set to null, so a later
        // showProgressDialog would create a new one.
        if (this.progressHandler != null) {
            this.progressHandler.removeCallbacks((Runnable)this.progressTimeoutRunnable);
            this.progressHandler = null;
        }
        this.dismissDialog(1);
        this.dismissDialog(2);
        this.dismissDialog(4);
        // dismissDialog has no type for the progress dialog, so it is closed here directly.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
        super.onDestroy();
    }
}
