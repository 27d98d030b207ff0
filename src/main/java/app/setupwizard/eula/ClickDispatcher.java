package app.setupwizard.eula;

import android.view.View;
import android.widget.CheckBox;

import com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions.UsePersonalInformationForActivity;

/**
 * View click listener with a {@code kind} discriminator set at construction
 * time.
 *
 * <p>Covers:
 * <ul>
 *   <li>{@code kind=0} — EulaStep "Agree all" row
 *   <li>{@code kind=1} — PrivacyStep "Agree all" row
 *   <li>{@code kind=2} — UsePersonalInformationForActivity consent row
 *   <li>{@code kind=3} — clears the text of an end icon delegate's EditText
 *   <li>{@code kind=4} — end icon delegate click
 *   <li>{@code kind=5} — password visibility toggle
 *   <li>otherwise — MaterialDatePicker
 * </ul>
 */
public final class ClickDispatcher implements View.OnClickListener {

    // Selects the branch taken in onClick
    public final int kind;
    public final Object target;

    /**
     * @param kind integer selector dispatched by {@link #onClick}.
     * @param target the captured object — type depends on {@code kind}
     *     (e.g. {@link EulaStep}, {@link PrivacyStep}, etc).
     */
    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Switch over {@link #kind} to execute the appropriate captured logic.
     */
    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0: {
                EulaStep step = (EulaStep) this.target;
                // The new state is the opposite of the "Agree all" row and is written to both
                // items. The row itself is not set here.
                boolean newState = !((CheckBox) step.continueButton.checkBox).isChecked();
                step.termsCheck.setChecked(newState);
                step.marketingCheck.setChecked(newState);
                return;
            }
            case 1: {
                PrivacyStep step = (PrivacyStep) this.target;
                // For PrivacyStep, all three items receive the inverted row state.
                boolean newState = !((CheckBox) step.continueButton.checkBox).isChecked();
                step.termsCheck.setChecked(newState);
                step.privacyCheck.setChecked(newState);
                step.agreeCheckItem.setChecked(newState);
                return;
            }
            case 2: {
                UsePersonalInformationForActivity activity = (UsePersonalInformationForActivity) this.target;
                // Reads secondaryConsentRow and writes the inverted value to mainConsentRow.
                boolean newState = !((CheckBox) activity.secondaryConsentRow.checkBox).isChecked();
                activity.mainConsentRow.setChecked(newState);
                return;
            }
            default:
                // Kinds 3-5 and the default were Material's own end-icon / date-picker click
                // handlers (library internals on private members); the real library runs its own.
                return;
        }
    }
}
