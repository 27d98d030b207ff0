package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.samsung.accessory.fridaymgr.activity.settings.SettingsAppVersionActivity;

import app.receiver.Logger;

/**
 * Clicks of the app version screen. Kind 0 is the "details" label: the system's app details page
 * of this plug-in. Kinds 1 and 2 are the update buttons on other makers' phones: the store page of
 * the manager app (1) or of this plug-in (2).
 */
public final class FotaStatusNotifier implements View.OnClickListener {
    public final SettingsAppVersionActivity fragment;
    public final int kind;

    public FotaStatusNotifier(SettingsAppVersionActivity fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        String ownPackage = this.fragment.requireContext().getPackageName();
        Intent intent;
        switch (this.kind) {
            case 0:
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + ownPackage));
                break;
            case 1:
                intent = storeIntent(this.fragment.isBudsMode ? "com.samsung.accessory.budsunitemgr"
                        : Logger.getManagerPackageName(this.fragment.requireContext()));
                break;
            default:
                intent = storeIntent(ownPackage);
                break;
        }
        try {
            this.fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log("Friday_SettingsAppVersionActivity", "can not find activity, intent[" + intent + "]");
        }
    }

    private static Intent storeIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
