/*
 * Runs the main screen for one Bluetooth accessory. It hosts a side drawer listing registered
 * devices, a connected/disconnected info area and the dialogs for Bluetooth state, and it binds to
 * the remote Bluetooth service. onCreate resolves the device address from the intent or the stored
 * preference, builds the drawer, and then either starts the setup wizard for a result or commits
 * InfoTabFragment and binds the service at once. onResume registers receivers and refreshes the
 * screen, action bar and drawer, while onPause and onDestroy undo that work. Other classes reach
 * the running screen through the static instance and receive broadcasts through the registered
 * handler list.
 */
package com.samsung.accessory.fridaymgr.activity;

import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.ReAgreeingDialog;

import com.samsung.android.uhm.framework.ui.base.DataCacheManager;

import app.task.DispatchTask;

import app.ui.widget.ActionRunnable;
import app.ui.widget.OnItemClickDispatcher;

import app.friday.ui.ActionClickListener;

import com.samsung.android.uhm.framework.appregistry.data.AppRegistryData;
import com.samsung.android.uhm.framework.appregistry.data.DeviceRegistryData;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import com.samsung.android.uhm.framework.appregistry.RegistryDbManager;

import com.samsung.android.uhm.framework.ui.drawermenu.SpinnerMenuItem;

import com.samsung.accessory.friday.utils.Util;

import app.friday.util3.FridayUtils;

import app.receiver.Logger;

import app.stub.DebugLog;

import app.friday.BuildFlags;

import com.samsung.accessory.hearablemgr.common.uhm.UhmInformation;

import connectivity.ConnectivityChecker;

import app.ui.CustomDialog;

import app.connection.FridayServiceConnection;

import app.drawer2.MainMenuDrawer;

import friday.support.ActionBarCallback;
import friday.support.ActionBarHelper;
import friday.support.ContentChangeObserver;
import friday.support.MainTabReceiver;
import friday.support.PluginCheckThread;

import app.tab.MainTabClickListener;
import app.tab.MainTabHandler;
import app.tab.MainTabServiceCallback;
import app.tab.ServiceHandler;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Implements the drawer listener so the side layout can follow the drawer and a forced open/closed
 * state can be applied. Also implements the action-bar callback, whose closeScreen does nothing
 * here.
 */
