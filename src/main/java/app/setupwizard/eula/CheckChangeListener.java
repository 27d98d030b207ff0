package app.setupwizard.eula;

import android.widget.CompoundButton;

/**
 * Per-checkbox listener for {@link PrivacyStep}'s three check items. On any
 * change, refreshes the "Agree all" row and the next button.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final PrivacyStep step;

    public CheckChangeListener(PrivacyStep step, int mode) {
        this.mode = mode;
        this.step = step;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All modes run the same updates, row first and then footer. mode only records which of
        // the three items fired.
        switch (this.mode) {
            case 0:
                this.step.updateContinueButton();
                this.step.updateNextButton();
                return;
            case 1:
                this.step.updateContinueButton();
                this.step.updateNextButton();
                return;
            default:
                this.step.updateContinueButton();
                this.step.updateNextButton();
                break;
        }
    }
}
