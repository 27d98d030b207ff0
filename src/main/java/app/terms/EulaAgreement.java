/*
 * Notice variant whose decorated text joins two strings with a blank line between them and marks
 * two regions bold and clickable.
 */
package app.terms;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import app.wrapper.DispatchHolder;

public final class EulaAgreement extends TermsAgreement {

    @Override
    public final SpannableString getPrivacyNoticeText() {
        Context context = this.activity;
        // The format arguments write "%3$s" and "%4$s" back into the text as literal placeholders
        // and fill the middle argument with an empty string.
        String str = context.getString(2131755092) + "<br><br>" + context.getString(2131755547, "%3$s", "", "%4$s");
        DispatchHolder tagDecorator = new DispatchHolder(2, str);
        tagDecorator.applySpan(0, new StyleSpan(1));
        // Region 0 takes the privacy-policy span and region 1 the EULA span, the reverse of
        // TermsAgreement.
        tagDecorator.applySpan(0, privacyPolicySpan);
        tagDecorator.applySpan(1, new StyleSpan(1));
        tagDecorator.applySpan(1, eulaSpan);
        return (SpannableString) tagDecorator.target;
    }

    public EulaAgreement(Activity activity) {
        super(activity);
    }
}
