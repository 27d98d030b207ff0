/*
 * Shows the single-tap hint page by inflating fragment_tap_animation. Each time the pager reports
 * this page as selected, it restarts the animator of the SingleTapAnimation in that layout.
 */
package com.samsung.accessory.fridaymgr.activity.touchpad;

import com.samsung.accessory.fridaymgr.widget.AnimationList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.fridaymgr.R;

public class SingleTapFragment extends Fragment implements TouchpadAdapter.OnPageSelectable {
    public SingleTapFragment() {
    }

    @Override
    public final void onPageSelected() {
        // getView() is also null after the fragment's view is destroyed, so a late selection does
        // nothing.
        if (getView() == null) {
            return; // page view not created yet
        }
        SingleTapAnimation singleTapAnimation = getView().findViewById(R.id.single_tap_animation);
        // If the layout has no single_tap_animation view, the lookup returns null and the restart
        // is skipped.
        if (singleTapAnimation != null) {
            AnimationList checkItem = singleTapAnimation.animator;
            checkItem.restart();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_tap_animation, viewGroup, false);
    }
}
