/*
 * Holds a legal notice version split into a type letter, a region number, and major and minor
 * numbers, and maps a device country to a two-digit region code. parse reads fixed character
 * positions and does not check the separators.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice;

import com.samsung.accessory.hearablemgr.common.util.Util;

public class LegalNoticeVersion {
    final char mType;
    final int mRegion;
    final int mMajor;
    final int mMinor;
    public LegalNoticeVersion(char type, int region, int major, int minor) {
        mType   = type;
        mRegion = region;
        mMajor  = major;
        mMinor  = minor;
    }
    public char getType() { return mType; }
    public int getRegion() { return mRegion; }
    public int getMajor() { return mMajor; }
    public int getMinor() { return mMinor; }

    public static LegalNoticeVersion parse(String version) {
        // "D02.03.04" gives type 'D', region 2, major 3, minor 4. Indexes 3 and 6 are skipped. A
        // null string throws NullPointerException, a string shorter than 9 characters throws
        // StringIndexOutOfBoundsException, and non-digit fields throw NumberFormatException.
        char type   = version.charAt(0);
        int region  = Integer.parseInt(version.substring(1, 3));
        int major   = Integer.parseInt(version.substring(4, 6));
        int minor   = Integer.parseInt(version.substring(7, 9));
        return new LegalNoticeVersion(type, region, major, minor);
    }
    /**
     * Tests run in this order, so a country matched by an earlier test never reaches a later one.
     * Any country matched by none of them, including one for which every test fails, gets "01".
     */
    public static String CountryToCode(String country) {
        if (Util.isGDPRCountry(country)) { // GDPR
            return "02";
        }
        else if (Util.isUSA(country)) { // USA
            return "03";
        }
        else if (Util.isKorea(country)) { // KOR
            return "04";
        }
        else if (Util.isChina(country)) { // CHINA
            return "05";
        }
        else if (Util.isBrazil(country)) { // BRAZIL
            return "06";
        }
        else if (Util.isTurkey(country)) { // TURKEY
            return "07";
        }
        else { // GLOBAL
            return "01";
        }
    }
}
