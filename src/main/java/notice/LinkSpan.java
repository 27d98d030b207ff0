package notice;

import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.samsung.accessory.fridaymgr.activity.setupwizard.NoticeEULAActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.NoticePrivacyPolicyActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import friday.FridayUtil;
import util.ConnectivityChecker;
import util.DeviceUtil;

/**
 * Action depends on kind: kinds 0 and 1 need a PrivacyNoticeBase target, any other kind a
 * View.OnClickListener, or the cast throws ClassCastException.
 */
public final class LinkSpan extends ClickableSpan {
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
                Log.d(PrivacyNoticeBase.TAG, "mOnClickPrivacyPolicy.onClick()");
                // Opens the policy through FridayUtil only with a supported device, a non-negative
                // network type and a live connection; otherwise shows NoticePrivacyPolicyActivity
                // instead.
                if (DeviceUtil.isSupported(DeviceUtil.getInfo()) && FridayUtil.getActiveNetworkType() >= 0 && ConnectivityChecker.isConnected()) {
                    FridayUtil.openPrivacyPolicy();
                } else {
                    SetupWizardEULAActivity.startSetupFragment(((PrivacyNoticeBase) target).activity, NoticePrivacyPolicyActivity.class);
                }
                break;
            case 1:
                Log.d(PrivacyNoticeBase.TAG, "mOnClickEndUserLicenseAgreement.onClick()");
                SetupWizardEULAActivity.startSetupFragment(((PrivacyNoticeBase) target).activity, NoticeEULAActivity.class);
                break;
            default:
                ((View.OnClickListener)target).onClick(view);
                break;
        }
    }
}
