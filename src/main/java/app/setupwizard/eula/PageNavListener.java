package app.setupwizard.eula;

import android.view.View;

import app.ui.base.SingleClickListener;

/**
 * Click listener for {@link ConsentStep} that keys off {@code index}:
 *
 * <ul>
 *   <li>{@code 0} — diagnostic information
 *   <li>{@code 1} — Privacy Policy link
 *   <li>{@code 2} — EULA link
 *   <li>otherwise — permissions link
 * </ul>
 */
public final class PageNavListener extends SingleClickListener {
    public final int index;
    public final ConsentStep step;

    /**
     * @param i picks the target in {@link #onSingleClick(View)}'s switch.
     */
    public PageNavListener(ConsentStep step, int i) {
        this.index = i;
        this.step = step;
    }

    @Override
    public void onSingleClick(View v) {
        // 0 comes from the check item. 1 to 3 are the description links in order, with privacy
        // before EULA, which differs from NavButtonListener. Any other value opens permissions.
        switch (this.index) {
            case 0:
                step.wizardActivity.onDiagnosticInfoClicked();
                return;
            case 1:
                step.wizardActivity.onPrivacyPolicyClicked();
                return;
            case 2:
                step.wizardActivity.onEulaClicked();
                return;
            default:
                step.wizardActivity.onPermissionsClicked();
                break;
        }
    }
}
