package tracker;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.context.sdk.samsunganalytics.Configuration;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import java.util.Map;

/**
 * Process-wide tracker. It is started only when delegate is non-null, and delegate is assigned as
 * the last step of a successful setup.
 */
public final class AnalyticsTracker {

    public static AnalyticsTracker instance;
    public SamsungAnalytics delegate;

    /**
     * Wraps an existing tracker and skips all setup.
     */
    public AnalyticsTracker(SamsungAnalytics diagmon) {
        this.delegate = diagmon;
    }

    /**
     * If setConfiguration was never called, eng builds get null. Other builds get an instance
     * built from null arguments, whose delegate stays null.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            reportDebugError("call after setConfiguration() method");
            if (!Build.TYPE.equals("eng")) {
                return getOrCreateInstance(null, null);
            }
        }
        return instance;
    }

    /**
     * A missing instance, or one whose setup failed, is rebuilt on every call, so a failed setup
     * is retried later.
     */
    public static AnalyticsTracker getOrCreateInstance(Application context, TrackerConfig trackerConfig) {
        if (instance != null) {
            if (instance.delegate != null) {
                return instance;
            }
        }
        synchronized (AnalyticsTracker.class) {
            instance = new AnalyticsTracker(context, trackerConfig);
        }
        return instance;
    }

    /**
     * Any rejected precondition returns early with delegate null; later calls such as trackEvent
     * then hit the null delegate.
     */
    public AnalyticsTracker(Application context, TrackerConfig trackerConfig) {
        this.delegate = null;
        if (context == null) {
            reportDebugError("context cannot be null");
            return;
        }
        if (trackerConfig == null) {
            reportDebugError("Configuration cannot be null");
            return;
        }
        if (TextUtils.isEmpty(trackerConfig.trackingId)) {
            reportDebugError("TrackingId is empty, set TrackingId");
            return;
        }
        if (TextUtils.isEmpty(trackerConfig.deviceId) && !trackerConfig.autoDeviceId) {
            reportDebugError("Device Id is empty, set Device Id or enable auto device id");
            return;
        }

        // Sender-type probing of the DiagMon agent package (SA SDK internals): cut with the SDK; the stand-in has one sender.
        if (!TextUtils.isEmpty(trackerConfig.deviceId)) {
            reportDebugError("This mode is not allowed to set device Id");
            return;
        }

        if (TextUtils.isEmpty(trackerConfig.uiVersion)) {
            reportDebugError("you should set the UI version");
            return;
        }

        // The SDK's device probing (survey-mode floating feature, DMA provider), device-id generation,
        // DLS registration and common-data sending are SA SDK internals: cut; the SamsungAnalytics
        // stand-in records what it is given. Whether anything is given is the app's consent check.
        Configuration configuration = new Configuration();
        configuration.setTrackingId(trackerConfig.trackingId);
        configuration.setVersion(trackerConfig.uiVersion);
        if (trackerConfig.autoDeviceId) {
            configuration.enableAutoDeviceId();
        }
        Log.d("SamsungAnalytics", "Tracker start:6.05.026 (stand-in)");

        // Assigned last so a non-null delegate always means setup finished.
        this.delegate = SamsungAnalytics.setConfiguration(context, configuration);
    }

    /**
     * Registers which keys of which preference files are reported as settings; an empty map
     * clears them.
     */
    public void registerSettingPref(Map<String, java.util.Set<String>> settingPrefMap) {
        if (this.delegate == null) {
            reportDebugError("call after setConfiguration() method");
            return;
        }
        this.delegate.registerSettingPref(settingPrefMap);
    }

    /**
     * Eng builds fail fast by throwing; other builds only log.
     */
    private static void reportDebugError(String errMsg) {
        if (Build.TYPE.equals("eng")) {
            throw new IllegalStateException(errMsg);
        }
        Log.e("SamsungAnalytics", errMsg);
    }

    // onResult (DLS registration result → flush of queued logs): SA SDK internal, cut with the sender.

    /**
     * Hands the event to the tracker. With a null delegate the NullPointerException is caught and
     * logged, and the event is dropped.
     */
    public void trackEvent(Map attributes) {
        try {
            this.delegate.dispatch(attributes);
        } catch (NullPointerException e) {
            Log.w("SamsungAnalytics", "trackEvent before setup: " + e);
        }
    }
}
