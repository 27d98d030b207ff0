/*
 * Watches for wallpaper and device-state broadcasts and, from API 27, for wallpaper color changes.
 * The constructor builds one intent filter, registers the shared Receiver through
 * Logger.registerReceiver, and then attaches a ColorsListener that points back at this monitor so
 * color callbacks can reach its context. All registration happens once, in the constructor.
 */
package wallpaper;

import app.receiver.Logger;

import com.samsung.accessory.friday.utils.Util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class WallpaperMonitor {
    /**
     * Log tag shared with ColorsListener.
     */
    public static final String TAG = "Friday_" + WallpaperMonitor.class.getSimpleName();
    public ColorsListener listener;
    public final Context context;
    public WallpaperManager wallpaperManager;
    public final Receiver receiver = new Receiver();

    public WallpaperMonitor(Context context) {
        this.context = context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.ALIAS_CHANGED");
        intentFilter.addAction("com.samsung.accessory.friday.service.CONNECT_TO_SPP");
        intentFilter.addAction("com.samsung.accessory.friday.service.CONNECT_FAIL");
        intentFilter.addAction("com.samsung.accessory.friday.service.DISCONNECT_SPP_CONNECTION");
        intentFilter.addAction("android.bluetooth.device.action.ALIAS_CHANGED");
        intentFilter.addAction("com.samsung.accessory.friday.service.action.ACTION_MSG_ID_CALL_STATE");
        intentFilter.addAction("com.samsung.accessory.friday.service.action.ACTION_MSG_ID_SCO_STATE_UPDATED");
        intentFilter.addAction("com.samsung.accessory.friday.service.action_fail_reset_device");
        intentFilter.addAction("com.samsung.accessory.friday.service.action_success_reset_device");
        intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        intentFilter.addAction("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED");
        intentFilter.addAction("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED");
        // Only one wallpaper-changed action is added, picked by the Util device check: the vendor
        // action on matching devices, the platform action elsewhere.
        if (Util.isSamsungDevice()) {
            intentFilter.addAction("com.sec.android.intent.action.WALLPAPER_CHANGED");
        }
        else {
            intentFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
        }
        Logger.registerReceiver(context, this.receiver, intentFilter, null, 2);
        // WallpaperColors and the colors listener exist from API 27, so older releases rely on the
        // broadcast alone.
        if (Build.VERSION.SDK_INT >= 27) {
            this.listener = new ColorsListener(this);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            this.wallpaperManager = wallpaperManager;
            // A null manager leaves the listener created but not registered.
            if (wallpaperManager != null) {
                // The main-looper handler delivers color callbacks on the UI thread, whatever
                // thread built this monitor. A host without a wallpaper service refuses it.
                try {
                    wallpaperManager.addOnColorsChangedListener(this.listener, new Handler(Looper.getMainLooper()));
                } catch (RuntimeException e) {
                    // The failure is logged, and the monitor keeps working with broadcasts alone.
                    Logger.log(TAG, "no wallpaper colors listener : " + e);
                }
            }
        }
    }
}
