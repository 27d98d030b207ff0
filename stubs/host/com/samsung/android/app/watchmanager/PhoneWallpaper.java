// Stand-in for the phone's wallpaper service under Robolectric. Robolectric 4.18.1's own
// WallpaperManager shadow names an API 36 class and fails to load on SDK 35, so this one
// replaces it (robolectric.properties): it keeps the colour listeners and the current colours.
package com.samsung.android.app.watchmanager;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(WallpaperManager.class)
public class PhoneWallpaper {
    private static WallpaperManager instance;
    private static WallpaperColors colors;
    private static final List<WallpaperManager.OnColorsChangedListener> listeners = new ArrayList<>();

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        if (instance == null) {
            instance = Shadow.newInstanceOf(WallpaperManager.class);
        }
        return instance;
    }

    @Implementation
    protected WallpaperColors getWallpaperColors(int which) {
        return colors;
    }

    @Implementation
    protected void addOnColorsChangedListener(WallpaperManager.OnColorsChangedListener listener, Handler handler) {
        listeners.add(listener);
    }

    @Implementation
    protected void removeOnColorsChangedListener(WallpaperManager.OnColorsChangedListener listener) {
        listeners.remove(listener);
    }

    /** Changes the wallpaper's colours and tells every listener, as the system does. */
    public static void setColors(WallpaperColors newColors) {
        colors = newColors;
        for (WallpaperManager.OnColorsChangedListener listener : new ArrayList<>(listeners)) {
            listener.onColorsChanged(newColors, WallpaperManager.FLAG_SYSTEM);
        }
    }
}
