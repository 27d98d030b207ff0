package app.friday;

import android.os.Build;

/**
 * Samsung platform (SEP) version, e.g. 80100 for SEP 8.1, read from the hidden
 * Build.VERSION.SEM_PLATFORM_INT. -1 on non-Samsung platforms.
 */
public final class PlatformInfo {
    private PlatformInfo() {
    }

    public static int getSemPlatformVersion() {
        try {
            return Build.VERSION.class.getField("SEM_PLATFORM_INT").getInt(null);
        } catch (Throwable e) {
            return -1;
        }
    }
}
