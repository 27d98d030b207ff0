/*
 * Assembles the EULA text from string resources in a fixed order. A US arbitration section goes
 * first, and a region-dependent closing section goes last. The notice reports a constant version.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset.ArbitrationUs;

public class EulaNotice extends StmsNotice {
    public EulaNotice() {
        super();
    }
    @Override
    public String toString() {
        // The country is read once, so both region checks below see the same value.
        String iso = Util.getCountryIso();
        String out = "";

        // Only US devices get the arbitration text, followed by a blank line before the agreement.
        if (Util.isUSA(iso)) {
            out += ArbitrationUs.create().toString() + "\n\n";
        }
        // Only parts 02 and 03 are separated by a blank line; the other parts are joined directly.
        // For part 22, the plain string is used when hasReplaceBrandAsGalaxy() is true, and the
        // _jp variant otherwise.
        out += getString(R.string.end_user_license_agreement_01) +
                getString(R.string.end_user_license_agreement_02) +
                "\n\n" +
                getString(R.string.end_user_license_agreement_03) +
                getString(R.string.end_user_license_agreement_04) +
                getString(R.string.end_user_license_agreement_05) +
                getString(R.string.end_user_license_agreement_06) +
                getString(R.string.end_user_license_agreement_07) +
                getString(R.string.end_user_license_agreement_08) +
                getString(R.string.end_user_license_agreement_09) +
                getString(R.string.end_user_license_agreement_10) +
                getString(R.string.end_user_license_agreement_11) +
                getString(R.string.end_user_license_agreement_12) +
                getString(R.string.end_user_license_agreement_13) +
                getString(R.string.end_user_license_agreement_14) +
                getString(R.string.end_user_license_agreement_15) +
                getString(R.string.end_user_license_agreement_16) +
                getString(R.string.end_user_license_agreement_17) +
                getString(R.string.end_user_license_agreement_18) +
                getString(R.string.end_user_license_agreement_19) +
                getString(R.string.end_user_license_agreement_20) +
                getString(R.string.end_user_license_agreement_21) +
                getString(Util.hasReplaceBrandAsGalaxy()?
                        R.string.end_user_license_agreement_22 :
                        R.string.end_user_license_agreement_22_jp) +
                getString(R.string.end_user_license_agreement_23) +
                getString(R.string.end_user_license_agreement_24) +
                getString(R.string.end_user_license_agreement_25) +
                getString(R.string.end_user_license_agreement_26) +
                getString(R.string.end_user_license_agreement_27);
        // US gets the _us closing. GDPR countries and Brazil get no closing. Every other country
        // gets the _global closing.
        if (Util.isUSA(iso)) {
            out += getString(R.string.end_user_license_agreement_28_us);
        } else if (!Util.isGDPRCountry(iso) &&
                !Util.isBrazil(iso)) {
            out += getString(R.string.end_user_license_agreement_28_global);
        }

        return processForJapanModel(out);
    }
    /**
     * Region 01, major 1, minor 0. checkEulaUpdate compares this with the stored agreed EULA
     * version.
     */
    @Override
    public String getVersion() { return "E01.01.00"; }
}
