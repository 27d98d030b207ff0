package app.util.consent;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Reads the "need_dark_font" system setting.
 */
public final class DarkFontReader {

    /**
     * Falls back to -1 when the setting is absent.
     */
    public final int readDarkFontFlag(ContentResolver cr) {
        // Samsung reads it for user 0 (semGetIntForUser, hidden); the calling user's value is the same here.
        return Settings.System.getInt(cr, "need_dark_font", -1);
    }
}
