/*
 * Maps bare languages, plus one US English key, to privacy notice asset names for LegalNotice's
 * locale lookup; there are no script keys. A locale that matches nothing falls back to the
 * English_US file, not the UK file that bare "en" reaches.
 */
package legalnotice;

import java.util.HashMap;
import java.util.Locale;

public final class PrivacyNoticeP02 extends LegalNotice {
    /**
     * Filled once by the static initializer; only "en-rUS" carries a country.
     */
    public static final HashMap fileNames;

    static {
        HashMap map = new HashMap();
        fileNames = map;
        map.put("sq", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Albanian.txt");
        map.put("bs", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Bosnian.txt");
        map.put("bg", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Bulgarian.txt");
        map.put("ca", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Catalan.txt");
        map.put("hr", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Croatian.txt");
        map.put("cs", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Czech.txt");
        map.put("da", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Danish.txt");
        map.put("nl", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Dutch.txt");
        // en_GB, en_AU and similar land here after their country form misses; en_US is caught
        // first by the next key.
        map.put("en", "[P02] Galaxy Wearable Privacy Notice P02.03.03 English_UK.txt");
        map.put("en-rUS", "[P02] Galaxy Wearable Privacy Notice P02.03.03 English_US.txt");
        map.put("et", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Estonian.txt");
        map.put("fi", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Finnish.txt");
        map.put("fr", "[P02] Galaxy Wearable Privacy Notice P02.03.03 French.txt");
        map.put("de", "[P02] Galaxy Wearable Privacy Notice P02.03.03 German.txt");
        map.put("el", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Greek.txt");
        map.put("hu", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Hungarian.txt");
        map.put("is", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Icelandic.txt");
        map.put("it", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Italian.txt");
        map.put("lv", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Latvian.txt");
        map.put("lt", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Lithuanian.txt");
        map.put("mk", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Macedonian.txt");
        map.put("no", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Norwegian.txt");
        map.put("pl", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Polish.txt");
        // pt_BR and pt_PT both end here, since there is no country or script key for Portuguese.
        map.put("pt", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Portuguese.txt");
        map.put("ro", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Romanian.txt");
        map.put("sr", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Serbian.txt");
        map.put("sk", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Slovak.txt");
        map.put("sl", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Slovenian.txt");
        map.put("es", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Spanish.txt");
        map.put("sv", "[P02] Galaxy Wearable Privacy Notice P02.03.03 Swedish.txt");
    }

    public PrivacyNoticeP02(String folder, Locale[] languages) {
        super(folder, languages);
    }

    @Override
    public final String fileForLocale(String tag) {
        // Example: ja_JP gives "ja-rJP" and then "ja", and both miss, so unless a later locale
        // matches, the constructor uses defaultFileName().
        return (String) fileNames.get(tag);
    }

    @Override
    public final String defaultFileName() {
        // Same file as the "en-rUS" value, so unmatched languages see US English while
        // bare-English locales see the UK file.
        return "[P02] Galaxy Wearable Privacy Notice P02.03.03 English_US.txt";
    }
}
