/*
 * Builds one of three consent screens on the shared terms-and-conditions layout, picked by the
 * variant given at construction. onCreateView runs the base setup first so that descriptionView
 * exists. It then creates the optional diagnostic-data check item, assembles a clickable
 * description whose link spans route to the wizard activity through per-link listener indices, and
 * sets the footer button label. Continue handling is inherited from BaseSetupStep, which sends the
 * checked state of the agreeCheckItem created here.
 */
package app.setupwizard.eula;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;
import app.wrapper.DispatchHolder;

import androidx.fragment.app.FragmentActivity;

import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import com.samsung.accessory.fridaymgr.R;

/**
 * Variant-based {@link BaseSetupStep} for steps that show a single check item
 * and a linked description, switching on {@code variant}:
 *
 * <ul>
 *   <li>{@code 0} — three single links handled by {@link PageNavListener}.
 *   <li>{@code 1} — a two-link text and a single link handled by
 *       {@link NavButtonListener}.
 *   <li>otherwise — a two-link text and a single link handled by
 *       {@link ButtonNavListener}.
 * </ul>
 */
public final class ConsentStep extends BaseSetupStep {

    /**
     * Selects the screen as 0, 1 or any other value; it is final, so getLayoutId and onCreateView
     * always see the same choice.
     */
    public final int variant;

    public ConsentStep(FragmentActivity activity, SetupWizardEULAActivity wizardActivity, int variant) {
        super(activity, wizardActivity);
        this.variant = variant;
    }

    @Override
    public int getLayoutId() {
        // All three branches return the same layout, so any variant inflates it, and every id
        // looked up in onCreateView must exist in that one layout.
        switch (this.variant) {
            case 0:
                return R.layout.layout_terms_and_conditions;
            case 1:
                return R.layout.layout_terms_and_conditions;
            default:
                return R.layout.layout_terms_and_conditions;
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        switch (variant) {
            // Variant 0 builds three separate one-link paragraphs with PageNavListener indices 1,
            // 2 and 3, which open the privacy policy, the EULA and the permissions; index 0 on the
            // check item opens diagnostic info.
            case 0: {
                // Must run before descriptionView is used below, because the base call is what
                // looks it up and gives it link movement.
                super.onCreateView(savedInstanceState);
                agreeCheckItem = new CheckBoxItem(activity.findViewById(R.id.checkbox_item_diagnostic_data)
                        ,R.string.i_agree_sending_of_diagnostic_data_optional
                        ,null
                        ,null
                        ,new PageNavListener(this,0));

                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The first argument matches how many span indices are applied below: 1 here, and
                // 2 in the other variants, where spans 0 and 1 are both applied.
                DispatchHolder link1 = new DispatchHolder(1, activity.getString(R.string.check_our_privacy_gdpr));
                link1.applyLinkSpans(0, new PageNavListener(this,1));
                DispatchHolder link2 = new DispatchHolder(1, activity.getString(R.string.by_continuing_gdpr));
                link2.applyLinkSpans(0, new PageNavListener(this,2));
                DispatchHolder link3 = new DispatchHolder(1, activity.getString(R.string.you_can_also_check_the_required_permissions));
                link3.applyLinkSpans(0, new PageNavListener(this,3));
                // Paragraphs are joined with blank lines, and the cast assumes target holds a
                // SpannableString whose click spans stay in the builder for LinkMovementMethod to
                // act on.
                builder.append((SpannableString) link1.target).append("\n\n")
                        .append((SpannableString) link2.target).append("\n\n")
                        .append((SpannableString) link3.target);
                descriptionView.setText(builder);
                agreeCheckItem.refresh();
                // Variant 0 and the default variant label the footer Continue; variant 1 labels it
                // Agree.
                wizardActivity.continueButton.setText(R.string._continue);
                return;
            }
            // Variant 1 uses ButtonNavListener: the first string carries two links, span 0 to the
            // EULA (index 1) and span 1 to the privacy policy (index 2), and the second string
            // links to the permissions with index 3.
            case 1: {
                super.onCreateView(savedInstanceState);
                agreeCheckItem = new CheckBoxItem(activity.findViewById(R.id.checkbox_item_diagnostic_data)
                        ,R.string.sending_of_diagnostic_data_optional
                        ,null
                        ,null
                        ,new ButtonNavListener(this,0));

                SpannableStringBuilder builder = new SpannableStringBuilder();
                DispatchHolder link1 = new DispatchHolder(2, activity.getString(R.string.to_continuing));
                link1.applyLinkSpans(0, new ButtonNavListener(this,1));
                link1.applyLinkSpans(1, new ButtonNavListener(this,2));
                DispatchHolder link2 = new DispatchHolder(1, activity.getString(R.string.you_can_also_check_the_required_permissions));
                link2.applyLinkSpans(0, new ButtonNavListener(this,3));
                builder.append((SpannableString) link1.target)
                        .append("\n\n")
                        .append((SpannableString) link2.target);
                descriptionView.setText(builder);
                wizardActivity.continueButton.setText(R.string.agree);
                agreeCheckItem.refresh();
                return;
            }
            // Any variant other than 0 or 1 lands here. It has the same structure and listeners as
            // variant 1 and differs only in the first string resource and the Continue label.
            default: {
                super.onCreateView(savedInstanceState);
                agreeCheckItem = new CheckBoxItem(activity.findViewById(R.id.checkbox_item_diagnostic_data)
                        ,R.string.sending_of_diagnostic_data_optional
                        ,null
                        ,null
                        ,new ButtonNavListener(this,0));

                SpannableStringBuilder builder = new SpannableStringBuilder();
                DispatchHolder link1 = new DispatchHolder(2, activity.getString(R.string.by_continuing_you_agree_to_usa));
                link1.applyLinkSpans(0, new ButtonNavListener(this,1));
                link1.applyLinkSpans(1, new ButtonNavListener(this,2));
                DispatchHolder link2 = new DispatchHolder(1, activity.getString(R.string.you_can_also_check_the_required_permissions));
                link2.applyLinkSpans(0, new ButtonNavListener(this,3));
                builder.append((SpannableString) link1.target).append("\n\n")
                        .append((SpannableString) link2.target);
                descriptionView.setText(builder);
                agreeCheckItem.refresh();
                wizardActivity.continueButton.setText(R.string._continue);
                return;
            }
        }
    }

}
