package com.samsung.accessory.fridaymgr;

import android.content.Intent;

import com.samsung.accessory.fridaymgr.activity.LaunchActivity;
import com.samsung.android.app.watchmanager.HostLauncher;
import com.samsung.android.app.watchmanager.PluginEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void smoke() throws Exception {
        ShadowLog.stream = System.out;
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true).startService();
        System.out.println("REMOTE " + ApplicationClass.remoteService);
        PluginEnvironment.run(2000);
        Intent launch = HostLauncher.buildLaunchIntent(PluginEnvironment.ADDRESS, HostLauncher.LAUNCH_MODE_NORMAL, false);
        LaunchActivity la = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        Intent next = shadowOf(la).getNextStartedActivity();
        System.out.println("NEXT " + next);
    }
}
