/*
 * Stores and reads the agreed privacy notice and EULA version strings in app preferences under two
 * fixed keys. The EULA getter forces the region digits of the stored string to "01" before
 * returning it, so any stored EULA version is read back as if it were for the global region.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;

public class TermsAndConditionsActivity {
    private static final String TAG = "Friday_TermsAndConditionsActivity";

    private static final String PREFERENCE_KEY_VERSION_PN = "terms_and_conditions.version_pn";
    private static final String PREFERENCE_KEY_VERSION_EULA = "terms_and_conditions.version_eula";
    public static void setPrivacyNoticeVersion(String version)
    {
        Preferences.putString(PREFERENCE_KEY_VERSION_PN, version);
    }
    public static String getPrivacyNoticeVersion()
    {
        // Returns null when no privacy notice version has been stored yet.
        return Preferences.getString(PREFERENCE_KEY_VERSION_PN, null);
    }
    public static void setEulaVersion(String version)
    {
        Preferences.putString(PREFERENCE_KEY_VERSION_EULA, version);
    }
    public static String getEulaVersion()
    {
        String version = Preferences.getString(PREFERENCE_KEY_VERSION_EULA, null);
        return fixRegionVersionForEula(version);
    }

    private static String fixRegionVersionForEula(String version)
    {
        if (version == null) return null;

        // Characters at index 1 and 2 are overwritten, e.g. "E04.02.00" becomes "E01.02.00";
        // strings of length 2 or less come back unchanged.
        char[] temp = version.toCharArray();
        if (temp.length > 2) {
            temp[1] = '0';
            temp[2] = '1';
        }
        return new String(temp);
    }
}
