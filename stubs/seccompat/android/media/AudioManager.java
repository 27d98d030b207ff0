// Stand-in for Samsung's seccompat AudioManager wrapper (hidden semIsRecordActive), absent off-device.
package seccompat.android.media;

import java.lang.reflect.Method;

public final class AudioManager {
    private AudioManager() {
    }

    /** True while audio recording is active; calls the Samsung-only method when present, else false. */
    public static boolean proxysemIsRecordActive(android.media.AudioManager audioManager, int source) {
        if (audioManager == null) {
            return false;
        }
        try {
            Method method = android.media.AudioManager.class.getMethod("semIsRecordActive", int.class);
            return (Boolean) method.invoke(audioManager, source);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
