package com.samsung.accessory.fridaymgr.activity.touchpad;

import app.common.CheckItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.touchpad.ui.AnimationPage;

public class DoubleTapFragment extends Fragment implements AnimationPage {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131427504, viewGroup, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void resetAnimation() {
        // getView() is null before onCreateView and after onDestroyView, so call this only while
        // the view exists. A missing id does nothing.
        DoubleTapAnimation doubleTapAnimation = (DoubleTapAnimation) getView().findViewById(2131231660);
        if (doubleTapAnimation != null) {
            CheckItem sequencer = doubleTapAnimation.sequencer;
            // Rewinds to the first step so the demo restarts from the beginning.
            sequencer.position = 0;
            sequencer.start();
        }
    }
}
