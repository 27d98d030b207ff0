// Stand-in for Samsung's LockPatternUtils lock-type check (isLockNone), absent off-device.
package app.lock;

import android.app.KeyguardManager;
import android.content.Context;

public final class LockScreenChecker {
    private LockScreenChecker() {
    }

    /**
     * True when the phone has no screen lock at all, as its KeyguardManager tells: no secure lock
     * (PIN, pattern, password) and no keyguard showing.
     */
    public static boolean isLockNone(Context context) {
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        return keyguard != null && !keyguard.isKeyguardSecure() && !keyguard.isKeyguardLocked();
    }
}
