/*
 * Notice page for the terms: the body is whatever text EulaNotice builds, and the title depends on
 * the device type.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import com.samsung.accessory.fridaymgr.R;

import connectivity.DeviceUtil;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms.EulaNotice;

public class NoticeEULAActivity extends NoticeActivity {

    @Override
    public final String getBodyText() {
        return new EulaNotice().toString();
    }

    @Override
    public final String getTitleText() {
        // Variant C devices get the terms-and-privacy heading; every other type gets the plain
        // terms heading.
        return DeviceUtil.isVariantC(DeviceUtil.getDeviceType()) ? getString(R.string.tnc_and_privacy_statement) : getString(R.string.SREG_SIMPLE_TCS_HEADER);
    }

    @Override
    public final String getLogTag() {
        return "Friday_" + NoticeEULAActivity.class.getSimpleName();
    }
}
