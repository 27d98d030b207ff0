/*
 * Routes clicks from many screens through one View.OnClickListener: the kind picks a branch in
 * onClick, and that branch casts the shared target to the object it needs and reads or changes its
 * fields. Branches flip switches and saved settings, send events through FridayUtils.sendEvent2,
 * start activities or external intents, and build dialogs on the MainTabActivity singleton. Both
 * fields are final, so an instance runs the same branch on every click. No state is kept between
 * clicks except what the target itself holds.
 */
package app.friday.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;


import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.fota.FOTASettingsActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAdvancedActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAppVersionActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsSeamlessConnectionActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardForcedFotaActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardNotificationManageActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.friday.util3.FridayUtils;
import app.cards.EqualizerCard;
import app.receiver.Logger;
import com.samsung.accessory.friday.utils.Util;
import app.ui.CustomDialog;
import app.drawer2.MainMenuDrawer;
import app.tts.ViewHolder;
import friday.support.ActionBarHelper;
import app.tab.MainTabHandler;
import app.tab.ServiceHandler;
import com.samsung.accessory.fridaymgr.R;

/**
 * One click listener shared by many screens. The kind chosen at construction decides which type
 * target is cast to, so kind and target must be paired: a wrong type throws ClassCastException on
 * click. Kinds of library classes (0, 2, 5, 14, 15, other) are not built here.
 */
public final class ActionClickListener implements View.OnClickListener 
{
    /**
     * Object whose fields the chosen branch uses; its runtime type must be the one the branch
     * casts to, for example an EqualizerCard for kind 6 or a ViewHolder for kind 13.
     */
    public final Object target;
    /**
     * Any kind with no case below, including 0, 2, 5, 14, 15 and 16, reaches the default and
     * returns without acting.
     */
    public final int kind;
    
