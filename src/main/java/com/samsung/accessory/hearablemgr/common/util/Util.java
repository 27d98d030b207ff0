package com.samsung.accessory.hearablemgr.common.util;

import android.util.Log;

import com.samsung.accessory.fridaymgr.Utilities;

/**
 * Region checks of the setup wizard and the legal notices, keyed by the country ISO code.
 * The shared checks are those of {@link Utilities}; this class adds the regions that only the
 * terms, notices and re-agreement code tell apart.
 */
public class Util {
    private static final String TAG = "Friday_Util";

    public static String getCountryIso() {
        return Utilities.getCountryIso();
    }

    public static boolean isGDPRCountry(String countryIso) {
        return Utilities.isGDPRCountry(countryIso);
    }

    public static boolean isUSA(String countryIso) {
        return Utilities.isUSA(countryIso);
    }

    public static boolean isChina(String countryIso) {
        return Utilities.isChina(countryIso);
    }

    public static boolean isKorea(String countryIso) {
        return isCountry("kr", countryIso, "isKorea");
    }

    public static boolean isBrazil(String countryIso) {
        return isCountry("br", countryIso, "isBrazil");
    }

    public static boolean isTurkey(String countryIso) {
        return isCountry("tr", countryIso, "isTurkey");
    }

    public static boolean isVietnam(String countryIso) {
        return isCountry("vn", countryIso, "isVietnam");
    }

    public static boolean isJapan(String countryIso) {
        return isCountry("jp", countryIso, "isJapan");
    }

    /** Brazil's LGPD is the only LGPD country. */
    public static boolean isLGPDCountry(String countryIso) {
        return isBrazil(countryIso);
    }

    /** True unless the phone is a Japan model, whose notices come in their own Japanese text. */
    public static boolean isGlobalRegion() {
        return !Utilities.isJapanModel();
    }

    /**
     * Samsung CSC feature "CscFeature_Common_ReplaceSecBrandAsGalaxy" (Japan models sell under the
     * Galaxy brand). The CSC feature store is Samsung-only and absent here, so it reads as unset.
     */
    public static boolean hasReplaceBrandAsGalaxy() {
        return false;
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    private static boolean isCountry(String code, String countryIso, String name) {
        boolean ret = code.equalsIgnoreCase(countryIso);
        Log.d(TAG, name + "() : " + ret);
        return ret;
    }
}
