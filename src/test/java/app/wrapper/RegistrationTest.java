/*
 * Runs the app under Robolectric against a local registration server installed as the app's
 * server. The first test checks that the earbuds' serial numbers are registered once and not sent
 * again on a later check. The second checks the token handshake and the refusal of a blocked
 * serial. Every test starts with a fresh server, and afterwards the server is closed and the
 * blocked-serial property cleared, so no request count or block carries over to the next test.
 */
package app.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.samsung.accessory.fridaymgr.activity.LaunchActivity;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.android.app.watchmanager.HostLauncher;
import com.samsung.android.app.watchmanager.PluginEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.fota.TaskRunner;
import registrationserver.RegistrationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sell-out registration: the earbuds' serials go once to the registration server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private RegistrationServer server;

    @Before
    public void startServer() throws Exception {
        DispatchHolder.sharedInstance = null; // a fresh process: no accessory record or token kept from before
        server = RegistrationServer.start().installAsAppServer();
    }

    @After
    public void stopServer() {
        server.close();
        System.clearProperty(RegistrationServer.BLOCKED_PROPERTY);
    }

    @Test
    public void mainScreenRegistersTheEarbudsOnce() throws Exception {
        // Paired earbuds in the test environment with the service already started, so the screens
        // below can reach it.
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true).startService();
        Intent launch = HostLauncher.buildLaunchIntent(PluginEnvironment.ADDRESS, HostLauncher.LAUNCH_MODE_NORMAL, false);
        // The intent LaunchActivity starts is used to build MainTabActivity, so the main screen
        // opens as it does when launched from the host.
        Intent next = shadowOf(Robolectric.buildActivity(LaunchActivity.class, launch).setup().get()).getNextStartedActivity();
        Robolectric.buildActivity(MainTabActivity.class, next).setup();
        // Mode 4 is MODE_MULTI_PROCESS, so values written from another process are picked up when
        // read.
        SharedPreferences sellOut = env.app.getSharedPreferences("preference_sell_out_logging", 4);
        // The link comes up and the serials are asked for; the sending runs in the background.
        PluginEnvironment.runUntil(() -> sellOut.getBoolean("sell_out_logging_status", false), 4000);
        assertTrue(PluginEnvironment.until(() -> sellOut.getBoolean("sell_out_logging_status", false)));
        // The right serial is sent before the left, each once and with the TWID: prefix; a
        // duplicate or a swapped order fails this list comparison.
        assertEquals(Arrays.asList("TWID:R170XXR0001", "TWID:R170XXL0001"), server.registered());
        // The stored serials have no prefix: index 0 holds the right earbud's serial and index 1
        // the left's.
        assertEquals("R170XXR0001", sellOut.getString("sell_out_device_serial_number0", null));
        assertEquals("R170XXL0001", sellOut.getString("sell_out_device_serial_number1", null));

        // The check the main screen makes when the earbuds connect again: same serials, nothing sent.
        int sent = server.requests().size();
        // The request count taken just before lets any new send show up as a difference.
        new TaskRunner(2).run();
        CountDownLatch queued = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this countdown runs
        // only after any work queued there earlier.
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        assertTrue(queued.await(10, TimeUnit.SECONDS));
        assertEquals(sent, server.requests().size());
        // The environment is closed here and not in stopServer, because only this test creates
        // one.
        env.close();
    }

    @Test
    public void unauthorizedRequestIsSentAgainWithTheIssuedToken() {
        // The first send has no token yet, since setup cleared the holder. The server answers 401,
        // the client retries with the issued token, and the call returns true.
        assertTrue(DispatchHolder.getSharedInstance().sendAccessoryInfo("R170XXR0001", PluginEnvironment.ADDRESS));
        List<RegistrationServer.Request> requests = server.requests();
        // Exactly two requests: one refused, then one retried; a third would mean an extra retry.
        assertEquals(2, requests.size());
        assertEquals(401, requests.get(0).status);
        assertFalse(requests.get(0).authorization.contains("access_token"));
        assertEquals(200, requests.get(1).status);
        assertTrue(requests.get(1).authorization.contains("access_token=\"token1\""));

        // A blocked serial is refused at once, without a second try.
        System.setProperty(RegistrationServer.BLOCKED_PROPERTY, "R170XXL0001");
        // The server reads the blocked property, so it is the server that answers 403 here.
        assertFalse(DispatchHolder.getSharedInstance().sendAccessoryInfo("R170XXL0001", PluginEnvironment.ADDRESS));
        // A total of three proves that only one new request went out for the blocked serial.
        assertEquals(3, server.requests().size());
        assertEquals(403, server.requests().get(2).status);
    }
}
