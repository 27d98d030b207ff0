/*
 * Each instance is bound to one About earbuds screen and one kind when it is built; onClick
 * switches on that kind, so a new button needs its own kind and case here.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAboutGearActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsLegalInformationActivity;

import app.receiver.Logger;

/**
 * Buttons and rows of the About earbuds screen. Kind 0 is the reset button (same as the reset
 * row), 1 personalization (the phone's personalization settings), 2 terms and conditions (the
 * legal information screen), 3 open source licences (a text dialog).
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final SettingsAboutGearActivity fragment;
    public final int kind;

    public DialogButtonListener(SettingsAboutGearActivity fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Reset goes through ViewClickListener, so this button and the reset row share one
                // start path.
                ViewClickListener.startReset(this.fragment);
                return;
            case 1: {
                Intent intent = new Intent("android.settings.SETTINGS");
                // Some phones may have no handler for the generic settings action; then the
                // failure is only logged and the click does nothing.
                try {
                    this.fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.debug("Friday_SettingsAboutGearActivity", "no personalization settings: " + e);
                }
                return;
            }
            case 2: {
                // requireActivity() throws if the fragment is detached; the screen to show is
                // passed as a class name in the "class" extra.
                Intent intent = new Intent(this.fragment.requireActivity(), SecondFragmentActivity.class);
                intent.putExtra("class", SettingsLegalInformationActivity.class.getName());
                this.fragment.startActivity(intent);
                return;
            }
            // Every kind other than 0, 1 and 2 lands here; the null button listener just dismisses
            // the dialog.
            default:
                new AlertDialog.Builder(this.fragment.requireActivity())
                        .setTitle(R.string.about_gear_open_source_licenses)
                        .setMessage(R.string.about_gear_open_source_licenses_text)
                        .setPositiveButton(R.string.ok, null)
                        .show();
                return;
        }
    }
}
