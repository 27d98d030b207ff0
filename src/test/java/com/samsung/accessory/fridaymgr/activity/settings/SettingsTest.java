/*
 * Robolectric tests that open each settings screen inside SecondFragmentActivity by its class name
 * and check both the screen's views and what reaches the simulated earbuds (EarbudPeer). setUp
 * starts the service with paired earbuds, waits until the peer has sent something, and opens
 * MainTabActivity, which the app-version test expects to be finished by the hand-off to the host.
 * Helpers count requests per id at the peer, wait for one more than a snapshot, and push wearing
 * and battery changes from the peer until the app's preferences show them. Time is simulated
 * through PluginEnvironment.run and ShadowLooper idling with a duration, so the three-minute and
 * thirty-second timeouts run instantly.
 */
package com.samsung.accessory.fridaymgr.activity.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.android.app.watchmanager.HostLauncher;
import com.samsung.android.app.watchmanager.PluginEnvironment;

import app.ui.base.FridayToastHelper;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.activity.fota.FOTASettingsActivity;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import earbuds.EarbudPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Settings screens hosted by SecondFragmentActivity, as the settings cards open them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Fresh for each test; tearDown closes its link and peer.
     */
    private PluginEnvironment env;
    /**
     * Kept only so a test can check that a screen finished it.
     */
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true).startService();
        // The peer having sent anything is taken as the link being up.
        assertTrue("earbuds connected", runUntil(() -> !env.peer.sent().isEmpty(), 5000));
        main = Robolectric.buildActivity(MainTabActivity.class,
                HostLauncher.buildLaunchIntent(PluginEnvironment.ADDRESS, HostLauncher.LAUNCH_MODE_NORMAL, false)).setup().get();
        // Lets the main screen's first requests and replies settle before a test snapshots request
        // counts.
        PluginEnvironment.run(300);
    }

    /** Lets the app's static click guard (OnSingleClickListener, 300 ms) settle and closes the link, so no state reaches the next test. */
    @After
    public void tearDown() {
        PluginEnvironment.run(400);
        // Either may be null if the service never started or never connected.
        if (env.service != null && env.service.get().sppConnector != null) {
            env.service.get().sppConnector.stop();
            ShadowLooper.idleMainLooper();
        }
        // Closed after the connector, so the app's side stops first.
        if (env.peer != null) {
            env.peer.close();
        }
    }

    // ------------------------------------------------------------------ helpers

    private static boolean runUntil(java.util.function.BooleanSupplier done, long ms) {
        // Once it holds, 200 ms more let what it set off settle.
        if (PluginEnvironment.runUntil(done, ms)) {
            PluginEnvironment.run(200);
            return true;
        }
        // No extra settling on failure; callers assert on the result.
        return false;
    }

    /**
     * Counts every request with this id the peer has received so far; tests snapshot it before an
     * action to wait for the next one.
     */
    private int received(int id) {
        return env.peer.requestCount(id);
    }

    /** Runs the looper until the app sent one more request with this id than before; returns its parameters. */
    private byte[] awaitSent(int id, int before) {
        // The failure message names the id in hex; lastReceived gives the parameters of the newest
        // request with that id.
        assertTrue(String.format("app sent 0x%02X", id), runUntil(() -> received(id) > before, 3000));
        return env.peer.lastReceived(id);
    }

    /** The earbuds report a new wearing state; waits until the service has it. */
    private void wear(boolean left, boolean right) {
        env.peer.setWearing(left, right);
        // Only both-worn and none-worn map to a known preference string; for one earbud, state is
        // null and the wait ends once the preference is no longer "both_wearing". For example,
        // wear(true, false) waits until it leaves "both_wearing".
        String state = left && right ? "both_wearing" : !left && !right ? "none_wearing" : null;
        assertTrue(runUntil(() -> state == null ? !"both_wearing".equals(Util.getWearingDetectionPrefs(env.app))
                : state.equals(Util.getWearingDetectionPrefs(env.app)), 3000));
    }

    /** The earbuds report new battery levels; waits until the service has them. */
    private void battery(int left, int right) {
        env.peer.setBattery(left, right);
        // Waits until both stored gauges equal the new values, so a screen opened afterwards reads
        // them.
        assertTrue(runUntil(() -> Util.getBatteryGageLeftPref(env.app) == left && Util.getBatteryGageRightPref(env.app) == right, 3000));
    }

    private ActivityController<SecondFragmentActivity> launch(Intent intent) {
        ActivityController<SecondFragmentActivity> c = Robolectric.buildActivity(SecondFragmentActivity.class, intent).setup();
        // 200 ms lets the screen's first requests and replies settle.
        PluginEnvironment.run(200);
        return c;
    }

    private ActivityController<SecondFragmentActivity> launch(Class<?> screen) {
        // The "class" extra names the screen the host shows.
        return launch(new Intent(env.app, SecondFragmentActivity.class).putExtra("class", screen.getName()));
    }

    private static <T> T screen(ActivityController<SecondFragmentActivity> c, Class<T> type) {
        SecondFragmentActivity a = c.get();
        // The cast throws if the fragment is not the expected screen.
        return type.cast(a.getSupportFragmentManager().findFragmentById(a.fragmentId));
    }

    private static String toastText() {
        // Null when no toast is showing; otherwise the first text in its view.
        return FridayToastHelper.currentToast == null ? null : firstText(FridayToastHelper.currentToast.view);
    }

    /**
     * Depth-first in child order; the first TextView found is returned even if its text is empty.
     */
    private static String firstText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = firstText(((ViewGroup) v).getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    private String str(int id) {
        return env.app.getString(id);
    }

    // ------------------------------------------------------------------ find my earbuds

    @Test
    public void findMyEarbudsRingsMutesAndStopsOnSecondTap() {
        // Finding is refused while both earbuds are worn, so neither is worn here.
        wear(false, false);
        ActivityController<SecondFragmentActivity> c = launch(SettingsFindMyGearActivity.class);
        SettingsFindMyGearActivity s = screen(c, SettingsFindMyGearActivity.class);

        s.rootLayout.performClick();
        awaitSent(EarbudPeer.ID_FIND_START, 0);
        assertTrue(env.peer.isFinding());
        assertEquals(View.VISIBLE, s.findingLayout.getVisibility());
        assertEquals(str(R.string.str_friday_find_earbuds), s.titleText.getText().toString());

        s.leftMuteButtonLayout.performClick();
        // Snapshot taken between the two taps, so the wait covers the right earbud's mute request.
        int mutes = received(EarbudPeer.ID_MUTE);
        s.rightMuteButtonLayout.performClick();
        awaitSent(EarbudPeer.ID_MUTE, mutes);
        assertEquals(1, env.peer.getMuteLeft());
        assertEquals(1, env.peer.getMuteRight());
        assertEquals(str(R.string.str_friday_off_txt), s.leftMuteText.getText().toString());

        // A second tap on the same layout stops finding and brings the find button back.
        s.rootLayout.performClick();
        awaitSent(EarbudPeer.ID_FIND_STOP, 0);
        assertFalse(env.peer.isFinding());
        assertEquals(0, s.findStatus);
        assertEquals(View.VISIBLE, s.findButtonLayout.getVisibility());
    }

    // ------------------------------------------------------------------ ambient sound

    @Test
    public void ambientSoundSwitchVoiceFocusAndVolumeReachTheEarbuds() {
        ActivityController<SecondFragmentActivity> c = launch(SettingsAmbientSoundActivity.class);
        SettingsAmbientSoundActivity s = screen(c, SettingsAmbientSoundActivity.class);
        assertFalse(s.ambientSwitch.isChecked());

        // The row toggles the switch; the request carries a single parameter byte, 1 for on.
        s.ambientRowLayout.performClick();
        assertArrayEquals(new byte[]{1}, awaitSent(EarbudPeer.ID_SET_AMBIENT, 0));
        assertTrue(env.peer.isAmbientOn());
        assertTrue(s.volumeSeekBar.isEnabled());

        s.voiceFocusRowLayout.performClick();
        awaitSent(EarbudPeer.ID_VOICE_FOCUS, 0);
        assertEquals(1, env.peer.getAmbientMode());

        // Setting the progress directly fires the listener as a drag would, and the new volume is
        // sent.
        s.volumeSeekBar.setProgress(3);
        awaitSent(EarbudPeer.ID_AMBIENT_VOLUME, 0);
        assertEquals(3, env.peer.getAmbientVolume());
        assertEquals(str(2131755585), s.ambientStatusText.getText().toString());
    }

    // ------------------------------------------------------------------ advanced and seamless

    @Test
    public void advancedOpensSeamlessConnectionWhoseSwitchReachesTheEarbuds() {
        ActivityController<SecondFragmentActivity> advanced = launch(SettingsAdvancedActivity.class);
        SettingsAdvancedActivity a = screen(advanced, SettingsAdvancedActivity.class);
        assertEquals(str(2131755585), a.advancedStatusText.getText().toString());

        // The advanced row starts the seamless screen as a new SecondFragmentActivity; that intent
        // is launched here to get the screen.
        a.advancedItemLayout.performClick();
        Intent next = shadowOf(advanced.get()).getNextStartedActivity();
        assertEquals(SettingsSeamlessConnectionActivity.class.getName(), next.getStringExtra("class"));
        SettingsSeamlessConnectionActivity s = screen(launch(next), SettingsSeamlessConnectionActivity.class);
        assertTrue(s.seamlessSwitch.isChecked());

        // Tapping the row flips the switch from on to off and sends it to the earbuds.
        s.seamlessLinearLayout.performClick();
        awaitSent(EarbudPeer.ID_SEAMLESS, 0);
        assertFalse(env.peer.isSeamlessOn());
        assertFalse(s.seamlessSwitch.isChecked());
    }

    // ------------------------------------------------------------------ about earbuds

    @Test
    public void aboutEarbudsShowsNameFirmwareBadgeAndResetsTheEarbuds() {
        ActivityController<SecondFragmentActivity> c = launch(SettingsAboutGearActivity.class);
        SettingsAboutGearActivity s = screen(c, SettingsAboutGearActivity.class);
        assertEquals(PluginEnvironment.NAME, s.deviceNameValue.getText().toString());
        assertTrue(s.resetItemLayout.isEnabled());

        // The same flag and package-limited broadcast the firmware check uses make the FOTA badge
        // show.
        Util.setHomeSwUpdateDNSValue(true);
        env.app.sendBroadcast(new Intent("com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE").setPackage(env.app.getPackageName()));
        PluginEnvironment.run(100);
        assertEquals(View.VISIBLE, s.fotaBadgeView.getVisibility());
        // The FOTA item is started for a result, so it is read with
        // getNextStartedActivityForResult.
        s.fotaItemView.performClick();
        ShadowActivity.IntentForResult fota = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(FOTASettingsActivity.class.getName(), fota.intent.getStringExtra("class"));

        s.resetItemLayout.performClick();
        PluginEnvironment.run(100);
        assertTrue(s.confirmDialog.isShowing());
        // On this dialog the left button confirms; the reset rule test cancels with the right one.
        s.confirmDialog.findViewById(R.id.dialog_left_button).performClick();
        awaitSent(EarbudPeer.ID_RESET, 0);
        assertEquals(1, env.peer.getResetCount());
        assertTrue(c.get().isFinishing());
    }

    // ------------------------------------------------------------------ app version

    @Test
    public void appVersionShowsBothVersionsAndHandsTheUpdateToTheHost() {
        // The brand and the host package are set before the screen is first opened, so it has a
        // host version to show.
        ShadowBuild.setBrand("samsung");
        installHost("3.1.2");
        SettingsAppVersionActivity none = screen(launch(SettingsAppVersionActivity.class), SettingsAppVersionActivity.class);
        assertEquals(View.INVISIBLE, none.updateButton.getVisibility());
        assertEquals(str(R.string.settings_tablito_update_not_available_text), none.updateStatusText.getText().toString());

        // The update flag is read when the screen opens, so a second instance is launched after
        // the broadcast to see the update button.
        env.app.sendBroadcast(new Intent("com.samsung.uhm.action.UPDATE_AVAILABLE")
                .putExtra("updateAvailableForApps", new String[]{env.app.getPackageName()}));
        ShadowLooper.idleMainLooper();
        ActivityController<SecondFragmentActivity> c = launch(SettingsAppVersionActivity.class);
        SettingsAppVersionActivity s = screen(c, SettingsAppVersionActivity.class);
        assertTrue(s.appVersionView.getText().toString().endsWith(" " + pluginVersion()));
        assertTrue(s.budsVersionView.getText().toString().endsWith(" 3.1.2"));
        assertEquals(View.VISIBLE, s.updateButton.getVisibility());

        // The button hands off to the host in stealth mode with connstatus and
        // isFromUpdateNotification set, and finishes the main screen.
        s.updateButton.performClick();
        Intent handOff = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(HostLauncher.HOST_PACKAGE, handOff.getPackage());
        assertEquals(HostLauncher.ACTION_STEALTH_MODE, handOff.getAction());
        assertTrue(handOff.getBooleanExtra("connstatus", false));
        assertTrue(handOff.getBooleanExtra("isFromUpdateNotification", false));
        assertTrue(main.isFinishing());
    }

    private String pluginVersion() {
        try {
            // The installed plug-in's versionName; a missing package fails the test with an
            // AssertionError.
            return env.app.getPackageManager().getPackageInfo(env.app.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void installHost(String versionName) {
        // Installs the host package with the given versionName and an ApplicationInfo naming it,
        // which the app-version screen shows as the earbuds' manager version.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = HostLauncher.HOST_PACKAGE;
        info.versionName = versionName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = HostLauncher.HOST_PACKAGE;
        shadowOf(env.app.getPackageManager()).installPackage(info);
    }

    // ------------------------------------------------------------------ legal, safety, debug, battery

    @Test
    public void legalInformationShowsItsNoticesAndOpensSafetyInformation() {
        ActivityController<SecondFragmentActivity> c = launch(SettingsLegalInformationActivity.class);
        SettingsLegalInformationActivity s = screen(c, SettingsLegalInformationActivity.class);
        // The text is the label, " : ", then the plug-in's versionName.
        assertEquals(str(2131755153) + " : " + pluginVersion(), ((TextView) c.get().findViewById(R.id.legal_app_version_text)).getText().toString());

        c.get().findViewById(R.id.legal_eula_layout).performClick();
        assertTrue(s.dialog.isShowing());
        assertEquals(str(R.string.eula_title), ((TextView) s.dialog.findViewById(R.id.legal_dialog_title)).getText().toString());
        assertFalse(((TextView) s.dialog.findViewById(R.id.legal_dialog_body)).getText().toString().isEmpty());
        // The OK button closes the dialog without clearing the field.
        s.dialog.findViewById(R.id.legal_dialog_ok).performClick();
        assertFalse(s.dialog.isShowing());

        c.get().findViewById(R.id.legal_safety_information_layout).performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        // The safety screen's WebView loads the start page from the app's assets.
        SettingsSafetyInformationActivity safety = screen(launch(next), SettingsSafetyInformationActivity.class);
        assertEquals("file:///android_asset/SafetyInformation/start_here.html", shadowOf(safety.webView).getLastLoadedUrl());
    }

    @Test
    public void debugScreenRunsTheSelfTestAndShowsDebugData() {
        ActivityController<SecondFragmentActivity> c = launch(SettingsDebugActivity.class);
        SettingsDebugActivity s = screen(c, SettingsDebugActivity.class);
        TextView data = c.get().findViewById(R.id.debug_data_text);

        // The button stays disabled while the self test runs; after 10 simulated seconds it is
        // enabled again and the result shows PASS.
        s.selfTestButton.performClick();
        awaitSent(EarbudPeer.ID_SELF_TEST, 0);
        assertFalse(s.selfTestButton.isEnabled());
        PluginEnvironment.run(10000);
        assertTrue(s.selfTestButton.isEnabled());
        assertTrue(data.getText().toString(), data.getText().toString().contains("[RESULT] : PASS"));

        s.toggleButton.performClick();
        // The current count is passed as the snapshot, so the wait is for a request sent after the
        // toggle.
        awaitSent(EarbudPeer.ID_DEBUG_ALL_DATA, received(EarbudPeer.ID_DEBUG_ALL_DATA));
        PluginEnvironment.run(1500);
        assertTrue(data.getText().toString(), data.getText().toString().contains("[SW version] :" + env.peer.softwareVersion()));
    }

    @Test
    public void batteryInformationShowsItsText() {
        ActivityController<SecondFragmentActivity> c = launch(SettingsBatteryInformationActivity.class);
        // Searches the whole window, since the text's view id is not used.
        assertNotNull(firstTextContaining(c.get().getWindow().getDecorView(), "full charge"));
        assertEquals(str(R.string.menu_battery_information), c.get().getTitle().toString());
    }

    /**
     * Same depth-first walk as firstText, but it returns only a text that contains part.
     */
    private static String firstTextContaining(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = firstTextContaining(((ViewGroup) v).getChildAt(i), part);
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ rules: find my earbuds

    private SettingsFindMyGearActivity startFinding(SettingsFindMyGearActivity s) {
        // Snapshot first, so this can be called again on the same screen; findStatus is 1 while
        // finding.
        int starts = received(EarbudPeer.ID_FIND_START);
        s.rootLayout.performClick();
        awaitSent(EarbudPeer.ID_FIND_START, starts);
        assertEquals(1, s.findStatus);
        return s;
    }

    @Test
    public void findingStopsAfterThreeMinutesFromTheEarbudsAndWhenTheScreenIsLeft() {
        wear(false, false);
        ActivityController<SecondFragmentActivity> c = launch(SettingsFindMyGearActivity.class);
        SettingsFindMyGearActivity s = startFinding(screen(c, SettingsFindMyGearActivity.class));
        // The screen stays on while finding and the flag is cleared when finding ends.
        assertTrue((c.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // 178 s in, no stop yet; 2 s more reach 180 s, and the app sends the stop itself.
        ShadowLooper.idleMainLooper(178, TimeUnit.SECONDS);
        assertEquals(0, received(EarbudPeer.ID_FIND_STOP));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        awaitSent(EarbudPeer.ID_FIND_STOP, 0);
        assertEquals(0, s.findStatus);
        assertEquals(0, c.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        startFinding(s);
        // The earbuds end finding on their side; the app resets its state without sending a stop.
        env.peer.stopFindingOnEarbuds();
        assertTrue(runUntil(() -> s.findStatus == 0, 3000));
        assertEquals(View.VISIBLE, s.findButtonLayout.getVisibility());

        startFinding(s);
        c.pause();
        // The snapshot is 1: the stop at three minutes was the only one the app sent, since the
        // earbuds ended the second round themselves, so pausing must send the second.
        awaitSent(EarbudPeer.ID_FIND_STOP, 1);
        assertFalse(env.peer.isFinding());
    }

    @Test
    public void findingIsRefusedWhileBothEarbudsAreWornOrDuringACall() {
        ActivityController<SecondFragmentActivity> c = launch(SettingsFindMyGearActivity.class);
        SettingsFindMyGearActivity s = screen(c, SettingsFindMyGearActivity.class);
        s.rootLayout.performClick();                       // the peer starts with both earbuds worn
        assertEquals(str(R.string.find_my_earbuds_both_wearing), toastText());

        // One earbud out removes the wearing refusal, leaving the call as the only reason left.
        wear(true, false);
        shadowOf(env.service.get().telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        s.rootLayout.performClick();
        assertEquals(str(R.string.find_my_earbuds_in_call), toastText());

        PluginEnvironment.run(300);
        // Neither refused tap reached the earbuds.
        assertEquals(0, received(EarbudPeer.ID_FIND_START));
        assertEquals(0, s.findStatus);
    }

    @Test
    public void earbudCardShowsBatteryLevelsAndTheConnectedSide() {
        // Levels 29 and 55 must show as the l2 and l4 icons.
        battery(29, 55);
        SettingsFindMyGearActivity s = screen(launch(SettingsFindMyGearActivity.class), SettingsFindMyGearActivity.class);
        assertEquals(R.drawable.earbuds_battery_l2, shadowOf(s.leftBatteryIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.earbuds_battery_l4, shadowOf(s.rightBatteryIcon.getDrawable()).getCreatedFromResId());

        // Once uncoupled, the right side reads disconnected and shows the empty battery icon while
        // the left stays connected.
        env.peer.setCoupled(false);                        // only the left (main) earbud is connected
        assertTrue(runUntil(() -> str(R.string.str_friday_disconnected_txt).equals(s.rightConnectionText.getText().toString()), 3000));
        assertEquals(str(R.string.str_friday_connected_txt), s.leftConnectionText.getText().toString());
        assertEquals(R.drawable.stat_battery_null, shadowOf(s.rightBatteryIcon.getDrawable()).getCreatedFromResId());
    }

    // ------------------------------------------------------------------ rules: ambient sound

    @Test
    public void ambientScreenClosesWhenAnEarbudComesOutAndIsDisabledDuringACall() {
        ActivityController<SecondFragmentActivity> c = launch(SettingsAmbientSoundActivity.class);
        SettingsAmbientSoundActivity s = screen(c, SettingsAmbientSoundActivity.class);
        // The switch starts enabled, with both earbuds worn and no call.
        assertTrue(s.ambientSwitch.isEnabled());

        shadowOf(env.app).grantPermissions("android.permission.READ_SMS");    // the call state is reported with it
        shadowOf(env.service.get().telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Waits for the switch to be disabled, which shows the call state reached the screen.
        assertTrue(runUntil(() -> !s.ambientSwitch.isEnabled(), 3000));  // MR 3 firmware: the screen stays, switch off limits
        assertFalse(c.get().isFinishing());

        // Taking one earbud out closes the screen.
        env.peer.setWearing(true, false);
        assertTrue(runUntil(() -> c.get().isFinishing(), 3000));
    }

    // ------------------------------------------------------------------ rules: reset earbuds

    @Test
    public void resetNeedsThirtyPercentOnBothEarbudsAndCoupledEarbuds() {
        // 29 % on the left is below the limit, so the low-battery dialog shows and no confirm
        // dialog is made.
        battery(29, 100);
        ActivityController<SecondFragmentActivity> c = launch(SettingsAboutGearActivity.class);
        SettingsAboutGearActivity s = screen(c, SettingsAboutGearActivity.class);
        s.resetItemLayout.performClick();
        PluginEnvironment.run(100);
        assertTrue(s.batteryLowDialog.isShowing());
        assertNull(s.confirmDialog);
        s.batteryLowDialog.findViewById(R.id.dialog_one_button).performClick();
        PluginEnvironment.run(300);
        assertFalse(s.batteryLowDialog.isShowing());

        // 30 % on both sides is enough, so the limit includes 30.
        battery(30, 30);
        s.resetItemLayout.performClick();
        PluginEnvironment.run(100);
        assertTrue(s.confirmDialog.isShowing());
        // Cancelling clears the dialog and sends no reset.
        s.confirmDialog.findViewById(R.id.dialog_right_button).performClick();   // cancel
        PluginEnvironment.run(300);
        assertNull(s.confirmDialog);
        assertEquals(0, received(EarbudPeer.ID_RESET));

        env.peer.setCoupled(false);                        // older firmware resets only a coupled pair
        // Uncoupling disables the reset item.
        assertTrue(runUntil(() -> !s.resetItemLayout.isEnabled(), 3000));
    }

    @Test
    public void resetFailsAfterThirtySecondsWithoutAnswerAndOnAFailureBroadcast() {
        // The peer drops reset requests, so the app never gets an answer.
        env.peer.setUnanswered(EarbudPeer.ID_RESET, true);
        ActivityController<SecondFragmentActivity> c = launch(SettingsAboutGearActivity.class);
        SettingsAboutGearActivity s = screen(c, SettingsAboutGearActivity.class);
        s.resetItemLayout.performClick();
        PluginEnvironment.run(100);
        s.confirmDialog.findViewById(R.id.dialog_left_button).performClick();
        awaitSent(EarbudPeer.ID_RESET, 0);
        assertTrue(s.progressDialog.isShowing());
        // At 28 s there is no failure dialog yet; at 30 s the progress dialog is cleared and the
        // failure dialog shows.
        ShadowLooper.idleMainLooper(28, TimeUnit.SECONDS);
        assertNull(s.failedResetDialog);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(s.progressDialog);
        assertTrue(s.failedResetDialog.isShowing());
        s.failedResetDialog.findViewById(R.id.dialog_one_button).performClick();
        PluginEnvironment.run(100);
        assertNull(s.failedResetDialog);

        // Opens the progress dialog without sending a reset, so the failure broadcast alone must
        // close it.
        SettingsAboutGearActivity.showProgressDialog(s);
        env.app.sendBroadcast(new Intent("com.samsung.accessory.friday.service.action_fail_reset_device").setPackage(env.app.getPackageName()));
        PluginEnvironment.run(100);
        assertNull(s.progressDialog);
        assertTrue(s.failedResetDialog.isShowing());
        // A failed reset keeps the screen open, unlike the successful reset that finishes it.
        assertFalse(c.get().isFinishing());
    }
}
