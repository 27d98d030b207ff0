/*
 * Drives the app's voice-assistant content provider the way an assistant host would, checking each
 * exact JSON reply and, where a row gives a predicate, that the change reached a simulated earbud
 * peer. Each test first waits until the remote service is bound, the earbuds' address is connected
 * and the peer has received a voice-notification status. Rows run in order within a test and share
 * one earbud state, so earlier rows set up what later rows expect. The environment is closed after
 * every test.
 */
package welnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.android.app.watchmanager.PluginEnvironment;

import earbuds.EarbudPeer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Voice-assistant actions: the assistant calls the app's CapsuleProvider by action name. */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest {
    /** The provider's authority in the manifest. */
    private static final String CAPSULE = "com.samsung.accessory.fridaymgr.bixby2";
    private PluginEnvironment env;

    @Before
    public void connect() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true).startService();
        PluginEnvironment.run(2500);
        // All three conditions must hold so the first action does not race the connection
        // handshake; until polls rather than checking once.
        assertTrue("SPP connected", PluginEnvironment.until(() -> ApplicationClass.remoteService != null
                && env.service.get().isConnected(PluginEnvironment.ADDRESS)
                && env.peer.lastReceived(EarbudPeer.ID_VOICE_NOTI_STATUS) != null));
    }

    @After
    public void close() {
        // Closing here lets the next test start from a fresh environment and a new connection.
        env.close();
    }


    /** What the assistant host does: calls the capsule provider with the action name and its parameters. */
    private String ask(String action, String... keyValues) {
        // keyValues is read as alternating key/value pairs, so an odd count throws at keyValues[i
        // + 1]; each value is wrapped in a one-element list, e.g. ("side", "Both") becomes
        // {side=[Both]}.
        HashMap<String, ArrayList<String>> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], new ArrayList<>(Collections.singletonList(keyValues[i + 1])));
        }
        Bundle extras = new Bundle();
        extras.putSerializable("params", params);
        // The method argument is always "action" and the action name travels as the call's arg,
        // with the parameters map in extras.
        Bundle reply = env.app.getContentResolver().call(CAPSULE, "action", action, extras);
        // A reply without status_code reads as -9, so a missing code fails instead of passing as
        // 0.
        assertEquals(action + " answered", 0, reply.getInt("status_code", -9));
        return reply.getString("result");
    }

    /** The coupled state the service reports (IBTRemoteService.isFotaRunning = getDeviceCoupledState). */
    private static boolean coupled() {
        // The RemoteException is rethrown unchecked so this helper can be used inside until's
        // lambda, which cannot throw checked exceptions.
        try {
            return ApplicationClass.remoteService.isFotaRunning();
        } catch (android.os.RemoteException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * One expected exchange: the action, its key/value parameters, the exact reply string, and an
     * optional earbud check (null means only the reply is compared).
     */
    private static final class Row {
        final String action;
        final String[] params;
        final String json;
        final Predicate<EarbudPeer> earbuds;

        Row(String action, String[] params, String json, Predicate<EarbudPeer> earbuds) {
            this.action = action;
            this.params = params;
            this.json = json;
            this.earbuds = earbuds;
        }
    }

    private static Row row(String action, String[] params, String json, Predicate<EarbudPeer> earbuds) {
        return new Row(action, params, json, earbuds);
    }

    /**
     * Only gathers varargs into an array so rows read as key/value pairs.
     */
    private static String[] p(String... keyValues) {
        return keyValues;
    }

    private void check(Row... rows) {
        for (Row r : rows) {
            // The reply is compared as an exact string, so key order and formatting matter; the
            // message joins every element with "=", e.g. "ShowBatteryStatus side=Both".
            assertEquals(r.action + " " + String.join("=", r.params), r.json, ask(r.action, r.params));
            if (r.earbuds != null) {
                // Polled because the command reaches the peer after the reply returns.
                assertTrue(r.action + " reached the earbuds", PluginEnvironment.until(() -> r.earbuds.test(env.peer)));
            }
        }
    }

    // ------------------------------------------------------------------ actions

    @Test
    public void assistantActionsAnswerAndReachTheEarbuds() {
        // Order matters: ambient sound is turned on before the volume rows, then volume goes 0 to
        // 1 (up), to 3 (level "4"), to 2 (down), and CheckAmbientVolumeLevel then reports "3", so
        // the spoken level is one above the value stored on the earbuds. "Dynamic" is expected as
        // equalizer type 2.
        check(
                row("ShowBatteryStatus", p("side", "Both"),
                        "{\"result\":\"success\",\"adjust\":\"\",\"leftResult\":\"80\",\"rightResult\":\"75\"}", null),
                row("TurnOnFeature", p("galaxyBudsFeatureName", "AmbientSound"),
                        "{\"result\":\"success\",\"galaxyBudsFeatureName\":\"AmbientSound\"}", EarbudPeer::isAmbientOn),
                row("GetCurrnetStatus", p("featrueType", "AmbientSound"),
                        "{\"result\":\"success\",\"boolResult\":true}", null),
                row("AmbientVolumeUp", p(), "{\"result\":\"success\"}", e -> e.getAmbientVolume() == 1),
                row("SetAmbientVolumeLevel", p("ambientVolumeLevel", "4"), "{\"result\":\"success\"}", e -> e.getAmbientVolume() == 3),
                row("AmbientVolumeDown", p(), "{\"result\":\"success\"}", e -> e.getAmbientVolume() == 2),
                row("CheckAmbientVolumeLevel", p(), "{\"result\":\"success\",\"ambientLevel\":\"3\"}", null),
                row("TurnOffFeature", p("galaxyBudsFeatureName", "AmbientSound"),
                        "{\"result\":\"success\",\"galaxyBudsFeatureName\":\"AmbientSound\"}", e -> !e.isAmbientOn()),
                row("ChangeEqualizerMode", p("equalizerMode", "Dynamic"),
                        "{\"result\":\"success\",\"equalizerMode\":\"Dynamic\"}", e -> e.isEqualizerOn() && e.getEqualizerType() == 2),
                row("ShowEQStatus", p(), "{\"result\":\"success\",\"equalizerMode\":\"Dynamic\"}", null),
                row("TurnOffFeature", p("galaxyBudsFeatureName", "Equalizer"),
                        "{\"result\":\"success\",\"galaxyBudsFeatureName\":\"Equalizer\"}", e -> !e.isEqualizerOn()),
                row("UnLockTouchPad", p(), "{\"result\":\"success\"}", e -> !e.isTouchpadEnabled()),
                row("LockTouchPad", p(), "{\"result\":\"success\"}", EarbudPeer::isTouchpadEnabled),
                row("CommonCheck", p(), "{\"result\":\"success\"}", null));
    }

    // ------------------------------------------------------------------ rules the actions rest on

    @Test
    public void actionsRefuseWhatCannotBeDone() {
        // From the connected start state ambient sound and the equalizer are off and the touchpad
        // is already locked, so the volume and EQ rows fail with already_off. After ambient is
        // turned on, "9" exceeds max_level 5 and "high" is not a number, both invalid_value,
        // "none" counts as empty_value, and turning down from the starting volume gives
        // already_min.
        check(
                row("TurnOnFeature", p("galaxyBudsFeatureName", "Radio"),
                        "{\"result\":\"failure\",\"more_info\":\"not_supported\",\"available_feature\":[\"AmbientSound\",\"Equalizer\"]}", null),
                row("TurnOnFeature", p(), "{\"result\":\"failure\",\"more_info\":\"no_feature\"}", null),
                row("ChangeEqualizerMode", p("equalizerMode", "Loud"), "{\"result\":\"failure\",\"more_info\":\"not_supported\"}", null),
                row("ShowEQStatus", p(), "{\"result\":\"failure\",\"more_info\":\"already_off\"}", null),
                row("SetAmbientVolumeLevel", p("ambientVolumeLevel", "2"), "{\"result\":\"failure\",\"more_info\":\"already_off\"}", null),
                row("AmbientVolumeDown", p(), "{\"result\":\"failure\",\"more_info\":\"already_off\"}", null),
                row("LockTouchPad", p(), "{\"result\":\"failure\",\"more_info\":\"already_locked\"}", null),
                row("GetCurrnetStatus", p("featrueType", "Radio"), "{\"result\":\"failure\",\"more_info\":\"not_define_feature\"}", null),
                row("TurnOnFeature", p("galaxyBudsFeatureName", "AmbientSound"),
                        "{\"result\":\"success\",\"galaxyBudsFeatureName\":\"AmbientSound\"}", EarbudPeer::isAmbientOn),
                row("SetAmbientVolumeLevel", p("ambientVolumeLevel", "9"),
                        "{\"result\":\"failure\",\"more_info\":\"invalid_value\",\"max_level\":5}", null),
                row("SetAmbientVolumeLevel", p("ambientVolumeLevel", "high"),
                        "{\"result\":\"failure\",\"more_info\":\"invalid_value\",\"max_level\":5}", null),
                row("SetAmbientVolumeLevel", p("ambientVolumeLevel", "none"),
                        "{\"result\":\"failure\",\"more_info\":\"empty_value\",\"max_level\":5}", null),
                row("AmbientVolumeDown", p(), "{\"result\":\"failure\",\"more_info\":\"already_min\"}", null));
    }

    @Test
    public void actionsWithoutTheirParameterStillAnswer() {
        // With no parameter the equalizer reply carries only a failure, while the volume reply
        // matches the "none" case.
        check(row("ChangeEqualizerMode", p(), "{\"result\":\"failure\"}", null),
                row("SetAmbientVolumeLevel", p(), "{\"result\":\"failure\",\"more_info\":\"empty_value\",\"max_level\":5}", null));
    }

    @Test
    public void batteryOfAMissingSideAndDisconnectedEarbuds() {
        // Uncoupled, the left earbud the primary: only the left one answers.
        env.peer.setCoupled(false);
        // The service learns the coupling change asynchronously, so the test waits until it
        // reports uncoupled before asking.
        assertTrue(PluginEnvironment.until(() -> !coupled()));
        // The failing side is echoed in the reply, and the successful left reply omits
        // rightResult.
        check(row("ShowBatteryStatus", p("side", "Right"),
                        "{\"result\":\"failure\",\"side\":\"Right\",\"more_info\":\"not_connected\"}", null),
                row("ShowBatteryStatus", p("side", "Left"), "{\"result\":\"success\",\"adjust\":\"\",\"leftResult\":\"80\"}", null));

        // Once the link drops, feature actions report not_connected rather than trying the
        // earbuds.
        env.earbudsOutOfReach();
        assertTrue(PluginEnvironment.until(() -> !env.service.get().isConnected(PluginEnvironment.ADDRESS)));
        check(row("TurnOnFeature", p("galaxyBudsFeatureName", "AmbientSound"),
                "{\"result\":\"failure\",\"more_info\":\"not_connected\"}", null));
    }
}
