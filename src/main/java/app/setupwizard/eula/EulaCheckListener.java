package app.setupwizard.eula;

import android.widget.CompoundButton;

/**
 * Per-checkbox listener for the EULA step's two check items. On any change,
 * refreshes the "Agree all" row and the next button via
 * {@link EulaStep#updateContinueButton()} and {@link EulaStep#updateNextButton()}.
 */
public final class EulaCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final EulaStep step;

    public EulaCheckListener(EulaStep step, int mode) {
        this.mode = mode;
        this.step = step;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both modes run the same updates, so mode only tells which item the listener belongs to.
        // The "Agree all" row is updated before the footer button.
        switch (this.mode) {
            case 0:
                this.step.updateContinueButton();
                this.step.updateNextButton();
                break;
            default:
                this.step.updateContinueButton();
                this.step.updateNextButton();
                break;
        }
    }
}
