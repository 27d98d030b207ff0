/*
 * GDPR variant of the combined dialog. The message becomes two paragraphs, privacy notice text
 * first and EULA text second, each with one bold link. The title and onClickAgree, which saves
 * both versions, are inherited from ReAgreeingDialogPnEula.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pneula;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

public class ReAgreeingDialogPnEulaGdpr extends ReAgreeingDialogPnEula {

    private static final String TAG = "Friday_" + "ReAgreeingDialogPnEulaGdpr";

    public ReAgreeingDialogPnEulaGdpr(Activity activity) {
        super(activity);
    }

    @Override
    protected CharSequence getMessage() {
        String string1 = mActivity.getString(R.string.check_out_our_updated_privacy_notice_to_see_thow_we_manage_your_data);
        // The EULA paragraph's markers are numbered %3$s and %4$s rather than 1 and 2, because it
        // shares one string with the privacy paragraph.
        String string2 = mActivity.getString(R.string.to_continue_our_updated_end_user_license_agreement, "%3$s", "", "%4$s");

        LinkString linkString = new LinkString(string1 + "<br><br>" + string2, 2);

        linkString.addLinkSpan(0, new StyleSpan(Typeface.BOLD));
        linkString.addLinkSpan(0, mOnClickPrivacyPolicy);
        linkString.addLinkSpan(1, new StyleSpan(Typeface.BOLD));
        linkString.addLinkSpan(1, mOnClickEndUserLicenseAgreement);

        return linkString.toCharSequence();
    }
}
