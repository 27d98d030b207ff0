package app.setupwizard.eula;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.widget.CheckBox;

import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;
import app.wrapper.DispatchHolder;

import androidx.fragment.app.FragmentActivity;

import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;

/**
 * Consent step with three check items and an "Agree all" row. The
 * {@link SetupWizardEULAActivity#continueButton} footer is enabled once the
 * first two check items are checked; the "Agree all" row is checked when all
 * three are.
 */
public final class PrivacyStep extends BaseSetupStep {

    public CheckBoxItem termsCheck;
    public CheckBoxItem privacyCheck;
    public CheckBoxItem continueButton;

    public PrivacyStep(FragmentActivity activity, SetupWizardEULAActivity wizardActivity) {
        super(activity, wizardActivity);
    }

    @Override
    public int getLayoutId() {
        return 2131427428;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        termsCheck = new CheckBoxItem(activity.findViewById(2131230906)
                ,2131755237
                ,null
                ,new CheckChangeListener(this,0)
                ,new ButtonActionListener(this,0));

        
        privacyCheck = new CheckBoxItem(activity.findViewById(2131230904)
                ,2131755236
                ,null
                ,new CheckChangeListener(this,1)
                ,new ButtonActionListener(this,1));

        // This third item is not needed for the footer. Because PrivacyStep keeps the base
        // onContinue, its state becomes the diagnostic flag.
        agreeCheckItem = new CheckBoxItem(activity.findViewById(2131230905)
                ,2131755234
                ,null
                ,new CheckChangeListener(this,2)
                ,new ButtonActionListener(this,2));

        // Click only; ClickDispatcher kind 1 sets all three items to the inverted row state.
        continueButton = new CheckBoxItem(activity.findViewById(2131230902)
                ,2131755235
                ,new ClickDispatcher(1,this)
                ,null
                ,null);

        // Kept disabled until updateNextButton below computes the real state.
        wizardActivity.continueButton.setEnabled(false);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        DispatchHolder link1 = new DispatchHolder(1, activity.getString(2131755090));
        link1.applyLinkSpans(0, new ButtonActionListener(this, 3));

        DispatchHolder link2 = new DispatchHolder(1, activity.getString(2131755616));
        link2.applyLinkSpans(0, new ButtonActionListener(this, 4));

        builder.append((SpannableString) link1.target)
                .append("\n\n")
                .append((SpannableString) link2.target);
                
        descriptionView.setText(builder);

        termsCheck.refresh();
        privacyCheck.refresh();
        agreeCheckItem.refresh();
        updateContinueButton();
        updateNextButton();
    }

    /**
     * Updates the "Agree All" row to whether all three check items are
     * checked.
     */
    public final void updateContinueButton() {
        // The row needs all three items checked, while the footer needs only the first two.
        continueButton.setChecked(((CheckBox)termsCheck.checkBox).isChecked() 
            && ((CheckBox)privacyCheck.checkBox).isChecked()
            && ((CheckBox)agreeCheckItem.checkBox).isChecked());
        // Unlike EulaStep, the row is refreshed after each update.
        continueButton.refresh();
    }

    /**
     * Updates the {@link SetupWizardEULAActivity#continueButton} state.
     */
    public final void updateNextButton() {
        wizardActivity.continueButton.setText(2131755015);
        
        // Only the first two items gate the footer; the third is optional.
        wizardActivity.continueButton.setEnabled(((CheckBox)termsCheck.checkBox).isChecked() 
            && ((CheckBox)privacyCheck.checkBox).isChecked());
    }

}
