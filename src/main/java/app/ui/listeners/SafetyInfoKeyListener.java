/*
 * When the Back key is released, steps the safety information WebView back one page in its
 * history. If there is no earlier page, it finishes the host activity instead. In either case the
 * event is consumed.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.samsung.accessory.fridaymgr.activity.settings.SettingsSafetyInformationActivity;

public final class SafetyInfoKeyListener implements View.OnKeyListener {

    public final SettingsSafetyInformationActivity activity;

    public SafetyInfoKeyListener(SettingsSafetyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_UP is handled, so one press acts once rather than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if(activity.webView.canGoBack()) {
                activity.webView.goBack();

            }else{
                activity.requireActivity().finish();
            }
            return true;
        }
        return false;
    }
}
