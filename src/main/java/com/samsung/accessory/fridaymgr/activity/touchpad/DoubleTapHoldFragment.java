/*
 * Hosts the double-tap-and-hold hint page. It inflates fragment_touchpad_double_tap_hold and
 * restarts that layout's DoubleTapHoldAnimation sequencer each time TouchpadAdapter's
 * page-selected callback reaches it.
 */
package com.samsung.accessory.fridaymgr.activity.touchpad;

import com.samsung.accessory.fridaymgr.widget.AnimationList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import com.samsung.accessory.fridaymgr.R;


public class DoubleTapHoldFragment extends Fragment implements TouchpadAdapter.OnPageSelectable {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_touchpad_double_tap_hold, viewGroup, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onPageSelected() {
        if (getView() == null) {
            return; // page view not created yet
        }
        // The view with id animation must be a DoubleTapHoldAnimation, or the cast throws
        // ClassCastException. If no such view exists, the restart is skipped.
        DoubleTapHoldAnimation doubleTapHoldAnimation = (DoubleTapHoldAnimation) getView().findViewById(R.id.animation);
        if (doubleTapHoldAnimation != null) {
            AnimationList sequencer = doubleTapHoldAnimation.sequencer;
            sequencer.restart();
        }
    }
}
