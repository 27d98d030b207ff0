package fota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.fota.FOTAProgressActivity;
import com.samsung.accessory.fridaymgr.activity.fota.FOTASettingsActivity;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FotaTest {
    private FirmwareServer server;

    @Before
    public void setUp() throws Exception {
        FotaNotificationManager.instance = null;
        FOTAMainManager.mFOTAMainManagerInstance = null;
        server = FirmwareServer.start("R170XXU0ASD2").installAsAppServer();
        network(ConnectivityManager.TYPE_WIFI);
        // the service's AsyncTasks run at once (on the calling thread); their results come back on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty(FirmwareServer.URL_PROPERTY);
    }

    // ---- J22 background firmware check after connect
    @Test
    public void backgroundCheckAfterConnectDownloadsOnWifi() throws Exception {
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true).startService();
        runUntil(() -> Util.getDeviceSwVersion(env.app) != null, 8000);
        assertEquals(env.peer.softwareVersion(), Util.getDeviceSwVersion(env.app));
        runFotaServices();
        assertEquals(57349, Util.getFOTAStatus());
        File file = new File(env.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "R170XXU0ASD2.bin");
        assertTrue(file.exists());
        Notification n = shadowOf(notifications()).getNotification(57344);
        assertEquals("software_updates", n.getChannelId());
    }


    // ---- J23 FOTAUpdateIntentService: size, version, download with progress, result codes
    @Test
    public void intentServiceQueriesComparesAndDownloads() throws Exception {
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true);
        Util.setDeviceSwVersion(env.app, "R170XXU0ASA1");
        java.util.List<Integer> progress = new java.util.ArrayList<>();
        env.app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent.getIntExtra("fota_progress", -2));
            }
        }, new android.content.IntentFilter("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING"),
                Context.RECEIVER_NOT_EXPORTED);
        android.os.Bundle size = request(61441);
        assertEquals(61459, size.getInt("code"));
        assertEquals(FirmwareServer.buildFirmware(new int[]{1, 2},
                new byte[][]{FirmwareServer.fill(3000, 0x11), FirmwareServer.fill(1500, 0x22)}).length, size.getLong("resultData"));
        assertEquals(server.downloadUrl(), Util.getLatestSWVersionDownloadUrl());
        android.os.Bundle version = request(61442);
        assertEquals(61460, version.getInt("code"));
        assertEquals(61457, version.getInt("resultData"));
        assertEquals("R170XXU0ASD2", Util.getDeviceSWVersionInfoInServer());
        android.os.Bundle download = request(61443);
        assertEquals(61462, download.getInt("code"));
        String[] file = download.getStringArray("resultData");
        assertEquals("R170XXU0ASD2.bin", file[1]);
        assertEquals(size.getLong("resultData"), new File(file[0], file[1]).length());
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }

    // ---- J24 software update settings screen: "update now" checks the server and opens the progress screen
    @Test
    public void settingsUpdateNowFindsUpdateAndOpensProgressScreen() throws Exception {
        PluginEnvironment env = connected();
        mainScreen();
        SecondFragmentActivity activity = Robolectric.buildActivity(SecondFragmentActivity.class,
                new Intent(env.app, SecondFragmentActivity.class).putExtra("class", FOTASettingsActivity.class.getName()))
                .setup().get();
        ShadowLooper.idleMainLooper();
        TextView version = activity.findViewById(R.id.version_name);
        assertTrue(version.getText().toString(), version.getText().toString().contains(env.peer.softwareVersion()));
        activity.findViewById(R.id.row_update).performClick();
        runFotaServices();
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FOTAProgressActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Util.getHomeSwUpdateDNSValue());
        assertNotNull(shadowOf(notifications()).getNotification(57344));
    }

    // ---- J24 forced-update dialog on the main screen (earbuds older than R170XXU0ASB6)
    @Test
    public void mainScreenForcesUpdateOfOldFirmware() throws Exception {
        PluginEnvironment env = connected();
        MainTabActivity main = mainScreen();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(env.app.getString(R.string.update_to_legacy), ((TextView) dialog.findViewById(R.id.dialog_title_txt)).getText().toString());
        assertTrue(com.samsung.accessory.fridaymgr.activity.InfoTabFragment.forceFotaRequired);
        dialog.findViewById(R.id.dialog_one_button).performClick();
        runFotaServices();
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FOTAProgressActivity.class.getName(), next.getComponent().getClassName());
        // the progress screen offers no "later" for a forced update
        FOTAProgressActivity progress = Robolectric.buildActivity(FOTAProgressActivity.class, next).setup().get();
        assertEquals(android.view.View.VISIBLE, progress.findViewById(R.id.force_update_layout).getVisibility());
        assertEquals(android.view.View.GONE, progress.findViewById(R.id.later_button).getVisibility());
    }

    // ---- J25 progress screen: download, checks, copy to the earbuds over SPP
    @Test
    public void progressScreenDownloadsAndCopiesToEarbuds() throws Exception {
        ShadowLog.stream = System.out;
        PluginEnvironment env = connected();
        mainScreen();
        String before = env.peer.softwareVersion();
        request(61441);
        Util.setFOTAStatus(57346);
        freeSpace(1024L * 1024 * 1024);
        FOTAProgressActivity activity = Robolectric.buildActivity(FOTAProgressActivity.class,
                new Intent(env.app, FOTAProgressActivity.class)).setup().get();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ready_layout).getVisibility());
        activity.findViewById(R.id.cancel_button).performClick(); // "Download"
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.screenState);
        runFotaServices();
        assertEquals(2, activity.screenState); // ready to install
        activity.findViewById(R.id.cancel_button).performClick(); // "Install"
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.screenState);
        assertEquals(57350, Util.getFOTAStatus());
        // the earbuds drop the link when the phone disconnects the headset profiles, then connect again
        EarbudPeer first = env.peer;
        headsetState(env, BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTED);
        runUntil(() -> !first.isRunning(), 3000);
        ShadowBluetoothDevice.reset();
        env.peer = EarbudPeer.attachTo(env.device.createRfcommSocketToServiceRecord(java.util.UUID.randomUUID()));
        headsetState(env, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED);
        runUntil(() -> env.peer.getFotaResult() != 0 && activity.isFinishing(), 30000);
        assertEquals(1, env.peer.getFotaResult());
        assertTrue(activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        assertTrue(env.peer.softwareVersion().compareTo(before) > 0);
    }

    // ------------------------------------------------------------ helpers

    private static void headsetState(PluginEnvironment env, int previous, int state) {
        env.app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, env.device)
                .putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, previous)
                .putExtra(BluetoothProfile.EXTRA_STATE, state));
        ShadowLooper.idleMainLooper();
    }

    private static void freeSpace(long bytes) {
        org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (bytes / 4096), (int) (bytes / 4096), (int) (bytes / 4096));
    }

    /** The earbuds connected over SPP with their software version reported (the background check has run). */
    private static PluginEnvironment connected() throws Exception {
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true);
        // checked today already: the background check after connect stays quiet
        Util.setLastSWVersionCheckTime(System.currentTimeMillis());
        env.startService();
        runUntil(() -> Util.getDeviceSwVersion(env.app) != null && Util.getTWSStatusPrefs(env.app), 8000);
        runFotaServices();
        return env;
    }

    /** The main screen as the host opens it (second screens join its activity stack). */
    private static MainTabActivity mainScreen() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                HostLauncher.buildLaunchIntent(PluginEnvironment.ADDRESS, HostLauncher.LAUNCH_MODE_NORMAL, false)).setup().get();
        PluginEnvironment.run(300);
        return main;
    }

    /** Sends one request to FOTAUpdateIntentService and returns its result (code under "code"). */
    private static android.os.Bundle request(int type) {
        android.os.Bundle result = new android.os.Bundle();
        android.os.ResultReceiver receiver = new android.os.ResultReceiver(new android.os.Handler(android.os.Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int code, android.os.Bundle data) {
                result.putAll(data);
                result.putInt("code", code);
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FOTAUpdateIntentService.class)
                .putExtra("requestType", type).putExtra("FOTAUpdateIntentService.Messenger", receiver);
        Robolectric.buildIntentService(FOTAUpdateIntentService.class, intent).create().get().onHandleIntent(intent);
        ShadowLooper.idleMainLooper();
        return result;
    }

    private static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    private static void runUntil(java.util.function.BooleanSupplier condition, long millis) {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 100) {
            PluginEnvironment.run(100);
        }
    }

    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /** Runs every FOTAUpdateIntentService request the app starts (Robolectric only records them) until none is left. */
    private static void runFotaServices() {
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (next != null && (next.getComponent() == null
                    || !FOTAUpdateIntentService.class.getName().equals(next.getComponent().getClassName()))) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            if (next == null) {
                return;
            }
            Robolectric.buildIntentService(FOTAUpdateIntentService.class, next).create().get().onHandleIntent(next);
        }
    }
}
