/*
 * Sends a CompoundButton's checked-change callback to one of two screens, chosen by the kind given
 * to the constructor. The target passed with it is cast to that screen's type on every change.
 * Kind 0 keeps the consent screen's secondary row and next button in step with the main checkbox.
 * Kind 1 stores the switch state in the widget settings and refreshes the preview.
 */
package app.setupwizard.eula;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions.UsePersonalInformationForActivity;

import app.ui.consent.WidgetConfigActivity;
import app.util.consent.WidgetUtils;

// Shared checked-change listener; kind selects the consent screen, the widget settings screen or Chip forwarding.
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final int kind;
   /**
    * Must be a UsePersonalInformationForActivity for kind 0 and a WidgetConfigActivity for kind 1,
    * or the cast in onCheckedChanged throws ClassCastException.
    */
   public final Object target;

   public CheckedChangeListener(int i, Object obj) {
      this.kind = i;
      this.target = obj;
   }

   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
      switch (this.kind) {
         case 0:
            UsePersonalInformationForActivity usePersonalInformationForActivity = (UsePersonalInformationForActivity) this.target;
            // Reads the main checkbox itself rather than z, so both the row and the next button
            // follow that box whichever button fired.
            usePersonalInformationForActivity.secondaryConsentRow.update(((CheckBox) usePersonalInformationForActivity.mainConsentRow.checkBox).isChecked());
            usePersonalInformationForActivity.nextButton.setEnabled(((CheckBox) usePersonalInformationForActivity.mainConsentRow.checkBox).isChecked());
            return;
         case 1:
            WidgetConfigActivity widgetConfigActivity = (WidgetConfigActivity) this.target;
            widgetConfigActivity.widgetSettings.darkMode = z;
            // The radios and seek bar change only while the system is in night mode; there,
            // turning the switch on disables them and dims the seek bar to 0.4 alpha, and turning
            // it off restores them.
            if (WidgetUtils.isNightMode(widgetConfigActivity.getApplicationContext())) {
               widgetConfigActivity.lightRadio.setEnabled(!z);
               widgetConfigActivity.darkRadio.setEnabled(!z);
               widgetConfigActivity.volumeSeekBar.setEnabled(!z);
               widgetConfigActivity.volumeSeekBar.setAlpha(z ? 0.4f : 1.0f);
               widgetConfigActivity.applyAutoMode(z);
            }
            // Runs on every change, whatever the night mode, so the preview shadow always matches
            // the current colour choice.
            WidgetUtils.applyTextShadow(widgetConfigActivity.getApplicationContext(), widgetConfigActivity.previewContainer, WidgetUtils.isDefaultColor(widgetConfigActivity.getApplicationContext(), widgetConfigActivity.widgetSettings));
            return;
         default:
            // Chip's own forwarding to its private listener (library internal; the real Chip runs its own).
            return;
      }
   }
}
