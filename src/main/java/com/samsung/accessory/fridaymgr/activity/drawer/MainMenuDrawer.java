/*
 * Builds and drives the two parts of the main screen's navigation drawer: a device list, and
 * option rows for connect or disconnect, the user manual and Contact Us. The owning activity calls
 * initDeviceDrawerMenu and initOptionDrawerMenu to bind views and listeners. It then calls
 * updateDeviceDrawerMenu and updateOptionDrawerMenu whenever device or connection state changes.
 * The device update puts the current device first, picks a display name and icon for each device,
 * keeps only connected ones and appends an add-device row. Clicks are passed to MainTabActivity
 * through its static instance, and the drawer is closed afterwards unless a path returns early.
 */
package com.samsung.accessory.fridaymgr.activity.drawer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.android.uhm.framework.UhmCompatUtil;
import com.samsung.android.uhm.framework.appregistry.RegistryDbManager;
import com.samsung.android.uhm.framework.appregistry.data.DeviceRegistryData;
import com.samsung.android.uhm.framework.ui.base.ActionBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import seccompat.android.util.Log;

public class MainMenuDrawer {

    // Child Items
    public static final int MENU_OPTION_CONNECT     = 0;
    public static final int MENU_OPTION_DISCONNECT  = 1;
    public static final int MENU_OPTION_MANUAL      = 2;
    public static final int MENU_OPTION_CONTACTUS   = 3;

    /**
     * Package whose presence and supported version decide whether the Contact Us row is shown.
     */
    public static final String VOC_PACKAGE_NAME     = "com.samsung.android.voc";

    public static final String TAG = "Friday_MainMenuDrawer";

    private MainTabActivity mMainTabActivity;
    private Context mContext;
    private DrawerAdapter mDeviceAdapter;
    /**
     * Backing list for mDeviceAdapter, handed to the adapter in initDeviceDrawerMenu;
     * updateDeviceDrawerMenu refills this same list in place and then calls notifyDataSetChanged
     * instead of building a new adapter.
     */
    private ArrayList<DrawerAdapter.DrawerItem> mDeviceItems = new ArrayList<DrawerAdapter.DrawerItem>();

    private DrawerLayout mDrawerLayout;
    private ListView mDeviceListView;
    /**
     * Taken once at construction and may be null, so each use below checks for null before calling
     * the remote service.
     */
    private IBTRemoteService mRemoteService;
    private String mDeviceId;

    /**
     * Cached connection state that the option click listener reads to choose between connect and
     * disconnect; it is set by initOptionDrawerMenu and updateOptionDrawerMenu, not queried at
     * click time.
     */
    private boolean isConnected = false;

    private TextView mOptConnectionText;
    private TextView mOptContactusText;
    private TextView mOptManualText;

    public MainMenuDrawer(MainTabActivity context, String deviceId,
                          DrawerLayout drawerLayout, ListView deviceListView) {
        mContext = context;
        mMainTabActivity = context;
        mDrawerLayout = drawerLayout;
        mDeviceListView = deviceListView;
        mDeviceId = deviceId;
        mRemoteService = ApplicationClass.getRemoteService();
    }

    /**
     * Handles taps on the device list. Position 0 is the section header, so the adapter index is
     * position minus one, and the add-device row, being last in the adapter, has a list position
     * equal to getCount(). Example: two connected devices plus the add row give a count of 3, so
     * positions 1 and 2 switch device and position 3 adds one.
     */
    AdapterView.OnItemClickListener mDevItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Do not select section header in Devices section.
            if (position == 0) {
                return;
            }

            final DrawerAdapter.DeviceDrawerItem spinnerItem =
                    (DrawerAdapter.DeviceDrawerItem)mDeviceAdapter.getItem(position - 1);
            Log.d(TAG, "mSpinnerItemSelectedListener.onItemSelected() spinnerItem is clicked = "
                    + position + " name : " + (spinnerItem != null ? spinnerItem.mDesc : null));
            Log.d(TAG, "mDeviceAdapter.getCount()::" + mDeviceAdapter.getCount());

