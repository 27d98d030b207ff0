/*
 * Robolectric tests that drive MainService through its binder (ApplicationClass.remoteService)
 * while an EarbudPeer sits on the other end of the RFCOMM socket. They check four things: the
 * frames the peer receives, the commands and link states a Recorder collects, the preferences kept
 * through Util, and the broadcasts the app sends. Each test first sets the env field, usually
 * through connected(), which waits until the link has settled. After that, helpers such as
 * register, count, lastBroadcast and headsetState all work on that env. The static callback list
 * is emptied before every test, and closeLink stops the link and closes the peer after it, so no
 * state leaks from one test into the next.
 */
package com.samsung.accessory.friday.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.android.app.watchmanager.PluginEnvironment;

import earbuds.EarbudPeer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

/** MainService, its IBTRemoteService binder and the SPP link, against the earbud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    /**
     * Assigned by each test, either through connected() or PluginEnvironment.pairedEarbuds. Every
     * helper and closeLink reads it. It stays null if a test fails before setting it, which is why
     * closeLink checks it.
     */
    private PluginEnvironment env;

    /**
     * MainService.callbacks is static, so it still holds the callbacks of earlier tests' activities and
     * services (whose reactions, e.g. reconnecting on STATE_NONE, would reach this test's service).
     */
    @Before
    public void dropCallbacksOfEarlierTests() {
        // getBroadcastItem is only valid between beginBroadcast and finishBroadcast. So the items
        // are first copied into a list, and they are unregistered only after the broadcast has
        // been closed.
        int n = MainService.callbacks.beginBroadcast();
        List<android.os.IInterface> stale = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            stale.add(MainService.callbacks.getBroadcastItem(i));
        }
        MainService.callbacks.finishBroadcast();
        for (android.os.IInterface cb : stale) {
            MainService.callbacks.unregister(cb);
        }
    }

    /** A service the test started itself (besides env.service). */
    private MainService startedService;

    /**
     * Closes the link inside the test, so that no state change of this test's connection reaches the
     * main looper of the next test, then ends the earbud peer.
     */
    @After
    public void closeLink() {
        // Two services are checked. One is env's own service, which is absent when a test never
        // called startService. The other is a service the test built itself, and it is null in
        // every test except the one that assigns it, because JUnit makes a new instance per test.
        for (MainService s : new MainService[]{env != null && env.service != null ? env.service.get() : null, startedService}) {
            if (s != null && s.sppConnector != null) {
                s.sppConnector.stop();
                // Idling after stop() runs the queued state-change messages now, while this test's
                // service still receives them.
                ShadowLooper.idleMainLooper();
            }
        }
        // The peer is null when a test fails before any peer was attached.
        if (env != null && env.peer != null) {
            env.peer.close();
        }
    }

    /** The UI's side of IBTRemoteServiceCallBack: records what the service reports. */
    static final class Recorder extends IBTRemoteServiceCallBack.Stub {
        /**
         * Binder callbacks may arrive on threads other than the test thread. Both lists are
         * therefore synchronized, and got() iterates while holding the list's lock, as
         * synchronizedList requires for iteration.
         */
        final List<int[]> commands = Collections.synchronizedList(new ArrayList<>());
        final List<Integer> sppStates = Collections.synchronizedList(new ArrayList<>());
        /**
         * Returned to the service from getKeyString; each test passes its own key when it
         * registers.
         */
        private final String key;

        Recorder(String key) {
            this.key = key;
        }

        @Override
        public String getKeyString() {
            return key;
        }

        @Override
        public void handleServiceCommand(int id, int a, int b) {
            // Each command is kept as an {id, a, b} triple, in arrival order.
            commands.add(new int[]{id, a, b});
        }

        @Override
        public void sppStatusChange(int state) {
            sppStates.add(state);
        }

        @Override
        public void profileConnectionFail() {
        }

        /**
         * True once any recorded command matches id and both arguments. For example, got(40964,
         * 55, 44) holds after a command with those three values has arrived.
         */
        boolean got(int id, int a, int b) {
            synchronized (commands) {
                for (int[] c : commands) {
                    if (c[0] == id && c[1] == a && c[2] == b) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Matches on the id alone, for commands whose arguments the test does not check.
         */
        boolean got(int id) {
            synchronized (commands) {
                for (int[] c : commands) {
                    if (c[0] == id) {
                        return true;
                    }
                }
            }
            return false;
        }
    }


    private PluginEnvironment connected() throws Exception {
        // Assigns the env field as a side effect. Every caller then uses env.peer, env.device and
        // env.service without setting them again.
        env = PluginEnvironment.pairedEarbuds(true).startService();
        PluginEnvironment.run(2500);
        // Settled: the earbuds' first status was answered with the equalizer (0x86), the earbuds
        // reported the changed equalizer once more and the app answered that too.
        assertTrue("SPP connected", PluginEnvironment.until(() -> ApplicationClass.remoteService != null
                && env.service.get().isConnected(PluginEnvironment.ADDRESS)
                && env.peer.lastReceived(EarbudPeer.ID_VOICE_NOTI_STATUS) != null
                && count(EarbudPeer.ID_EQUALIZER) >= 2));
        // Returns only once the binder exists, the link is up, the peer holds a voice-notification
        // status frame, and at least two equalizer frames have arrived. If this point is never
        // reached, the assertion fails the test.
        return env;
    }

    /**
     * Counts how many frames with the given id the peer has received so far. Once the link has
     * settled, for example, the equalizer id is counted at least twice.
     */
    private int count(int id) {
        int n = 0;
        for (EarbudPeer.Frame f : env.peer.received()) {
            n += f.id == id ? 1 : 0;
        }
        return n;
    }

    /**
     * Needs ApplicationClass.remoteService to be non-null, so it must be called after connected().
     */
    private Recorder register(String key) throws RemoteException {
        Recorder recorder = new Recorder(key);
        // (sic) the stub's unregisterCallback(cb, key) is the register call (transaction 1)
        ApplicationClass.remoteService.unregisterCallback(recorder, key);
        return recorder;
    }

    private boolean broadcastSent(String action) {
        return lastBroadcast(action) != null;
    }

    /**
     * Scans every broadcast sent during the test, so the last matching intent wins. When none
     * matches, the result is null, and broadcastSent relies on that.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent i : shadowOf(env.app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }

    /**
     * Sends the headset profile's state change for the given device. Idling the main looper lets
     * the app's receivers run before the method returns.
     */
    private void headsetState(BluetoothDevice device, int previous, int state) {
        Intent intent = new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, previous)
                .putExtra(BluetoothProfile.EXTRA_STATE, state);
        env.app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    // ------------------------------------------------------------------ SPP link

    @Test
    public void sppLinkConnectsDisconnectsAndReconnects() throws Exception {
        connected();
        Recorder ui = register("spp-link");
        // Connected: the start-up requests reached the earbuds in order, with a CRC the stand-in accepts,
        // and the earbuds' status (also CRC-checked by the app) reached the binder.
        List<Integer> ids = new ArrayList<>();
        for (EarbudPeer.Frame f : env.peer.received()) {
            ids.add(f.id);
        }
        // Only the first six ids are compared, in order, because the settled link goes on to
        // exchange more frames after the start-up requests.
        assertEquals(Arrays.asList(0xA7, 0x26, 0x29, 0x94, 0x87, 0xA4), ids.subList(0, 6));
        // getBondState is polled until it equals the left battery level the peer reports.
        assertTrue(PluginEnvironment.until(() -> getQuietly(ApplicationClass.remoteService::getBondState) == env.peer.getBatteryLeft()));
        // The status value seen while the link is up. After the drop below, the same call returns
        // 0.
        assertEquals(3, ApplicationClass.remoteService.getStatus());
        assertEquals(PluginEnvironment.ADDRESS, app.fota.SppConnecter.connectedAddress); // the stored earbuds

        // The headset profile drops: the link is closed and the UI told.
        EarbudPeer first = env.peer;
        headsetState(env.device, BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTED);
        assertTrue(PluginEnvironment.until(() -> getQuietly(ApplicationClass.remoteService::getStatus) == 0 && !first.isRunning()));
        assertTrue(ui.sppStates.contains(0));
        // With the link closed, getBondState no longer returns a battery level but -1.
        assertEquals(-1, ApplicationClass.remoteService.getBondState());

        // It connects again: a new RFCOMM session to the same earbuds.
        ShadowBluetoothDevice.reset();
        env.peer = EarbudPeer.attachTo(env.device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        headsetState(env.device, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED);
        // Advances 2100 ms so the reconnect and its start-up requests can happen. The time-update
        // frame then shows that the start-up ran again.
        PluginEnvironment.run(2100);
        assertTrue(PluginEnvironment.until(() -> env.peer.lastReceived(EarbudPeer.ID_UPDATE_TIME) != null
                && getQuietly(ApplicationClass.remoteService::getStatus) == 3));
        // The same Recorder registered before the drop also hears the new connected state, so the
        // registration survives the reconnect.
        assertTrue(PluginEnvironment.until(() -> ui.sppStates.contains(3)));
    }

    // ------------------------------------------------------------------ status from the earbuds

    @Test
    public void earbudStatusReachesTheUi() throws Exception {
        connected();
        Recorder ui = register("status");
        // Declares a receiver for the wearing action. Below, the app's broadcast is expected to be
        // addressed to exactly this component.
        ComponentName host = new ComponentName("com.samsung.android.app.watchmanager", "host.WearingReceiver");
        shadowOf(env.app.getPackageManager()).addReceiverIfNotPresent(host);
        shadowOf(env.app.getPackageManager()).addIntentFilterForReceiver(host,
                new IntentFilter("com.samsung.accessory.hearablemgr.SUPPORT_ACTION_STATUS_LR_WEARING"));

        // The battery levels 55 and 44 come back as the two arguments of command 40964.
        env.peer.setBattery(55, 44);
        assertTrue(PluginEnvironment.until(() -> ui.got(40964, 55, 44)));
        // Left worn, right not, and not coupled. Below, these show up as "left_wearing",
        // connection state 1 and isSetupComplete false.
        env.peer.setWearing(true, false);
        env.peer.setCoupled(false);
        // isSetupComplete returns a boolean, so it is turned into 1 or 0 to fit getQuietly's int
        // form.
        assertTrue(PluginEnvironment.until(() -> getQuietly(() -> ApplicationClass.remoteService.isSetupComplete() ? 1 : 0) == 0));
        assertEquals(55, ApplicationClass.remoteService.getBondState());
        assertEquals(44, ApplicationClass.remoteService.getAppVersion());
        assertEquals("left_wearing", ApplicationClass.remoteService.getSerialNumber());
        assertFalse(ApplicationClass.remoteService.isFotaRunning()); // DeviceStateManager's coupled state
        assertEquals(1, ApplicationClass.remoteService.getConnectionState()); // left is the primary
        // The default is true, so a missing extra also fails the check.
        assertFalse(lastBroadcast(DeviceStateManager.ACTION_ON_CHANGED_COUPLED_STATE)
                .getBooleanExtra(DeviceStateManager.KEY_COUPLED_STATE, true));
        assertTrue(ui.got(40984) && ui.got(40986));
        assertTrue(broadcastSent("android.appwidget.action.APPWIDGET_UPDATE"));
        // Settings carried by the extended status: ambient off, EQ off (type 5 = 0 with Dolby off),
        // touchpad unlocked, options 1/1, seamless on.
        assertFalse(Util.getAmbientSoundEnablePrefs(env.app));
        assertFalse(Util.getEqualizerEnablePrefs(env.app));
        assertEquals(0, Util.getEqualizerTypePrefs(env.app));
        assertTrue(Util.getTouchpadEnablePrefs(env.app));
        assertEquals(1, Util.getRightTouchpadOptionPrefs(env.app));
        assertTrue(Util.getSeamlessConnectionPrefs(env.app));

        // The short status (0x60) is acknowledged and passed on to the host's wearing receivers.
        env.peer.sendStatus();
        // The short status is sent by the peer after the earlier state changes, so the wearing
        // extras carry left worn and right not.
        assertTrue(PluginEnvironment.until(() -> lastBroadcast("com.samsung.accessory.hearablemgr.SUPPORT_ACTION_STATUS_LR_WEARING") != null));
        Intent wearing = lastBroadcast("com.samsung.accessory.hearablemgr.SUPPORT_ACTION_STATUS_LR_WEARING");
        assertEquals(host, wearing.getComponent());
        // Each default is the opposite of the expected value, so an absent extra fails the check.
        assertTrue(wearing.getBooleanExtra("wearing_left", false));
        assertFalse(wearing.getBooleanExtra("wearing_right", true));
        // The app's acknowledgement of the short status is the two bytes 0x60 and 0.
        assertArrayEquals(new byte[]{0x60, 0}, env.peer.lastReceived(EarbudPeer.ID_RESP));

        // Notifications: ambient sound switched on the earbuds, touchpad locked, role switched.
        env.peer.send(false, EarbudPeer.ID_AMBIENT_UPDATED, new byte[]{1});
        env.peer.send(false, EarbudPeer.ID_TOUCH_UPDATED, new byte[]{0});
        env.peer.send(false, 0x73, new byte[]{0, 1});
        assertTrue(PluginEnvironment.until(() -> ui.got(40992) && ui.got(40991)
                && broadcastSent(DeviceStateManager.ACTION_SPP_ROLE_STATE_DONE)));
        assertTrue(Util.getAmbientSoundEnablePrefs(env.app));
        assertFalse(Util.getTouchpadEnablePrefs(env.app));
        // The role notification's second byte, 1, reappears as the done-device extra. The default
        // of -1 makes a missing extra fail.
        assertEquals(1, lastBroadcast(DeviceStateManager.ACTION_SPP_ROLE_STATE_DONE)
                .getIntExtra(DeviceStateManager.KEY_DONE_DEVICE, -1));
    }

    // ------------------------------------------------------------------ settings commands

    interface Call {
        void run(com.samsung.accessory.friday.service.IBTRemoteService remote) throws Exception;
    }

    /**
     * One settings command. It holds the frame id and parameters the peer must receive, and a
     * condition on the peer's state, the preferences or the Recorder. Null params accept any
     * payload.
     */
    private static final class Row {
        final String name;
        final Call call;
        final int id;
        final byte[] params;
        final BooleanSupplier answered;

        Row(String name, Call call, int id, byte[] params, BooleanSupplier answered) {
            this.name = name;
            this.call = call;
            this.id = id;
            this.params = params;
            this.answered = answered;
        }
    }

    /** Calls a binder transaction that has no method of its own, as a remote caller would. */
    private static void transact(com.samsung.accessory.friday.service.IBTRemoteService remote, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.accessory.friday.service.IBTRemoteService");
            remote.asBinder().transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Test
    public void everySettingsCommandReachesTheEarbudsAndTheirAnswerIsHandled() throws Exception {
        connected();
        Recorder ui = register("settings");
        EarbudPeer peer = env.peer;
        com.samsung.accessory.friday.service.IBTRemoteService remote = ApplicationClass.remoteService;
        // Read before the rows run, so the "time" row can show that the peer's clock was set
        // again.
        long timeBefore = peer.getLastTimeMillis();
        // Prepares the peer's answers to the self-test, debug-data and serial-number rows. The
        // failure mask is what makes the self-test text report a fail.
        peer.setSelfTestFailures(0x10);
        peer.setSoftware(1, 5, 2, 3);
        peer.setSerials("R170XXL0099", "R170XXR0099");
        // The rows run in order and rely on one another. Ambient is switched on before its volume
        // and type are set and off after them, and find-my-earbuds is started before it is
        // stopped.
        Row[] rows = {
            new Row("ambient on", r -> r.setEnabled(true), 0x80, new byte[]{1},
                    () -> peer.isAmbientOn() && Util.getAmbientSoundEnablePrefs(env.app) && ui.got(40992)),
            new Row("ambient volume", r -> r.setSupportedMode(3), 0x84, new byte[]{4},
                    () -> peer.getAmbientVolume() == 3 && Util.getAmbientSoundVolumePrefs(env.app) == 3),
            new Row("voice focus", r -> r.setAmbientType(1), 0x85, new byte[]{1},
                    () -> peer.getAmbientMode() == 1 && Util.getAmbientSoundTypePrefs(env.app) == 1),
            new Row("ambient off", r -> r.setEnabled(false), 0x80, new byte[]{0},
                    () -> !peer.isAmbientOn() && !Util.getAmbientSoundEnablePrefs(env.app)),
            new Row("equalizer", r -> r.setConnectionOption(3, true), 0x86, new byte[]{1, 8},
                    () -> peer.isEqualizerOn() && peer.getEqualizerType() == 3
                            && Util.getEqualizerEnablePrefs(env.app) && Util.getEqualizerTypePrefs(env.app) == 3),
            new Row("lock touchpad", r -> r.setNotificationsEnabled(false), 0x90, new byte[]{0},
                    () -> !peer.isTouchpadEnabled() && !Util.getTouchpadEnablePrefs(env.app) && ui.got(40991)),
            new Row("touch-and-hold option", r -> r.setLevel(2, 3), 0x92, new byte[]{2, 3},
                    () -> peer.getTouchOptionLeft() == 2 && peer.getTouchOptionRight() == 3
                            && Util.getLeftTouchpadOptionPrefs(env.app) == 2 && Util.getRightTouchpadOptionPrefs(env.app) == 3),
            new Row("mute earbud", r -> r.setRange(1, 0), 0xA2, new byte[]{1, 0},
                    () -> peer.getMuteLeft() == 1 && ui.got(40988) && getQuietly(() -> remote.getSignalStrength()) == 1),
            new Row("find my earbuds start", r -> r.setAutoConnect(true), 0xA0, new byte[0], peer::isFinding),
            new Row("find my earbuds stop", r -> r.setAutoConnect(false), 0xA1, new byte[0],
                    () -> !peer.isFinding() && ui.got(40989)),
            new Row("seamless connection off", r -> r.setDebugMode(false), 0xAF, new byte[]{1},
                    () -> !peer.isSeamlessOn() && !Util.getSeamlessConnectionPrefs(env.app)),
            new Row("self test", r -> r.getProtocolVersion(), 0xAB, new byte[0],
                    () -> text(remote::getRssi).contains("[R Serial No] : Fail") && text(remote::getRssi).contains("[RESULT] : FAIL")),
            new Row("debug data", r -> r.getProfileState(), 0x94, new byte[0],
                    () -> "R170XXU0ATC3".equals(text(remote::getFotaVersion))
                            && text(remote::getAddressString).contains("[SW version] :R170XXU0ATC3")),
            new Row("debug RSSI", r -> transact(r, 48), 0x62, new byte[0],
                    () -> text(remote::getConnectedAddress).contains("BT RSSI : -42")),
            new Row("serial numbers", r -> r.getSerialNumberResponse(), 0x29, new byte[0],
                    () -> "R170XXL0099".equals(text(remote::getFirmwareVersion)) && "R170XXR0099".equals(text(remote::getFotaUrl))),
            new Row("time", r -> transact(r, 18), 0xA7, null, () -> peer.getLastTimeMillis() > timeBefore),
            new Row("reset", r -> r.resetConnection(), 0x50, new byte[0],
                    () -> peer.getResetCount() == 1 && broadcastSent("com.samsung.accessory.friday.service.action_success_reset_device")),
        };
        for (Row row : rows) {
            // Frames already received are counted first. Only frames sent after this row's call
            // can then satisfy it, which matters because some ids, such as 0x80 and 0xA7, occur
            // more than once.
            int sentBefore = peer.received().size();
            PluginEnvironment.run(200);
            row.call.run(remote);
            // Returns the row's condition as soon as a new frame with the right id and params is
            // present. Otherwise it returns false, so until keeps polling until the command has
            // gone out and its answer has been handled.
            assertTrue(row.name, PluginEnvironment.until(() -> {
                List<EarbudPeer.Frame> frames = peer.received();
                for (EarbudPeer.Frame f : frames.subList(sentBefore, frames.size())) {
                    if (f.id == row.id && (row.params == null || Arrays.equals(f.params, row.params))) {
                        return row.answered.getAsBoolean();
                    }
                }
                return false;
            }));
        }
        // The time-update request the peer received last has a 12-byte payload.
        assertEquals(12, peer.lastReceived(EarbudPeer.ID_UPDATE_TIME).length);
    }

    // ------------------------------------------------------------------ receivers and observers

    @Test
    public void bluetoothReceiverStartsTheServiceWhenTheStoredHeadsetConnects() throws Exception {
        // Only paired earbuds, with no service started yet, so any start below must come from the
        // Bluetooth receiver.
        env = PluginEnvironment.pairedEarbuds(true);
        headsetState(env.device, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED);
        Intent start = null;
        // Drains every started service and keeps the last one with the start action. Other
        // services started by the application are skipped.
        for (Intent i; (i = shadowOf(env.app).getNextStartedService()) != null; ) {
            if ("com.samsung.accessory.friday.service.START_SERVICE".equals(i.getAction())) {
                start = i;
            }
        }
        assertNotNull(start);
        assertEquals(PluginEnvironment.ADDRESS, ((BluetoothDevice) start.getParcelableExtra("btdevice")).getAddress());

        // The started service connects to those earbuds.
        env.peer = EarbudPeer.attachTo(env.device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        // Built from the very intent the receiver sent, so the service's connect target is taken
        // from its btdevice extra. Storing it in startedService lets closeLink stop its link.
        MainService service = startedService =
                org.robolectric.Robolectric.buildService(MainService.class, start).create().startCommand(0, 1).get();
        PluginEnvironment.run(2100);
        assertTrue(PluginEnvironment.until(() -> env.peer.lastReceived(EarbudPeer.ID_UPDATE_TIME) != null
                && service.isConnected(PluginEnvironment.ADDRESS)));
        // The service records the device in the static connectedBluetoothDevice.
        assertEquals(PluginEnvironment.ADDRESS, MainService.connectedBluetoothDevice.getAddress());
    }

    @Test
    public void observersAndReceiversPassTheirStateOn() throws Exception {
        connected();
        MainService service = env.service.get();
        android.content.ContentResolver resolver = env.app.getContentResolver();
        // Do-not-disturb (zen mode) holds voice notifications back.
        android.provider.Settings.Global.putInt(resolver, "zen_mode", 1);
        resolver.notifyChange(android.provider.Settings.Global.getUriFor("zen_mode"), null);
        ShadowLooper.idleMainLooper();
        assertFalse(service.notificationAllowed);
        android.provider.Settings.Global.putInt(resolver, "zen_mode", 0);
        resolver.notifyChange(android.provider.Settings.Global.getUriFor("zen_mode"), null);
        ShadowLooper.idleMainLooper();
        assertTrue(service.notificationAllowed);
        // Car mode.
        env.app.sendBroadcast(new Intent("com.sec.android.automotive.drivelink.carmodechanged").putExtra("car_mode_state", 1));
        ShadowLooper.idleMainLooper();
        assertTrue(service.isCarMode);
        // Locale change.
        org.robolectric.RuntimeEnvironment.setQualifiers("fr-rFR");
        env.app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals("fr_FR", service.currentLocale);
        // Game mode: without Samsung's game service the earbuds are told "no game" on connect.
        assertEquals(2, env.peer.getGameMode());
        // The host manager's data was cleared: the manifest routes it to DataClearReceiver (delivered to
        // that component, as Robolectric keeps no data schemes in manifest receivers' filters).
        Intent clearedIntent = new Intent(Intent.ACTION_PACKAGE_DATA_CLEARED,
                android.net.Uri.parse("package:com.samsung.android.hostmanager"));
        ComponentName receiver = new ComponentName(env.app, DataClearReceiver.class);
        boolean declared = false;
        // The manifest declaration is checked by resolving the intent. Then it is sent directly to
        // the component, and the tag's log shows that the receiver handled the package.
        for (android.content.pm.ResolveInfo info : env.app.getPackageManager().queryBroadcastReceivers(clearedIntent, 0)) {
            declared |= receiver.getClassName().equals(info.activityInfo.name);
        }
        assertTrue(declared);
        env.app.sendBroadcast(clearedIntent.setComponent(receiver));
        ShadowLooper.idleMainLooper();
        boolean cleared = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("Friday_DataClearReceiver")) {
            cleared |= item.msg.equals("data cleared : com.samsung.android.hostmanager");
        }
        assertTrue(cleared);
    }

    // ------------------------------------------------------------------ debug-log dump

    @Test
    public void logRequestDumpsTheEarbudLogsToDatFiles() throws Exception {
        connected();
        shadowOf(env.app).grantPermissions("com.samsung.android.issuetracker.budslogrequest");
        // Fills 450 bytes with the low byte of each index, so the values wrap. For example,
        // crash[300] is (byte) 300, which is 44.
        byte[] crash = new byte[450];
        for (int i = 0; i < crash.length; i++) {
            crash[i] = (byte) i;
        }
        // The first array is the left earbud's core dump and the second is empty. Only the left
        // dump's file content is compared below.
        env.peer.setCoredumps(crash, new byte[0]);
        env.app.sendBroadcast(new Intent("com.samsung.android.issuetracker.budslogrequest"));
        assertTrue(PluginEnvironment.until(() -> lastBroadcast("com.samsung.accessory.fridaymgr.budslogresult") != null));
        Intent result = lastBroadcast("com.samsung.accessory.fridaymgr.budslogresult");
        assertEquals("success", result.getStringExtra("result"));
        // The peer saw exactly one log session closed, so the dump ended its session once it had
        // finished.
        assertEquals(1, env.peer.getLogSessionsClosed());

        // The files are in the folder that the result names.
        java.io.File dir = new java.io.File(result.getStringExtra("filepath"));
        String traceLeft = null;
        String traceRight = null;
        byte[] dumpLeft = null;
        // Matches file names against patterns. Trace logs need an eight-digit and a six-digit
        // field, while the left core dump is found by its prefix. If a file is missing, its
        // variable stays null and the checks below fail.
        for (java.io.File f : dir.listFiles()) {
            byte[] content = java.nio.file.Files.readAllBytes(f.toPath());
            if (f.getName().matches("Buds_traceLog_L_\\d{8}_\\d{6}\\.dat")) {
                traceLeft = new String(content, java.nio.charset.StandardCharsets.US_ASCII);
            } else if (f.getName().matches("Buds_traceLog_R_\\d{8}_\\d{6}\\.dat")) {
                traceRight = new String(content, java.nio.charset.StandardCharsets.US_ASCII);
            } else if (f.getName().startsWith("Buds_coreDump_L_")) {
                dumpLeft = content;
            }
        }
        // Each side's trace text starts at entry 0000 and still contains entry 0023, so later
        // entries were written too.
        assertTrue(traceLeft.startsWith("[L 0000]") && traceLeft.contains("[L 0023]"));
        assertTrue(traceRight.startsWith("[R 0000]") && traceRight.contains("[R 0023]"));
        assertArrayEquals(crash, dumpLeft);
    }

    @Test
    public void gearLogRequestOpensALogSessionToo() throws Exception {
        connected();
        shadowOf(env.app).grantPermissions("com.samsung.android.issuetracker.budslogrequest");
        env.app.sendBroadcast(new Intent("com.samsung.android.gearlog_sm_request"));
        assertTrue(PluginEnvironment.until(() -> env.peer.lastReceived(EarbudPeer.ID_LOG_SESSION_OPEN) != null));
    }

    @Test
    public void unansweredTraceStartIsAskedForAgain() throws Exception {
        connected();
        // The peer holds back its answer to trace start. That way the service's resend timer, and
        // not a reply, decides what happens next.
        env.peer.setUnanswered(EarbudPeer.ID_LOG_TRACE_START, true);
        transact(ApplicationClass.remoteService, 54);       // the log tool's "start trace" call
        assertTrue(PluginEnvironment.until(() -> env.peer.requestCount(EarbudPeer.ID_LOG_TRACE_START) == 1));
        // No answer within 1 s: the request goes out again, with the value the timer keeps (1).
        assertTrue(PluginEnvironment.runUntil(() -> env.peer.requestCount(EarbudPeer.ID_LOG_TRACE_START) >= 2, 3000));
        assertArrayEquals(new byte[]{1}, env.peer.lastReceived(EarbudPeer.ID_LOG_TRACE_START));
    }

    // ------------------------------------------------------------------ rules: link, receiver, log request

    @Test
    public void failedConnectIsRetriedThreeSecondsLater() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true);
        // The earbuds are out of range: the RFCOMM connect fails.
        env.device.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        env.startService();
        PluginEnvironment.run(2100);
        assertTrue(PluginEnvironment.until(() -> getQuietly(ApplicationClass.remoteService::getStatus) == 0));
        assertTrue(env.peer.received().isEmpty());

        // The earbuds come in range: the retry 3 s later connects.
        env.peer.close();
        ShadowBluetoothDevice.reset();
        env.peer = EarbudPeer.attachTo(env.device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        // 3100 ms passes the 3 s retry delay. The retry shows up as the CONNECT_TO_SPP broadcast,
        // and another 2100 ms then lets the connection finish.
        PluginEnvironment.run(3100);
        assertTrue(broadcastSent("com.samsung.accessory.friday.service.CONNECT_TO_SPP"));
        PluginEnvironment.run(2100);
        assertTrue(PluginEnvironment.until(() -> env.peer.lastReceived(EarbudPeer.ID_UPDATE_TIME) != null
                && env.service.get().isConnected(PluginEnvironment.ADDRESS)));
    }

    @Test
    public void bluetoothReceiverIgnoresOtherHeadsetsAndARunningService() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true);
        // Drains what the application started at start-up, so only starts caused by this test's
        // broadcasts are seen below.
        startedActions(); // what the application started at its start
        BluetoothDevice other = env.app.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter()
                .getRemoteDevice("11:22:33:44:55:66");
        headsetState(other, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED);
        assertTrue(startedActions().isEmpty());

        // With the service running, a connect of the stored headset starts nothing. The queue is
        // drained first, so the start of the service itself is not counted.
        env.startService();
        startedActions();
        headsetState(env.device, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED);
        assertTrue(startedActions().isEmpty());

        // A failed connect (connecting -> disconnected) starts the service too, when it is not running.
        shadowOf(env.app.getSystemService(android.app.ActivityManager.class)).setServices(new ArrayList<>());
        headsetState(env.device, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_DISCONNECTED);
        assertTrue(startedActions().contains("com.samsung.accessory.friday.service.START_SERVICE"));
    }

    /**
     * Drains the started-service queue, so every call returns only the starts made since the
     * previous call. Intents without an action are skipped.
     */
    private List<String> startedActions() {
        List<String> actions = new ArrayList<>();
        for (Intent i; (i = shadowOf(env.app).getNextStartedService()) != null; ) {
            if (i.getAction() != null) {
                actions.add(i.getAction());
            }
        }
        return actions;
    }

    @Test
    public void logRequestFailsWhileTheEarbudsAreDisconnected() throws Exception {
        connected();
        shadowOf(env.app).grantPermissions("com.samsung.android.issuetracker.budslogrequest");
        // The link is dropped first, and the log request is sent only after getStatus reads 0.
        headsetState(env.device, BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTED);
        assertTrue(PluginEnvironment.until(() -> getQuietly(ApplicationClass.remoteService::getStatus) == 0));
        env.app.sendBroadcast(new Intent("com.samsung.android.issuetracker.budslogrequest"));
        ShadowLooper.idleMainLooper();
        assertEquals("fail", lastBroadcast("com.samsung.accessory.fridaymgr.budslogresult").getStringExtra("result"));
        // No log session was opened when the request failed.
        assertTrue(env.peer.lastReceived(EarbudPeer.ID_LOG_SESSION_OPEN) == null);
    }

    // ------------------------------------------------------------------ rules: frame reader

    private byte[] status(int left, int right) {
        byte[] p = env.peer.extendedStatus();
        p[2] = (byte) left;
        p[3] = (byte) right;
        return p;
    }

    /**
     * Puts b after a. For example, arrays of 3 and 2 bytes give 5 bytes, with b starting at index
     * 3.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /**
     * getBondState follows the left battery level from the last extended status the app took, so
     * it shows which frame was handled last.
     */
    private boolean battery(int left) {
        return getQuietly(ApplicationClass.remoteService::getBondState) == left;
    }

    @Test
    public void frameReaderDropsBadFramesAndReassemblesGoodOnes() throws Exception {
        connected();
        Recorder ui = register("frames");
        // A frame with a bad CRC is dropped; the next good one is taken.
        byte[] bad = EarbudPeer.encode(false, EarbudPeer.ID_EXTENDED_STATUS, status(11, 12));
        // Changes one byte so the frame no longer passes the CRC check. XOR with 0x55 changes that
        // byte whatever its value.
        bad[bad.length - 3] ^= 0x55;
        env.peer.sendRaw(bad);
        env.peer.sendRaw(EarbudPeer.encode(false, EarbudPeer.ID_EXTENDED_STATUS, status(21, 22)));
        assertTrue(PluginEnvironment.until(() -> battery(21)));
        // The dropped frame's levels, 11 and 12, never reach the Recorder.
        assertFalse(ui.got(40964, 11, 12));

        // A frame split over two reads is put together again.
        byte[] split = EarbudPeer.encode(false, EarbudPeer.ID_EXTENDED_STATUS, status(31, 32));
        // Only the first 7 bytes are sent. The test then waits until the app's input stream has
        // nothing left to read, so the rest arrives in a separate read.
        env.peer.sendRaw(Arrays.copyOf(split, 7));
        java.io.InputStream appSide = env.service.get().sppConnector.connectedThread.inputStream;
        assertTrue(PluginEnvironment.until(() -> {
            try {
                return appSide.available() == 0;
            } catch (java.io.IOException e) {
                return false;
            }
        }));
        env.peer.sendRaw(Arrays.copyOfRange(split, 7, split.length));
        assertTrue(PluginEnvironment.until(() -> battery(31)));

        // Two frames in one read are both taken.
        env.peer.sendRaw(concat(EarbudPeer.encode(false, EarbudPeer.ID_EXTENDED_STATUS, status(41, 42)),
                EarbudPeer.encode(false, EarbudPeer.ID_EXTENDED_STATUS, status(43, 44))));
        assertTrue(PluginEnvironment.until(() -> ui.got(40964, 41, 42) && ui.got(40964, 43, 44)));

        // Parameters over 250 bytes use the two-byte length (flag 0x10).
        byte[] longFrame = EarbudPeer.encode(false, EarbudPeer.ID_EXTENDED_STATUS, Arrays.copyOf(status(51, 52), 300));
        assertEquals(0x10, longFrame[1] & 0x10);
        env.peer.sendRaw(longFrame);
        assertTrue(PluginEnvironment.until(() -> battery(51)));

        // A frame with the fragment header (flag 0x02): the parameters start after the four offset bytes.
        byte[] fragment = EarbudPeer.encode(false, EarbudPeer.ID_EXTENDED_STATUS, 0x120, false, status(57, 58));
        assertEquals(0x02, fragment[1] & 0x02);
        env.peer.sendRaw(fragment);
        assertTrue(PluginEnvironment.until(() -> battery(57)));

        // A frame longer than the 511-byte buffer is dropped, and an unknown message id is ignored;
        // the frames after them are still read.
        env.peer.sendRaw(EarbudPeer.encode(false, EarbudPeer.ID_EXTENDED_STATUS, Arrays.copyOf(status(61, 62), 600)));
        env.peer.sendRaw(EarbudPeer.encode(false, 0x7F, new byte[]{1, 2, 3}));
        env.peer.sendRaw(EarbudPeer.encode(false, EarbudPeer.ID_EXTENDED_STATUS, status(71, 72)));
        assertTrue(PluginEnvironment.until(() -> battery(71)));
        assertFalse(ui.got(40964, 61, 62));
        // The link is still up after the bad frames, so none of them closed the connection.
        assertTrue(env.service.get().isConnected(PluginEnvironment.ADDRESS));
    }

    @Test
    public void statusDecodingFollowsTheFirmwareLayout() throws Exception {
        connected();
        // Firmware MR 1 sends 13 bytes: byte 12 holds the touchpad lock (high nibble) and the left
        // option (low nibble); there is no seamless byte.
        byte[] old = Arrays.copyOf(env.peer.extendedStatus(), 13);
        old[0] = 1;
        old[2] = 33;
        // The high nibble 0 means locked and the low nibble 2 means left option 2. With no
        // seamless byte, the seamless preference stays on.
        old[12] = 0x02;
        env.peer.sendRaw(EarbudPeer.encode(false, EarbudPeer.ID_EXTENDED_STATUS, old));
        assertTrue(PluginEnvironment.until(() -> battery(33)));
        assertFalse(Util.getTouchpadEnablePrefs(env.app));
        assertEquals(2, Util.getLeftTouchpadOptionPrefs(env.app));
        assertTrue(Util.getSeamlessConnectionPrefs(env.app));

        // MR 3 (15 bytes): lock and both options in bytes 12/13, seamless in 14 (1 = off); an equalizer
        // type out of range keeps the stored one, and a wearing code of -1 (test code) keeps the last.
        byte[] now = env.peer.extendedStatus();
        now[2] = 34;
        // The wearing code -1 keeps the last state, which reads "both_wearing" afterwards.
        now[6] = -1;
        // The out-of-range equalizer type 12 leaves the stored type, 0, unchanged.
        now[11] = 12;
        now[12] = 1;
        // 0x34 splits into a high nibble of 3 for the left option and a low nibble of 4 for the
        // right.
        now[13] = 0x34;
        now[14] = 1;
        env.peer.sendRaw(EarbudPeer.encode(false, EarbudPeer.ID_EXTENDED_STATUS, now));
        assertTrue(PluginEnvironment.until(() -> battery(34)));
        assertTrue(Util.getTouchpadEnablePrefs(env.app));
        assertEquals(3, Util.getLeftTouchpadOptionPrefs(env.app));
        assertEquals(4, Util.getRightTouchpadOptionPrefs(env.app));
        assertFalse(Util.getSeamlessConnectionPrefs(env.app));
        assertEquals(0, Util.getEqualizerTypePrefs(env.app));
        assertEquals("both_wearing", ApplicationClass.remoteService.getSerialNumber());
    }

    interface IntCall {
        int get() throws RemoteException;
    }

    interface TextCall {
        String get() throws RemoteException;
    }

    /**
     * Turns a RemoteException into an AssertionError, so binder calls can be used inside until
     * conditions and method references that cannot throw checked exceptions.
     */
    private static int getQuietly(IntCall call) {
        try {
            return call.get();
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A null string becomes "", so the contains and equals checks in the row conditions just
     * return false instead of throwing while polling.
     */
    private static String text(TextCall call) {
        try {
            String s = call.get();
            return s == null ? "" : s;
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }
}
