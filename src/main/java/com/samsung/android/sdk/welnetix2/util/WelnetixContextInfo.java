/*
 * Holds a locale string and a music-active flag, read from a Bundle under the keys "locale" and
 * "isMusicActive", or defaulted to "" and false.
 */
package com.samsung.android.sdk.welnetix2.util;

import android.os.Bundle;

public class WelnetixContextInfo {

    private String LOCALE = "locale";
    private String locale;

    private String IS_MUSIC_ACTIVE = "isMusicActive";
    private boolean isMusicActive;

    WelnetixContextInfo() {
        this.locale = "";
        this.isMusicActive = false;
    }

    /**
     * The bundle must be non-null; missing keys give the same defaults as the no-argument
     * constructor.
     */
    WelnetixContextInfo(Bundle bundle) {
        this.locale = bundle.getString(LOCALE, "");
        this.isMusicActive = bundle.getBoolean(IS_MUSIC_ACTIVE, false);
    }

    public String getLocale() {
        return locale;
    }

    public boolean isMusicActive() {
        return isMusicActive;
    }
}
