// Stand-in for the wearable-manager host app ("watchmanager"/UHM): registers an earbud in the host registry and launches the plug-in the way the host does.
package com.samsung.android.app.watchmanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

/**
 * The host keeps one device row per paired wearable (package of the plug-in that serves it, name,
 * Bluetooth address) and starts the plug-in with action com.samsung.uhm.action.STEALTH_MODE, the
 * plug-in package, and the extras deviceid / bt_addr / launch_mode / switching
 * (BasicActivity.startPluginActivity shows the host side). The plug-in's MainTabActivity closes at
 * once when the registry has no row for the launched address, so register the device first.
 *
 * Under Robolectric the plug-in's service binder must be registered for its bind intent, e.g.
 * {@code shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
 * new Intent(IBTRemoteService.class.getName()).setPackage(PLUGIN_PACKAGE), component, binder)},
 * otherwise LaunchActivity keeps waiting for ApplicationClass.remoteService.
 */
public final class HostLauncher {
    public static final String HOST_PACKAGE = "com.samsung.android.app.watchmanager";
    public static final String PLUGIN_PACKAGE = "com.samsung.accessory.fridaymgr";
    public static final String ACTION_STEALTH_MODE = "com.samsung.uhm.action.STEALTH_MODE";
    /** UhmConstants.LAUNCHED_FROM_DEVICELIST: the host opens the plug-in from its device list. */
    public static final int LAUNCH_MODE_NORMAL = 1003;

    private HostLauncher() {
    }

    /**
     * Writes (or rewrites) the device row for this address, marked as last launched, and clears
     * the last-launch mark of every other row, as the host does before starting a plug-in.
     * {@code connected} is the Bluetooth link the host knows of, written with the plug-in's codes
     * (2 = connected, 1 = paired but disconnected; 0 = not listed); null keeps the row's state (a
     * new row is then listed as disconnected).
     */
    public static Uri registerDevice(Context context, String btAddress, String deviceName, Boolean connected) {
        ContentValues clear = new ContentValues();
        clear.put("last_launch", 0);
        context.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, clear, "last_launch = 1", null);

        ContentValues values = new ContentValues();
        values.put("package_name", PLUGIN_PACKAGE);
        values.put("device_name", deviceName);
        values.put("device_fixed_name", deviceName);
        values.put("bt_id", btAddress);
        values.put("last_launch", 1);
        if (connected != null) {
            values.put("connected", connected ? 2 : 1);
        }
        int updated = context.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, values,
                "bt_id = ?", new String[]{btAddress});
        if (updated > 0) {
            return null;
        }
        if (connected == null) {
            values.put("connected", 1);
        }
        return context.getContentResolver().insert(BaseContentProvider.DEVICE_CONTENT_URI, values);
    }

    /** The intent the host sends to open the plug-in for one device. */
    public static Intent buildLaunchIntent(String btAddress, int launchMode, boolean switching) {
        Intent intent = new Intent(ACTION_STEALTH_MODE);
        intent.setPackage(PLUGIN_PACKAGE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("deviceid", btAddress);
        intent.putExtra("bt_addr", btAddress);
        intent.putExtra("launch_mode", launchMode);
        intent.putExtra("switching", switching);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Registers the device (its connection state as it is) and starts the plug-in's LaunchActivity with it. */
    public static Intent launch(Context context, String btAddress, String deviceName) {
        registerDevice(context, btAddress, deviceName, null);
        Intent intent = buildLaunchIntent(btAddress, LAUNCH_MODE_NORMAL, false);
        context.startActivity(intent);
        return intent;
    }
}
