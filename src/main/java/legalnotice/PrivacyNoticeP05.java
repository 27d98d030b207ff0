/*
 * Chooses between two parallel maps with the same five locale keys by current connectivity: when
 * connected it reads alternateFileNames, with the plain names, and otherwise fileNames, with the
 * [Consent] names. The default is the "zh" entry of the same choice.
 */
package legalnotice;

import java.util.HashMap;
import java.util.Locale;

import connectivity.ConnectivityChecker;

public final class PrivacyNoticeP05 extends LegalNotice {
    /**
     * Same keys as fileNames; used while isConnected() returns true.
     */
    public static final HashMap alternateFileNames;
    public static final HashMap fileNames;

    static {
        HashMap map = new HashMap();
        fileNames = map;
        HashMap map2 = new HashMap();
        alternateFileNames = map2;
        map.put("zh", "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.04 Chinese Simplified.txt");
        map.put("zh-rHK", "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.04 Chinese Traditional_HongKong.txt");
        map.put("zh-rTW", "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.04 Chinese Traditional_Taiwan.txt");
        map.put("en", "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.04 English_UK.txt");
        map.put("ko", "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.04 Korean.txt");
        map2.put("zh", "[P05] Galaxy Wearable Privacy Notice P05.05.04 Chinese Simplified.txt");
        map2.put("zh-rHK", "[P05] Galaxy Wearable Privacy Notice P05.05.04 Chinese Traditional_HongKong.txt");
        map2.put("zh-rTW", "[P05] Galaxy Wearable Privacy Notice P05.05.04 Chinese Traditional_Taiwan.txt");
        map2.put("en", "[P05] Galaxy Wearable Privacy Notice P05.05.04 English_UK.txt");
        map2.put("ko", "[P05] Galaxy Wearable Privacy Notice P05.05.04 Korean.txt");
    }

    public PrivacyNoticeP05(String folder, Locale[] languages) {
        super(folder, languages);
    }

    @Override
    public final String fileForLocale(String locale) {
        HashMap map;
        // Connectivity is queried on each call rather than cached, so each lookup reflects the
        // state at that moment.
        if (ConnectivityChecker.isConnected()) {
            map = alternateFileNames;
        } else {
            map = fileNames;
        }
        // Example, offline: ko_KR gives "ko-rKR" (miss) and then "ko", which returns the Korean
        // consent file.
        return (String) map.get(locale);
    }

    @Override
    public final String defaultFileName() {
        HashMap map;
        if (ConnectivityChecker.isConnected()) {
            map = alternateFileNames;
        } else {
            map = fileNames;
        }
        // Unmatched locales get Simplified Chinese, not English.
        return (String) map.get("zh");
    }
}