public class MainTabActivity extends AppCompatActivity
        implements DrawerLayout.DrawerListener, ActionBarCallback {

    public static final int DEFAULT_LAUNCH_MODE = 0;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the same object.
     * Because of that check, a newer screen created before an older one is destroyed stays
     * reachable.
     */
    public static MainTabActivity instance;
    /**
     * Self-reference that stays null until onCreate runs; dialogs and the connection-fail helper
     * use it as their Context, so they need onCreate to have run first.
     */
    public MainTabActivity activity;
    public BluetoothAdapter bluetoothAdapter;
    public Button connectButton;
    public ProgressBar connectProgress;
    public LinearLayout disconnectedLayout;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public View listHeaderView;
    public View listFooterView;
    public TextView drawerOptionText1;
    public TextView drawerOptionText2;
    public TextView drawerOptionText3;
    public TextView drawerOptionText4;
    public ListView drawerListView;
    public MainMenuDrawer mainMenuDrawer;
    public ReAgreeingDialog privacyNoticeDialog;
    /**
     * Rebuilt from scratch by setActionBar2: the current device comes first, then every other
     * registered device.
     */
    public final ArrayList<SpinnerMenuItem> drawerMenuItems;
    public ActionBarHelper actionBarHelper;
    /**
     * Caches registry queries by device id, by package and for all devices; removeAllCachedData
     * empties it so the next lookup re-reads the registry.
     */
    public final DataCacheManager dataCacheManager;
    /**
     * Starts as an empty string, not null, and changes only through setDeviceId; getDeviceId2
     * still maps a null value back to "".
     */
    public String deviceId;
    public final MainTabReceiver bluetoothStatusReceiver;
    public final ContentChangeObserver deviceStatusObserver;
    /**
     * Holds activities that finishAllActivities finishes together in onDestroy before clearing the
     * stack.
     */
    public final Stack activityStack;
    /**
     * Every handler in this list receives each sendMessageToHandlers broadcast, in the order the
     * handlers were added.
     */
    public final ArrayList handlers;
    /**
     * -1 until onCreate reads the "launch_mode" extra, which also falls back to -1 when the extra
     * is absent.
     */
    public int launchMode;
    /**
     * Becomes true only when the setup wizard returns result code 2 in onActivityResult.
     */
    public boolean setupWizardFinished;
    /**
     * Recreated on every initBind2 call, including calls that skip binding because a bind already
     * succeeded.
     */
    public ServiceHandler serviceBinder;
    /**
     * Local copy of ApplicationClass.remoteService, refreshed in onCreate, initBind2 and onResume;
     * every remote call below first checks it for null.
     */
    public IBTRemoteService remoteService;
    /**
     * onDestroy checks this reference to decide whether to unbind, and clears remoteService only
     * when both refer to the same object.
     */
    public IBTRemoteService boundRemoteService;
    /**
     * Holds the result of bindService; while true, initBind2 does not bind again.
     */
    public boolean serviceBound;
    public CustomDialog btTurnOnDialog;
    public CustomDialog disconnectDialog;
    /**
     * onDestroy dismisses each of these dialogs only if it is showing, then drops that reference.
     */
    public CustomDialog pendingDialog;
    public CustomDialog btDisconnectDialog;
    public CustomDialog connectionFailDialog;
    /** User-manual / no-network dialog of the drawer (dismissed by MainTabHandler 5). */
    public CustomDialog manualDialog;
    public final Handler uiHandler;
    public MainTabHandler connectDelayHandler;
    /**
     * Created anew by each connectDevice call; while its message 3 or 4 is pending,
     * setDisconnectedInfoTab2 leaves the connecting progress on screen.
     */
    public MainTabHandler connectDialogHandler;
    /**
     * Comes from the intent's "deviceid" extra, or the stored address when the extra is missing;
     * it is also the key for the first-connection preference.
     */
    public String deviceAddress;
    /**
     * Set once in onCreate from isConnected2 and used there to choose between the connected and
     * disconnected layouts.
     */
    public boolean connectedFlag;
    public RelativeLayout slideLayout;
    /**
     * Set by onUserLeaveHint; while true, onDestroy skips writing the status-sent preference.
     */
    public boolean exitingFlag;
    public final MainTabClickListener connectClickListener;
    public FridayServiceConnection serviceConnection;
    public MainTabServiceCallback remoteCallback;
    /**
     * Three-state value. Null means no forced state. False is set by closeDrawer2, and
     * onDrawerStateChanged applies the forced state when the drawer goes idle. Both the opened and
     * closed callbacks reset it to null.
     */
    public Boolean forcedDrawerState;
    /**
     * These two receivers are registered in onResume and unregistered in onPause, so they only
     * receive broadcasts while the screen is in the foreground.
     */
    public final MainTabReceiver connectionStateReceiver;
    public final MainTabReceiver profileUpdateReceiver;

    /**
     * All final collaborators are built here, before onCreate. Each receiver and click listener
     * gets a variant number, and the content observer gets a Handler on the constructing thread,
     * which is where its change callbacks are posted.
     */
    public MainTabActivity() {
        this.drawerMenuItems = new ArrayList<>();
        this.actionBarHelper = null;
        DataCacheManager cacheManager = new DataCacheManager();
        this.dataCacheManager = cacheManager;
        // An empty string, not null, so equals and isEmpty calls made before setDeviceId do not
        // fail.
        this.deviceId = "";
        this.bluetoothStatusReceiver = new MainTabReceiver(this, 0);
        this.deviceStatusObserver = new ContentChangeObserver(this, new Handler(), 0);
        this.activityStack = new Stack();
        this.handlers = new ArrayList();
        // Matches the default that onCreate uses when the intent lacks "launch_mode".
        this.launchMode = -1;
        this.setupWizardFinished = false;
        this.serviceBinder = null;
        this.remoteService = null;
        this.boundRemoteService = null;
        this.serviceBound = false;
        this.btTurnOnDialog = null;
        this.disconnectDialog = null;
        this.pendingDialog = null;
        this.btDisconnectDialog = null;
        this.connectionFailDialog = null;
        this.uiHandler = new Handler();
        this.connectDelayHandler = null;
        this.connectDialogHandler = null;
        this.deviceAddress = null;
        this.connectedFlag = false;
        this.slideLayout = null;
        this.exitingFlag = false;
        this.connectClickListener = new MainTabClickListener(this, 2);
        this.serviceConnection = new FridayServiceConnection(2, this);
        this.remoteCallback = new MainTabServiceCallback(this);
        this.forcedDrawerState = null;
        this.connectionStateReceiver = new MainTabReceiver(this, 1);
        this.profileUpdateReceiver = new MainTabReceiver(this, 2);
        new MainTabHandler(this, 4);
    }

    /**
     * A static helper that receives the screen explicitly. It shows the failure dialog only when
     * an adapter exists, is enabled and the screen is not finishing. It replaces the stored dialog
     * reference without dismissing any earlier dialog, and it reads activity.activity, which is
     * null before onCreate.
     */
    public static void showConnectionFailDialog(MainTabActivity activity) {
        Logger.log("Friday_MainTabActivity", "connectionProfileFail()");
        BluetoothAdapter adapter = activity.bluetoothAdapter;
        // The adapter is null when onCreate has not run yet or when getDefaultAdapter found no
        // Bluetooth hardware; both cases fall through to the log-only branch.
        if (adapter != null && adapter.isEnabled()) {
            if (!activity.isFinishing()) {
                activity.connectionFailDialog = new CustomDialog(activity.activity, 3);
                activity.connectionFailDialog.title = activity.activity.getResources().getString(R.string.bluetooth_connection_failed);
                activity.connectionFailDialog.message = activity.activity.getResources().getString(R.string.lost_connection_message);
                activity.connectionFailDialog.confirmHandler = new MainTabHandler(activity, 2);
                activity.connectionFailDialog.cancelHandler = new MainTabHandler(activity, 3);
                activity.connectionFailDialog.show();
            }
        } else {
            Logger.log("Friday_MainTabActivity", "mCMHandler : HANDLER_CONNECTION_FAIL_DIALOG - BT is not available");
        }
    }

    /**
     * Writes the application id, version and build mode between separator lines; onCreate and
     * onDestroy both call it, so each screen lifetime is bracketed in the log.
     */
    public static void logAppInfo() {
        Logger.log("Friday_MainTabActivity", "------------------------------------------------------------------------------");
        Logger.log("Friday_MainTabActivity", "APPLICATION_ID : " + "com.samsung.accessory.fridaymgr");
        Logger.log("Friday_MainTabActivity", "VERSION_CODE   : 2026031351");
        Logger.log("Friday_MainTabActivity", "VERSION_NAME   : " + "2.1.26031351");
        // BuildFlags.isSep chooses which of the two mode labels is logged; the same flag picks the
        // device banner in onCreate.
        Logger.log("Friday_MainTabActivity", "API MODE       : " + (BuildFlags.isSep ? "SEP" : "SDL"));
        Logger.log("Friday_MainTabActivity", "------------------------------------------------------------------------------");
    }

    public static synchronized MainTabActivity getInstance() {
        // Only the running main screen is handed out; null while none exists (callers check).
        return instance;
    }

    /**
     * Duplicates are allowed because this is a plain list add. A handler added twice receives each
     * broadcast twice, and removeHandler then removes only one of the entries.
     */
    public final void addHandler(final Handler handler) {
        this.handlers.add(handler);
    }

    /**
     * Adds nothing when the registry has no row for deviceId. The title comes from the caller, and
     * the registry name is only logged. The item is marked as current when its id equals
     * getDeviceId2().
     */
    public final void addDrawerMenuItem(final String deviceName, final String packageName, final String deviceId) {
        DeviceRegistryData deviceInfo = getDeviceRegistryData(deviceId);
        if (deviceInfo == null) {
            return;
        }
        String TAG = "Friday_BasicActivity";
        Log.i(TAG, "addToSpinnerMenuList:" + Util.changeAddress(deviceId) + " ::deviceName:: " + deviceInfo.deviceName);
        String TAG1 = "Friday_BasicActivity";
        Logger.log(TAG1, "addToDrawerMenuList::Title::" + deviceName + "::pName::" + packageName + "::deviceId::" + Util.changeAddress(deviceId) + "::connected::" + Util.changeAddress(getDeviceId2()));
        // The current flag is a plain string comparison, so an empty current id never matches a
        // registered device.
        this.drawerMenuItems.add(new SpinnerMenuItem(deviceName, packageName, deviceId, getDeviceId2().equals(deviceId)));
    }

    /**
     * Does nothing once the screen is finishing. A dialog that is already showing is dismissed
     * first, so at most one turn-on prompt is visible and the field always refers to the newest
     * one.
     */
    public final void showBtTurnOnDialog() {
        Logger.log("Friday_MainTabActivity", "btTurnOnDialog()");
        if (!isFinishing()) {
            if (this.btTurnOnDialog != null && this.btTurnOnDialog.isShowing()) {
                Log.w("Friday_MainTabActivity", "btTurnOnDialog() : mBtTurnOnDialog.isShowing() == true");
                this.btTurnOnDialog.dismiss();
            }
            this.btTurnOnDialog = new CustomDialog(this.activity, 2);
            this.btTurnOnDialog.message = getString(R.string.turn_on_bluetooth_dialog_message);
            this.btTurnOnDialog.confirmHandler = new MainTabHandler(this, 6);
            this.btTurnOnDialog.cancelHandler = new MainTabHandler(this, 7);
            this.btTurnOnDialog.show();
        }
    }

    /**
     * The two gauge values are only logged. Message 40964 goes to every registered handler
     * whatever the values are.
     */
    public final void checkBattery2(int gageL, int gageR) {
        Log.i("Friday_MainTabActivity", "checkBattery() : L_" + gageL + "_R_" + gageR);
        sendMessageToHandlers(40964, 0, 0);
        // The destroyed check only logs; the broadcast above has already been sent at this point.
        if (this.isDestroyed()) {
            Logger.log("Friday_MainTabActivity", "this.isDestroyed() : " + this.isDestroyed());
        }
    }

    /**
     * 8388611 is Gravity.START. The forced state is set to false before the animated close, so if
     * a drag interrupts the close, onDrawerStateChanged closes the drawer again once it becomes
     * idle.
     */
    public final void closeDrawer2() {
        Logger.log("Friday_MainTabActivity", "closeDrawer()");
        if (drawerLayout.isDrawerOpen(8388611)) {
            this.forcedDrawerState = false;
            drawerLayout.closeDrawer(8388611, true);
        }
    }

    /**
     * Returns before touching the UI when no remote service is known. Otherwise it swaps the
     * connect button for the progress bar and schedules message 4 on a new connectDialogHandler
     * after 30000 ms (30 s). Until that message runs or is removed, setDisconnectedInfoTab2 keeps
     * the progress bar showing.
     */
    public final void connectDevice(String deviceId) {
        Log.i("Friday_MainTabActivity", "connectDevice");
        if (this.remoteService == null) {
            Logger.log("Friday_MainTabActivity", "remote Service is null");
            return;
        }
        this.connectDialogHandler = new MainTabHandler(this, 8);
        Logger.log("Friday_MainTabActivity", "mDeviceConnectStateProgress:" + connectProgress);
        // 0 is View.VISIBLE and 8 is View.GONE; this file uses these raw values for every
        // visibility change.
        connectProgress.setVisibility(0);
        Logger.log("Friday_MainTabActivity", "mDeviceConnectStateBtn:" + connectButton);
        connectButton.setVisibility(8);
        try {
            Logger.log("Friday_MainTabActivity", "HFP connection Request start : " + Util.changeAddress(deviceId));
            Logger.log("Friday_MainTabActivity", "remoteService : " + remoteService);
            if (remoteService != null) {
                if (connectDialogHandler != null) {
                    Logger.log("Friday_MainTabActivity", "connectDialog close handler start");
                    this.connectDialogHandler.sendEmptyMessageDelayed(4, 30000L);
                }
                // The boolean result only selects which log line is written; the UI state set
                // above does not depend on it.
                boolean isPaired = this.remoteService.isPaired(deviceId);
                if (isPaired) {
                    Logger.log("Friday_MainTabActivity", "connection Request SUCESS");
                } else {
                    Logger.log("Friday_MainTabActivity", "connection Request FAIL");
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Runs even after a RemoteException, so the drawer option text is refreshed however the
        // remote call ended.
        this.mainMenuDrawer.updateOptionDrawerMenu2();
    }

    /**
     * Finishes every activity on the stack, then clears it, so a second call finds nothing to
     * finish.
     */
    public final void finishAllActivities() {
        Log.i("Friday_MainTabActivity", "finishAllActivity()");
        Iterator iterator = this.activityStack.iterator();
        while (iterator.hasNext()) {
            ((Activity) iterator.next()).finish();
        }
        this.activityStack.clear();
    }

    /**
     * Never returns null: a null deviceId becomes "". Callers rely on this when they call equals
     * or isEmpty on the result.
     */
    public final String getDeviceId2() {
        Logger.log("Friday_BasicActivity", "getDeviceId()::" + Util.changeAddress(deviceId));
        String s = "";
        if (deviceId != null) {
            s = deviceId;
        }
        return s;
    }

    /**
     * Returns the alias unless the alias is exactly "No Name", in which case a registry name
     * replaces it when one exists. Example: alias "No Name" and registry "Kitchen" give "Kitchen".
     * Alias "Desk" gives "Desk" whatever the registry holds.
     */
    public final String getDisplayName(String deviceId) {
        String aliasName = Util.getDeviceAliasName(deviceId);
        if ("No Name".equals(aliasName)) {
            String registryName = getRegistryDeviceName(deviceId);
            if (registryName != null) {
                aliasName = registryName;
            }
        }
        return aliasName;
    }

    /**
     * Returns null when getDeviceRegistryData finds no row for the id.
     */
    public final String getRegistryDeviceName(String deviceId) {
        DeviceRegistryData deviceInfo = getDeviceRegistryData(deviceId);
        if (deviceInfo != null) {
            Log.i("Friday_BasicActivity", "getDeviceNameByDeviceId(" + Util.changeAddress(deviceId) + ") return " + deviceInfo.deviceName);
            return deviceInfo.deviceName;
        }
        return null;
    }

    /**
     * The result always comes from the registry, with "No Name" when the registry has no name.
     * When the registry name is null but the display name is usable (non-null, non-empty, not "No
     * Name"), it first asks updateDeviceName2 to store the display name and then reads the
     * registry again.
     */
    public final String getDeviceNameFromDb(String deviceId) {
        String TAG = "Friday_BasicActivity";
        Log.i(TAG, "getDeviceNameFromDB deviceId = " + Util.changeAddress(deviceId));
        String deviceName = getDisplayName(deviceId);
        String deviceNameDB = getRegistryDeviceName(deviceId);
        String TAG1 = "Friday_BasicActivity";
        Logger.log(TAG1, "getDeviceNameFromDB, deviceName = " + deviceName + ", deviceNameDB = " + deviceNameDB);
        // The negated condition holds only when all four sub-tests pass: the display name exists,
        // is non-empty, is not "No Name", and the registry name is still null.
        if (!(deviceName == null || deviceName.isEmpty() || "No Name".equals(deviceName) || deviceNameDB != null)) {
            Logger.log("Friday_BasicActivity", "getDeviceNameFromDB updateDeviceName initialization");
            updateDeviceName2(deviceId, deviceName);
            deviceNameDB = getRegistryDeviceName(deviceId);
            DebugLog.logString("getDeviceNameFromDB, deviceNameDB 2 = ", deviceNameDB, "Friday_BasicActivity");
        }
        String resultName = "No Name";
        if (deviceNameDB != null) {
            resultName = deviceNameDB;
        }
        return resultName;
    }

    /**
     * Returns the first cached row for the id, or null when the query yields no rows or throws any
     * RuntimeException. Callers treat null as an unknown device.
     */
    public final DeviceRegistryData getDeviceRegistryData(String deviceId) {
        String TAG = "Friday_BasicActivity";
        Log.i(TAG, "getDeviceRegistryDataByDeviceId Id : " + Util.changeAddress(deviceId));
        ArrayList<DeviceRegistryData> deviceInfo;

        try {
            deviceInfo = dataCacheManager.getCachedDeviceRegistryDataByDeviceId(getApplicationContext(), deviceId);
            // Checking the size before get(0) below keeps an empty result from throwing
            // IndexOutOfBoundsException.
            if (deviceInfo.size() == 0) {
                Log.e("Friday_BasicActivity", "getDeviceRegistryDataByDeviceId has 0 value");
                return null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (RuntimeException e2) {
            e2.printStackTrace();
            return null;
        }
        return deviceInfo.get(0);
    }

    /**
     * The binder and remoteService are refreshed on every call, before the bound check. Repeated
     * calls therefore update these references but bind only once.
     */
    public final void initBind2() {
        Log.i("Friday_MainTabActivity", "initBind()::" + serviceBound);
        this.serviceBinder = new ServiceHandler(this, this);
        this.remoteService = ApplicationClass.remoteService;
        if (this.serviceBound) {
            return;
        }
        Intent serviceIntent = new Intent(IBTRemoteService.class.getName());
        // Setting the package makes the action-only intent usable with bindService, which rejects
        // implicit intents on current Android versions.
        serviceIntent.setPackage(getPackageName());
        // 65 is BIND_AUTO_CREATE (1) plus BIND_IMPORTANT (64). The application context holds the
        // binding, and onDestroy unbinds through the same context.
        this.serviceBound = getApplicationContext().bindService(serviceIntent, this.serviceConnection, 65);
    }

    /**
     * A null Bluetooth name becomes "No name", and a null alias copies the Bluetooth name. Both
     * null gives "No name" against "No name", which is true; name "A" with alias "B" gives false.
     */
    public final boolean isSameWithBtName() {
        String btName = Util.getDeviceName(deviceId);
        String aliasName = Util.getDeviceAliasName(deviceId);
        if (btName == null)
            btName = "No name";
        if (aliasName == null)
            aliasName = btName;

        Log.i("Friday_BasicActivity", "isSameWithBTName()::" + btName.equals(aliasName));
        return btName.equals(aliasName);
    }

    public final void onCreateCommon(Bundle savedInstanceState) {
        // super.onCreate runs first in onCreate: the layout and fragment commits need it.
        Log.i("Friday_BasicActivity", "onCreate()");
        Log.i("Friday_BasicActivity", "BasicActivity actionbar init called");
        // Built here and cleared in onDestroyCommon; onResumeCommon reads actionBarLayout from it,
        // so onCreate must call this method before the first resume.
        this.actionBarHelper = new ActionBarHelper(this);
        this.actionBarHelper.initViews();
        this.actionBarHelper.listener = this;
        if (this.actionBarHelper.actionBarLayout != null) {
            this.actionBarHelper.actionBarLayout.setClickable(false);
            this.actionBarHelper.actionBarLayout.setFocusable(false);
        }
        setActionBar2();
        // A Handler created on the main thread in onCreate posts to the main looper, so the
        // runnable runs 100 ms later on the UI thread.
        new Handler().postDelayed(new ActionRunnable(2, this), 100L);
        Logger.log("Friday_BasicActivity", "BasicActivity actionbar init ends");
        // Runs the plugin check on its own thread so it does not block onCreate.
        new PluginCheckThread(this).start();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.uhm.action.STEALTH_FINISH");
        // Registered with a broadcast permission, and unregistered in onDestroyCommon, so this
        // receiver stays active for the whole screen lifetime, not only while resumed.
        Logger.registerReceiverCompat(this, this.bluetoothStatusReceiver, intentFilter, "com.samsung.android.hostmanager.permission.ACCESS_UNIFIED_HOST_MANAGER", 2);
    }

    /**
     * Undoes the onCreateCommon setup, then clears the helper and the caches. super.onDestroy runs
     * here, so onDestroy calls this method last and never calls super itself.
     */
    public final void onDestroyCommon() {
        Log.i("Friday_BasicActivity", "onDestroy");
        unregisterReceiver(this.bluetoothStatusReceiver);
        // Errors from unregistering are caught inside registerDeviceStatusObserver, so an observer
        // that was never registered does not stop the teardown.
        registerDeviceStatusObserver(false);
        this.actionBarHelper = null;
        removeAllCachedData();
        super.onDestroy();
    }

    /**
     * The only place where super.onPause runs, so onPause has to end with this call.
     */
    public final void onPauseCommon() {
        Log.i("Friday_BasicActivity", "onPause");
        super.onPause();
    }

    /**
     * An IllegalArgumentException from super.onResume is logged and resume continues.
     * actionBarHelper must be non-null here, which onCreateCommon guarantees until onDestroyCommon
     * clears it.
     */
    public final void onResumeCommon() {
        try {
            super.onResume();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (this.actionBarHelper.actionBarLayout != null) {
            this.actionBarHelper.actionBarLayout.requestFocus();
        }
    }

    /**
     * True registers the observer for DEVICE_CONTENT_URI and its descendants; false unregisters
     * it. Any Throwable, including one from unregistering an observer that was never registered,
     * is logged and swallowed.
     */
    public final void registerDeviceStatusObserver(boolean registerFlag) {
        ContentChangeObserver contentObserver = this.deviceStatusObserver;
        try {
            if (registerFlag) {
                Logger.log("Friday_BasicActivity", "registerContentObserver");
                getContentResolver().registerContentObserver(BaseContentProvider.DEVICE_CONTENT_URI, true, contentObserver);
            } else {
                Logger.log("Friday_BasicActivity", "unregisterContentObserver");
                getContentResolver().unregisterContentObserver(contentObserver);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("Friday_BasicActivity", "registerDeviceStatusListener(" + registerFlag + ") : Exception : " + e);
        }
    }

    /**
     * Resets the cache by package, by device id and for all devices, so later lookups hit the
     * registry again.
     */
    public final void removeAllCachedData() {
        Log.i("Friday_BasicActivity", "removeAllCachedData");
        DataCacheManager dataCacheManager = this.dataCacheManager;
        dataCacheManager.resetCachedDeviceDataByPackageName();
        dataCacheManager.resetCachedDeviceDataByDeviceId();
        dataCacheManager.resetCachedAllDeviceData(this);
    }

    public final void removeHandler(final Handler handler) {
        this.handlers.remove(handler);
    }

    /**
     * Builds a new Message for each handler because a Message that is already queued cannot be
     * sent a second time. With an empty list, nothing is sent.
     */
    public final void sendMessageToHandlers(int what, int arg1, int arg2) {
        for (int i = 0; i < this.handlers.size(); ++i) {
            Message message = new Message();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            ((Handler) this.handlers.get(i)).sendMessage(message);
        }
    }

    /**
     * Makes sure an action-bar helper exists, hides the home and back buttons, rebuilds the device
     * menu list, shows the drawer button and chooses the title views. The helper is recreated when
     * it is null, for example after onDestroyCommon cleared it.
     */
    public final void setActionBar2() {
        Log.i("Friday_BasicActivity", "setActionBar()");
        Log.i("Friday_BasicActivity", "initializeSpinnerMenuList called");
        // The device list is read before the helper check, and the reverse below reorders this
        // same list object.
        ArrayList<DeviceRegistryData> deviceList = dataCacheManager.getCachedAllDeviceData(this);
        if (this.actionBarHelper == null) {
            Logger.log("Friday_BasicActivity", "mActionBarHelper is null");
            this.actionBarHelper = new ActionBarHelper(this);
            this.actionBarHelper.initViews();
            this.actionBarHelper.listener = this;
        }
        View homeButton = this.actionBarHelper.homeButton;
        if (homeButton != null) {
            homeButton.setVisibility(8);
        }
        ImageView backButton = this.actionBarHelper.backButton;
        if (backButton != null) {
            backButton.setVisibility(8);
        }
        if (this.actionBarHelper.actionBarLayout != null) {
            this.actionBarHelper.actionBarLayout.setClickable(false);
            this.actionBarHelper.actionBarLayout.setFocusable(false);
        }
        try {
            // This local shadows the field, but it is the non-null form of the same id.
            String deviceId = getDeviceId2();
            Logger.log("Friday_BasicActivity", "initializeSpinnerMenuList deviceId = " + Util.changeAddress(deviceId));
            drawerMenuItems.clear();
            // With an empty current id, no device is placed first and all devices appear in
            // reversed order.
            if (!deviceId.isEmpty()) {
                for (DeviceRegistryData device : deviceList) {
                    String deviceIdKey = device.deviceBtID;
                    if (deviceIdKey.equals(deviceId)) {
                        String deviceNameFromDb = getDeviceNameFromDb(deviceIdKey);
                        String packageName = device.packagename;
                        addDrawerMenuItem(deviceNameFromDb, packageName, deviceIdKey);
                        break;
                    }
                }
            }

            // Example: cached list [A, B, C] with current B. The first loop adds B. Reversing
            // gives [C, B, A], and skipping B adds C and then A, so the menu reads B, C, A.
            Collections.reverse(deviceList);
            for (DeviceRegistryData device : deviceList) {
                String deviceIdKey = device.deviceBtID;
                if (!deviceIdKey.equals(deviceId)) {
                    String deviceNameFromDb = getDeviceNameFromDb(deviceIdKey);
                    String packageName = device.packagename;
                    addDrawerMenuItem(deviceNameFromDb, packageName, deviceIdKey);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e("Friday_BasicActivity", "IndexOutOfBoundsException in initializeDrawerMenuList");
            View errorHomeButton = this.actionBarHelper.homeButton;
            if (errorHomeButton != null) {
                errorHomeButton.setVisibility(8);
            }
            ImageView errorBackButton = this.actionBarHelper.backButton;
            if (errorBackButton != null) {
                errorBackButton.setVisibility(8);
            }
            if (this.actionBarHelper.actionBarLayout != null) {
                this.actionBarHelper.actionBarLayout.setClickable(false);
                this.actionBarHelper.actionBarLayout.setFocusable(false);
            }
        }

        // Shows the drawer button and picks the title views depending on whether the alias equals the BT name
        ActionBarHelper drawerHelper = this.actionBarHelper;
        boolean sameWithBtName = isSameWithBtName();
        Log.i("Friday_ActionBarHelper", "setDrawerShowing()::" + sameWithBtName);
        drawerHelper.backLayout.setVisibility(8);
        drawerHelper.drawerButton.setVisibility(0);
        if (!Util.isOneUiVersionSupported()) {
            drawerHelper.drawerIcon.setImageResource(R.drawable.ic_drawer_menu);
        } else {
            drawerHelper.drawerIcon.setImageResource(R.drawable.ic_ab_back);
        }
        StringBuffer description = new StringBuffer();
        Context helperContext = drawerHelper.context;
        description.append(helperContext.getString(R.string.string_drawer_menu)).append(helperContext.getString(R.string.string_button_suffix));
        drawerHelper.drawerButton.setContentDescription(description);
        // Equal names show the single default title. Different names show the title label and
        // subtitle, and the block below fills the label with the alias.
        if (sameWithBtName) {
            drawerHelper.titleLabel.setVisibility(8);
            drawerHelper.subtitleView.setVisibility(8);
            drawerHelper.defaultTitleView.setVisibility(0);
        } else {
            drawerHelper.defaultTitleView.setVisibility(8);
            drawerHelper.titleLabel.setVisibility(0);
            drawerHelper.subtitleView.setVisibility(0);
        }

        if (!isSameWithBtName()) {
            ActionBarHelper actionBarHelper = this.actionBarHelper;
            // Uses the field deviceId, not the local from the try block; the alias becomes the
            // label text, the screen title and the accessibility description.
            String changedName = Util.getDeviceAliasName(deviceId);
            Log.i("Friday_ActionBarHelper", "setActionBarTitle(String)" + changedName);
            actionBarHelper.titleLabel.setText(changedName);
            actionBarHelper.titleLabel.setTextColor(actionBarHelper.context.getResources().getColor(R.color.action_bar_title_color));
            if (actionBarHelper.activity != null) {
                actionBarHelper.activity.setTitle(changedName);
            }
            actionBarHelper.titleLabel.setContentDescription(changedName);
        }
    }

    /**
     * Hides the disconnected layout and the progress bar, then passes all cached devices and the
     * current id to the drawer so it can mark the connected entry.
     */
    public final void setConnectedInfoTab2() {
        Log.i("Friday_MainTabActivity", "setConnectedInfoTab()");
        disconnectedLayout.setVisibility(8);
        connectProgress.setVisibility(8);
        ArrayList<DeviceRegistryData> deviceList = dataCacheManager.getCachedAllDeviceData(this);
        mainMenuDrawer.updateDeviceDrawerMenu2(deviceList, getDeviceId2());
    }

    /**
     * On OneUI-capable systems it only stores the address. Otherwise it also creates or updates
     * the app registry row for a non-empty address, then posts a DispatchTask after 500 ms, even
     * when the address was empty.
     */
    public final void setDeviceId(String deviceAddress) {
        if (!Util.isOneUiVersionSupported()) {
            Log.i("Friday_BasicActivity", "setDeviceId [" + Util.changeAddress(deviceAddress) + "]");
            this.deviceId = deviceAddress;
            Log.i("Friday_BasicActivity", "addAppRegistryData starts for device [" + Util.changeAddress(deviceAddress) + "]");
            // Becomes true only when an insert returns a Uri. When an existing row was updated
            // instead, the result is logged as false.
            boolean res = false;
            if (!TextUtils.isEmpty(deviceAddress)) {
                String appName = getString(R.string.app_name);
                String TAG = "Friday_RegistryDbManager";
                Logger.log(TAG, "addAppRegistryData : " + new AppRegistryData("com.samsung.accessory.fridaymgr", appName, "2.1.26031351", deviceAddress));
                Uri insertedUri = null;
                if (TextUtils.isEmpty(deviceAddress) || TextUtils.isEmpty("com.samsung.accessory.fridaymgr")) {
                    String TAG2 = "Friday_RegistryDbManager";
                    Logger.log(TAG2, "addAppRegistryData: device not valid");
                } else {
                    ContentValues values = new ContentValues();
                    values.put("package_name", "com.samsung.accessory.fridaymgr");
                    values.put("app_name", appName);
                    values.put("version", "2.1.26031351");
                    values.put("bt_id", deviceAddress);
                    int affectedRows;
                    try {
                        Logger.log("Friday_RegistryDbManager", "update()");
                        // Updates the single row keyed by this package name; an
                        // IllegalArgumentException is recorded as -1, which also skips the insert
                        // below.
                        affectedRows = getContentResolver().update(BaseContentProvider.APP_CONTENT_URI, values, "package_name = ?", new String[]{"com.samsung.accessory.fridaymgr"});
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        affectedRows = -1;
                    }

                    DebugLog.logInt(affectedRows, "addAppRegistryData: update count is ", "Friday_RegistryDbManager");
                    // Example: no existing row gives an update count of 0, so an insert follows. A
                    // count of 1 means the row already existed, and no insert happens.
                    if (affectedRows == 0) {
                        try {
                            Logger.log("Friday_RegistryDbManager", "insert Data");
                            insertedUri = getContentResolver().insert(BaseContentProvider.APP_CONTENT_URI, values);
                        } catch (IllegalArgumentException e1) {
                            e1.printStackTrace();
                        }
                    }

                    // Reads back every app registry row only to log it.
                    List<AppRegistryData> allAppData = RegistryDbManager.queryAllAppRegistryData(this);
                    Logger.log("Friday_RegistryDbManager", "DB:: called from addAppRegistryData");
                    Logger.log("Friday_RegistryDbManager", "DB:: App list!!");
                    Iterator<AppRegistryData> appDataIt = allAppData.iterator();
                    while (appDataIt.hasNext()) {
                        AppRegistryData nextApp = appDataIt.next();
                        Logger.log("Friday_RegistryDbManager", "DB:: " + nextApp);
                    }
                    Logger.log("Friday_RegistryDbManager", "addAppRegistryData, result = " + insertedUri);
                }
                if (insertedUri != null) {
                    res = true;
                }
            }
            String TAG3 = "Friday_BasicActivity";
            Logger.log(TAG3, "addAppRegistryData ends, res = [" + res + "]");
            // The 500 ms delay lets the registry write above run before the dispatched task.
            new Handler().postDelayed(new DispatchTask(this, deviceAddress, 2, false), 500L);
        } else {
            this.deviceId = deviceAddress;
        }
    }

    /**
     * Returns at once while the connect timeout message 3 or 4 is pending, which leaves the
     * connecting progress in place. Otherwise it shows the connect button, hides the progress bar,
     * attaches the click listener and refreshes the drawer.
     */
    public final void setDisconnectedInfoTab2() {
        Log.i("Friday_MainTabActivity", "setDisconnectedInfoTab()");
        if (this.connectDialogHandler != null) {
            if (this.connectDialogHandler.hasMessages(3) || this.connectDialogHandler.hasMessages(4)) {
                Logger.log("Friday_MainTabActivity", "connecting...");
                return;
            }
        }
        disconnectedLayout.setVisibility(0);
        connectButton.setVisibility(0);
        connectProgress.setVisibility(8);
        connectButton.setOnClickListener(this.connectClickListener);
        ArrayList<DeviceRegistryData> deviceList = dataCacheManager.getCachedAllDeviceData(this);
        mainMenuDrawer.updateDeviceDrawerMenu2(deviceList, getDeviceId2());
    }

    @Override
    public final void onDrawerSlide(View drawerArea, float slideOffset) {
        // Moves the side layout by the revealed drawer width. Example: a 300 px drawer at offset
        // 0.5 moves the layout by 150 px. slideLayout is set later in onCreate, before any slide
        // can happen.
        float xOffset = ((float) drawerArea.getWidth()) * slideOffset;
        this.slideLayout.setTranslationX(xOffset);
    }

    /**
     * Flags are FLAG_ACTIVITY_NO_ANIMATION (65536) plus FLAG_ACTIVITY_NEW_TASK (268435456). The
     * task history is removed only after a successful start, and the screen finishes even when no
     * matching activity is found.
     */
    public final void startNewDeviceActivity2(boolean connectedFlag) {
        Log.i("Friday_BasicActivity", "startNewDeviceActivity(" + connectedFlag + ")");
        Intent mIntent = new Intent();
        mIntent.setPackage(Logger.getUhmPackage(this));
        mIntent.putExtra("connstatus", connectedFlag);
        mIntent.putExtra("isFromPlugin", true);
        mIntent.setFlags(65536);
        mIntent.addFlags(268435456);
        try {
            startActivity(mIntent);
            Util.removeTaskHistory(getPackageName());
        } catch (ActivityNotFoundException e) {
            Log.e("Friday_BasicActivity", "can not find activity, intent[" + mIntent + "]");
        }
        finish();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if ((keyCode == 82) && event.getAction() == 1) {
            Logger.log("Friday_MainTabActivity", "MainFragmentActivity MENU key pressed!!");
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void closeScreen() {
    }

    /**
     * The target class is passed as the "classname" extra together with the package. Unlike the
     * device variant, it adds no NEW_TASK flag. The screen finishes whether or not the start
     * succeeds.
     */
    public final void startNewWelcomeActivity2() {
        Log.i("Friday_BasicActivity", "startNewWelcomeActivity()");
        Intent mIntent = new Intent();
        mIntent.putExtra("classname", "com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity");
        mIntent.setPackage(Logger.getUhmPackage(this));
        mIntent.setFlags(65536);
        try {
            startActivity(mIntent);
            Util.removeTaskHistory(getPackageName());
        } catch (ActivityNotFoundException e) {
            Log.e("Friday_BasicActivity", "can not find activity, intent[" + mIntent + "]");
        }
        finish();
    }

    /**
     * Does nothing without a registry row or when the stored name already matches. Otherwise it
     * writes the new name with the row's other columns keyed by bt_id. It resets the caches only
     * when rows changed, then rebuilds the action bar.
     */
    public final void updateDeviceName2(String deviceId, String deviceName) {
        Log.i("Friday_BasicActivity", "updateDeviceName()");
        DeviceRegistryData deviceInfo = getDeviceRegistryData(deviceId);
        if (deviceInfo != null) {
            int affectedRows = 0;
            if (deviceInfo.deviceName.equals(deviceName)) {
                return;
            }
            String TAG1 = "Friday_BasicActivity";
            Logger.log(TAG1, "rename DeviceName from " + deviceInfo.deviceName + " to " + deviceName);
            // Sets the name on the fetched object first, so the content values below carry the new
            // name.
            deviceInfo.deviceName = deviceName;
            String TAG2 = "Friday_RegistryDbManager";
            Logger.log(TAG2, "updateDeviceNameRegistryData() DeviceRegistryData=" + deviceInfo);
            ContentValues deviceInfoValues = new ContentValues();
            deviceInfoValues.put("device_name", deviceInfo.deviceName);
            if (deviceInfo.packagename != null) {
                deviceInfoValues.put("package_name", deviceInfo.packagename);
            }
            // last_launch and connected are written back with the values that were read, so only
            // the name actually changes.
            deviceInfoValues.put("last_launch", Integer.valueOf(deviceInfo.lastLaunch));
            deviceInfoValues.put("connected", Integer.valueOf(deviceInfo.isConnected));
            try {
                affectedRows = getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, deviceInfoValues, "bt_id = ?", new String[]{deviceInfo.deviceBtID});
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            RegistryDbManager.printAllDeviceData("updateDeviceNameRegistryData", this);
            String TAG3 = "Friday_RegistryDbManager";
            Logger.log(TAG3, "updateDeviceNameRegistryData, count:" + affectedRows);
            if (affectedRows > 0) {
                Logger.log("Friday_BasicActivity", "Device was renamed, let's reset Cached data...");
                removeAllCachedData();
            }
            setActionBar2();
        }
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        DebugLog.logInt(newState, "onDrawerStateChanged() : ", "Friday_MainTabActivity");
        if (newState == 0 && this.forcedDrawerState != null) {
            boolean forcedState = this.forcedDrawerState;
            boolean isOpened = this.drawerLayout.isDrawerOpen(8388611);
            if (forcedState != isOpened) {
                Log.e("Friday_MainTabActivity", "Force set Drawer : " + this.forcedDrawerState);
                if (this.forcedDrawerState.booleanValue()) {
                    this.drawerLayout.openDrawer(8388611, false);
                } else {
                    this.drawerLayout.closeDrawer(8388611, false);
                }
            }
        }
    }

    /**
     * Does nothing once destroyed. With a remote service, it asks whether the current id is
     * connected. Connected means the values are logged, checkBattery2 gets the getBondState and
     * getAppVersion results, the connected layout is shown and message 40977 is broadcast;
     * otherwise the disconnected layout is shown.
     */
    public final void updateMainScreen2() {
        Log.i("Friday_MainTabActivity", "updateMainScreen()");
        if (this.isDestroyed()) {
            Logger.log("Friday_MainTabActivity", "if(this.isDestroyed())");
            return;
        }
        if (this.remoteService != null) {
            try {
                boolean isConnected = this.remoteService.isConnected2(getDeviceId2());
                if (isConnected) {
                    String name = this.remoteService.getDeviceName();
                    int gageL = this.remoteService.getBondState();
                    int gageR = this.remoteService.getAppVersion();
                    int state = this.remoteService.getDeviceModel();
                    Logger.log("Friday_MainTabActivity", "name : " + name);
                    Logger.log("Friday_MainTabActivity", "gageL : " + gageL);
                    Logger.log("Friday_MainTabActivity", "gageR : " + gageR);
                    Logger.log("Friday_MainTabActivity", "state : " + state);
                    this.checkBattery2(gageL, gageR);
                    this.setConnectedInfoTab2();
                    this.sendMessageToHandlers(40977, 0, 0);
                } else {
                    this.setDisconnectedInfoTab2();
                }
            } catch (RemoteException e) {
                // A RemoteException leaves both layouts as they were.
                e.printStackTrace();
            }
        }
        Logger.log("Friday_MainTabActivity", "remote service is null");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("Friday_MainTabActivity", "onActivityResult() : requestCode=" + requestCode + ",  resultCode=" + resultCode);
        switch (resultCode) {
            case 1: {
                Logger.log("Friday_MainTabActivity", "EXIT_SETUPWIZARD");
                finish();
                return;
            }
            case 2: {
                Log.i("Friday_MainTabActivity", "onSetupWizardFinished()");
                this.setupWizardFinished = true;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The info fragment is committed here on the wizard path, because onCreate
                // committed it only on the other path.
                transaction.replace(R.id.container, new InfoTabFragment(), null);
                transaction.commit();
                Intent intentToSbunite = new Intent("com.samsung.accessory.hearablemgr.core.service.ACTION_SETUP_WIZARD_DONE");
                try {
                    // Setting the package limits the broadcast to a single package; any failure
                    // while sending is logged and does not stop the bind below.
                    intentToSbunite.setPackage("com.samsung.accessory.budsunitemgr");
                    intentToSbunite.putExtra("deviceId", this.deviceAddress);
                    sendBroadcast(intentToSbunite);
                    Log.i("Friday_MainTabActivity", "sendBroadcast2BudsUnite() : ");
                } catch (Throwable e) {
                    Log.e("Friday_MainTabActivity", "sendBroadcast2BudsUnite() : Exception : " + e.getMessage());
                }

                // Binding happens here after the wizard, because onCreate skipped initBind2 on the
                // first-launch path.
                this.initBind2();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onBackPressed() {
        Log.i("Friday_MainTabActivity", "onBackPressed()");
        // An open drawer takes the first back press, and only a second press reaches the default
        // back handling.
        if (drawerLayout.isDrawerOpen(8388611)) {
            closeDrawer2();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("Friday_MainTabActivity", "onCreate()");
        // super.onCreate runs before setContentView, and the view lookups below need that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        logAppInfo();
        // Set before the drawer setup, which calls getInstance() and expects it to return this
        // screen.
        instance = this;
        activity = this;
        // 2 is SCREEN_ORIENTATION_USER; onResume applies it again on tablets.
        setRequestedOrientation(2);
        if (BuildFlags.isSep) {
            Logger.log("Friday_MainTabActivity", "## SEP Device ##");
        } else {
            Logger.log("Friday_MainTabActivity", "$$ SDL Device $$");
        }
        if (bluetoothAdapter == null)
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        setDeviceId(deviceAddress);
        // The intent extra replaces the field. When the extra is absent the field becomes null and
        // is filled from the stored address further down.
        deviceAddress = getIntent().getStringExtra("deviceid");
        launchMode = getIntent().getIntExtra("launch_mode", -1);
        String deviceAddressPerf = Util.getBTAddressPerf(this);
        Logger.log("Friday_MainTabActivity", "Device Address : " + Util.changeAddress(deviceAddress));
        Logger.log("Friday_MainTabActivity", "Launch Mode : " + launchMode);
        Logger.log("Friday_MainTabActivity", " getBTAddressPerf : " + Util.changeAddress(deviceAddressPerf));
        // Only when both addresses exist and differ: asks this package's service to drop its
        // current connection, then prompts to turn Bluetooth on or starts a connection, and
        // finally stores the new address. Example: stored X, intent Y gives a disconnect
        // broadcast, then a connect to Y, then Y stored.
        if (deviceAddress != null && deviceAddressPerf != null) {
            if (deviceAddress.equals(deviceAddressPerf))
                Logger.log("Friday_MainTabActivity", "same device");
            else {
                Logger.log("Friday_MainTabActivity", "differente device");
                synchronized (new Object()) {
                    Intent disconnectIntent = new Intent("com.samsung.accessory.friday.service.DISCONNECT_SPP_CONNECTION");
                    disconnectIntent.setPackage("com.samsung.accessory.fridaymgr");
                    activity.sendBroadcast(disconnectIntent);
                    if (!bluetoothAdapter.isEnabled()) {
                        showBtTurnOnDialog();
                    } else {
                        Logger.log("Friday_MainTabActivity", "BT on connect start");
                        connectDevice(deviceAddress);
                    }
                }
                Util.setBTAddressPerf(this, deviceAddress);
            }
        }

        // Without an intent address, the stored one is used; it can still be null.
        if (deviceAddress == null) {
            deviceAddress = Util.getBTAddressPerf(this);
        }
        setDeviceId(deviceAddress);

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // Zero insets let custom toolbar content start at the very edge.
        this.toolbar.setContentInsetsAbsolute(0, 0);

        this.drawerLayout = (DrawerLayout) findViewById(R.id.container_drawer_layout);
        this.drawerListView = (ListView) findViewById(R.id.drawerListView);
        // Stays null unless the plugin-info service lookup further down finds a match.
        Intent pluginIntent = null;
        listHeaderView = getLayoutInflater().inflate(R.layout.drawer_list_header, null, false);
        listFooterView = getLayoutInflater().inflate(R.layout.drawer_list_footer, null, false);

        drawerOptionText1 = (TextView) listFooterView.findViewById(R.id.drawer_option_text_1);
        drawerOptionText2 = (TextView) listFooterView.findViewById(R.id.drawer_option_text_2);
        drawerOptionText3 = (TextView) listFooterView.findViewById(R.id.drawer_option_text_3);
        drawerOptionText4 = (TextView) listFooterView.findViewById(R.id.drawer_option_text_4);
        // The returned id is dropped; this call only writes the current id to the log.
        getDeviceId2();

        // The drawer is assembled field by field here instead of through a constructor, so every
        // field is assigned before setupAdapter runs below.
        MainMenuDrawer menuDrawer = new MainMenuDrawer();
        menuDrawer.deviceItems = new ArrayList<>();
        menuDrawer.connected = false;
        menuDrawer.itemClickListener = new OnItemClickDispatcher(2, menuDrawer);
        menuDrawer.optionClickListener = new ActionClickListener(7, menuDrawer);
        menuDrawer.context = this;
        menuDrawer.mainActivity = this;
        menuDrawer.drawerList = this.drawerListView;
        menuDrawer.remoteService = ApplicationClass.remoteService;
        menuDrawer.activity = this;
        this.mainMenuDrawer = menuDrawer;

        this.drawerListView.addHeaderView(this.listHeaderView);
        // false makes the footer row non-selectable; its option texts handle their own clicks.
        this.drawerListView.addFooterView(this.listFooterView, null, false);

        this.mainMenuDrawer.connectButton = this.drawerOptionText1;
        this.mainMenuDrawer.serviceView = this.drawerOptionText2;
        this.mainMenuDrawer.contactUsView = this.drawerOptionText3;
        this.mainMenuDrawer.helpView = this.drawerOptionText4;

        IBTRemoteService drawerRemoteService = this.mainMenuDrawer.remoteService;
        if (drawerRemoteService != null) {
            try {
                // getInstance() returns this screen here because instance was set earlier in
                // onCreate.
                this.mainMenuDrawer.connected = drawerRemoteService.isConnected2(getInstance().getDeviceId2());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Friday_MainMenuDrawer", "remoteService is null.");
        }
        DebugLog.logBuilder(new StringBuilder("initOptionDrawerMenu()::"), this.mainMenuDrawer.connected, "Friday_MainMenuDrawer");

        boolean drawerConnected = this.mainMenuDrawer.connected;
        ActionClickListener optionClickListener = this.mainMenuDrawer.optionClickListener;
        Context optionContext = this.mainMenuDrawer.context;
        // Both branches attach the same listener; only the label switches between disconnect and
        // connect.
        if (drawerConnected) {
            this.mainMenuDrawer.connectButton.setText(optionContext.getString(R.string.string_disconnect));
            this.mainMenuDrawer.connectButton.setOnClickListener(optionClickListener);
        } else {
            this.mainMenuDrawer.connectButton.setText(optionContext.getString(R.string.string_connect));
            this.mainMenuDrawer.connectButton.setOnClickListener(optionClickListener);
        }

        this.mainMenuDrawer.serviceView.setText(optionContext.getString(R.string.manage_devices));
        this.mainMenuDrawer.serviceView.setOnClickListener(optionClickListener);
        this.mainMenuDrawer.helpView.setText(optionContext.getString(R.string.manual));
        this.mainMenuDrawer.helpView.setOnClickListener(optionClickListener);

        // The contact entry is hidden entirely when isContactUsVisible returns false.
        if (this.mainMenuDrawer.isContactUsVisible()) {
            this.mainMenuDrawer.contactUsView.setVisibility(0);
            this.mainMenuDrawer.contactUsView.setText(optionContext.getString(R.string.menu_contact_us));
            this.mainMenuDrawer.contactUsView.setOnClickListener(optionClickListener);
        } else {
            this.mainMenuDrawer.contactUsView.setVisibility(8);
        }

        this.mainMenuDrawer.updateOptionDrawerMenu2();
        this.mainMenuDrawer.setupAdapter();

        drawerLayout.addDrawerListener(this);
        // Runs after setDeviceId, so the action bar it builds already reflects the resolved
        // device.
        onCreateCommon(savedInstanceState);
        if (!Util.isOneUiVersionSupported()) {
            findViewById(R.id.drawer_button_layout).setOnClickListener(new MainTabClickListener(this, 0));
        } else {
            // 2 is LOCK_MODE_LOCKED_OPEN and 1 is LOCK_MODE_LOCKED_CLOSED. The later call wins, so
            // on these systems the drawer stays closed and cannot be swiped open.
            this.drawerLayout.setDrawerLockMode(2);
            this.drawerLayout.setDrawerLockMode(1);
            findViewById(R.id.drawer_button_layout).setOnClickListener(new MainTabClickListener(this, 1));
        }
        // The preference is keyed by device address and defaults to true, so an address never
        // recorded counts as a first launch and starts the setup wizard.
        if (getSharedPreferences("preference_firstconnection", Context.MODE_MULTI_PROCESS).getBoolean(this.deviceAddress, true)) {
            Log.i("Friday_MainTabActivity", "First app launch");
            Util.setFirstOobeTip(this.activity, Boolean.TRUE);

            Intent setupWizardIntent = new Intent(this, SetupWizardFragmentActivity.class);
            setupWizardIntent.putExtra("class", SetupWizardEULAActivity.class.getName());
            setupWizardIntent.setFlags(65536);
            // Request code 0; onActivityResult branches on the result code, and result 2 commits
            // the fragment and binds.
            this.startActivityForResult(setupWizardIntent, 0);

        } else {
            Log.i("Friday_MainTabActivity", "Not first app launch ");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new InfoTabFragment(), null);
            transaction.commit();
            Util.setFirstOobeTip(this.activity, Boolean.FALSE);
            // On this path binding starts at once, while the wizard path defers it to
            // onActivityResult.
            this.initBind2();
        }

        Log.i("Friday_MainTabActivity", "init_layout()");
        // These views are looked up here, and setConnectedInfoTab2 or setDisconnectedInfoTab2
        // below needs them in place.
        slideLayout = (RelativeLayout) findViewById(R.id.slide_side_layout);
        disconnectedLayout = (LinearLayout) findViewById(R.id.disconnected_layout);
        connectButton = (Button) findViewById(R.id.button_device_connect);
        connectProgress = (ProgressBar) findViewById(R.id.progress_device_connect);
        // The indeterminate spinner is tinted with SRC_IN, so only its shape keeps the progress
        // color.
        connectProgress.getIndeterminateDrawable().setColorFilter(Logger.resolveColor(this.activity, R.color.progress_bar_color), PorterDuff.Mode.SRC_IN);

        IBTRemoteService mRemoteService = ApplicationClass.remoteService;
        this.remoteService = mRemoteService;
        if (mRemoteService != null) {
            try {
                // connectedFlag keeps its previous value, false on a fresh screen, when the call
                // throws.
                this.connectedFlag = mRemoteService.isConnected2(this.deviceAddress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            Logger.log("Friday_MainTabActivity", "remote::" + this.remoteService);
            DebugLog.logBuilder(new StringBuilder("IsConnected::"), this.connectedFlag, "Friday_MainTabActivity");
        } else {
            Log.e("Friday_MainTabActivity", "remote service is null!!!");
        }
        if (this.connectedFlag) {
            setConnectedInfoTab2();
        } else {
            setDisconnectedInfoTab2();
        }

        try {
            IBTRemoteService appRemoteService = ApplicationClass.remoteService;
            if (appRemoteService != null) {
                appRemoteService.disconnect();
                Logger.log("Friday_MainTabActivity", "register MissedCallObserver for M/N");
            } else {
                Logger.log("Friday_MainTabActivity", "no remote service 1");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (!Util.isOneUiVersionSupported()) {
            String serviceAction;
            if (Util.isOneUiVersionSupported()) {
                serviceAction = "com.samsung.accessory.hearablemgr.action.PLUGIN_INFO_SERVICE";
            } else {
                serviceAction = "com.samsung.uhm.action.PLUGIN_INFO_SERVICE";
            }
            Intent serveIntent = new Intent(serviceAction);
            // Only the first resolved service is used. pluginIntent serves only as a
            // found/not-found marker for the bind below, which receives the application context
            // instead.
            List<ResolveInfo> resolveInfo = getPackageManager().queryIntentServices(serveIntent, 0);
            if (resolveInfo != null && resolveInfo.size() != 0) {
                ServiceInfo serviceInfo = resolveInfo.get(0).serviceInfo;
                String pkgName = serviceInfo.packageName;
                String serviceName = serviceInfo.name;
                ComponentName componentName = new ComponentName(pkgName, serviceName);
                pluginIntent = new Intent(serveIntent);
                pluginIntent.setComponent(componentName);
            }
            if (pluginIntent != null) {
                UhmInformation.bindUhmInterfaceService(ApplicationClass.appContext);
            }
        }
        // Called again at the start of onDestroy, so both ends of the screen lifetime report.
        FridayUtils.reportDeviceInfoIfEnabled();
    }

    @Override
    public final void onDestroy() {
        Logger.log("Friday_MainTabActivity", "onDestroy()");
        FridayUtils.reportDeviceInfoIfEnabled();
        // Skipped when the user left through the home key. Otherwise the status-sent preference is
        // written the first time only; once true it is never rewritten.
        if (!this.exitingFlag) {
            SharedPreferences sharedPreferences = ApplicationClass.appContext.getSharedPreferences("preference_gsim_logging", Context.MODE_MULTI_PROCESS);
            boolean statusSent;
            if (sharedPreferences == null) {
                statusSent = false;
            } else {
                statusSent = sharedPreferences.getBoolean("preference_gsim_logging.status_sent", false);
                DebugLog.logBoolean("getGSIMStatusDataIsSent(): ", statusSent, "Friday_Util");
            }
            if (!statusSent) {
                Logger.log("Friday_Util", "setGSIMStatusDataIsSent(): true");
                SharedPreferences.Editor editor = ApplicationClass.appContext.getSharedPreferences("preference_gsim_logging", Context.MODE_MULTI_PROCESS).edit();
                editor.putBoolean("preference_gsim_logging.status_sent", true);
                editor.commit();
                this.exitingFlag = false;
            }
        }

        logAppInfo();
        // Only dialogs that are still showing are dismissed and dropped; a hidden dialog keeps its
        // reference.
        if (this.pendingDialog != null && this.pendingDialog.isShowing()) {
            this.pendingDialog.dismiss();
            this.pendingDialog = null;
        }
        if (this.btTurnOnDialog != null && this.btTurnOnDialog.isShowing()) {
            this.btTurnOnDialog.dismiss();
            this.btTurnOnDialog = null;
        }
        if (this.connectionFailDialog != null && this.connectionFailDialog.isShowing()) {
            this.connectionFailDialog.dismiss();
            this.connectionFailDialog = null;
        }
        if (this.btDisconnectDialog != null && this.btDisconnectDialog.isShowing()) {
            this.btDisconnectDialog.dismiss();
            this.btDisconnectDialog = null;
        }
        // Unbinding happens only when a bound service reference exists, and remoteService is
        // cleared only when it refers to that same object.
        if (this.boundRemoteService != null) {
            try {
                this.boundRemoteService.registerCallback(this.remoteCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            this.getApplicationContext().unbindService(this.serviceConnection);
            if (this.boundRemoteService.equals(this.remoteService)) {
                this.remoteService = null;
            }
        }

        this.remoteCallback = null;
        this.boundRemoteService = null;
        this.serviceConnection = null;
        // Clears pending messages, including the 30 s connect timeout, so none of them runs
        // against a destroyed screen.
        if (this.connectDialogHandler != null) {
            this.connectDialogHandler.removeCallbacksAndMessages(null);
        }
        if (this.connectDelayHandler != null) {
            this.connectDelayHandler.removeCallbacksAndMessages(null);
        }
        this.finishAllActivities();
        // The identity check keeps a newer screen's instance from being cleared by an older one.
        if (instance == this) {
            instance = null;
        }
        if (!Util.isOneUiVersionSupported()) {
            UhmInformation.unBindUhmInterfaceService();
        }
        // Must stay last because it calls super.onDestroy.
        this.onDestroyCommon();
    }

    @Override
    public void onDrawerClosed(final View drawerView) {
        Logger.log("Friday_MainTabActivity", "onDrawerClosed()");
        this.forcedDrawerState = null;
        // Reports page code "102" on close; onDrawerOpened reports "250" on open.
        FridayUtils.sendPage2("102");
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
        Logger.log("Friday_MainTabActivity", "onDrawerOpened()");
        this.forcedDrawerState = null;
        FridayUtils.sendPage2("250");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Log.i("Friday_MainTabActivity", "onNewIntent");
        super.onNewIntent(intent);
        String activityName = intent.getStringExtra("activity");
        if (!TextUtils.isEmpty(activityName)) {
            try {
                Class<?> cls = Class.forName(activityName);
                Intent i = new Intent(this, cls);
                i.putExtras(intent.getExtras());
                startActivity(i);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the home item without acting on it, so it never reaches super.
        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        Log.i("Friday_MainTabActivity", "onPause()");
        // Unregistered without a try because onResume always registers it; the profile receiver
        // below may already be gone.
        if (this.connectionStateReceiver != null) {
            unregisterReceiver(this.connectionStateReceiver);
        }
        if (this.profileUpdateReceiver != null) {
            try {
                unregisterReceiver(this.profileUpdateReceiver);
            } catch (IllegalArgumentException e) {
                // already unregistered by MainTabReceiver(2) on SETUPWIZARD_COMPLETE
            }
        }
        // Must come last: onPauseCommon is where super.onPause runs.
        this.onPauseCommon();
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        Log.i("Friday_BasicActivity", "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        Log.i("Friday_MainTabActivity", "onResume()");
        // super.onResume runs inside onResumeCommon before any receiver is registered.
        this.onResumeCommon();
        // Picks up a service that connected after onCreate, but never replaces a reference the
        // screen already holds.
        if (ApplicationClass.remoteService != null && this.remoteService == null) {
            Logger.log("Friday_MainTabActivity", "remote service is null && getRemoteService");
            this.remoteService = ApplicationClass.remoteService;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        // The update action name depends on whether OneUI is supported; the headset connection
        // action is always included.
        if (!Util.isOneUiVersionSupported()) {
            intentFilter.addAction("com.samsung.uhm.action.UPDATE_AVAILABLE");
        } else {
            intentFilter.addAction("com.samsung.accessory.hearablemgr.action.UPDATE_AVAILABLE");
        }

        Logger.registerReceiverCompat(this, this.connectionStateReceiver, intentFilter, null, 2);
        IntentFilter profileFilter = new IntentFilter();
        profileFilter.addAction("com.samsung.accessory.friday.service.action.ACTION_SETUPWIZARD_COMPLETE");
        Logger.registerReceiverCompat(this, this.profileUpdateReceiver, profileFilter, null, 4);
        // The screen, action bar and drawer options are refreshed on every resume, so changes made
        // while the screen was hidden become visible.
        updateMainScreen2();
        Logger.log("Friday_BasicActivity", "updateActionBar()");
        Logger.log("Friday_BasicActivity", "btName:" + Util.getDeviceName(this.deviceId) + " / changedName:" + Util.getDeviceAliasName(this.deviceId));
        setActionBar2();
        this.mainMenuDrawer.updateOptionDrawerMenu2();
        if (Logger.isTablet()) {
            this.setRequestedOrientation(2);
        }

        if (ConnectivityChecker.isNetworkAvailable()) {
            // Re-agreement dialog for an updated privacy notice / EULA (ReAgreeingDialog picks the
            // kind; null when nothing changed). Not stacked on one that is showing.
            Logger.log("Friday_MainTabActivity", "showReAgreeingDialog() : " + this.privacyNoticeDialog);
            // A new dialog is created only when none exists or the previous one was dismissed.
            if (this.privacyNoticeDialog == null || !this.privacyNoticeDialog.isShowing()) {
                this.privacyNoticeDialog = ReAgreeingDialog.create(this);
                if (this.privacyNoticeDialog != null) {
                    this.privacyNoticeDialog.show();
                }
            }
        }
        if (!Util.isOneUiVersionSupported()) {
            UhmInformation.sendMessageToUhm();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Log.i("Friday_BasicActivity", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {
        Log.i("Friday_MainTabActivity", "onStop()");
        super.onStop();
        // Runs after super.onStop and sets the slide-down exit animation.
        this.overridePendingTransition(R.anim.animation_dummy, R.anim.animation_slide_down);
    }

    @Override
    public final void onUserLeaveHint() {
        Log.i("Friday_MainTabActivity", "onUserLeaveHint()");
        // Marks that the user is leaving by choice, which onDestroy reads to skip the status
        // preference write.
        this.exitingFlag = true;
        super.onUserLeaveHint();
    }
}
