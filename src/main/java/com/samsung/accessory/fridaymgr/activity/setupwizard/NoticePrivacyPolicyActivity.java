/*
 * Notice page for the privacy policy: the body is the content of the profile returned by
 * FridayUtil.getRegionalProfile(), and the title is a fixed string resource.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import com.samsung.accessory.fridaymgr.R;

import app.friday.util3.FridayUtil;

public class NoticePrivacyPolicyActivity extends NoticeActivity {

    @Override
    public final String getBodyText() {
        return FridayUtil.getRegionalProfile().content;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.SREG_SIMPLE_PP);
    }

    @Override
    public final String getLogTag() {
        return "Friday_" + NoticePrivacyPolicyActivity.class.getSimpleName();
    }
}
