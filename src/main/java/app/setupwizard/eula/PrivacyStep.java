/*
 * Runs a three-checkbox consent screen in which the EULA and cross-border transfer items are
 * required, diagnostic data is optional, and an agree-all row mirrors all three. Each checkbox
 * change calls updateContinueButton and updateNextButton through CheckChangeListener. Item labels
 * and links route to the wizard activity through ButtonActionListener. The diagnostic item is
 * stored in the inherited agreeCheckItem, so the base onContinue sends its state when the user
 * continues.
 */
package app.setupwizard.eula;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.widget.CheckBox;

import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;
import app.wrapper.DispatchHolder;

import androidx.fragment.app.FragmentActivity;

import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import com.samsung.accessory.fridaymgr.R;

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
        return R.layout.layout_terms_and_conditions_turkey;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        termsCheck = new CheckBoxItem(activity.findViewById(R.id.checkbox_item_eula)
                ,R.string.i_agree_to_eula
                ,null
                ,new CheckChangeListener(this,0)
                ,new ButtonActionListener(this,0));

        
        privacyCheck = new CheckBoxItem(activity.findViewById(R.id.checkbox_item_cross_border)
                ,R.string.i_agree_to_cross_border_data_transfer
                ,null
                ,new CheckChangeListener(this,1)
                ,new ButtonActionListener(this,1));

        // Stored in the base field rather than a local one so that BaseSetupStep.onContinue reads
        // it as the diagnostic-logging choice.
        agreeCheckItem = new CheckBoxItem(activity.findViewById(R.id.checkbox_item_diagnostic_data)
                ,R.string.i_agree_sending_of_diagnostic_data_optional
                ,null
                ,new CheckChangeListener(this,2)
                ,new ButtonActionListener(this,2));

        // ClickDispatcher kind 1 sets all three items to the opposite of this row's current state.
        continueButton = new CheckBoxItem(activity.findViewById(R.id.checkbox_item_all)
                ,R.string.i_agree_to_all_optional
                ,new ClickDispatcher(1,this)
                ,null
                ,null);

        // Starts disabled; the updateNextButton call below sets the real state.
        wizardActivity.continueButton.setEnabled(false);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The privacy link uses ButtonActionListener index 3, which opens the privacy policy just
        // as index 1 does; the permissions link uses index 4.
        DispatchHolder link1 = new DispatchHolder(1, activity.getString(R.string.check_our_privacy_notice_turkey));
        link1.applyLinkSpans(0, new ButtonActionListener(this, 3));

        DispatchHolder link2 = new DispatchHolder(1, activity.getString(R.string.you_can_also_check_the_required_permissions));
        link2.applyLinkSpans(0, new ButtonActionListener(this, 4));

        builder.append((SpannableString) link1.target)
                .append("\n\n")
                .append((SpannableString) link2.target);
                
        descriptionView.setText(builder);

        // The updates are run by hand because the listeners fire only on later changes.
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
        // Example: EULA and transfer checked with diagnostic unchecked gives false here, although
        // the footer is enabled; only all three checked gives true.
        continueButton.setChecked(((CheckBox)termsCheck.checkBox).isChecked() 
            && ((CheckBox)privacyCheck.checkBox).isChecked()
            && ((CheckBox)agreeCheckItem.checkBox).isChecked());
        continueButton.refresh();
    }

    /**
     * Updates the {@link SetupWizardEULAActivity#continueButton} state.
     */
    public final void updateNextButton() {
        wizardActivity.continueButton.setText(R.string._continue);
        
        // Only the two required items count, so the optional diagnostic item never blocks
        // continuing.
        wizardActivity.continueButton.setEnabled(((CheckBox)termsCheck.checkBox).isChecked() 
            && ((CheckBox)privacyCheck.checkBox).isChecked());
    }

}
