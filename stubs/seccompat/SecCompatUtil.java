// Stand-in for Samsung's seccompat.SecCompatUtil: the SEP platform version (Build.VERSION.SEM_PLATFORM_INT,
// e.g. 110000 for One UI 3), read by reflection; 0 on non-Samsung builds.
package seccompat;

import android.os.Build;

public final class SecCompatUtil {
    private SecCompatUtil() {
    }

    public static int getSemPlatformVersion() {
        try {
            return Build.VERSION.class.getField("SEM_PLATFORM_INT").getInt(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }
}
