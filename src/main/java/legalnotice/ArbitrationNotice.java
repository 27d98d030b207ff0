/*
 * Supplies two arbitration agreement files keyed by bare language, English and Spanish; every
 * other locale gets the English entry.
 */
package legalnotice;

import java.util.HashMap;
import java.util.Locale;

public final class ArbitrationNotice extends LegalNotice {
    public static final HashMap fileNames;

    static {
        HashMap map = new HashMap();
        fileNames = map;
        map.put("en", "Arbitration Agreement ON DEVICE.txt");
        map.put("es", "Arbitration Agreement ON DEVICE_SP.txt");
    }

    public ArbitrationNotice(String folder, Locale[] languages) {
        super(folder, languages);
    }

    @Override
    public final String fileForLocale(String tag) {
        // Example: es_MX first tries "es-rMX", which misses; script is empty, then "es" hits.
        return (String) fileNames.get(tag);
    }

    @Override
    public final String defaultFileName() {
        // Reads the map's "en" value, so the default follows that entry if it is ever changed.
        return (String) fileNames.get("en");
    }
}
