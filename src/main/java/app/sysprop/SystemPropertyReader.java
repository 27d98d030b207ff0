/*
 * Reads Android system properties by reflection. It calls SemSystemProperties when
 * BuildFlags.hasSemApi() is true and the platform SystemProperties otherwise, and both the string
 * and int readers make that choice on each call.
 */
package app.sysprop;

import app.friday.BuildFlags;
import app.friday.util3.FridayUtil;

public abstract class SystemPropertyReader {
    public static String getSystemProperty(String s) {
        if (BuildFlags.hasSemApi()) {
            return (String) FridayUtil.invokeStaticMethod("android.os.SemSystemProperties", "get", s);
        }
        return (String) FridayUtil.invokeStaticMethod("android.os.SystemProperties", "get", s);
    }

    public static int getSystemPropertyInt(String str) {
        if (BuildFlags.hasSemApi()) {
            // Passes 0 as the value returned when the key is unset.
            return ((Integer) FridayUtil.invokeStaticMethod("android.os.SemSystemProperties", "getInt", str, 0)).intValue();
        }
        return ((Integer) FridayUtil.invokeStaticMethod("android.os.SystemProperties", "getInt", str, 0)).intValue();
    }
}
