/*
 * Decides whether the user must agree again to an updated privacy notice, EULA or both, and shows
 * an alert dialog for it. create compares the stored agreed versions with the current ones and
 * returns one of three subclasses, or null when neither is newer. Subclasses supply the title, the
 * message and the action taken on agree. Spans in the message can open the privacy policy or EULA
 * screens. Cancelling the dialog finishes the host activity.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.setupwizard.NoticeEULAActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.NoticePrivacyPolicyActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.LegalNoticeVersion;
import app.friday.util3.FridayUtil;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms.EulaNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.eula.ReAgreeingDialogEula;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pn.ReAgreeingDialogPn;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pneula.ReAgreeingDialogPnEula;

import notice.LinkSpan;

public abstract class ReAgreeingDialog {
    private static final String TAG = "Friday_" + ReAgreeingDialog.class.getSimpleName();

    protected final Activity mActivity;
    /**
     * Span that subclasses can place in the message text. The click is handed to a LinkSpan built
     * with 0 and the host activity.
     */
    protected final ClickableSpan mOnClickPrivacyPolicy = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            Log.d(TAG, "mOnClickPrivacyPolicy.onClick()");
            // Korea with a live network opens the web policy; everyone else the local notice.
            new LinkSpan(0, mActivity).onClick(view);
        }
    };
    /**
     * Opens NoticeEULAActivity through SetupWizardEULAActivity.startSetupFragment from the host
     * activity.
     */
    protected final ClickableSpan mOnClickEndUserLicenseAgreement = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            Log.d(TAG, "mOnClickEndUserLicenseAgreement.onClick()");
            SetupWizardEULAActivity.startSetupFragment(
                    mActivity, NoticeEULAActivity.class);
        }
    };

    private final DialogInterface.OnClickListener mOnClickOK = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface di, int btn) {
            Log.d(TAG, "mOnClickOK.onClick()");
            // The subclass action runs before dismiss, so whatever it records is done while the
            // dialog is still up.
            onClickAgree();
            di.dismiss();
        }
    };
    private final DialogInterface.OnCancelListener mOnCancel = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface di) {
            Log.d(TAG, "mOnCancel.onCancel()");
            // Cancelling, for example with back, ends the host activity instead of leaving it open
            // without agreement.
            mActivity.finish();
        }
    };

    private final DialogInterface.OnShowListener mOnShow = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface di) {
            Log.d(TAG, "mOnShow.onShow()");
            // Clickable spans in the message react to touches only when the TextView has
            // LinkMovementMethod. The message view exists only after the dialog is shown, which is
            // why this is set here.
            TextView messageView = (TextView) ((Dialog)di).findViewById(android.R.id.message);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    };

    /**
     * Stays null until show() runs, which is why isShowing checks for null first.
     */
    protected Dialog mDialog;

    public static ReAgreeingDialog create(Activity activity) {
        // Each check runs once. When both are newer, the combined dialog wins over the single
        // ones.
        boolean isPnUpdated = ReAgreeingDialog.checkPrivacyNoticeUpdate();
        boolean isEulaUpdated = ReAgreeingDialog.checkEulaUpdate();
        if (isPnUpdated && isEulaUpdated) {
            return ReAgreeingDialogPnEula.create(activity);
        }
        else if (isPnUpdated) {
            return ReAgreeingDialogPn.create(activity);
        }
        else if (isEulaUpdated) {
            return ReAgreeingDialogEula.create(activity);
        }
        else return null;
    }

    public ReAgreeingDialog(Activity activity)
    {
        mActivity = activity;
    }

    public void show() {
        Log.d(TAG, "show()");
        // Every call builds a new dialog and replaces the reference to any earlier one.
        mDialog = createDialog();
        mDialog.show();
    }
    public boolean isShowing() { return mDialog != null && mDialog.isShowing(); }

    private Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getTitle());
        builder.setMessage(getMessage());
        builder.setPositiveButton(getAgreeButtonStringId(), mOnClickOK);
        builder.setOnCancelListener(mOnCancel);
        Dialog out = builder.create();
        UiUtil.applyDialogBackground(out);
        // A touch outside does not dismiss the dialog, but back still cancels it through
        // mOnCancel.
        out.setCanceledOnTouchOutside(false);
        out.setOnShowListener(mOnShow);
        return out;
    }

    protected abstract CharSequence getTitle();
    protected abstract CharSequence getMessage();
    /**
     * Subclasses may override this to change the agree button label.
     */
    protected int getAgreeButtonStringId() { return R.string.agree; }

    protected abstract void onClickAgree();

    public static boolean checkPnOrEulaUpdate()
    {
        // Short-circuits, so the EULA check is skipped when the privacy notice is already newer.
        return checkPrivacyNoticeUpdate() || checkEulaUpdate();
    }
    public static boolean checkPrivacyNoticeUpdate() {
        // Compares the stored agreed privacy notice version with the version of the current
        // regional profile.
        boolean out = checkVersion(
                TermsAndConditionsActivity.getPrivacyNoticeVersion(),
                FridayUtil.getRegionalProfile().version);
        Log.d(TAG, "checkPrivacyNoticeUpdate() : " + out);
        return out;
    }
    public static boolean checkEulaUpdate() {
        // The stored EULA version comes back with its region forced to "01", matching the region
        // of EulaNotice's "E01.01.00".
        boolean out = checkVersion(
                TermsAndConditionsActivity.getEulaVersion(),
                new EulaNotice().getVersion());
        Log.d(TAG, "checkPrivacyNoticeUpdate() : " + out);
        return out;
    }
    // True when no version was agreed yet, or the new version has a higher major/minor than the agreed one
    private static boolean checkVersion(String prevVersion, String newVersion) {
        try {
            // Example: previous "E01.00.05" and new "E01.01.00" have equal majors, and minor 1 >
            // 0, so the result is true. Type and region are ignored. An empty previous version
            // with a non-empty new one returns true without parsing. A null or malformed version
            // makes parse throw, and the method then returns false.
            return (TextUtils.isEmpty(prevVersion) && !TextUtils.isEmpty(newVersion)) ||
                    (LegalNoticeVersion.parse(newVersion).getMajor() > LegalNoticeVersion.parse(prevVersion).getMajor() ||
                            (LegalNoticeVersion.parse(newVersion).getMajor() == LegalNoticeVersion.parse(prevVersion).getMajor() &&
                                    LegalNoticeVersion.parse(newVersion).getMinor() > LegalNoticeVersion.parse(prevVersion).getMinor()));
        }
        catch (Throwable e) {
            Log.e(TAG, "checkVersion() : Exception : " + e);
            return false;
        }
    }

    protected static boolean isGdprCategory() {
        String iso = Util.getCountryIso();
        // True for GDPR, LGPD or Turkey device countries. The method is available to subclasses.
        return Util.isGDPRCountry(iso) || Util.isLGPDCountry(iso) || Util.isTurkey(iso);
    }
}
