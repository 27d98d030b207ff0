/*
 * Handles the OK button of EulaStep's stop-setup dialog by closing the dialog and then leaving the
 * setup flow. Util.shouldFinishAffinity decides between just finishing the activity's task
 * affinity and first launching the package named by FridayUtils with connection extras.
 */
package app.setupwizard.eula;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.samsung.accessory.friday.utils.Util;
import app.friday.util2.FridayUtils;

/**
 * Positive-button handler of {@link EulaStep}'s stop dialog. Dismisses the
 * dialog and either finishes the task or starts the new-device activity and
 * then finishes the task.
 */
public final class StartDeviceListener implements DialogInterface.OnClickListener {
    public final EulaStep step;

    public StartDeviceListener(EulaStep step) {
        this.step = step;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // When this is true, only the affinity is finished and no intent is built.
        boolean finishOnly = Util.shouldFinishAffinity();
        Activity activity = this.step.activity;
        if (finishOnly) {
            activity.finishAffinity();
        } else {
            Log.i("Friday_UhmFwUtil", "startNewDeviceActivity() : true");
            // The intent names only a package and two boolean extras, with no component or action.
            Intent intent = new Intent();
            intent.setPackage(FridayUtils.getUhmPackageName2());
            intent.putExtra("connstatus", true);
            intent.putExtra("isFromPlugin", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no activity matches, only the error is logged: finishing and clearing task
            // history run only after a successful start, so the current screen stays open.
            try {
                activity.startActivity(intent);
                activity.finishAffinity();
                Util.removeTaskHistory(activity.getPackageName());
            } catch (ActivityNotFoundException e) {
                Log.e("Friday_UhmFwUtil", "can not find activity, intent[" + intent + "]");
            }
        }
    }
}
