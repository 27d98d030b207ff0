package com.samsung.accessory.fridaymgr.activity.settings;

import app.friday.ui.ActionClickListener;

import app.log.FridayUtil;
import app.receiver.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.R;

import base.AppCompatActivityBase;

/**
 * Settings entry that shows the seamless-connection status and opens its screen on click.
 */
public class SettingsAdvancedActivity extends SettingsBaseFragment {
    public AppCompatActivityBase hostActivity;
    public RelativeLayout advancedItemLayout;
    public TextView advancedStatusText;

    @Override
    public final void F() {
        super.F();
        // Views are looked up through the host activity, not the fragment's own view. They must be
        // present in the activity's hierarchy by the time F() runs.
        this.advancedItemLayout = (RelativeLayout)this.k().findViewById(R.id.advanced_item_layout);
        this.advancedStatusText = (TextView)this.k().findViewById(R.id.advanced_status_text);
        this.advancedItemLayout.setOnClickListener(new ActionClickListener(10, this));
        Logger.debug("Friday_SettingsAdvancedActivity", "initAdvancedView()");
        // The status text is read again on every F() call, so a change made on the opened screen
        // shows up when the user returns.
        final boolean seamlessConnectionEnabled = FridayUtil.isSeamlessConnectionEnabled(this.k());
        this.advancedStatusText.setText(seamlessConnectionEnabled ? 2131755585 : 2131755584);
    }

    @Override
    public final void onPostStart() {
        ToastMessage.show(2131755447);
    }

    @Override
    public final void t(final Bundle bundle) {
        this.D_3 = true;
        Logger.debug("Friday_SettingsAdvancedActivity", "onActivityCreated()::");
        this.hostActivity = this.k();
    }

    @Override
    public final void x(final Bundle bundle) {
        super.x(bundle);
    }

    @Override
    public final View y(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(2131427364, viewGroup, false);
    }

    @Override
    public final void z() {
        super.z();
    }
}
