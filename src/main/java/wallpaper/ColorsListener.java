/*
 * Receives wallpaper color changes registered by WallpaperMonitor and refreshes SemDarkFontCache
 * for the monitor's context.
 */
package wallpaper;

import app.util.consent.SemDarkFontCache;

import app.receiver.Logger;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

public final class ColorsListener implements WallpaperManager.OnColorsChangedListener {
    public final WallpaperMonitor monitor;

    public ColorsListener(WallpaperMonitor wallpaperMonitor) {
        this.monitor = wallpaperMonitor;
    }

    @Override
    public final void onColorsChanged(WallpaperColors wallpaperColors, int i) {
        // Null colors are skipped without logging or refreshing; the flags argument is not read,
        // so every wallpaper's change is handled alike.
        if (wallpaperColors != null) {
            Logger.log(WallpaperMonitor.TAG, "onWallpaperColorChanged : " + wallpaperColors.getPrimaryColor());
            SemDarkFontCache.update(monitor.context);
        }
    }
}
