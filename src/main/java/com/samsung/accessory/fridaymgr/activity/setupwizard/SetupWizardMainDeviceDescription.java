/*
 * Shows the setup wizard's touchpad description step. The fragment inflates its own layout but
 * fills titles, numbered tap explanations and a plural battery title in views it finds through the
 * host activity. It then wires a collapsing app bar and a ViewPager backed by a TouchpadAdapter.
 * Because those lookups go through getActivity() in onActivityCreated, the activity's layout must
 * already contain every id used there. onResume reports page "525" through FridayUtils, and
 * onStart attaches the skip button's click handler.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import com.samsung.accessory.fridaymgr.activity.touchpad.TouchpadAdapter;
import app.friday.util3.FridayUtils;
import app.wrapper.DispatchHolder;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

public class SetupWizardMainDeviceDescription extends BaseFragment {
    /**
     * Fixed at 3 in the constructor; it serves both as the plural selector and as the number
     * formatted into the battery title.
     */
    public final int itemCount;
    public ViewPager pager;
    public TouchpadAdapter pagerAdapter;
    public int mCurrentPage;
    public ImageView stepIcon1;
    public ImageView stepIcon2;
    public ImageView stepIcon3;
    public ImageView stepIcon4;
    public TextView titleText;
    public TextView descriptionText;
    public TextView hiddenLabel1;
    public TextView hiddenLabel2;

    public SetupWizardMainDeviceDescription() {
        pager = null;
        pagerAdapter = null;
        itemCount = 3;
        mCurrentPage = 0;
    }

    @Override
    public final boolean isTutorial() {
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        FridayUtils.sendPage2("525");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.setup_wizard_main_device_description, parent, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // In alternate mode the demo image is replaced with touch_pad_overview_ani_0; otherwise
        // the layout's own image stays.
        if (Logger.isAlternateMode()) {
            ((ImageView)view.findViewById(R.id.demo)).setImageResource(R.drawable.touch_pad_overview_ani_0);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.stepIcon1 = getActivity().findViewById(R.id.step_bg1);
        this.stepIcon2 = getActivity().findViewById(R.id.step_bg2);
        this.stepIcon3 = getActivity().findViewById(R.id.step_bg3);
        this.stepIcon4 = getActivity().findViewById(R.id.step_bg4);
        this.titleText = (TextView)getActivity().findViewById(R.id.title_pad_operation);
        this.descriptionText = (TextView)getActivity().findViewById(R.id.body_pad_operation);
        this.hiddenLabel1 = (TextView)getActivity().findViewById(R.id.channel_item1_first);
        this.hiddenLabel2 = (TextView)getActivity().findViewById(R.id.channel_item1_second);
        this.titleText.setText(R.string.set_touchpad_desc0);
        this.descriptionText.setText(R.string.set_touchpad_desc1);
        // Both channel labels are looked up only to be set GONE, so they take no space on this
        // page.
        this.hiddenLabel1.setVisibility(View.GONE);
        this.hiddenLabel2.setVisibility(View.GONE);
        ((TextView)getActivity().findViewById(R.id.single_tap_text)).setText(new StringBuilder().append("1. ").append(getString(R.string.touch_pad_background_explain1)).toString());
        ((TextView)getActivity().findViewById(R.id.double_tap_text)).setText(new StringBuilder().append("2. ").append(getString(R.string.touch_pad_background_explain2)).toString());
        LinearLayout layout = getActivity().findViewById(R.id.battery_layout);
        ((TextView)getActivity().findViewById(R.id.battery_title)).setText(getResources().getQuantityString(R.plurals.ps_vp_s, this.itemCount, Integer.valueOf(this.itemCount)));
        // The battery layout is shown only when the power-sharing floating feature is reported;
        // otherwise it is GONE and takes no space.
        if (Util.isFloatingFeatureForPowerSharing()) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        AppBarLayout appBar = getActivity().findViewById(R.id.appbar);
        View backgroundView = getActivity().findViewById(R.id.background_view);
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.collapsing_toolbar_title_color));
        // The app bar size in whole pixels is passed to AppBarOffsetListener as a float, together
        // with the background view, the toolbar and 0 as the last argument.
        float mMaxHeaderElevation = (float)getResources().getDimensionPixelSize(R.dimen.app_bar_size);
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(mMaxHeaderElevation, backgroundView, toolbar, 0));
        // isInMultiWindowMode exists only from API 24, so the version check must stay ahead of it.
        // In multi-window mode the bar height is pinned to app_bar_size.
        if (android.os.Build.VERSION.SDK_INT >= 24 && getActivity().isInMultiWindowMode()) {
            ((CoordinatorLayout.LayoutParams)appBar.getLayoutParams()).height = (int)getResources().getDimension(R.dimen.app_bar_size);
        }

        this.pager = (ViewPager)getActivity().findViewById(R.id.pager);
        this.pagerAdapter = new TouchpadAdapter(getActivity().getSupportFragmentManager());
        // Keeps up to four pages on each side of the current one alive, so their fragments are not
        // torn down while the user swipes.
        this.pager.setOffscreenPageLimit(4);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(new DispatchHolder(19, this));
        // Set only after every lookup and all wiring above have run; an exception earlier leaves
        // the flag unchanged.
        this.mIsViewCreated = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Button skipBtn = (Button) getActivity().findViewById(R.id.skip_btn);
        // onStart runs on every return to the foreground, so a new type-0 SetupWizardClickHandler
        // replaces the previous listener each time.
        skipBtn.setOnClickListener(new SetupWizardClickHandler(0, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
