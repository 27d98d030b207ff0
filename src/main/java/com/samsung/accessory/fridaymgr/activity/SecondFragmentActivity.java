/*
 * Hosts a single BaseFragment screen whose class name comes from the "class" intent extra and is
 * created by reflection. While alive, it adds its ServiceHandler to MainTabActivity and sits on
 * that activity's shared activityStack, and onDestroy removes both. Leaving sends analytics event
 * "1000" with a screen code and plays a slide-down exit animation. The static instance points at
 * the most recently created one.
 */
package com.samsung.accessory.fridaymgr.activity;

import friday.support.FridayBaseActivity;

import app.receiver.Logger;

import app.friday.util3.FridayUtils;

import app.update.StubUtil;

import app.tab.ServiceHandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.fota.FOTASettingsActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAboutGearActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAmbientSoundActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAppVersionActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsFindMyGearActivity;
import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationDetailActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationManageActivity;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import java.util.Stack;

public class SecondFragmentActivity extends FridayBaseActivity {
    /**
     * Its payload is set to currentClassName in onCreate before it is registered.
     */
    public final ServiceHandler activityListener = new ServiceHandler(this);
    public String currentClassName;
    /**
     * Taken from the fragment after replaceFragment; onActivityResult uses it to find the fragment
     * and forward results.
     */
    public int fragmentId;
    public static SecondFragmentActivity instance;

    @Override
	public final void closeScreen() {
        // Maps the hosted screen class to a detail code; an unknown or empty name sends the event
        // with a null detail. Example: SettingsTouchpadActivity sends "1000" with "260".
        String str = "";
        String name = this.currentClassName;
        if (!TextUtils.isEmpty(name)) {
            if (name.equals(VoiceNotificationActivity.class.getName())) {
                str = "660";
            } else if (name.equals(VoiceNotificationManageActivity.class.getName())) {
                str = "661";
            } else if (name.equals(VoiceNotificationDetailActivity.class.getName())) {
                str = "670";
            } else if (name.equals(SettingsFindMyGearActivity.class.getName())) {
                str = "310";
            } else if (name.equals(SettingsTouchpadActivity.class.getName())) {
                str = "260";
            } else if (name.equals(SettingsAmbientSoundActivity.class.getName())) {
                str = "261";
            } else if (name.equals(SettingsAboutGearActivity.class.getName())) {
                str = "239";
            } else if (name.equals(SettingsAppVersionActivity.class.getName())) {
                str = "237";
            } else if (name.equals(FOTASettingsActivity.class.getName())) {
                str = "700";
            }
        }
        if (TextUtils.isEmpty(str)) {
            FridayUtils.sendEvent2("1000", null, null, null);
        } else {
            FridayUtils.sendEvent2("1000", str, null, null);
        }
        finish();
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish(), so the exit animation is the slide-down.
        this.overridePendingTransition(R.anim.animation_dummy, R.anim.animation_slide_down);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Logger.d("Friday_SecondFragmentActivity(Activity)", "onActivityResult() : requestCode=" + requestCode + ",  resultCode=" + resultCode);
        // Forwards the result to the hosted fragment; if no fragment has that id, the result is
        // only logged.
        final Fragment fragment = this.getSupportFragmentManager().findFragmentById(this.fragmentId);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            Logger.d("Friday_SecondFragmentActivity(Activity)", "fragment is null");
        }

        // Request code 100 also deletes old APKs through StubUtil, whatever the result code.
        if (requestCode == 100) {
            StubUtil.deleteOldApks();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle b) {
        Logger.d("Friday_SecondFragmentActivity(Activity)", "onCreate()");
        instance = this;
        // 2 is ActivityInfo.SCREEN_ORIENTATION_USER.
        this.setRequestedOrientation(2);
        this.currentClassName = this.getIntent().getStringExtra("class");
        Logger.d("Friday_SecondFragmentActivity(Activity)", "name:" + this.currentClassName);
        boolean created = false;
        try {
            // A null name, a missing class, no public no-argument constructor or a class that
            // isn't a BaseFragment all throw here and are caught below.
            final BaseFragment fragment = (BaseFragment) Class.forName(this.currentClassName).newInstance();
            // Tutorial screens get a null bundle, so any saved state is not restored for them.
            if (fragment.isTutorial()) {
                super.onCreate(null);
            } else {
                super.onCreate(b);
            }
            // Set right after super.onCreate, so an exception thrown later in this block can't
            // cause super.onCreate to be called a second time below.
            created = true;
            fragment.inTutorial = true;
            // The app-version screen gets the "versionState" extra as a fragment argument, set
            // before the fragment is attached.
            if (SettingsAppVersionActivity.class.getName().equals(this.currentClassName)) {
                String status = this.getIntent().getStringExtra("versionState");
                Logger.d("TAG", "version status =>" + status);
                Bundle bundle = new Bundle();
                bundle.putString("versionState", status);
                fragment.setArguments(bundle);
            }
            this.replaceFragment(fragment);
            this.fragmentId = fragment.getId();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // A screen class that cannot be built still needs the activity created (then closed).
        if (!created) {
            super.onCreate(b);
            this.finish();
        }

        if (MainTabActivity.getInstance() != null) {
            MainTabActivity.getInstance().addHandler(this.activityListener);
        }
        // Without a MainTabActivity the screen closes at once. Otherwise the handler gets its
        // payload and this activity is pushed onto the shared stack, with every entry's class
        // logged.
        if (MainTabActivity.getInstance() == null) {
            Log.e("Friday_SecondFragmentActivity(Activity)", "MainFragmentActivity.getInstance() == null !!");
            this.finish();
        } else {
            this.activityListener.payload = this.currentClassName;
            MainTabActivity.getInstance().addHandler(this.activityListener);
            final Stack activityStack = MainTabActivity.getInstance().activityStack;
            activityStack.push(this);
            Log.i("Friday_MainTabActivity", "pushActivityStack() SIZE=" + activityStack.size());
            for (int i = 0; i < activityStack.size(); ++i) {
                Logger.d("Friday_MainTabActivity", "ActivityStack(" + i + ") SIZE=" + ((Activity) activityStack.elementAt(i)).getLocalClassName());
            }
        }
    }

    @Override
    public final void onDestroy() {
        Logger.d("Friday_SecondFragmentActivity(Activity)", "onDestroy()");
        if (MainTabActivity.getInstance() != null) {
            MainTabActivity.getInstance().removeHandler(this.activityListener);
            final Stack activityStack = MainTabActivity.getInstance().activityStack;
            // remove(this) takes out this instance wherever it sits in the stack, not just the
            // top, and does nothing if it is absent.
            if (!activityStack.isEmpty()) {
                activityStack.remove(this);
            }
            Log.i("Friday_MainTabActivity", "popActivityStack() SIZE=" + activityStack.size());
        }
        this.currentClassName = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        Logger.d("Friday_SecondFragmentActivity(Activity)", "onPause()");
        super.onPause();
        this.overridePendingTransition(R.anim.animation_dummy, R.anim.animation_slide_down);
    }

    @Override
    public final void onResume() {
        Logger.d("Friday_SecondFragmentActivity(Activity)", "onResume()");
        super.onResume();
        this.overridePendingTransition(R.anim.animation_dummy, R.anim.animation_slide_down);
    }

    @Override
    public final void onUserLeaveHint() {
        Logger.d("Friday_SecondFragmentActivity(Activity)", "onUserLeaveHint()");
        super.onUserLeaveHint();
    }
}
