/*
 * Maps locale keys to privacy notice asset names for LegalNotice's lookup. The keys are bare
 * languages plus a few language-rCOUNTRY and language-Script forms, which the base constructor
 * tries before the bare language. A locale that matches nothing falls back to the English_UK file.
 */
package legalnotice;

import java.util.HashMap;
import java.util.Locale;

import com.samsung.accessory.hearablemgr.common.util.Util;

public final class PrivacyNoticeP01 extends LegalNotice {
    /**
     * Filled once by the static initializer below; it is a raw HashMap, so values are cast back to
     * String in fileForLocale.
     */
    public static final HashMap fileNames;
    static {
        HashMap map = new HashMap();
        fileNames = map;
        map.put("sq", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Albanian.txt");
        map.put("ar", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Arabic.txt");
        map.put("hy", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Armenian.txt");
        map.put("as", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Assamese.txt");
        map.put("az", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Azerbaijani.txt");
        map.put("eu", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Basque.txt");
        map.put("be", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Belarusian.txt");
        map.put("bn", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Bengali.txt");
        // Only a Bangladesh country locale reaches this key: bn_BD gives "bn-rBD", while bn_IN
        // misses it and falls to the plain "bn" entry.
        map.put("bn-rBD", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Bengali_Bangladesh.txt");
        map.put("bs", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Bosnian.txt");
        map.put("bg", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Bulgarian.txt");
        map.put("ca", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Catalan.txt");
        // Chinese locales with no matching country key end here, such as zh_CN ("zh-rCN" misses,
        // no script) or zh with script Hant and country MO ("zh-rMO" and "zh-Hant" both miss).
        map.put("zh", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Chinese Simplified.txt");
        // zh_HK and zh_TW are caught at the first, country-tagged lookup, before the bare "zh" key
        // is tried.
        map.put("zh-rHK", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Chinese Traditional_HongKong.txt");
        map.put("zh-rTW", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Chinese Traditional_Taiwan.txt");
        map.put("hr", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Croatian.txt");
        map.put("cs", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Czech.txt");
        map.put("da", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Danish.txt");
        map.put("nl", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Dutch.txt");
        // English has three keys: en_CA and en_US match their country forms, while en_GB, en_AU
        // and other English locales fall through to "en", the UK file.
        map.put("en-rCA", "[P01] Galaxy Wearable Privacy Notice P01.03.01 English_Canada.txt");
        map.put("en", "[P01] Galaxy Wearable Privacy Notice P01.03.01 English_UK.txt");
        map.put("en-rUS", "[P01] Galaxy Wearable Privacy Notice P01.03.01 English_US.txt");
        map.put("et", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Estonian.txt");
        map.put("fa", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Farsi.txt");
        map.put("fil", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Filipino.txt");
        map.put("fi", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Finnish.txt");
        map.put("fr", "[P01] Galaxy Wearable Privacy Notice P01.03.01 French.txt");
        map.put("fr-rCA", "[P01] Galaxy Wearable Privacy Notice P01.03.01 French_Canada.txt");
        map.put("gl", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Galician.txt");
        map.put("ka", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Georgian.txt");
        map.put("de", "[P01] Galaxy Wearable Privacy Notice P01.03.01 German.txt");
        map.put("el", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Greek.txt");
        map.put("gu", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Gujarati.txt");
        map.put("he", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Hebrew.txt");
        map.put("hi", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Hindi.txt");
        map.put("hu", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Hungarian.txt");
        map.put("is", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Icelandic.txt");
        map.put("id", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Indonesian.txt");
        map.put("ga", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Irish.txt");
        map.put("it", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Italian.txt");
        // Evaluated once during class initialization, so the Japanese entry stays fixed for the
        // life of the process; a later isGlobalRegion() result is not seen.
        if (Util.isGlobalRegion()) {
            map.put("ja", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Japanese.txt");
        } else {
            // Outside the global region, "ja" points to a separately named Japanese file instead
            // of the shared one.
            map.put("ja", "[Japan] Galaxy Wearable Privacy Notice_20230406_Japanese_New_OneUI.txt");
        }
        map.put("kn", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Kannada.txt");
        map.put("kk", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Kazakh.txt");
        map.put("km", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Khmer.txt");
        map.put("ko", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Korean.txt");
        map.put("ky", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Kyrgyz.txt");
        map.put("lo", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Lao.txt");
        map.put("lv", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Latvian.txt");
        map.put("lt", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Lithuanian.txt");
        map.put("mk", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Macedonian.txt");
        map.put("ms", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Malay.txt");
        map.put("ml", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Malayalam.txt");
        map.put("mr", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Marathi.txt");
        map.put("mn", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Mongolian.txt");
        map.put("my", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Myanmar.txt");
        // Matched only by my_MM; a bare "my" locale, or one with any other country, gets the plain
        // Myanmar file.
        map.put("my-rMM", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Myanmar_Unicode.txt");
        map.put("ne", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Nepali.txt");
        map.put("no", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Norwegian.txt");
        map.put("or", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Odia.txt");
        map.put("pl", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Polish.txt");
        map.put("pt", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Portuguese.txt");
        // A script key, reached only when a locale carries the Latn script and its country form
        // misses: pt with script Latn and country BR tries "pt-rBR" (miss), then "pt-Latn" (hit).
        // Plain pt_BR without a script gets "pt".
        map.put("pt-Latn", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Portuguese_Latin.txt");
        map.put("pa", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Punjabi.txt");
        map.put("ro", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Romanian.txt");
        map.put("ru", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Russian.txt");
        map.put("sr", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Serbian.txt");
        map.put("si", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Sinhala.txt");
        map.put("sk", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Slovak.txt");
        map.put("sl", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Slovenian.txt");
        map.put("es", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Spanish.txt");
        // Same script rule as "pt-Latn"; es_MX without a script reaches "es" instead.
        map.put("es-Latn", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Spanish_Latin.txt");
        map.put("sv", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Swedish.txt");
        map.put("tg", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Tajik.txt");
        map.put("ta", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Tamil.txt");
        map.put("te", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Telugu.txt");
        map.put("th", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Thai.txt");
        map.put("tr", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Turkish.txt");
        map.put("tk", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Turkmen.txt");
        map.put("uk", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Ukrainian.txt");
        map.put("ur", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Urdu.txt");
        map.put("uz", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Uzbek(Latin).txt");
        map.put("vi", "[P01] Galaxy Wearable Privacy Notice P01.03.01 Vietnamese.txt");
    }

    public PrivacyNoticeP01(String folder, Locale[] languages) {
        super(folder, languages);
    }

    @Override
    public final String fileForLocale(String tag) {
        // The base class may pass null for an absent country or script, which finds nothing
        // because no null key is stored.
        return (String) fileNames.get(tag);
    }

    @Override
    public final String defaultFileName() {
        // Same literal as the "en" value; changing one without the other would give unmatched
        // locales and bare-English locales different files.
        return "[P01] Galaxy Wearable Privacy Notice P01.03.01 English_UK.txt";
    }
}
