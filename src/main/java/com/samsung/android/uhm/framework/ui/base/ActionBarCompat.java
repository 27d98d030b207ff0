/*
 * Lets callers drive the action bar of any Activity through one API, whether the bar comes from
 * AppCompat or from the framework. The constructor picks the source once: the support bar for an
 * AppCompatActivity, otherwise the framework bar. Every later method forwards to the support bar
 * if it is non-null and to the framework bar otherwise.
 */
package com.samsung.android.uhm.framework.ui.base;

import android.app.Activity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import seccompat.android.util.Log;

public class ActionBarCompat {
    public static final String TAG = "Friday_" + "ActionBarCompat";

    private androidx.appcompat.app.ActionBar mActionBarV7;
    private android.app.ActionBar mActionBar;
    
    /**
     * For an AppCompatActivity with no support bar, both fields stay null, and each forwarding
     * method then throws NullPointerException in its else branch.
     */
    public ActionBarCompat(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            mActionBarV7 = ((AppCompatActivity) activity).getSupportActionBar();
            Log.d(TAG, "mActionBarV7 = " + mActionBarV7);
        } else {
            mActionBar = activity.getActionBar();
            Log.d(TAG, "mActionBar = " + mActionBar);
        }
    }
    
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (mActionBarV7 != null)
            mActionBarV7.setDisplayHomeAsUpEnabled(showHomeAsUp);
        else
            mActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);

    }
    
    public void setDisplayShowHomeEnabled(boolean showHome) {
        if (mActionBarV7 != null)
            mActionBarV7.setDisplayShowHomeEnabled(showHome);
        else
            mActionBar.setDisplayShowHomeEnabled(showHome);
    }
    
    public void setDisplayShowTitleEnabled(boolean showTitle) {
        if (mActionBarV7 != null)
            mActionBarV7.setDisplayShowTitleEnabled(showTitle);
        else
            mActionBar.setDisplayShowTitleEnabled(showTitle);
    }
    
    public void setDisplayShowCustomEnabled(boolean showCustom) {
        if (mActionBarV7 != null)
            mActionBarV7.setDisplayShowCustomEnabled(showCustom);
        else
            mActionBar.setDisplayShowCustomEnabled(showCustom);
    }
    
    /**
     * The flags are passed through unchanged and replace all current display options.
     */
    public void setDisplayOptions(int options) {
        if (mActionBarV7 != null)
            mActionBarV7.setDisplayOptions(options);
        else
            mActionBar.setDisplayOptions(options);
    }
    
    /**
     * params must be the LayoutParams class that matches the chosen bar, or the cast throws
     * ClassCastException; getDefaultActionBarLayoutParams returns that class.
     */
    public void setCustomView(View view, ViewGroup.MarginLayoutParams params) {
        if (mActionBarV7 != null)
            mActionBarV7.setCustomView(view, (androidx.appcompat.app.ActionBar.LayoutParams) params);
        else
            mActionBar.setCustomView(view, (android.app.ActionBar.LayoutParams) params);
    }
    
    public void hide() {
        if (mActionBarV7 != null)
            mActionBarV7.hide();
        else 
            mActionBar.hide();
    }
    
    public void show() {
        if (mActionBarV7 != null)
            mActionBarV7.show();
        else
            mActionBar.show();
    }
    
    /**
     * Builds full-width, content-height params of the same ActionBar kind that setCustomView casts
     * to, so the result can be passed straight there.
     */
    public ViewGroup.MarginLayoutParams getDefaultActionBarLayoutParams() {
        if (mActionBarV7 != null)
            return new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        else
            return new android.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
