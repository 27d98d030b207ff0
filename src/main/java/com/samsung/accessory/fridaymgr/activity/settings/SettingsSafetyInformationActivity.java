/*
 * Shows bundled safety information in a WebView whose start page is a local HTML asset, with
 * JavaScript on and caching off. On first creation it loads the start page and shows a modal
 * loading spinner. A recreated instance restores the WebView from the saved bundle instead and
 * shows no spinner. onDestroy dismisses any spinner still showing and finishes the host activity.
 */
package com.samsung.accessory.fridaymgr.activity.settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.listeners.SafetyInfoKeyListener;
import app.ui.listeners.SafetyInfoWebViewClient;
import com.samsung.accessory.fridaymgr.R;

public class SettingsSafetyInformationActivity extends SettingsBaseFragment {

    public WebView             webView;

    public ProgressDialog      progressDialog;


    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.webView = (WebView) getActivity().findViewById(R.id.safety_web_view);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so pages are always loaded from the assets
        // instead of a cache.
        this.webView.getSettings().setCacheMode(2);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        this.webView.setWebViewClient(new SafetyInfoWebViewClient(this));
        if (bundle != null) {
            this.webView.restoreState(bundle);
        } else {
            this.webView.loadUrl("file:///android_asset/SafetyInformation/start_here.html");
            // Indeterminate and not cancelable, so the user cannot dismiss it; the reference is
            // kept so that onDestroy can close it.
            ProgressDialog show = ProgressDialog.show(getActivity(), null, getResources().getText(R.string.loading), true, false);
            show.setProgressStyle(0);
            this.progressDialog = show;
        }
        this.webView.canGoBack();
        this.webView.setOnKeyListener(new SafetyInfoKeyListener(this));
    }

    @Override
    public final void onPostStart() {
        this.tabHelper.setActionBarTitle2(R.string.safety_information);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_safety_information, viewGroup, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Dismisses a still-visible spinner before the window goes away. Finishing the host
        // activity means leaving this screen also closes its container.
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        getActivity().finish();
        super.onDestroy();
    }
}
