// Stand-in for the phone around the plug-in under Robolectric: the host's registry provider, a bonded
// pair of earbuds whose headset and media (A2DP) profiles are connected, the earbud peer on the RFCOMM
// socket, and the plug-in's MainService started, listed as running and bound for its bind intent the
// way Android binds it. Used by the start (HostRun) and the tests.
package com.samsung.android.app.watchmanager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import earbuds.EarbudPeer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

public final class PluginEnvironment {
    public static final String ADDRESS = "A0:B1:C2:D3:E4:F5";
    public static final String NAME = "Earbuds";
    public static final String BIND_ACTION = "com.samsung.accessory.friday.service.IBTRemoteService";

    public final Application app;
    public final BluetoothDevice device;
    public EarbudPeer peer;
    public ServiceController<MainService> service;
    /** The headset profile proxy the phone hands out (the earbuds' HFP connection). */
    public final BluetoothHeadset headset;
    /** The media (A2DP) profile proxy the phone hands out. */
    public final BluetoothA2dp a2dp;

    private PluginEnvironment() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS,
                "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
        Robolectric.setupContentProvider(HostRegistryProvider.class, BaseContentProvider.AUTHORITY);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        shadowOf(a2dp).addDevice(device, BluetoothProfile.STATE_CONNECTED);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED);
        HostLauncher.registerDevice(app, ADDRESS, NAME, true);
    }

    /** The earbuds paired with the host; setupDone says whether the plug-in's setup wizard was finished. */
    public static PluginEnvironment pairedEarbuds(boolean setupDone) {
        PluginEnvironment env = new PluginEnvironment();
        Util.setBTAddressPerf(env.app, ADDRESS);
        env.app.getSharedPreferences("preference_firstconnection", 4).edit().putBoolean(ADDRESS, !setupDone).commit();
        return env;
    }

    /**
     * Puts the earbud peer on the socket the app will open, starts MainService, lists it among the
     * phone's running services and binds the app to it.
     */
    public PluginEnvironment startService() throws Exception {
        peer = EarbudPeer.attachTo(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        Intent bind = new Intent(BIND_ACTION).setPackage(app.getPackageName());
        service = Robolectric.buildService(MainService.class, bind).create();
        IBinder binder = service.get().onBind(bind);
        ComponentName component = new ComponentName(app, MainService.class);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = component;
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, binder);
        // The application bound at start, before the service existed: it rebinds when told the
        // connection is gone, as after a service crash.
        ((ApplicationClass) app).onServiceDisconnected(component);
        ShadowLooper.idleMainLooper();
        return this;
    }

    /**
     * The earbuds leave Bluetooth range: their headset and media connections drop and the SPP
     * session ends. Connection attempts then get no answer.
     */
    public void earbudsOutOfReach() {
        shadowOf(headset).removeDevice(device);
        ((PhoneBluetooth.Headset) Shadow.extract(headset)).outOfReach.add(device);
        shadowOf(a2dp).removeDevice(device);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_DISCONNECTED);
        if (peer != null) {
            peer.close();
        }
    }

    /** Runs the main looper for the given time, letting the earbud peer's answers arrive in between. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Runs the main looper in 100 ms steps of its clock until the condition holds, for at most the
     * given time; says whether it holds.
     */
    public static boolean runUntil(BooleanSupplier condition, long millis) {
        for (long t = 0; t < millis; t += 100) {
            if (condition.getAsBoolean()) {
                return true;
            }
            run(100);
        }
        return condition.getAsBoolean();
    }

    /**
     * Idles the main looper, without moving its clock, until the condition holds: for work done on
     * other threads (the earbud peer, worker threads), about 5 s of real time at most.
     */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 2500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
        return condition.getAsBoolean();
    }

    /**
     * Ends this phone's session the way the process end would: the SPP link and the earbud peer stop,
     * and the callbacks the screens registered in MainService's static list go, so nothing of this
     * test reaches the next one's main looper.
     */
    public void close() {
        if (service != null && service.get().sppConnector != null) {
            service.get().sppConnector.stop();
            ShadowLooper.idleMainLooper();
        }
        if (peer != null) {
            peer.close();
        }
        for (int i = MainService.callbacks.getRegisteredCallbackCount() - 1; i >= 0; i--) {
            MainService.callbacks.unregister(MainService.callbacks.getRegisteredCallbackItem(i));
        }
    }
}
