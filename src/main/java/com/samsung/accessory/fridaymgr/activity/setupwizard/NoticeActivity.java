/*
 * Base fragment for the full-screen notice pages: each subclass supplies a title, a body and a log
 * tag, and this class puts them on screen. onCreateView inflates setup_wizard_content. Then
 * onActivityCreated shows the action bar and sets the title on the helper's title view, on the
 * host activity and as the title layout's content description. It also hides the arrow view and
 * fills the body text. All of this needs a FridayBaseActivity host; any other host only logs an
 * error.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import friday.support.ActionBarHelper;
import friday.support.ActionBarHolder;
import friday.support.FridayBaseActivity;

abstract class NoticeActivity extends BaseFragment {
    public NoticeActivity() {}

    public abstract String getBodyText();
    public abstract String getTitleText();
    public abstract String getLogTag();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The cast gives access to helper, which holds the action bar and title views. A null
        // activity also fails instanceof and lands in the error branch.
        if (activity instanceof FridayBaseActivity) {
            FridayBaseActivity friday = (FridayBaseActivity) activity;

            ActionBarHolder actionBarHolder = friday.helper.actionBarHolder;
            ActionBar supportActionBar = actionBarHolder.supportActionBar;
            // The holder may carry either the support action bar or the platform one; the platform
            // one is used only when the support one is null.
            if (supportActionBar != null) {
                supportActionBar.show();
            } else {
                actionBarHolder.actionBar.show();
            }

            ActionBarHelper actionBarHelper = friday.helper;
            String title = getTitleText();
            Log.i("Friday_ActionBarHelper", "setActionBarTitleString(String)" + title);
            actionBarHelper.titleView.setText(title);
            actionBarHelper.titleView.setTextColor(actionBarHelper.context.getResources().getColor(R.color.action_bar_title_color));
            Activity hostActivity = actionBarHelper.activity;
            if (hostActivity != null) {
                hostActivity.setTitle(title);
            }
            actionBarHelper.titleLayout.setContentDescription(title);
            // After the arrow is hidden, the body goes into setup_wizard_text. That view is found
            // through the activity rather than the fragment's own view, so it must already be in
            // the activity's hierarchy.
            actionBarHelper.arrowView.setVisibility(View.GONE);
            ((TextView) friday.findViewById(R.id.setup_wizard_text)).setText(getBodyText());
            return;
        }
        Log.e(getLogTag(), "onActivityCreated() : activity is NOT AppCompatActivity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.setup_wizard_content, container, false);
    }
}
