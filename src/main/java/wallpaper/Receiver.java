package wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.receiver.Logger;
import app.util.consent.SemDarkFontCache;
import app.util.consent.WidgetUtils;

import com.samsung.accessory.friday.appwidget.WidgetMasterProvider;
import com.samsung.accessory.friday.utils.Util;

/**
 * WallpaperMonitor's receiver: keeps the home-screen widgets in step with the earbuds' state and
 * the wallpaper (the same switch as the older WidgetManager).
 */
public final class Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log(WallpaperMonitor.TAG, "mWidgetReceiver onReceive : " + action);
        if (action == null) {
            return;
        }
        switch (action) {
            // Connection, alias and configuration changes recompute the dark-font flag before
            // every provider is refreshed.
            case "com.samsung.accessory.friday.service.CONNECT_TO_SPP":
            case "com.samsung.accessory.friday.service.CONNECT_FAIL":
            case "com.samsung.accessory.friday.service.DISCONNECT_SPP_CONNECTION":
            case "android.bluetooth.device.action.ALIAS_CHANGED":
            case "android.intent.action.CONFIGURATION_CHANGED":
                SemDarkFontCache.update(context);
                break;
            // Call and SCO changes refresh only the quick-control widget.
            case "com.samsung.accessory.friday.service.action.ACTION_MSG_ID_CALL_STATE":
            case "com.samsung.accessory.friday.service.action.ACTION_MSG_ID_SCO_STATE_UPDATED":
                Logger.log(WallpaperMonitor.TAG, "isCPCall() : " + Util.isCPCall(context) + ", isScoConnected() : " + Util.isScoConnected(context));
                WidgetUtils.updateWidgetProvider(context, WidgetMasterProvider.class);
                break;
            // Reset results refresh every provider without recomputing colours.
            case "com.samsung.accessory.friday.service.action_fail_reset_device":
            case "com.samsung.accessory.friday.service.action_success_reset_device":
                WidgetUtils.updateWidgetProvider(context);
                break;
            case "com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED":
            case "com.samsung.accessory.friday.core.service.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED":
                WidgetUtils.updateWidgetProvider(context, WidgetMasterProvider.class);
                break;
            // A wallpaper change recomputes the flag (and redraws with it).
            case "android.intent.action.WALLPAPER_CHANGED":
            case "com.sec.android.intent.action.WALLPAPER_CHANGED":
                SemDarkFontCache.update(context);
                break;
            default:
                break;
        }
    }
}
