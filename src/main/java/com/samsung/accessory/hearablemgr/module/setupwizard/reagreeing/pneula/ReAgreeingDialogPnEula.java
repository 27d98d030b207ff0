/*
 * Builds the re-agreement dialog used when the privacy notice and the EULA have both changed.
 * create returns the GDPR-category subclass or this class. The message carries two bold links, and
 * accepting records both current versions.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pneula;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.util.Log;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import app.friday.util3.FridayUtil;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms.EulaNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.ReAgreeingDialog;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

public class ReAgreeingDialogPnEula extends ReAgreeingDialog {

    private static final String TAG = "Friday_" + "ReAgreeingDialogPnEula";

    public static ReAgreeingDialogPnEula create(Activity activity) {
        Log.d(TAG, "create()");

        if (isGdprCategory()) {
            return new ReAgreeingDialogPnEulaGdpr(activity);
        } else {
            return new ReAgreeingDialogPnEula(activity);

        }
    }

    public ReAgreeingDialogPnEula(Activity activity) {
        super(activity);
    }

    @Override
    protected CharSequence getTitle() {
        return mActivity.getString(R.string.updates_to_policies, mActivity.getString(R.string.app_name));
    }

    @Override
    protected CharSequence getMessage() {
        // Link index 0 gets the EULA listener and index 1 the privacy-policy listener; the GDPR
        // subclass uses the opposite order.
        LinkString linkString = new LinkString(mActivity.getString(R.string.to_continue_agree_to_our_updated_eula_and_pn), 2);

        linkString.addLinkSpan(0, new StyleSpan(Typeface.BOLD));
        linkString.addLinkSpan(0, mOnClickEndUserLicenseAgreement);
        linkString.addLinkSpan(1, new StyleSpan(Typeface.BOLD));
        linkString.addLinkSpan(1, mOnClickPrivacyPolicy);

        return linkString.toCharSequence();
    }

    @Override
    protected void onClickAgree() {
        // One tap saves both versions: the privacy notice version from the regional profile and
        // the EULA version from EulaNotice. The GDPR subclass inherits this unchanged.
        Log.d(TAG, "onClickAgree()");

        // Save Privacy Notice version
        TermsAndConditionsActivity.setPrivacyNoticeVersion(FridayUtil.getRegionalProfile().version);

        // Save EULA version
        TermsAndConditionsActivity.setEulaVersion(new EulaNotice().getVersion());
    }
}
