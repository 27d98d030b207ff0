package connectivity;

import com.samsung.accessory.hearablemgr.common.util.Util;

/**
 * The setup wizard's region variants, keyed by the country ISO code (not by a device type, despite
 * the names): A GDPR, B Brazil, C USA, D Turkey, E China, F Korea.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** The country ISO code that selects the variant. */
    public static String getDeviceType() {
        return Util.getCountryIso();
    }

    public static boolean isVariantA(String countryIso) {
        return Util.isGDPRCountry(countryIso);
    }

    public static boolean isVariantB(String countryIso) {
        return Util.isBrazil(countryIso);
    }

    public static boolean isVariantC(String countryIso) {
        return Util.isUSA(countryIso);
    }

    public static boolean isVariantD(String countryIso) {
        return Util.isTurkey(countryIso);
    }

    public static boolean isVariantE(String countryIso) {
        return Util.isChina(countryIso);
    }

    public static boolean isVariantF(String countryIso) {
        return Util.isKorea(countryIso);
    }
}
