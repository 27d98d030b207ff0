/*
 * Fragment for the tutorial popup. It fills in the title, description and numbered steps, shows a
 * plural page counter and, when Util allows, the pager indicator. It also sets up a ViewPager with
 * a TouchpadAdapter and can scroll to a view named by the "scroll_to" extra. Apart from
 * scrollView, views are looked up in the host activity, so the layout must already be attached
 * when onActivityCreated runs. onPostStart sets the action-bar title through tabHelper.
 */
package com.samsung.accessory.fridaymgr.activity;

import app.task.DispatchTask;

import app.receiver.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.wrapper.DispatchHolder;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import com.samsung.accessory.friday.utils.Util;

import com.samsung.accessory.fridaymgr.activity.touchpad.TouchpadAdapter;

import androidx.viewpager.widget.ViewPager;

public class TutorialActivity extends BaseFragment {
    public ScrollView scrollView;
    public ImageView tutorialImage1;
    public ImageView tutorialImage2;
    public ImageView tutorialImage3;
    public ImageView tutorialImage4;
    public TextView titleText;
    public TextView descriptionText;
    public TextView hiddenTextOne;
    public TextView hiddenTextTwo;
    public ViewPager viewPager;
    public TouchpadAdapter pagerAdapter;
    /**
     * Fixed at 3 and used as both the plural quantity and the format argument of the page counter,
     * so the counter shows 3 in the plural form.
     */
    public final int pageCount;


    public TutorialActivity() {
        this.viewPager = null;
        this.pagerAdapter = null;
        this.pageCount = 3;
    }

    @Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is already non-null here, so the branding logo can replace the action-bar icon
        // directly.
        if (Logger.useBrandingIcon()) {
            ((ImageView) this.getView().findViewById(R.id.actionbar_icon)).setImageResource(R.drawable.actionbar_branding_logo_ic_shp);
        }
    }

    @Override
	public final void onPostStart() {
        this.tabHelper.setActionBarTitle2(R.string.tutorial_title);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d("Friday_TutorialActivity", "onActivityCreated()");

        // Only the scroll view is taken from the fragment's own view; the other lookups search the
        // whole activity window and return the first view with each id.
        this.scrollView = (ScrollView) this.getView().findViewById(R.id.scrollView);
        this.tutorialImage1 = (ImageView) this.requireActivity().findViewById(R.id.tutorial_image1);
        this.tutorialImage2 = (ImageView) this.requireActivity().findViewById(R.id.tutorial_image2);
        this.tutorialImage3 = (ImageView) this.requireActivity().findViewById(R.id.tutorial_image3);
        this.tutorialImage4 = (ImageView) this.requireActivity().findViewById(R.id.tutorial_image4);
        this.titleText = (TextView) this.requireActivity().findViewById(R.id.title);
        this.descriptionText = (TextView) this.requireActivity().findViewById(R.id.description);
        this.hiddenTextOne = (TextView) this.requireActivity().findViewById(R.id.hidden_text_one);
        this.hiddenTextTwo = (TextView) this.requireActivity().findViewById(R.id.hidden_text_two);
        this.titleText.setText(R.string.fm_turn_on_four);
        this.descriptionText.setText(R.string.fm_turn_on_one);
        this.hiddenTextOne.setVisibility(View.GONE);
        this.hiddenTextTwo.setVisibility(View.GONE);
        final TextView tutorialTextOne = (TextView) this.requireActivity().findViewById(R.id.tutorial_text_one);
        // The step numbers "1. " and "2. " are added in code, not taken from the string resources.
        tutorialTextOne.setText("1. " + this.getString(R.string.fm_turn_on_two));
        final TextView tutorialTextTwo = (TextView) this.requireActivity().findViewById(R.id.tutorial_text_two);
        tutorialTextTwo.setText("2. " + this.getString(R.string.fm_turn_on_three));
        final LinearLayout pagerIndicator = (LinearLayout) this.requireActivity().findViewById(R.id.pagerIndicator);
        ((TextView) this.requireActivity().findViewById(R.id.indicator_counter)).setText(this.getResources().getQuantityString(R.plurals.tutorial_popup_indicator, this.pageCount, this.pageCount));
        final boolean country = Util.isPagerIndicatorShown();
        if(country == true){
        	pagerIndicator.setVisibility(View.VISIBLE);
        } else {
        	pagerIndicator.setVisibility(View.GONE);
        }
        this.viewPager = (ViewPager) this.requireActivity().findViewById(R.id.touchpad_viewpager);
        this.pagerAdapter = new TouchpadAdapter(this.requireActivity().getSupportFragmentManager());
        // Keeps up to four pages on each side of the current page attached.
        this.viewPager.setOffscreenPageLimit(4);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(new DispatchHolder(20, this));
        final Intent intent = this.requireActivity().getIntent();
        if (intent.hasExtra("scroll_to")) {
            // The extra is a view id. A value that isn't an int falls back to -1, which
            // findViewById treats as no id and answers with null, so only the error below is
            // logged.
            final int scrollTo = intent.getIntExtra("scroll_to", -1);
            final View target = this.getView().findViewById(scrollTo);
            if (target != null) {
                Logger.d("Friday_TutorialActivity", "scroll to : " + target.toString());
                // Posting runs the scroll after the pending layout pass, once the target's
                // position is known.
                this.scrollView.post(new DispatchTask(this, target, 5, false));
            } else {
                Log.e("Friday_TutorialActivity", "scroll_to : targetView == null");
            }
        }
    }

    @Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_tutorial_popup, container, false);
    }

    @Override
	public final void onDestroy() {
        super.onDestroy();
    }
}
