package app.setupwizard.eula;

import android.view.View;

import app.ui.base.SingleClickListener;

/**
 * Switch-dispatched click listener for {@link PrivacyStep}.
 *
 * <ul>
 *   <li>{@code action=0} - EULA
 *   <li>{@code action=1} - Privacy Policy
 *   <li>{@code action=2} - Diagnostic information
 *   <li>{@code action=3} - Privacy Policy link
 *   <li>{@code action=4} - Permissions link
 * </ul>
 */
public final class ButtonActionListener extends SingleClickListener {
    public final int index;
    public final PrivacyStep step;

    public ButtonActionListener(PrivacyStep step, int i) {
        this.index = i;
        this.step = step;
    }

    @Override
    public void onSingleClick(View v) {
        // 0 to 2 come from the three check items, and 3 and 4 from the description links. Both 1
        // and 3 open the privacy policy.
        switch (this.index) {
            case 0: {
                step.wizardActivity.onEulaClicked();
                return;
            }
            case 1: {
                step.wizardActivity.onPrivacyPolicyClicked();
                return;
            }
            case 2: {
                step.wizardActivity.onDiagnosticInfoClicked();
                return;
            }
            case 3: {
                step.wizardActivity.onPrivacyPolicyClicked();
                return;
            }
            default: {
                step.wizardActivity.onPermissionsClicked();
            }
        }
    }
}
