/*
 * Shows the Advanced settings screen: one row whose status text reads on or off from the stored
 * seamless-connection preference, with a click listener on that row. Views are looked up in the
 * host activity's view hierarchy rather than through a root view kept by this fragment.
 */
package com.samsung.accessory.fridaymgr.activity.settings;

import app.friday.ui.ActionClickListener;

import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.R;

import androidx.fragment.app.FragmentActivity;

public class SettingsAdvancedActivity extends SettingsBaseFragment {
    public FragmentActivity hostActivity;
    public RelativeLayout advancedItemLayout;
    public TextView advancedStatusText;

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume looks the views up again and re-reads the preference, so a change made
        // elsewhere shows when the screen returns.
        this.advancedItemLayout = (RelativeLayout)this.requireActivity().findViewById(R.id.advanced_item_layout);
        this.advancedStatusText = (TextView)this.requireActivity().findViewById(R.id.advanced_status_text);
        // ActionClickListener gets 10 and this fragment; the number selects its action.
        this.advancedItemLayout.setOnClickListener(new ActionClickListener(10, this));
        Logger.debug("Friday_SettingsAdvancedActivity", "initAdvancedView()");
        final boolean seamlessConnectionEnabled = Util.getSeamlessConnectionPrefs(this.requireActivity());
        this.advancedStatusText.setText(seamlessConnectionEnabled ? R.string.status_on : R.string.status_off);
    }

    @Override
    public final void onPostStart() {
        this.tabHelper.setActionBarTitle2(R.string.advanced);
    }

    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        Logger.debug("Friday_SettingsAdvancedActivity", "onActivityCreated()::");
        // The host activity is cached once the activity exists.
        this.hostActivity = this.requireActivity();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings_advanced, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
