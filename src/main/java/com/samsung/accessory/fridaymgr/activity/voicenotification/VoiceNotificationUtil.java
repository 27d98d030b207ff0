package com.samsung.accessory.fridaymgr.activity.voicenotification;

import android.content.Context;

import app.tts.AppListManager;

/**
 * Readable name of the voice-notification app list. The list itself is app.tts.AppListManager
 * (one class, one instance per process); these are the calls the readable callers make.
 */
public final class VoiceNotificationUtil {
    private VoiceNotificationUtil() {
    }

    /** The list of this process, made on first use (mAlertApps = the built-in entries). */
    public static AppListManager getInstance(Context context) {
        return AppListManager.getInstance(context);
    }

    /** True while the list exists. */
    public static boolean isCreateStatic() {
        return AppListManager.isCreated();
    }

    /** Number of apps whose voice notification is on. */
    public static int getAppCheckedCount(Context context) {
        return AppListManager.getEnabledAppCount(context);
    }
}
