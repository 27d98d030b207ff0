/*
 * Listens for connection, call, reset, setting, configuration and wallpaper broadcasts, and for
 * each one recomputes wallpaper colors through WallpaperColorManager, asks WidgetUtil to refresh
 * widget providers, or does both. Construction registers the broadcast receiver and, from API 27
 * on, a wallpaper color listener; onDestroy removes both. The context, the WallpaperManager and
 * the listener are kept between registration and removal, so each registration needs one matching
 * onDestroy.
 */
package com.samsung.accessory.friday.appwidget;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.samsung.accessory.friday.appwidget.util.WallpaperColorManager;
import com.samsung.accessory.friday.appwidget.util.WidgetUtil;
import com.samsung.accessory.friday.utils.Util;

import seccompat.android.util.Log;

/**
 * The widget manager to handle widget commands.
 */
public class WidgetManager {
    private static final String TAG = "Friday_" + "WidgetManager";

    /**
     * Context used both to register and to unregister the receiver, so both calls go through the
     * same object.
     */
    private Context mContext;
    /**
     * Stays null below API 27, which unregisterWallpaperCallback checks before removing anything.
     */
    private WallpaperManager wallpaperManager;
    private WallpaperManager.OnColorsChangedListener wallpaperColorManager;

    public WidgetManager(Context context) {
        this.mContext = context;
        // Registration starts here, so calling onCreate again without onDestroy first would
        // register the receiver and the listener a second time.
        onCreate();
    }

    public void onCreate() {
        registerReceiver();
        registerWallpaperCallback();
    }

    /**
     * Must run once per onCreate, since Context.unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered.
     */
    public void onDestroy() {
        unRegisterReceiver();
        unregisterWallpaperCallback();
    }

    /**
     * Register the receiver for broadcast
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ALIAS_CHANGED);
        filter.addAction("com.samsung.accessory.friday.service.CONNECT_TO_SPP");
        filter.addAction("com.samsung.accessory.friday.service.CONNECT_FAIL");
        filter.addAction("com.samsung.accessory.friday.service.DISCONNECT_SPP_CONNECTION");
        filter.addAction(BluetoothDevice.ACTION_ALIAS_CHANGED);

        filter.addAction("com.samsung.accessory.friday.service.action.ACTION_MSG_ID_CALL_STATE");
        filter.addAction("com.samsung.accessory.friday.service.action.ACTION_MSG_ID_SCO_STATE_UPDATED");
        filter.addAction("com.samsung.accessory.friday.service.action_fail_reset_device");
        filter.addAction("com.samsung.accessory.friday.service.action_success_reset_device");

        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED");
        filter.addAction("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED");
        // Only one of the two wallpaper-changed actions is added, chosen by the device check, but
        // the receiver handles both names the same way.
        if (Util.isSamsungDevice()) {
            filter.addAction("com.sec.android.intent.action.WALLPAPER_CHANGED");
        } else {
            filter.addAction("android.intent.action.WALLPAPER_CHANGED");
        }

        mContext.registerReceiver(mWidgetReceiver, filter);
    }

    private void registerWallpaperCallback() {
        // WallpaperColors and color listeners exist only from API 27 (O_MR1); on older versions
        // wallpaper changes arrive only through the broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            wallpaperColorManager = (WallpaperColors colors, int which) -> {
                // A null colors object is ignored. Otherwise colors are recomputed from the
                // context, and the given colors are used only in the log.
                if (colors != null) {
                    Log.d(TAG, "onWallpaperColorChanged : " + colors.getPrimaryColor());
                    WallpaperColorManager.initWallpaperColor(mContext);
                }
            };

            wallpaperManager = WallpaperManager.getInstance(mContext);
            if (wallpaperManager != null) {
                // The main-looper Handler makes the callback run on the main thread.
                wallpaperManager.addOnColorsChangedListener(wallpaperColorManager,
                        new Handler(Looper.getMainLooper()));
            }
        }
    }

    private void unRegisterReceiver() {
        mContext.unregisterReceiver(mWidgetReceiver);
    }


    private void unregisterWallpaperCallback() {
        // Removal is skipped when the version is too old or registration never set these fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 &&
                wallpaperColorManager != null && wallpaperManager != null) {
            wallpaperManager.removeOnColorsChangedListener(wallpaperColorManager);
        }
    }

    private final BroadcastReceiver mWidgetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "mWidgetReceiver onReceive : " + intent.getAction());
            String action = intent.getAction();
            // Actions not listed here have no effect.
            switch (action) {
                case "com.samsung.accessory.friday.service.CONNECT_TO_SPP":
                case "com.samsung.accessory.friday.service.CONNECT_FAIL":
                case "com.samsung.accessory.friday.service.DISCONNECT_SPP_CONNECTION":
                case BluetoothDevice.ACTION_ALIAS_CHANGED:
                // For these actions the colors are recomputed first, and then every provider is
                // refreshed.
                case Intent.ACTION_CONFIGURATION_CHANGED:
                    WallpaperColorManager.initWallpaperColor(context);
                    WidgetUtil.updateWidgetProvider(context);
                    break;
                case "com.samsung.accessory.friday.service.action.ACTION_MSG_ID_CALL_STATE":
                case "com.samsung.accessory.friday.service.action.ACTION_MSG_ID_SCO_STATE_UPDATED":
                    Log.d(TAG, "isCPCall() : " + Util.isCPCall(context) + ", isScoConnected() : " + Util.isScoConnected(context));
                    // Call and SCO changes refresh only WidgetMasterProvider, and the log records
                    // the call and SCO state at that moment.
                    WidgetUtil.updateWidgetProvider(context, WidgetMasterProvider.class);
                    break;

                case "com.samsung.accessory.friday.service.action_fail_reset_device":
                case "com.samsung.accessory.friday.service.action_success_reset_device":
                    // After a reset attempt, whether it succeeded or failed, every provider is
                    // refreshed without recomputing colors.
                    WidgetUtil.updateWidgetProvider(context);
                    break;

                case "com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED":
                case "com.samsung.accessory.friday.core.service.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED":
                    WidgetUtil.updateWidgetProvider(context, WidgetMasterProvider.class);
                    break;

                case "android.intent.action.WALLPAPER_CHANGED":
                case "com.sec.android.intent.action.WALLPAPER_CHANGED":
                    // A wallpaper change only recomputes colors, and no widget is refreshed here.
                    WallpaperColorManager.initWallpaperColor(context);
                    break;
            }
        }
    };
}
