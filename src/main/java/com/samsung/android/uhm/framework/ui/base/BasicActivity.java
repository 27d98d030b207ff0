/*
 * Serves as the base screen for plugin activities: it tracks one current device id, fills an
 * action-bar device spinner from the device registry that DataCacheManager caches, and starts the
 * host manager or other plugins through intents. onCreate builds the action bar through
 * initActivity, checks plugin registrations on a background thread, and registers a receiver that
 * closes the screen when a broadcast names a different device. setDeviceId stores the id,
 * registers this app for it, and after half a second attaches a ContentObserver on the device
 * table. Each change that observer sees clears the cached data and rebuilds the action bar.
 * Subclasses supply getDeviceStatus, which is copied onto the current device's spinner entry.
 */
package com.samsung.android.uhm.framework.ui.base;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothAdapterBondedDevices;
import com.samsung.android.uhm.framework.UhmCompatUtil;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;
import com.samsung.android.uhm.framework.appregistry.RegistryDbManager;
import com.samsung.android.uhm.framework.appregistry.data.AppRegistryData;
import com.samsung.android.uhm.framework.appregistry.data.DeviceRegistryData;
import com.samsung.android.uhm.framework.ui.drawermenu.SpinnerMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import seccompat.android.util.Log;

public abstract class BasicActivity extends AppCompatActivity implements ActionBarHelper.ActionBarListener {
    private static String TAG = "Friday_" + BasicActivity.class.getSimpleName();
    /**
     * Entries for the action-bar spinner. initializeSpinnerMenuList clears and refills this list,
     * putting the current device first.
     */
    private final ArrayList<SpinnerMenuItem> mSpinnerMenuList = new ArrayList<>();
    private final BroadcastReceiver mReceiver;
    /**
     * Bonded devices, fetched on the first isPaired call made while Bluetooth is on. The set is
     * then kept for the life of this activity, because nothing resets it to null again.
     */
    private Set<BluetoothDevice> mPairedDevices;
    private AdapterView.OnItemSelectedListener mSpinnerItemSelectedListener;
    /**
     * A nonzero value set before onCreate is passed to the ActionBarHelper before createActionBar
     * runs. Zero leaves the helper's own selector in place.
     */
    protected int mActionBarButtonSelectorId = 0;
    protected ActionBarHelper mActionBarHelper = null;
    private DataCacheManager mDataCacheManager = new DataCacheManager();
    /**
     * Starts empty, so until setDeviceId is called getDeviceId returns "" and
     * initializeSpinnerMenuList skips the current-device step.
     */
    private String mDeviceId = "";
    /**
     * Set in onDestroy. The delayed task from setDeviceId checks it so that it does not register
     * the observer on a destroyed activity.
     */
    private boolean mDestroyed = false;
    /**
     * The Handler is created while the activity is constructed, so onChange is delivered on that
     * thread's looper. The observer is registered for the device content URI and its descendants.
     */
    private final ContentObserver dbObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange) {
            Log.d(TAG, "dbObserver :: onChange, selfChange : " + selfChange);
            // The caches are cleared before setActionBar so the rebuild reads the changed rows
            // rather than stale cached lists.
            BasicActivity.this.removeAllCachedData();
            BasicActivity.this.setActionBar();
            super.onChange(selfChange);
        }
    };
    /**
     * Becomes true after onPause or onSaveInstanceState and false only after
     * onRestoreInstanceState. showFragment uses it to decide whether to commit with state loss
     * allowed.
     */
    protected boolean isSaveInstanceState;

    /**
     * Returns the status of the current device. checkDeviceStatusMenuList stores this value on the
     * matching spinner entry.
     */
    public abstract int getDeviceStatus();

    public BasicActivity() {
        // This listener only logs the selection and recolours the collapsed spinner text.
        // Switching devices is done elsewhere, through selectSpinnerItem.
        this.mSpinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The list field is final and never null, so in practice this is the empty-list
                // guard that protects get(position).
                if (BasicActivity.this.mSpinnerMenuList == null || BasicActivity.this.mSpinnerMenuList.size() <= 0) {
                    Log.d(BasicActivity.TAG, "mSpinnerMenuList is null");
                    return;
                }
                Log.d("ungSpinner", "spinnerItem is clicked = " + ((SpinnerMenuItem) BasicActivity.this.mSpinnerMenuList.get(position)).getDisplayName());
                // Child 0 is the view that shows the current selection. Its colour is set again on
                // every selection.
                if (adapterView.getChildAt(0) != null) {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(BasicActivity.this.getResources().getColor(R.color.action_bar_spinner_text_color));
                }
            }
        };
        this.isSaveInstanceState = false;
        // Finishes this screen only when the broadcast carries a device_id that differs from this
        // activity's id, compared ignoring case. A broadcast with no id, or with the same id in
        // different letter case, leaves the screen open.
        this.mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String deviceId = intent.getStringExtra("device_id");
                Log.d(BasicActivity.TAG, "BasicActivity STEALTH_FINISH received. deviceId : " + deviceId + " MyDeviceId : " + Util.changeAddress(BasicActivity.this.getDeviceId()));
                if (deviceId != null && !deviceId.equalsIgnoreCase(BasicActivity.this.getDeviceId())) {
                    BasicActivity.this.finish();
                }
            }
        };
        this.mPairedDevices = null;
    }

    /**
     * The action bar is built before the background plugin check and before the receiver is
     * registered.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate()");
        brandGlowEffect();
        initActivity();
        // checkPlugins queries the registry and the package manager and touches no views, so it
        // runs on a plain thread instead of the main thread.
        new Thread() {
            public void run() {
                BasicActivity.this.checkPlugins();
            }
        }.start();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.uhm.action.STEALTH_FINISH");
        // Because a permission is passed here, only senders holding that permission reach
        // mReceiver. onDestroy unregisters the receiver.
        registerReceiver(this.mReceiver, intentFilter, "com.samsung.android.hostmanager.permission.ACCESS_UNIFIED_HOST_MANAGER", null);
    }

    /**
     * Compares the Bluetooth name with the alias from Util. A null Bluetooth name is replaced by
     * "No name", so the result is true only when the alias is non-null and equal to that name.
     * setActionBar and updateSpinnerMenu use the result to decide between the drawer and a plain
     * title.
     */
    public boolean isSameWithBTName() {
        String btName = Util.getDeviceName(this.mDeviceId);
        String changedName = Util.getDeviceAliasName(this.mDeviceId);
        if (btName == null) {
            btName = "No name";
        }
        Log.i(TAG, "isSameWithBTName()::" + btName.equals(changedName));
        return btName != null && changedName != null && btName.equals(changedName);
    }

    /**
     * Creates the ActionBarHelper, applies any selector id, attaches this activity as its
     * listener, and then fills the bar through setActionBar.
     */
    private void initActivity() {
        Log.i(TAG, "BasicActivity actionbar init called");
        this.mActionBarHelper = new ActionBarHelper(this);
        if (this.mActionBarButtonSelectorId != 0) {
            this.mActionBarHelper.setActionBarButtonSelectorId(this.mActionBarButtonSelectorId);
        }
        this.mActionBarHelper.createActionBar();
        this.mActionBarHelper.setActionBarListener(this, true);
        this.mActionBarHelper.setUpButtonClickable(false);
        setActionBar();
        // The title padding is applied 100 ms later. The null check is needed because onDestroy
        // sets mActionBarHelper to null and the task may run after that.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.i(BasicActivity.TAG, "action::postDelayed()");
                if (BasicActivity.this.mActionBarHelper != null) {
                    BasicActivity.this.mActionBarHelper.setActionBarTitleRightPadding();
                }
            }
        }, 100);
        Log.d(TAG, "BasicActivity actionbar init ends");
    }

    /**
     * Rebuilds the spinner list first. The drawer is shown only while the alias equals the
     * Bluetooth name; otherwise the drawer is hidden and the title becomes the alias. Both calls
     * to isSameWithBTName read the names again.
     */
    public void setActionBar() {
        Log.i(TAG, "setActionBar()");
        initializeSpinnerMenuList();
        this.mActionBarHelper.setDrawerShowing(isSameWithBTName());
        if (!isSameWithBTName()) {
            this.mActionBarHelper.setActionBarTitle(Util.getDeviceAliasName(this.mDeviceId));
        }
    }

    /**
     * The names are read here only to be logged. All of the real work is done in setActionBar.
     */
    public void updateActionBar() {
        Log.d(TAG, "updateActionBar()");
        String btName = Util.getDeviceName(this.mDeviceId);
        String changedName = Util.getDeviceAliasName(this.mDeviceId);
        Log.d(TAG, "btName:" + btName + " / changedName:" + changedName);
        setActionBar();
    }

    /**
     * Deletes registry rows whose package is no longer installed. The first loop only logs each
     * row; the second loop checks installation through isExistPackage. The removeNeeded result is
     * only logged.
     */
    private void checkPlugins() {
        Log.i(TAG, "checkPlugins");
        boolean removeNeeded = false;
        ArrayList<AppRegistryData> allPlugins = (ArrayList) new RegistryDbManager().queryAllAppRegistryData(this);
        if (allPlugins != null) {
            Log.d(TAG, "checkPlugins, count of plugins " + allPlugins.size());
            Iterator pluginIterator = allPlugins.iterator();
            while (pluginIterator.hasNext()) {
                AppRegistryData plugin = (AppRegistryData) pluginIterator.next();
                Log.d(TAG, "checkPlugins, plugin packageName[" + plugin.packagename + "], appName [" + plugin.appName + "], deviceId [" + Util.changeAddress(plugin.deviceId) + "]");
            }
            if (allPlugins.size() > 0) {
                Iterator dataIterator = allPlugins.iterator();
                while (dataIterator.hasNext()) {
                    AppRegistryData data = (AppRegistryData) dataIterator.next();
                    if (!isExistPackage(data.packagename)) {
                        RegistryDbManager.deleteAppRegistryData(data.packagename, this);
                        removeNeeded = true;
                    }
                }
            }
        }
        Log.i(TAG, "checkPlugins, res = " + removeNeeded);
    }

    /**
     * Starts the host manager package with the connection state and the isFromPlugin marker. This
     * screen finishes whether or not the start succeeded.
     */
    public void startNewDeviceActivity(boolean isConnected) {
        Log.i(TAG, "startNewDeviceActivity(" + isConnected + ")");
        Intent watchIntent = new Intent();
        watchIntent.setPackage(UhmCompatUtil.getUhmPackageName(this));
        watchIntent.putExtra("connstatus", isConnected);
        watchIntent.putExtra("isFromPlugin", true);
        watchIntent.setFlags(65536);
        watchIntent.addFlags(268435456);
        try {
            startActivity(watchIntent);
            // Task history is removed only after startActivity returns normally. A missing target
            // is only logged.
            Util.removeTaskHistory(getPackageName());
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "can not find activity, intent[" + watchIntent + "]");
        }
        finish();
    }

    /**
     * Same flow as startNewDeviceActivity, but it passes the setup-wizard class name as an extra
     * and adds only one flag.
     */
    public void startNewWelcomeActivity() {
        Log.i(TAG, "startNewWelcomeActivity()");
        Intent watchIntent = new Intent();
        watchIntent.putExtra("classname", "com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity");
        watchIntent.setPackage(UhmCompatUtil.getUhmPackageName(this));
        watchIntent.setFlags(65536);
        try {
            startActivity(watchIntent);
            Util.removeTaskHistory(getPackageName());
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "can not find activity, intent[" + watchIntent + "]");
        }
        finish();
    }

    /**
     * Returns true only when every cached registry entry is paired and its package name contains
     * one of the three listed fragments. For example, three entries with two matches give 2 != 3,
     * so the result is false. An empty list gives 0 == 0, so the result is true, and a null list
     * gives false. While Bluetooth is off, isPaired is always true, so only the package test
     * matters.
     */
    private boolean isShowDrawer() {
        ArrayList<DeviceRegistryData> listItems = this.mDataCacheManager.getCachedAllDeviceData(this);
        if (listItems != null) {
            Iterator listItemIterator = listItems.iterator();
            int numnumOfDrawerPlugin = 0;
            while (listItemIterator.hasNext()) {
                DeviceRegistryData listItem = (DeviceRegistryData) listItemIterator.next();
                if (isPaired(listItem.deviceBtID) && (listItem.packagename.contains("fridaymgr") || listItem.packagename.contains("gearpplugin") || listItem.packagename.contains("modenplugin"))) {
                    numnumOfDrawerPlugin++;
                }
            }
            Log.i(TAG, "isShowDrawer()::numnumOfDrawerPlugin-->" + numnumOfDrawerPlugin);
            if (numnumOfDrawerPlugin == listItems.size()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a registry row for this app under the given device. A null or empty id adds nothing.
     * The result is true when the database add returns non-null.
     */
    private boolean addAppRegistryData(String deviceId) {
        boolean z = false;
        Log.i(TAG, "addAppRegistryData starts for device [" + Util.changeAddress(deviceId) + "]");
        if (!TextUtils.isEmpty(deviceId)) {
            if (RegistryDbManager.addAppRegistryData(new AppRegistryData("com.samsung.accessory.fridaymgr", getString(com.samsung.android.sdk.welnetix2.R.string.app_name), "2.1.23111651", deviceId), this) != null) {
                z = true;
            }
        }
        Log.d(TAG, "addAppRegistryData ends, res = [" + z + "]");
        return z;
    }

    /**
     * Records the id and registers the app at once. After 500 ms it updates the last-launch time
     * and, unless the activity has been destroyed, unregisters and then registers the observer.
     * That order means repeated calls start again from no registration.
     */
    public void setDeviceId(final String deviceId) {
        Log.i(TAG, "setDeviceId [" + Util.changeAddress(deviceId) + "]");
        this.mDeviceId = deviceId;
        addAppRegistryData(deviceId);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.d(BasicActivity.TAG, "setDeviceId with delay");
                RegistryDbManager.updateDeviceLastLaunchRegistryData(deviceId, BasicActivity.this);
                if (!BasicActivity.this.mDestroyed) {
                    BasicActivity.this.registerDeviceStatusListener(false);
                    BasicActivity.this.registerDeviceStatusListener(true);
                }
            }
        }, 500);
    }

    /**
     * Never returns null: a null id becomes "".
     */
    public String getDeviceId() {
        Log.d(TAG, "getDeviceId()::" + Util.changeAddress(this.mDeviceId));
        return this.mDeviceId == null ? "" : this.mDeviceId;
    }

    /**
     * Writes only when a registry record exists, the new name is non-null, and the name actually
     * differs. The caches are cleared only when the database reports updated rows, but the action
     * bar is rebuilt whenever a write was attempted.
     */
    public void updateDeviceName(String deviceId, String updatedName) {
        Log.i(TAG, "updateDeviceName()");
        DeviceRegistryData deviceData = getDeviceRegistryDataByDeviceId(deviceId);
        if (deviceData != null && updatedName != null && !deviceData.deviceName.equals(updatedName)) {
            Log.d(TAG, "rename DeviceName from " + deviceData.deviceName + " to " + updatedName);
            deviceData.deviceName = updatedName;
            int res = RegistryDbManager.updateDeviceNameRegistryData(deviceData, this);
            if (res > 0) {
                Log.d(TAG, "Device was renamed, let's reset Cached data...");
                removeAllCachedData();
            }
            setActionBar();
        }
    }

    /**
     * Counts the cached entries whose address is paired. While Bluetooth is off, isPaired returns
     * true, so every entry counts.
     */
    private int getNumOfRegisteredDevices() {
        Log.i(TAG, "getNumOfRegisteredDevices()");
        ArrayList<DeviceRegistryData> listItems = this.mDataCacheManager.getCachedAllDeviceData(this);
        int count = 0;
        if (listItems != null) {
            Log.d(TAG, "getNumOfRegisteredPackage, count of plugins " + listItems.size());
            Iterator listItemIterator = listItems.iterator();
            while (listItemIterator.hasNext()) {
                DeviceRegistryData listItem = (DeviceRegistryData) listItemIterator.next();
                Log.d(TAG, "getNumOfRegisteredDevices() : deviceName[" + listItem.deviceName + "], appName [" + listItem.packagename + "], deviceId [" + Util.changeAddress(listItem.deviceBtID) + "]");
                if (isPaired(listItem.deviceBtID)) {
                    count++;
                }
            }
        }
        Log.d(TAG, "getNumOfRegisteredDevices() : return=" + count);
        return count;
    }

    /**
     * Fetches the bonded set only on first use and then returns the same set on every later call.
     */
    private Set<BluetoothDevice> getPairedDevices(BluetoothAdapter btAdapter) {
        if (this.mPairedDevices == null) {
            this.mPairedDevices = BluetoothAdapterBondedDevices.get();
        }
        return this.mPairedDevices;
    }

    /**
     * Matches the address exactly, with case-sensitive equals, against the bonded set. An empty or
     * null bonded set gives false.
     */
    private boolean isPaired(String deviceID) {
        Log.i(TAG, "isPairder(), deviceID = " + Util.changeAddress(deviceID));
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        Log.i(TAG, "isPairder(), bTAdapter = " + btAdapter);
        if (!btAdapter.isEnabled()) {
            // Bonded devices can't be checked while Bluetooth is off, so every device counts as paired
            Log.d(TAG, "btAdapter is turned off...");
            return true;
        }
        Set<BluetoothDevice> pairedDevices = getPairedDevices(btAdapter);
        if (pairedDevices != null && pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                Log.d(TAG, "isPairder(), founded deviceID = " + Util.changeAddress(device.getAddress()));
                if (device.getAddress().equals(deviceID)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void closeScreen() {
    }

    /**
     * Recreates the ActionBarHelper if it is null, for example after onDestroy has cleared it.
     * Returns true after refilling the list, or false if an IndexOutOfBoundsException occurs
     * during the rebuild.
     */
    public boolean initializeSpinnerMenuList() {
        Log.i(TAG, "initializeSpinnerMenuList called");
        ArrayList<DeviceRegistryData> listItems = this.mDataCacheManager.getCachedAllDeviceData(this);
        if (this.mActionBarHelper == null) {
            Log.d(TAG, "mActionBarHelper is null");
            this.mActionBarHelper = new ActionBarHelper(this);
            this.mActionBarHelper.createActionBar();
            this.mActionBarHelper.setActionBarListener(this, true);
        }
        this.mActionBarHelper.hideActionBarUpButton();
        this.mActionBarHelper.setUpButtonClickable(false);
        try {
            String deviceId = getDeviceId();
            Log.d(TAG, "initializeSpinnerMenuList deviceId = " + Util.changeAddress(deviceId));
            // The list is cleared before the refill so that repeated calls do not duplicate
            // entries.
            this.mSpinnerMenuList.clear();
            // The current device goes first, the others follow in reverse order
            if (deviceId != null && !deviceId.isEmpty()) {
                Iterator<DeviceRegistryData> currentIterator = listItems.iterator();
                while (currentIterator.hasNext()) {
                    DeviceRegistryData listItem = (DeviceRegistryData) currentIterator.next();
                    if (listItem.deviceBtID.equals(deviceId)) {
                        addToSpinnerMenuList(getDeviceNameFromDB(listItem.deviceBtID), listItem.packagename, listItem.deviceBtID);
                        break;
                    }
                }
            }
            // Reverses the fetched list in place and then adds every entry except the current one.
            // With registry order [A, B, C] and B as the current device, the spinner becomes B, C,
            // A.
            Collections.reverse(listItems);
            Iterator listItemIterator = listItems.iterator();
            while (listItemIterator.hasNext()) {
                DeviceRegistryData listItem2 = (DeviceRegistryData) listItemIterator.next();
                if (!listItem2.deviceBtID.equals(deviceId)) {
                    addToSpinnerMenuList(getDeviceNameFromDB(listItem2.deviceBtID), listItem2.packagename, listItem2.deviceBtID);
                }
            }
            return true;
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "IndexOutOfBoundsException in initializeDrawerMenuList");
            this.mActionBarHelper.hideActionBarUpButton();
            this.mActionBarHelper.setUpButtonClickable(false);
            return false;
        }
    }

    /**
     * mDestroyed is set first so that a pending setDeviceId task will not register the observer
     * again. The receiver and observer are released before the helper is dropped and the caches
     * are cleared.
     */
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        this.mDestroyed = true;
        unregisterReceiver(this.mReceiver);
        registerDeviceStatusListener(false);
        this.mActionBarHelper = null;
        removeAllCachedData();
        super.onDestroy();
    }

    /**
     * Clears the package-name cache, the device-id cache and the all-devices cache, so the next
     * lookup of each queries again.
     */
    private void removeAllCachedData() {
        Log.i(TAG, "removeAllCachedData");
        this.mDataCacheManager.resetCachedDeviceDataByPackageName();
        this.mDataCacheManager.resetCachedDeviceDataByDeviceId();
        this.mDataCacheManager.resetCachedAllDeviceData(this);
    }

    public ActionBarHelper getActionBarHelper() {
        return this.mActionBarHelper;
    }

    /**
     * Replaces the content frame without adding to the back stack. After state has been saved it
     * commits with state loss allowed. Otherwise it tries a normal commit and, if that throws
     * IllegalStateException, falls back to the state-loss commit, only logging a second failure.
     */
    protected void showFragment(BaseFragment fragment) {
        String tag = fragment.getClass().getName();
        Log.d(TAG, "showFragment:" + tag);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        if (this.isSaveInstanceState) {
            Log.d(TAG, "isSaveInstanceState:true");
            ft.commitAllowingStateLoss();
            return;
        }
        try {
            ft.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            try {
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException e2) {
                Log.d(TAG, "Fragment " + fragment.getClass().getName() + " already added to back stack");
                e2.printStackTrace();
            }
        }
    }

    /**
     * Skips devices that have no registry record. An added entry is marked as the current device
     * when its id equals getDeviceId.
     */
    private void addToSpinnerMenuList(String deviceName, String packageName, String deviceId) {
        DeviceRegistryData deviceData = getDeviceRegistryDataByDeviceId(deviceId);
        if (deviceData == null) {
            return;
        }
        Log.i(TAG, "addToSpinnerMenuList:" + Util.changeAddress(deviceId) + " ::deviceName:: " + deviceData.deviceName);
        Log.d(TAG, "addToDrawerMenuList::Title::" + deviceName + "::pName::" + packageName + "::deviceId::" + Util.changeAddress(deviceId) + "::connected::" + Util.changeAddress(getDeviceId()));
        this.mSpinnerMenuList.add(new SpinnerMenuItem(deviceName, packageName, deviceId, getDeviceId().equals(deviceId)));
    }

    /**
     * Copies getDeviceStatus onto the first entry whose id equals the current id. It returns false
     * when no entry matches, and updateSpinnerMenu then leaves the spinner unchanged.
     */
    private boolean checkDeviceStatusMenuList() {
        Log.i(TAG, "checkDeviceStatusMenuList");
        boolean res = false;
        Iterator menuIterator = this.mSpinnerMenuList.iterator();
        while (menuIterator.hasNext()) {
            SpinnerMenuItem item = (SpinnerMenuItem) menuIterator.next();
            if (item.getDeviceId().equals(getDeviceId())) {
                int deviceStatus = getDeviceStatus();
                Log.d(TAG, "checkDeviceStatusMenuList , device has status: " + deviceStatus);
                item.setDeviceStatus(deviceStatus);
                res = true;
                break;
            }
        }
        Log.d(TAG, "checkDeviceStatusMenuList, res = " + res);
        return res;
    }

    /**
     * Returns the first entry whose package name compares equal. Returns null for a null name or
     * when nothing matches.
     */
    private SpinnerMenuItem getMenuListItemByPackageName(String packageName) {
        if (packageName != null) {
            int size = this.mSpinnerMenuList.size();
            for (int i = 0; i < size; i++) {
                if (packageName.compareTo(((SpinnerMenuItem) this.mSpinnerMenuList.get(i)).getPackageName()) == 0) {
                    return (SpinnerMenuItem) this.mSpinnerMenuList.get(i);
                }
            }
        }
        return null;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The item with this fixed id is consumed with no action; every other item goes to the
        // superclass.
        return item.getItemId() == 16908332 ? true : super.onOptionsItemSelected(item);
    }

    /**
     * Adds a registry row for the device when none exists, then starts the STEALTH_MODE action
     * inside the plugin package, passing the id under both deviceid and bt_addr. If the start
     * throws a RuntimeException, it shows a toast and returns false.
     */
    public static boolean startPluginActivity(Context context, String packageName, String deviceId, boolean bSwitching, String targetPage, int attr_launch_mode) {
        Log.i(TAG, "startPluginActivity()::packageName = " + packageName + ", deviceId = " + deviceId + ", bSwitching  = " + bSwitching + ", targetPage = " + targetPage + ", launchMode = " + attr_launch_mode);
        List<DeviceRegistryData> deviceRegistryData = RegistryDbManager.queryDevicebyDeviceIdRegistryData(deviceId, context);
        if (deviceId == null || deviceRegistryData.size() == 0) {
            Log.d(TAG, "device [" + deviceId + "] does not exist in DB, lets add");
            RegistryDbManager.addDeviceRegistryData(new DeviceRegistryData(packageName, DeviceRegistryData.getBTName(deviceId, true), deviceId, 1, 0), context);
        } else {
            Log.d(TAG, "device [" + deviceId + "] already in DB");
        }
        Intent stealthIntent = new Intent("com.samsung.uhm.action.STEALTH_MODE");
        stealthIntent.setFlags(65536);
        // A non-null targetPage adds extra flags and passes the page name to the plugin.
        if (targetPage != null) {
            stealthIntent.addFlags(268468224);
            stealthIntent.putExtra("targetPage", targetPage);
        }
        stealthIntent.setPackage(packageName);
        // Launch modes 1001 and 1004 skip these flags, unless targetPage has already added them.
        if (!(attr_launch_mode == 1001 || attr_launch_mode == 1004)) {
            stealthIntent.addFlags(268468224);
        }
        stealthIntent.putExtra("deviceid", deviceId);
        stealthIntent.putExtra("bt_addr", deviceId);
        stealthIntent.putExtra("switching", bSwitching);
        stealthIntent.putExtra("launch_mode", attr_launch_mode);
        try {
            context.startActivity(stealthIntent);
            return true;
        } catch (RuntimeException e) {
            Toast.makeText(context, "No plug-in", 1).show();
            return false;
        }
    }

    /**
     * Switches only when the requested id differs from the current id. getDeviceId never returns
     * null, so selecting the current device does nothing.
     */
    public void selectSpinnerItem(String packageName, String deviceId) {
        Log.i(TAG, "selectSpinnerItem()::deviceName=" + packageName + "/deviceId=" + deviceId);
        if (!(getDeviceId() == null || getDeviceId().equals(deviceId))) {
            doStartPlugin(packageName, deviceId);
        }
    }

    /**
     * Always uses launch mode 1006 and no target page, then closes this screen.
     */
    public void doStartPlugin(String packageName, String deviceId) {
        handlePluginLaunch(this, packageName, deviceId, true, null, 1006);
        finish();
    }

    /**
     * Builds an intent for the host manager package, not for the plugin, carrying the new id and
     * the previous id. DEVICE_MODEL starts as the package name and is replaced by the registry
     * device name when a record exists. The switching extra is always true.
     */
    public void handlePluginLaunch(Context context, String packageName, String deviceId, boolean bSwitching, String targetPage, int attr_launchmode) {
        Log.i(TAG, "handlePluginLaunch() deviceId:" + Util.changeAddress(deviceId));
        Intent watchIntent = new Intent();
        watchIntent.setPackage(UhmCompatUtil.getUhmPackageName(this));
        watchIntent.putExtra("isFromPlugin", true);
        watchIntent.putExtra("deviceid", deviceId);
        watchIntent.putExtra("bt_addr", deviceId);
        watchIntent.putExtra("prev_deviceid", getDeviceId());
        watchIntent.putExtra("DEVICE_MODEL", packageName);
        watchIntent.putExtra("switching", true);
        List<DeviceRegistryData> listItem = RegistryDbManager.queryDevicebyDeviceIdRegistryData(deviceId, context);
        if (listItem != null && listItem.size() > 0) {
            Log.d(TAG, "handlePluginLaunch() deviceName:" + ((DeviceRegistryData) listItem.get(0)).deviceName);
            watchIntent.putExtra("DEVICE_MODEL", ((DeviceRegistryData) listItem.get(0)).deviceName);
        }
        watchIntent.putExtra("launch_mode", attr_launchmode);
        watchIntent.setFlags(65536);
        watchIntent.addFlags(268435456);
        try {
            context.startActivity(watchIntent);
            // After a successful start, the task history is removed, and an Activity context gets
            // the right-to-left transition. ActivityNotFoundException and NullPointerException are
            // only logged.
            Util.removeTaskHistory(getPackageName());
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.activity_right_to_left_in, R.anim.activity_right_to_left_out);
            }
        } catch (ActivityNotFoundException ae) {
            Log.w(TAG, "handlePluginLaunch() ", ae);
        } catch (NullPointerException ne) {
            Log.w(TAG, "handlePluginLaunch() ", ne);
        }
    }

    /**
     * An IllegalArgumentException from the superclass is swallowed so that focusing the root view
     * still runs.
     */
    protected void onResume() {
        try {
            super.onResume();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        this.mActionBarHelper.setFocusOntheRootView();
    }

    /**
     * Returns the registry name when there is one, otherwise "No Name". When the registry has no
     * name but getDeviceName supplies a usable one, it tries to store that name and then reads the
     * registry again. In this class getDeviceName returns null, so the store happens only when a
     * subclass overrides it.
     */
    public String getDeviceNameFromDB(String deviceId) {
        String str = null;
        Log.i(TAG, "getDeviceNameFromDB deviceId = " + Util.changeAddress(deviceId));
        String deviceName = getDeviceName(deviceId);
        String deviceNameDB = getDeviceNameByDeviceId(deviceId);
        Log.d(TAG, "getDeviceNameFromDB, deviceName = " + deviceName + ", deviceNameDB = " + deviceNameDB);
        if (deviceName != null && !deviceName.isEmpty() && !"No Name".equals(deviceName) && deviceNameDB == null) {
            Log.d(TAG, "getDeviceNameFromDB updateDeviceName initialization");
            updateDeviceName(deviceId, deviceName);
            deviceNameDB = getDeviceNameByDeviceId(deviceId);
            Log.d(TAG, "getDeviceNameFromDB, deviceNameDB 2 = " + deviceNameDB);
        }
        if (deviceNameDB != null) {
            str = deviceNameDB;
        } else {
            str = "No Name";
        }
        return str;
    }

    /**
     * Returns null here. Subclasses may override it to supply a live device name for
     * getDeviceNameFromDB.
     */
    public String getDeviceName(String deviceId) {
        return null;
    }

    /**
     * Returns the name from the cached registry record, or null when there is no record.
     */
    public String getDeviceNameByDeviceId(String deviceId) {
        DeviceRegistryData deviceData = getDeviceRegistryDataByDeviceId(deviceId);
        if (deviceData != null) {
            Log.i(TAG, "getDeviceNameByDeviceId(" + Util.changeAddress(deviceId) + ") return " + deviceData.deviceName);
            return deviceData.deviceName;
        }
        return null;
    }

    /**
     * Returns the package from the cached registry record, or null when there is no record.
     */
    public String getPackagenameByDeviceId(String deviceId) {
        Log.i(TAG, "getPackagenameByDeviceId(" + deviceId + ")");
        DeviceRegistryData deviceData = getDeviceRegistryDataByDeviceId(deviceId);
        if (deviceData != null) {
            Log.i(TAG, "getPackagenameByDeviceId(" + deviceId + ") return " + deviceData.packagename);
            return deviceData.packagename;
        }
        Log.i(TAG, "getPackagenameByDeviceId(" + deviceId + ") return NULL");
        return null;
    }

    /**
     * Returns true when the cache holds at least one device row for the package.
     */
    private boolean isExistRegistryDevice(String pn) {
        Log.i(TAG, "isExistRegistryDevice:" + pn);
        if (this.mDataCacheManager.getCachedDeviceRegistryDataByPackageName(this, pn).size() > 0) {
            Log.d(TAG, "isExistRegistryDevice return true");
            return true;
        }
        Log.d(TAG, "isExistRegistryDevice return false");
        return false;
    }

    /**
     * Looks up the device-id cache through the application context and returns the first row. It
     * returns null when there are no rows or when the lookup throws any RuntimeException.
     */
    public DeviceRegistryData getDeviceRegistryDataByDeviceId(String deviceId) {
        Log.i(TAG, "getDeviceRegistryDataByDeviceId Id : " + Util.changeAddress(deviceId));
        try {
            ArrayList<DeviceRegistryData> listItem = this.mDataCacheManager.getCachedDeviceRegistryDataByDeviceId(getApplicationContext(), deviceId);
            if (listItem.size() != 0) {
                return (DeviceRegistryData) listItem.get(0);
            }
            Log.e(TAG, "getDeviceRegistryDataByDeviceId has 0 value");
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (RuntimeException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when the package manager finds the package. A NameNotFoundException or a
     * null package manager gives false.
     */
    private boolean isExistPackage(String packageName) {
        boolean res = false;
        PackageManager pm = getPackageManager();
        if (pm != null) {
            try {
                if (pm.getPackageInfo(packageName, 128) != null) {
                    res = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // package is not installed
            }
        }
        return res;
    }

    /**
     * The flag is set after the superclass has saved state, so fragment commits from this point
     * use the state-loss variant.
     */
    protected void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        this.isSaveInstanceState = true;
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(TAG, "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        this.isSaveInstanceState = false;
    }

    /**
     * Setting the flag on pause as well covers commits made after onPause when onSaveInstanceState
     * has not yet run.
     */
    protected void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
        this.isSaveInstanceState = true;
    }

    /**
     * On API level 19 or lower, looks up the framework overscroll glow and edge drawables by name
     * and tints them with the app colour. Any RuntimeException, such as a missing resource, is
     * printed and ignored.
     */
    void brandGlowEffect() {
        if (Build.VERSION.SDK_INT <= 19) {
            try {
                int glowDrawableId = getResources().getIdentifier("overscroll_glow", "drawable", "android");
                getResources().getDrawable(glowDrawableId).setColorFilter(getResources().getColor(R.color.boundry_effect_color), PorterDuff.Mode.SRC_IN);
                int edgeDrawableId = getResources().getIdentifier("overscroll_edge", "drawable", "android");
                getResources().getDrawable(edgeDrawableId).setColorFilter(getResources().getColor(R.color.boundry_effect_color), PorterDuff.Mode.SRC_IN);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * true registers dbObserver for the device URI with descendants included, and false
     * unregisters it. Any Throwable is caught and logged, so callers never see a failure.
     */
    private void registerDeviceStatusListener(boolean bRegister) {
        try {
            if (bRegister) {
                Log.d(TAG, "registerContentObserver");
                getContentResolver().registerContentObserver(BaseContentProvider.DEVICE_CONTENT_URI, true, this.dbObserver);
                return;
            }
            Log.d(TAG, "unregisterContentObserver");
            getContentResolver().unregisterContentObserver(this.dbObserver);
        } catch (Throwable th) {
            th.printStackTrace();
            Log.e(TAG, "registerDeviceStatusListener(" + bRegister + ") : Exception : " + th);
        }
    }

    /**
     * Does nothing unless isShowDrawer passes. After rebuilding the list, it sets the spinner and
     * its listener only when the current device was found in the list.
     */
    private void updateSpinnerMenu() {
        Log.i(TAG, "updateSpinnerMenu");
        if (isShowDrawer()) {
            initializeSpinnerMenuList();
            if (checkDeviceStatusMenuList()) {
                this.mActionBarHelper.setSpinner(this.mSpinnerMenuList, isSameWithBTName());
                this.mActionBarHelper.setSpinnerSelectedListener(this.mSpinnerItemSelectedListener);
            }
        }
    }

    /**
     * Returns the all-devices list from the cache, loading it through this activity's context when
     * needed.
     */
    public ArrayList<DeviceRegistryData> getCachedAllDeviceData() {
        return this.mDataCacheManager.getCachedAllDeviceData(this);
    }
}
