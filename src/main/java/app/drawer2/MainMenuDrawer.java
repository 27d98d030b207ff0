/*
 * Builds and refreshes the navigation drawer. setupAdapter wires a DrawerAdapter over the
 * deviceItems list to drawerList. updateDeviceDrawerMenu2 refills that list and tells the adapter
 * to redraw. updateOptionDrawerMenu2 sets the connect button and contact-us entry from the remote
 * service's connection state. The public fields must be assigned before these methods run, and
 * setupAdapter must run before updateDeviceDrawerMenu2, which calls drawerAdapter.
 */
package app.drawer2;

import app.friday.ui.ActionClickListener;

import app.ui.widget.OnItemClickDispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.stub.DebugLog;
import friday.support.ActionBarHelper;
import com.samsung.android.uhm.framework.appregistry.data.DeviceRegistryData;

public final class MainMenuDrawer {
    /**
     * Result of the last remote query in updateOptionDrawerMenu2. Each call resets it to false
     * first.
     */
    public boolean connected;
    public MainTabActivity context;
    public MainTabActivity mainActivity;
    public IBTRemoteService remoteService;
    public ActionClickListener optionClickListener;
    public OnItemClickDispatcher itemClickListener;
    /**
     * The same list object the adapter reads as its items, so updateDeviceDrawerMenu2 edits the
     * adapter's rows in place. It must be non-null before that method runs.
     */
    public ArrayList deviceItems;
    public DrawerAdapter drawerAdapter;
    public ListView drawerList;
    public Activity activity;

    /**
     * "Fit" is tested first, so a model containing both "Fit" and one of the other substrings gets
     * the type 1 icon. A null or empty model skips classification and gets the same icon as type
     * 2.
     */
    public static int getDeviceDrawerIcon2(String model) {
        Logger.debug("Friday_MainMenuDrawer", "getDeviceDrawerIcon()::" + model);
        int icon = 0;
        if (!TextUtils.isEmpty(model)) {
            // 1: Fit models, 2: IconX / Buds / Circle models, 0: any other model
            int modelType;
            if (!TextUtils.isEmpty(model)) {
                if (model.contains("Fit")) {
                    modelType = 1;
                } else if (!model.contains("IconX") && !model.contains("Buds") && !model.contains("Circle")) {
                    modelType = 0;
                } else {
                    modelType = 2;
                }
            } else {
                modelType = -1;
            }
            switch (modelType) {
                case 1:
                    icon = R.drawable.tw_watch_list_icon_pressed_holo_dark_2;
                    break;
                case 2:
                    icon = R.drawable.tw_bt_icon_buds_p_dark;
                    break;
                default:
                    icon = R.drawable.tw_watch_list_icon_pressed_default_2_holo_dark;
                    break;
            }
        }
        else {
            icon = R.drawable.tw_bt_icon_buds_p_dark;
        }

        return icon;
    }

    public TextView serviceView;
    public TextView helpView;
    public TextView contactUsView;
    public TextView connectButton;

