/*
 * Shared base for the region-specific terms screens. It holds the owning activity and the host API
 * object, and it makes the description text view follow links. It restores the diagnostic-data
 * checkbox from the saved setting after the subclass has had a chance to create it. On continue it
 * moves setup to the next step, saves the checkbox choice and reports it to analytics; subclasses
 * may replace that path.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import com.samsung.accessory.fridaymgr.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivityApis;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;

import seccompat.android.util.Log;

abstract class TermsAndConditionsActivityImplAbstract implements TermsAndConditionsActivityImpl {

    private static final String TAG = "Friday_" + "TermsAndConditionsActivityImplAbstract";

    protected final Activity mOwner;
    protected final TermsAndConditionsActivityApis mApis;

    protected TextView mTextDescription;
    /**
     * Optional: subclasses without a diagnostic-data checkbox leave it null, and every use in this
     * class checks for that.
     */
    protected CheckBoxItem mCheckBoxItemDiagnosticData;

    public TermsAndConditionsActivityImplAbstract(Activity owner, TermsAndConditionsActivityApis apis) {
        mOwner = owner;
        mApis = apis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mTextDescription = (TextView) mOwner.findViewById(R.id.text_description);
        // LinkMovementMethod makes the clickable spans that subclasses put into this text respond
        // to taps.
        mTextDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // Posted rather than run now because subclasses call super.onCreate before creating their
        // checkboxes. The task runs on this thread's looper after the current onCreate returns, by
        // which time a subclass that uses the field has set it.
        new Handler().post(() -> {
            boolean diagnosticDataChecked = Util.getDiagnosticLoggingInfo();

            if (mCheckBoxItemDiagnosticData != null) {
                mCheckBoxItemDiagnosticData.setChecked(diagnosticDataChecked);
            }
        });
    }

    @Override
    public void setCheckedDiagnosticData(boolean checked) {
        if (mCheckBoxItemDiagnosticData != null) {
            mCheckBoxItemDiagnosticData.setChecked(checked);
        }
    }

    @Override
    public void onClickContinue() {
        Log.d(TAG, "onClickContinue()");

        boolean diagnosticDataChecked = mCheckBoxItemDiagnosticData != null && mCheckBoxItemDiagnosticData.isChecked();
        continueToNextStep(mOwner, diagnosticDataChecked);
    }

    /**
     * Static, so it needs only the activity and the checkbox value. The fade override comes last
     * because overridePendingTransition applies to the transition just started by the step change.
     */
    public static void continueToNextStep(Activity owner, boolean checkedDiagnosticData) {
        Log.d(TAG, "continueToNextStep() : " + checkedDiagnosticData);

        // Move to the next setup step
        SetupWizardEULAActivity.continueToNextStep(owner);

        // Save diagnostic data logging info
        Util.setDiagnosticLoggingInfo(checkedDiagnosticData);

        // Send Page
        SamsungAnalyticsUtil.sendPage("553");

        // Send Event with the diagnostic data choice
        SamsungAnalyticsUtil.sendEvent("5130", "553", checkedDiagnosticData ? "1" : "0");

        // Fade transition
        owner.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }
}
