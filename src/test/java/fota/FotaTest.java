/*
 * Drives the earbuds plug-in's firmware update flow under Robolectric, from the version check
 * through download and copy to the earbuds, plus the rules behind it: version comparison, firmware
 * header parsing, once-a-day checks, repair of interrupted states and copy retries. Each test runs
 * against a local FirmwareServer and a simulated EarbudPeer, opens the app's screens with
 * Robolectric and clicks their views. Robolectric only records started services, so
 * runFotaServices, or request for a single call, runs FOTAUpdateIntentService by hand on the test
 * thread. Static app state is reset before and after each test, and the status values asserted
 * throughout are the app's FOTA states as stored through Util.
 */
package fota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import android.widget.TextView;

import com.samsung.accessory.friday.service.FOTAUpdateIntentService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.fota.FOTAProgressActivity;
import com.samsung.accessory.fridaymgr.activity.fota.FOTASettingsActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAboutGearActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAppVersionActivity;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.android.app.watchmanager.HostLauncher;
import com.samsung.android.app.watchmanager.PluginEnvironment;

import earbuds.EarbudPeer;
import fotaserver.FirmwareServer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FotaTest {
    /**
     * Created fresh in setUp and closed in tearDown; tests change its version or availability
     * mid-test to steer what the app finds.
     */
    private FirmwareServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts, so no manager left over from an earlier test is still in
        // place when this test's app first touches FOTA state.
        resetStatics();
        // "R170XXU0ASD2" is the server's version unless a test changes it, and it ranks newer than
        // the "R170XXU0ASA1" several tests give the earbuds.
        server = FirmwareServer.start("R170XXU0ASD2").installAsAppServer();
        // Wi-Fi is the default network; tests that need mobile data or roaming replace it with
        // network(TYPE_MOBILE).
        network(ConnectivityManager.TYPE_WIFI);
        // the service's AsyncTasks run at once (on the calling thread); their results come back on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Undoes setUp in reverse: closes the server, clears the URL system property so a later test
     * cannot reach a closed server, then drops static state.
     */
    @After
    public void tearDown() {
        server.close();
        System.clearProperty(FirmwareServer.URL_PROPERTY);
        resetStatics();
    }

    /** The app's process-wide FOTA state outlives a test under Robolectric (one class loader). */
    private static void resetStatics() {
        // Nulling these singletons keeps a manager built against an earlier test's application
        // from being reused.
        FotaNotificationManager.instance = null;
        FOTAMainManager.mFOTAMainManagerInstance = null;
        // mainScreenForcesUpdateOfOldFirmware asserts this becomes true, so each test starts it at
        // false.
        com.samsung.accessory.fridaymgr.activity.InfoTabFragment.forceFotaRequired = false;
        // the dialog buttons' double-click guard is static; a click may have left it set
        org.robolectric.util.ReflectionHelpers.setStaticField(com.samsung.accessory.fridaymgr.util.OnSingleClickListener.class,
                "isBuffered", Boolean.FALSE);
    }

    // ---- J22 background firmware check after connect
    @Test
    public void backgroundCheckAfterConnectDownloadsOnWifi() throws Exception {
        // startService connects to the simulated earbuds; once they report a version, the
        // background check after connect is queued.
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true).startService();
        // Polls for up to 8000 ms until the peer's software version has been stored in the app.
        PluginEnvironment.runUntil(() -> Util.getDeviceSwVersion(env.app) != null, 8000);
        assertEquals(env.peer.softwareVersion(), Util.getDeviceSwVersion(env.app));
        // Runs the check and download requests the connect queued; without this they stay recorded
        // and never execute.
        runFotaServices();
        // 57349 is the status the notification test shows as "ready to be installed", so on Wi-Fi
        // the check downloaded without asking.
        assertEquals(57349, Util.getFOTAStatus());
        // The downloaded file is named after the server's version plus ".bin", in the app's
        // external Downloads directory.
        File file = new File(env.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "R170XXU0ASD2.bin");
        assertTrue(file.exists());
        // 57344 is the id every firmware notification in these tests is posted under.
        Notification n = shadowOf(notifications()).getNotification(57344);
        assertEquals("software_updates", n.getChannelId());
    }

    // ---- J23 FOTAUpdateIntentService: size, version, download with progress, result codes
    @Test
    public void intentServiceQueriesComparesAndDownloads() throws Exception {
        // No service is started; the older device version is set directly so the service's version
        // check has something to compare.
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true);
        Util.setDeviceSwVersion(env.app, "R170XXU0ASA1");
        // Registered before any download so every progress broadcast is captured.
        java.util.List<Integer> progress = downloadProgress();
        // Request 61441 asks the size; the service answers with result code 61459 and the byte
        // length under "resultData".
        android.os.Bundle size = request(61441);
        assertEquals(61459, size.getInt("code"));
        // The expected size is the container the server builds: two entries, ids 1 and 2, holding
        // 3000 bytes of 0x11 and 1500 bytes of 0x22.
        assertEquals(FirmwareServer.buildFirmware(new int[]{1, 2},
                new byte[][]{FirmwareServer.fill(3000, 0x11), FirmwareServer.fill(1500, 0x22)}).length, size.getLong("resultData"));
        // The size request also stores the download URL, which later download requests depend on.
        assertEquals(server.downloadUrl(), Util.getLatestSWVersionDownloadUrl());
        // Request 61442 compares versions; 61457 is the answer for an older device, while
        // serverErrorsEndTheRequestWithFailureCodes gets 61458 when the server is down.
        android.os.Bundle version = request(61442);
        assertEquals(61460, version.getInt("code"));
        assertEquals(61457, version.getInt("resultData"));
        assertEquals("R170XXU0ASD2", Util.getDeviceSWVersionInfoInServer());
        // Request 61443 downloads; 61462 is success, and 61463 is the failure code asserted in the
        // error test.
        android.os.Bundle download = request(61443);
        assertEquals(61462, download.getInt("code"));
        // resultData holds the directory at index 0 and the file name at index 1.
        String[] file = download.getStringArray("resultData");
        assertEquals("R170XXU0ASD2.bin", file[1]);
        assertEquals(size.getLong("resultData"), new File(file[0], file[1]).length());
        // The last broadcast progress is 100 once the whole file is written.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }

    // ---- J24 software update settings screen: "update now" checks the server and opens the progress screen
    @Test
    public void settingsUpdateNowFindsUpdateAndOpensProgressScreen() throws Exception {
        PluginEnvironment env = connected();
        // Opening the main screen first lets the second screens join its activity stack, as in the
        // app.
        mainScreen();
        // opened from the "About earbuds" screen's software update row
        SecondFragmentActivity about = Robolectric.buildActivity(SecondFragmentActivity.class,
                new Intent(env.app, SecondFragmentActivity.class).putExtra("class", SettingsAboutGearActivity.class.getName()))
                .setup().get();
        about.findViewById(R.id.about_gear_fota_item_view).performClick();
        // The row click asks to open another SecondFragmentActivity, which carries
        // FOTASettingsActivity in that extra.
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(FOTASettingsActivity.class.getName(), open.getStringExtra("class"));
        SecondFragmentActivity activity = Robolectric.buildActivity(SecondFragmentActivity.class, open).setup().get();
        // Lets the fragment fill its rows, including the version read from the earbuds.
        ShadowLooper.idleMainLooper();
        TextView version = activity.findViewById(R.id.version_name);
        assertTrue(version.getText().toString(), version.getText().toString().contains(env.peer.softwareVersion()));
        activity.findViewById(R.id.row_update).performClick();
        // The click queues a server check; only after it runs does the screen start the progress
        // activity for a result.
        runFotaServices();
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FOTAProgressActivity.class.getName(), next.getComponent().getClassName());
        // This flag is set once an update is found; settingsCheckWithTheSameVersionSaysUpToDate
        // asserts it stays false when there is none.
        assertTrue(Util.getHomeSwUpdateDNSValue());
        assertNotNull(shadowOf(notifications()).getNotification(57344));
    }

    // ---- J24 forced-update dialog on the main screen (earbuds older than R170XXU0ASB6)
    @Test
    public void mainScreenForcesUpdateOfOldFirmware() throws Exception {
        // The peer's default firmware is older than the version named in the test's comment, so
        // the main screen shows the forced-update dialog.
        PluginEnvironment env = connected();
        MainTabActivity main = mainScreen();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(env.app.getString(R.string.update_to_legacy), ((TextView) dialog.findViewById(R.id.dialog_title_txt)).getText().toString());
        assertTrue(com.samsung.accessory.fridaymgr.activity.InfoTabFragment.forceFotaRequired);
        // The dialog's single button starts the check that leads to the progress screen.
        dialog.findViewById(R.id.dialog_one_button).performClick();
        runFotaServices();
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FOTAProgressActivity.class.getName(), next.getComponent().getClassName());
        // the progress screen offers no "later" for a forced update
        FOTAProgressActivity progress = Robolectric.buildActivity(FOTAProgressActivity.class, next).setup().get();
        // For a forced update the progress screen shows its force layout and hides the later
        // button.
        assertEquals(android.view.View.VISIBLE, progress.findViewById(R.id.force_update_layout).getVisibility());
        assertEquals(android.view.View.GONE, progress.findViewById(R.id.later_button).getVisibility());
    }

    // ---- J22/J24 a newer version on the server: the main screen shows the update card, its button checks and opens the progress screen
    @Test
    public void mainScreenShowsUpdateCardForNewerFirmware() throws Exception {
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true);
        // Turned off before the service starts, so the check after connect can only offer the
        // update.
        Util.setDownloadUpdateAutomatically(false);
        env.startService();
        // Waits for both the version and the coupling status, since the check runs after both are
        // known.
        PluginEnvironment.runUntil(() -> Util.getDeviceSwVersion(env.app) != null && Util.getTWSStatusPrefs(env.app), 8000);
        runFotaServices();
        assertEquals(env.app.getString(R.string.software_updates_are_available),
                shadowOf(shadowOf(notifications()).getNotification(57344)).getContentText());
        MainTabActivity main = mainScreen();
        // findText matches only shown views, so a hidden update card would not count.
        TextView title = findText(main.getWindow().getDecorView(), env.app.getString(R.string.about_installation_download));
        assertNotNull("update card", title);
        com.samsung.accessory.fridaymgr.activity.InfoTabFragment info = (com.samsung.accessory.fridaymgr.activity.InfoTabFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The card's button is reached through the fragment's fields, not looked up by id.
        info.fotaCard.holder.actionButton.performClick();
        runFotaServices();
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FOTAProgressActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- J25 progress screen: download, checks, copy to the earbuds over SPP
    @Test
    public void progressScreenDownloadsAndCopiesToEarbuds() throws Exception {
        PluginEnvironment env = connected();
        mainScreen();
        String before = env.peer.softwareVersion();
        // The size request stores the download URL that the screen's download uses.
        request(61441);
        // 57346 is the "offered, not downloaded" status from the background check test, so the
        // screen opens in its ready layout.
        Util.setFOTAStatus(57346);
        // 1 GiB of free space, enough for the download;
        // progressScreenChecksSpaceCouplingAndBattery shows 100 MiB is refused.
        freeSpace(1024L * 1024 * 1024);
        FOTAProgressActivity activity = Robolectric.buildActivity(FOTAProgressActivity.class,
                new Intent(env.app, FOTAProgressActivity.class)).setup().get();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ready_layout).getVisibility());
        activity.findViewById(R.id.cancel_button).performClick(); // "Download"
        ShadowLooper.idleMainLooper();
        // Screen state 1 while the download runs; it moves to 2 only after runFotaServices
        // executes the download.
        assertEquals(1, activity.screenState);
        runFotaServices();
        assertEquals(2, activity.screenState); // ready to install
        activity.findViewById(R.id.cancel_button).performClick(); // "Install"
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.screenState);
        // 57350 marks a copy in progress; interruptedStatesAreRepairedAtTheNextCheck treats it as
        // a cut-off copy.
        assertEquals(57350, Util.getFOTAStatus());
        // the earbuds drop the link when the phone disconnects the headset profiles, then connect again
        EarbudPeer first = env.peer;
        headsetState(env, BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTED);
        PluginEnvironment.runUntil(() -> !first.isRunning(), 3000);
        // Resets Robolectric's Bluetooth device shadows before a new RFCOMM socket is made for the
        // second peer.
        ShadowBluetoothDevice.reset();
        env.peer = EarbudPeer.attachTo(env.device.createRfcommSocketToServiceRecord(java.util.UUID.randomUUID()));
        // The CONNECTING to CONNECTED broadcast tells the app the earbuds are back, which lets the
        // copy begin over the new socket.
        headsetState(env, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED);
        // Up to 30 s for the peer to report a FOTA result and the screen to finish.
        PluginEnvironment.runUntil(() -> env.peer.getFotaResult() != 0 && activity.isFinishing(), 30000);
        // A result of 1 goes with success here: the screen returns 101 and the peer's version
        // rises.
        assertEquals(1, env.peer.getFotaResult());
        // both entries of the container arrived whole (the earbuds checked their CRC-32 too)
        org.junit.Assert.assertArrayEquals(FirmwareServer.fill(3000, 0x11), env.peer.getFotaEntryData(0));
        org.junit.Assert.assertArrayEquals(FirmwareServer.fill(1500, 0x22), env.peer.getFotaEntryData(1));
        assertTrue(activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        assertTrue(env.peer.softwareVersion().compareTo(before) > 0);
        // Finishing the update also cancels notification 57344.
        assertNull(shadowOf(notifications()).getNotification(57344)); // "done" closes the notification
        assertTrue(!Util.getFOTA());
    }

    // ---- J26 firmware notifications and the notification click receiver
    @Test
    public void notificationClickOpensProgressScreenOrRestartsThroughHost() throws Exception {
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true);
        // Status 57349 selects the "ready to be installed" notification on the software_updates
        // channel.
        FotaNotificationManager.getInstance().showSelectedNotification(57349);
        Notification n = shadowOf(notifications()).getNotification(57344);
        assertEquals("software_updates", n.getChannelId());
        assertNotNull(notifications().getNotificationChannel("software_updates"));
        assertEquals(env.app.getString(R.string.software_update_is_ready_to_be_installed), shadowOf(n).getContentText());
        // the app is in front: the click opens the progress screen
        foreground(true);
        n.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(FOTAProgressActivity.class.getName(), shadowOf(env.app).getNextStartedActivity().getComponent().getClassName());
        // the app is not in front: the host restarts the plug-in, which opens the screen (click remembered as status | 0x10)
        foreground(false);
        n.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent host = shadowOf(env.app).getNextStartedActivity();
        assertEquals("com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity", host.getComponent().getClassName());
        assertEquals(PluginEnvironment.ADDRESS, host.getStringExtra("connected_wearable_id"));
        // The click is remembered by setting bit 0x10 on the status: 57349 | 0x10 = 57365.
        assertEquals(57349 | 0x10, Util.getFOTAStatus());
    }

    // ---- J27 app update check (market) and the store link, on other makers' phones
    @Test
    public void appVersionScreenChecksMarketAndLinksToStore() throws Exception {
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true).startService();
        // A host package with version "3.1.2" is installed so the screen can show it in
        // budsVersionLabel.
        android.content.pm.PackageInfo host = new android.content.pm.PackageInfo();
        host.packageName = HostLauncher.HOST_PACKAGE;
        host.versionName = "3.1.2";
        shadowOf(env.app.getPackageManager()).installPackage(host);
        mainScreen();
        int installed = env.app.getPackageManager().getPackageInfo(env.app.getPackageName(), 0).versionCode;
        // Publishing a versionCode one above the installed one makes the market check find a newer
        // app.
        com.gc.android.market.api.MarketSession.publish(env.app.getPackageName(), "Earbuds plug-in", "9.9", installed + 1);
        SecondFragmentActivity activity = Robolectric.buildActivity(SecondFragmentActivity.class,
                new Intent(env.app, SecondFragmentActivity.class).putExtra("class", SettingsAppVersionActivity.class.getName()))
                .setup().get();
        SettingsAppVersionActivity screen = (SettingsAppVersionActivity) activity.getSupportFragmentManager().getFragments().get(0);
        // get waits up to 5 s for the check started when the screen opened; TRUE means an update
        // was found.
        try {
            // Opening the screen ran the market check.
            assertEquals(Boolean.TRUE, screen.appTask.get(5, java.util.concurrent.TimeUnit.SECONDS));
        } finally {
            // Cleared in finally so the published entry never leaks into later tests, even if the
            // assertion fails.
            com.gc.android.market.api.MarketSession.clearPublished();
        }
        // The second button links to this package's store page, the first to the host's.
        activity.findViewById(R.id.second_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + env.app.getPackageName(), store.getDataString());

        assertTrue(screen.budsVersionLabel.getText().toString().endsWith(" 3.1.2"));
        activity.findViewById(R.id.first_button).performClick();
        assertEquals("market://details?id=" + HostLauncher.HOST_PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // ------------------------------------------------------------ rules

    @Test
    public void versionCompareRanksTheLastThreeCharacters() {
        // compareVersions returns 2 when the first is older, 1 when equal and 0 when newer or
        // unusable; "ATA1" against "ASD2" compares "TA1" with "SD2", and T over S makes it newer.
        assertEquals(2, app.fota2.DeviceUtil.compareVersions("R170XXU0ASA1", "R170XXU0ASD2")); // older
        assertEquals(1, app.fota2.DeviceUtil.compareVersions("R170XXU0ASD2", "R170XXU0ASD2")); // same
        assertEquals(0, app.fota2.DeviceUtil.compareVersions("R170XXU0ATA1", "R170XXU0ASD2")); // newer
        // "S1A" against "S19" differs only in the last character, and A ranks above 9, so the
        // first is newer.
        assertEquals(0, app.fota2.DeviceUtil.compareVersions("R170XXU0AS1A", "R170XXU0AS19")); // letters rank above digits
        // An 11-character version or null is treated like a newer one, returning 0.
        assertEquals(0, app.fota2.DeviceUtil.compareVersions("R170XXU0ASA", "R170XXU0ASD2")); // not 12 characters
        assertEquals(0, app.fota2.DeviceUtil.compareVersions(null, "R170XXU0ASD2"));
        // isOlderVersion is true only for the case compareVersions rates 2.
        assertTrue(app.fota2.DeviceUtil.isOlderVersion("R170XXU0ASA1", "R170XXU0ASD2"));
        assertTrue(!app.fota2.DeviceUtil.isOlderVersion("R170XXU0ASD2", "R170XXU0ASD2"));
    }

    @Test
    public void settingsCheckWithTheSameVersionSaysUpToDate() throws Exception {
        PluginEnvironment env = connected();
        mainScreen();
        // Making the server's version equal the earbuds' one gives the check nothing newer.
        server.setVersion(env.peer.softwareVersion());
        SecondFragmentActivity activity = Robolectric.buildActivity(SecondFragmentActivity.class,
                new Intent(env.app, SecondFragmentActivity.class).putExtra("class", FOTASettingsActivity.class.getName()))
                .setup().get();
        activity.findViewById(R.id.row_update).performClick();
        runFotaServices();
        // Dialog 6 carries the "latest version installed" text, and no progress screen is started.
        assertEquals(6, currentDialog());
        assertEquals(env.app.getString(R.string.latest_version_installed_content), ((TextView) org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(R.id.dialog_body_txt)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(!Util.getHomeSwUpdateDNSValue());
    }

    @Test
    public void firmwareHeaderGivesTheEntryTableAndRefusesMalformedFiles() throws Exception {
        // Ids 7 and 9 with 100 and 50 bytes give 12 header bytes, 32 bytes of entry table and 150
        // data bytes: 194 in all.
        byte[] good = FirmwareServer.buildFirmware(new int[]{7, 9},
                new byte[][]{FirmwareServer.fill(100, 1), FirmwareServer.fill(50, 2)});
        FotaBinaryStruct bin = new FotaBinaryStruct();
        assertTrue(bin.open(firmwareFile(good)));
        // The magic value sits in bytes 0 to 3, so zeroing byte 0 below makes it wrong.
        assertEquals(0xCAFECAFEL, bin.magic);
        assertEquals(good.length, bin.totalSize);
        assertEquals(2, bin.entries.length);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(FirmwareServer.fill(50, 2));
        assertEquals(9, bin.entries[1].entryId);
        assertEquals(crc.getValue(), bin.entries[1].crc32);
        // Entry 1 starts after the 12-byte header, two 16-byte entries and entry 0's 100 bytes: 12
        // + 32 + 100 = 144.
        assertEquals(12 + 2 * 16 + 100, bin.entries[1].position);
        assertEquals(50, bin.entries[1].size);
        // another magic value
        byte[] magic = good.clone();
        magic[0] = 0;
        assertTrue(!new FotaBinaryStruct().open(firmwareFile(magic)));
        // total size 0
        byte[] empty = good.clone();
        // Bytes 4 to 7 hold the total size; zero makes open fail.
        java.util.Arrays.fill(empty, 4, 8, (byte) 0);
        assertTrue(!new FotaBinaryStruct().open(firmwareFile(empty)));
        // more entries than the file can hold
        byte[] count = good.clone();
        // Byte 8 holds the entry count; 20 entries need 12 + 20 * 16 = 332 bytes of header and
        // table, more than the 194-byte file.
        count[8] = 20;
        assertTrue(!new FotaBinaryStruct().open(firmwareFile(count)));
    }

    @Test
    public void backgroundCheckRunsOncePerDayNotRoamingAndOffersUpdateWithoutAutoDownload() throws Exception {
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true);
        Util.setDeviceSwVersion(env.app, "R170XXU0ASA1");
        // mobile data while roaming: no check
        network(ConnectivityManager.TYPE_MOBILE);
        // Roaming on mobile data stops the check before it reaches the server.
        shadowOf(app.fota2.DeviceUtil.appContext.getSystemService(android.telephony.TelephonyManager.class)).setIsNetworkRoaming(true);
        // Called again below after roaming ends and still reaching the server, so a check skipped
        // for roaming does not count as today's check.
        FOTAMainManager.getInstance().runBackgroundFOTAUpdate2();
        runFotaServices();
        assertTrue(server.requests().isEmpty());
        // mobile data at home, automatic download off: the update is offered, not downloaded
        shadowOf(app.fota2.DeviceUtil.appContext.getSystemService(android.telephony.TelephonyManager.class)).setIsNetworkRoaming(false);
        Util.setDownloadUpdateAutomatically(false);
        FOTAMainManager.getInstance().runBackgroundFOTAUpdate2();
        runFotaServices();
        // Status 57346 with the "updates available" notification: offered but not downloaded.
        assertEquals(57346, Util.getFOTAStatus());
        assertEquals(env.app.getString(R.string.software_updates_are_available),
                shadowOf(shadowOf(notifications()).getNotification(57344)).getContentText());
        // Counted here so the third call can be shown to add no requests on the same day.
        int requests = server.requests().size();
        // a second check the same day does not reach the server
        FOTAMainManager.getInstance().runBackgroundFOTAUpdate2();
        runFotaServices();
        assertEquals(requests, server.requests().size());
    }

    @Test
    public void serverErrorsEndTheRequestWithFailureCodes() throws Exception {
        PluginEnvironment.pairedEarbuds(true);
        // server down: the version answer is a failure
        server.setAvailable(false);
        android.os.Bundle version = request(61442);
        assertEquals(61460, version.getInt("code"));
        assertEquals(61458, version.getInt("resultData"));
        // download of a file the server does not have: progress -1 and the failure code
        server.setAvailable(true);
        // The size request stores the URL for the current version before the server's version
        // changes.
        request(61441);
        // Naming another version means the stored URL no longer points at a file the server has.
        server.setVersion("R170XXU0ASD3");
        java.util.List<Integer> progress = downloadProgress();
        assertEquals(61463, request(61443).getInt("code"));
        // A failed download broadcasts only -1; downloadProgress would record -2 if the extra were
        // missing.
        assertEquals(java.util.Collections.singletonList(-1), progress);
    }

    @Test
    public void progressScreenChecksSpaceCouplingAndBattery() throws Exception {
        PluginEnvironment env = connected();
        mainScreen();
        request(61441);
        // too little free space for the download
        Util.setFOTAStatus(57346);
        // 100 MiB is refused: dialog 11 shows and screen state stays 0.
        freeSpace(100L * 1024 * 1024);
        FOTAProgressActivity ready = Robolectric.buildActivity(FOTAProgressActivity.class,
                new Intent(env.app, FOTAProgressActivity.class)).setup().get();
        ready.findViewById(R.id.cancel_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(11, currentDialog());
        assertEquals(0, ready.screenState);
        // ready to install, one earbud below 30 %: no copy
        Util.setFOTAStatus(57349);
        // The first value, 20, is below the 30 % limit named above; the waits use batteryLeft to
        // see it arrive.
        env.peer.setBattery(20, 80);
        // Waits until the app has a remote service and batteryLeft() reports the 20 the peer sent.
        PluginEnvironment.runUntil(() -> ApplicationClass.remoteService != null && batteryLeft() == 20, 3000);
        FOTAProgressActivity install = Robolectric.buildActivity(FOTAProgressActivity.class,
                new Intent(env.app, FOTAProgressActivity.class)).setup().get();
        install.findViewById(R.id.cancel_button).performClick();
        ShadowLooper.idleMainLooper();
        // Dialog 1 refuses the copy and the screen stays at state 2, ready to install.
        assertEquals(1, currentDialog());
        assertEquals(2, install.screenState);
        // the earbuds are not coupled: no copy
        env.peer.setCoupled(false);
        // Waits until the app's stored coupling status turns false.
        PluginEnvironment.runUntil(() -> !Util.getTWSStatusPrefs(env.app), 3000);
        install.findViewById(R.id.cancel_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, currentDialog());
        // A refused copy leaves the status at 57349.
        assertEquals(57349, Util.getFOTAStatus());
    }

    @Test
    public void interruptedStatesAreRepairedAtTheNextCheck() throws Exception {
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true);
        Util.setDeviceSwVersion(env.app, "R170XXU0ASA1");
        Util.setDeviceSWVersionInfoInServer("R170XXU0ASD2");
        // a download cut off by the end of the process is offered again
        Util.setFOTAStatus(57347);
        FOTAMainManager.runErrorCheck();
        assertEquals(57346, Util.getFOTAStatus());
        // a cut-off copy counts as a failed copy
        Util.setFOTAStatus(57350);
        FOTAMainManager.runErrorCheck();
        assertEquals(57352, Util.getFOTAStatus());
        assertEquals(1, Util.getFailedToCopyCount());
        // the earbuds already run the server's version: the update process is reset
        Util.setHomeSwUpdateDNSValue(true);
        Util.setDeviceSwVersion(env.app, "R170XXU0ASD2");
        FOTAMainManager.runErrorCheck();
        // Equal device and server versions reset status to 57344 and clear the failure count and
        // this flag.
        assertEquals(57344, Util.getFOTAStatus());
        assertEquals(0, Util.getFailedToCopyCount());
        assertTrue(!Util.getHomeSwUpdateDNSValue());
    }

    @Test
    public void failedCopyOffersRetryAndGivesUpAfterThree() throws Exception {
        PluginEnvironment env = connected();
        mainScreen();
        request(61441);
        // Status 57350 opens the screen straight at state 3, copying.
        Util.setFOTAStatus(57350);
        FOTAProgressActivity activity = Robolectric.buildActivity(FOTAProgressActivity.class,
                new Intent(env.app, FOTAProgressActivity.class)).setup().get();
        assertEquals(3, activity.screenState);
        // the transfer reports a failure (any result 2..8)
        FOTAMainManager.sendProgressBroadcast(5, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");
        ShadowLooper.idleMainLooper();
        assertEquals(env.app.getString(R.string.fota_failed_to_copy_update),
                shadowOf(shadowOf(notifications()).getNotification(57344)).getContentText());
        assertEquals(4, currentDialog());
        // Each failure counts one; this is the first.
        assertEquals(1, Util.getFailedToCopyCount());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_one_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.screenState); // ready to install again
        // 57352 is the failed-copy status that runErrorCheck also produces.
        assertEquals(57352, Util.getFOTAStatus());
        // the third failure ends the update process
        Util.setFailedToCopyCount(2);
        FOTAMainManager.sendProgressBroadcast(5, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");
        ShadowLooper.idleMainLooper();
        // The 1 s advance passes the guard that would swallow a click too soon after the last one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the dialog buttons' double-click guard
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_one_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // After the third failure the process ends as intentionally closed and status returns to
        // 57344.
        assertTrue(Util.getFOTAProcessIsIntentionallyClosed());
        assertEquals(57344, Util.getFOTAStatus());
    }

    @Test
    public void copyFailsWhenTheEarbudsDoNotReconnect() throws Exception {
        PluginEnvironment env = connected();
        mainScreen();
        // Size and download requests leave the file in place before the install is pressed.
        request(61441);
        request(61443);
        Util.setFOTAStatus(57349);
        FOTAProgressActivity activity = Robolectric.buildActivity(FOTAProgressActivity.class,
                new Intent(env.app, FOTAProgressActivity.class)).setup().get();
        activity.findViewById(R.id.cancel_button).performClick(); // "Install"
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.screenState);
        // the link never comes back for the copy: after 15 s the copy counts as failed
        PluginEnvironment.run(16000);
        assertEquals(4, currentDialog());
        assertEquals(57352, Util.getFOTAStatus());
        assertTrue(!Util.getFOTA());
        // The peer never received a FOTA session message, so no copy started.
        assertNull(env.peer.lastReceived(EarbudPeer.ID_FOTA_SESSION));
    }

    @Test
    public void updateNotificationClickedWhileRoamingShowsRoamingAlert() throws Exception {
        PluginEnvironment env = connected();
        // mobile data while roaming; the "update available" notification was clicked (status | 0x10)
        network(ConnectivityManager.TYPE_MOBILE);
        shadowOf(app.fota2.DeviceUtil.appContext.getSystemService(android.telephony.TelephonyManager.class)).setIsNetworkRoaming(true);
        // 57346 | 0x10 = 57362: the offered state with the click bit set.
        Util.setFOTAStatus(57346 | 0x10);
        mainScreen();
        assertEquals(7, currentDialog());
        assertEquals(env.app.getString(R.string.roaming_alert_content), ((TextView) org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(R.id.dialog_body_txt)).getText().toString());
        // Showing roaming dialog 7 drops the click bit, leaving 57346.
        assertEquals(57346, Util.getFOTAStatus());
    }

    // ------------------------------------------------------------ helpers

    /** Records the download progress the service broadcasts. */
    private static java.util.List<Integer> downloadProgress() {
        java.util.List<Integer> progress = new java.util.ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -2 is recorded if a broadcast lacks the extra; the receiver stays registered for
                // the rest of the test.
                progress.add(intent.getIntExtra("fota_progress", -2));
            }
        }, new android.content.IntentFilter("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING"),
                Context.RECEIVER_NOT_EXPORTED);
        return progress;
    }

    private static File firmwareFile(byte[] content) throws java.io.IOException {
        // A new temp file in the cache directory each call, so the malformed variants never
        // overwrite each other.
        File file = File.createTempFile("firmware", ".bin", RuntimeEnvironment.getApplication().getCacheDir());
        java.nio.file.Files.write(file.toPath(), content);
        return file;
    }

    /**
     * Depth-first search returning the first shown TextView whose text equals the given string, or
     * null.
     */
    private static TextView findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int currentDialog() {
        // The cast throws if the latest dialog is not a FOTADialog; getCurDialog gives the dialog
        // type the tests compare.
        return ((com.samsung.accessory.fridaymgr.activity.fota.FOTADialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getCurDialog();
    }

    private static int batteryLeft() {
        try {
            // Returns getBondState from the remote service, or -1 if the call throws
            // RemoteException.
            return ApplicationClass.remoteService.getBondState();
        } catch (android.os.RemoteException e) {
            return -1;
        }
    }

    /**
     * A single process entry for this package, at foreground importance or cached.
     */
    private static void foreground(boolean front) {
        android.app.ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class);
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo();
        info.processName = RuntimeEnvironment.getApplication().getPackageName();
        info.importance = front ? android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(java.util.Collections.singletonList(info));
    }

    /**
     * Sends the headset connection change for the test's device and idles so the app's receivers
     * run before returning.
     */
    private static void headsetState(PluginEnvironment env, int previous, int state) {
        env.app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, env.device)
                .putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, previous)
                .putExtra(BluetoothProfile.EXTRA_STATE, state));
        ShadowLooper.idleMainLooper();
    }

    private static void freeSpace(long bytes) {
        // Registers free, available and total blocks of 4096 bytes: 1 GiB gives 262144 blocks and
        // 100 MiB gives 25600.
        org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (bytes / 4096), (int) (bytes / 4096), (int) (bytes / 4096));
    }

    /** The earbuds connected over SPP with their software version reported (the background check has run). */
    private static PluginEnvironment connected() throws Exception {
        // Leaves the earbuds connected with version and coupling stored, and with any requests the
        // connect started already run.
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true);
        // checked today already: the background check after connect stays quiet
        Util.setLastSWVersionCheckTime(System.currentTimeMillis());
        env.startService();
        PluginEnvironment.runUntil(() -> Util.getDeviceSwVersion(env.app) != null && Util.getTWSStatusPrefs(env.app), 8000);
        runFotaServices();
        return env;
    }

    /** The main screen as the host opens it (second screens join its activity stack). */
    private static MainTabActivity mainScreen() {
        // Built from the host's launch intent for the test address in normal mode.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                HostLauncher.buildLaunchIntent(PluginEnvironment.ADDRESS, HostLauncher.LAUNCH_MODE_NORMAL, false)).setup().get();
        // Runs 300 ms so the screen's startup work, such as the forced-update dialog, can happen.
        PluginEnvironment.run(300);
        return main;
    }

    /** Sends one request to FOTAUpdateIntentService and returns its result (code under "code"). */
    private static android.os.Bundle request(int type) {
        // Runs the request on the test thread; the receiver posts to the main looper, so the
        // result is empty until the idle below.
        android.os.Bundle result = new android.os.Bundle();
        android.os.ResultReceiver receiver = new android.os.ResultReceiver(new android.os.Handler(android.os.Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int code, android.os.Bundle data) {
                result.putAll(data);
                // "code" is written after putAll, so it wins over any "code" key in the data.
                result.putInt("code", code);
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FOTAUpdateIntentService.class)
                .putExtra("requestType", type).putExtra("FOTAUpdateIntentService.Messenger", receiver);
        // onHandleIntent is called directly, because Robolectric only records services the app
        // starts.
        Robolectric.buildIntentService(FOTAUpdateIntentService.class, intent).create().get().onHandleIntent(intent);
        ShadowLooper.idleMainLooper();
        return result;
    }

    private static void network(int type) {
        // Replaces the active network with a connected one of the given type.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /** Runs every FOTAUpdateIntentService request the app starts (Robolectric only records them) until none is left. */
    private static void runFotaServices() {
        // Each round runs one FOTA request, so requests started by one are picked up in a later
        // round; the loop stops at 20 rounds.
        for (int round = 0; round < 20; round++) {
            // Idling first delivers pending results, which may start further requests.
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Started services of other classes are taken off the queue and dropped.
            while (next != null && (next.getComponent() == null
                    || !FOTAUpdateIntentService.class.getName().equals(next.getComponent().getClassName()))) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            if (next == null) {
                // No FOTA request left: everything queued has run.
                return;
            }
            Robolectric.buildIntentService(FOTAUpdateIntentService.class, next).create().get().onHandleIntent(next);
        }
    }
}
