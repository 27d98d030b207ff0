/*
 * Static helpers grouped in an abstract class: a handler that turns on an earbud feature from a
 * request bundle and replies with a JSON result, usage counters and expiry checks kept in the
 * analytics shared preferences, reflection wrappers that turn checked lookup failures into linkage
 * errors, theme and motion-easing parsing, scrollbar math for a RecyclerView layout, C-style
 * number parsing, and choice of a regional legal notice. Shared data lives in the analytics
 * preferences and in the application-wide remote service and context that several methods read.
 * The reflection wrappers all pass through invokeMethod, which relies on getParameterTypes to map
 * boxed arguments to primitive types. The instance methods are either empty defaults or abstract
 * hooks with no code here.
 */
package app.friday.util3;

import legalnotice.PrivacyNoticeP04;
import legalnotice.PrivacyNoticeP03;
import legalnotice.PrivacyNoticeP10;
import legalnotice.PrivacyNoticeP05;
import legalnotice.PrivacyNoticeP02;
import legalnotice.PrivacyNoticeP01;
import legalnotice.PrivacyNoticeP08;
import legalnotice.PrivacyNoticeP07;
import legalnotice.PrivacyNoticeP06;
import legalnotice.LegalNotice;


import androidx.core.widget.EdgeEffectCompat;


import android.animation.TimeInterpolator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.EdgeEffect;
import android.widget.EditText;

import androidx.recyclerview.widget.OrientationHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import app.receiver.Logger;
import app.friday.TaskHolder;
import welnetix.ActionResultHolder;
import config.Constants;
import logging.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.graphics.PathParser;
import androidx.core.view.animation.PathInterpolatorCompat;
import com.samsung.accessory.fridaymgr.R;

