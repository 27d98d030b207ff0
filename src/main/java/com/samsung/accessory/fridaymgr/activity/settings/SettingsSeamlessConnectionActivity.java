/*
 * Settings screen for the seamless-connection option: a status label, a switch, and a colored bar
 * that reflect a stored preference. onResume binds the views and listeners, then calls
 * initSeamlessConnectionView2 to draw the current state. setSeamlessConnection2 pushes a new value
 * to the remote service and the preference, then redraws. Because the redraw reads the stored
 * preference, the screen always shows what was saved, not what was tapped.
 */
package com.samsung.accessory.fridaymgr.activity.settings;

import app.friday.ui.ActionClickListener;

import app.receiver.Logger;

import com.samsung.accessory.friday.utils.Util;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardToggleListener;
import androidx.appcompat.widget.SwitchCompat;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.accessory.fridaymgr.R;

public class SettingsSeamlessConnectionActivity extends SettingsBaseFragment {

    public TextView seamlessStatusTextView;

    public LinearLayout seamlessLinearLayout;

    public SwitchCompat seamlessSwitch;

    public FrameLayout seamlessColorBarFrameLayout;

    public TextView brandTextView;

    /**
     * If remoteService is null, or setDebugMode throws, the preference is not written. The redraw
     * then shows the old value again, which moves the switch back.
     */
    public static void setSeamlessConnection2(SettingsSeamlessConnectionActivity activity, boolean z) {
        Logger.debug("Friday_SettingsSeamlessConnectionActivity", "setSeamlessConnection() : " + z);
        IBTRemoteService service = activity.remoteService;
        if (service != null) {
            try {
                service.setDebugMode(z);
                // This runs only after setDebugMode succeeds, so the preference never records a
                // value the service rejected.
                Util.setSeamlessConnectionPrefs(activity.getActivity(), z);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        activity.initSeamlessConnectionView2();
    }

    /**
     * Reads the stored preference and sets the status text, switch and bar color from it. The
     * brand description is replaced only when the device reports the brand-replacement CSC flag.
     */
    public final void initSeamlessConnectionView2() {
        boolean z = false;
        boolean hasSemFeature = true;
        Logger.debug("Friday_SettingsSeamlessConnectionActivity", "initSeamlessConnectionView()");
        boolean isSeamlessConnectionEnabled = Util.getSeamlessConnectionPrefs(getActivity());
        // A stored true gives "on" text, a checked switch and the light title color; false gives
        // "off", unchecked and the closed color.
        this.seamlessStatusTextView.setText(isSeamlessConnectionEnabled ? R.string.status_on : R.string.status_off);
        this.seamlessSwitch.setChecked(isSeamlessConnectionEnabled);
        this.seamlessColorBarFrameLayout.setBackgroundColor(getResources().getColor(isSeamlessConnectionEnabled ? R.color.setting_title_bg_color_light : R.color.setting_title_bg_close_color));
        // The CSC feature is only queried on devices that expose the Samsung platform field
        try {
            // A reflective lookup of the field; if it is missing, an exception clears
            // hasSemFeature, so SemCscFeature is never called on such devices.
            Class.forName("android.content.pm.PackageManager").getField("SEM_FEATURE_SAMSUNG_EXPERIENCE_MOBILE");
        } catch (Exception unused) {
            Log.w("Friday_SettingsSeamlessConnectionActivity", "ReflectiveOperationException e");
            hasSemFeature = false;
        }
        if (hasSemFeature) {
            z = SemCscFeature.getInstance().getBoolean("CscFeature_Common_ReplaceSecBrandAsGalaxy", false);
            Logger.debug("Friday_SettingsSeamlessConnectionActivity", "CheckHasReplaceBrandAsGalaxy = " + z);
        }
        // When the flag is false or not checked, the layout's own brand text stays unchanged.
        if (z) {
            this.brandTextView.setText(R.string.seamless_connection_desc_galaxy);
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Logger.debug("Friday_SettingsSeamlessConnectionActivity", "onActivityCreated()::");
    }

    @Override
    public final void onPostStart() {
        this.tabHelper.setActionBarTitle2(R.string.seamless_connection);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_seamless_connection, viewGroup, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The views are looked up on every resume, so the fields always point to the current
        // activity's views.
        this.seamlessStatusTextView = (TextView) getActivity().findViewById(R.id.seamless_connection_status_text);
        this.seamlessLinearLayout = (LinearLayout) getActivity().findViewById(R.id.seamless_connection_layout);
        this.seamlessSwitch = (SwitchCompat) getActivity().findViewById(R.id.seamless_connection_switch);
        this.seamlessColorBarFrameLayout = (FrameLayout) getActivity().findViewById(R.id.seamless_color_bar_layout);
        this.brandTextView = (TextView) getActivity().findViewById(R.id.textView1);
        this.seamlessLinearLayout.setOnClickListener(new ActionClickListener(12, this));
        // The listener is attached before initSeamlessConnectionView2, so its setChecked call
        // reaches the listener whenever the stored value differs from the switch's current state.
        this.seamlessSwitch.setOnCheckedChangeListener(new SetupWizardToggleListener(this, 3));
        initSeamlessConnectionView2();
        // With TalkBack on, the switch takes no focus or clicks of its own; the row layout, which
        // has its own click listener, remains the target.
        if (Util.isTalkBackEnabled()) {
            this.seamlessSwitch.setFocusable(false);
            this.seamlessSwitch.setClickable(false);
        } else {
            this.seamlessSwitch.setFocusable(true);
            this.seamlessSwitch.setClickable(true);
        }
        Util.setSeamlessConnectionCardAgain(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
