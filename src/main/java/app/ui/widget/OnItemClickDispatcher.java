/*
 * Routes item clicks from AdapterView lists to one of two owners, chosen by the type code given at
 * construction, with target cast to the class that type expects. Type 2 handles the main menu
 * drawer's device list. There it either closes the drawer for the current device, opens the
 * add-new-device flow for the last position, or relaunches the plugin package for another device
 * and finishes the main activity. Type 3 handles the touchpad settings popup: it writes the chosen
 * left or right option to preferences, updates the labels and icons, and dismisses the popup. Any
 * other type code falls through the switch with no effect.
 */
package app.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import app.drawer2.DrawerItem;
import app.drawer2.MainMenuDrawer;
import app.friday.util2.FridayUtils;
import com.samsung.android.uhm.framework.appregistry.data.DeviceRegistryData;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.stub.DebugLog;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;

import java.util.ArrayList;


/**
 * One instance serves one list. Type and target are fixed at construction, so a mismatched pair
 * fails with a ClassCastException at the cast in the matching branch.
 */
public final class OnItemClickDispatcher implements AdapterView.OnItemClickListener {

    /**
     * Runtime class must match type: MainMenuDrawer for 2, SettingsTouchpadActivity for 3. Only
     * the type 3 branch checks it for null.
     */
    public final Object target;
    public final int type;

