// Stand-in for the Samsung Analytics SDK: nothing leaves the device. Logs handed to it are kept
// in memory (getSentLogs) and written to logcat; registered setting keys are kept likewise.
// Whether a log is handed over at all is the app's decision (diagnostic-logging consent).
package com.samsung.context.sdk.samsunganalytics;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SamsungAnalytics {
    private static final String TAG = "SamsungAnalytics";
    private static SamsungAnalytics instance;

    private final List<Map<String, String>> sentLogs = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Set<String>> settingPrefs = Collections.synchronizedMap(new HashMap<>());
    private Configuration configuration;

    public static synchronized SamsungAnalytics setConfiguration(Application application, Configuration configuration) {
        SamsungAnalytics analytics = getInstance();
        analytics.configuration = configuration;
        Log.d(TAG, "setConfiguration: " + (configuration == null ? null : configuration.getTrackingId()));
        return analytics;
    }

    public static synchronized SamsungAnalytics getInstance() {
        if (instance == null) {
            instance = new SamsungAnalytics();
        }
        return instance;
    }

    public int sendLog(Map<String, String> log) {
        if (log == null) {
            return -1;
        }
        sentLogs.add(new HashMap<>(log));
        Log.i(TAG, "sendLog: " + log);
        return 0;
    }

    /** An empty map clears the keys registered before. */
    public void registerSettingPref(Map<String, Set<String>> prefs) {
        settingPrefs.clear();
        if (prefs != null) {
            settingPrefs.putAll(prefs);
        }
        Log.i(TAG, "registerSettingPref: " + settingPrefs);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public List<Map<String, String>> getSentLogs() {
        synchronized (sentLogs) {
            return new ArrayList<>(sentLogs);
        }
    }

    public Map<String, Set<String>> getSettingPrefs() {
        synchronized (settingPrefs) {
            return new HashMap<>(settingPrefs);
        }
    }
}