    /**
     * Returns true only when the package in mpackageName is installed and its versionCode reaches
     * the fixed threshold. Presence is checked through this.context and the version through
     * MainTabActivity.getInstance(). NameNotFoundException, or any failure while reading the
     * version, yields false.
     */
    public final boolean isContactUsVisible() {
        Context context = this.context;
        PackageManager packageManager = context.getPackageManager();
        boolean visible = false;

        int i;
        final String mpackageName = "com.samsung.android.voc";
        try {
            if (packageManager.getPackageInfo(mpackageName, 1) != null) {
                i = 1;
            } else {
                i = 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            i = 0;
        }

        if (i != 0) {
            MainTabActivity mainActivity = MainTabActivity.getInstance();
            try {
                if (mainActivity.getPackageManager().getPackageInfo(mpackageName, 0).versionCode >= 170001000) {
                    visible = true;
                }
            } catch (Exception e) {
                // version could not be read: keep the entry hidden
            }
        }

        DebugLog.logBoolean("decideContacUsVisibility()::", visible, "Friday_MainMenuDrawer");
        return visible;
    }

    //setup drawer
    public final void setupAdapter() {
        // Needs deviceItems, drawerList and itemClickListener assigned first. The adapter is given
        // the deviceItems reference itself, not a copy, so later edits to that list reach it.
        DrawerAdapter adapter = new DrawerAdapter();

        ArrayList items = this.deviceItems;
        new ArrayList();
        adapter.viewType = 1;
        adapter.items = items;
        this.drawerAdapter = adapter;
        this.drawerList.setAdapter(this.drawerAdapter);
        drawerList.setOnItemClickListener(itemClickListener);
    }

    /**
     * Rebuilds deviceItems in place. When Util.isOneUiVersionSupported() is true, the list holds
     * one entry for the address from Util.getBTAddressPerf. Otherwise it lists devices with a
     * non-zero isConnected flag, selected device first, followed by an add-device entry.
     */
    public final void updateDeviceDrawerMenu2(ArrayList deviceList, String selectedDeviceId) {
        Logger.debug("Friday_MainMenuDrawer", "updateDeviceDrawerMenu() called::" + Util.changeAddress(selectedDeviceId));
        this.deviceItems.clear();

        if (Util.isOneUiVersionSupported()) {
            String btAddress = Util.getBTAddressPerf(context);
            String bTDeviceName = ActionBarHelper.getBluetoothName(btAddress);
            String address = Util.getDeviceAliasName(btAddress);
            this.deviceItems.add(new DrawerItem(MainMenuDrawer.getDeviceDrawerIcon2(bTDeviceName), address, btAddress));
        }
        else {
            int deviceSize = 0;
            int listSize = 0;
            int foundIndex = 0;
            Logger.debug("Friday_MainMenuDrawer", "findDeviceRegDataByDeviceId()::" + Util.changeAddress(selectedDeviceId));
            listSize = deviceList.size();
            // foundIndex stays 0 when selectedDeviceId is empty or matches no device, which leaves
            // the order unchanged.
            if (!TextUtils.isEmpty(selectedDeviceId)) {
                for (int i = 0; i < listSize; ++i) {
                    if (TextUtils.equals(((DeviceRegistryData) deviceList.get(i)).deviceBtID, selectedDeviceId)) {
                        foundIndex = i;
                        break;
                    }
                }
            }
            Logger.debug("Friday_MainMenuDrawer", "refactorSpinnerItemList()::foundIndex" + foundIndex);

            if (!deviceList.isEmpty()) {
                // move the selected device to the top of the list
                if (foundIndex >= 0) {
                    // The insert shifts every element right by one, so the old copy now sits at
                    // foundIndex + 1. Example: [A, B, C] with foundIndex 2 becomes [C, A, B, C],
                    // then [C, A, B]. This reorders the caller's own deviceList.
                    deviceList.add(0, (DeviceRegistryData) deviceList.get(foundIndex));
                    deviceList.remove(foundIndex + 1);
                }

                ArrayList fixedNameList = new ArrayList();
                ArrayList simpleNameList = new ArrayList();
                HashMap simpleNameMap = new HashMap();

                Iterator iterator = deviceList.iterator();

                String simpleName;

                // First pass: the fixed name is the Bluetooth name for the address, falling back
                // to deviceFixedName. simpleNameMap counts how many devices share each simple
                // name.
                while (iterator.hasNext()) {
                    DeviceRegistryData device = (DeviceRegistryData) iterator.next();
                    String fixedName = ActionBarHelper.getBluetoothName(device.deviceBtID);
                    if (TextUtils.isEmpty(fixedName)) {
                        fixedName = device.deviceFixedName;
                    }

                    new ActionBarHelper(context);
                    simpleName = ActionBarHelper.getSimpleBluetoothName(fixedName);
                    simpleNameList.add(simpleName != null ? simpleName : "");
                    fixedNameList.add(fixedName != null ? fixedName : "");
                    Integer simpleNameCount = (Integer) simpleNameMap.get(simpleName);
                    if (simpleNameCount == null) {
                        simpleNameMap.put(simpleName, 1);
                    }
                    else {
                        simpleNameMap.put(simpleName, simpleNameCount.intValue() + 1);
                    }
                }

                Log.e("Friday_MainMenuDrawer", "deviceListSize::" + deviceList.size());
                String tag = "Friday_MainMenuDrawer";
                Logger.debug(tag, "deviceList::" + deviceList.toString());
                Log.i("Friday_MainMenuDrawer", "fixedNameList::" + fixedNameList.toString());
                Log.i("Friday_MainMenuDrawer", "simpleNameList::" + simpleNameList.toString());
                Log.i("Friday_MainMenuDrawer", "simpleNameMap::" + simpleNameMap.toString());
                deviceSize = deviceList.size();

                for (int i = 0; i < deviceSize; i++) {
                    String aliasName = Util.getDeviceAliasName(((DeviceRegistryData) deviceList.get(i)).deviceBtID);
                    String fixedName = (String) fixedNameList.get(i);
                    Log.i("Friday_MainMenuDrawer", "aliasName::" + aliasName + " / fixedName::" + fixedName);
                    String oldAliasName;
                    boolean isAliasNameEmpty;
                    boolean isFixedNameEmpty;
                    // An empty alias, or the placeholder "No Name", falls back to the name stored
                    // in the registry record.
                    if (TextUtils.isEmpty(aliasName) || aliasName.equals("No Name")) {
                        Logger.debug("Friday_MainMenuDrawer", "refactorSpinnerItemList() can't get the alias name from BT list, use db data");
                        aliasName = ((DeviceRegistryData) deviceList.get(i)).deviceName;
                    }

                    isAliasNameEmpty = TextUtils.isEmpty(aliasName);
                    isFixedNameEmpty = TextUtils.isEmpty(fixedName);
                    Logger.debug("Friday_MainMenuDrawer", "refactorSpinnerItemList() Is aliasName empty? " + isAliasNameEmpty + ". Is fixedName empty? " + isFixedNameEmpty);
                    // The alias is compared to the fixed name ignoring case and surrounding
                    // whitespace, and with Unicode control and format characters (\p{C}) removed
                    // from the alias.
                    if (!isAliasNameEmpty && !isFixedNameEmpty) {
                        String lowerAliasName = aliasName.toLowerCase().trim();
                        String cmd2 = "\\p{C}";
                        oldAliasName = lowerAliasName.replaceAll(cmd2, "");
                        String cmd3 = fixedName.toLowerCase().trim();
                        boolean isEqual = TextUtils.equals(oldAliasName, cmd3);
                        if (isEqual) {
                            simpleName = (String) simpleNameList.get(i);
                            Integer renamedCount = (Integer) simpleNameMap.get(simpleName);
                            int i1 = renamedCount;
                            int profileNum = 1;
                            // The simple name replaces the alias only when no other device shares
                            // it. Example: two devices whose names reduce to the same simple name
                            // give a count of 2, so both keep their full alias.
                            if (i1 == profileNum) {
                                Logger.debug("Friday_MainMenuDrawer", "refactorSpinnerItemList()::mSpinnerItemList(" + i + "), apply simpleName");
                                aliasName = simpleName;
                            }
                        } else {
                            Logger.debug("Friday_MainMenuDrawer", "refactorSpinnerItemList()::mSpinnerItemList(" + i + "), apply aliasName because it is different aliasName and fixedName");
                        }
                    }

                    String deviceId = ((DeviceRegistryData) deviceList.get(i)).deviceBtID;
                    // Only devices with a non-zero isConnected get a row. The name lists and
                    // counts were built from every device, so devices without a row still count
                    // toward shared simple names.
                    boolean isDeviceRegisterd = ((DeviceRegistryData) deviceList.get(i)).isConnected != 0;
                    if (isDeviceRegisterd) {
                        deviceItems.add(new DrawerItem(MainMenuDrawer.getDeviceDrawerIcon2(fixedName), aliasName, deviceId));
                    }
                }
            }

            Logger.debug("Friday_MainMenuDrawer", "updateDeviceDrawerMenu(), mDeviceItems : " + this.deviceItems.size() + "/ foundIndex::" + foundIndex);
            // The add-device entry comes last and carries a null address. It is added even when
            // deviceList is empty.
            this.deviceItems.add(new DrawerItem(R.drawable.ic_menu_add_device, context.getString(R.string.action_add_device), null));
        }

        // deviceItems is already the adapter's list, so notifying it is enough to show the new
        // contents. invalidateViews also forces every visible row to redraw.
        this.drawerAdapter.notifyDataSetChanged();
        this.drawerList.invalidateViews();
        this.drawerList.refreshDrawableState();
    }

    /**
     * The connect button label follows the queried state, and the same optionClickListener is
     * attached either way. The contact-us entry is shown and bound to that listener only when
     * isContactUsVisible returns true; otherwise it is set GONE (8).
     */
    public final void updateOptionDrawerMenu2() {
        this.connected = false;
        IBTRemoteService remoteService = this.remoteService;
        // A null service or a RemoteException leaves connected false, so the button then shows the
        // connect label.
        if (remoteService != null) {
            try {
                MainTabActivity mainActivity = MainTabActivity.getInstance();
                boolean isConnected = remoteService.isConnected2(mainActivity.getDeviceId2());
                this.connected = isConnected;
            } catch (RemoteException exception) {
                exception.printStackTrace();
            }
        } else {
            Log.e("Friday_MainMenuDrawer", "remoteService is null.");
        }

        String cmd1 = "Friday_MainMenuDrawer";
        String cmd2 = "updateOptionDrawerMenu()::isConnected :";
        boolean isConnected = this.connected;
        DebugLog.appendAndLog(new StringBuilder(cmd2), isConnected, cmd1);
        isConnected = this.connected;
        ActionClickListener listener = this.optionClickListener;
        if (isConnected == true) {
            TextView textView = this.connectButton;
            String str = context.getString(R.string.string_disconnect);
            textView.setText(str);
            this.connectButton.setOnClickListener(listener);
        } else {
            TextView textView = this.connectButton;
            String str = context.getString(R.string.string_connect);
            textView.setText(str);
            this.connectButton.setOnClickListener(listener);
        }

        boolean decideContactUsVisibility = this.isContactUsVisible();
        if (decideContactUsVisibility) {
            this.contactUsView.setVisibility(View.VISIBLE);
            TextView textView = this.contactUsView;
            String str = context.getString(R.string.menu_contact_us);
            textView.setText(str);
            this.contactUsView.setOnClickListener(listener);
        } else {
            this.contactUsView.setVisibility(8);
        }
    }
}
