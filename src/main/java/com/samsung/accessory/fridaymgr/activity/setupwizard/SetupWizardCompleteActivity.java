/*
 * Completion screen of the setup flow. When it starts, it clears the stored first-connection flag
 * for the current device, binds the title, check and circle views, and starts a timed series of
 * SetupWizardCompleteRunnable steps. Step 0 is posted on the check view at once. Steps 1 and 2 go
 * on a main-looper handler at 1500 ms and 1800 ms, and onStop removes whichever of those two is
 * still waiting.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import app.receiver.Logger;

public class SetupWizardCompleteActivity extends BaseFragment {
    /**
     * Taken from the check view's background, so that background must be an AnimationDrawable or
     * the cast in onStart fails.
     */
    public AnimationDrawable animationDrawable;
    public ImageView checkImage;
    public ImageView circleImage;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public TextView titleText;
    /**
     * Owns only the two delayed steps, so onStop can cancel them together without touching other
     * queues.
     */
    private final Handler stepHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Context applicationContext = getActivity().getApplicationContext();
        // The device id is the key under which the first-connection flag is stored.
        String deviceAddress = MainTabActivity.getInstance().getDeviceId2();

        // Clear the first-connection flag for this device
        Logger.d("Friday_Util", "setFirstPerf(): " + Boolean.FALSE);
        SharedPreferences.Editor editor = applicationContext.getSharedPreferences("preference_firstconnection", Context.MODE_MULTI_PROCESS)
                .edit();
        editor.putBoolean(deviceAddress, false);
        // commit writes synchronously, so the flag is stored before any animation step runs.
        editor.commit();

        this.titleText = (TextView) getActivity().findViewById(R.id.setup_wizard_item_title);
        this.checkImage = (ImageView) getActivity().findViewById(R.id.progress_image);
        this.circleImage = (ImageView) getActivity().findViewById(R.id.first_connection_circle);

        this.animationDrawable = (AnimationDrawable) this.checkImage.getBackground();
        // Posting on the view runs step 0 on the main thread once the view is attached.
        this.checkImage.post(new SetupWizardCompleteRunnable(this, 0));
        this.fadeInAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fadein);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fadeout);

        this.fadeInAnimation.setAnimationListener(new SetupWizardAnimationListener(0, this));
        // Steps 1 and 2 run 300 ms apart.
        this.stepHandler.postDelayed(new SetupWizardCompleteRunnable(this, 1), 1500L);
        this.stepHandler.postDelayed(new SetupWizardCompleteRunnable(this, 2), 1800L);
    }

    @Override
    public final void onStop() {
        // A null token removes every pending callback and message on this handler.
        this.stepHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_setup_wizard_complete, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
