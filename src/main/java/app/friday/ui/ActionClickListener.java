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

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.NavigationMenuItemView;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.fota.FOTASettingsActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAdvancedActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAppVersionActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsSeamlessConnectionActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardForcedFotaActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardNotificationManageActivity;
import com.samsung.accessory.fridaymgr.widget.SwitchCompat;

import app.animation.ActionMode2;
import alert.ButtonMessenger;
import analytics.FridayUtils;
import app.cards.EqualizerCard;
import app.receiver.Logger;
import app.log.FridayUtil;
import app.ui.CustomDialog;
import app.drawer2.MainMenuDrawer;
import app.tts.ViewHolder;
import menu.MenuEntry;
import permission.PermissionDialog;
import sheet.TouchOutsideDialog;
import friday.support.ActionBarHelper;
import system.DeviceUtil;
import tab.DisconnectAction;
import tab.MainTabAction;
import uhm.UhmFwUtil;
import widget.MenuHolder;

/**
 * One click listener shared by many screens. The kind chosen at construction decides which type
 * target is cast to, so kind and target must be paired: a wrong type throws ClassCastException on
 * click. Any kind other than 0 to 16 is handled as a TouchOutsideDialog.
 */
public final class ActionClickListener implements View.OnClickListener 
{
    public final Object target;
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
            case 0: {
                final ScrimInsetsHelper target = (ScrimInsetsHelper)this.target;
                final MenuItemAdapter presenter = target.presenter;
                if (presenter != null) {
                    // Updates are suspended while the item action runs and restored afterwards,
                    // whether or not anything changed. If performItemAction throws, the flag stays
                    // true.
                    presenter.updateSuspended = true;
                }
                final MenuEntry itemData = ((NavigationMenuItemView)view).getItemData();
                final boolean performItemAction = target.menuBuilder.performItemAction(itemData, target, 0);
                boolean checkedChanged = false;
                if (itemData != null && itemData.isCheckable() && performItemAction) {
                    target.presenter.setCheckedItem(itemData);
                    checkedChanged = true;
                }
                final MenuItemAdapter currentPresenter = target.presenter;
                if (currentPresenter != null) {
                    currentPresenter.updateSuspended = false;
                }
                // The menu view is rebuilt only when a checkable item actually ran its action. For
                // example, a plain item whose action returns true leaves the view as it is.
                if (checkedChanged) {
                    target.updateMenuView();
                    return;
                }
                return;
            }
            case 1: {
                final ActionBarHelper actionBarHelper = (ActionBarHelper)this.target;
                actionBarHelper.listener.refresh();
                return;
            }
            case 2: {
                final MaterialCalendar materialCalendar = (MaterialCalendar)this.target;
                final int selector;
                // Toggles W between 2 and 1. Any other value is ignored and Y is not called.
                if ((selector = materialCalendar.W) == 2) {
                    materialCalendar.Y(1);
                    return;
                }
                if (selector == 1) {
                    materialCalendar.Y(2);
                    return;
                }
                return;
            }
            case 3: {
                Logger.log("SetupWizardCompleteActivity", "update button clicked.");
                final SetupWizardForcedFotaActivity forcedFotaActivity = (SetupWizardForcedFotaActivity)this.target;
                // This only swaps the info and button layouts for the progress ones. It starts no
                // update itself.
                forcedFotaActivity.progressLayout.setVisibility(View.VISIBLE);
                forcedFotaActivity.infoLayout.setVisibility(View.GONE);
                forcedFotaActivity.progressButtonLayout.setVisibility(View.VISIBLE);
                forcedFotaActivity.buttonLayout.setVisibility(View.GONE);
                return;
            }
            case 4: {
                final SetupWizardNotificationManageActivity setupWizardNotificationManageActivity = (SetupWizardNotificationManageActivity)this.target;
                final boolean enable = !setupWizardNotificationManageActivity.enableSwitch.isChecked();
                final SwitchCompat enableSwitch = setupWizardNotificationManageActivity.enableSwitch;
                if (enableSwitch != null) {
                    enableSwitch.setChecked(enable);
                    // The stored status is written only after the switch has changed: 1 for on, 0
                    // for off.
                    FridayUtils.setStatusInt2(enable ? 1 : 0, "6604");
                    return;
                }
                return;
            }
            case 5: {
                final ButtonMessenger buttonMessenger = (ButtonMessenger)this.target;
                final ButtonMessenger messenger = buttonMessenger;
                // Message.obtain(Message) sends a copy, so the stored button message stays usable
                // for later clicks. A view that matches no button, or has no message, sends
                // nothing here.
                if (view == messenger.positiveView && messenger.positiveMessage != null) {
                    message = Message.obtain(messenger.positiveMessage);
                } else if (view == messenger.negativeView && messenger.negativeMessage != null) {
                    message = Message.obtain(messenger.negativeMessage);
                } else if (view == messenger.neutralView && messenger.neutralMessage != null) {
                    message = Message.obtain(messenger.neutralMessage);
                }
                else {
                    message = null;
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Message 1 with arg is sent on every click, including clicks that matched no
                // button.
                messenger.handler.obtainMessage(1, messenger.arg).sendToTarget();
                return;
            }
            case 6: {
                final EqualizerCard equalizerCard = (EqualizerCard)this.target;
                // The new state is the inverse of the stored setting, not of the view. The card is
                // updated before the device is told.
                final boolean enabled = !FridayUtil.isEqualizerEnabled(equalizerCard.context);
                equalizerCard.setEqualizerEnabled2(enabled);
                // When the device is disconnected, the setting is not saved and the view is
                // disabled.
                if (equalizerCard.connected) {
                    final IBTRemoteService remoteService = equalizerCard.remoteService;
                    if (remoteService != null) {
                        try {
                            remoteService.setConnectionOption(FridayUtil.getEqualizerType(equalizerCard.context), enabled);
                        }
                        catch (RemoteException ex) {
                            // A failed remote call is only printed. The setting is still saved and
                            // the event is still sent below.
                            ex.printStackTrace();
                        }
                    }
                    else {
                        Logger.log("Friday_EqualizerCard", "remote service is null");
                    }
                    FridayUtil.setEqualizerEnabled(equalizerCard.context, enabled);
                    // The event value gives the new state: "a" means turned off and "b" means
                    // turned on.
                    FridayUtils.sendEvent2("2328", "102", null, !enabled ? "a" : "b");
                    return;
                }
                view.setEnabled(false);
                return;
            }
            case 7: {
                final int id = view.getId();
                final MainMenuDrawer mainMenuDrawer = (MainMenuDrawer)this.target;
                switch (id) {
                    case 2131231155: {
                        Log.i("Friday_MainMenuDrawer", "Manage Device clicked");
                        final Activity activity = mainMenuDrawer.activity;
                        final Boolean connStatus = Boolean.TRUE;
                        Log.i("Friday_UhmFwUtil", "startManageDevices() : $bConn");
                        final Intent intent = new Intent();
                        intent.setPackage(UhmFwUtil.getManagerPackage());
                        intent.putExtra("connstatus", connStatus);
                        intent.putExtra("isFromPlugin", true);
                        intent.putExtra("isManageDevice", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // The app's tasks are finished only after the manager activity has
                            // started. If none is found, the current screen stays open.
                            activity.startActivity(intent);
                            activity.finishAffinity();
                            DeviceUtil.notifyHandOver(activity.getPackageName());
                        }
                        catch (ActivityNotFoundException ex) {
                            Log.e("Friday_UhmFwUtil", "can not find activity, intent[$intent]");
                        }
                        break;
                    }
                    case 2131231156: {
                        FridayUtils.sendEvent2("1027", "250", null, null);
                        final MainTabActivity activity = MainTabActivity.getInstance();
                        Logger.log("Friday_MainTabActivity", "startUserManual()");
                        // When the network state is negative, a dialog is shown instead of the
                        // browser. Its message text depends on the variant.
                        if (FridayUtil.getNetworkState() >= 0) {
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
                        if (!activity.isFinishing()) {
                            activity.manualDialog = new CustomDialog(activity.context, 10);
                            activity.manualDialog.title = activity.getString(2131755365);
                            if (!Logger.isSecondaryVariant()) {
                                activity.manualDialog.message = activity.getString(2131755366);
                            }
                            else {
                                activity.manualDialog.message = activity.getString(2131755367);
                            }
                            activity.manualDialog.confirmListener = new MainTabAction(activity, 5);
                            activity.manualDialog.show();
                        }
                        break;
                    }
                    case 2131231152: {
                        FridayUtils.sendEvent2("1030", "250", null, null);
                        final Context context = MainTabActivity.getInstance();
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
                    // handed to DisconnectAction, so nothing is disconnected until the user
                    // confirms.
                    case 2131231151: {
                        if (mainMenuDrawer.connected) {
                            FridayUtils.sendEvent2("1025", "250", null, null);
                            final String btAddress = FridayUtil.getBtAddress(mainMenuDrawer.context);
                            if (btAddress != null) {
                                final MainTabActivity activity = MainTabActivity.getInstance();
                                Log.i("Friday_MainTabActivity", "disconnectDevice()::" + FridayUtil.maskAddress(btAddress));
                                if (!activity.isFinishing()) {
                                    activity.disconnectDialog = new CustomDialog(activity.context, 14);
                                    activity.disconnectDialog.title = activity.context.getString(2131755131);
                                    activity.disconnectDialog.message = activity.context.getString(2131755130);
                                    activity.disconnectDialog.cancelListener = new MainTabAction(activity, 0);
                                    activity.disconnectDialog.confirmListener = new DisconnectAction(activity, btAddress);
                                    activity.disconnectDialog.show();
                                }
                            }
                        }
                        else {
                            FridayUtils.sendEvent2("1033", "250", null, null);
                            final String savedAddress = FridayUtil.getBtAddress(mainMenuDrawer.context);
                            if (MainTabActivity.getInstance().bluetoothAdapter != null) {
                                // With Bluetooth off, the turn-on dialog is shown and this returns
                                // early, so the drawer is not closed.
                                if (!MainTabActivity.getInstance().bluetoothAdapter.isEnabled()) {
                                    MainTabActivity.getInstance().showBtTurnOnDialog();
                                    return;
                                }
                                Logger.log("Friday_MainMenuDrawer", "BT on connect start");
                                // With the adapter on, deviceAddress is connected first, and then
                                // savedAddress as well if one is stored. With no adapter, only
                                // savedAddress is tried.
                                MainTabActivity.getInstance().connectDevice(MainTabActivity.getInstance().deviceAddress);
                            }
                            if (savedAddress != null) {
                                MainTabActivity.getInstance().connectDevice(savedAddress);
                            }
                        }
                        break;
                    }
                }
                // The drawer closes after every id, including ids that none of the cases above
                // match.
                mainMenuDrawer.mainActivity.closeDrawer2();
                return;
            }
            case 8: {
                FridayUtils.sendEvent2("7000", "700", null, null);
                ((FOTASettingsActivity)this.target).settingsListener.sendEmptyMessage(1);
                return;
            }
            case 9: {
                final SwitchCompat switchCompat = (SwitchCompat)this.target;
                final boolean checked = switchCompat.isChecked();
                // The event records the state before the toggle: "a" means the switch was checked.
                FridayUtils.sendEvent2("7001", "700", null, checked ? "a" : "b");
                switchCompat.setChecked(!checked);
                return;
            }
            case 10: {
                final SettingsAdvancedActivity settingsAdvancedActivity = (SettingsAdvancedActivity)this.target;
                final Intent intent = new Intent(settingsAdvancedActivity.context, SecondFragmentActivity.class);
                intent.putExtra("class", SettingsSeamlessConnectionActivity.class.getName());
                settingsAdvancedActivity.context.startActivity(intent);
                return;
            }
            case 11: {
                FridayUtils.sendEvent2("2204", "237", null, null);
                final SettingsAppVersionActivity versionActivity = (SettingsAppVersionActivity)this.target;
                // A negative network state leaves the progress hidden and shows the offline status
                // and action text instead of launching.
                if (FridayUtil.getNetworkState() >= 0) {
                    versionActivity.updateButtonLayout.setVisibility(View.GONE);
                    versionActivity.progressLayout.setVisibility(View.VISIBLE);
                    ((ProgressBar)versionActivity.rootView.findViewById(2131230909)).getIndeterminateDrawable()
                            .setColorFilter(Logger.getColor(versionActivity.getResourceContext(), 2131034935), PorterDuff.Mode.SRC_IN);
                    final Context context = versionActivity.getHostContext();
                    final boolean connected = versionActivity.isDeviceConnected();
                    Log.i("Friday_SettingsAppVersionActivity", "startUpdateModuleActivity(" + connected + ")");
                    final Intent intent = new Intent();
                    intent.setPackage(Logger.getPluginPackage(null));
                    if (FridayUtil.useBudsUniteAction()) {
                        intent.setAction("com.samsung.accessory.hearablemgr.ACTION_START_BUDS_UNITE_APPLICATION");
                    }
                    else {
                        intent.setAction("com.samsung.uhm.action.STEALTH_MODE");
                    }
                    intent.putExtra("connstatus", connected);
                    intent.putExtra("isFromPlugin", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // setFlags above replaces every flag, so NEW_TASK has to be added after it.
                    // Swapping these two lines would silently drop NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isFromUpdateNotification", true);
                    try {
                        context.startActivity(intent);
                        FridayUtil.notifyPackageLaunched(context.getPackageName());
                    }
                    catch (ActivityNotFoundException ex) {
                        Log.e("Friday_SettingsAppVersionActivity", "can not find activity, intent[" + intent + "]");
                    }
                    // The main tab activity is cleaned up and finished even when startActivity
                    // threw, so a failed launch still closes the app's main screen.
                    MainTabActivity.getInstance().cleanUp();
                    MainTabActivity.getInstance().finish();
                }
                else {
                    versionActivity.statusView.setText(versionActivity.appContext.getString(2131755421));
                    versionActivity.actionView.setText(versionActivity.appContext.getString(2131755077));
                    versionActivity.progressLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 12: {
                final SettingsSeamlessConnectionActivity settingsSeamlessConnectionActivity = (SettingsSeamlessConnectionActivity)this.target;
                // The inverse of the current switch state is passed, so each click flips the
                // setting.
                SettingsSeamlessConnectionActivity.setSeamlessConnection2(settingsSeamlessConnectionActivity, !settingsSeamlessConnectionActivity.seamlessSwitch.isChecked());
                return;
            }
            case 13: {
                final SwitchCompat switchView = ((ViewHolder)this.target).switchView;
                switchView.setChecked(!switchView.isChecked());
                return;
            }
            case 14: {
                ((ActionMode2)this.target).finish();
                return;
            }
            case 15: {
                final Toolbar toolbar = (Toolbar)this.target;
                // Only a held menu item with an expanded action view is collapsed. A null holder
                // or a null item does nothing.
                final MenuHolder menuHolder = toolbar.L_3;
                MenuEntry menuItem = null;
                if (menuHolder != null) {
                    menuItem = menuHolder.menuItem;
                }
                if (menuItem != null) {
                    menuItem.collapseActionView();
                    return;
                }
                return;
            }
            case 16: {
                Logger.log("PermissionUtil", "Clicked cancel on permission dialog");
                ((PermissionDialog)this.target).dismiss();
                return;
            }
            default: {
                final TouchOutsideDialog touchOutsideDialog = (TouchOutsideDialog)this.target;
                // Acts only while the dialog is showing and touch handling is enabled.
                if (touchOutsideDialog.touchEnabled && touchOutsideDialog.isShowing()) {
                    if (!touchOutsideDialog.attributesLoaded) {
                        // The style attribute is read once per dialog and cached through
                        // attributesLoaded. It defaults to true when the theme omits it, and the
                        // TypedArray must be recycled after the read.
                        final TypedArray obtainStyledAttributes = touchOutsideDialog.getContext().obtainStyledAttributes(new int[] { 16843611 });
                        touchOutsideDialog.closeOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        obtainStyledAttributes.recycle();
                        touchOutsideDialog.attributesLoaded = true;
                    }
                    if (touchOutsideDialog.closeOnTouchOutside) {
                        touchOutsideDialog.cancel();
                    }
                }
            }
        }
    }
}
