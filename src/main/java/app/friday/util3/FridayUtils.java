package app.friday.util3;

import app.friday.util.TaggedHolder;


import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.TintAwareDrawable;
import androidx.core.graphics.drawable.WrappedDrawable;
import app.receiver.Logger;
import com.samsung.accessory.friday.utils.Util;
import app.stub.DebugLog;
import app.drawer.DrawerTypes;
import androidx.appcompat.app.AppCompatActivity;
import app.tts.AppListManager;
import app.ui.base.FridayToastHelper;
import welnetix.ActionResultHolder;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.CompoundButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class FridayUtils {
    /**
     * Each "Fetched" flag is set after the first lookup attempt, even when it failed, so a failed
     * lookup is never retried. A cached Method or Field is set to null after a failed use, and
     * later calls then take the fallback without trying again.
     */
    public static boolean buttonDrawableFieldFetched;
    public static boolean layoutDirectionGetterFetched;
    public static boolean layoutDirectionMethodFetched;
    public static Field buttonDrawableField;
    public static Method getLayoutDirectionMethod;
    public static Method setLayoutDirectionMethod;
    /** Per-thread scratch array for isLightColor (ColorUtils keeps its own private). */
    private static final ThreadLocal<double[]> XYZ_BUFFER = new ThreadLocal<>();

    /**
     * Reads a value from the preference file named by the lower-cased str2. Returns null when str2
     * is null, when the key is absent, or when cls is not String, Integer, Boolean or Long. Mode 4
     * is Context.MODE_MULTI_PROCESS.
     */
    public static Object getPreference(String str, Class cls, String str2) {
        if (str2 == null) {
            Log.e("Friday_Preferences", "[null." + str + "] null - failed!");
            return null;
        }
        String lowerCase = str2.toLowerCase();
        SharedPreferences sharedPreferences = ApplicationClass.appContext.getSharedPreferences(lowerCase, Context.MODE_MULTI_PROCESS);
        Object obj = null;
        // The contains check makes an absent key return null rather than the 0 or false default.
        if (sharedPreferences.contains(str)) {
            if (cls == String.class) {
                obj = sharedPreferences.getString(str, null);
            } else if (cls == Integer.class) {
                obj = Integer.valueOf(sharedPreferences.getInt(str, 0));
            } else if (cls == Boolean.class) {
                obj = Boolean.valueOf(sharedPreferences.getBoolean(str, false));
            } else if (cls == Long.class) {
                obj = Long.valueOf(sharedPreferences.getLong(str, 0L));
            }
        }
        // The file name is masked as well, because callers pass a device address as the file name.
        Logger.logDebug("Friday_Preferences", "[" + maskSensitiveValue(lowerCase) + "." + str + "] " + maskSensitiveValue(obj));
        return obj;
    }

    public static SharedPreferences getSamsungAnalyticsPrefs(Context context) {
        return context.getSharedPreferences("SamsungAnalyticsPrefs", 0);
    }

    /**
     * Reverse lookup: returns the name of the first public static field of SA.Screen whose String
     * value equals str. Fields that cannot be read as a String are logged and skipped. If two
     * fields share a value, which one wins depends on getFields order, and the language does not
     * fix that order.
     */
    public static String getEventNameByValue(String str) {
        if (str == null) {
            return null;
        }
        for (Field field : com.samsung.accessory.fridaymgr.bigdata.SA.Screen.class.getFields()) {
            try {
                String value = (String) field.get(null);
                if (value != null && value.equals(str)) {
                    return field.getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same lookup over SA.Status (the status keys). A null str never matches and yields null.
     */
    public static String getPageNameByValue(String str) {
        for (Field field : com.samsung.accessory.fridaymgr.bigdata.SA.Status.class.getFields()) {
            try {
                String value = (String) field.get(null);
                if (value != null && value.equals(str)) {
                    return field.getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the bit index of a single-bit value from 1 to 256. Example: 64 gives 6. Any other
     * value, including 0 and 512, throws.
     */
    public static int getPowerOfTwoIndex(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 1;
        }
        if (i == 4) {
            return 2;
        }
        if (i == 8) {
            return 3;
        }
        if (i == 16) {
            return 4;
        }
        if (i == 32) {
            return 5;
        }
        if (i == 64) {
            return 6;
        }
        if (i == 128) {
            return 7;
        }
        if (i == 256) {
            return 8;
        }
        throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + i);
    }

    // Converts the color to CIE XYZ and treats it as light when its luminance (Y) is above 50.
    public static boolean isLightColor(int i) {
        boolean z = false;
        // A color value of 0 is reported as not light without any conversion. Alpha is never taken
        // into account.
        if (i != 0) {
            // The thread-local buffer is shared with ColorHelper and is overwritten on every call,
            // so nothing may rely on its old contents.
            ThreadLocal threadLocal = XYZ_BUFFER;
            double[] dArr = (double[]) threadLocal.get();
            if (dArr == null) {
                dArr = new double[3];
                threadLocal.set(dArr);
            }
            int red = Color.red(i);
            int green = Color.green(i);
            int blue = Color.blue(i);
            if (dArr.length == 3) {
                double d = red / 255.0d;
                // sRGB linearisation of each channel. Values under 0.04045 use the linear segment
                // and the rest use the 2.4 power curve.
                if (d < 0.04045d) {
                    d /= 12.92d;
                } else {
                    d = Math.pow((d + 0.055d) / 1.055d, 2.4d);
                }
                double d2 = green / 255.0d;
                if (d2 < 0.04045d) {
                    d2 /= 12.92d;
                } else {
                    d2 = Math.pow((d2 + 0.055d) / 1.055d, 2.4d);
                }
                double d3 = blue / 255.0d;
                if (d3 < 0.04045d) {
                    d3 /= 12.92d;
                } else {
                    d3 = Math.pow((d3 + 0.055d) / 1.055d, 2.4d);
                }
                dArr[0] = ((0.1805d * d3) + ((0.3576d * d2) + (0.4124d * d))) * 100.0d;
                dArr[1] = ((0.0722d * d3) + ((0.7152d * d2) + (0.2126d * d))) * 100.0d;
                dArr[2] = ((d3 * 0.9505d) + ((d2 * 0.1192d) + (d * 0.0193d))) * 100.0d;
                // Only Y (luminance) decides the result. White gives Y = 100, which is light. Gray
                // 128 gives a channel of 0.502, which linearises to about 0.216, so Y is about
                // 21.6 and the color is not light.
                if (dArr[1] / 100.0d > 0.5d) {
                    z = true;
                }
            } else {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
        }
        return z;
    }

    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Scales the alpha of i2 by f, rounding, then composites the result over i. Example: alpha 200
     * with f = 0.5 gives alpha 100.
     */
    public static int applyAlphaToColor(float f, int i, int i2) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(i2, Math.round(((float) Color.alpha(i2)) * f)), i);
    }

    // createFragmentAnimation(Context, Fragment, boolean, boolean): fragment library internal (reads the
    // private Fragment.mAnimationInfo), cut; FragmentManager runs its own copy.

    public static void ensureInputViewVisible(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        if (inputConnection != null && editorInfo.hintText == null) {
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
    }

    /**
     * Adds a do-nothing ValueAnimator at index 0 whose duration is the latest end time, startDelay
     * plus duration, among the given animators. The set then reports a duration that covers them
     * all. Example: (delay 100, duration 200) and (delay 0, duration 250) give 300. The caller's
     * list is changed in place.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, ArrayList arrayList) {
        long durations = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            Animator animator = (Animator) arrayList.get(i);
            durations = Math.max(durations, animator.getStartDelay() + animator.getDuration());
        }
        ValueAnimator valueAnimatorImml = ValueAnimator.ofInt(0, 0);
        valueAnimatorImml.setDuration(durations);
        arrayList.add(0, valueAnimatorImml);
        animatorSet.playTogether(arrayList);
    }

    /**
     * Nothing is written when no device address is stored, because the address is the file name.
     */
    public static void markTrueForDevice(String str) {
        Boolean bool = true;
        String bluetoothAddress = Util.getBTAddressPerf(ApplicationClass.appContext);
        if (bluetoothAddress != null) {
            putPreference(str, bool, bluetoothAddress);
        }
    }

    /**
     * Writes a value to the preference file named by the lower-cased str2, so getPreference finds
     * it whatever the caller's case. Each file name used is also recorded as a key in
     * "preference_name_list". A value of any other type writes nothing, but the edit is still
     * applied and logged.
     */
    public static void putPreference(String str, Object obj, String str2) {
        if (str2 == null) {
            Log.e("Friday_Preferences", "[null." + str + "] put(" + maskSensitiveValue(obj) + ") failed!");
            return;
        }
        String lowerCase = str2.toLowerCase();
        if (lowerCase != null) {
            SharedPreferences sharedPreferences = ApplicationClass.appContext.getSharedPreferences("preference_name_list", Context.MODE_MULTI_PROCESS);
            if (!sharedPreferences.contains(lowerCase)) {
                sharedPreferences.edit().putBoolean(lowerCase, true).apply();
            }
            SharedPreferences.Editor edit = ApplicationClass.appContext.getSharedPreferences(lowerCase, Context.MODE_MULTI_PROCESS).edit();
            if (obj instanceof String) {
                edit.putString(str, (String) obj);
            } else if (obj instanceof Integer) {
                edit.putInt(str, (Integer) obj);
            } else if (obj instanceof Boolean) {
                edit.putBoolean(str, (Boolean) obj);
            } else if (obj instanceof Long) {
                edit.putLong(str, (Long) obj);
            }
            edit.apply();
            Logger.logDebug("Friday_Preferences", "[" + maskSensitiveValue(lowerCase) + "." + str + "] put(" + maskSensitiveValue(obj) + ")");
            return;
        }
        throw new RuntimeException("preferenceName == null");
    }

    /**
     * Builds an analytics event map with the keys en (event), ev (value), pn (page), cd (detail),
     * t = "ev" and ts (current millis). The reverse-looked-up field names serve only the log line.
     * When analytics is disabled, the event is only logged as a warning and not dispatched.
     */
    public static void sendEvent2(String str, String str2, Long l, String str3) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(", ");
        sb.append(str2);
        sb.append(", ");
        sb.append(l);
        sb.append(", ");
        sb.append(str3);
        sb.append(", ");
        sb.append("null (");
        // Finds the SA.Event field whose value is the event name, for the log line.
        String str4 = null;
        Field[] fields = com.samsung.accessory.fridaymgr.bigdata.SA.Event.class.getFields();
        int length = fields.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Field field = fields[i];
            try {
                String value = (String) field.get(null);
                if (value != null && value.equals(str)) {
                    str4 = field.getName();
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }
        sb.append(str4);
        sb.append(" / ");
        sb.append(getEventNameByValue(str2));
        sb.append(")");
        String sb2 = sb.toString();
        if (!Util.getDiagnosticLoggingInfo()) {
            Log.w("Friday_SamsungAnalyticsUtil", "ignored sendEvent() : " + sb2);
            return;
        }
        Logger.logInfo("Friday_SamsungAnalyticsUtil", "sendEvent() : " + sb2);
        HashMap hashMap = new HashMap();
        // An empty event name is reported but still put into the map, so the event is dispatched
        // anyway.
        if (TextUtils.isEmpty(str)) {
            FridayUtil.reportDebugError("Failure to build Log : Event name cannot be null");
        }
        hashMap.put("en", str);
        if (l != null) {
            hashMap.put("ev", String.valueOf(l.longValue()));
        }
        // A null page name is skipped silently. An empty one is reported and left out.
        if (str2 != null) {
            if (TextUtils.isEmpty(str2)) {
                FridayUtil.reportDebugError("Failure to build logs [PropertyBuilder] : Key cannot be null.");
            } else {
                hashMap.put("pn", str2);
            }
        }
        if (str3 != null) {
            HashMap hashMap2 = new HashMap();
            hashMap2.put("det", str3);
            HashMap hashMap3 = new HashMap();
            for (Map.Entry entry : (Set<Map.Entry>) hashMap2.entrySet()) {
                String str5 = (String) entry.getKey();
                String str6 = (String) entry.getValue();
                if (TextUtils.isEmpty(str5)) {
                    app.friday.util2.FridayUtils.logEngOnly("cd key is empty");
                } else {
                    // Detail keys are cut to 40 characters and values to 1024, and empty keys are
                    // dropped. Example: a 1500-character detail keeps its first 1024 characters.
                    if (str5.length() > 40) {
                        app.friday.util2.FridayUtils.logEngOnly("cd key length over:".concat(str5));
                        str5 = str5.substring(0, 40);
                    }
                    if (str6 != null && str6.length() > 1024) {
                        app.friday.util2.FridayUtils.logEngOnly("cd value length over:".concat(str6));
                        str6 = str6.substring(0, 1024);
                    }
                    hashMap3.put(str5, str6);
                }
            }
            hashMap.put("cd", joinDetail(hashMap3));
        }
        SamsungAnalytics sAInstance = SamsungAnalytics.getInstance();
        if (!hashMap.containsKey("en")) {
            FridayUtil.reportDebugError("Failure to build Log : Event name cannot be null");
        }
        hashMap.put("t", "ev");
        hashMap.put("ts", String.valueOf(System.currentTimeMillis()));
        sAInstance.getClass();
        try {
            // Any NullPointerException during dispatch is swallowed, so the event is dropped
            // without a trace.
            sAInstance.sendLog(hashMap);
        } catch (NullPointerException unused) {
        }
    }

    /**
     * Reports a page view. The name shown in the log comes from the screen-name table (SA.Screen).
     * The type "t" = "pv" is added only when the page name is non-empty, but ts
     * is always added and the map is dispatched either way.
     */
    public static void sendPage2(String str) {
        StringBuilder builder = DrawerTypes.buildPrefix(str, ", null (");
        builder.append(getEventNameByValue(str));
        builder.append(")");
        String sb = builder.toString();
        if (!Util.getDiagnosticLoggingInfo()) {
            Log.w("Friday_SamsungAnalyticsUtil", "ignored sendPage() : " + sb);
            return;
        }
        Logger.logInfo("Friday_SamsungAnalyticsUtil", "sendPage() : " + sb);
        HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(str)) {
            FridayUtil.reportDebugError("Failure to build logs [PropertyBuilder] : Key cannot be null.");
        } else {
            hashMap.put("pn", str);
        }
        SamsungAnalytics sAInstance = SamsungAnalytics.getInstance();
        if (TextUtils.isEmpty((CharSequence) hashMap.get("pn"))) {
            FridayUtil.reportDebugError("Failure to build Log : Screen name cannot be null");
        } else {
            hashMap.put("t", "pv");
        }
        hashMap.put("ts", String.valueOf(System.currentTimeMillis()));
        sAInstance.getClass();
        try {
            sAInstance.sendLog(hashMap);
        } catch (NullPointerException unused) {
        }
    }

    /**
     * On API 23 and later this calls through directly. Below that, Drawable.setLayoutDirection is
     * reached by reflection. Returns false when the method could not be found or invoked.
     */
    public static boolean setLayoutDirectionCompat(Drawable drawable, int i) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable.setLayoutDirection(i);
        }
        if (!layoutDirectionMethodFetched) {
            try {
                Method declaredMethod = Drawable.class.getDeclaredMethod("setLayoutDirection", int.class);
                setLayoutDirectionMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("DrawableCompat", "Failed to retrieve setLayoutDirection(int) method", e);
            }
            layoutDirectionMethodFetched = true;
        }
        Method method = setLayoutDirectionMethod;
        if (method != null) {
            try {
                method.invoke(drawable, i);
                return true;
            } catch (Exception e2) {
                Log.i("DrawableCompat", "Failed to invoke setLayoutDirection(int) via reflection", e2);
                setLayoutDirectionMethod = null;
            }
        }
        return false;
    }

    /**
     * Stored in the shared analytics status file. The page-name lookup feeds only the log line.
     */
    public static void setStatusInt2(int i, String str) {
        Logger.logInfo("Friday_SamsungAnalyticsUtil", "setStatusInt() : " + str + " = " + i + " (" + getPageNameByValue(str) + ")");
        SharedPreferences.Editor edit = ApplicationClass.appContext.getSharedPreferences("preference_samsung_analytics", Context.MODE_MULTI_PROCESS).edit();
        edit.putInt(str, i);
        edit.apply();
    }

    public static void setStatusString2(String str, String str2) {
        Logger.logInfo("Friday_SamsungAnalyticsUtil", "setStatusString() : " + str + " = " + str2 + " (" + getPageNameByValue(str) + ")");
        SharedPreferences.Editor edit = ApplicationClass.appContext.getSharedPreferences("preference_samsung_analytics", Context.MODE_MULTI_PROCESS).edit();
        edit.putString(str, str2);
        edit.apply();
    }

    public static void setDrawableTint(Drawable drawable, int i) {
        DrawableCompat.setTint(drawable, i);
    }

    // Six colon-separated parts (an address) are masked down to the first and last part
    // unless ApplicationClass.debuggable is set.
    public static String maskSensitiveValue(Object obj) {
        String strJoinParts;
        if (obj == null) {
            return "null";
        }
        String string = obj.toString();
        // Masking applies only to values that split into exactly six colon-separated parts.
        // String.split drops trailing empty parts, so "a:b:c:d:e:" has five parts and is returned
        // unmasked.
        if (!TextUtils.isEmpty(string) && string.split(":").length == 6) {
            if (ApplicationClass.debuggable || TextUtils.isEmpty(string)) {
                strJoinParts = DebugLog.joinParts("<< ", string, " >>");
            } else {
                String[] strArrSplit = string.split(":");
                strJoinParts = strArrSplit.length < 1 ? "<< SPLIT ERROR! >>" : DebugLog.appendParts(new StringBuilder("<< ").append(strArrSplit[0]).append(":__:__:__:__:"), strArrSplit[strArrSplit.length - 1], " >>");
            }
            return strJoinParts;
        }
        return string;
    }

    public static void setDrawableTintList(Drawable drawable, ColorStateList colorStateList) {
        DrawableCompat.setTintList(drawable, colorStateList);
    }

    // prefixWithPackageName(PreferenceContext, TypeDescriptor, String): protobuf descriptor internal, cut.

    public static void setDrawableTintMode(Drawable drawable, PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(drawable, mode);
    }

    /**
     * API 31 and later use FridayToastHelper; older platforms use the Logger toast.
     */
    public static void showStringResourceToast(AppCompatActivity appCompatActivityBase, int i) {
        String string = appCompatActivityBase.getString(i);
        if (Build.VERSION.SDK_INT >= 31) {
            FridayToastHelper.show(appCompatActivityBase, string, -1);
        } else {
            Logger.showToastMessage(0, appCompatActivityBase, string);
        }
    }

    /**
     * Calls a public method by name through getMethod, so parameter types must match exactly.
     * Integer, Boolean and Long arguments are matched as int, boolean and long. Every other
     * argument is matched by its runtime class, so a parameter declared as a supertype or
     * interface is not found. Every argument must be non-null, because getClass() is called on
     * each.
     */
    public static Object invokeMethodByReflection(Object obj, String str, Object... objArr) {
        Method method;
        if (obj != null) {
            try {
                Logger.logDebug("ReflectUtil", "callMethod() Class : " + obj.getClass().getName() + " Method : " + str);
                Class<?> cls = obj.getClass();
                Class[] clsArr = new Class[objArr.length];
                for (int i = 0; i < objArr.length; i++) {
                    Logger.logInfo("ReflectUtil", "args[" + i + "].getClass()" + String.valueOf(objArr[i].getClass()));
                    if (objArr[i].getClass() == Integer.class) {
                        clsArr[i] = Integer.TYPE;
                    } else if (objArr[i].getClass() == Boolean.class) {
                        clsArr[i] = Boolean.TYPE;
                    } else if (objArr[i].getClass() == Long.class) {
                        clsArr[i] = Long.TYPE;
                    } else {
                        clsArr[i] = objArr[i].getClass();
                    }
                }
                // A missing method, an access failure or an exception thrown by the target all
                // return null. That looks the same as a method that returns null.
                method = cls.getMethod(str, clsArr);
                return method.invoke(obj, objArr);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return null;
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
                return null;
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
                return null;
            }
        }
        Logger.logDebug("ReflectUtil", "callMethod() : object is null");
        return null;
    }

    /**
     * FridayToastHelper is used only on API 31 and later and only for an Activity context. Every
     * other case uses the Logger toast.
     */
    public static void showStringResourceMessage(Context context, int i) {
        String string = context.getString(i);
        if (Build.VERSION.SDK_INT < 31 || !(context instanceof Activity)) {
            Logger.showToastMessage(1, context, string);
        } else {
            FridayToastHelper.show((Activity) context, string, 0);
        }
    }

    public static void cancelNotification() {
        Logger.logInfo("Friday_NotificationHandler", "cancel()");
        Logger.logInfo("Friday_NotificationHandler", "notification function remove");
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Three package names map to one-letter codes. Any other name is returned unchanged, and null
     * gives null. The codes differ from those in mapPackageToCodeB.
     */
    public static String mapPackageToCodeA(String str) {
        if (str == null) {
            return null;
        }
        switch (str) {
            case "com.ktmusic.geniemusic":
                return "h";
            case "com.iloen.melon":
                return "g";
            case "skplanet.musicmate":
                return "i";
            default:
                return str;
        }
    }

    /**
     * On API 23 and later only the top drawable is cleared. On older platforms the call also
     * recurses into inset children, tint-wrapper contents and every child of a DrawableContainer.
     */
    public static void clearColorFilterRecursive(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            drawable.clearColorFilter();
            return;
        }
        drawable.clearColorFilter();
        if (drawable instanceof InsetDrawable) {
            clearColorFilterRecursive(((InsetDrawable) drawable).getDrawable());
            return;
        }
        if (drawable instanceof WrappedDrawable) {
            clearColorFilterRecursive(((WrappedDrawable) drawable).getWrappedDrawable());
            return;
        }
        if (drawable instanceof DrawableContainer) {
            DrawableContainer.DrawableContainerState state = (DrawableContainer.DrawableContainerState) ((DrawableContainer) drawable).getConstantState();
            if (state != null) {
                for (int i = 0; i < state.getChildCount(); i++) {
                    Drawable child = state.getChild(i);
                    if (child != null) {
                        clearColorFilterRecursive(child);
                    }
                }
            }
        }
    }

    /**
     * Index 0 depends on the Welnetix preference: a value of 1 gives "a", anything else "e". Indexes
     * 5 and 6 use the left and right package codes and fall back to the index digits when the
     * package is null. Unknown indexes give their digits.
     */
    public static String mapIndexToCode(int i) {
        if (i == 0) {
            return Util.getPreferredAppInfo(ApplicationClass.appContext) == 1 ? "a" : "e";
        }
        if (i == 1) {
            return "b";
        }
        if (i == 2) {
            return "c";
        }
        if (i == 3) {
            return "d";
        }
        if (i == 4) {
            Util.getVersionOfMR(ApplicationClass.appContext);
            return "f";
        }
        if (i == 5) {
            String strMapPackageToCodeA = mapPackageToCodeA(Util.getLeftOtherOptionPackageName(ApplicationClass.appContext));
            return strMapPackageToCodeA == null ? String.valueOf(i) : strMapPackageToCodeA;
        }
        if (i == 6) {
            String strMapPackageToCodeA2 = mapPackageToCodeA(Util.getRightOtherOptionPackageName(ApplicationClass.appContext));
            return strMapPackageToCodeA2 == null ? String.valueOf(i) : strMapPackageToCodeA2;
        }
        return String.valueOf(i);
    }

    /**
     * Below API 23 the result can be a new wrapper rather than the argument, so callers must use
     * the returned drawable. A null drawable or list returns the input, which is still mutated on
     * older platforms.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        boolean z;
        if (Build.VERSION.SDK_INT < 23) {
            z = true;
        } else {
            z = false;
        }
        if (drawable == null || colorStateList == null) {
            if (z && drawable != null) {
                drawable.mutate();
            }
            return drawable;
        }
        Drawable drawableMutate = wrapDrawableForTint(drawable).mutate();
        if (mode != null) {
            DrawableCompat.setTintMode(drawableMutate, mode);
        }
        return drawableMutate;
    }

    public static String mapPackageToCodeB(String str) {
        if (str == null) {
            return null;
        }
        switch (str) {
            case "com.ktmusic.geniemusic":
                return "c";
            case "com.iloen.melon":
                return "b";
            case "skplanet.musicmate":
                return "d";
            default:
                return str;
        }
    }

    /**
     * 0 to 4 map to "a" to "e". Any other value gives its decimal digits, for example 7 gives "7".
     */
    public static String indexToLetter(int i) {
        switch (i) {
            case 0:
                return "a";
            case 1:
                return "b";
            case 2:
                return "c";
            case 3:
                return "d";
            case 4:
                return "e";
            default:
                return String.valueOf(i);
        }
    }

    /**
     * Handles a request to turn off a named feature and always answers through actionResultHolder
     * with a JSON string. "params" maps each key to a list whose first element is the value. A
     * null or empty list throws before any result is sent.
     */
    public static void handleTurnOffFeature(Context context, Bundle bundle, ActionResultHolder actionResultHolder) {
        IBTRemoteService remoteService = ApplicationClass.remoteService;
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        String str = null;
        Map map = (HashMap) bundle.getSerializable("params");
        if (map != null) {
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String next = (String) it.next();
                Logger.logInfo("Friday_WelnetixTurnOffFeature", "key : " + next.toString() + " value : " + ((String) ((List) map.get(next)).get(0)));
                if (next.equals("galaxyBudsFeatureName")) {
                    str = (String) ((List) map.get(next)).get(0);
                }
            }
        } else {
            Log.e("Friday_WelnetixTurnOffFeature", "paramsMap == null");
        }
        // With no feature name, the answer is failure with "no_feature".
        if (str == null) {
            json.addProperty("result", "failure");
            json.addProperty("more_info", "no_feature");
            actionResultHolder.sendResult(json.toString());
            return;
        }
        try {
            switch (str) {
                case "AmbientSound":
                    if (!Util.getAmbientSoundEnablePrefs(context)) {
                        json.addProperty("result", "failure");
                        json.addProperty("galaxyBudsFeatureName", str);
                        json.addProperty("more_info", "already_off");
                    } else if (remoteService != null) {
                        // The device is told first and the stored flag is cleared only afterwards.
                        // A RemoteException therefore leaves the flag on, which matches the
                        // device.
                        remoteService.setEnabled(false);
                        Util.setAmbientSoundEnablePrefs(context, false);
                        json.addProperty("result", "success");
                        json.addProperty("galaxyBudsFeatureName", str);
                    } else {
                        json.addProperty("result", "failure");
                        json.addProperty("galaxyBudsFeatureName", str);
                    }
                    break;
                case "Equalizer":
                    if (!Util.getEqualizerEnablePrefs(context)) {
                        json.addProperty("result", "failure");
                        json.addProperty("galaxyBudsFeatureName", str);
                        json.addProperty("more_info", "already_off");
                    } else if (remoteService != null) {
                        remoteService.setConnectionOption(Util.getEqualizerTypePrefs(context), false);
                        Util.setEqualizerEnablePrefs(context, false);
                        json.addProperty("result", "success");
                        json.addProperty("galaxyBudsFeatureName", str);
                        // The broadcast is sent only after the stored equalizer flag is off, so
                        // receivers read the new state.
                        Util.sendPackageBroadcast(context, new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_EQUALIZER_UPDATED"));
                    } else {
                        json.addProperty("result", "failure");
                        json.addProperty("galaxyBudsFeatureName", str);
                    }
                    break;
                default:
                    json.addProperty("result", "failure");
                    json.addProperty("more_info", "not_supported");
                    // For unknown names, the answer lists the features this method can turn off.
                    com.google.gson.JsonArray availableFeatures = new com.google.gson.JsonArray();
                    availableFeatures.add("AmbientSound");
                    availableFeatures.add("Equalizer");
                    json.add("available_feature", availableFeatures);
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            json.addProperty("result", "failure");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Logger.logInfo("Friday_WelnetixTurnOffFeature", json.toString());
        actionResultHolder.sendResult(json.toString());
    }

    /**
     * Returns false when the key is absent or when no device address is stored.
     */
    public static boolean getBooleanPreference(String str) {
        Boolean bool = (Boolean) getPreference(str, Boolean.class, Util.getBTAddressPerf(ApplicationClass.appContext));
        return bool == null ? Boolean.FALSE : bool;
    }

    /**
     * Reported only once the voice-notification app list exists (status 6654 = checked-app count).
     */
    public static void reportDeviceInfoIfEnabled() {
        if (AppListManager.isCreated()) {
            setStatusInt2(AppListManager.getEnabledAppCount(ApplicationClass.appContext), "6654");
        }
    }

    /**
     * Below API 23 the button drawable is read from the private mButtonDrawable field. Returns
     * null when that field cannot be found or read.
     */
    public static Drawable getButtonDrawable(CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= 23) {
            return compoundButton.getButtonDrawable();
        }
        if (!buttonDrawableFieldFetched) {
            try {
                Field declaredField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                buttonDrawableField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("CompoundButtonCompat", "Failed to retrieve mButtonDrawable field", e);
            }
            buttonDrawableFieldFetched = true;
        }
        Field field = buttonDrawableField;
        if (field != null) {
            try {
                return (Drawable) field.get(compoundButton);
            } catch (IllegalAccessException e2) {
                Log.i("CompoundButtonCompat", "Failed to get button drawable via reflection", e2);
                buttonDrawableField = null;
            }
        }
        return null;
    }

    /**
     * On API 23 and later, and for drawables that are already tint-aware, the same instance is
     * returned. Otherwise a new TintDrawableWrapper wraps it.
     */
    public static Drawable wrapDrawableForTint(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable;
        }
        if (drawable instanceof TintAwareDrawable) {
            return drawable;
        }
        // The tint wrapper class itself is library-private; DrawableCompat.wrap builds it.
        return DrawableCompat.wrap(drawable);
    }

    /**
     * A resource id found on the attribute is resolved as a color resource. Otherwise the inline
     * data is used. Returns i2 when the attribute does not resolve or the color resource gives
     * null.
     */
    public static int getThemeColorOrDefault(Context context, int i, int i2) {
        Integer colorResource;
        TypedValue typedValueResolveThemeAttribute = app.friday.util2.FridayUtils.resolveThemeAttribute(context, i);
        if (typedValueResolveThemeAttribute != null) {
            int i3 = typedValueResolveThemeAttribute.resourceId;
            if (i3 != 0) {
                colorResource = Logger.resolveColorResource(context, i3);
            } else {
                colorResource = Integer.valueOf(typedValueResolveThemeAttribute.data);
            }
        } else {
            colorResource = null;
        }
        return colorResource != null ? colorResource.intValue() : i2;
    }

    /**
     * A resource id is resolved as a color resource. Otherwise the attribute's inline data is the
     * color.
     */
    public static int resolveViewAttrColor(View view, int i) {
        Context context = view.getContext();
        String canonicalName = view.getClass().getCanonicalName();
        TypedValue typedValueRequiredThemeAttribute = app.friday.util2.FridayUtils.getRequiredThemeAttribute(i, view.getContext(), canonicalName);
        int i2 = typedValueRequiredThemeAttribute.resourceId;
        if (i2 != 0) {
            return Logger.resolveColorResource(context, i2);
        }
        return typedValueRequiredThemeAttribute.data;
    }

    /**
     * A referenced color-state resource is preferred. It falls back to the holder's own resolution
     * when there is no resource id or the lookup returns null.
     */
    public static ColorStateList getTypedColorStateList(Context context, TaggedHolder taggedHolder, int i) {
        TypedArray typedArray = (TypedArray) taggedHolder.secondary;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateListResolveColorStateResource = Logger.resolveColorStateResource(context, resourceId);
                if (colorStateListResolveColorStateResource != null) {
                    return colorStateListResolveColorStateResource;
                }
            }
        }
        return taggedHolder.resolveColorStateList(i);
    }

    /**
     * Same order as above, with a fallback to the TypedArray's own getColorStateList.
     */
    public static ColorStateList getColorStateListFromArray(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateListResolveColorStateResource = Logger.resolveColorStateResource(context, resourceId);
                if (colorStateListResolveColorStateResource != null) {
                    return colorStateListResolveColorStateResource;
                }
            }
        }
        return typedArray.getColorStateList(i);
    }

    /**
     * Returns a single-color list for a ColorDrawable and the list of a ColorStateListDrawable on
     * API 29 and later. Any other drawable gives null.
     */
    public static ColorStateList getColorStateListOf(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= 29 && (drawable instanceof ColorStateListDrawable)) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    /**
     * The icon lookup by resource id comes first, with a fallback to TypedArray.getDrawable.
     */
    public static Drawable getDrawableFromArray(Context context, TypedArray typedArray, int i) {
        Drawable iconDrawable;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0 && (iconDrawable = app.friday.util2.FridayUtils.getIconDrawable(context, resourceId)) != null) {
                return iconDrawable;
            }
        }
        return typedArray.getDrawable(i);
    }

    /**
     * Returns 0, which is View.LAYOUT_DIRECTION_LTR, whenever the reflective getter is unavailable
     * or fails on older platforms.
     */
    public static int getLayoutDirectionCompat(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable.getLayoutDirection();
        }
        if (!layoutDirectionGetterFetched) {
            try {
                Method declaredMethod = Drawable.class.getDeclaredMethod("getLayoutDirection", new Class[0]);
                getLayoutDirectionMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", e);
            }
            layoutDirectionGetterFetched = true;
        }
        Method method = getLayoutDirectionMethod;
        if (method != null) {
            try {
                return ((Integer) method.invoke(drawable, new Object[0])).intValue();
            } catch (Exception e2) {
                Log.i("DrawableCompat", "Failed to invoke getLayoutDirection() via reflection", e2);
                getLayoutDirectionMethod = null;
            }
        }
        return 0;
    }

    /**
     * Custom-dimension string of an analytics log: key, \u0003, value, entries joined by \u0002
     * (null for an empty map).
     */
    private static String joinDetail(Map<?, ?> map) {
        String result = null;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String item = entry.getKey() + "\u0003" + entry.getValue();
            result = result == null ? item : result + "\u0002" + item;
        }
        return result;
    }

    public void reset() {
    }

    /**
     * Subclasses supply the drag and inset geometry declared below. None of the static helpers in
     * this class call these methods.
     */
    public abstract boolean canDragView(View view, float f2);

    public abstract void applyInsetRange(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2);

    public abstract int getLayoutInset(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int getMinHeight();

    public abstract int getPeekHeight(CoordinatorLayout coordinatorLayout);

    public abstract int getSwipeOffset(View child);

    public abstract boolean isDragOverThreshold(float f2, float f3);

    public abstract boolean isFlingTowardsEnd(float f2);

    public abstract boolean isViewDraggable(View view);


    public boolean isActive() {
        return false;
    }

    public abstract void onEndDrag();

    public abstract void onStartDrag();

    public abstract void setInsetOffset(ViewGroup.MarginLayoutParams marginLayoutParams, int i);

    public abstract int getMarginInsetForParams(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract float getScaleForStep(int i);

    public abstract int getMaxOffset();

    public abstract int getMinOffset();

    public abstract int getInitialOffset();

    public abstract int getCollapsedOffset();
}
