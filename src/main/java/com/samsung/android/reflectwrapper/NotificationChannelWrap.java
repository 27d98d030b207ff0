/*
 * Reads notification channel settings by reflection and decides whether a notification's alert is
 * suppressed by its group settings. Each getter calls getChannel on the given object, then one
 * named no-argument method on the returned channel, unboxing or casting the result. All reflection
 * failures propagate to the caller.
 */
package com.samsung.android.reflectwrapper;

import android.app.Notification;
import android.net.Uri;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import seccompat.android.util.Log;

public class NotificationChannelWrap {
    private static final String TAG = "NotificationChannelWrap";

    public static Object callClassAndMethod(Object obj, String str) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, Exception {
        // getMethod finds only public methods, inherited ones included. An unknown name throws
        // NoSuchMethodException, and an exception thrown by the target method arrives wrapped in
        // InvocationTargetException.
        Method method = obj.getClass().getMethod(str, new Class[0]);
        Log.d("NotificationChannelWrap", "Call class : " + obj.getClass().getName() + " / method : " + str);
        return method.invoke(obj, new Object[0]);
    }

    public static int getImportance(Object obj) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, IllegalArgumentException, Exception {
        // The returned Object is cast to Integer before unboxing, so a different return type
        // throws ClassCastException.
        return ((Integer) callClassAndMethod(callClassAndMethod(obj, "getChannel"), "getImportance")).intValue();
    }

    public static Uri getSound(Object obj) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, IllegalArgumentException, Exception {
        return (Uri) callClassAndMethod(callClassAndMethod(obj, "getChannel"), "getSound");
    }

    public static boolean shouldVibrate(Object obj) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, IllegalArgumentException, Exception {
        return ((Boolean) callClassAndMethod(callClassAndMethod(obj, "getChannel"), "shouldVibrate")).booleanValue();
    }

    public static boolean suppressAlertingDueToGrouping(Notification notification) throws Exception {
        // Below API level 26 it returns false without reading the group fields.
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        if (notification == null) {
            return false;
        }
        // The result is true in two cases: group set, bit 512 set and behaviour 2; or group set,
        // bit 512 clear and behaviour 1. Every other mix yields false.
        if (notification.getGroup() == null || (notification.flags & 512) == 0 || notification.getGroupAlertBehavior() != 2) {
            return notification.getGroup() != null && (notification.flags & 512) == 0 && notification.getGroupAlertBehavior() == 1;
        }
        return true;
    }
}
