package app.setupwizard.eula;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;
import app.wrapper.DispatchHolder;

import androidx.fragment.app.FragmentActivity;

import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;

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
     * variant changes only content and listeners. The layout is the same for all variants.
     */
    public final int variant;

    public ConsentStep(FragmentActivity activity, SetupWizardEULAActivity wizardActivity, int variant) {
        super(activity, wizardActivity);
        this.variant = variant;
    }

    @Override
    public int getLayoutId() {
        // Every branch returns the same layout resource.
        switch (this.variant) {
            case 0:
                return 2131427426;
            case 1:
                return 2131427426;
            default:
                return 2131427426;
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Each branch calls super first, so descriptionView is resolved before setText.
        switch (variant) {
            case 0: {
                super.onCreateView(savedInstanceState);
                // BaseSetupStep.onContinue reads this agreeCheckItem for the diagnostic flag.
                agreeCheckItem = new CheckBoxItem(activity.findViewById(2131230905)
                        ,2131755234
                        ,null
                        ,null
                        ,new PageNavListener(this,0));

                SpannableStringBuilder builder = new SpannableStringBuilder();
                DispatchHolder link1 = new DispatchHolder(1, activity.getString(2131755089));
                link1.applyLinkSpans(0, new PageNavListener(this,1));
                DispatchHolder link2 = new DispatchHolder(1, activity.getString(2131755066));
                link2.applyLinkSpans(0, new PageNavListener(this,2));
                DispatchHolder link3 = new DispatchHolder(1, activity.getString(2131755616));
                link3.applyLinkSpans(0, new PageNavListener(this,3));
                // Three links separated by blank lines, with no newline at the ends.
                builder.append((SpannableString) link1.target).append("\n\n")
                        .append((SpannableString) link2.target).append("\n\n")
                        .append((SpannableString) link3.target);
                descriptionView.setText(builder);
                agreeCheckItem.refresh();
                // Variants 0 and the default share one footer string, and variant 1 uses another.
                // The footer's enabled state is not changed here.
                wizardActivity.continueButton.setText(2131755015);
                return;
            }
            case 1: {
                super.onCreateView(savedInstanceState);
                agreeCheckItem = new CheckBoxItem(activity.findViewById(2131230905)
                        ,2131755444
                        ,null
                        ,null
                        ,new ButtonNavListener(this,0));

                SpannableStringBuilder builder = new SpannableStringBuilder();
                // One text with two links: index 0 opens the EULA and index 1 the privacy policy,
                // as mapped by NavButtonListener.
                DispatchHolder link1 = new DispatchHolder(2, activity.getString(2131755548));
                link1.applyLinkSpans(0, new ButtonNavListener(this,1));
                link1.applyLinkSpans(1, new ButtonNavListener(this,2));
                DispatchHolder link2 = new DispatchHolder(1, activity.getString(2131755616));
                link2.applyLinkSpans(0, new ButtonNavListener(this,3));
                builder.append((SpannableString) link1.target)
                        .append("\n\n")
                        .append((SpannableString) link2.target);
                descriptionView.setText(builder);
                wizardActivity.continueButton.setText(2131755047);
                agreeCheckItem.refresh();
                return;
            }
            // Same structure as variant 1, but with different strings, ButtonNavListener and a
            // different footer text.
            default: {
                super.onCreateView(savedInstanceState);
                agreeCheckItem = new CheckBoxItem(activity.findViewById(2131230905)
                        ,2131755444
                        ,null
                        ,null
                        ,new ButtonNavListener(this,0));

                SpannableStringBuilder builder = new SpannableStringBuilder();
                DispatchHolder link1 = new DispatchHolder(2, activity.getString(2131755067));
                link1.applyLinkSpans(0, new ButtonNavListener(this,1));
                link1.applyLinkSpans(1, new ButtonNavListener(this,2));
                DispatchHolder link2 = new DispatchHolder(1, activity.getString(2131755616));
                link2.applyLinkSpans(0, new ButtonNavListener(this,3));
                builder.append((SpannableString) link1.target).append("\n\n")
                        .append((SpannableString) link2.target);
                descriptionView.setText(builder);
                agreeCheckItem.refresh();
                wizardActivity.continueButton.setText(2131755015);
                return;
            }
        }
    }

}
