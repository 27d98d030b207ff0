/*
 * Builds the diagnostic and usage data notice from four string resources separated by blank lines.
 * Its version takes its region from the device country.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.LegalNoticeVersion;

public class DiagnosticNotice extends StmsNotice {
    public DiagnosticNotice() {
        super();
    }
    @Override
    public String toString() {
        return processForJapanModel(
            getString(R.string.diagnostic_and_usage_data_01) + "\n\n" +
            getString(R.string.diagnostic_and_usage_data_02) + "\n\n" +
            getString(R.string.diagnostic_and_usage_data_03) + "\n\n" +
            getString(R.string.diagnostic_and_usage_data_04));
    }
    @Override
    public String getVersion() {
        // For a US device this gives "D03.00.00". Major and minor are always 0.
        return "D" + LegalNoticeVersion.CountryToCode(Util.getCountryIso()) + ".00.00";
    }
}