    public OnItemClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Each branch returns as soon as it has acted. Only position is read; view and id are not
     * used.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.type) {
            // types 0, 1 (MaterialAutoCompleteTextView, ListFragment): library cases, cut; the real library runs its own copy
            case 2:
                // Position 0 is ignored, and every other position maps to adapter index position -
                // 1. With an adapter of 3 items, positions 1 to 3 reach items 0 to 2.
                if (position != 0) {
                    MainMenuDrawer mainMenuDrawer = (MainMenuDrawer) target;
                    // getItem may yield null; the log line and the current-device check below both
                    // tolerate that.
                    DrawerItem drawerItem = (DrawerItem) mainMenuDrawer.drawerAdapter.getItem(position - 1);
                    Logger.logI("Friday_MainMenuDrawer", "mSpinnerItemSelectedListener.onItemSelected() spinnerItem is clicked = " + position + " name : " + (drawerItem != null ? drawerItem.title : null));
                    StringBuilder sb = new StringBuilder("mDeviceAdapter.getCount()::");
                    sb.append(mainMenuDrawer.drawerAdapter.getCount());
                    Logger.logI("Friday_MainMenuDrawer", sb.toString());
                    if (drawerItem != null) {
                        String str = drawerItem.deviceAddress;
                        // Picking the device that is already current only closes the drawer.
                        if (str != null && str.equals(MainTabActivity.getInstance().getDeviceId2())) {
                            app.friday.util3.FridayUtils.sendEvent2("1032", "250", null, null);
                            mainMenuDrawer.mainActivity.closeDrawer2();
                            return;
                        }
                    }
                    // The position equal to the adapter count is the last row. With 3 items,
                    // position 3 takes this add-device branch, after the check above has already
                    // compared item 2's address with the current device.
                    if (mainMenuDrawer.drawerAdapter.getCount() == position) {
                        try {
                            app.friday.util3.FridayUtils.sendEvent2("1026", "250", null, null);
                            // Without a remote service nothing is started; the click is only
                            // logged.
                            if (mainMenuDrawer.remoteService != null) {
                                // The new-device screen is told whether the current device is
                                // connected, then all activities are finished. A RemoteException
                                // from that query skips both steps and is only printed.
                                MainTabActivity.getInstance().startNewDeviceActivity2(mainMenuDrawer.remoteService.isConnected2(MainTabActivity.getInstance().getDeviceId2()));
                                MainTabActivity.getInstance().finishAllActivities();
                                return;
                            } else {
                                Logger.logI("Friday_MainMenuDrawer", "mRemoteService is null.");
                                return;
                            }
                        } catch (RemoteException e10) {
                            e10.printStackTrace();
                            return;
                        }
                    }
                    // Any other position switches to the chosen device; an empty adapter skips
                    // this and does nothing.
                    if (mainMenuDrawer.drawerAdapter.getCount() > 0) {
                        app.friday.util3.FridayUtils.sendEvent2("1033", "250", null, null);
                        MainTabActivity mainTabActivity = MainTabActivity.getInstance();
                        String str2 = drawerItem.title;
                        mainTabActivity.getClass();
                        String str3 = drawerItem.deviceAddress;
                        Log.i("Friday_BasicActivity", "selectSpinnerItem()::deviceName=" + str2 + "/deviceId=" + str3);
                        mainTabActivity.getDeviceId2();
                        // Compares the current device with the item's address once more. If they
                        // are equal, nothing is launched and the activity stays open.
                        if (mainTabActivity.getDeviceId2().equals(str3)) {
                            return;
                        }
                        Log.i("Friday_BasicActivity", "handlePluginLaunch() deviceId:" + Util.changeAddress(str3));
                        // The launch targets the plugin package with the chosen address as both
                        // deviceid and bt_addr, the current device as prev_deviceid, and switching
                        // set to true.
                        Intent intent = new Intent();
                        intent.setPackage(Logger.getPluginPackage(mainTabActivity));
                        intent.putExtra("isFromPlugin", true);
                        intent.putExtra("deviceid", str3);
                        intent.putExtra("bt_addr", str3);
                        intent.putExtra("prev_deviceid", mainTabActivity.getDeviceId2());
                        intent.putExtra("DEVICE_MODEL", str2);
                        intent.putExtra("switching", true);
                        // DEVICE_MODEL starts as the drawer title. It is replaced by the name in
                        // the first matching registry record when the query returns any.
                        ArrayList arrayListQueryDeviceByDeviceId = FridayUtils.queryDeviceByDeviceId(mainTabActivity, str3);
                        if (arrayListQueryDeviceByDeviceId.size() > 0) {
                            StringBuilder sb2 = new StringBuilder("handlePluginLaunch() deviceName:");
                            sb2.append(((DeviceRegistryData) arrayListQueryDeviceByDeviceId.get(0)).deviceName);
                            Logger.logI("Friday_BasicActivity", sb2.toString());
                            intent.putExtra("DEVICE_MODEL", ((DeviceRegistryData) arrayListQueryDeviceByDeviceId.get(0)).deviceName);
                        }
                        intent.putExtra("launch_mode", 1006);
                        intent.setFlags(65536);
                        intent.addFlags(268435456);
                        // A failed start is only logged, and the activity is finished below either
                        // way.
                        try {
                            mainTabActivity.startActivity(intent);
                            // Removing the task history and the exit animation run only after
                            // startActivity returns normally.
                            Util.removeTaskHistory(mainTabActivity.getPackageName());
                            mainTabActivity.overridePendingTransition(R.anim.hide_view, R.anim.out_to_bottom);
                        } catch (ActivityNotFoundException | NullPointerException e11) {
                            Log.w("Friday_BasicActivity", "handlePluginLaunch() ", e11);
                        }
                        mainTabActivity.finish();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Type 3 maps the popup row to a stored touchpad option and updates the label
                // texts. It then redraws the icons from the stored prefs and dismisses the popup.
                SettingsTouchpadActivity callback = (SettingsTouchpadActivity) target;
                if (callback != null) {
                    SettingsTouchpadActivity settingsTouchpadActivity = callback;
                    // Mode 0 edits the left touchpad option, any other mode the right one
                    if (settingsTouchpadActivity.popupMode == 0) {
                        DebugLog.logWithValue(position, "onLeftOptionPopupClickListener():: ", "Friday_SettingsTouchpadActivity");
                        // Row to stored value: 0 gives 0 with the default label, and 1 gives 1.
                        // Row 2 gives 3 when getVersionOfMR is at least 1, and otherwise the
                        // paired volume setting 2 on both sides. Row 3 gives that paired setting
                        // only when the version is at least 1. Row 4 gives 4 when
                        // isOptionAvailable is true, and any other row goes to applyLeftOption.
                        switch (position) {
                            case 0:
                                // Each single-side choice first turns off the option at index 0 if
                                // it is on. Only the paired volume choice turns it on.
                                if (settingsTouchpadActivity.isOptionEnabled()) {
                                    settingsTouchpadActivity.disableOption(0);
                                }
                                Util.setLeftTouchpadOptionPrefs(settingsTouchpadActivity.context, 0);
                                settingsTouchpadActivity.leftOptionText.setText(settingsTouchpadActivity.getDefaultOptionLabel());
                                break;
                            case 1:
                                if (settingsTouchpadActivity.isOptionEnabled()) {
                                    settingsTouchpadActivity.disableOption(0);
                                }
                                Util.setLeftTouchpadOptionPrefs(settingsTouchpadActivity.context, 1);
                                settingsTouchpadActivity.leftOptionText.setText(R.string.touchpad_option_ambient_sound);
                                break;
                            case 2:
                                if (Util.getVersionOfMR(settingsTouchpadActivity.context) >= 1) {
                                    if (settingsTouchpadActivity.isOptionEnabled()) {
                                        settingsTouchpadActivity.disableOption(0);
                                    }
                                    Util.setLeftTouchpadOptionPrefs(settingsTouchpadActivity.context, 3);
                                    settingsTouchpadActivity.leftOptionText.setText(R.string.touchpad_option_spotify);
                                } else {
                                    if (!settingsTouchpadActivity.isOptionEnabled()) {
                                        settingsTouchpadActivity.enableOption(0);
                                    }
                                    // The volume choice writes 2 to both sides and sets both
                                    // labels, so volume down sits on the left and volume up on the
                                    // right whichever side's popup was opened.
                                    Util.setLeftTouchpadOptionPrefs(settingsTouchpadActivity.context, 2);
                                    Util.setRightTouchpadOptionPrefs(settingsTouchpadActivity.context, 2);
                                    settingsTouchpadActivity.leftOptionText.setText(R.string.touchpad_option_volume_down);
                                    settingsTouchpadActivity.rightOptionText.setText(R.string.touchpad_option_volume_up);
                                }
                                break;
                            case 3:
                                // On versions below 1, row 3 stores nothing and changes no label.
                                // Icons are still redrawn and the popup is still closed.
                                if (Util.getVersionOfMR(settingsTouchpadActivity.context) >= 1) {
                                    if (!settingsTouchpadActivity.isOptionEnabled()) {
                                        settingsTouchpadActivity.enableOption(0);
                                    }
                                    Util.setLeftTouchpadOptionPrefs(settingsTouchpadActivity.context, 2);
                                    Util.setRightTouchpadOptionPrefs(settingsTouchpadActivity.context, 2);
                                    settingsTouchpadActivity.leftOptionText.setText(R.string.touchpad_option_volume_down);
                                    settingsTouchpadActivity.rightOptionText.setText(R.string.touchpad_option_volume_up);
                                }
                                break;
                            case 4:
                                // When isOptionAvailable is false, row 4 is passed to
                                // applyLeftOption like any row past 4.
                                if (SettingsTouchpadActivity.isOptionAvailable(settingsTouchpadActivity.context)) {
                                    if (settingsTouchpadActivity.isOptionEnabled()) {
                                        settingsTouchpadActivity.disableOption(0);
                                    }
                                    Util.setLeftTouchpadOptionPrefs(settingsTouchpadActivity.context, 4);
                                    settingsTouchpadActivity.leftOptionText.setText(R.string.int_setting_option_nothing);
                                } else {
                                    settingsTouchpadActivity.applyLeftOption(position);
                                }
                                break;
                            default:
                                settingsTouchpadActivity.applyLeftOption(position);
                                break;
                        }
                    } else {
                        DebugLog.logWithValue(position, "onOptionPopupClickListener():: ", "Friday_SettingsTouchpadActivity");
                        // Mirrors the left branch using index 1 and the right prefs. The paired
                        // volume choice still writes both sides.
                        switch (position) {
                            case 0:
                                if (settingsTouchpadActivity.isOptionEnabled()) {
                                    settingsTouchpadActivity.disableOption(1);
                                }
                                Util.setRightTouchpadOptionPrefs(settingsTouchpadActivity.context, 0);
                                settingsTouchpadActivity.rightOptionText.setText(settingsTouchpadActivity.getDefaultOptionLabel());
                                break;
                            case 1:
                                if (settingsTouchpadActivity.isOptionEnabled()) {
                                    settingsTouchpadActivity.disableOption(1);
                                }
                                Util.setRightTouchpadOptionPrefs(settingsTouchpadActivity.context, 1);
                                settingsTouchpadActivity.rightOptionText.setText(R.string.touchpad_option_ambient_sound);
                                break;
                            case 2:
                                if (Util.getVersionOfMR(settingsTouchpadActivity.context) >= 1) {
                                    if (settingsTouchpadActivity.isOptionEnabled()) {
                                        settingsTouchpadActivity.disableOption(1);
                                    }
                                    Util.setRightTouchpadOptionPrefs(settingsTouchpadActivity.context, 3);
                                    settingsTouchpadActivity.rightOptionText.setText(R.string.touchpad_option_spotify);
                                } else {
                                    if (!settingsTouchpadActivity.isOptionEnabled()) {
                                        settingsTouchpadActivity.enableOption(1);
                                    }
                                    Util.setLeftTouchpadOptionPrefs(settingsTouchpadActivity.context, 2);
                                    Util.setRightTouchpadOptionPrefs(settingsTouchpadActivity.context, 2);
                                    settingsTouchpadActivity.leftOptionText.setText(R.string.touchpad_option_volume_down);
                                    settingsTouchpadActivity.rightOptionText.setText(R.string.touchpad_option_volume_up);
                                }
                                break;
                            case 3:
                                if (Util.getVersionOfMR(settingsTouchpadActivity.context) >= 1) {
                                    if (!settingsTouchpadActivity.isOptionEnabled()) {
                                        settingsTouchpadActivity.enableOption(1);
                                    }
                                    Util.setLeftTouchpadOptionPrefs(settingsTouchpadActivity.context, 2);
                                    Util.setRightTouchpadOptionPrefs(settingsTouchpadActivity.context, 2);
                                    settingsTouchpadActivity.leftOptionText.setText(R.string.touchpad_option_volume_down);
                                    settingsTouchpadActivity.rightOptionText.setText(R.string.touchpad_option_volume_up);
                                }
                                break;
                            case 4:
                                if (SettingsTouchpadActivity.isOptionAvailable(settingsTouchpadActivity.context)) {
                                    if (settingsTouchpadActivity.isOptionEnabled()) {
                                        settingsTouchpadActivity.disableOption(1);
                                    }
                                    Util.setRightTouchpadOptionPrefs(settingsTouchpadActivity.context, 4);
                                    settingsTouchpadActivity.rightOptionText.setText(R.string.int_setting_option_nothing);
                                } else {
                                    settingsTouchpadActivity.applyRightOption(position);
                                }
                                break;
                            default:
                                settingsTouchpadActivity.applyRightOption(position);
                                break;
                        }
                    }
                    // Icons are rebuilt from the stored prefs, not from position, so they reflect
                    // the paired write and whatever else was stored for either side.
                    settingsTouchpadActivity.updateTouchpadIcons(Util.getLeftTouchpadOptionPrefs(settingsTouchpadActivity.context), Util.getRightTouchpadOptionPrefs(settingsTouchpadActivity.context));
                    // After dismissing, the field is nulled, which marks that no popup is open.
                    if (settingsTouchpadActivity.optionPopup != null) {
                        ((PopupWindow) settingsTouchpadActivity.optionPopup.window).dismiss();
                        settingsTouchpadActivity.optionPopup = null;
                        return;
                    }
                    return;
                }
                return;
            // types 4 and default (ListPopupWindow, SearchView): library cases, cut
        }
    }
}
