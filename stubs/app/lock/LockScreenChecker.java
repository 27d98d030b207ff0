// Stand-in for Samsung's LockPatternUtils lock-type check (isLockNone), absent off-device.
package app.lock;

import android.content.Context;

public final class LockScreenChecker {
    private LockScreenChecker() {
    }

    /** True when the phone has no screen lock at all; the stand-in reports a lock is set. */
    public static boolean isLockNone(Context context) {
        return false;
    }
}
