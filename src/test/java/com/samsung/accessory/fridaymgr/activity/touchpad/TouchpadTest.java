/*
 * Robolectric tests that open the touchpad settings screen and the touchpad tutorial inside
 * SecondFragmentActivity, then check both the views and the frames a simulated earbud peer
 * receives. setUp pairs and connects the earbuds and launches the main tab activity. Each test
 * then builds its screen with open(screen(...)) and drives rows, pager pages or peer messages.
 * awaitSent pairs an earlier frame count with the peer's per-id counter, so a test can wait for
 * exactly the next frame of a type. tearDown stops the link and closes the peer so nothing carries
 * into the next test.
 */
package com.samsung.accessory.fridaymgr.activity.touchpad;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.TutorialActivity;
import com.samsung.android.app.watchmanager.HostLauncher;
import com.samsung.android.app.watchmanager.PluginEnvironment;

import earbuds.EarbudPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Touchpad settings and the touchpad tutorial, opened as the cards open them. */
@RunWith(RobolectricTestRunner.class)
public class TouchpadTest {
    /**
     * Created fresh in each setUp; it holds the app context, the running service reference and the
     * earbud peer that every helper reads.
     */
    private PluginEnvironment env;

    @Before
    public void setUp() throws Exception {
        // The connection is judged by the peer having sent at least one frame, with the wait
        // capped at 5000 ms.
        env = PluginEnvironment.pairedEarbuds(true).startService();
        assertTrue("earbuds connected", runUntil(() -> !env.peer.sent().isEmpty(), 5000));
        // The main tab activity is launched for the paired address in normal mode before any test
        // opens a second-level screen. The 300 ms run lets its startup work finish.
        Robolectric.buildActivity(MainTabActivity.class,
                HostLauncher.buildLaunchIntent(PluginEnvironment.ADDRESS, HostLauncher.LAUNCH_MODE_NORMAL, false)).setup();
        PluginEnvironment.run(300);
    }

    /** Lets the app's static click guard (OnSingleClickListener, 300 ms) settle and closes the link, so no state reaches the next test. */
    @After
    public void tearDown() {
        PluginEnvironment.run(400);
        // The connector is stopped only if the service and its connector exist; idling the main
        // looper then runs whatever the stop posted, before the peer is closed.
        if (env.service != null && env.service.get().sppConnector != null) {
            env.service.get().sppConnector.stop();
            ShadowLooper.idleMainLooper();
        }
        if (env.peer != null) {
            env.peer.close();
        }
    }

    /**
     * Returns false without the extra wait when the condition does not hold within ms.
     */
    private static boolean runUntil(BooleanSupplier done, long ms) {
        // Once it holds, 200 ms more let what it set off settle.
        if (PluginEnvironment.runUntil(done, ms)) {
            PluginEnvironment.run(200);
            return true;
        }
        return false;
    }

    /**
     * Counts the frames with this id that the peer has received from the app.
     */
    private int received(int id) {
        return env.peer.requestCount(id);
    }

    /**
     * The caller passes the count seen before its action. For a second option frame it passes 1,
     * so the wait ends only when the count reaches 2, and the payload of that newest frame is
     * returned. The failure message shows the id in hex, for example 0x0A for 10.
     */
    private byte[] awaitSent(int id, int before) {
        assertTrue(String.format("app sent 0x%02X", id), runUntil(() -> received(id) > before, 3000));
        return env.peer.lastReceived(id);
    }

    /**
     * setup() runs the activity through create, start and resume; after 200 ms the hosted fragment
     * is looked up in the activity's fragment container. The cast fails if that fragment is not of
     * the requested type.
     */
    private <T> T open(Intent intent, Class<T> type) {
        ActivityController<SecondFragmentActivity> c = Robolectric.buildActivity(SecondFragmentActivity.class, intent).setup();
        PluginEnvironment.run(200);
        return type.cast(c.get().getSupportFragmentManager().findFragmentById(c.get().fragmentId));
    }

    /**
     * Names the screen to host by its fully qualified class name in the "class" extra.
     */
    private Intent screen(Class<?> type) {
        return new Intent(env.app, SecondFragmentActivity.class).putExtra("class", type.getName());
    }

    /**
     * Clicking the row must show the option popup; the item click uses the position as both
     * position and id. Afterwards the screen must have dismissed the popup and dropped its
     * reference.
     */
    private static void choose(SettingsTouchpadActivity s, View row, int position) {
        row.performClick();
        assertTrue(s.optionPopup.window.isShowing());
        ListView list = (ListView) s.optionPopup.window.getContentView();
        list.performItemClick(null, position, position);
        assertNull(s.optionPopup);
    }

    private String str(int id) {
        return env.app.getString(id);
    }

    // ------------------------------------------------------------------ touchpad settings

