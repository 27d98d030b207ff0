// Stand-in for the Samsung DiagMon SDK utility (log tag, provider type); the real SDK is not available.
package app.agreementlog;

import android.content.Context;

public final class DiagMonUtil {
    public static final String TAG = "DIAGMON_SDK";

    private DiagMonUtil() {
    }

    /** 1 when the DiagMon agent's log provider is installed on the device; never here (no agent). */
    public static int getLogProviderType(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.sec.android.diagmonagent", 0);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
