/*
 * Clickable text span whose tap either opens a legal document or forwards to another listener,
 * selected by kind. Kind 0 chooses between an external privacy-policy page and an in-app screen,
 * kind 1 always opens the in-app licence screen, and other kinds pass the click on unchanged.
 */
package notice;

import android.content.ActivityNotFoundException;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.samsung.accessory.fridaymgr.activity.setupwizard.NoticeEULAActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.NoticePrivacyPolicyActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import com.samsung.accessory.friday.utils.Util;
import android.app.Activity;

import connectivity.ConnectivityChecker;
import connectivity.DeviceUtil;

/**
 * Action depends on kind: kinds 0 and 1 need the Activity that shows the link as target, any other kind a
 * View.OnClickListener, or the cast throws ClassCastException.
 */
public final class LinkSpan extends ClickableSpan {
    /**
     * Logs under the privacy-notice tag rather than one named for this class.
     */
    private static final String TAG = "Friday_PrivacyNoticeBase";
    public final int kind;
    public final Object target;

    public LinkSpan(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                Log.d(TAG, "mOnClickPrivacyPolicy.onClick()");
                // The external page is used only when all three checks pass: isVariantF is true
                // for the device type, the connectivity status is 0 or above, and a connection is
                // active. Otherwise the in-app policy screen opens.
                if (DeviceUtil.isVariantF(DeviceUtil.getDeviceType()) && Util.getConnectivityStatus() >= 0 && ConnectivityChecker.isConnected()) {
                    try {
                        Util.openPrivacyPolicy();
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "openPrivacyPolicy() : no browser : " + e);
                    }
                } else {
                    SetupWizardEULAActivity.startSetupFragment((Activity) target, NoticePrivacyPolicyActivity.class);
                }
                break;
            case 1:
                Log.d(TAG, "mOnClickEndUserLicenseAgreement.onClick()");
                SetupWizardEULAActivity.startSetupFragment((Activity) target, NoticeEULAActivity.class);
                break;
            default:
                ((View.OnClickListener)target).onClick(view);
                break;
        }
    }
}
