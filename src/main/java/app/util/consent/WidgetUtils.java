/*
 * Static helpers for home-screen widgets. The service queries read ApplicationClass.remoteService
 * and return 0 or false when it is null or a remote call throws. Text color and shadow choices
 * come from a WidgetStyle, the night-mode bits and a dark-font flag that is cached once. Update
 * broadcasts make widget providers redraw.
 */
package app.util.consent;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;

public abstract class WidgetUtils {
    public static final DarkFontReader darkFontReader = new DarkFontReader();

    /**
     * Returns the service's bond state, or 0 when the service field is null or the call throws a
     * RemoteException.
     */
    public static int getRemoteStatusCode() {
        IBTRemoteService service = ApplicationClass.remoteService;
        if (service != null) {
            try {
                return service.getBondState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Follows the same pattern as getRemoteStatusCode, returning the service's app version or 0.
     */
    public static int getRemoteModeCode() {
        IBTRemoteService service = ApplicationClass.remoteService;
        if (service != null) {
            try {
                return service.getAppVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static String getDeviceName(Context context) {
        // The literal "No Name" alias, or none at all (device not bonded), is shown as the
        // localized none_name string instead.
        String alias = Util.getDeviceAliasName(Util.getBTAddressPerf(context));
        return alias == null || "No Name".equals(alias) ? context.getResources().getString(R.string.none_name) : alias;
    }

    /**
     * Example: night mode with darkMode set gives 0xFF010101; otherwise alpha 30 gives 0xFF010101,
     * or 0xFFFAFAFA when the cached flag is set, and alpha 80 returns style.color unchanged.
     */
    public static int getWidgetTextColor(Context context, WidgetStyle style) {
        int alpha = style.alpha;

        // If Dark Theme is active, return the base color immediately.
        if (isDarkThemeActive(context, style)) {
            return 0xFF010101;
        }

        int color = 0xFF010101;

        // Below alpha 50 the stored color is ignored, and only the dark-font flag chooses between
        // the two fixed colors.
        if (alpha < 50) {
            // Initialize the dark font cache once
            synchronized (SemDarkFontCache.class) {
                // The null check runs under the class lock and instance is assigned only after
                // load returns, so later calls skip the load.
                if (SemDarkFontCache.instance == null) {
                    SemDarkFontCache fontCache = new SemDarkFontCache();
                    SemDarkFontCache.load(context);
                    SemDarkFontCache.instance = fontCache;
                }
            }

            // If a dark font is required, use the light color.
            if (SemDarkFontCache.needDarkFont) {
                color = 0xFFFAFAFA;
            }
        } else if (!isDarkThemeActive(context, style)) {
            // Use the user-configured base color.
            color = style.color;
        }

        return color;
    }

    /**
     * Asks the service about the address from Util.getBTAddressPerf; false when the service is
     * null or the call throws.
     */
    public static boolean isRemoteConnected(Context context) {
        IBTRemoteService service = ApplicationClass.remoteService;
        if (service != null) {
            try {
                return service.isConnected2(Util.getBTAddressPerf(context));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * True only when connected and either setup is complete or the main-connection preference is
     * 1; isSecondModeEnabled differs only in testing for 0, so a completed setup makes both true.
     */
    public static boolean isFirstModeEnabled(Context context) {
        if (isRemoteConnected(context)) {
            try {
                return ApplicationClass.remoteService.isSetupComplete()
                        || Util.getMainConnectionStatusPrefs(context) == 1;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isSecondModeEnabled(Context context) {
        if (isRemoteConnected(context)) {
            try {
                return ApplicationClass.remoteService.isSetupComplete()
                        || Util.getMainConnectionStatusPrefs(context) == 0;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Undefined or "no" night bits count as day.
     */
    public static boolean isNightMode(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * With alpha 0 and no active dark theme the text color is 0xFF010101 unless the dark-font flag
     * is set, so this is true only when the flag is unset; the call may trigger the one-time cache
     * load.
     */
    public static boolean isDefaultColor(Context context, WidgetStyle style) {
        return style.alpha == 0
                && getWidgetTextColor(context, style) == 0xFF010101
                && !isDarkThemeActive(context, style);
    }

    // True when the system is in night mode and the widget follows it
    public static boolean isDarkThemeActive(Context context, WidgetStyle style) {
        return isNightMode(context) && style.darkMode;
    }

    public static void applyTextShadow(Context context, View view, boolean enable) {
        // The radius is 3 when enabled, and radius 0 removes the shadow layer, so the same walk
        // also clears shadows.
        int dp3 = enable ? 3 : 0;
        int shadowColor = Logger.getColor(context, R.color.shadow_color);

        // Apply shadow if this view is a TextView
        if (view instanceof TextView) {
            ((TextView) view).setShadowLayer((float) dp3, 0f, 0f, shadowColor);
        }

        // Recursively process child views if this is a ViewGroup
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            // Walks depth-first over all descendants, so TextViews at any nesting depth get the
            // same setting.
            for (int i = 0; i < parent.getChildCount(); i++) {
                applyTextShadow(context, parent.getChildAt(i), enable);
            }
        }
    }

    /**
     * Asks every widget provider of this app to redraw. The broadcast carries the app's signature
     * permission, and is limited to this package.
     */
    public static void updateWidgetProvider(Context context) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
    }

    /**
     * Asks one provider class to redraw.
     */
    public static void updateWidgetProvider(Context context, Class providerClass) {
        // The explicit component reaches only providerClass, and the receiving app must still hold
        // the signature permission.
        Intent intent = new Intent(context, providerClass);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        context.sendBroadcast(intent, "com.samsung.accessory.fridaymgr.permission.SIGNATURE");
    }
}