    @Test
    public void touchpadLockAndTouchAndHoldOptionsReachTheEarbuds() {
        SettingsTouchpadActivity s = open(screen(SettingsTouchpadActivity.class), SettingsTouchpadActivity.class);
        assertTrue(s.touchpadSwitch.isChecked());        // the earbuds report their touchpad locked
        assertFalse(s.leftOptionLayout.isEnabled());

        // This is the first lock frame of the test, so awaitSent starts from a count of 0; the
        // payload {0} matches the peer now reporting the touchpad as not enabled.
        s.switchLayout.performClick();
        assertArrayEquals(new byte[]{0}, awaitSent(EarbudPeer.ID_LOCK_TOUCHPAD, 0));
        assertFalse(env.peer.isTouchpadEnabled());
        assertTrue(s.leftOptionLayout.isEnabled());

        choose(s, s.leftOptionLayout, 4);                 // "nothing" (MR 3 firmware: Spotify at row 2)
        assertArrayEquals(new byte[]{4, 1}, awaitSent(EarbudPeer.ID_TOUCHPAD_OPTION, 0));
        assertEquals(str(R.string.int_setting_option_nothing), s.leftOptionText.getText().toString());

        // The count is 1 here because the left choice above already produced one option frame.
        choose(s, s.rightOptionLayout, 3);                // volume: both sides at once
        assertArrayEquals(new byte[]{2, 2}, awaitSent(EarbudPeer.ID_TOUCHPAD_OPTION, 1));
        assertEquals(2, env.peer.getTouchOptionLeft());
        assertEquals(2, env.peer.getTouchOptionRight());
        // Choosing volume on the right also relabels the left side, because volume is set on both
        // sides at once.
        assertEquals(str(R.string.touchpad_option_volume_down), s.leftOptionText.getText().toString());

        // Switching to page 2 and running 100 ms lets the page-change handling update the title
        // and start that page's animation.
        s.viewPager.setCurrentItem(2);
        PluginEnvironment.run(100);
        assertEquals(str(2131755540), s.titleText.getText().toString());
        assertNotNull(((TripleTapAnimation) s.pagerAdapter.getItem(2).getView().findViewById(R.id.animation)).firstDot.getAnimation());
    }

    // ------------------------------------------------------------------ tutorial

    @Test
    public void tutorialFromTheEarbudCardShowsTheTapAndHoldPagesWithTheirAnimations() {
        // The "scroll_to" extra carries the touchpad pager's view id, as the earbud card passes
        // it.
        Intent fromCard = screen(TutorialActivity.class).putExtra("scroll_to", R.id.touchpad_viewpager);
        TutorialActivity t = open(fromCard, TutorialActivity.class);
        assertEquals(4, t.pagerAdapter.getCount());
        assertEquals(str(R.string.tutorial_title), t.requireActivity().getTitle().toString());

        t.viewPager.setCurrentItem(1);
        PluginEnvironment.run(100);
        // Each page change is followed by a 100 ms run, so the title and the hidden text are read
        // after the screen has updated them.
        assertEquals(str(2131755529), t.titleText.getText().toString());
        assertEquals(View.VISIBLE, t.hiddenTextOne.getVisibility());

        t.viewPager.setCurrentItem(3);
        PluginEnvironment.run(100);
        assertEquals(str(2131755539), t.titleText.getText().toString());
        assertEquals(str(2131755528), t.hiddenTextOne.getText().toString());
        TouchHoldAnimation hold = t.pagerAdapter.getItem(3).getView().findViewById(R.id.animation);
        assertNotNull(hold.firstDot.getAnimation());
        // The second dot starts later than the first, so only after another 500 ms is its
        // animation expected.
        PluginEnvironment.run(500);
        assertNotNull(hold.secondDot.getAnimation());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void lockChangedOnTheEarbudsAndLeavingTheVolumePair() {
        SettingsTouchpadActivity s = open(screen(SettingsTouchpadActivity.class), SettingsTouchpadActivity.class);
        // The lock state changes on the earbuds' side, with no click, and the switch must follow
        // within 3000 ms.
        env.peer.send(false, EarbudPeer.ID_TOUCH_UPDATED, new byte[]{0});   // unlocked on the earbuds
        assertTrue(runUntil(() -> !s.touchpadSwitch.isChecked(), 3000));

        // The screen is refreshed after the switch changed through the earbud message and before
        // the option rows are used.
        s.refreshView();
        choose(s, s.leftOptionLayout, 3);                 // volume: left down, right up
        // This test has sent no option frame yet, so the wait starts from 0; the next choice then
        // waits from 1.
        assertArrayEquals(new byte[]{2, 2}, awaitSent(EarbudPeer.ID_TOUCHPAD_OPTION, 0));
        choose(s, s.rightOptionLayout, 1);                // ambient sound on the right leaves the pair
        assertArrayEquals(new byte[]{0, 1}, awaitSent(EarbudPeer.ID_TOUCHPAD_OPTION, 1));
        // Once the right side leaves the volume pair, the left falls back to the screen's default
        // label and is not left showing volume.
        assertEquals(s.getDefaultOptionLabel(), s.leftOptionText.getText().toString());
        assertEquals(str(R.string.touchpad_option_ambient_sound), s.rightOptionText.getText().toString());
    }
}