            // The add-device row carries a null id, so it never matches here and falls through to
            // the count check below.
            if (spinnerItem != null && spinnerItem.mDeviceId != null &&
                    spinnerItem.mDeviceId.equals(MainTabActivity.getInstance().getDeviceId_2())) {
                // [BD] selected device info.
                SamsungAnalyticsUtil.sendEvent("1032", "250");
                // Already selected device. Just close drawer.
                mMainTabActivity.closeDrawer();
                return;
            }
            if (mDeviceAdapter.getCount() == position) { // Check if 'Add new device'
                try {
                    // [BD] select add new device
                    SamsungAnalyticsUtil.sendEvent("1026", "250");
                    if (mRemoteService != null) {
                        // The connection state of the device in use is passed into the add-device
                        // flow, and the other activities are finished after it starts.
                        MainTabActivity.getInstance().startNewDeviceActivity(
                                mRemoteService.isConnected(MainTabActivity.getInstance().getDeviceId_2()));
                        MainTabActivity.getInstance().finishAllActivity();
                    } else {
                        Log.d(TAG, "mRemoteService is null.");
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (mDeviceAdapter.getCount() > 0){
                // [BD] selected other connected device Id
                SamsungAnalyticsUtil.sendEvent("1033", "250");

                // Switches to the tapped device using its displayed name and id; this listener
                // does not close the drawer on this path.
                MainTabActivity.getInstance().selectSpinnerItem(spinnerItem.mDesc, spinnerItem.mDeviceId);
            }
        }
    };

    /**
     * Handles the option rows by view id and closes the drawer afterwards for any id, except when
     * the connect branch returns early because Bluetooth is off.
     */
    View.OnClickListener mOptItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_option_connection:
                    // isConnected reflects the last init or update call, so the action taken
                    // always matches the label that call set on the row.
                    if (isConnected) {
                        // [BD] check disconnect
                        SamsungAnalyticsUtil.sendEvent("1025", "250");

                        // Disconnects the address stored in preferences; if none is stored nothing
                        // is disconnected, but the drawer still closes.
                        String address = Util.getBTAddressPerf(mContext);
                        if (address != null) {
                            MainTabActivity.getInstance().disconnectDevice(address);
                        }
                    } else {
                        // [BD] check connect
                        SamsungAnalyticsUtil.sendEvent("1033", "250");
                        String connectedAddress = Util.getBTAddressPerf(mContext);
                        // With an adapter present, Bluetooth must be on: if it is off, a turn-on
                        // dialog is shown and the return skips closeDrawer, leaving the drawer
                        // open. Otherwise it connects to the activity's mBTAddress, and the stored
                        // address is used only when there is no adapter.
                        if (MainTabActivity.getInstance().mBtAdapter != null) {
                            if (!MainTabActivity.getInstance().mBtAdapter.isEnabled()) {
                                MainTabActivity.getInstance().btTurnOnDialog();
                                return;
                            } else {
                                Log.d(TAG, "BT on connect start");
                                MainTabActivity.getInstance().connectDevice(MainTabActivity.getInstance().mBTAddress);
                            }
                        } else if (connectedAddress != null) {
                            MainTabActivity.getInstance().connectDevice(connectedAddress);
                        }
                    }
                    break;

                case R.id.item_option_manual:
                    // [BD] Select User Manual
                    SamsungAnalyticsUtil.sendEvent("1027", "250");
                    MainTabActivity.getInstance().startUserManual();
                    break;

                case R.id.item_option_contactus:
                    // [BD] Select Contact Us
                    SamsungAnalyticsUtil.sendEvent("1030", "250");
                    MainTabActivity.getInstance().startSamsungMembers();
                    break;

                default:
                    break;
            }