public abstract class FridayUtil {
  public static int unsetValue = -1;
  /**
   * Reads the requested feature name from the "params" map in arguments, applies it through the
   * application-wide remote service and the preference helpers, and replies through resultHolder
   * with a JSON string holding "result" plus "more_info" or the feature name.
   */
  public static void turnOnFeature(Context context, Bundle arguments, ActionResultHolder resultHolder) {
    IBTRemoteService service = ApplicationClass.remoteService;
    JsonObject resultJSON = new JsonObject();
    String feature = null;
    // The bundle entry must be a HashMap, and each list needs at least one element, because the
    // log line reads element 0 of every entry. Only the key galaxyBudsFeatureName sets feature;
    // other keys are just logged.
    HashMap<String, List<String>> paramsMap = (HashMap) arguments.getSerializable("params");
    if (paramsMap != null) {
      for (String key : paramsMap.keySet()) {
        Logger.info("Friday_WelnetixTurnOnFeature", "key : " + key.toString() + " value : " + paramsMap.get(key).get(0));
        if (key.equals("galaxyBudsFeatureName")) {
          feature = paramsMap.get(key).get(0);
        }
      }
    } else {
      Log.e("Friday_WelnetixTurnOnFeature", "paramsMap == null");
    }
    // A missing params map and a missing feature key both end here with failure and no_feature.
    if (feature == null) {
      resultJSON.addProperty("result", "failure");
      resultJSON.addProperty("more_info", "no_feature");
      resultHolder.sendResult(resultJSON.toString());
      return;
    }
    try {
      switch (feature) {
        case "AmbientSound": {
          // The wearing check depends on firmware. MR version 2 or later skips it. A software
          // version above the given string reads the stored wearing state, and older firmware asks
          // the service. Only the exact value "both_wearing" passes.
          if (com.samsung.accessory.friday.utils.Util.getVersionOfMR(context) >= 2) {
            Logger.info("Friday_WelnetixTurnOnFeature", "USE AMBIENT_WEARING_DENIED_MR_VERSION");
          } else if (com.samsung.accessory.friday.utils.Util.isHigherDeviceSWVersionThan(context, "R170XXU0ASC2")) {
            Logger.info("Friday_WelnetixTurnOnFeature", "USE AMBIENT_WEARING_SW_VERSION");
            if (!com.samsung.accessory.friday.utils.Util.getAmbientWearingDetectionPrefs(context).equals("both_wearing")) {
              resultJSON.addProperty("result", "failure");
              resultJSON.addProperty("more_info", "not_wearing");
              Logger.info("Friday_WelnetixTurnOnFeature", resultJSON.toString());
              resultHolder.sendResult(resultJSON.toString());
              return;
            }
          } else {
            try {
              if (!service.getSerialNumber().equals("both_wearing")) {
                resultJSON.addProperty("result", "failure");
                resultJSON.addProperty("more_info", "not_wearing");
                Logger.info("Friday_WelnetixTurnOnFeature", resultJSON.toString());
                resultHolder.sendResult(resultJSON.toString());
                return;
              }
            } catch (RemoteException | NullPointerException e) {
              e.printStackTrace();
            }
          }
          // An already-enabled feature replies failure with already_on and never calls the
          // service.
          if (com.samsung.accessory.friday.utils.Util.getAmbientSoundEnablePrefs(context)) {
            resultJSON.addProperty("result", "failure");
            resultJSON.addProperty("galaxyBudsFeatureName", feature);
            resultJSON.addProperty("more_info", "already_on");
            break;
          }
          // With a null service nothing is changed, and the reply is "failure".
          if (service != null) {
            // The service call comes first, so if it throws RemoteException the preference stays
            // unchanged and the catch below reports failure.
            service.setEnabled(true);
            com.samsung.accessory.friday.utils.Util.setAmbientSoundEnablePrefs(context, true);
            resultJSON.addProperty("result", "success");
            resultJSON.addProperty("galaxyBudsFeatureName", feature);
          } else {
            resultJSON.addProperty("result", "failure");
            resultJSON.addProperty("galaxyBudsFeatureName", feature);
          }
          break;
        }
        case "Equalizer": {
          if (com.samsung.accessory.friday.utils.Util.getEqualizerEnablePrefs(context)) {
            resultJSON.addProperty("result", "failure");
            resultJSON.addProperty("galaxyBudsFeatureName", feature);
            resultJSON.addProperty("more_info", "already_on");
            break;
          }
          if (service != null) {
            // The stored equalizer type is sent again with the enable flag. Only after that call
            // returns is the preference set and the package broadcast sent to announce the change.
            service.setConnectionOption(com.samsung.accessory.friday.utils.Util.getEqualizerTypePrefs(context), true);
            com.samsung.accessory.friday.utils.Util.setEqualizerEnablePrefs(context, true);
            resultJSON.addProperty("result", "success");
            resultJSON.addProperty("galaxyBudsFeatureName", feature);
            com.samsung.accessory.friday.utils.Util.sendPackageBroadcast(context, new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_EQUALIZER_UPDATED"));
          } else {
            resultJSON.addProperty("result", "failure");
            resultJSON.addProperty("galaxyBudsFeatureName", feature);
          }
          break;
        }
        // Unknown names reply not_supported and list the two names this switch accepts.
        default: {
          resultJSON.addProperty("result", "failure");
          resultJSON.addProperty("more_info", "not_supported");
          JsonArray availables = new JsonArray();
          availables.add("AmbientSound");
          availables.add("Equalizer");
          resultJSON.add("available_feature", availables);
          break;
        }
      }
    } catch (RemoteException e) {
      e.printStackTrace();
      resultJSON.addProperty("result", "failure");
    } catch (Exception e) {
      e.printStackTrace();
      resultJSON.addProperty("result", "failure");
    }
    Logger.info("Friday_WelnetixTurnOnFeature", resultJSON.toString());
    resultHolder.sendResult(resultJSON.toString());
  }
  /**
   * Adds usage to the running total for the type: 1 updates wifi_used, 0 updates data_used, and
   * any other type is ignored. For example, wifi_used at 300 plus usage 50 stores 350.
   */
  public static void addDataUsage(Context context, int type, int usage) {
    SharedPreferences preferences = FridayUtils.getSamsungAnalyticsPrefs(context);
    if (type == 1) {
      int value = preferences.getInt("wifi_used", 0);
      preferences.edit().putInt("wifi_used", value + usage).apply();
    } else if (type == 0) {
      int value = context.getSharedPreferences("SamsungAnalyticsPrefs", 0).getInt("data_used", 0);
      preferences.edit().putInt("data_used", value + usage).apply();
    }
  }
  /**
   * Returns the bonded devices of the default Bluetooth adapter. It returns null when there is no
   * adapter or the call throws, for example because a permission is missing; the failure is only
   * logged.
   */
  public static Set getBondedDevices2() {
    Set set = null;
    try {
      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      set = adapter.getBondedDevices();
    } catch (Throwable t) {
      AnalyticsPageNames.log("Exception : " + t);
    }
    return set;
  }
  /**
   * Looks up a public constructor with exactly these parameter classes and wraps it as the target
   * of a TaskHolder(0). Lookup failures become NoClassDefFoundError or NoSuchMethodError, so
   * callers handle no checked exceptions.
   */
  public static TaskHolder getConstructorOf(String className, Class... paramClasses) {
    try {
      Class clazz = Class.forName(className);
      Constructor constructor = clazz.getConstructor(paramClasses);
      TaskHolder vc = new TaskHolder(0);
      vc.target = constructor;
      return vc;
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new NoClassDefFoundError(className);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
      throw new NoSuchMethodError(className);
    }
  }
  /**
   * EdgeEffect distance exists only from API 31; earlier levels report 0.
   */
  public static float getEdgeEffectDistance(EdgeEffect edgeEffect) {
    return Build.VERSION.SDK_INT >= 31 ? EdgeEffectCompat.getDistance(edgeEffect) : 0f;
  }
  /**
   * Parses one easing control point and requires a value from 0 to 1 inclusive. Float.parseFloat
   * trims whitespace, so " 0.2" from a comma split parses as 0.2, while text that is not a number
   * throws NumberFormatException.
   */
  public static float parseControlPoint(String[] controlPoints, int index) {
    float controlPoint = Float.parseFloat(controlPoints[index]);
    if (controlPoint < 0f || controlPoint > 1f) {
      throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: "
          + controlPoint);
    }

    return controlPoint;
  }
  /**
   * Returns the configuration locales in list order, most preferred first. Before API 24 only the
   * single configuration locale exists.
   */
  public static Locale[] getLocales() {
    int flags = Constants.flags;
    Configuration configuration = ApplicationClass.appContext.getResources().getConfiguration();
    Locale[] locales;
    if (Build.VERSION.SDK_INT >= 24) {
      LocaleList localeList = configuration.getLocales();
      int size = localeList.size();
      locales = new Locale[size];
      for (int i = 0; i < size; i++) {
        locales[i] = localeList.get(i);
      }
    } else {
      locales = new Locale[]{configuration.locale};
    }
    return locales;
  }
  public static boolean hasInputType(EditText editText) {
    // TYPE_NULL marks a field that takes no text input, so any other type counts as having one.
    return editText.getInputType() != InputType.TYPE_NULL;
  }
  public static boolean isHexDigit(final char c) {
    return ('0' <= c && c <= '9') || ('a' <= c && c <= 'f') || ('A' <= c && c <= 'F');
  }
  /**
   * For example, theme "path(M 0,0 L 1,1)" with functionName "path" gives true. Only the prefix
   * and the final parenthesis are checked, not what lies between them.
   */
  public static boolean isFunctionCall(String theme, String functionName) {
    return theme.startsWith(functionName.concat("(")) && theme.endsWith(")");
  }
  /**
   * Resets the quota counters once the stored reset date is more than a day old, then reports
   * whether the policy is older than rint days, with a default of 1. A missing date reads as 0, so
   * on first use both checks count as expired.
   */
  public static boolean shouldRefreshPolicy(Context context) {
    SharedPreferences preferences = FridayUtils.getSamsungAnalyticsPrefs(context);
    if (FridayUtil.isExpired(1, preferences.getLong("quota_reset_date", 0))) {
      // The new reset date is now, so the counters reset at most once per 24 hours.
      preferences.edit()
          .putLong("quota_reset_date", System.currentTimeMillis())
          .putInt("data_used", 0)
          .putInt("wifi_used", 0).apply();
    }
    return FridayUtil.isExpired(preferences.getInt("rint", 1), preferences.getLong("policy_received_date", 0));
  }

