/*
 * Robolectric tests that follow the earbuds plug-in from process start through the host's launch
 * intent, LaunchActivity's hand-off, the main tab screen and the service's earbud events. Most
 * tests build a PluginEnvironment of paired earbuds, optionally start its service, then drive
 * activities with the same intents the host would send. The openMainScreen helper chains
 * LaunchActivity into MainTabActivity and advances simulated time, while awaitText polls until
 * asynchronous service results show on screen. Static app state is reset before each test, and the
 * env field is closed after each one.
 */
package com.samsung.accessory.fridaymgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.LaunchActivity;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardEULAActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardFragmentActivity;
import com.samsung.android.app.watchmanager.HostLauncher;
import com.samsung.android.app.watchmanager.PluginEnvironment;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import java.util.ArrayList;
import java.util.List;

import app.welnetix.WelnetixManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start chain: app start, plug-in launch, main screen, service events. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A second earbud address, distinct from PluginEnvironment.ADDRESS, used as the device
     * launched earlier or served last, so tests can check that the launched device replaces it.
     */
    private static final String OTHER_ADDRESS = "11:22:33:44:55:66";
    /**
     * Set by each test that needs earbuds; stays null in launchWithoutDeviceHandsBackToHost, which
     * is why stopEarbuds checks it.
     */
    private PluginEnvironment env;

    @Before
    public void freshProcess() {
        // Statics outlive a test under Robolectric; a new process starts without them.
        ApplicationClass.remoteService = null;
        // The main screen's static instance is cleared as well, so a screen from an earlier test
        // cannot receive this test's events.
        MainTabActivity.instance = null;
        // Runs any work still posted on the main looper before the test starts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Closes the environment so a running service or earbud peer from one test does not answer in
     * the next.
     */
    @After
    public void stopEarbuds() {
        if (env != null) {
            env.close();
        }
    }

    // ---------------------------------------------------------------- app start

    @Test
    public void appStartBindsMainServiceAndPublishesRemoteService() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true).startService();
        ApplicationClass app = (ApplicationClass) env.app;
        // The statics are cleared after startService so the asserts below prove onCreate sets them
        // again, rather than finding values left by the environment.
        ApplicationClass.remoteService = null;
        ApplicationClass.appContext = null;
        WelnetixManager.instance = null;

        app.onCreate(); // what the process start runs, now with MainService installed
        ShadowLooper.idleMainLooper();

        assertSame(app, ApplicationClass.appContext);
        Intent bind = new Intent(PluginEnvironment.BIND_ACTION).setPackage(app.getPackageName());
        // The binder the running service returns for the bind action in the app's own package must
        // be the very object published as remoteService, which shows onCreate bound MainService
        // through that action.
        assertSame(env.service.get().onBind(bind), ApplicationClass.remoteService.asBinder());
        // onCreate also has to register the battery status action with the Welnetix manager.
        assertNotNull(WelnetixManager.getInstance().getActionHandler("ShowBatteryStatus"));
    }

    @Test
    public void lostServiceIsClearedAndBoundAgain() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true).startService();
        ApplicationClass app = (ApplicationClass) env.app;

        // Simulates the system dropping the connection; the test expects remoteService to be
        // cleared at once and restored only after the looper runs the rebind.
        app.onServiceDisconnected(new ComponentName(app, MainService.class));
        assertNull(ApplicationClass.remoteService);
        ShadowLooper.idleMainLooper();
        assertNotNull(ApplicationClass.remoteService);
    }

    // ---------------------------------------------------------------- plug-in launch

    @Test
    public void hostLaunchOpensMainScreenWithTheSameExtras() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true).startService();
        Intent host = HostLauncher.buildLaunchIntent(PluginEnvironment.ADDRESS, HostLauncher.LAUNCH_MODE_NORMAL, false);
        // The host's intent must resolve to LaunchActivity through the manifest, not only when the
        // class is named directly.
        ResolveInfo target = env.app.getPackageManager().resolveActivity(host, 0);
        assertEquals(LaunchActivity.class.getName(), target.activityInfo.name);

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, host).setup().get();

        // LaunchActivity must pass the device address on under both "deviceid" and "bt_addr" and
        // forward the launch mode unchanged, then finish itself.
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PluginEnvironment.ADDRESS, next.getStringExtra("deviceid"));
        assertEquals(PluginEnvironment.ADDRESS, next.getStringExtra("bt_addr"));
        assertEquals(HostLauncher.LAUNCH_MODE_NORMAL, next.getIntExtra("launch_mode", -1));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void launchWaitsForTheServiceBeforeOpeningMainScreen() throws Exception {
        // The service is not started here, so LaunchActivity has nothing to connect to yet.
        env = PluginEnvironment.pairedEarbuds(true);
        Intent host = HostLauncher.buildLaunchIntent(PluginEnvironment.ADDRESS, HostLauncher.LAUNCH_MODE_NORMAL, false);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, host).setup().get();
        // Even after 100 ms of simulated time, nothing may be started and the activity must stay
        // open while the service is missing.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertFalse(launch.isFinishing());

        env.startService();
        // Once the service is up, the main screen has to open within 20 ms of simulated time.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals(MainTabActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void launchWithoutDeviceHandsBackToHost() {
        // An empty intent carries no device address, and no environment exists to supply a stored
        // one.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, new Intent()).setup();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HostLauncher.HOST_PACKAGE, next.getPackage());
        // The default of true means this passes only when "connstatus" is present and false.
        assertEquals(false, next.getBooleanExtra("connstatus", true));
        assertTrue(next.getBooleanExtra("isFromPlugin", false));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void launchFallsBackToStoredAddressOnlyWhenTheExtraIsMissing() throws Exception {
        // The started environment leaves a stored address, which LaunchActivity may use when
        // "deviceid" is absent.
        env = PluginEnvironment.pairedEarbuds(true).startService();
        // Missing extra: the stored address is used and the main screen opens.
        LaunchActivity noExtra = Robolectric.buildActivity(LaunchActivity.class, new Intent()).setup().get();
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(noExtra).getNextStartedActivity().getComponent().getClassName());
        // Empty extra: no device, back to the host even though an address is stored.
        LaunchActivity empty = Robolectric.buildActivity(LaunchActivity.class,
                new Intent().putExtra("deviceid", "")).setup().get();
        // An empty string counts as no device, unlike a missing extra.
        Intent next = shadowOf(empty).getNextStartedActivity();
        assertEquals(HostLauncher.HOST_PACKAGE, next.getPackage());
        assertTrue(empty.isFinishing());
    }

    // ---------------------------------------------------------------- main screen

    @Test
    public void mainScreenRegistersDeviceAndShowsNameConnectionAndBattery() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true).startService();
        shadowOf(env.device).setAlias("Kim's Buds");
        // Another device is registered first so the check below can show the last-launched mark
        // moving to this device.
        HostLauncher.registerDevice(env.app, OTHER_ADDRESS, "Other Buds", false); // last launched before

        MainTabActivity main = openMainScreen();

        assertEquals("Kim's Buds", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertTrue(main.findViewById(R.id.title).isShown());
        // With setup finished, the container holds the info tab rather than the setup wizard.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InfoTabFragment);
        // Battery values arrive from the earbud peer asynchronously, so the text is polled rather
        // than read once.
        awaitText(main, R.id.main_battery_left_text, main.getString(R.string.left_battery_level, env.peer.getBatteryLeft()));
        awaitText(main, R.id.main_battery_right_text, main.getString(R.string.right_battery_level, env.peer.getBatteryRight()));
        assertFalse(main.findViewById(R.id.disconnected_layout).isShown());
        // The host registry: the app row and this device marked as the last launched one.
        assertEquals(1, count(BaseContentProvider.APP_CONTENT_URI.toString(), "package_name = ? AND bt_id = ?",
                env.app.getPackageName(), PluginEnvironment.ADDRESS));
        assertEquals(1, count(BaseContentProvider.DEVICE_CONTENT_URI.toString(), "bt_id = ? AND last_launch = 1",
                PluginEnvironment.ADDRESS));
        // The earlier device must lose its last_launch mark, so at most one device row carries it.
        assertEquals(0, count(BaseContentProvider.DEVICE_CONTENT_URI.toString(), "bt_id = ? AND last_launch = 1",
                OTHER_ADDRESS));
    }

    @Test
    public void firstRunOpensTheSetupWizardFirstScreen() throws Exception {
        // false marks setup as not finished, which sends the main screen into the wizard.
        env = PluginEnvironment.pairedEarbuds(false).startService();

        MainTabActivity main = openMainScreen();

        Intent wizard = shadowOf(main).getNextStartedActivity();
        assertEquals(SetupWizardFragmentActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals(SetupWizardEULAActivity.class.getName(), wizard.getStringExtra("class"));
        // No tab fragment is attached while the wizard is shown.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.container));
        // Building the wizard from the same intent checks that its "class" extra selects the EULA
        // screen as the first fragment.
        SetupWizardFragmentActivity first = Robolectric.buildActivity(SetupWizardFragmentActivity.class, wizard).setup().get();
        assertTrue(first.getSupportFragmentManager().getFragments().get(0) instanceof SetupWizardEULAActivity);
    }

    @Test
    public void bluetoothOffAsksToTurnItOn() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true).startService();
        Util.setBTAddressPerf(env.app, OTHER_ADDRESS); // the plug-in served other earbuds last
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        MainTabActivity main = openMainScreen();

        String question = main.getString(R.string.turn_on_bluetooth_dialog_message);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(question));
        // Opening the main screen stores the launched device's address even while Bluetooth is
        // off, replacing OTHER_ADDRESS.
        assertEquals(PluginEnvironment.ADDRESS, Util.getBTAddressPerf(env.app));
        // The Connect button of the disconnected screen asks the same.
        dialog.dismiss();
        // Behind the dialog, the main screen shows its disconnected layout with the Connect
        // button.
        assertTrue(main.findViewById(R.id.button_device_connect).isShown());
        main.findViewById(R.id.button_device_connect).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The button must create a new dialog, not redisplay the dismissed one.
        assertTrue(again != dialog && again.isShowing());
        assertTrue(texts(again.getWindow().getDecorView()).contains(question));
    }

    @Test
    public void lostLinkShowsDisconnectedWithConnectButton() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true).startService();
        MainTabActivity main = openMainScreen();
        awaitText(main, R.id.main_battery_left_text, main.getString(R.string.left_battery_level, env.peer.getBatteryLeft()));

        // Closing the peer ends the earbud link without stopping the service.
        env.peer.close();
        // Polls up to 50 times with 100 ms steps, giving the service at most 5 s of simulated time
        // to report the lost link.
        for (int i = 0; i < 50 && !main.findViewById(R.id.disconnected_layout).isShown(); i++) {
            PluginEnvironment.run(100);
        }

        assertTrue(main.findViewById(R.id.disconnected_layout).isShown());
        assertTrue(main.findViewById(R.id.button_device_connect).isShown());
        // The battery card is hidden once the disconnected layout shows.
        assertFalse(main.findViewById(R.id.main_battery_left_text).isShown());
    }

    // ---------------------------------------------------------------- service events

    @Test
    public void earbudEventsReachTheCardsAndEveryOpenScreen() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true).startService();
        MainTabActivity main = openMainScreen();
        awaitText(main, R.id.main_battery_left_text, main.getString(R.string.left_battery_level, env.peer.getBatteryLeft()));
        List<Integer> otherScreen = new ArrayList<>();
        // An extra handler registered on the main screen stands in for another open screen; every
        // message that reaches it is recorded by its what code.
        main.addHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                otherScreen.add(msg.what);
            }
        });

        // Both changes come from the earbud side and must travel through the service to the
        // screen.
        env.peer.setBattery(42, 17);
        env.peer.setWearing(true, false);

        awaitText(main, R.id.main_battery_left_text, main.getString(R.string.left_battery_level, 42));
        awaitText(main, R.id.main_battery_right_text, main.getString(R.string.right_battery_level, 17));
        // The list is the failure message, so a missing code shows which codes did arrive; both
        // 40964 and 40984 must reach the extra handler.
        assertTrue(otherScreen.toString(), otherScreen.contains(40964));
        assertTrue(otherScreen.toString(), otherScreen.contains(40984));
    }

    // ---------------------------------------------------------------- helpers

    /** The host launches the plug-in; LaunchActivity opens the main screen, which is followed here. */
    private MainTabActivity openMainScreen() {
        // The same launch intent the host builds, with this environment's address and the normal
        // mode.
        Intent host = HostLauncher.buildLaunchIntent(PluginEnvironment.ADDRESS, HostLauncher.LAUNCH_MODE_NORMAL, false);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, host).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        // The main screen is built from the intent LaunchActivity started, so its extras come from
        // the real hand-off.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        PluginEnvironment.run(600); // the registry update runs 500 ms after start
        return main;
    }

    /**
     * Polls up to 100 times with 100 ms steps, about 10 s of simulated time, until the view both
     * shows the expected text and is visible.
     */
    private static void awaitText(MainTabActivity main, int id, String expected) {
        String shown = null;
        for (int i = 0; i < 100; i++) {
            TextView view = main.findViewById(id);
            shown = view == null ? null : view.getText().toString();
            // Matching text alone is not enough, since a hidden card can still hold an up-to-date
            // value.
            if (expected.equals(shown) && view.isShown()) {
                return;
            }
            PluginEnvironment.run(100);
        }
        // Reached only on timeout; it fails and reports the last text seen, or null if the view
        // was never found.
        assertEquals(expected, shown);
    }

    /**
     * Counts the content provider rows that match the selection, so asserts can check how many
     * registry entries exist.
     */
    private int count(String uri, String selection, String... args) {
        // try-with-resources closes the cursor once its row count has been read.
        try (Cursor cursor = env.app.getContentResolver().query(android.net.Uri.parse(uri), null, selection, args, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Collects the text of every TextView under a view, depth first with a parent before its
     * children, so a dialog's message can be found without knowing its view ids.
     */
    private static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        if (view instanceof TextView) {
            result.add(((TextView) view).getText().toString());
        }
        // Recurses only into ViewGroups; any other view that is not a TextView adds nothing.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                result.addAll(texts(group.getChildAt(i)));
            }
        }
        return result;
    }
}
