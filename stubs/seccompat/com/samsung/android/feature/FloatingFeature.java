// Stand-in for Samsung's FloatingFeature (per-device feature flags from /system/etc/floating_feature.xml):
// reads the real SemFloatingFeature by reflection on Samsung builds; elsewhere every feature is off.
package seccompat.com.samsung.android.feature;

import java.lang.reflect.Method;

public final class FloatingFeature {
    private static final FloatingFeature INSTANCE = new FloatingFeature();

    private FloatingFeature() {
    }

    public static FloatingFeature getInstance() {
        return INSTANCE;
    }

    public boolean getEnableStatus(String tag) {
        try {
            Class<?> cls = Class.forName("com.samsung.android.feature.SemFloatingFeature");
            Object feature = cls.getMethod("getInstance").invoke(null);
            Method getBoolean = cls.getMethod("getBoolean", String.class);
            return Boolean.TRUE.equals(getBoolean.invoke(feature, tag));
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return false;
        }
    }
}
