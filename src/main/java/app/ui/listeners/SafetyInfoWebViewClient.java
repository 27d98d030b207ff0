/*
 * When the safety information page finishes loading, closes the activity's progress dialog if
 * there is one, and scrolls the safety_info_layout view back to its top-left corner.
 */
package app.ui.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.samsung.accessory.fridaymgr.activity.settings.SettingsSafetyInformationActivity;
import com.samsung.accessory.fridaymgr.R;

public final class SafetyInfoWebViewClient extends WebViewClient {

    public final SettingsSafetyInformationActivity activity;

    public SafetyInfoWebViewClient(SettingsSafetyInformationActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onPageFinished(WebView webView, String str) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        // onPageFinished runs for each completed load, so every finished page resets this layout's
        // scroll to 0,0.
        activity.requireActivity().findViewById(R.id.safety_info_layout).scrollTo(0, 0);
    }
}
