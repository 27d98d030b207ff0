/*
 * Routes clicks on the legal information screen by action code. Codes 0 to 3 open a confirmation
 * dialog with modes 3, 4, 1 and 0 respectively. Code 4 opens the privacy policy, 5 opens the
 * safety information screen, 6 flips the toggle switch, and 7 or any unlisted code cancels the
 * activity's dialog.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.samsung.accessory.friday.utils.Util;
import connectivity.ConnectivityChecker;
import app.receiver.Logger;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsLegalInformationActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsSafetyInformationActivity;

public final class LegalInfoClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsLegalInformationActivity activity;

    public LegalInfoClickListener(SettingsLegalInformationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // t is set only for codes 0, 4, 6 and 7, and it is the same object as the activity field,
        // so the later branches that read it never see null.
        SettingsLegalInformationActivity t = null;
        switch (action) {
            case 0:
            case 4:
            case 6:
            case 7:
                t = this.activity;
                break;
        }
        switch (action) {
            default:
                this.activity.dialog.cancel();
                break;
            case 6:
                t.toggleSwitch.setChecked(!t.toggleSwitch.isChecked());
                break;
            case 5:
                Intent intent = new Intent(this.activity.requireActivity(), SecondFragmentActivity.class);
                // The screen to show is passed by class name under the "class" extra.
                intent.putExtra("class", SettingsSafetyInformationActivity.class.getName());
                this.activity.startActivity(intent);
                break;
            case 4:
                // The policy opens only when all three checks pass: network available, a
                // connectivity status of zero or more, and connected. Otherwise confirmation mode
                // 2 is shown.
                if (ConnectivityChecker.isNetworkAvailable() && Util.getConnectivityStatus() >= 0 &&
                        ConnectivityChecker.isConnected()) {
                    Util.openPrivacyPolicy();
                } else {
                    this.activity.alertDialogForConfirmation2(2);
                }
                break;
            case 7:
                t.dialog.cancel();
                break;
            case 3:
                this.activity.alertDialogForConfirmation2(0);
                break;
            case 2:
                this.activity.alertDialogForConfirmation2(1);
                break;
            case 1:
                this.activity.alertDialogForConfirmation2(4);
                break;
            case 0:
                Logger.log("Friday_SettingsLegalInformation", "onClickReportDiagnosticInfo()");
                t.alertDialogForConfirmation2(3);
                break;
        }
    }
}
