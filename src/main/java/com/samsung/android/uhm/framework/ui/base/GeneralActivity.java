/*
 * Base screen that shows one fragment at a time inside the general_layout container, under an
 * action bar managed by ActionBarHelper. onCreate sets the layout, builds the action bar,
 * registers this activity as its listener and then calls the customizeActionBar hook. A title
 * padding step is posted to run 100 ms later. A flag set when instance state is saved decides how
 * fragment transactions commit.
 */
package com.samsung.android.uhm.framework.ui.base;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;

import com.samsung.accessory.fridaymgr.R;

import seccompat.android.util.Log;

/**
 * This Activity has an ActionBar and a layout called "general_layout".
 * All contents are placed in the layout by a Fragment.
 */

public class GeneralActivity extends AppCompatActivity implements
        ActionBarHelper.ActionBarListener {
    private static String TAG = "GeneralActivity";

    private ActionBarHelper mActionBarHelper;

    protected boolean isSaveInstanceState = false;
    /**
     * A subclass must set this before calling super.onCreate for it to reach ActionBarHelper; a
     * value of 0 skips that call.
     */
    protected int mActionBarButtonSelectorId = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Log.i(TAG, "onCreate");
        
        // Runs before setContentView; on releases after KitKat it returns at once.
        brandGlowEffect();
        setContentView(R.layout.general_layout);

        mActionBarHelper = new ActionBarHelper(this);
        
        if (mActionBarButtonSelectorId != 0)
            mActionBarHelper.setActionBarButtonSelectorId(mActionBarButtonSelectorId);
        
        mActionBarHelper.createActionBar();
        mActionBarHelper.setActionBarUpButton(R.drawable.tw_ic_ab_back_mtrl);
        mActionBarHelper.setActionBarListener(this, false);
        customizeActionBar();
        
        // Posted 100 ms later through a Handler on the thread running onCreate, so the padding
        // step runs after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "action::postDelayed()");
                if (mActionBarHelper != null) {
                    mActionBarHelper.setActionBarTitleRightPadding();
                }
            }
        }, 100);
    }

    public void showFragment(BaseFragment fragment) {
        FragmentTransaction transc = getSupportFragmentManager().beginTransaction();
        transc.replace(R.id.general_layout, fragment);
        // After onSaveInstanceState a plain commit throws IllegalStateException, so the state-loss
        // variant is used until onRestoreInstanceState clears the flag.
        if(isSaveInstanceState){
            transc.commitAllowingStateLoss();
        }else{
            transc.commit();
        }
    }

    public ActionBarHelper getActionBarHelper() {
        return mActionBarHelper;
    }
    
    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed starts");
        // An IllegalStateException from the default back handling is printed and swallowed.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "onBackPressed ends");
    }

    /**
     * Called through ActionBarHelper.ActionBarListener; it ends this activity.
     */
    @Override
    public void closeScreen() {
        finish();
    }

    private float pxFromDp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isSaveInstanceState = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isSaveInstanceState = false;
    }
    
    /**
     * On KitKat and older, tints the platform overscroll glow and edge drawables, looked up by
     * name in the "android" package, with boundry_effect_color.
     */
    void brandGlowEffect() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
            return;
        }

        int resId = getResources().getIdentifier("overscroll_glow", "drawable", "android");
        Drawable overscrollGlow = getResources().getDrawable(resId);
        overscrollGlow.setColorFilter(getResources().getColor(R.color.boundry_effect_color),
                PorterDuff.Mode.SRC_IN);
        resId = getResources().getIdentifier("overscroll_edge",	"drawable", "android");
        Drawable overscrollEdge = getResources().getDrawable(resId);
        overscrollEdge.setColorFilter(getResources().getColor(R.color.boundry_effect_color),
                PorterDuff.Mode.SRC_IN);
    }
    
    /**
     * Empty hook, run last in onCreate's action bar setup after the listener is set, for
     * subclasses to adjust the bar.
     */
    protected void customizeActionBar() {
        
    }
}
