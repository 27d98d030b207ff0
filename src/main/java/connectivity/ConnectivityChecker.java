package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.samsung.accessory.fridaymgr.ApplicationClass;

/**
 * Whether the phone has a usable data connection right now. The legal-notice code uses it to
 * pick the online or the consent copy of a notice, and the re-agreement check runs only online.
 */
public final class ConnectivityChecker {
    private static final String TAG = "Friday_ConnectivityChecker";

    private ConnectivityChecker() {
    }

    /** True when the active network is connected. */
    public static boolean isConnected() {
        boolean ret = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ApplicationClass.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            ret = info != null && info.isConnected();
        } catch (Throwable t) {
            Log.e(TAG, "isConnected() : Exception : " + t);
        }
        Log.d(TAG, "isConnected() : " + ret);
        return ret;
    }

    /** True when the active network is available (connected or about to be). */
    public static boolean isAvailable() {
        boolean ret = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ApplicationClass.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            ret = info != null && (info.isAvailable() || info.isConnectedOrConnecting());
        } catch (Throwable t) {
            Log.e(TAG, "isAvailable() : Exception : " + t);
        }
        Log.d(TAG, "isAvailable() : " + ret);
        return ret;
    }

    /** True when a network is both available and connected. */
    public static boolean isNetworkAvailable() {
        return isAvailable() && isConnected();
    }
}
