/*
 * Shows the touch-and-hold demo page of the touchpad pager. It inflates the page layout, and each
 * time the adapter reports the page as selected it restarts the sequence of the TouchHoldAnimation
 * found in that page.
 */
package com.samsung.accessory.fridaymgr.activity.touchpad;

import com.samsung.accessory.fridaymgr.widget.AnimationList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;


import com.samsung.accessory.fridaymgr.R;

public class TouchHoldFragment extends Fragment implements TouchpadAdapter.OnPageSelectable {
    @Override
    public final void onPageSelected() {
        if (getView() == null) {
            return; // page view not created yet
        }
        // The animation is found by R.id.animation inside this page's view. If the layout has no
        // such view, selection does nothing.
        TouchHoldAnimation animation = getView().findViewById(R.id.animation);
        if (animation != null) {
            AnimationList sequencer = animation.sequencer;
            sequencer.restart();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_touchpad_single_long, container, false);
    }
}