  // buildPolicyRequest(Context, TrackerConfig, DeviceInfo, AnalyticsTracker): Samsung Analytics SDK policy
  // request builder (SDK internal, no app caller), cut.

  public static float onEdgeEffectPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
    // Before API 31 EdgeEffectCompat pulls and reports the whole delta as consumed.
    return EdgeEffectCompat.onPullDistance(edgeEffect, deltaDistance, displacement);
  }

  /**
   * Parses C-style integer text: an optional leading minus, then 0x for hexadecimal, a leading 0
   * for octal, otherwise decimal. Without allowFltDouble the value must fit in 32 bits, signed or
   * unsigned; with it, in 64 bits. For example, "-0x1F" takes radix 16 with text "1F" and gives
   * -31.
   */
  public static long parseNumber(String text, boolean allowSigned, boolean allowFltDouble) {
    int pos = 0;
    boolean negative = false;

    if (text.startsWith("-", pos)) {
      if (!allowSigned) {
        throw new NumberFormatException("Number must be positive: " + text);
      }
      ++pos;
      negative = true;
    }

    int radix = 10;
    if (text.startsWith("0x", pos)) {
      pos += 2;
      radix = 16;
    } else if (text.startsWith("0", pos)) {
      radix = 8;
    }

    String numberText = text.substring(pos);

    // Fewer than 16 digits fit in a long in all three radixes, since 15 hex digits make 60 bits.
    // Longer text goes through BigInteger.
    long result;
    if (numberText.length() < 16) {
      // Can safely assume this fits in a long.
      result = Long.parseLong(numberText, radix);
      if (negative) {
        result = -result;
      }

      // Check bounds.
      if (!allowFltDouble) {
        if (allowSigned) {
          if (result > Integer.MAX_VALUE || result < Integer.MIN_VALUE) {
            throw new NumberFormatException(
                "Number out of range for 32-bit signed integer: " + text);
          }
        } else {
          // The unsigned 32-bit range is 0 to 4294967295, so "4294967296" fails here.
          if (result >= (1L << 32) || result < 0) {
            throw new NumberFormatException(
                "Number out of range for 32-bit unsigned integer: " + text);
          }
        }
      }
    } else {
      BigInteger bigValue = new BigInteger(numberText, radix);
      if (negative) {
        bigValue = bigValue.negate();
      }

      // Check bounds.
      if (!allowFltDouble) {
        if (allowSigned) {
          // bitLength leaves out the sign bit, so 31 admits -2147483648 through 2147483647, while
          // 2147483648 has bitLength 32 and fails.
          if (bigValue.bitLength() > 31) {
            throw new NumberFormatException(
                "Number out of range for 32-bit signed integer: " + text);
          }
        } else {
          if (bigValue.bitLength() > 32) {
            throw new NumberFormatException(
                "Number out of range for 32-bit unsigned integer: " + text);
          }
        }
      } else {
        if (allowSigned) {
          if (bigValue.bitLength() > 63) {
            throw new NumberFormatException(
                "Number out of range for 64-bit signed integer: " + text);
          }
        } else {
          if (bigValue.bitLength() > 64) {
            throw new NumberFormatException(
                "Number out of range for 64-bit unsigned integer: " + text);
          }
        }
      }

      // longValue keeps the low 64 bits, so an unsigned value above Long.MAX_VALUE comes back
      // negative with the same bit pattern. For example, "0xFFFFFFFFFFFFFFFF" gives -1.
      result = bigValue.longValue();
    }

    return result;
  }
  // printMessage(Message, TextGenerator): protobuf-java TextFormat internal (library not in this app), cut.

  public static Object invokeMethod(Object object, Class className, String methodName, Object... params) {
    Object newObject = null;
    try {
      Logger.debug("Friday_Reflection", "callMethod() : " + (object == null ? className.getName() : object) + "." + methodName + "()");
      // getMethod finds public methods only, and the declared types must equal the runtime
      // argument classes after wrappers map to primitives. An Integer argument therefore matches
      // an int parameter but not an Integer or Object one, and a null argument fails inside
      // getParameterTypes.
      Method method = className.getMethod(methodName, getParameterTypes(params));
      newObject = method.invoke(object, params);
    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
      e.printStackTrace();
      throw new NoSuchMethodError(className.getSimpleName() + "." + methodName + "()");
    }
    return newObject;
  }

  // printField(FieldDescriptor, Object, TextGenerator): protobuf-java TextFormat internal, cut.

  public static Object getStaticField(Class className, String fieldName) {
    Object newObject = null;
    try {
      Logger.debug("Friday_Reflection", "getField() : " + className.getName() + "." + fieldName);
      // getField finds only public fields, inherited ones included. get(null) reads the field as
      // static; for an instance field it throws NullPointerException, which this catch does not
      // convert.
      Field field = className.getField(fieldName);
      newObject = field.get(null);
    } catch (NoSuchFieldException | IllegalAccessException e) {
      e.printStackTrace();
      throw new NoSuchFieldError(className.getSimpleName() + "." + fieldName);
    }
    return newObject;
  }

  public static Object invokeMethodOn(Object object, String methodName, Object... params) {
    Class objClass = object.getClass();
    // The lookup uses the runtime class, so a public method declared on a subclass is found even
    // when the caller holds a supertype reference. A null object throws NullPointerException.
    return invokeMethod(object, objClass, methodName, params);
  }

  // printUnknownFields(UnknownFieldSet, TextGenerator): protobuf-java TextFormat internal, cut.

  public static void applyDialogBackground2(AlertDialog appDialog) {
    // Any failure, such as a missing window, is logged, and the dialog keeps its current
    // background.
    try {
      appDialog.getWindow().setBackgroundDrawableResource(R.drawable.background_dialog);
    } catch (Throwable th) {
      Log.e("Friday_UiUtil", "applyDialogBackground() : Exception : " + th);
    }
  }

  /**
   * Returns the attribute's data only when it resolved to a decimal integer. A missing attribute
   * or any other value type returns the fallback passed as interpolator.
   */
  public static int resolveThemeInt(Context context, int resId, int interpolator) {
    final TypedValue motionEasing = app.friday.util2.FridayUtils.resolveThemeAttribute(context, resId);
    if (motionEasing != null && motionEasing.type == TypedValue.TYPE_INT_DEC) {
      return motionEasing.data;
    }
    return interpolator;
  }

  public static Object invokeStaticMethod(String classNameFull, String methodName, Object... params) {
    Object newObject = null;
    try {
      // Class.forName also initializes the class. The null target passed on means only static
      // methods can be called.
      Class objClass = Class.forName(classNameFull);
      newObject = invokeMethod(null, objClass, methodName, params);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new NoClassDefFoundError(classNameFull);
    }
    return newObject;
  }

  /**
   * Resolves an easing theme attribute in four ways. An unresolved attribute returns the given
   * interpolator, and a value that is not a string throws. A string that is neither
   * cubic-bezier(...) nor path(...) loads an interpolator by the value's resource id. The two
   * function forms are parsed into a PathInterpolatorCompat.
   */
  public static TimeInterpolator resolveMotionEasing(Context context, int en_attrId, Interpolator interpolator) {
    TypedValue easingValue = new TypedValue();
    if (!context.getTheme().resolveAttribute(en_attrId, easingValue, true)) {
      return interpolator;
    }
    if (easingValue.type != TypedValue.TYPE_STRING) {
      throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for"
          + " ?attr/motionEasing*Interpolator attributes or a string for"
          + " ?attr/motionEasing* attributes.");
    }
    final String easingString = String.valueOf(easingValue.string);
    if (!isFunctionCall(easingString, "cubic-bezier") && !isFunctionCall(easingString, "path")) {
      return AnimationUtils.loadInterpolator(context, easingValue.resourceId);
    }
    if (isFunctionCall(easingString, "cubic-bezier")) {
      // 13 is the length of "cubic-bezier(", so "cubic-bezier(0.4, 0, 0.2, 1)" splits into "0.4",
      // " 0", " 0.2" and " 1" once the closing parenthesis is dropped.
      String[] controlPoints = easingString.substring(13, easingString.length() - 1).split(",");
      if (controlPoints.length != 4) {
        throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using "
            + "bezier curve format; instead got: " + controlPoints.length);
      }
      return PathInterpolatorCompat.create(
          parseControlPoint(controlPoints, 0),
          parseControlPoint(controlPoints, 1),
          parseControlPoint(controlPoints, 2),
          parseControlPoint(controlPoints, 3));
    } else if (isFunctionCall(easingString, "path")) {
      return PathInterpolatorCompat.create(
          PathParser.createPathFromPathData(easingString.substring(5, easingString.length() - 1)));
    } else {
      throw new IllegalArgumentException("Invalid motion easing type: " + easingString);
    }
  }

  /**
   * The message comes first and the condition second, the reverse of checkNotNull.
   */
  public static void checkArgument(String errorMessage, boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException(errorMessage);
    }
  }

  public static void checkNonNegative(int count) {
    if (count < 0) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkNotNull(Object reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
  }

  /**
   * rint counts days. With rint 2 and indate 1,000,000, the date expires once the clock passes
   * 173,800,000 ms. A null indate throws NullPointerException on unboxing.
   */
  public static boolean isExpired(int rint, Long indate) {
    return System.currentTimeMillis() > 24L * 60L * 60L * 1000L * rint + indate;
  }

  /**
   * Without lookUpInBetween, returns the inclusive count of adapter positions between the two
   * children; positions 3 and 7 give 5. With it, returns the pixel extent from the first child's
   * decorated start to the last child's decorated end, capped at the helper's total space. An
   * empty layout or a missing child gives 0.
   */
  public static int countVisibleItems(RecyclerView.State layoutManager, OrientationHelper orientationHelper,
      View firstVisiChild, View lastVisiChild, RecyclerView.LayoutManager recyclBV, boolean lookUpInBetween) {
    if (recyclBV.getChildCount() == 0 || layoutManager.getItemCount() == 0 || firstVisiChild == null || lastVisiChild == null) {
      return 0;
    }
    if (!lookUpInBetween) {
      return Math.abs(recyclBV.getPosition(firstVisiChild) - recyclBV.getPosition(lastVisiChild)) + 1;
    } else {
      final int extent = orientationHelper.getDecoratedEnd(lastVisiChild) - orientationHelper.getDecoratedStart(firstVisiChild);
      return Math.min(orientationHelper.getTotalSpace(), extent);
    }
  }

  /**
   * Returns the first visible position, or its mirror from the far end when isInverseLayout is
   * set. With lookUpInBetween, that position is turned into pixels using the average item size
   * over the visible span, plus how far the first child sits before the start padding.
   */
  public static int computeScrollPosition(RecyclerView.State layoutManager, OrientationHelper orientationHelper,
      View firstVisiChild, View lastVisiChild, RecyclerView.LayoutManager recyclBV, boolean lookUpInBetween, boolean isInverseLayout) {
    if (recyclBV.getChildCount() == 0 || layoutManager.getItemCount() == 0 || firstVisiChild == null || lastVisiChild == null) {
      return 0;
    }
    final int minPosition = Math.min(recyclBV.getPosition(firstVisiChild),
        recyclBV.getPosition(lastVisiChild));
    final int maxPosition = Math.max(recyclBV.getPosition(firstVisiChild),
        recyclBV.getPosition(lastVisiChild));
    final int scrollPosition;
    if (isInverseLayout) {
      // In inverse layout the position counts from the far end: with layoutManager.getItemCount() at 100 and
      // the larger value 7, the result is 92.
      scrollPosition = Math.max(0, layoutManager.getItemCount() - maxPosition - 1);
    } else {
      scrollPosition = Math.max(0, minPosition);
    }
    if (!lookUpInBetween) {
      return scrollPosition;
    } else {
      // For children at positions 3 and 7 that span 500 pixels, the proportion is 100. A
      // non-inverse position 3, with start padding 0 and the first child's decorated start at -40,
      // then gives 300 + 40 = 340.
      final float scrollProportion = (float) Math.abs(orientationHelper.getDecoratedEnd(lastVisiChild) - orientationHelper.getDecoratedStart(firstVisiChild))
          / (Math.abs(recyclBV.getPosition(firstVisiChild) - recyclBV.getPosition(lastVisiChild)) + 1);
      return Math.round(scrollPosition * scrollProportion + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(firstVisiChild)));
    }
  }

  /**
   * Together with the two methods above, this gives extent, offset and range in one unit: item
   * counts without lookUpInBetween and pixels with it.
   */
  public static int computeScrollRange(final RecyclerView.State layoutManager, final OrientationHelper orientationHelper,
      View firstVisiChild, View lastVisiChild, final RecyclerView.LayoutManager recyclBV, boolean lookUpInBetween) {
    if (recyclBV.getChildCount() == 0 || layoutManager.getItemCount() == 0 || firstVisiChild == null || lastVisiChild == null) {
      return 0;
    }
    if (!lookUpInBetween) {
      return layoutManager.getItemCount();
    } else {
      final int extent = orientationHelper.getDecoratedEnd(lastVisiChild) - orientationHelper.getDecoratedStart(firstVisiChild);
      // Extent per span unit times layoutManager.getItemCount(): an extent of 500 over a span of 5, with b()
      // at 100, gives 10000.
      final float itemsPerPixel = ((float) extent) / (Math.abs(recyclBV.getPosition(firstVisiChild) - recyclBV.getPosition(lastVisiChild)) + 1) * layoutManager.getItemCount();
      return (int) itemsPerPixel;
    }
  }

  public static void setTooltipText(View view, CharSequence tooltipText) {
    // View.setTooltipText exists only from API 26.
    if (Build.VERSION.SDK_INT >= 26) {
      view.setTooltipText(tooltipText);
    } else {
      // Below API 26 the tooltip handler (TooltipCompatHandler) is library-private; TooltipCompat runs it.
      TooltipCompat.setTooltipText(view, tooltipText);
    }
  }

  /**
   * Picks the notice from the device type code. The six variant checks run first in this order,
   * and the first match wins. Next come "vn" and "jp", compared ignoring case, and P01 is returned
   * when nothing matches. Every notice receives its code name and the current locale list.
   */
  public static LegalNotice getRegionalProfile() {
    String countryCode = connectivity.DeviceUtil.getDeviceType();
    Locale[] locales = FridayUtil.getLocales();
    if (connectivity.DeviceUtil.isVariantA(countryCode)) {
      return new PrivacyNoticeP02("P02", locales);
    } else if (connectivity.DeviceUtil.isVariantC(countryCode)) {
      return new PrivacyNoticeP03("P03", locales);
    } else if (connectivity.DeviceUtil.isVariantF(countryCode)) {
      return new PrivacyNoticeP04("P04", locales);
    } else if (connectivity.DeviceUtil.isVariantE(countryCode)) {
      return new PrivacyNoticeP05("P05", locales);
    } else if (connectivity.DeviceUtil.isVariantB(countryCode)) {
      return new PrivacyNoticeP06("P06", locales);
    } else if (connectivity.DeviceUtil.isVariantD(countryCode)) {
      return new PrivacyNoticeP07("P07", locales);
    }
    boolean isVietnam = "vn".equalsIgnoreCase(countryCode);
    LogUtil.logFlag("isVietnam() : ", isVietnam, "Friday_Util");
    if (isVietnam) {
      return new PrivacyNoticeP10("P10", locales);
    }
    boolean isJapan = "jp".equalsIgnoreCase(countryCode);
    LogUtil.logFlag("isJapan() : ", isJapan, "Friday_Util");
    if (isJapan) {
      return new PrivacyNoticeP08("P08", locales);
    }
    return new PrivacyNoticeP01("P01", locales);
  }
  /**
   * Builds exact parameter classes for reflection lookups. Each wrapper class maps to its
   * primitive, and every other class is kept as it is, so (5, "a", true) gives int, String,
   * boolean. A null element throws NullPointerException.
   */
  public static Class[] getParameterTypes(Object... params) {
    final Class objParamClasses[] = new Class[params.length];
    for (int i = 0; i < params.length; i++) {
      Class objClass = params[i].getClass();
      objParamClasses[i] = objClass;
      if (objClass == Boolean.class) {
        objParamClasses[i] = boolean.class;
      } else if (objClass == Byte.class) {
        objParamClasses[i] = byte.class;
      } else if (objClass == Short.class) {
        objParamClasses[i] = short.class;
      } else if (objClass == Integer.class) {
        objParamClasses[i] = int.class;
      } else if (objClass == Long.class) {
        objParamClasses[i] = long.class;
      } else if (objClass == Float.class) {
        objParamClasses[i] = float.class;
      } else if (objClass == Double.class) {
        objParamClasses[i] = double.class;
      } else if (objClass == Character.class) {
        objParamClasses[i] = char.class;
      }
    }
    return objParamClasses;
  }

  /**
   * Expects a hex digit, as isHexDigit checks: '7' gives 7, and both 'b' and 'B' give 11.
   * Lowercase letters up to 'z' give values up to 35. Any other character falls to the uppercase
   * formula without a check.
   */
  public static int digitValue(final char c) {
    if ('0' <= c && c <= '9') {
      return c - '0';
    } else if ('a' <= c && c <= 'z') {
      return c - 'a' + 10;
    } else {
      return c - 'A' + 10;
    }
  }

  public static void reportDebugError(String errMsg) {
    // Engineering builds report "eng" in Build.TYPE and throw so the error shows at once; other
    // builds only log it.
    if (Build.TYPE.equals("eng")) {
      throw new IllegalArgumentException(errMsg);
    } else {
      app.friday.util2.FridayUtils.logError(errMsg);
    }
  }
  // escapeBytes(ByteString) / unescapeBytes(String): protobuf-java TextFormat internals, cut.

  public boolean onKeyEvent(KeyEvent keyEvent) { return false; }

  /**
   * The instance hooks with bodies return false or do nothing unless overridden. Every abstract
   * one below must be implemented by a concrete subclass.
   */
  public boolean isCollapsed() { return false; }

  public void release() {}

  public boolean isSelected() { return false; }

  public boolean isExpandable() { return false; }

  public boolean isEnabled() { return false; }

  public void onSelectionChanged(boolean enabled) {}

  public void setVisible(boolean enabled) {}


  // createActionMode, onItemChanged, onThreadChanged, onCreateMenu, onPrepareMenu, onMenuItemSelected, attachView:
  // abstract members of merged library classes (AppCompatDelegate, AbstractResolvableFuture) typed with their
  // obfuscated classes; cut (nothing subclasses this class).
  public abstract View findViewById(int id);

  public abstract void onVisibilityChanged(boolean enabled);

  public abstract int getItemCount();



  public abstract void onStart();

  public abstract void onStop();

  public abstract Context getContext();

  public abstract void setContentViewId(int id);

  public abstract void applyTypeface(Typeface typeface, boolean enabled);

  public abstract void setTooltipText(CharSequence text);

  public abstract void setChecked(boolean enabled);

  public abstract void setCancelable(boolean enabled);

  public abstract void setTitle(String text);

  public abstract void setFocusable(boolean enabled);

  public abstract boolean isAttached();

  public abstract void onConfigurationChanged();

  public abstract boolean onKeyShortcut(int keyCode, KeyEvent keyEvent);





  public abstract boolean isLoading();

  /**
   * Like the other hooks down to onBackPressed, this declares only a signature and adds no
   * behaviour here.
   */
  public abstract void onResume();

  public abstract void onPause();

  public abstract void onDestroy();

  public abstract void onRefresh();

  public abstract void onBackPressed();
}
