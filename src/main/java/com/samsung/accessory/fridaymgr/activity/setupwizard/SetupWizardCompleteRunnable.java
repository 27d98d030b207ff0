/*
 * Performs one step on a SetupWizardCompleteActivity, chosen by actionCode: 0 starts its
 * animationDrawable, 1 starts the fade-in on the title text, and any other code starts the
 * fade-out on the circle image.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

public final class SetupWizardCompleteRunnable implements Runnable {
    public final int actionCode;
    public final SetupWizardCompleteActivity activity;

    public SetupWizardCompleteRunnable(SetupWizardCompleteActivity activity, int actionCode) {
        this.actionCode = actionCode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (actionCode) {
            case 0: {
                SetupWizardCompleteActivity activity = this.activity;
                activity.animationDrawable.start();

                break;
            }
            case 1:
                // A type-0 SetupWizardAnimationListener recognises this same fadeInAnimation
                // instance by identity when it ends.
                activity.titleText.startAnimation(this.activity.fadeInAnimation);
                break;
            default:
                activity.circleImage.startAnimation(activity.fadeOutAnimation);
                break;
        }
    }
}
