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
        return Settings.System.semGetIntForUser(cr, "need_dark_font", -1, 0);
    }
}
