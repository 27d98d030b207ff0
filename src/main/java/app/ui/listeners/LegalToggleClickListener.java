/*
 * Handles single clicks on consent checkbox rows. Kind 0 toggles the terms box and copies its
 * state into isUpdateRequested. Kinds 1 and 2 toggle the privacy or marketing box, then set both
 * boxes, isAgreed and isUpdateRequested to that new state, so the pair stays linked. For these
 * kinds, the TextView is enabled exactly when isUpdateRequested is true. Other kinds forward the
 * click to a held listener, or toggle a CheckBoxItem's box when there is none.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.ui.base.SingleClickListener;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsLegalInformationActivity;

public final class LegalToggleClickListener extends SingleClickListener {
    public final int kind;
    /**
     * target and view are Object because their types depend on kind. Kinds 0 to 2 use an activity
     * and a TextView, other kinds a CheckBoxItem and an optional click listener.
     */
    public final Object target;
    public final Object view;

    public LegalToggleClickListener(Object target, int kind, Object view) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onSingleClick(View view) {
        switch (kind) {
            default:
                View.OnClickListener listener = (View.OnClickListener) this.view;
                if (listener != null) {
                    listener.onClick(view);
                } else {
                    ((CheckBox) ((CheckBoxItem) target).checkBox).toggle();
                }
                break;
            case 0:
                SettingsLegalInformationActivity t = (SettingsLegalInformationActivity) target;
                t.termsCheckBox.toggle();
                t.isUpdateRequested = t.termsCheckBox.isChecked();
                if (t.isUpdateRequested)
                    ((TextView) this.view).setEnabled(true);
                else
                    ((TextView) this.view).setEnabled(false);
                break;
            case 1:
                SettingsLegalInformationActivity t1 = (SettingsLegalInformationActivity) target;
                t1.privacyCheckBox.toggle();
                t1.isAgreed = t1.privacyCheckBox.isChecked();
                t1.isUpdateRequested = t1.isAgreed;
                // Example: privacy is unchecked and marketing is checked. Clicking privacy checks
                // it and sets isAgreed to true, marketing stays checked, and the TextView becomes
                // enabled.
                t1.privacyCheckBox.setChecked(t1.isAgreed);
                t1.marketingCheckBox.setChecked(t1.isAgreed);
                ((TextView) this.view).setEnabled(t1.isUpdateRequested);
                break;
            case 2:
                SettingsLegalInformationActivity t2 = (SettingsLegalInformationActivity) target;
                t2.marketingCheckBox.toggle();
                t2.isUpdateRequested = t2.marketingCheckBox.isChecked();
                t2.isAgreed = t2.isUpdateRequested;
                t2.privacyCheckBox.setChecked(t2.isAgreed);
                t2.marketingCheckBox.setChecked(t2.isAgreed);
                ((TextView) this.view).setEnabled(t2.isUpdateRequested);
                break;
        }
    }
}
