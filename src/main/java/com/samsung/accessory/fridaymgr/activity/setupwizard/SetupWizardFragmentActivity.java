/*
 * Host activity for each setup-wizard page. It reads a fragment class name from the "class" extra,
 * creates that fragment by reflection and shows it with the action bar hidden. An optional "type"
 * int extra is passed on as the fragment's "type" argument. A child result of 2 is passed up and
 * finishes this host. While a consent fragment is registered in eulaFragment, back finishes with
 * result 1 instead of the default handling.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import app.stub.DebugLog;
import app.receiver.Logger;
import friday.support.ActionBarHolder;
import friday.support.FridayBaseActivity;

public class SetupWizardFragmentActivity extends FridayBaseActivity {
    protected final static String TAG = "Friday_SetupWizardFragmentActivity";
    public BaseFragment fragment;
    public Class<?> fragmentClass;
    public String fragmentClassName;
    /**
     * Set by SetupWizardEULAActivity.onAttach; null for every other page.
     */
    public SetupWizardEULAActivity eulaFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger.d(TAG, "onCreate()");
        // Saved state is dropped, so the fragment is always built afresh from the intent rather
        // than restored.
        super.onCreate(null);

        ActionBarHolder actionBarHolder = this.helper.actionBarHolder;
        ActionBar supportActionBar = actionBarHolder.supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.hide();
        } else {
            actionBarHolder.actionBar.hide();
        }
        setRequestedOrientation(2);
        this.fragmentClassName = getIntent().getStringExtra("class");
        Logger.d(TAG, "name:" + this.fragmentClassName);
        try {
            // A class that cannot be found or instantiated is only printed, leaving fragment null
            // and the page empty.
            this.fragmentClass = Class.forName(this.fragmentClassName);
            this.fragment = (BaseFragment) this.fragmentClass.newInstance();
            int type = getIntent().getIntExtra("type", -1);
            // -1 means the extra was absent, so the fragment gets no arguments.
            if (type != -1) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                this.fragment.setArguments(bundle);
            }
            this.fragment.inTutorial = true;
            replaceFragment(this.fragment);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        Logger.d(TAG, "onDestroy");
        try {
            MainTabActivity.getInstance();
            this.fragmentClassName = null;
        } catch (NullPointerException e) {
            Logger.d(TAG, "SetupWizardFragmentActivity.getInstance() is null");
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        Logger.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    public final void onResume() {
        Logger.d(TAG, "onResume");
        super.onResume();
        // The same fade pair is used here and in finish.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public final void onUserLeaveHint() {
        Logger.d(TAG, "onUserLeaveHint");
        super.onUserLeaveHint();
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.fragment != null) {
            StringBuilder append = new StringBuilder().append(this.fragmentClass)
                    .append(" : [onActivityResult] => " + "requestCode:").
                    append(requestCode).append(",  resultCode:");
            DebugLog.logResult(append, resultCode, TAG);
            // Result 2 from a child activity is passed up with setResult(2) and also ends this
            // host unless it is already finishing; fragment.getActivity() is this activity while
            // the fragment is attached.
            if (resultCode == 2) {
                setResult(2);
                if (!this.fragment.getActivity().isFinishing()) {
                    this.fragment.getActivity().finish();
                }
            }
        }
    }

    /** The action bar stays hidden on wizard pages, so there is nothing to refresh. */
    public void refresh() {
    }

    @Override
    public final void onBackPressed() {
        // A host showing the consent page ends with result 1 on back; other pages fall through to
        // the default handling.
        if (this.eulaFragment != null) {
            this.eulaFragment.getActivity().setResult(1);
            this.eulaFragment.getActivity().finish();
            return;
        }
        super.onBackPressed();
    }
}
