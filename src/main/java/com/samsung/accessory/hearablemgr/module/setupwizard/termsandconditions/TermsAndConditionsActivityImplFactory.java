/*
 * Chooses the terms screen implementation from the device's country ISO code. The checks run in
 * order and the first match wins. GDPR countries and Brazil share the GDPR screen; the USA, Turkey
 * and China each get their own. Any other code, including one that none of the checks recognise,
 * falls through to the global screen.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions;

import android.app.Activity;

import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivityApis;

public class TermsAndConditionsActivityImplFactory {

    private static final String TAG = "Friday_" + "TermsAndConditionsActivityImplFactory";

    public static TermsAndConditionsActivityImpl create(Activity owner, TermsAndConditionsActivityApis apis) {
        String countryIso = Util.getCountryIso();

        if (Util.isGDPRCountry(countryIso) || Util.isBrazil(countryIso)) {
            return new TermsAndConditionsActivityImplGdpr(owner, apis);
        } else if (Util.isUSA(countryIso)) {
            return new TermsAndConditionsActivityImplUsa(owner, apis);
        } else if (Util.isTurkey(countryIso)) {
            return new TermsAndConditionsActivityImplTurkey(owner, apis);
        } else if (Util.isChina(countryIso)) {
            return new TermsAndConditionsActivityImplChina(owner, apis);
        } else {
            return new TermsAndConditionsActivityImplGlobal(owner, apis);
        }
    }
}
