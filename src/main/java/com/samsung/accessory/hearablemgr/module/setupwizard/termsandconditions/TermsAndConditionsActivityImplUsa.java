/*
 * Builds the USA version of the terms screen. onCreate runs the base setup, creates the optional
 * diagnostic-data checkbox, then calls updateUI to fill the description, refresh the checkbox and
 * label the continue button. The description has two paragraphs. The first carries links to the
 * EULA and the privacy policy, and the second carries a link to the permissions, each forwarded to
 * mApis on click. The continue button's enabled state is never changed here.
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

class TermsAndConditionsActivityImplUsa extends TermsAndConditionsActivityImplAbstract {
    private static final String TAG = "Friday_" + "TermsAndConditionsActivityImplUsa";

    public TermsAndConditionsActivityImplUsa(Activity owner, TermsAndConditionsActivityApis apis) {
        super(owner, apis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // updateUI dereferences the checkbox built by setupComponents, so these two calls must
        // stay in this order.
        super.onCreate(savedInstanceState);
        setupComponents();
        updateUI();
    }

    private void setupComponents() {
        // Both earlier listener slots are null, so ticking the box triggers no update here; its
        // single-click listener reports diagnostic info.
        mCheckBoxItemDiagnosticData = new CheckBoxItem(mOwner.findViewById(R.id.checkbox_item_diagnostic_data), R.string.sending_of_diagnostic_data_optional, null, null, new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                mApis.onClickReportDiagnosticInfo();
            }

        });
    }

    @Override
    public void updateUI() {
        // Each step touches its own view, and the description is rebuilt fully on every call.
        updateDescriptionText();
        updateDiagnosticDataCheckBoxItem();
        updateContinueButton();
    }

    private void updateDescriptionText() {
        // The first paragraph gets a count of 2 with spans at index 0 for the EULA and index 1 for
        // the privacy policy, the same pairing the Global variant uses.
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // 1
        LinkString linkString1 = new LinkString(mOwner.getString(R.string.by_continuing_you_agree_to_usa), 2);

        // 1.0
        linkString1.addLinkSpan(0, new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                mApis.onClickEULA();
            }

        });

        // 1.1
        linkString1.addLinkSpan(1, new OnSingleClickListener() {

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
        // The two paragraphs are joined with a blank line between them.
        sb.append(linkString1.toCharSequence()).append("\n\n").append(linkString2.toCharSequence());

        mTextDescription.setText(sb);
    }

    private void updateDiagnosticDataCheckBoxItem() {
        mCheckBoxItemDiagnosticData.updateUI();
    }

    private void updateContinueButton() {
        // Only the label is set, so the button keeps whatever enabled state it already had.
        mApis.getContinueButton().setText(R.string._continue);
    }

    @Override
    public int getLayoutResourceId() {
        // This is the common terms layout, the same one used by the GDPR and Global variants.
        return R.layout.layout_terms_and_conditions;
    }
}
