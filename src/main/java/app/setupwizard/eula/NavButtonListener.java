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
public final class NavButtonListener extends SingleClickListener {
    public final int index;
    public final ConsentStep step;

    /**
     * @param i picks the target in {@link #onSingleClick(View)}'s switch.
     */
    public NavButtonListener(ConsentStep step, int i) {
        this.index = i;
        this.step = step;
    }

    @Override
    public void onSingleClick(View v) {
        // 0 comes from the check item. 1 and 2 are the two links of the first text, and 3 is the
        // single link. Any other value also opens permissions.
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
