package app.setupwizard.eula;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialDatePicker;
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
            case 3: {
                O0.d_2 field = (O0.d_2) this.target;
                EditText editText = field.i;
                // Without an EditText nothing happens, not even field.q().
                if (editText != null) {
                    Editable text = editText.getText();
                    // Clears the existing Editable in place. A null text is skipped, but q() still
                    // runs.
                    if (text != null) {
                        text.clear();
                    }
                    field.q();
                    return;
                }
                return;
            }
            case 4:
                ((O0.k_2) this.target).u();
                return;
            case 5: {
                O0.x_2 delegate = (O0.x_2) this.target;
                TextView editText = delegate.f;
                if (editText != null) {
                    // The cursor position is kept across the transformation change. It is restored
                    // only if it is non-negative, because -1 means there was no selection.
                    int savedSelection = editText.getSelectionEnd();
                    TextView textView = delegate.f;
                    // Masked text becomes plain; anything else, including a null view, becomes
                    // masked.
                    if (textView == null || !(textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        delegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        delegate.f.setTransformationMethod(null);
                    }
                    if (savedSelection >= 0) {
                        delegate.f.setSelection(savedSelection);
                    }
                    delegate.q();
                    return;
                }
                return;
            }
            default:
                ((MaterialDatePicker) this.target).a0();
                throw null;
        }
    }
}
