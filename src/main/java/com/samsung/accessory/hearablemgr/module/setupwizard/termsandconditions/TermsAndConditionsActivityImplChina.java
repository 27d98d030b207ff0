/*
 * Terms screen for China. It shows three required checkboxes (age, personal information use,
 * cross-border transfer) plus an All box, a description with EULA, privacy policy and permissions
 * links, and a visible cancel button that asks before stopping setup. Every change to a required
 * box recomputes All and the agree button, which is enabled only when all three are checked. Two
 * of the boxes open an explanatory dialog. Agreeing starts UsePersonalInformationForActivity
 * instead of running the base class's next-step flow.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.ui.OnSingleClickListener;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivityApis;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.LinkString;

import seccompat.android.util.Log;

class TermsAndConditionsActivityImplChina extends TermsAndConditionsActivityImplAbstract {

    private static final String TAG = "Friday_" + "TermsAndConditionsActivityImplChina";

    protected CheckBoxItem mCheckBoxItemAtLeast14;
    protected CheckBoxItem mCheckBoxItemPersonalInfo;
    protected CheckBoxItem mCheckBoxItemCrossBorder;
    protected CheckBoxItem mCheckBoxItemAll;

    /**
     * These fields are kept between taps so the show methods can tell whether a copy of the dialog
     * is still open.
     */
    private SimpleDialog mDialogPersonalInfo;
    private SimpleDialog mDialogCrossBorder;
    private Dialog mDialogStop;

    public TermsAndConditionsActivityImplChina(Activity owner, TermsAndConditionsActivityApis apis) {
        super(owner, apis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because it finds mTextDescription, which updateUI writes.
        // setupComponents must then create the items before updateUI reads them.
        super.onCreate(savedInstanceState);

        setupComponents();
        updateUI();
    }

    private void setupComponents() {
        // Each required item's change listener recomputes All and the agree button, so the screen
        // stays consistent whichever box the user changes.
        mCheckBoxItemAtLeast14 = new CheckBoxItem(mOwner.findViewById(R.id.checkbox_item_at_least_14), R.string.i_am_at_least_14_years_old, null, (buttonView, isChecked) -> {
            updateAllCheckBoxItem();
            updateContinueButton();
        }, null);
        mCheckBoxItemPersonalInfo = new CheckBoxItem(mOwner.findViewById(R.id.checkbox_item_personal_info), R.string.collection_and_use_of_personal_information, null, (buttonView, isChecked) -> {
            updateAllCheckBoxItem();
            updateContinueButton();
        }, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showPersonalInfoDialog();
            }
        });
        mCheckBoxItemCrossBorder = new CheckBoxItem(mOwner.findViewById(R.id.checkbox_item_cross_border), R.string.cross_border_transfer_of_personal_information, null, (buttonView, isChecked) -> {
            updateAllCheckBoxItem();
            updateContinueButton();
        }, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showCrossBorderDialog();
            }
        });
        // The All item reads its own current state on click and sets the three required items to
        // the opposite. For example, with only the age box checked, All is false, so the click
        // checks all three. All's own checked state is left to updateAllCheckBoxItem.
        mCheckBoxItemAll = new CheckBoxItem(mOwner.findViewById(R.id.checkbox_item_all), R.string.diagnostic_for_china_All, v -> {
            boolean checked = !mCheckBoxItemAll.isChecked();

            mCheckBoxItemAtLeast14.setChecked(checked);
            mCheckBoxItemPersonalInfo.setChecked(checked);
            mCheckBoxItemCrossBorder.setChecked(checked);
        }, null, null);

        mApis.getCancelButton().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showStopDialog();
            }
        });
        mApis.getCancelButton().setVisibility(View.VISIBLE);

        // The button starts disabled until updateContinueButton finds all three required items
        // checked.
        mApis.getContinueButton().setEnabled(false);
    }

    private void showPersonalInfoDialog() {
        // A new dialog is built only when none exists or the previous one is closed, so a double
        // tap cannot open two copies.
        if (mDialogPersonalInfo == null || !mDialogPersonalInfo.isShowing()) {
            mDialogPersonalInfo = new SimpleDialog(mOwner,
                    mOwner.getString(R.string.collection_and_use_of_personal_information),
                    mOwner.getString(R.string.china_msg_basic_personal_info_1) + "\n" +
                            mOwner.getString(R.string.china_msg_basic_personal_info_2));
            mDialogPersonalInfo.show();
        }
    }

    private void showCrossBorderDialog() {
        if (mDialogCrossBorder == null || !mDialogCrossBorder.isShowing()) {
            mDialogCrossBorder = new SimpleDialog(mOwner,
                    mOwner.getString(R.string.cross_border_transfer_of_personal_information),
                    mOwner.getString(R.string.china_msg_basic_cross_border));
            mDialogCrossBorder.show();
        }
    }

    private void showStopDialog() {
        if (mDialogStop == null || !mDialogStop.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mOwner);
            builder.setMessage(mOwner.getString(R.string.stop_setup, mOwner.getString(R.string.device_name)));
            // OK dismisses the dialog and then starts the new-device screen with the flag true;
            // cancel only closes the dialog.
            builder.setPositiveButton(R.string.ok, (di, which) -> {
                di.dismiss();
                UhmFwUtil.startNewDeviceActivity(mOwner, true);
            });
            builder.setNegativeButton(R.string.cancel, (di, which) -> di.cancel());

            mDialogStop = builder.create();
            UiUtil.applyDialogBackground(mDialogStop);

            mDialogStop.show();
        } else {
            // Reached when the stop dialog is already showing; nothing new is created.
            Log.w(TAG, "showStopDialog() : " + mDialogStop.isShowing());
        }
    }

    private void updateAllCheckBoxItem() {
        // All is checked exactly when all three required items are, so unchecking any one of them
        // also unchecks All.
        boolean allChecked = mCheckBoxItemAtLeast14.isChecked() && mCheckBoxItemPersonalInfo.isChecked() &&
                mCheckBoxItemCrossBorder.isChecked();
        mCheckBoxItemAll.setChecked(allChecked);
    }

    /**
     * Rebuilds the description and refreshes each item before recomputing All and the button, both
     * of which read the items' states.
     */
    @Override
    public void updateUI() {
        updateDescriptionText();
        updateCheckBoxItemAtLeast14();
        updateCheckBoxItemPersonalInfo();
        updateCrossBorderCheckBoxItem();
        updateAllCheckBoxItem();
        updateContinueButton();
    }

    private void updateDescriptionText() {
        SpannableStringBuilder str = new SpannableStringBuilder();

        // Link 0 of the agreement text calls mApis.onClickEULA and link 1 calls
        // mApis.onClickPrivacyPolicy; the count 2 matches these indices.
        LinkString cnDescription = new LinkString(mOwner.getString(R.string.to_continue_agree_to_china), 2);
        cnDescription.addLinkSpan(0, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mApis.onClickEULA();
            }
        });
        cnDescription.addLinkSpan(1, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mApis.onClickPrivacyPolicy();
            }
        });

        LinkString permissionDescription = new LinkString(mOwner.getString(R.string.you_can_also_check_the_required_permissions), 1);
        permissionDescription.addLinkSpan(0, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mApis.onClickPermissions();
            }
        });

        // The text is a leading newline, the agreement paragraph, a blank line, the permissions
        // sentence and a trailing newline. Its links respond because the base onCreate set
        // LinkMovementMethod on mTextDescription.
        str.append("\n").
                append(cnDescription.toCharSequence()).append("\n\n").
                append(permissionDescription.toCharSequence()).
                append("\n");

        mTextDescription.setText(str);
    }

    private void updateCheckBoxItemAtLeast14() {
        mCheckBoxItemAtLeast14.updateUI();
    }

    private void updateCheckBoxItemPersonalInfo() {
        mCheckBoxItemPersonalInfo.updateUI();
    }

    private void updateCrossBorderCheckBoxItem() {
        mCheckBoxItemCrossBorder.updateUI();
    }

    private void updateContinueButton() {
        mApis.getContinueButton().setText(R.string.agree);

        // Same condition as updateAllCheckBoxItem: any unchecked required item keeps the agree
        // button disabled.
        boolean enable = mCheckBoxItemAtLeast14.isChecked() && mCheckBoxItemPersonalInfo.isChecked() && mCheckBoxItemCrossBorder.isChecked();
        mApis.getContinueButton().setEnabled(enable);
    }

    /**
     * Replaces the base flow: no diagnostic choice is saved or reported, and continueToNextStep is
     * not called. This class never assigns mCheckBoxItemDiagnosticData, so the base class's
     * deferred restore does nothing here.
     */
    @Override
    public void onClickContinue() {
        Log.d(TAG, "onClickContinue()");

        SetupWizardEULAActivity.startSetupWizardFragmentActivity(mOwner, UsePersonalInformationForActivity.class);
    }

    /**
     * The ids that the base onCreate and setupComponents look up through the activity are expected
     * to come from this layout.
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.layout_terms_and_conditions_china;
    }
}
