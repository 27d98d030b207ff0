/*
 * Builds the re-agreement dialog for an updated privacy notice. create uses the inherited
 * isGdprCategory check to pick either the GDPR variant or this general class. The general message
 * has one bold link wired to the base class's privacy-policy listener. Accepting stores the
 * regional profile's version as the accepted privacy notice version.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pn;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.util.Log;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import app.friday.util3.FridayUtil;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.ReAgreeingDialog;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

public class ReAgreeingDialogPn extends ReAgreeingDialog {

    private static final String TAG = "Friday_" + "ReAgreeingDialogPn";

    public static ReAgreeingDialogPn create(Activity activity) {
        Log.d(TAG, "create()");

        // GDPR-category users get ReAgreeingDialogPnGdpr, which changes only the message and the
        // agree button label; it keeps this class's title and agree handling.
        if (isGdprCategory()) {
            return new ReAgreeingDialogPnGdpr(activity);
        } else {
            return new ReAgreeingDialogPn(activity);

        }
    }

    public ReAgreeingDialogPn(Activity activity) {
        super(activity);
    }

    @Override
    protected CharSequence getTitle() {
        return mActivity.getString(R.string.updates_to_privacy_notice, mActivity.getString(R.string.app_name));
    }

    @Override
    protected CharSequence getMessage() {
        // The count 1 matches the single link index, 0, used below.
        LinkString linkString = new LinkString(mActivity.getString(R.string.to_continue_agree_to_out_updated_privacy_notice), 1);

        linkString.addLinkSpan(0, new StyleSpan(Typeface.BOLD));
        linkString.addLinkSpan(0, mOnClickPrivacyPolicy);

        return linkString.toCharSequence();
    }

    @Override
    protected void onClickAgree() {
        Log.d(TAG, "onClickAgree()");

        // Save Privacy Notice version
        TermsAndConditionsActivity.setPrivacyNoticeVersion(FridayUtil.getRegionalProfile().version);
    }
}
