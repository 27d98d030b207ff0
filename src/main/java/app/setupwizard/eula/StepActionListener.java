/*
 * Routes EulaStep's clicks by a fixed action number. Actions 0 and 1 open dialogs whose instances
 * are stored on the step, so repeated taps can find and check them. Actions 2 to 4 forward link
 * taps to the wizard activity. As a SingleClickListener it receives onSingleClick rather than raw
 * clicks.
 */
package app.setupwizard.eula;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.View;

import app.friday.TaskHolder;
import app.friday.util3.FridayUtil;
import app.ui.base.SingleClickListener;
import com.samsung.accessory.fridaymgr.R;

/**
 * Switch-dispatched click listener for {@link EulaStep} that triggers step or
 * dialog logic.
 *
 * <ul>
 *   <li>{@code action=0} - Shows the information dialog of the second check
 *       item in {@link EulaStep#onCreateView(android.os.Bundle)}.
 *   <li>{@code action=1} - Shows the stop dialog when
 *       {@link com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity#infoText}
 *       is clicked.
 *   <li>{@code action=2} - EULA link
 *   <li>{@code action=3} - Privacy link
 *   <li>{@code action=4} - Permissions link
 * </ul>
 */
public final class StepActionListener extends SingleClickListener {
    /**
     * 0 opens the information dialog, 1 the stop dialog, 2 the EULA, 3 the privacy policy, and any
     * other value the permissions.
     */
    public final int action;
    public final EulaStep step;

    public StepActionListener(EulaStep step, int action) {
        this.action = action;
        this.step = step;
    }

    @Override
    public void onSingleClick(View v) {
        switch (this.action) {
            case 0: {
                // Returns early while an earlier information dialog is still showing, so repeated
                // taps do not stack dialogs; the TaskHolder's target is cast to an AlertDialog.
                if (step.alertBuilder != null && ((AlertDialog) step.alertBuilder.target).isShowing()) {
                    return;
                }
                // A new holder replaces the old one each time, and its message joins two string
                // resources with a newline.
                step.alertBuilder = new TaskHolder(step.activity,
                        step.activity.getString(R.string.collection_and_use_of_personal_information),
                        step.activity.getString(R.string.china_msg_basic_personal_info_1)
                                + "\n" + step.activity.getString(R.string.china_msg_basic_personal_info_2));
                AlertDialog d = (AlertDialog) step.alertBuilder.target;
                FridayUtil.applyDialogBackground2(d);
                d.show();
                return;
            }
            case 1: {
                // Builds a fresh dialog when none exists yet or the last one is no longer showing;
                // otherwise it falls through to the warning below.
                if (step.stopDialog == null || !step.stopDialog.isShowing()) {
                    Activity activity = step.activity;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The device name resource fills the format argument of stop_setup.
                    String message = activity.getString(R.string.stop_setup, new Object[]{activity.getString(R.string.device_name)});
                    // Sets the builder fields: message, positive text and listener,
                    // negative text and listener.
                    builder.setMessage(message);
                    // OK runs StartDeviceListener to leave setup; Cancel uses DialogButtonListener
                    // mode 1, which cancels the dialog rather than dismissing it.
                    StartDeviceListener listener = new StartDeviceListener(step);
                    builder.setPositiveButton(activity.getText(R.string.ok), listener);
                    DialogButtonListener cancelListener = new DialogButtonListener(1);
                    builder.setNegativeButton(activity.getText(R.string.cancel), cancelListener);
                    AlertDialog d2 = builder.create();
                    // Stored before it is shown so that the next click finds it and the showing
                    // check applies.
                    step.stopDialog = d2;
                    FridayUtil.applyDialogBackground2(d2);
                    step.stopDialog.show();
                    return;
                }
                // Reached only when the stop dialog exists and is showing, so the logged state is
                // always true.
                String str = EulaStep.LOG_TAG;
                StringBuilder sb = new StringBuilder("showStopDialog() : ");
                sb.append(step.stopDialog.isShowing());
                Log.w(str, sb.toString());
                return;
            }
            case 2: {
                step.wizardActivity.onEulaClicked();
                return;
            }
            case 3: {
                step.wizardActivity.onPrivacyPolicyClicked();
                return;
            }
            // Any action other than 0 to 3 falls here, including 4.
            default: {
                step.wizardActivity.onPermissionsClicked();
            }
        }
    }
}
