package wallpaper;

import V0.SemDarkFontCache;

import Y1.Logger;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

public final class ColorsListener implements WallpaperManager.OnColorsChangedListener {
    public final WallpaperMonitor monitor;

    public ColorsListener(WallpaperMonitor wallpaperMonitor) {
        this.monitor = wallpaperMonitor;
    }

    @Override
    public final void onColorsChanged(WallpaperColors wallpaperColors, int i) {
        if (wallpaperColors != null) {
            Logger.log(WallpaperMonitor.TAG, "onWallpaperColorChanged : " + wallpaperColors.getPrimaryColor());
            SemDarkFontCache.update(monitor.context);
        }
    }
}
