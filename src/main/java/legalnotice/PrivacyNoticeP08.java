/*
 * Maps English, Japanese and Korean to privacy notice files; every English locale, en_GB included,
 * resolves to the file named English_US.
 */
package legalnotice;

import java.util.HashMap;
import java.util.Locale;

public final class PrivacyNoticeP08 extends LegalNotice {
    public static final HashMap fileNames;

    static {
        HashMap map = new HashMap();
        fileNames = map;
        map.put("en", "[P08][OneUI5_1] Galaxy Wearable Privacy Notice English_US.txt");
        map.put("ja", "[P08][OneUI5_1] Galaxy Wearable Privacy Notice Japanese.txt");
        // ko_KR misses "ko-rKR"; script is empty, then it hits this bare key.
        map.put("ko", "[P08][OneUI5_1] Galaxy Wearable Privacy Notice Korean.txt");
    }

    public PrivacyNoticeP08(String folder, Locale[] languages) {
        super(folder, languages);
    }

    @Override
    public final String fileForLocale(String tag) {
        return (String) fileNames.get(tag);
    }

    @Override
    public final String defaultFileName() {
        // Same literal as the "en" value, so unmatched languages also get the English_US file.
        return "[P08][OneUI5_1] Galaxy Wearable Privacy Notice English_US.txt";
    }
}
