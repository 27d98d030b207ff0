/*
 * Has no locale map: the inherited fileForLocale returns null, so the file comes only from
 * defaultFileName, which picks one of two Korean files by connectivity at construction time.
 */
package legalnotice;

import java.util.Locale;

import connectivity.ConnectivityChecker;

public final class PrivacyNoticeP04 extends LegalNotice {
    public PrivacyNoticeP04(String folder, Locale[] languages) {
        super(folder, languages);
    }

    @Override
    public final String defaultFileName() {
        return ConnectivityChecker.isConnected() ? "[P04] Galaxy Wearable Privacy Notice P04.04.03 Korean.txt" : "[P04][Consent] Galaxy Wearable Privacy Notice P04.04.04 Korean.txt";
    }
}