            mMainTabActivity.closeDrawer();
        }
    };

    /**
     * Must run before updateDeviceDrawerMenu, which uses mDeviceAdapter without a null check.
     */
    public void initDeviceDrawerMenu() {
        // Device Item
        mDeviceAdapter = new DrawerAdapter(DrawerAdapter.Type.ITEM_DEVICE, mDeviceItems);
        mDeviceListView.setAdapter(mDeviceAdapter);
        mDeviceListView.setOnItemClickListener(mDevItemClickListener);
    }

    /**
     * Rebuilds the device rows from the registry list: clears the shared list, adds rows for
     * connected devices with the current one first, then appends the add-device row with a null
     * id. That row must stay last because the item click listener detects it by its position.
     */
    public void updateDeviceDrawerMenu(ArrayList<DeviceRegistryData> allDeviceList, String deviceId) {
        Log.d(TAG, "updateDeviceDrawerMenu() called::" + Util.changeAddress(deviceId));

        mDeviceItems.clear();
        int foundIndex = findDeviceRegDataByDeviceId(allDeviceList, deviceId);

        // arrangeDeviceItems reorders allDeviceList itself, so the caller's list comes back with
        // the current device at the front.
        arrangeDeviceItems(allDeviceList, mDeviceItems, foundIndex);

        Log.d(TAG, "updateDeviceDrawerMenu(), mDeviceItems : " + mDeviceItems.size() +
                "/ foundIndex::" + foundIndex);

        String addDeviceText = mContext.getString(R.string.add_new_device);
        mDeviceItems.add(new DrawerAdapter.DeviceDrawerItem(R.drawable.home_device_add, addDeviceText, null)); // Add New Device

        mDeviceAdapter.notifyDataSetChanged();
        mDeviceListView.invalidateViews();
        mDeviceListView.refreshDrawableState();
    }

    /**
     * Refreshes the connection label and the Contact Us row, using the TextViews stored by
     * initOptionDrawerMenu. isConnected is reset to false first, so a null service or a
     * RemoteException leaves the row offering Connect.
     */
    public void updateOptionDrawerMenu() {
        isConnected = false;
        if (mRemoteService != null) {
            try {
                isConnected = mRemoteService.isConnected(MainTabActivity.getInstance().getDeviceId_2());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "remoteService is null.");
        }

        Log.d(TAG, "updateOptionDrawerMenu()::isConnected :" + isConnected);
        if (isConnected) {
            // Disconnection
            mOptConnectionText.setText(mContext.getString(R.string.wearable_disconnection));
            mOptConnectionText.setOnClickListener(mOptItemClickListener);
        } else {
            // Connection
            mOptConnectionText.setText(mContext.getString(R.string.wearable_connection));
            mOptConnectionText.setOnClickListener(mOptItemClickListener);
        }

        // Check whether contacus option should be shown or not.
        boolean isSupportContactUs = decideContacUsVisibility();
        if (isSupportContactUs) {
            mOptContactusText.setVisibility(View.VISIBLE);
            mOptContactusText.setText(mContext.getString(R.string.muse_contact_us));
            mOptContactusText.setOnClickListener(mOptItemClickListener);
        } else {
            mOptContactusText.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the three option TextViews and sets their labels and listeners. Unlike
     * updateOptionDrawerMenu it does not reset isConnected, so a failed query keeps the previous
     * value, which is false on first use. It also sets up the manual row, which the update method
     * leaves alone.
     */
    public void initOptionDrawerMenu(TextView connectionText, TextView manualText, TextView contactusText) {
        mOptConnectionText = connectionText;
        mOptManualText = manualText;
        mOptContactusText = contactusText;

        if (mRemoteService != null) {
            try {
                isConnected = mRemoteService.isConnected(MainTabActivity.getInstance().getDeviceId_2());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "remoteService is null.");
        }

        Log.d(TAG, "initOptionDrawerMenu()::" + isConnected);
        if (isConnected) {
            // Disconnection
            mOptConnectionText.setText(mContext.getString(R.string.wearable_disconnection));
            mOptConnectionText.setOnClickListener(mOptItemClickListener);
        } else {
            // Connection
            mOptConnectionText.setText(mContext.getString(R.string.wearable_connection));
            mOptConnectionText.setOnClickListener(mOptItemClickListener);
        }

        // Manual
        mOptManualText.setText(mContext.getString(R.string.menu_help));
        mOptManualText.setOnClickListener(mOptItemClickListener);

        // Contact Us
        if (decideContacUsVisibility()) {
            mOptContactusText.setVisibility(View.VISIBLE);
            mOptContactusText.setText(mContext.getString(R.string.muse_contact_us));
            mOptContactusText.setOnClickListener(mOptItemClickListener);
        } else {
            mOptContactusText.setVisibility(View.GONE);
        }
    }

    /**
     * Contact Us needs the package installed and a version the activity accepts; the && skips the
     * version check when the package is missing.
     */
    private boolean decideContacUsVisibility() {
        boolean isVisibleContactUs = Util.isPackageExist(mContext, VOC_PACKAGE_NAME) &&
                MainTabActivity.getInstance().isSupportedVersionSamsungMembers(VOC_PACKAGE_NAME);
        Log.d(TAG, "decideContacUsVisibility()::" + isVisibleContactUs);
        return isVisibleContactUs;
    }

    /*
     * Helper Methods
     * ===============================================
     */
    private int findDeviceRegDataByDeviceId(ArrayList<DeviceRegistryData> allDeviceList, String deviceId) {
        Log.d(TAG, "findDeviceRegDataByDeviceId()::" + Util.changeAddress(deviceId));

        // Returns the index of the first entry whose deviceBtID equals deviceId. It returns 0 when
        // deviceId is empty or nothing matches, so the first device is then treated as current.
        // Example: ids [X, Y, Z] with deviceId Z give 2.
        int foundIndex = 0;
        int listSize = allDeviceList.size();
        if (!TextUtils.isEmpty(deviceId)) {
            for (int i = 0; i < listSize; i++) {
                if (TextUtils.equals(allDeviceList.get(i).deviceBtID, deviceId)) {
                    foundIndex = i;
                    break;
                }
            }
        }
        return foundIndex;
    }

    private void arrangeDeviceItems(ArrayList<DeviceRegistryData> deviceList,
                                        ArrayList<DrawerAdapter.DrawerItem> spinnerItemList, int foundIndex) {
        Log.d(TAG, "refactorSpinnerItemList()::foundIndex" + foundIndex);

        // A null or empty list adds no rows, so the drawer shows only the add-device row.
        if (deviceList == null || deviceList.isEmpty()) {
            return;
        }

        // Insert the specific device to first index.
        if (foundIndex >= 0) {
            // The copy is inserted at 0 first, which shifts the original up by one, hence the
            // removal at foundIndex + 1. Example: [A, B, C] with foundIndex 2 becomes [C, A, B, C]
            // and then [C, A, B]; with foundIndex 0 the list ends up unchanged.
            deviceList.add(0, deviceList.get(foundIndex));
            deviceList.remove(foundIndex + 1);
        }

        // Fixed and simple names of each device, and how often each simple name occurs
        ArrayList<String> deviceFixedNameList = new ArrayList<String>();
        ArrayList<String> deviceSimpleNameList = new ArrayList<String>();
        HashMap<String, Integer> deviceSimpleNameMap = new HashMap<String, Integer>();

        for (DeviceRegistryData reg : deviceList) {
            // The name reported by the Bluetooth layer is preferred; the registry's
            // deviceFixedName is used only when that name is empty.
            String fixedName = ActionBarHelper.getOriginalBTName(reg.deviceBtID, mContext);
            if (TextUtils.isEmpty(fixedName)) {
                fixedName = reg.deviceFixedName;
            }
            String simpleName = new ActionBarHelper(mContext).getSimpleBTName(fixedName);

            // The lists store an empty string in place of a null name so they stay index-aligned
            // with deviceList, while the map counts the raw simple name.
            deviceSimpleNameList.add(simpleName == null ? "" : simpleName); // Simple Name
            deviceFixedNameList.add(fixedName == null ? "" : fixedName); // Fixed Name

            // Counts cover every registry entry, connected or not, so a disconnected device with
            // the same simple name still keeps a connected one from using it.
            Integer count = deviceSimpleNameMap.get(simpleName);
            if (count == null) {
                deviceSimpleNameMap.put(simpleName, 1);
            } else {
                count++;
                deviceSimpleNameMap.put(simpleName, count);
            }
        }

        Log.e(TAG, "deviceListSize::" + deviceList.size());
        Log.d(TAG, "deviceList::" + deviceList.toString());
        Log.i(TAG, "fixedNameList::" + deviceFixedNameList.toString());
        Log.i(TAG, "simpleNameList::" + deviceSimpleNameList.toString());
        Log.i(TAG, "simpleNameMap::" + deviceSimpleNameMap.toString());

        int deviceListSize = deviceList.size();
        for (int i = 0; i < deviceListSize; i++) {
            // ALIAS Name
            String aliasName = Util.getDeviceAliasName(deviceList.get(i).deviceBtID);
            String fixedName = deviceFixedNameList.get(i);

            Log.i(TAG, "aliasName::" + aliasName + " / fixedName::" + fixedName);
            // If error, show device-name saved in db.
            if (TextUtils.isEmpty(aliasName) || aliasName.equals("No Name")) {
                Log.d(TAG, "refactorSpinnerItemList() can't get the alias name from BT list, use db data");
                aliasName = deviceList.get(i).deviceName;
            }

            boolean isAliasEmpty = TextUtils.isEmpty(aliasName);
            boolean isFixedEmpty = TextUtils.isEmpty(fixedName);
            Log.d(TAG, "refactorSpinnerItemList() Is aliasName empty? " + isAliasEmpty + ". Is fixedName empty? " +
                    isFixedEmpty);
            if (!isAliasEmpty && !isFixedEmpty) {
                // The alias is lowercased, trimmed and stripped of Unicode control characters
                // before the comparison, while the fixed name is only lowercased and trimmed. The
                // shorter simple name is considered only when the two match, that is, when the
                // alias still equals the fixed name.
                String originalAlias = aliasName.toLowerCase().trim().replaceAll("\\p{C}", "");
                String originalFixed = fixedName.toLowerCase().trim();
                if (TextUtils.equals(originalAlias, originalFixed)) {
                    // simple Name
                    String simpleName = deviceSimpleNameList.get(i);
                    int count = deviceSimpleNameMap.get(simpleName);
                    // The simple name is used only when no other device shares it; with a count of
                    // 2 or more, each of those devices keeps its full alias so they stay
                    // distinguishable.
                    if (count == 1) {
                        Log.d(TAG, "refactorSpinnerItemList()::mSpinnerItemList(" + i + "), apply simpleName");
                        aliasName = simpleName;
                    }
                } else {
                    Log.d(TAG, "refactorSpinnerItemList()::mSpinnerItemList(" + i +
                            "), apply aliasName because it is different aliasName and fixedName");
                }
            }

            String deviceId = deviceList.get(i).deviceBtID;
            // Icon type is decided by FixedName.
            if (deviceList.get(i).isConnected != 0) {
                spinnerItemList.add(new DrawerAdapter.DeviceDrawerItem(getDeviceDrawerIcon(fixedName),
                        aliasName, deviceId));
            }
        }
    }

    private int getDeviceDrawerIcon(String fixedName) {
        Log.d(TAG, "getDeviceDrawerIcon()::" + fixedName);
        // An empty or null fixed name falls back to the buds icon; otherwise the type returned by
        // UhmFwUtil chooses the icon.
        if (!TextUtils.isEmpty(fixedName)) {
            // 1: fit, 2: buds, anything else: watch
            int type = UhmFwUtil.getType(fixedName);
            if (type == 1) {
                return R.drawable.home_device_fit;
            } else if (type == 2) {
                return R.drawable.home_device_buds_pro;
            }
            return R.drawable.home_device_watch;
        }
        return R.drawable.home_device_buds_pro;
    }

    /**
     *
     * @param deviceModel
     *            model name passed to the plugin
     *
     * @param deviceId
     *            device id, also passed as Bluetooth address
     */
    private void selectSpinnerItem(String deviceModel, String deviceId) {
        // launch plugin
        doStartPlugin(deviceModel, deviceId);
    }

    /**
     * launch plugin
     */
    private void doStartPlugin(String deviceModel, String deviceId) {

        Log.d(TAG, "doStartPlugin() starts...");
        // Builds an intent aimed at the package from UhmCompatUtil.getUhmPackageName. It carries
        // the target device as both deviceid and bt_addr, the current device as prev_deviceid, a
        // switching flag, and the same package name as launch_mode.
        String launchMode = UhmCompatUtil.getUhmPackageName(mContext);

        Intent i = new Intent();
        i.setPackage(UhmCompatUtil.getUhmPackageName(mContext));
        i.putExtra("isFromPlugin", true);
        i.putExtra("deviceid", deviceId);
        i.putExtra("bt_addr", deviceId);
        i.putExtra("prev_deviceid", MainTabActivity.getInstance().getDeviceId_2());
        i.putExtra("switching", true);
        i.putExtra("DEVICE_MODEL", deviceModel);

        List<DeviceRegistryData> foundRegDevices = RegistryDbManager
                .queryDevicebyDeviceIdRegistryData(deviceId, mContext);
        // The model name given by the caller is replaced by the registry's deviceName when the
        // registry has an entry for this id.
        if (foundRegDevices != null && foundRegDevices.size() > 0) {
            Log.d(TAG, "doStartPlugin() deviceName:" + foundRegDevices.get(0).deviceName);
            i.putExtra("DEVICE_MODEL", foundRegDevices.get(0).deviceName);
        }

        i.putExtra("launch_mode", launchMode);

        // setFlags replaces any earlier flags, and addFlags then adds FLAG_ACTIVITY_NEW_TASK
        // alongside FLAG_ACTIVITY_PREVIOUS_IS_TOP.
        i.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // After the start call, this app's task history is removed, and for an Activity
            // context a fade transition replaces the default one. A missing target activity is
            // only logged.
            mContext.startActivity(i);
            Util.removeTaskHistory(mContext.getPackageName());
            if (mContext instanceof Activity) {
                ((Activity)mContext).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            }
        } catch (ActivityNotFoundException | NullPointerException ex) {
            Log.w(TAG, "handlePluginLaunch() ", ex);
        }
    }
}
