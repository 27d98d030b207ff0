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

import app.task.FotaCardController;

import R.e_2;

import S0.G0_2;
import S0.H0_2;
import S0.I0_2;
import S0.K0_2;
import S0.L0_2;
import S0.Y_2;
import S0.c_2;
import S0.d_2;
import S0.e0_2;
import S0.f0_2;
import S0.g0_2;
import S0.h0_2;
import S0.u_2;
import S0.w_2;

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

import androidx.emoji2.text.g_2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;

import e.i_2;

import g0.O_2;
import g0.c0_2;

import app.receiver.Logger;
import app.friday.TaskHolder;
import app.upload.RequestType;
import app.deviceinfo.DeviceInfo;
import tracker.TrackerConfig;
import tracker.AnalyticsTracker;
import welnetix.ActionResultHolder;
import config.Constants;
import device.DeviceUtil;
import logging.LogUtil;
import support.SupportUtils;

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

import l.o1_2;
import l.q1_2;

/**
 * Static helpers plus default no-op hooks; subclasses supply the abstract members.
 */
public abstract class FridayUtil {
  public static int unsetValue = -1;
  /**
   * Only the first value of each list in params is read. A list must not be empty, since it is
   * logged before its key is checked. Every path calls onResult exactly once: the early returns
   * make their own call, and the rest reach the call at the end.
   */
  public static void turnOnFeature(Context context, Bundle arguments, ActionResultHolder resultHolder) {
    IBTRemoteService service = ApplicationClass.remoteService;
    JsonObject resultJSON = new JsonObject();
    String feature = null;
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
    if (feature == null) {
      resultJSON.addProperty("result", "failure");
      resultJSON.addProperty("more_info", "no_feature");
      resultHolder.onResult(resultJSON.toString());
      return;
    }
    try {
      switch (feature) {
        case "AmbientSound": {
          // The wearing check depends on version. MR version 2 or later skips it, SW at least R170
          // reads the stored wearing status, and older ones ask the service. If that service call
          // fails or service is null, the check is skipped and the request goes on.
          if (app.log.FridayUtil.getVersionOfMr(context) >= 2) {
            Logger.info("Friday_WelnetixTurnOnFeature", "USE AMBIENT_WEARING_DENIED_MR_VERSION");
          } else if (app.log.FridayUtil.isDeviceSwVersionAtLeastR170(context)) {
            Logger.info("Friday_WelnetixTurnOnFeature", "USE AMBIENT_WEARING_SW_VERSION");
            if (!app.log.FridayUtil.getAmbientWearingStatus(context).equals("both_wearing")) {
              resultJSON.addProperty("result", "failure");
              resultJSON.addProperty("more_info", "not_wearing");
              Logger.info("Friday_WelnetixTurnOnFeature", resultJSON.toString());
              resultHolder.onResult(resultJSON.toString());
              return;
            }
          } else {
            try {
              if (!service.getSerialNumber().equals("both_wearing")) {
                resultJSON.addProperty("result", "failure");
                resultJSON.addProperty("more_info", "not_wearing");
                Logger.info("Friday_WelnetixTurnOnFeature", resultJSON.toString());
                resultHolder.onResult(resultJSON.toString());
                return;
              }
            } catch (RemoteException | NullPointerException e) {
              e.printStackTrace();
            }
          }
          if (app.log.FridayUtil.isAmbientSoundEnabled(context)) {
            resultJSON.addProperty("result", "failure");
            resultJSON.addProperty("galaxyBudsFeatureName", feature);
            resultJSON.addProperty("more_info", "already_on");
            break;
          }
          // With a null service nothing is added, so the reply carries no result field.
          if (service != null) {
            service.setEnabled(true);
            app.log.FridayUtil.setAmbientSoundEnabled(context, true);
            resultJSON.addProperty("result", "success");
            resultJSON.addProperty("galaxyBudsFeatureName", feature);
          }
          break;
        }
        case "Equalizer": {
          if (app.log.FridayUtil.isEqualizerEnabled(context)) {
            resultJSON.addProperty("result", "failure");
            resultJSON.addProperty("galaxyBudsFeatureName", feature);
            resultJSON.addProperty("more_info", "already_on");
            break;
          }
          if (service != null) {
            service.setConnectionOption(app.log.FridayUtil.getEqualizerType(context), true);
            app.log.FridayUtil.setEqualizerEnabled(context, true);
            resultJSON.addProperty("result", "success");
            resultJSON.addProperty("galaxyBudsFeatureName", feature);
            app.log.FridayUtil.sendPackageBroadcast(context, new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_EQUALIZER_UPDATED"));
          }
          break;
        }
        default: {
          resultJSON.addProperty("result", "failure");
          resultJSON.addProperty("more_info", "not_supported");
          JsonArray availables = new JsonArray();
          availables.add("AmbientSound");
          availables.add("Equalizer");
          resultJSON.members.put("available_feature", availables);
          break;
        }
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    Logger.info("Friday_WelnetixTurnOnFeature", resultJSON.toString());
    resultHolder.onResult(resultJSON.toString());
  }
  /**
   * Type 1 adds to wifi_used and type 0 adds to data_used; any other type is ignored.
   * shouldRefreshPolicy zeroes both counters daily.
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
   * Returns null when the lookup throws, for example when there is no default adapter or on a
   * SecurityException; callers must handle null.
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
   * Lookup failures become linkage errors, so callers need no try block. Only public constructors
   * are found.
   */
  public static TaskHolder getConstructorOf(String className, Class... paramClasses) {
    try {
      Class clazz = Class.forName(className);
      Constructor constructor = clazz.getConstructor(paramClasses);
      TaskHolder vc = new TaskHolder(0);
      vc.constructor = constructor;
      return vc;
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new NoClassDefFoundError(className);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
      throw new NoSuchMethodError(className);
    }
  }
  public static float getEdgeEffectDistance(EdgeEffect edgeEffect) {
    // Before API 31 there is no stretch distance, so 0 is returned.
    return Build.VERSION.SDK_INT >= 31 ? e_2.b(edgeEffect) : 0f;
  }
  public static float parseControlPoint(String[] controlPoints, int index) {
    float controlPoint = Float.parseFloat(controlPoints[index]);
    // The range check applies to all four control points, y values included, so an overshooting
    // curve with y = 1.5 is rejected.
    if (controlPoint < 0f || controlPoint > 1f) {
      throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: "
          + controlPoint);
    }

    return controlPoint;
  }
  public static Locale[] getLocales() {
    int flags = Constants.flags;
    Configuration configuration = ApplicationClass.appContext.getResources().getConfiguration();
    Locale[] locales;
    // API 24 and later list every configured locale in preference order; older versions give a
    // one-element array.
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
    return editText.getInputType() != InputType.TYPE_NULL;
  }
  public static boolean isHexDigit(final char c) {
    return ('0' <= c && c <= '9') || ('a' <= c && c <= 'f') || ('A' <= c && c <= 'F');
  }
  public static boolean isFunctionCall(String theme, String functionName) {
    return theme.startsWith(functionName.concat("(")) && theme.endsWith(")");
  }
  public static boolean shouldRefreshPolicy(Context context) {
    SharedPreferences preferences = FridayUtils.getSamsungAnalyticsPrefs(context);
    // The counters reset at most once per day. Once a day has passed since quota_reset_date (0
    // when absent, so the first call resets), both usage counters are zeroed and the date moves to
    // now.
    if (FridayUtil.isExpired(1, preferences.getLong("quota_reset_date", 0))) {
      preferences.edit()
          .putLong("quota_reset_date", System.currentTimeMillis())
          .putInt("data_used", 0)
          .putInt("wifi_used", 0).apply();
    }
    // rint defaults to 1 day, and with no policy_received_date stored the policy is always due.
    return FridayUtil.isExpired(preferences.getInt("rint", 1), preferences.getLong("policy_received_date", 0));
  }

  public static FotaCardController buildPolicyRequest(Context context,
      TrackerConfig trackerConfig, DeviceInfo deviceInfo, AnalyticsTracker tracker) {
    SharedPreferences preferences = FridayUtils.getSamsungAnalyticsPrefs(context);

    RequestType type = RequestType.GET_POLICY;
    Map<String,String> arguments = new HashMap<>();
    arguments.put("pkn", context.getPackageName());
    arguments.put("dm", deviceInfo.model);

    String mcc = deviceInfo.mcc;
    if (!TextUtils.isEmpty(mcc)) arguments.put("mcc", mcc);

    String mnc = deviceInfo.mnc;
    if (!TextUtils.isEmpty(mnc)) arguments.put("mnc", mnc);

    String uv = trackerConfig.uiVersion;
    arguments.put("uv", uv);

    arguments.put("sv", "6.05.026");

    String trackingId = trackerConfig.trackingId;
    arguments.put("did", trackerConfig.deviceId);
    arguments.put("tid", trackingId);

    // ts uses a US medium time format, and hc must be built from this exact string, so ts is set
    // before the hash.
    DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US);
    String timestamp = dateFormat.format(new Date());
    arguments.put("ts", timestamp);

    // hc hashes trackingId, ts and a fixed suffix in this order; changing any part changes the
    // value sent.
    String secret = trackingId + timestamp + "HASH_SALT_PLACEHOLDER";
    arguments.put("hc", Logger.hashString(secret));

    // SystemProperties is reached by reflection. Any failure leaves csc null, and a null or empty
    // code is left out, like mcc and mnc.
    String csc = null;
    try {
      Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
      Method method = systemPropertiesClass.getMethod("get", String.class);
      Object object = method.invoke(null, "ro.csc.sales_code");
      if (object != null) {
        csc = (String) object;
      }
    } catch (Exception ignored) {
    }
    if (!TextUtils.isEmpty(csc)) {
      arguments.put("csc", csc);
    }
    FotaCardController receiver = new FotaCardController();

    // Everything goes in params; body stays null.
    receiver.body = null;
    receiver.requestType = type;
    receiver.params = arguments;
    receiver.preferences = preferences;
    receiver.tracker = tracker;
    // trackingId must have at least seven characters, or substring throws here and no request is
    // returned.
    SupportUtils.logDebug("trid: " + trackingId.substring(0, 7) + ", uv: " + uv);
    return receiver;
  }

  public static float onEdgeEffectPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
    if (Build.VERSION.SDK_INT >= 31) {
      return e_2.c(edgeEffect, deltaDistance, displacement);
    }
    // Before API 31 the whole delta is reported as consumed.
    R.d_2.a(edgeEffect, deltaDistance, displacement);
    return deltaDistance;
  }

