/*
 * Process-wide singleton that connects the app's MainService to an external game service and
 * forwards game state to the earbuds. isSupportDevice2 decides support: it needs the vendor device
 * check to pass, API level 28 or higher, and a minimum installed version of the game package, and
 * subscribeToGos2 binds only when all of these hold. The service field must be assigned before
 * subscribing or unsubscribing. Binding and unbinding both go through it, and while it is null
 * they are skipped with an error log. Unbinding is attempted only while bound is true, and the
 * flag is cleared afterwards.
 */
package app.connection;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.stub.DebugLog;
import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.fridaymgr.ApplicationClass;

public final class GameModeManager {

    private static final String TAG = "Friday_GameModeManager";

    public static final Object lock = new Object();
    public static GameModeManager instance = null;

    private static final String GOS_PACKAGE_NAME = "com.samsung.android.game.gos";
    private static final int GOS_MIN_VERSION_CODE = 200000030;
    private static final String GOS_DESCRIPTOR = "com.samsung.android.game.gos.IGosService";
    private static final String GOS_ACTION_GAME_RESUME_PAUSE  = "com.samsung.android.game.gos.ACTION_GAME_RESUME_PAUSE";

    /**
     * Matches only the game resume/pause broadcast action, which is added once when the class
     * loads.
     */
    public static final IntentFilter gosIntentFilter = new IntentFilter();
    static {
        gosIntentFilter.addAction(GOS_ACTION_GAME_RESUME_PAUSE);
    }

    public MainService service = null;

    public final FridayServiceConnection connection = new FridayServiceConnection(0, this);
    public final MultiActionReceiver gosListener = new MultiActionReceiver(0, this);

    public boolean bound = false;
    /**
     * Set to true by applyGameMode; in the shown code it is only read for the support log line.
     */
    public boolean gameResumed = false;

    public static GameModeManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new GameModeManager();
            }
        }
        return instance;
    }

    public final boolean isSupportDevice2() {
        final boolean isSupportedDevice = Util.isSamsungDevice();
        final PackageInfo pkgInfo = getGosPackageInfo();
        // A missing or unreadable package gives -1, which always fails the minimum version check.
        final int versionCode = (pkgInfo != null ? pkgInfo.versionCode : -1);
        final boolean supported = (isSupportedDevice
                && (Build.VERSION.SDK_INT >= 28)
                && (versionCode >= GOS_MIN_VERSION_CODE));
        // The log line packs the inputs, for example "isSupportDevice() : true (S / 30 / 200000031
        // / false)"; unsupported results are logged as warnings instead.
        final StringBuilder builder = new StringBuilder();
        builder.append("isSupportDevice() : ");
        builder.append(supported);
        builder.append(" (");
        builder.append(isSupportedDevice ? "S" : "N");
        builder.append(" / ");
        builder.append(Build.VERSION.SDK_INT);
        builder.append(" / ");
        builder.append(versionCode);
        builder.append(" / ");
        builder.append(gameResumed);
        builder.append(")");
        if (supported) {
            Log.i(TAG, builder.toString());
        } else {
            Log.w(TAG, builder.toString());
        }
        return supported;
    }

    public final void subscribeToGos2() {
        if (!isSupportDevice2()) return;
        Logger.log(TAG, "subscribeToGos()");
        bindGosService();
    }

    public final void unsubscribeFromGos() {
        unbindGosService();
    }

    /**
     * Tells the earbuds that a game is in front: SPP 0x87 [1] (the low-latency game mode; 2 is
     * Constants.MSG_VALUE_GAME_MODE_DEACTIVE, sent on every connect).
     */
    public final void applyGameMode() {
        // The flag is recorded before the null checks, so it is set even when no command can be
        // sent.
        gameResumed = true;
        Logger.log(TAG, "applyGameMode()");
        if (service != null && service.sppDataTransfer != null) {
            service.sppDataTransfer.sendCommandWithArg((byte) -121, (byte) 1);
        }
    }

    private PackageInfo getGosPackageInfo() {
        PackageInfo info = null;
        try {
            info = ApplicationClass.appContext.getPackageManager().getPackageInfo(GOS_PACKAGE_NAME, 0);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getGosPackageInfo() : error=" + e.toString());
        }
        return info;
    }

    private void bindGosService() {
        if (service == null) {
            Log.e(TAG, "bindGosService() : Not initialized");
            return;
        }
        final Intent intent = new Intent(GOS_DESCRIPTOR);
        // Setting the package makes the intent explicit, which the platform requires for
        // bindService.
        intent.setPackage(GOS_PACKAGE_NAME);
        final boolean ret = service.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        DebugLog.logResult("bindGosService() : ", ret, TAG);
    }

    private void unbindGosService() {
        if (service == null) {
            Log.e(TAG, "unbindGosService() : Not initialized");
            return;
        }

        DebugLog.logAppended(new StringBuilder("unbindGosService() : "), bound, TAG);
        if (bound) {
            try {
                service.unbindService(connection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.e(TAG, "");
            }
            bound = false;
        }
    }
}
