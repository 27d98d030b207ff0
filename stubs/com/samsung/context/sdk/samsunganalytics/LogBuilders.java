// Stand-in for the Samsung Analytics SDK's LogBuilders: builds the log maps the SDK sends
// ("t" = "pv" page view / "ev" event, "pn" page, "en" event name, "ev" value, "cd" dimensions, "ts").
package com.samsung.context.sdk.samsunganalytics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class LogBuilders {

    public static class ScreenViewBuilder {
        private final Map<String, String> log = new HashMap<>();

        public ScreenViewBuilder setScreenView(String screen) {
            log.put("pn", screen);
            return this;
        }

        public ScreenViewBuilder setScreenValue(int value) {
            log.put("pv", String.valueOf(value));
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> built = new HashMap<>(log);
            built.put("t", "pv");
            built.put("ts", String.valueOf(System.currentTimeMillis()));
            return built;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> log = new HashMap<>();

        public EventBuilder setEventName(String name) {
            log.put("en", name);
            return this;
        }

        public EventBuilder setEventValue(long value) {
            log.put("ev", String.valueOf(value));
            return this;
        }

        public EventBuilder setScreenView(String screen) {
            log.put("pn", screen);
            return this;
        }

        public EventBuilder setEventType(int type) {
            log.put("et", String.valueOf(type));
            return this;
        }

        /** Dimensions are joined as "key=value" pairs in key order, separated by ",". */
        public EventBuilder setDimension(Map<String, String> dimension) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : new TreeMap<>(dimension).entrySet()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
            log.put("cd", sb.toString());
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> built = new HashMap<>(log);
            built.put("t", "ev");
            built.put("ts", String.valueOf(System.currentTimeMillis()));
            return built;
        }
    }

    /** Preference file name → the keys of it whose values are reported as settings. */
    public static class SettingPrefBuilder {
        private final Map<String, Set<String>> prefs = new HashMap<>();

        public SettingPrefBuilder addKey(String prefName, String key) {
            Set<String> keys = prefs.get(prefName);
            if (keys == null) {
                keys = new HashSet<>();
                prefs.put(prefName, keys);
            }
            keys.add(key);
            return this;
        }

        public Map<String, Set<String>> build() {
            return new HashMap<>(prefs);
        }
    }
}
