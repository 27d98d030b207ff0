/*
 * Builds the Turkey version of the terms screen, which has separate EULA, cross-border transfer
 * and diagnostic-data checkboxes plus an all box that sets them together. Each of the three
 * individual boxes has a check-change listener that recomputes the all box and the continue
 * button. So the all box reads checked only when all three are ticked, while continue is enabled
 * once EULA and cross-border are both ticked, with diagnostic data optional. setupComponents must
 * run before updateUI, because updateUI reads every box that setupComponents builds.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.hearablemgr.common.ui.OnSingleClickListener;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivityApis;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

class TermsAndConditionsActivityImplTurkey extends TermsAndConditionsActivityImplAbstract {
    private static final String TAG = "Friday_" + "TermsAndConditionsActivityImplTurkey";

    /**
     * This is the master box. Its click pushes one state down to the three boxes, and
     * updateAllCheckBoxItem pulls its state back up from them.
     */
    protected CheckBoxItem mCheckBoxItemAll;
    /**
     * These two boxes are required: continue is enabled only while both are checked.
     */
    protected CheckBoxItem mCheckBoxItemEula;
    protected CheckBoxItem mCheckBoxItemCrossBorder;

    public TermsAndConditionsActivityImplTurkey(Activity owner, TermsAndConditionsActivityApis apis) {
        super(owner, apis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupComponents();
        updateUI();
    }

    private void setupComponents() {
        // On every toggle, the check-change listener recomputes the all box and the continue
        // button, keeping both in step with the individual boxes. The single-click listener opens
        // the EULA.
        mCheckBoxItemEula = new CheckBoxItem(mOwner.findViewById(R.id.checkbox_item_eula), R.string.i_agree_to_eula, null, (compoundButton, isChecked) -> {
            updateAllCheckBoxItem();
            updateContinueButton();
        }, new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                mApis.onClickEULA();
            }

        });

        // Cross-border is the second required box. Its link opens the privacy policy.
        mCheckBoxItemCrossBorder = new CheckBoxItem(mOwner.findViewById(R.id.checkbox_item_cross_border), R.string.i_agree_to_cross_border_data_transfer, null, (compoundButton, isChecked) -> {
            updateAllCheckBoxItem();
            updateContinueButton();
        }, new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                mApis.onClickPrivacyPolicy();
            }

        });

        // This box uses the same check-change listener as the required boxes, so toggling it
        // updates the all box, but it is not part of the continue button's enabled condition.
        mCheckBoxItemDiagnosticData = new CheckBoxItem(mOwner.findViewById(R.id.checkbox_item_diagnostic_data), R.string.i_agree_sending_of_diagnostic_data_optional, null, (compoundButton, isChecked) -> {
            updateAllCheckBoxItem();
            updateContinueButton();
        }, new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                mApis.onClickReportDiagnosticInfo();
            }

        });

        // This box gets a click listener and no check-change listener. On click, it reads its own
        // current state and writes the opposite to all three boxes. For example, if it reads
        // unchecked, EULA, cross-border and diagnostic data are all set to checked.
        mCheckBoxItemAll = new CheckBoxItem(mOwner.findViewById(R.id.checkbox_item_all), R.string.i_agree_to_all_optional, view -> {
            boolean isChecked = !mCheckBoxItemAll.isChecked();
            mCheckBoxItemEula.setChecked(isChecked);
            mCheckBoxItemCrossBorder.setChecked(isChecked);
            mCheckBoxItemDiagnosticData.setChecked(isChecked);
        }, null, null);

        // The button starts disabled, and updateUI in onCreate then recomputes it from the box
        // states.
        mApis.getContinueButton().setEnabled(false);
    }

    private void updateAllCheckBoxItem() {
        // Example: with EULA and cross-border checked and diagnostic unchecked, this yields false,
        // so the all box stays unchecked even though continue is enabled.
        mCheckBoxItemAll.setChecked(mCheckBoxItemEula.isChecked() && mCheckBoxItemCrossBorder.isChecked() && mCheckBoxItemDiagnosticData.isChecked());
        mCheckBoxItemAll.updateUI();
    }

    @Override
    public void updateUI() {
        // The all box and the continue button are refreshed last, after the individual boxes they
        // are derived from.
        updateDescriptionText();
        updateEulaCheckBoxItem();
        updateCrossBorderCheckBoxItem();
        updateDiagnosticDataCheckBoxItem();
        updateAllCheckBoxItem();
        updateContinueButton();
    }

    /**
     * A single link in the first paragraph opens the privacy policy; the second paragraph links to
     * the permissions.
     */
    private void updateDescriptionText() {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // 1
        LinkString linkString1 = new LinkString(mOwner.getString(R.string.check_our_privacy_notice_turkey), 1);

        // 1.0
        linkString1.addLinkSpan(0, new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                mApis.onClickPrivacyPolicy();
            }

        });

        // 2
        LinkString linkString2 = new LinkString(mOwner.getString(R.string.you_can_also_check_the_required_permissions), 1);

        // 2.0
        linkString2.addLinkSpan(0, new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                mApis.onClickPermissions();
            }

        });

        sb.append(linkString1.toCharSequence()).append("\n\n").append(linkString2.toCharSequence());

        mTextDescription.setText(sb);
    }

    private void updateEulaCheckBoxItem() {
        mCheckBoxItemEula.updateUI();
    }

    private void updateCrossBorderCheckBoxItem() {
        mCheckBoxItemCrossBorder.updateUI();
    }

    private void updateDiagnosticDataCheckBoxItem() {
        mCheckBoxItemDiagnosticData.updateUI();
    }

    private void updateContinueButton() {
        mApis.getContinueButton().setText(R.string._continue);
        // Diagnostic data is left out of this condition, which keeps it optional for moving on.
        mApis.getContinueButton().setEnabled(mCheckBoxItemEula.isChecked() && mCheckBoxItemCrossBorder.isChecked());
    }

    @Override
    public int getLayoutResourceId() {
        // Turkey's own layout holds the EULA, cross-border and all boxes that the other variants
        // lack.
        return R.layout.layout_terms_and_conditions_turkey;
    }
}
