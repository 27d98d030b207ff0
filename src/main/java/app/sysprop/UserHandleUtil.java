/*
 * Gets the calling process's user id through reflective static calls on UserHandle, using
 * semGetMyUserId when BuildFlags.hasSemApi() is true and myUserId otherwise, both with no
 * arguments.
 */
package app.sysprop;

import android.os.UserHandle;

import app.friday.BuildFlags;
import app.friday.util3.FridayUtil;

public abstract class UserHandleUtil {
    public static int getMyUserId() {
        if (BuildFlags.hasSemApi()) {
            return ((Integer) FridayUtil.invokeStaticMethod("android.os.UserHandle", "semGetMyUserId", new Object[0])).intValue();
        }
        return ((Integer) FridayUtil.invokeStaticMethod("android.os.UserHandle", "myUserId", new Object[0])).intValue();
    }
}
