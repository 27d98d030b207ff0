/*
 * Offers US English and Portuguese privacy notice files; every other locale gets the US English
 * default.
 */
package legalnotice;

import java.util.HashMap;
import java.util.Locale;

public final class PrivacyNoticeP06 extends LegalNotice {
    public static final HashMap fileNames;

    static {
        HashMap map = new HashMap();
        fileNames = map;
        // Only en_US hits this key; en_GB misses it but reaches the same file through
        // defaultFileName().
        map.put("en-rUS", "[P06] Galaxy Wearable Privacy Notice P06.03.02 English_US.txt");
        // pt_BR and pt_PT both reach this entry through the bare-language lookup.
        map.put("pt", "[P06] Galaxy Wearable Privacy Notice P06.03.02 Portuguese.txt");
    }

    public PrivacyNoticeP06(String folder, Locale[] languages) {
        super(folder, languages);
    }

    @Override
    public final String fileForLocale(String tag) {
        return (String) fileNames.get(tag);
    }

    @Override
    public final String defaultFileName() {
        return "[P06] Galaxy Wearable Privacy Notice P06.03.02 English_US.txt";
    }
}
