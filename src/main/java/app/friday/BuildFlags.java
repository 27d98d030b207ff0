package app.friday;

import seccompat.SecCompatUtil;

/**
 * Build/platform flags: whether the Samsung (SEP) platform API is present, and its version.
 */
public final class BuildFlags {
    /** The Samsung Experience Platform is present (Build.VERSION.SEM_PLATFORM_INT > 0). */
    public static final boolean isSep = SecCompatUtil.getSemPlatformVersion() > 0;
    /** Settings keys are used as literals ("enabled_notification_listeners") instead of hidden constants. */
    public static final boolean useLiteral = true;

    private BuildFlags() {
    }

    public static boolean hasSemApi() {
        return isSep;
    }

    /** SEP platform version, e.g. 110000 for One UI 3.0; 0 off Samsung. */
    public static int getVersionCode() {
        return SecCompatUtil.getSemPlatformVersion();
    }
}
