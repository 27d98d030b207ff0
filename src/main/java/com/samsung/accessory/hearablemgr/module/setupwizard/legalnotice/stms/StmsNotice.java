package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms;

import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.hearablemgr.common.util.Util;

/**
 * A legal text assembled from string resources (STMS strings), as opposed to one read from assets.
 * Subclasses build the text in toString() and name its version.
 */
public abstract class StmsNotice {

    public StmsNotice() {
    }

    /** The string resource in the app's current locale. */
    public static String getString(int resId) {
        return ApplicationClass.appContext.getString(resId);
    }

    /**
     * Phones sold under the Galaxy brand (Japan models) show "Galaxy" where the texts say
     * "Samsung"; everywhere else the text is returned unchanged.
     */
    public static String processForJapanModel(String text) {
        if (text == null || !Util.hasReplaceBrandAsGalaxy()) {
            return text;
        }
        return text.replace("Samsung Galaxy", "Galaxy").replace("Samsung", "Galaxy");
    }

    public abstract String getVersion();

    @Override
    public abstract String toString();
}
