// Stand-in for the Samsung DiagMon SDK's static state (configuration holder); the real SDK is not available.
package app.agreement;

import android.os.Bundle;
import android.util.Log;

public final class DiagMonHolder {
    public static DiagMonConfig configuration;
    public static Bundle configBundle;
    public static boolean configurationApplied = false;
    public static boolean uncaughtLoggingEnabled = false;

    private DiagMonHolder() {
    }

    /** The real SDK hands the configuration to the DiagMon agent; the stand-in only records it. */
    public static synchronized void applyConfiguration(boolean custom) {
        if (configuration == null) {
            Log.w("DIAGMON_SDK", "applyConfiguration: no configuration");
            return;
        }
        configBundle = new Bundle();
        configBundle.putString("serviceId", configuration.serviceId);
        configBundle.putBoolean("custom", custom);
        configurationApplied = true;
    }
}