    public ActionClickListener(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        switch (this.kind) {
            // kind 0 (Material NavigationMenuPresenter item click): library case, cut
            case 1: {
                final ActionBarHelper actionBarHelper = (ActionBarHelper)this.target;
                // Kind 1 only asks the helper's listener to close the screen; nothing else is
                // changed.
                actionBarHelper.listener.closeScreen();
                return;
            }
            // kind 2 (MaterialCalendar year/day toggle): library case, cut
            case 3: {
                Logger.log("SetupWizardCompleteActivity", "update button clicked.");
                final SetupWizardForcedFotaActivity forcedFotaActivity = (SetupWizardForcedFotaActivity)this.target;
                // Only row visibility changes: the progress and update rows are shown and the
                // model and version rows hidden, so the screen shows its in-progress state. No
                // update request is made here.
                forcedFotaActivity.progressRow.setVisibility(View.VISIBLE);
                forcedFotaActivity.modelRow.setVisibility(View.GONE);
                forcedFotaActivity.updateRow.setVisibility(View.VISIBLE);
                forcedFotaActivity.versionRow.setVisibility(View.GONE);
                return;
            }
            case 4: {
                final SetupWizardNotificationManageActivity setupWizardNotificationManageActivity = (SetupWizardNotificationManageActivity)this.target;
                // The new state is the inverse of the switch's current state, so each click flips
                // it; it is passed on as 1 for on or 0 for off together with "6604".
                final boolean enable = !setupWizardNotificationManageActivity.enableNotiCheck.isChecked();
                final SwitchCompat enableSwitch = setupWizardNotificationManageActivity.enableNotiCheck;
                if (enableSwitch != null) {
                    enableSwitch.setChecked(enable);
                    FridayUtils.setStatusInt2(enable ? 1 : 0, "6604");
                    return;
                }
                return;
            }
            // kind 5 (AlertController button handler): library case, cut
            case 6: {
                final EqualizerCard equalizerCard = (EqualizerCard)this.target;
                // The new state comes from saved preferences, not from the view, and is inverted:
                // if the saved value is enabled, enabled becomes false. The card shows the new
                // state before any remote call.
                final boolean enabled = !Util.getEqualizerEnablePrefs(equalizerCard.context);
                equalizerCard.setEqualizerEnabled2(enabled);
                // When the card is not connected, only the card's look changes and the clicked
                // view is disabled; preferences are not written, so a later click reads the same
                // saved value again.
                if (equalizerCard.connected) {
                    final IBTRemoteService remoteService = equalizerCard.remoteService;
                    if (remoteService != null) {
                        try {
                            remoteService.setConnectionOption(Util.getEqualizerTypePrefs(equalizerCard.context), enabled);
                        }
                        catch (RemoteException ex) {
                            // A failed remote call is printed and the card is set back. The setting
                            // is not saved and no event is sent.
                            ex.printStackTrace();
                            equalizerCard.setEqualizerEnabled2(!enabled);
                            return;
                        }
                    }
                    else {
                        // A missing service is only logged; the new state is still saved and the
                        // event still sent below.
                        Logger.log("Friday_EqualizerCard", "remote service is null");
                    }
                    Util.setEqualizerEnablePrefs(equalizerCard.context, enabled);
                    // The event value is "a" when the equalizer has just been turned off and "b"
                    // when turned on.
                    FridayUtils.sendEvent2("2328", "102", null, !enabled ? "a" : "b");
                    return;
                }
                view.setEnabled(false);
                return;
            }
            case 7: {
                // All drawer rows share this listener; the clicked view's id picks the action, and
                // an id that matches no case goes straight to closing the drawer.
                final int id = view.getId();
                final MainMenuDrawer mainMenuDrawer = (MainMenuDrawer)this.target;
                switch (id) {
                    case R.id.drawer_option_text_2: {
                        Log.i("Friday_MainMenuDrawer", "Manage Device clicked");
                        final Activity activity = mainMenuDrawer.activity;
                        // connstatus is sent as true here whatever the drawer's connected flag
                        // holds.
                        final Boolean connStatus = Boolean.TRUE;
                        Log.i("Friday_UhmFwUtil", "startManageDevices() : $bConn");
                        final Intent intent = new Intent();
                        intent.setPackage(app.friday.util2.FridayUtils.getUhmPackageName2());
                        intent.putExtra("connstatus", connStatus);
                        intent.putExtra("isFromPlugin", true);
                        intent.putExtra("isManageDevice", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // finishAffinity and removeTaskHistory run only after startActivity
                        // returns, so when no activity matches, the exception is logged and this
                        // app stays open.
                        try {
                            activity.startActivity(intent);
                            activity.finishAffinity();
                            Util.removeTaskHistory(activity.getPackageName());
                        }
                        catch (ActivityNotFoundException ex) {
                            Log.e("Friday_UhmFwUtil", "can not find activity, intent[$intent]");
                        }
                        break;
                    }
                    case R.id.drawer_option_text_4: {
                        FridayUtils.sendEvent2("1027", "250", null, null);
                        final MainTabActivity activity = MainTabActivity.getInstance();
                        Logger.log("Friday_MainTabActivity", "startUserManual()");
                        // A status of zero or more counts as online and opens the manual URL; a
                        // negative status shows the network dialog instead.
                        if (Util.getConnectivityStatus() >= 0) {
                            final Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("http://www.manual.example/m-manual/mod/SM-R170/nos"));
                            try {
                                activity.startActivity(intent);
                            }
                            catch (ActivityNotFoundException ex) {
                                Logger.log("Friday_MainTabActivity",
                                        "ActivityNotFoundException:android.intent.action.VIEW_http://www.manual.example/m-manual/mod/SM-R170/nos");
                            }
                            break;
                        }
                        // No dialog is built for a finishing activity; otherwise it is kept in the
                        // activity's manualDialog field.
                        if (!activity.isFinishing()) {
                            activity.manualDialog = new CustomDialog(activity.activity, 10);
                            activity.manualDialog.title = activity.getString(R.string.network_connection_required);
                            // The variant flag picks which network error body text is shown.
                            if (!Logger.isSecondaryVariant()) {
                                activity.manualDialog.message = activity.getString(R.string.network_error_body);
                            }
                            else {
                                activity.manualDialog.message = activity.getString(R.string.network_error_body_wlan);
                            }
                            // Confirming the dialog runs MainTabHandler with mode 5.
                            activity.manualDialog.confirmHandler = new MainTabHandler(activity, 5);
                            activity.manualDialog.show();
                        }
                        break;
                    }
                    case R.id.drawer_option_text_3: {
                        FridayUtils.sendEvent2("1030", "250", null, null);
                        final Context context = MainTabActivity.getInstance();
                        // The intent goes through the voc: URI scheme; when no activity handles
                        // it, the failure is only logged.
                        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("voc://view/contactUs"));
                        intent.putExtra("packageName", "com.samsung.accessory.fridaymgr");
                        intent.putExtra("appId", "YOUR_APP_ID");
                        intent.putExtra("appName", "Galaxy_Earbuds");
                        try {
                            context.startActivity(intent);
                        }
                        catch (ActivityNotFoundException ex) {
                            Log.e("Friday_MainTabActivity", "can not find activity, intent[" + intent + "]");
                        }
                        break;
                    }
                    // When connected, a known address leads to a confirm dialog. The address is
                    // handed to ServiceHandler (mode 0), so nothing is disconnected until the user
                    // confirms.
                    case R.id.drawer_option_text_1: {
                        if (mainMenuDrawer.connected) {
                            FridayUtils.sendEvent2("1025", "250", null, null);
                            // With no saved address only the event is sent, and the drawer still
                            // closes.
                            final String btAddress = Util.getBTAddressPerf(mainMenuDrawer.context);
                            if (btAddress != null) {
                                final MainTabActivity activity = MainTabActivity.getInstance();
                                Log.i("Friday_MainTabActivity", "disconnectDevice()::" + Util.changeAddress(btAddress));
                                if (!activity.isFinishing()) {
                                    activity.disconnectDialog = new CustomDialog(activity.activity, 14);
                                    activity.disconnectDialog.title = activity.activity.getString(R.string.disconnect_dialog_title);
                                    activity.disconnectDialog.message = activity.activity.getString(R.string.disconnect_dialog_message);
                                    // Cancelling runs MainTabHandler with mode 0, which leaves the
                                    // connection alone at this point.
                                    activity.disconnectDialog.cancelHandler = new MainTabHandler(activity, 0);
                                    activity.disconnectDialog.confirmHandler = new ServiceHandler(activity, btAddress);
                                    activity.disconnectDialog.show();
                                }
                            }
                        }
                        else {
                            FridayUtils.sendEvent2("1033", "250", null, null);
                            final String savedAddress = Util.getBTAddressPerf(mainMenuDrawer.context);
                            if (MainTabActivity.getInstance().bluetoothAdapter != null) {
                                // Adapter present but turned off: the turn-on dialog is shown and
                                // the method returns at once, so the drawer stays open, unlike the
                                // other drawer paths.
                                if (!MainTabActivity.getInstance().bluetoothAdapter.isEnabled()) {
                                    MainTabActivity.getInstance().showBtTurnOnDialog();
                                    return;
                                }
                                Logger.log("Friday_MainMenuDrawer", "BT on connect start");
                                // With the adapter on, deviceAddress is connected. With no
                                // adapter, only savedAddress is tried.
                                MainTabActivity.getInstance().connectDevice(MainTabActivity.getInstance().deviceAddress);
                            }
                            else if (savedAddress != null) {
                                // Reached only when the activity has no Bluetooth adapter; with no
                                // saved address either, no connection is tried.
                                MainTabActivity.getInstance().connectDevice(savedAddress);
                            }
                        }
                        break;
                    }
                }
                // Closes the drawer after every handled id and after any unknown id.
                mainMenuDrawer.mainActivity.closeDrawer2();
                return;
            }
            case 8: {
                // Sends the event, then posts empty message 1 to the screen's settingsListener
                // handler; what follows depends on how that handler treats message 1.
                FridayUtils.sendEvent2("7000", "700", null, null);
                ((FOTASettingsActivity)this.target).settingsListener.sendEmptyMessage(1);
                return;
            }
            case 9: {
                final SwitchCompat switchCompat = (SwitchCompat)this.target;
                final boolean checked = switchCompat.isChecked();
                // The event carries the state before the toggle: "a" if the switch was on, "b" if
                // off; the switch is flipped only afterwards.
                FridayUtils.sendEvent2("7001", "700", null, checked ? "a" : "b");
                switchCompat.setChecked(!checked);
                return;
            }
            case 10: {
                final SettingsAdvancedActivity settingsAdvancedActivity = (SettingsAdvancedActivity)this.target;
                // Opens the seamless connection screen inside SecondFragmentActivity by passing
                // that class's name as the "class" extra.
                final Intent intent = new Intent(settingsAdvancedActivity.requireActivity(), SecondFragmentActivity.class);
                intent.putExtra("class", SettingsSeamlessConnectionActivity.class.getName());
                settingsAdvancedActivity.requireActivity().startActivity(intent);
                return;
            }
            case 11: {
                FridayUtils.sendEvent2("2204", "237", null, null);
                final SettingsAppVersionActivity versionActivity = (SettingsAppVersionActivity)this.target;
                // Offline path (negative status): the texts explain the problem and the progress
                // layout is hidden, while updateLayout keeps its current visibility.
                if (Util.getConnectivityStatus() >= 0) {
                    // Online path: the update layout is swapped for a progress spinner tinted with
                    // progress_bar_color using SRC_IN while the update activity starts.
                    versionActivity.updateLayout.setVisibility(View.GONE);
                    versionActivity.progressLayout.setVisibility(View.VISIBLE);
                    ((ProgressBar)versionActivity.rootView.findViewById(R.id.app_update_progress_bar)).getIndeterminateDrawable()
                            .setColorFilter(Logger.getColor(versionActivity.appContext, R.color.progress_bar_color), PorterDuff.Mode.SRC_IN);
                    final Context context = versionActivity.requireActivity();
                    final boolean connected = versionActivity.isRemoteServiceConnected();
                    Log.i("Friday_SettingsAppVersionActivity", "startUpdateModuleActivity(" + connected + ")");
                    final Intent intent = new Intent();
                    intent.setPackage(Logger.getPluginPackage(null));
                    // The action depends on isOneUiVersionSupported(); either way the intent is
                    // limited to the plugin package.
                    if (Util.isOneUiVersionSupported()) {
                        intent.setAction("com.samsung.accessory.hearablemgr.ACTION_START_BUDS_UNITE_APPLICATION");
                    }
                    else {
                        intent.setAction("com.samsung.uhm.action.STEALTH_MODE");
                    }
                    intent.putExtra("connstatus", connected);
                    intent.putExtra("isFromPlugin", true);
                    // setFlags replaces every flag, so it must come before addFlags; swapping the
                    // two lines would drop FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isFromUpdateNotification", true);
                    try {
                        context.startActivity(intent);
                        Util.removeTaskHistory(context.getPackageName());
                        // The main tab activity is cleaned up and finished only after the update
                        // activity has started.
                        MainTabActivity.getInstance().finishAllActivities();
                        MainTabActivity.getInstance().finish();
                    }
                    catch (ActivityNotFoundException ex) {
                        Log.e("Friday_SettingsAppVersionActivity", "can not find activity, intent[" + intent + "]");
                        // When no activity matches, the spinner is hidden and the update layout
                        // shown again, restoring the screen from before the click.
                        versionActivity.progressLayout.setVisibility(View.GONE);
                        versionActivity.updateLayout.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    versionActivity.updateStatusText.setText(versionActivity.appContext.getString(R.string.please_connect_to_network));
                    versionActivity.updateButton.setText(versionActivity.appContext.getString(R.string.cannot_check_for_updates));
                    versionActivity.progressLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 12: {
                final SettingsSeamlessConnectionActivity settingsSeamlessConnectionActivity = (SettingsSeamlessConnectionActivity)this.target;
                // The switch is not flipped here; the inverse of its state is handed to
                // setSeamlessConnection2 along with the screen.
                SettingsSeamlessConnectionActivity.setSeamlessConnection2(settingsSeamlessConnectionActivity, !settingsSeamlessConnectionActivity.seamlessSwitch.isChecked());
                return;
            }
            case 13: {
                final SwitchCompat switchView = ((ViewHolder)this.target).switchView;
                // Flips the holder's switch; no event is sent and no setting is written here.
                switchView.setChecked(!switchView.isChecked());
                return;
            }
            // kinds 14 (ActionMode close), 15 (Toolbar collapse), default (BottomSheetDialog
            // touch-outside): library cases, cut; kind 16 (permission dialog cancel) is never built
            default:
                return;
        }
    }
}
