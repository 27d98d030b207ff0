/*
 * Builds the re-agreement dialog shown when only the end user license agreement has changed. The
 * title names the app, and the message carries one bold, clickable link. Accepting records the
 * current EULA version. The base ReAgreeingDialog supplies mActivity and
 * mOnClickEndUserLicenseAgreement, and it calls these overrides.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.eula;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.util.Log;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms.EulaNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.ReAgreeingDialog;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

public class ReAgreeingDialogEula extends ReAgreeingDialog {

    private static final String TAG = "Friday_" + "ReAgreeingDialogEula";

    public static ReAgreeingDialog create(Activity activity) {
        Log.d(TAG, "create()");
        return new ReAgreeingDialogEula(activity);
    }

    public ReAgreeingDialogEula(Activity activity) {
        super(activity);
    }

    @Override
    protected CharSequence getTitle() {
        return mActivity.getString(R.string.updates_to_end_user_license_agreement, mActivity.getString(R.string.app_name));
    }

    @Override
    protected CharSequence getMessage() {
        // Formatting fills the resource's first and third placeholders with the literal text %1$s
        // and %2$s and the second with an empty string, so the text handed to LinkString keeps
        // those two markers for its single link instead of real values.
        String fullString = mActivity.getString(R.string.to_continue_our_updated_end_user_license_agreement, "%1$s", "", "%2$s");
        LinkString linkString = new LinkString(fullString, 1);

        // Both spans go on link 0: bold styling plus the base class's EULA click listener.
        linkString.addLinkSpan(0, new StyleSpan(Typeface.BOLD));
        linkString.addLinkSpan(0, mOnClickEndUserLicenseAgreement);

        return linkString.toCharSequence();
    }

    @Override
    protected void onClickAgree() {
        Log.d(TAG, "onClickAgree()");

        // Save EULA version
        TermsAndConditionsActivity.setEulaVersion(new EulaNotice().getVersion());
    }
}
