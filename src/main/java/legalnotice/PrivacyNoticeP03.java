/*
 * Offers just two privacy notice files, US English through "en-rUS" and Latin-script Spanish
 * through "es-Latn", with US English as the default.
 */
package legalnotice;

import java.util.HashMap;
import java.util.Locale;

public final class PrivacyNoticeP03 extends LegalNotice {
    public static final HashMap fileNames;

    static {
        HashMap map = new HashMap();
        fileNames = map;
        map.put("en-rUS", "[P03] Galaxy Wearable Privacy Notice P03.03.03 English_US.txt");
        // es_MX without a script matches neither key, since "es" itself is absent, and so receives
        // the US English default.
        map.put("es-Latn", "[P03] Galaxy Wearable Privacy Notice P03.03.03 Spanish_Latin.txt");
    }

    public PrivacyNoticeP03(String folder, Locale[] languages) {
        super(folder, languages);
    }

    @Override
    public final String fileForLocale(String tag) {
        return (String) fileNames.get(tag);
    }

    @Override
    public final String defaultFileName() {
        return "[P03] Galaxy Wearable Privacy Notice P03.03.03 English_US.txt";
    }
}
