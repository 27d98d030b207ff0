/*
 * Shows the triple-tap demo page of the touchpad pager. It inflates the page layout, and each time
 * the adapter reports the page as selected it restarts the sequence of the TripleTapAnimation
 * found in the page.
 */
package com.samsung.accessory.fridaymgr.activity.touchpad;

import com.samsung.accessory.fridaymgr.widget.AnimationList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;


import com.samsung.accessory.fridaymgr.R;

public class TripleTapFragment extends Fragment implements TouchpadAdapter.OnPageSelectable {
    @Override
    public final void onPageSelected() {
        if (getView() == null) {
            return; // page view not created yet
        }
        // The view is found by R.id.animation. With no match, selection has no effect; with a
        // match, the sequence is restarted.
        TripleTapAnimation animation = getView().findViewById(R.id.animation);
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
        // The view is not attached here; the fragment framework adds it to the container.
        return inflater.inflate(R.layout.fragment_touchpad_single_tap, container, false);
    }
}
