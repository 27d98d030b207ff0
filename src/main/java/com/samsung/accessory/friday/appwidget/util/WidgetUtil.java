/*
 * Static helpers for the app widgets: broadcasting update requests under a signature permission,
 * reading connection, battery and setting state from the remote service held by ApplicationClass,
 * and choosing widget colors and text shadows. Color choice is chained: getWidgetColor checks
 * isWidgetDarkModeOn first, then uses the wallpaper color for low opacity or getWidgetBgColor
 * otherwise, and isNeedTextShadow builds on that result. The remote-service queries return false
 * or 0 when the service is null or a RemoteException is thrown, so callers get defaults instead of
 * exceptions.
 */
package com.samsung.accessory.friday.appwidget.util;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.accessory.friday.appwidget.WidgetBatteryProvider;
import com.samsung.accessory.friday.appwidget.WidgetMasterProvider;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.LaunchActivity;
import com.samsung.accessory.fridaymgr.util.SingleToast;

import seccompat.SecCompatUtil;

public class WidgetUtil {

    public static void updateWidgetProvider(Context context) {
        // With no component set, the broadcast goes to every receiver matching the action that
        // holds the permission, not to one provider.
        Intent intent =  new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        sendPermissionBroadcast(context, intent);
    }

    public static void updateWidgetProvider(Context context, Class _class) {
        // The explicit class limits delivery to that one component, still subject to the
        // permission.
        Intent intent = new Intent(context, _class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        sendPermissionBroadcast(context, intent);
    }

    public static String getDeviceAliasName(Context context) {
        String deviceId = Util.getBTAddressPerf(context);
        String deviceName = Util.getDeviceAliasName(deviceId);
        // The literal "No Name" from the alias lookup is replaced by the localized device_name
        // string.
        if ("No Name".equals(deviceName))
            deviceName = context.getResources().getString(R.string.device_name);
        return deviceName;
    }

    public static void sendPermissionBroadcast(Context context, Intent intent) {
        // Only receivers holding this permission get the intent.
        context.sendBroadcast(intent,"com.samsung.accessory.fridaymgr.permission.SIGNATURE");
    }

    public static boolean isDeviceDarkMode(Context context) {
        // uiMode packs several fields, so masking isolates the night bits before comparing; a mode
        // with a UI type bit plus night-yes still matches.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isWidgetDarkModeOn(Context context, WidgetInfo widgetInfo) {
        // Both the system night mode and the widget's own darkmode option must be on.
        return isDeviceDarkMode(context) && widgetInfo.darkmode;
    }

    public static boolean isNeedTextShadow(Context context, WidgetInfo widgetInfo) {
        // Dark mode also yields black (WIDGET_COLOR_DARK_MODE equals WIDGET_COLOR_BLACK), so it is
        // excluded explicitly. Example: alpha 0 takes the wallpaper branch of getWidgetColor, and
        // a non-white wallpaper gives black, so a shadow is needed.
        return widgetInfo.alpha == 0 && getWidgetColor(context, widgetInfo) == WidgetInfo.WIDGET_COLOR_BLACK && !isWidgetDarkModeOn(context, widgetInfo);
    }

    public static boolean isSupportedDarkMode() {
        // Either the SecCompatUtil platform version meets the threshold or, failing that, Android
        // Q or later is required.
        if(SecCompatUtil.getSemPlatformVersion() >= 110000)
            return true;
        else
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
    }

    public static String getStringDarkMode(Context context) {
        // Q and later get the "match with dark mode" label; older releases get the "night mode"
        // label.
        return context.getString((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? R.string.widget_match_with_dark_mode : R.string.widget_night_mode);
    }


    public static boolean isConnected(Context context) {
        // Stays false when the service is null or the remote call throws.
        boolean isConnected = false;
        IBTRemoteService service = ApplicationClass.getRemoteService();
        if (service != null) {
            try {
                String deviceID = Util.getBTAddressPerf(context);
                isConnected = service.isConnected(deviceID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isConnected;
    }

    public static boolean isConnectedLeftDevice(Context context) {
        boolean isConnected = false;
        isConnected = isConnected(context);
        if (isConnected) {
            try {
                // This parses as (!coupled && status != 1) ? false : true, so the left side counts
                // as connected when the devices are coupled or the main connection status pref is
                // 1. Example: not coupled with status 0 gives false.
                isConnected = !ApplicationClass.getRemoteService().getCoupledDeviceStatus() && Util.getMainConnectionStatusPrefs(context) != 1 ? false : true;
            } catch (RemoteException e) {
                isConnected = false;
                e.printStackTrace();
            }
        }
        return isConnected;
    }

    public static boolean isConnectedRightDevice(Context context) {
        boolean isConnected = false;
        isConnected = isConnected(context);
        if (isConnected) {
            try {
                // Mirror of the left check, except that status 0 is the value that counts here.
                isConnected = !ApplicationClass.getRemoteService().getCoupledDeviceStatus() && Util.getMainConnectionStatusPrefs(context) != 0 ? false : true;
            } catch (RemoteException e) {
                isConnected = false;
                e.printStackTrace();
            }
        }
        return isConnected;
    }

    public static int getBatteryGaugeLeft(Context context) {
        // 0 is returned both for a null service and on RemoteException, so callers can't tell
        // those apart from a real 0 reading.
        int battery = 0;
        IBTRemoteService service = ApplicationClass.getRemoteService();
        if (service != null) {
            try {
                battery = service.getBTDeviceBatGageL();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return battery;
    }

    public static int getBatteryGaugeRight(Context context) {
        int battery = 0;
        IBTRemoteService service = ApplicationClass.getRemoteService();
        if (service != null) {
            try {
                battery = service.getBTDeviceBatGageR();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return battery;
    }

    public static void setAmbientSound(Context context, boolean enable) {
        IBTRemoteService service = ApplicationClass.getRemoteService();
        if (service != null) {
            try {
                service.setAmbientSound(enable);
                // The preference is written only after the remote call returns, so a
                // RemoteException leaves the stored value unchanged.
                Util.setAmbientSoundEnablePrefs(context, enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setTouchpadLock(Context context, boolean enable) {
        IBTRemoteService service = ApplicationClass.getRemoteService();
        if (service != null) {
            try {
                service.setLockTouchpad(enable);
                // As with ambient sound, the preference changes only if the remote call succeeds.
                Util.setTouchpadEnablePrefs(context, enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isCalling(Context context) {
        return Util.isCalling(context);
    }

    public static void showSingleToast(Context context, int resId) {
        SingleToast.show(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    public static boolean getAmbientSoundEnabled(Context context) {
        return Util.getAmbientSoundEnablePrefs(context);
    }

    public static boolean getTouchpadLockEnabled(Context context) {
        return Util.getTouchpadEnablePrefs(context);
    }

    public static boolean isWhiteWallpaper(Context context) {
        return WallpaperColorManager.getInstance(context).isWhiteWallpaper();
    }

    public static int getWallpaperColor(Context context) {
        // There are just two outcomes: white for a white wallpaper and black for anything else.
        return isWhiteWallpaper(context) ? WidgetInfo.WIDGET_COLOR_WHITE : WidgetInfo.WIDGET_COLOR_BLACK;
    }

    public static int getWidgetBgColor(Context context, WidgetInfo widgetInfo) {
        // Dark mode overrides the color the user chose.
        return isWidgetDarkModeOn(context, widgetInfo) ? WidgetInfo.WIDGET_COLOR_DARK_MODE : widgetInfo.color;
    }

    public static int getWidgetColor(Context context, WidgetInfo widgetInfo) {
        int opacity = widgetInfo.alpha;

        // Dark mode is checked before opacity, so it wins even for transparent widgets.
        if (isWidgetDarkModeOn(context, widgetInfo))
            return WidgetInfo.WIDGET_COLOR_DARK_MODE;

        // nearly transparent widgets follow the wallpaper color
        if (opacity < 50) {
            return getWallpaperColor(context);
        } else {
            // Dark mode is already ruled out here, so this returns widgetInfo.color. Example:
            // alpha 60 with white gives white, while alpha 30 falls to the wallpaper color.
            return getWidgetBgColor(context, widgetInfo);
        }
    }

    public static int makeAlphaColor(int color, int alpha) {
        // Keeps the low 24 RGB bits and puts alpha in the top byte. Example: 0xFF010101 with alpha
        // 0x80 gives 0x80010101. Alpha is expected in 0–255, and higher bits shift out of the int.
        return color & 0xFFFFFF | alpha << 24;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LaunchActivity.class);
        // NEW_TASK is required when starting from a non-activity context. CLEAR_TASK, which only
        // works with it, discards any existing task so the launch starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static float DP_TO_PX(float fDp) {
        // Display metrics come from the application context, not from a caller's context. Example:
        // 8 dp at density 2.0 gives 16 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fDp,
                ApplicationClass.getContext().getResources().getDisplayMetrics());
    }

    public static void setTextShadowWithChildren(Context context, View view, boolean enable) {
        // A radius of 0 removes any shadow set earlier, so the same call both enables and clears
        // it.
        float shadowRadius = 0;
        if (enable)
            shadowRadius = 3;

        int color = ContextCompat.getColor(context, R.color.color_black_opacity_80);
        // The TextView and ViewGroup checks are independent, so each view gets whichever treatment
        // applies.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setShadowLayer(shadowRadius, 0, 0, color);
        }
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            // Depth-first recursion reaches every TextView nested at any depth under the given
            // view.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                setTextShadowWithChildren(context, child, enable);
            }
        }
    }

    public static boolean isInstalledPackage(Context context, String packageName) {
        return Util.isInstalledPackage(context, packageName);
    }

    public static Class getWidgetBatteryClass() {
        return WidgetBatteryProvider.class;
    }

    public static Class getWidgetMasterClass() {
        return WidgetMasterProvider.class;
    }

    public static RemoteViews getWidgetMasterRemoteView(Context context, int widgetId) {
        // A new provider instance is created each call just to build its RemoteViews.
        return new WidgetMasterProvider().getRemoteView(context, widgetId);
    }

    public static RemoteViews getWidgetBatteryRemoteView(Context context, int widgetId) {
        return new WidgetBatteryProvider().getRemoteView(context, widgetId);
    }
}
