/*
 * Base activity that installs the shared custom action bar and swaps fragments into its general
 * layout. onCreate sets the content view, builds the ActionBarHelper, runs initViews and then
 * setupBackButton, registers itself as the helper's close callback, and posts an ActionRunnable
 * 100 ms later. stateSaved is set by onSaveInstanceState and reset by onRestoreInstanceState, so
 * replaceFragment can choose a commit that does not throw once state is saved.
 */
package friday.support;

import app.ui.widget.ActionRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import androidx.appcompat.app.AppCompatActivity;

public abstract class FridayBaseActivity extends AppCompatActivity implements ActionBarCallback {
    public ActionBarHelper helper;
    public boolean stateSaved = false;

    /**
     * Replaces whatever sits in R.id.general_layout, with no tag and no back-stack entry.
     */
    public final void replaceFragment(BaseFragment baseFragment) {
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        final FragmentTransaction obj = supportFragmentManager.beginTransaction();
        obj.replace(R.id.general_layout, baseFragment, null);
        // Once the state is saved, the commit has to allow state loss.
        if (this.stateSaved) {
            obj.commitAllowingStateLoss();
            return;
        }
        obj.commit();
    }

    /** Default action of the action bar's back button (GeneralActivity): close this screen. */
    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        Log.i("g", "onBackPressed starts");
        // An IllegalStateException from the base back handling is printed and swallowed, and the
        // screen stays open.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        Log.i("g", "onBackPressed ends");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("g", "onCreate");
        setContentView(R.layout.basic_fullscreen_activity);
        ActionBarHelper actionBarHelper = new ActionBarHelper(this);
        this.helper = actionBarHelper;
        actionBarHelper.initViews();
        helper.setupBackButton();
        this.helper.listener = this;
        // The Handler binds to the looper of the thread running onCreate, so the runnable runs
        // there 100 ms after creation.
        new Handler().postDelayed(new ActionRunnable(3, this), 100);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        stateSaved = false;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.stateSaved = true;
    }
}
