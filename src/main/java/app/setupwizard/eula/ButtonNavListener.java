package app.setupwizard.eula;

import android.view.View;

import app.ui.base.SingleClickListener;

/**
 * Click listener for {@link ConsentStep} that keys off {@code index}:
 *
 * <ul>
 *   <li>{@code 0} — diagnostic information
 *   <li>{@code 1} — EULA link
 *   <li>{@code 2} — Privacy Policy link
 *   <li>otherwise — permissions link
 * </ul>
 */
public final class ButtonNavListener extends SingleClickListener {
    public final int index;
    public final ConsentStep step;

    /**
     * @param i picks the target in {@link #onSingleClick(View)}'s switch.
     */
    public ButtonNavListener(ConsentStep step, int i) {
        this.index = i;
        this.step = step;
    }

    @Override
    public void onSingleClick(View v) {
        // Same mapping as NavButtonListener; this one is used by ConsentStep's default variant.
        switch (this.index) {
            case 0:
                step.wizardActivity.onDiagnosticInfoClicked();
                return;
            case 1:
                step.wizardActivity.onEulaClicked();
                return;
            case 2:
                step.wizardActivity.onPrivacyPolicyClicked();
                return;
            default:
                step.wizardActivity.onPermissionsClicked();
                break;
        }
    }
}
