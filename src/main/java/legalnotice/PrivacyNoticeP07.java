/*
 * Provides English and Turkish privacy notice files through a bare-language map, with English as
 * the default.
 */
package legalnotice;

import java.util.HashMap;
import java.util.Locale;

public final class PrivacyNoticeP07 extends LegalNotice {
    public static final HashMap fileNames;

    static {
        HashMap map = new HashMap();
        fileNames = map;
        // en_US first tries "en-rUS", which misses; script is empty, then it hits this key.
        map.put("en", "[P07] Galaxy Wearable Privacy Notice P07.03.00 English.txt");
        map.put("tr", "[P07] Galaxy Wearable Privacy Notice P07.03.00 Turkish.txt");
    }

    public PrivacyNoticeP07(String str, Locale[] localeArr) {
        super(str, localeArr);
    }

    /**
     * Only bare languages are keys, so tr_TR resolves through "tr"; other languages get the
     * English file.
     */
    @Override
    public final String fileForLocale(String tag) {
        return (String) fileNames.get(tag);
    }

    @Override
    public final String defaultFileName() {
        // Same file as the "en" value, so English and unmatched locales read identical text.
        return "[P07] Galaxy Wearable Privacy Notice P07.03.00 English.txt";
    }
}
