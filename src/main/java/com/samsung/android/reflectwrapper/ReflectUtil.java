package com.samsung.android.reflectwrapper;

import app.friday.util3.FridayUtils;

/** Reflection call helper of the readable code; the body is app.friday.util3.FridayUtils.invokeMethodByReflection. */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    /** Calls a public method by name; null when it is missing or fails (see invokeMethodByReflection). */
    public static Object callMethod(Object target, String methodName, Object... args) {
        return FridayUtils.invokeMethodByReflection(target, methodName, args);
    }
}
