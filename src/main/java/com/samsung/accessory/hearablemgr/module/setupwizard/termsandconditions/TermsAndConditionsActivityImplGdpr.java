/*
 * Builds the GDPR version of the terms screen. onCreate runs the base setup, creates the optional
 * diagnostic-data checkbox, then calls updateUI, which fills the description, refreshes that
 * checkbox and labels the continue button. The description has three paragraphs, each with one
 * link whose click goes to mApis. From top to bottom the links open the privacy policy, the EULA
 * and the permissions. This class never calls setEnabled on the continue button, so no checkbox
 * here gates moving on.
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

class TermsAndConditionsActivityImplGdpr extends TermsAndConditionsActivityImplAbstract {
    private static final String TAG = "Friday_" + "TermsAndConditionsActivityImplGdpr";

    public TermsAndConditionsActivityImplGdpr(Activity owner, TermsAndConditionsActivityApis apis) {
        super(owner, apis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first. setupComponents must then build the checkbox before
        // updateUI dereferences it, so swapping those two calls would hit a null field.
        super.onCreate(savedInstanceState);
        setupComponents();
        updateUI();
    }

    private void setupComponents() {
        // Both listener slots before the last argument are null, so ticking this box starts no
        // update here. Only the single-click listener is supplied, and it forwards to
        // onClickReportDiagnosticInfo.
        mCheckBoxItemDiagnosticData = new CheckBoxItem(mOwner.findViewById(R.id.checkbox_item_diagnostic_data), R.string.i_agree_sending_of_diagnostic_data_optional, null, null, new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                mApis.onClickReportDiagnosticInfo();
            }

        });
    }

    @Override
    public void updateUI() {
        // Each call rebuilds the whole description from scratch rather than patching the previous
        // text.
        updateDescriptionText();
        updateDiagnosticDataCheckBoxItem();
        updateContinueButton();
    }

    private void updateDescriptionText() {
        // Each LinkString below gets a count of 1 and exactly one span at index 0, so each
        // paragraph holds a single clickable link.
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // 1
        LinkString linkString1 = new LinkString(mOwner.getString(R.string.check_our_privacy_gdpr), 1);

        // 1.0
        linkString1.addLinkSpan(0, new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                mApis.onClickPrivacyPolicy();
            }

        });

        // 2
        LinkString linkString2 = new LinkString(mOwner.getString(R.string.by_continuing_gdpr), 1);

        // 2.0
        linkString2.addLinkSpan(0, new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                mApis.onClickEULA();
            }

        });

        // 3
        LinkString linkString3 = new LinkString(mOwner.getString(R.string.you_can_also_check_the_required_permissions), 1);

        // 3.0
        linkString3.addLinkSpan(0, new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                mApis.onClickPermissions();
            }

        });

        // The paragraphs are joined with blank lines in the order privacy, EULA, permissions.
        sb.append(linkString1.toCharSequence()).append("\n\n").append(linkString2.toCharSequence()).append("\n\n").append(linkString3.toCharSequence());

        mTextDescription.setText(sb);
    }

    private void updateDiagnosticDataCheckBoxItem() {
        mCheckBoxItemDiagnosticData.updateUI();
    }

    private void updateContinueButton() {
        // Only the label is set; the enabled state is left as it is, unlike in the Turkey variant.
        mApis.getContinueButton().setText(R.string._continue);
    }

    @Override
    public int getLayoutResourceId() {
        // This layout is shared with the Global and USA variants; Turkey uses its own layout with
        // the extra checkboxes.
        return R.layout.layout_terms_and_conditions;
    }
}
