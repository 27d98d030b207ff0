/*
 * Hooks setTitle to log the given title and, only when it is non-null, to call the EULA activity's
 * onContinueClicked.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.util.Log;

import app.friday.util3.AlertCallback;

public final class SetupWizardEulaAlertCallback extends AlertCallback {
    public final SetupWizardEULAActivity activity;

    public SetupWizardEulaAlertCallback(SetupWizardEULAActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setTitle(String title) {
        Log.e("Friday_SetupWizardEULAActivity", "showAssociateAlert() : " + title);
        // A null title ends the call after logging and leaves the activity unchanged.
        if (title != null) {
            this.activity.onContinueClicked();
        }
    }
}
