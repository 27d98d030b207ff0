package legalnotice;

import java.util.HashMap;
import java.util.Locale;

public final class PrivacyNoticeP07 extends LegalNotice {
    static {
        HashMap map = new HashMap();
        map.put("en", "[P07] Galaxy Wearable Privacy Notice P07.03.00 English.txt");
        map.put("tr", "[P07] Galaxy Wearable Privacy Notice P07.03.00 Turkish.txt");
    }

    public PrivacyNoticeP07(String str, Locale[] localeArr) {
        super(str, localeArr);
    }

    /**
     * Without a fileForLocale override every lookup returns null, so all locales get this English
     * file.
     */
    @Override
    public final String defaultFileName() {
        return "[P07] Galaxy Wearable Privacy Notice P07.03.00 English.txt";
    }
}
