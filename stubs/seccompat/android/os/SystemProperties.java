// Stand-in for Samsung's seccompat.android.os.SystemProperties: reads the hidden android.os.SystemProperties by reflection.
package seccompat.android.os;

import java.lang.reflect.Method;

public final class SystemProperties {
    private SystemProperties() {
    }

    /** Value of the system property, "" when unset or unreadable. */
    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, def);
            return value == null ? def : (String) value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return def;
        }
    }
}
