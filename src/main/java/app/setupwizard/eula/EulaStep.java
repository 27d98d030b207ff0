/*
 * Runs a two-checkbox agreement screen with an agree-all row and keeps the wizard's footer button
 * disabled until both items are checked. onCreateView builds the items, wires the wizard's
 * infoText to a stop-setup dialog and sets a linked description. Each checkbox change calls
 * updateContinueButton and then updateNextButton, keeping the agree-all row and the footer in
 * sync. Continue skips the base diagnostic logic and opens the personal-information activity
 * instead.
 */
package app.setupwizard.eula;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;

import app.friday.TaskHolder;
import app.receiver.Logger;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;
import app.wrapper.DispatchHolder;

import androidx.fragment.app.FragmentActivity;

import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions.UsePersonalInformationForActivity;
import com.samsung.accessory.fridaymgr.R;

/**
 * Step with two check items and an "Agree all" row above them. The
 * {@link SetupWizardEULAActivity#continueButton} footer is enabled when both
 * check items are checked; the "Agree all" row toggles both in one tap.
 */
public final class EulaStep extends BaseSetupStep {

    /**
     * Used by this class and by StepActionListener's warning when the stop dialog is already
     * showing.
     */
    public static final String LOG_TAG = "Friday_" + EulaStep.class.getSimpleName();
    public CheckBoxItem termsCheck;
    public CheckBoxItem marketingCheck;
    public CheckBoxItem continueButton;
    /**
     * Holds the information dialog of the second check item; StepActionListener checks it so that
     * a second copy is not opened while one is showing.
     */
    public TaskHolder alertBuilder;
    /**
     * Null until infoText is first clicked; StepActionListener checks it before building a new
     * stop dialog.
     */
    public androidx.appcompat.app.AlertDialog stopDialog;

    public EulaStep(FragmentActivity activity, SetupWizardEULAActivity wizardActivity) {
        super(activity, wizardActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_terms_and_conditions_china;
    }

    /**
     * Replaces the base behaviour: no diagnostic flag and no analytics are sent, only the move to
     * the personal-information activity.
     */
    @Override
    public void onContinue() {
        Logger.log(LOG_TAG, "onClickContinue()");
        SetupWizardEULAActivity.startSetupFragment(activity, UsePersonalInformationForActivity.class);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        // This item gets only a checked-change listener. The second item also gets
        // StepActionListener action 0, which opens its information dialog.
        termsCheck = new CheckBoxItem(activity.findViewById(R.id.checkbox_item_at_least_14)
                ,R.string.i_am_at_least_14_years_old
                ,null
                ,new EulaCheckListener(this,0), null);
        marketingCheck = new CheckBoxItem(activity.findViewById(R.id.checkbox_item_personal_info)
                ,R.string.collection_and_use_of_personal_information
                ,null
                ,new EulaCheckListener(this,1)
                ,new StepActionListener(this,0));

        // The agree-all row has no checked-change listener. Its ClickDispatcher kind 0 reads the
        // row's current state and sets both items to the opposite, and their listeners then
        // recompute this row.
        continueButton = new CheckBoxItem(activity.findViewById(R.id.checkbox_item_all)
                ,R.string.diagnostic_for_china_All
                ,new ClickDispatcher(0,this)
                ,null,null);

        wizardActivity.infoText.setOnClickListener(new StepActionListener(this,1));
        wizardActivity.infoText.setVisibility(View.VISIBLE);
        // Disabled up front; the updateNextButton call at the end recomputes the real state from
        // the check items.
        wizardActivity.continueButton.setEnabled(false);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Two-link string: span 0 opens the EULA (action 2) and span 1 the privacy policy (action
        // 3); the permissions string uses action 4.
        DispatchHolder linkTerms = new DispatchHolder(2, activity.getString(R.string.to_continue_agree_to_china));
        linkTerms.applyLinkSpans(0
                ,new StepActionListener(this,2));
        linkTerms.applyLinkSpans(1
                ,new StepActionListener(this,3));
        DispatchHolder linkPrivacy = new DispatchHolder(1, activity.getString(R.string.you_can_also_check_the_required_permissions));
        linkPrivacy.applyLinkSpans(0
                ,new StepActionListener(this,4));
        builder.append("\n").append((SpannableString) linkTerms.target)
                .append("\n\n")
                .append((SpannableString) linkPrivacy.target).append("\n");
        descriptionView.setText(builder);

        // The two updates are run by hand because no checkbox change has fired yet at this point.
        termsCheck.refresh();
        marketingCheck.refresh();
        updateContinueButton();
        updateNextButton();
    }

    /**
     * Example: terms checked and marketing unchecked gives false, so the agree-all row shows
     * unchecked. Only these two items are read.
     */
    public final void updateContinueButton() {
        
        continueButton.setChecked(((CheckBox)termsCheck.checkBox).isChecked()  
                        && ((CheckBox)marketingCheck.checkBox).isChecked());
    }

    /**
     * Resets the footer text to Agree on every change, then enables the footer only when both
     * items are checked.
     */
    public final void updateNextButton() {
        wizardActivity.continueButton.setText(R.string.agree);

        wizardActivity.continueButton.setEnabled(((CheckBox)termsCheck.checkBox).isChecked()
            && ((CheckBox)marketingCheck.checkBox).isChecked());
    }

}
