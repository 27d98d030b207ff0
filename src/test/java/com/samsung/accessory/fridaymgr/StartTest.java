package com.samsung.accessory.fridaymgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.samsung.accessory.fridaymgr.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchWithoutDeviceHandsBackToHost() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, new Intent()).setup();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(false, next.getBooleanExtra("connstatus", true));
        assertTrue(next.getBooleanExtra("isFromPlugin", false));
        assertTrue(controller.get().isFinishing());
    }
}
