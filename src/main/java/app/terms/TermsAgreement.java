/*
 * Supplies the terms notice for an Activity: a notice string, a text with two bold linked regions
 * (EULA first, privacy policy second), and an accept handler. Accepting stores the regional
 * profile's privacy-notice version and a fixed EULA version through Logger.setPreference.
 */
package app.terms;

import notice.PrivacyNoticeBase;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;

import app.friday.util3.FridayUtil;
import app.receiver.Logger;
import app.wrapper.DispatchHolder;

public class TermsAgreement extends PrivacyNoticeBase {

    /**
     * Built from TermsAgreement.class, so it reads Friday_TermsAgreement in subclasses too.
     */
    public static final String TAG2 = "Friday_" + TermsAgreement.class.getSimpleName();

    public TermsAgreement(Activity activity) {
        super(activity);
    }

    @Override
    public SpannableString getPrivacyNoticeText() {
        DispatchHolder tagDecorator = new DispatchHolder(2, this.activity.getString(2131755545));
        tagDecorator.applySpan(0, new StyleSpan(1));
        tagDecorator.applySpan(0, eulaSpan);
        tagDecorator.applySpan(1, new StyleSpan(1));
        tagDecorator.applySpan(1, privacyPolicySpan);
        return (SpannableString) tagDecorator.target;
    }

    @Override
    public final String getNoticeText() {
        Context context = this.activity;
        // The inner resource string fills the outer string's format argument.
        return context.getString(2131755572, context.getString(2131755053));
    }

    @Override
    public final void onAccept() {
        Log.d(TAG2, "onClickAgree()");
        Logger.setPreference("terms_and_conditions.version_pn", FridayUtil.getRegionalProfile().version);
        Logger.setPreference("terms_and_conditions.version_eula", "E01.01.00");
    }
}