  /**
   * Accepts an optional leading "-" only when allowSigned, then "0x" for hex or a leading "0" for
   * octal, otherwise decimal; "010" is 8 and "08" throws. Without allowFltDouble the value must
   * fit 32 bits, signed or unsigned per allowSigned; with it, 64 bits.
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

    // Fewer than 16 digits always fit a long: 15 hex digits are 60 bits, and 15 decimal digits
    // stay below 10^15.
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
          // The unsigned 32-bit range is 0 to 4294967295, so "0xffffffff" passes here while the
          // signed branch above rejects it.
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
          // bitLength excludes the sign, so -2147483648 has 31 bits and passes while 2147483648
          // has 32 and fails.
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

      // A 64-bit unsigned value above Long.MAX_VALUE keeps its bits and comes back negative;
      // "0xffffffffffffffff" returns -1.
      result = bigValue.longValue();
    }

    return result;
  }
  public static void printMessage(c_2 message, e2.a_2 generator)
      throws IOException {
    // When field.h() is true the value is a List, and each element is printed under the same name.
    // Entries follow the entry set's order, and unknown fields come last.
    for (Map.Entry entry : (Set<Map.Entry>) message.e().entrySet()) {
      h0_2 field = (h0_2) entry.getKey();
      Object value = entry.getValue();
      if (field.h()) {
        for (final Object element : (List) value) {
          printField(field, element, generator);
        }
      } else {
        printField(field, value, generator);
      }
    }
    printUnknownFields(message.h(), generator);
  }

  public static Object invokeMethod(Object object, Class className, String methodName, Object... params) {
    Object newObject = null;
    try {
      Logger.debug("Friday_Reflection", "callMethod() : " + (object == null ? className.getName() : object) + "." + methodName + "()");
      // getMethod needs exact parameter types. getParameterTypes unboxes wrappers, so a method
      // declared with Integer is not found for an Integer argument, and an ArrayList argument does
      // not match a List parameter. No param may be null. An exception from the invoked method
      // also surfaces as NoSuchMethodError.
      Method method = className.getMethod(methodName, getParameterTypes(params));
      newObject = method.invoke(object, params);
    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
      e.printStackTrace();
      throw new NoSuchMethodError(className.getSimpleName() + "." + methodName + "()");
    }
    return newObject;
  }

  public static void printField(h0_2 field, Object value, e2.a_2 generator)
      throws IOException {
    w_2 proto = field.b_2;
    // When proto.l is set the name is written inside square brackets; otherwise a group takes its
    // name from field.g() and other kinds use proto.c.
    if (proto.l) {
      generator.i("[");
      if (field.g.a.j.d && field.f == g0_2.MESSAGE) {
        w_2 fieldProto = field.b_2;
        if (fieldProto.g == u_2.LABEL_OPTIONAL) {
          if (!fieldProto.l) {
            throw new UnsupportedOperationException("This field is not an extension.");
          }
          Y_2 messageType = field.g();
          if (field.e == messageType) {
            generator.i(field.g().b_2);
          } else {
            generator.i(field.c);
          }
        } else {
          generator.i(field.c);
        }
      } else {
        generator.i(field.c);
      }
      generator.i("]");
    } else {
      if (field.f == g0_2.GROUP) {
        generator.i(field.g().a.c);
      } else {
        generator.i(proto.c);
      }
    }

    // The builder cast from generator.c holds the current indent. The two spaces appended when a
    // block opens must be removed after the value, or every later line stays shifted.
    StringBuilder indent = (StringBuilder) generator.c;
    // Message-kind values open a block and indent before the nested printMessage runs; all other
    // kinds print "name: value" on one line.
    if (field.f.a == f0_2.MESSAGE) {
      generator.i(" {\n");
      indent.append("  ");
    } else {
      generator.i(": ");
    }

    switch (G0_2.a[field.f.ordinal()]) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        generator.i(value.toString());
        break;

      case 10:
      case 11: {
        final int intValue = (Integer) value;
        // Prints the int as unsigned: -1 becomes 4294967295.
        generator.i((intValue >= 0) ? Integer.toString(intValue) : Long.toString(intValue & 0xffffffffL));
        break;
      }

      case 12:
      case 13: {
        final long longValue = (Long) value;
        // Prints the long as unsigned: clearing bit 63 and setting it again on a BigInteger turns
        // -1 into 18446744073709551615.
        generator.i((longValue >= 0) ? Long.toString(longValue) : BigInteger.valueOf(longValue & 0x7fffffffffffffffL).setBit(63).toString());
        break;
      }

      case 14: {
        generator.i("\"");
        String stringValue = (String) value;
        d_2 bytesValue;
        try {
          bytesValue = new d_2(stringValue.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
          throw new RuntimeException("UTF-8 not supported?", e);
        }
        generator.i(escapeBytes(bytesValue));
        generator.i("\"");
        break;
      }

      case 15: {
        d_2 bytesValue = (d_2) value;
        generator.i("\"");
        generator.i(escapeBytes(bytesValue));
        generator.i("\"");
        break;
      }

      case 16:
        generator.i(((e0_2) value).a.c);
        break;

      case 17:
      case 18:
        printMessage((c_2) value, generator);
        break;

      default:
        break;
    }

    // Closes the block opened above, after the nested fields, so the indent returns to this
    // field's level.
    if (field.f.a == f0_2.MESSAGE) {
      int length = indent.length();
      if (length == 0) {
        throw new IllegalArgumentException(" Outdent() without matching Indent().");
      }
      indent.delete(length - 2, length);
      generator.i("}");
    }

    generator.i("\n");
  }

  public static Object getStaticField(Class className, String fieldName) {
    Object newObject = null;
    try {
      Logger.debug("Friday_Reflection", "getField() : " + className.getName() + "." + fieldName);
      // getField finds public fields only, inherited ones included; field.get(null) requires a
      // static field.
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
    return invokeMethod(object, objClass, methodName, params);
  }

  public static void printUnknownFields(L0_2 unknownFields, e2.a_2 generator)
      throws IOException {
    // Each Integer key becomes the name on its lines. The five lists print as unsigned decimal,
    // 8-digit hex, 16-digit hex, quoted escaped bytes and nested blocks. A null locale keeps the
    // hex digits unlocalized.
    for (Map.Entry entry : (Set<Map.Entry>) unknownFields.a.entrySet()) {
      String entryText = ((Integer) entry.getKey()).toString();

      K0_2 field = (K0_2) entry.getValue();
      for (long value : (List<Long>) field.a) {
        generator.i(entryText);
        generator.i(": ");
        generator.i((value >= 0) ? Long.toString(value) : BigInteger.valueOf(value & 0x7fffffffffffffffL).setBit(63).toString());
        generator.i("\n");
      }
      for (int value : (List<Integer>) field.b) {
        generator.i(entryText);
        generator.i(": ");
        generator.i(String.format((Locale) null, "0x%08x", value));
        generator.i("\n");
      }
      for (long value : (List<Long>) field.c) {
        generator.i(entryText);
        generator.i(": ");
        generator.i(String.format((Locale) null, "0x%016x", value));
        generator.i("\n");
      }
      for (d_2 value : (List<d_2>) field.d) {
        generator.i(entryText);
        generator.i(": \"");
        generator.i(escapeBytes(value));
        generator.i("\"\n");
      }
      // Nested entries recurse with two more spaces of indent, which are removed after the
      // recursion returns.
      for (L0_2 value : (List<L0_2>) field.e) {
        generator.i(entryText);
        generator.i(" {\n");
        StringBuilder indent = (StringBuilder) generator.c;
        indent.append("  ");
        printUnknownFields(value, generator);
        int length = indent.length();
        if (length == 0) {
          throw new IllegalArgumentException(" Outdent() without matching Indent().");
        }
        indent.delete(length - 2, length);
        generator.i("}\n");
      }
    }
  }

  public static void applyDialogBackground2(i_2 appDialog) {
    try {
      appDialog.getWindow().setBackgroundDrawableResource(2131165308);
    } catch (Throwable th) {
      Log.e("Friday_UiUtil", "applyDialogBackground() : Exception : " + th);
    }
  }

  public static int resolveThemeInt(Context context, int resId, int interpolator) {
    final TypedValue motionEasing = SupportUtils.resolveThemeAttribute(context, resId);
    // Only a decimal integer attribute counts; a missing attribute or any other type returns the
    // given default.
    if (motionEasing != null && motionEasing.type == TypedValue.TYPE_INT_DEC) {
      return motionEasing.data;
    }
    return interpolator;
  }

  public static Object invokeStaticMethod(String classNameFull, String methodName, Object... params) {
    Object newObject = null;
    try {
      Class objClass = Class.forName(classNameFull);
      newObject = invokeMethod(null, objClass, methodName, params);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new NoClassDefFoundError(classNameFull);
    }
    return newObject;
  }

  public static TimeInterpolator resolveMotionEasing(Context context, int en_attrId, Interpolator interpolator) {
    TypedValue easingValue = new TypedValue();
    if (!context.getTheme().resolveAttribute(en_attrId, easingValue, true)) {
      return interpolator;
    }
    // An absent attribute already returned the given interpolator above; a present one must
    // resolve to a string.
    if (easingValue.type != TypedValue.TYPE_STRING) {
      throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for"
          + " ?attr/motionEasing*Interpolator attributes or a string for"
          + " ?attr/motionEasing* attributes.");
    }
    final String easingString = String.valueOf(easingValue.string);
    // A string in neither function form is loaded as an interpolator resource.
    if (!isFunctionCall(easingString, "cubic-bezier") && !isFunctionCall(easingString, "path")) {
      return AnimationUtils.loadInterpolator(context, easingValue.resourceId);
    }
    if (isFunctionCall(easingString, "cubic-bezier")) {
      // "cubic-bezier(" is 13 characters and the last one is ")", so "cubic-bezier(0.4,0,0.2,1)"
      // yields four points. Float.parseFloat trims blanks, so spaces after the commas are
      // accepted.
      String[] controlPoints = easingString.substring(13, easingString.length() - 1).split(",");
      if (controlPoints.length != 4) {
        throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using "
            + "bezier curve format; instead got: " + controlPoints.length);
      }
      return N.a_2.b(
          parseControlPoint(controlPoints, 0),
          parseControlPoint(controlPoints, 1),
          parseControlPoint(controlPoints, 2),
          parseControlPoint(controlPoints, 3));
    } else if (isFunctionCall(easingString, "path")) {
      // "path(" is 5 characters; only the text inside the parentheses is passed on.
      return N.a_2.c(
          AnalyticsPageNames.parsePath(easingString.substring(5, easingString.length() - 1)));
    } else {
      throw new IllegalArgumentException("Invalid motion easing type: " + easingString);
    }
  }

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

  public static boolean isExpired(int rint, Long indate) {
    // rint counts days of 24*60*60*1000 = 86,400,000 ms each. The product is computed in long, so
    // a large rint does not overflow int. With indate 0 the result is always true. indate must not
    // be null.
    return System.currentTimeMillis() > 24L * 60L * 60L * 1000L * rint + indate;
  }

  public static int countVisibleItems(c0_2 layoutManager, g_2 orientationHelper,
      View firstVisiChild, View lastVisiChild, O_2 recyclBV, boolean lookUpInBetween) {
    // An empty source or a missing child gives 0, so the arithmetic below never sees null views.
    if (recyclBV.v() == 0 || layoutManager.b() == 0 || firstVisiChild == null || lastVisiChild == null) {
      return 0;
    }
    if (!lookUpInBetween) {
      // This is the inclusive span between the two child values, independent of order: 3 and 7
      // give 5.
      return Math.abs(O_2.J(firstVisiChild) - O_2.J(lastVisiChild)) + 1;
    } else {
      final int extent = orientationHelper.b(lastVisiChild) - orientationHelper.e(firstVisiChild);
      return Math.min(orientationHelper.l(), extent);
    }
  }

  public static int computeScrollPosition(c0_2 layoutManager, g_2 orientationHelper,
      View firstVisiChild, View lastVisiChild, O_2 recyclBV, boolean lookUpInBetween, boolean isInverseLayout) {
    if (recyclBV.v() == 0 || layoutManager.b() == 0 || firstVisiChild == null || lastVisiChild == null) {
      return 0;
    }
    final int minPosition = Math.min(O_2.J(firstVisiChild),
        O_2.J(lastVisiChild));
    final int maxPosition = Math.max(O_2.J(firstVisiChild),
        O_2.J(lastVisiChild));
    final int scrollPosition;
    if (isInverseLayout) {
      // In inverse layout the position counts from the far end: with layoutManager.b() at 100 and
      // the larger value 7, the result is 92.
      scrollPosition = Math.max(0, layoutManager.b() - maxPosition - 1);
    } else {
      scrollPosition = Math.max(0, minPosition);
    }
    if (!lookUpInBetween) {
      return scrollPosition;
    } else {
      final float scrollProportion = (float) Math.abs(orientationHelper.b(lastVisiChild) - orientationHelper.e(firstVisiChild))
          / (Math.abs(O_2.J(firstVisiChild) - O_2.J(lastVisiChild)) + 1);
      return Math.round(scrollPosition * scrollProportion + (orientationHelper.k() - orientationHelper.e(firstVisiChild)));
    }
  }

  public static int computeScrollRange(final c0_2 layoutManager, final g_2 orientationHelper,
      View firstVisiChild, View lastVisiChild, final O_2 recyclBV, boolean lookUpInBetween) {
    if (recyclBV.v() == 0 || layoutManager.b() == 0 || firstVisiChild == null || lastVisiChild == null) {
      return 0;
    }
    if (!lookUpInBetween) {
      return layoutManager.b();
    } else {
      final int extent = orientationHelper.b(lastVisiChild) - orientationHelper.e(firstVisiChild);
      // Extent per span unit times layoutManager.b(): an extent of 500 over a span of 5, with b()
      // at 100, gives 10000.
      final float itemsPerPixel = ((float) extent) / (Math.abs(O_2.J(firstVisiChild) - O_2.J(lastVisiChild)) + 1) * layoutManager.b();
      return (int) itemsPerPixel;
    }
  }

  public static void setTooltipText(View view, CharSequence tooltipText) {
    if (Build.VERSION.SDK_INT >= 26) {
      o1_2.a(view, tooltipText);
    } else {
      q1_2 pendingHandler = q1_2.k;
      // A pending handler left for this view is cleared before the text changes.
      if (pendingHandler != null && pendingHandler.a == view) {
        q1_2.b(null);
      }
      // Null or empty text removes the tooltip: one shown for this view is dismissed, and the
      // long-click and hover listeners are removed.
      if (TextUtils.isEmpty(tooltipText)) {
        q1_2 activeHandler = q1_2.l;
        if (activeHandler != null && activeHandler.a == view) {
          activeHandler.a();
        }
        view.setOnLongClickListener(null);
        view.setLongClickable(false);
        view.setOnHoverListener(null);
      } else {
        new q1_2(view, tooltipText);
      }
    }
  }

  public static LegalNotice getRegionalProfile() {
    String countryCode = DeviceUtil.getCountryCode();
    Locale[] locales = FridayUtil.getLocales();
    // Checks run in this order and the first match wins, so the P02 to P07 region tests take
    // precedence over the vn and jp checks; anything unmatched falls back to P01.
    if (DeviceUtil.isP02Region(countryCode)) {
      return new PrivacyNoticeP02("P02", locales);
    } else if (DeviceUtil.isP03Region(countryCode)) {
      return new PrivacyNoticeP03("P03", locales);
    } else if (DeviceUtil.isP04Region(countryCode)) {
      return new PrivacyNoticeP04("P04", locales);
    } else if (DeviceUtil.isP05Region(countryCode)) {
      return new PrivacyNoticeP05("P05", locales);
    } else if (DeviceUtil.isP06Region(countryCode)) {
      return new PrivacyNoticeP06("P06", locales);
    } else if (DeviceUtil.isP07Region(countryCode)) {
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
  public static Class[] getParameterTypes(Object... params) {
    final Class objParamClasses[] = new Class[params.length];
    for (int i = 0; i < params.length; i++) {
      Class objClass = params[i].getClass();
      objParamClasses[i] = objClass;
      // Wrappers map to primitives so that reflection finds methods declared with primitive
      // parameters.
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
   * The caller must pass a char already checked as an octal or hex digit; letters past 'f' still
   * map ('z' gives 35) and other chars give meaningless values.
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
    // Eng builds fail fast by throwing; other builds only log.
    if (Build.TYPE.equals("eng")) {
      throw new I0_2(errMsg);
    } else {
      SupportUtils.logError(errMsg);
    }
  }
  public static String escapeBytes(d_2 input) {
    // Capacity is only a starting size, since escapes make the output longer. UTF-8 text from
    // printField thus comes out with every non-ASCII byte as a three-digit octal escape.
    StringBuilder builder = new StringBuilder(input.a.length);
    for (int i = 0; i < input.a.length; i++) {
      final byte b1 = input.a[i];
      switch (b1) {
        // Java does not recognize \a or \v, apparently.
        case 0x07: builder.append("\\a"); break;
        case '\b': builder.append("\\b"); break;
        case '\f': builder.append("\\f"); break;
        case '\n': builder.append("\\n"); break;
        case '\r': builder.append("\\r"); break;
        case '\t': builder.append("\\t"); break;
        case 0x0b: builder.append("\\v"); break;
        case '\\': builder.append("\\\\"); break;
        case '\'': builder.append("\\\'"); break;
        case '"' : builder.append("\\\""); break;
        default:
          // Bytes below 0x20 (and negative bytes) are written as octal escapes.
          if (b1 >= 0x20) {
            builder.append((char) b1);
          } else {
            builder.append('\\');
            // The unsigned shift sign-extends a negative byte, but the masks keep only its low
            // eight bits, so 0xC3 (-61) is written as "\303", which is 3*64 + 0*8 + 3 = 195.
            builder.append((char) ('0' + ((b1 >>> 6) & 3)));
            builder.append((char) ('0' + ((b1 >>> 3) & 7)));
            builder.append((char) ('0' + (b1 & 7)));
          }
          break;
      }
    }
    return builder.toString();
  }
  public static d_2 unescapeBytes(String input) throws H0_2 {
    // Each output byte consumes at least one input character, so the input length bounds the
    // output; the array is trimmed to pos at the end.
    byte[] result = new byte[input.length()];
    int pos = 0;
    for (int i = 0; i < input.length(); i++) {
      char c = input.charAt(i);
      if (c != '\\') {
        // Unescaped characters are cast straight to byte, keeping only the low eight bits of the
        // char.
        result[pos++] = (byte) c;
        continue;
      }

      if (i + 1 >= input.length()) {
        throw new H0_2("Invalid escape sequence: '\\' at end of string.");
      }

      ++i;
      c = input.charAt(i);
      // Reads one to three octal digits, stepping i forward to peek and back again when the next
      // char is not octal. Codes above 0377 are cut to a byte: "\777" (511) becomes 0xFF.
      if ('0' <= c && c <= '7') {
        // octal escape of up to three digits
        int code = digitValue(c);
        if (i + 1 < input.length()) {
          ++i;
          final char next = input.charAt(i);
          if ('0' <= next && next <= '7') {
            code = code * 8 + digitValue(input.charAt(i));
          } else {
            --i;
          }
        }
        if (i + 1 < input.length()) {
          ++i;
          final char next = input.charAt(i);
          if ('0' <= next && next <= '7') {
            code = code * 8 + digitValue(input.charAt(i));
          } else {
            --i;
          }
        }
        result[pos++] = (byte) code;
      } else {
        switch (c) {
          // These cases mirror escapeBytes, so its output unescapes back to the same bytes.
          case 'a': result[pos++] = 0x07; break;
          case 'b': result[pos++] = '\b'; break;
          case 'f': result[pos++] = '\f'; break;
          case 'n': result[pos++] = '\n'; break;
          case 'r': result[pos++] = '\r'; break;
          case 't': result[pos++] = '\t'; break;
          case 'v': result[pos++] = 0x0b; break;
          case '\\': result[pos++] = '\\'; break;
          case '\'': result[pos++] = '\''; break;
          case '"' : result[pos++] = '\"'; break;
          case 'x':
            // hex numeric escape
            int code = 0;
            // One or two hex digits follow \x: "\x4" gives 4 and "\x41" gives 0x41. A third hex
            // digit is left as a plain character.
            if (i + 1 < input.length() && isHexDigit(input.charAt(i + 1))) {
              ++i;
              code = digitValue(input.charAt(i));
            } else {
              throw new H0_2("Invalid escape sequence: '\\x' with no digits");
            }
            if (i + 1 < input.length() && isHexDigit(input.charAt(i + 1))) {
              ++i;
              code = code * 16 + digitValue(input.charAt(i));
            }
            result[pos++] = (byte) code;
            break;
          default:
            throw new H0_2("Invalid escape sequence: '\\" + c + "'");
        }
      }
    }
    byte[] result2 = new byte[pos];
    System.arraycopy(result, 0, result2, 0, pos);
    return new d_2(result2);
  }

  public boolean onKeyEvent(KeyEvent keyEvent) { return false; }

  public boolean isCollapsed() { return false; }

  public void release() {}

  public boolean isSelected() { return false; }

  public boolean isExpandable() { return false; }

  public boolean isEnabled() { return false; }

  public void onSelectionChanged(boolean enabled) {}

  public void setVisible(boolean enabled) {}

  public j.b createActionMode(U1.d_2 callback) { return null; }

  public abstract View findViewById(int id);

  public abstract void onVisibilityChanged(boolean enabled);

  public abstract int getItemCount();

  public abstract void onItemChanged(p.f view, p.f target);

  public abstract void onThreadChanged(p.f view, Thread thread);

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

  public abstract boolean onCreateMenu(p.g_2 future, p.c_2 listener);

  public abstract boolean onPrepareMenu(p.g_2 future, Object expected, Object update);

  public abstract boolean onMenuItemSelected(p.g_2 future, p.f expected, p.f update);

  public abstract void attachView(View view, e.a_2 actionBar);

  public abstract boolean isLoading();

  public abstract void onResume();

  public abstract void onPause();

  public abstract void onDestroy();

  public abstract void onRefresh();

  public abstract void onBackPressed();
}
