/*
 * Offers English and Vietnamese privacy notice files; every other locale gets the English default.
 */
package legalnotice;

import java.util.HashMap;
import java.util.Locale;

public final class PrivacyNoticeP10 extends LegalNotice {
    public static final HashMap fileNames;

    static {
        HashMap map = new HashMap();
        fileNames = map;
        map.put("en", "[P10] Galaxy Wearable Privacy Notice P10.03.01 English.txt");
        // vi_VN misses "vi-rVN"; script is empty, then it hits here.
        map.put("vi", "[P10] Galaxy Wearable Privacy Notice P10.03.01 Vietnamese.txt");
    }

    public PrivacyNoticeP10(String folder, Locale[] languages) {
        super(folder, languages);
    }

    @Override
    public final String fileForLocale(String tag) {
        return (String) fileNames.get(tag);
    }

    @Override
    public final String defaultFileName() {
        // Identical to the "en" value, so English and unmatched locales share one file.
        return "[P10] Galaxy Wearable Privacy Notice P10.03.01 English.txt";
    }
}
