package app.util.consent;

import android.app.Activity;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;

import app.receiver.Logger;

/**
 * Caches whether the home-screen wallpaper needs dark widget text. Samsung devices report it in
 * the "need_dark_font" system setting; elsewhere the wallpaper's colour hints decide.
 */
public final class SemDarkFontCache {
    private static final String TAG = "Friday_SemDarkFontCache";
    public static SemDarkFontCache instance;
    public static boolean needDarkFont;

    public static void load(Context context) {
        int flag = WidgetUtils.darkFontReader.readDarkFontFlag(context.getContentResolver());
        if (flag != -1) {
            needDarkFont = flag == 1;
        } else {
            needDarkFont = false;
            // Colour hints are public from API 31; below that only the setting counts.
            if (Build.VERSION.SDK_INT >= 31) {
                try {
                    WallpaperColors colors = WallpaperManager.getInstance(context).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                    needDarkFont = colors != null && (colors.getColorHints() & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0;
                } catch (RuntimeException e) {
                    Logger.log(TAG, "wallpaper colors unavailable : " + e);
                }
            }
        }
        Logger.log(TAG, "load() : needDarkFont = " + needDarkFont);
    }

    /**
     * Called when the wallpaper or its colours changed: reload, then redraw every widget.
     */
    public static void update(Context context) {
        synchronized (SemDarkFontCache.class) {
            load(context);
            if (instance == null) {
                instance = new SemDarkFontCache();
            }
        }
        WidgetUtils.updateWidgetProvider(context);
    }

    /**
     * Prepares a settings screen's widget preview: the cached flag must be known before the
     * preview colours are computed.
     */
    public static void apply(Activity activity) {
        synchronized (SemDarkFontCache.class) {
            if (instance == null) {
                load(activity.getApplicationContext());
                instance = new SemDarkFontCache();
            }
        }
    }
}
