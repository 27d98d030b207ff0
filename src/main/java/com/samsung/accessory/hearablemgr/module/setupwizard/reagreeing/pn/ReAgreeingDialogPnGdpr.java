/*
 * GDPR variant of the privacy notice re-agreement dialog. The message switches to a different text
 * with one bold privacy-policy link, and the agree button uses the _continue string. The title and
 * the version saving in onClickAgree are inherited unchanged from ReAgreeingDialogPn.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pn;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

public class ReAgreeingDialogPnGdpr extends ReAgreeingDialogPn {

    public ReAgreeingDialogPnGdpr(Activity activity) {
        super(activity);
    }

    @Override
    protected CharSequence getMessage() {
        LinkString linkString = new LinkString(mActivity.getString(R.string.check_out_our_updated_privacy_notice), 1);

        linkString.addLinkSpan(0, new StyleSpan(Typeface.BOLD));
        linkString.addLinkSpan(0, mOnClickPrivacyPolicy);

        return linkString.toCharSequence();
    }

    @Override
    protected int getAgreeButtonStringId() {
        return R.string._continue;
    }
}
