package com.samsung.accessory.fridaymgr.activity.touchpad;

import app.timing.CheckItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.touchpad.ui.AnimationPage;

import com.samsung.accessory.fridaymgr.R;

public class TouchHoldFragment extends Fragment implements AnimationPage {
    @Override
    public final void restartAnimation() {
        // Does nothing when no view with id animation is found.
        TouchHoldAnimation animation = this.F.findViewById(R.id.animation);
        if (animation != null) {
            CheckItem sequencer = animation.sequencer;
            // Unlike the focus and visibility callbacks, which call start() without touching
            // index, this zeroes index first.
            sequencer.index = 0;
            sequencer.start();
        }
    }

    @Override
    public final void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_touchpad_single_long, container, false);
    }
}
