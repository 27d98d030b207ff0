/*
 * Robolectric tests that drive the plug-in's main screen from its launch through the card list and
 * the navigation drawer. Most tests begin with openMainScreen, which builds a PluginEnvironment
 * with paired earbuds unless the test already made one. It then launches LaunchActivity with the
 * host's intent, builds MainTabActivity from the intent that LaunchActivity started, and waits
 * until the earbud card reports a connection. Helpers find cards by their type number in
 * InfoTabFragment's adapter, tap views with enough simulated time between taps to pass the click
 * guard, and take the next started intent from the application shadow. Time moves only through
 * PluginEnvironment.run, runUntil or looper idling, so timeouts of tens of seconds run instantly.
 */
package com.samsung.accessory.fridaymgr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.friday.service.FOTAUpdateIntentService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAboutGearActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAdvancedActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAmbientSoundActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAppVersionActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsFindMyGearActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsSeamlessConnectionActivity;
import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationActivity;
import com.samsung.android.app.watchmanager.HostLauncher;
import com.samsung.android.app.watchmanager.PluginEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.cards.Card;
import app.cards.CardTouchCallback;
import app.cards.EarbudCard;
import app.cards.EqualizerCard;
import app.drawer2.DrawerItem;
import app.ui.SingleClickListener;

/** The main screen after the start: InfoTabFragment's cards and the navigation drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MainScreenTest {
    /**
     * A second device address registered with the host in the drawer test; it differs from
     * PluginEnvironment.ADDRESS so the drawer lists two devices plus the add-new row.
     */
    private static final String OTHER = "11:22:33:44:55:66";

    /**
     * Created by openMainScreen on first use, or earlier by a test that must register devices,
     * install packages or set preferences before the screen opens; a second openMainScreen reuses
     * it with the same service and earbuds.
     */
    private PluginEnvironment env;
    /**
     * Kept so tests can pause, resume or stop the activity and check what survives.
     */
    private org.robolectric.android.controller.ActivityController<MainTabActivity> controller;
    private MainTabActivity main;
    /**
     * The fragment in R.id.container; every card lookup goes through its cardAdapter and
     * recyclerView.
     */
    private InfoTabFragment info;

    @Before
    public void clearClickGuard() {
        // The guard is a static field, so it outlives a test; clearing it keeps the first tap of
        // each test from being held back by state left by the test before.
        SingleClickListener.buffered = Boolean.FALSE;
    }

    /** Starts the service and opens the main screen the way the host does, then waits for the earbuds. */
    private void openMainScreen() throws Exception {
        // Reusing an existing env keeps the service's saved state, which the drag test relies on
        // when it reopens the screen after stopping it.
        if (env == null) {
            env = PluginEnvironment.pairedEarbuds(true).startService();
        }
        // LaunchActivity does not show the main screen itself; the intent it starts is read from
        // its shadow and used to build MainTabActivity, so whatever extras the launcher adds reach
        // the main screen.
        Intent launch = HostLauncher.buildLaunchIntent(PluginEnvironment.ADDRESS, HostLauncher.LAUNCH_MODE_NORMAL, false);
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainTabActivity.class, next).setup();
        main = controller.get();
        // Read after setup(), once the fragment transaction has run; the cast fails if another
        // fragment is in the container.
        info = (InfoTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Connected, and the earbuds' status (sent after the app's first frame) has reached the service.
        runUntil(() -> earbudCard().connected && serviceBatteryLeft() == env.peer.getBatteryLeft(), 5000);
        // A further 300 ms lets work posted after the connection settle before the test looks at
        // the views.
        PluginEnvironment.run(300);
    }

    /**
     * Reads through the app's static remote service; a RemoteException returns -1, so the wait in
     * openMainScreen keeps polling instead of throwing.
     */
    private static int serviceBatteryLeft() {
        try {
            return com.samsung.accessory.fridaymgr.ApplicationClass.remoteService.getBondState();
        } catch (android.os.RemoteException e) {
            return -1;
        }
    }

    /**
     * Turns a false result from PluginEnvironment.runUntil into a failure whose message carries
     * the timeout.
     */
    private static void runUntil(BooleanSupplier condition, long millis) {
        assertTrue("condition not reached in " + millis + " ms", PluginEnvironment.runUntil(condition, millis));
    }

    /**
     * Returns the first card in adapter order whose type matches, or null when no such card is
     * shown, such as a dismissed tip.
     */
    private Card card(int type) {
        for (Object c : info.cardAdapter.cards) {
            if (((Card) c).type == type) {
                return (Card) c;
            }
        }
        return null;
    }

    /**
     * Tests compare whole lists such as [105, 3, 4, 5, 6], which checks both which cards are
     * present and their order.
     */
    private List<Integer> cardTypes() {
        List<Integer> types = new ArrayList<>();
        for (Object c : info.cardAdapter.cards) {
            types.add(((Card) c).type);
        }
        return types;
    }

    private EarbudCard earbudCard() {
        // Type 3 is the card the tests use as the earbud card; the cast throws if a card of
        // another class carries that type.
        return (EarbudCard) card(3);
    }

    private View cardView(int type) {
        // Idling first lays out pending adapter changes; without it the holder can be missing or
        // belong to the previous order.
        ShadowLooper.idleMainLooper();
        // findViewHolderForAdapterPosition returns null for a card that is not laid out, and the
        // assertion turns that into a failure naming the type. The class's tall 2000dp window
        // leaves room for the cards these tests open.
        RecyclerView.ViewHolder holder = info.recyclerView.findViewHolderForAdapterPosition(info.cardAdapter.cards.indexOf(card(type)));
        assertNotNull("card " + type + " not shown", holder);
        return holder.itemView;
    }

    /** A user tap: the app's single-click guard lets one tap through per 300 ms. */
    private static void tap(View view) {
        // Running 400 ms first puts more than the guard's 300 ms between this tap and the last
        // one, so back-to-back taps in a test are not swallowed. performClick returns true only if
        // a click listener is attached.
        PluginEnvironment.run(400);
        assertTrue(view.performClick());
        // Idling runs what the click posted, such as starting an activity or updating the cards,
        // before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    private static Intent nextStarted() {
        // Each call removes the oldest unread started activity, so tests read intents in the order
        // their taps started them; null means nothing new.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The drag callback InfoTabFragment attached to its card list. */
    private CardTouchCallback touchCallback() {
        // ItemTouchHelper attaches itself as an item decoration, so scanning the decorations finds
        // it; its callback field is private and is read by reflection under the name mCallback.
        for (int i = 0; i < info.recyclerView.getItemDecorationCount(); i++) {
            if (info.recyclerView.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                return ReflectionHelpers.getField(info.recyclerView.getItemDecorationAt(i), "mCallback");
            }
        }
        throw new AssertionError("no ItemTouchHelper on the card list");
    }

    /** The drawer slides frame by frame: draws the window until it settles. */
    private boolean drawerOpenAfterSliding() {
        // The drawer's slide advances only as the window is drawn, so each of 20 rounds advances
        // 50 ms and draws the decor view into an offscreen bitmap, 1000 ms in all, before the open
        // state is read.
        View decor = main.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            PluginEnvironment.run(50);
            decor.draw(canvas);
        }
        return main.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START);
    }

    /**
     * Settings and tutorial screens open through SecondFragmentActivity with the screen's class
     * name in the "class" extra; a null intent fails with the screen's name.
     */
    private static void assertOpensScreen(Class<?> screen, Intent intent) {
        assertNotNull("nothing started for " + screen.getSimpleName(), intent);
        assertEquals(SecondFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(screen.getName(), intent.getStringExtra("class"));
    }

    private static String text(View root, int id) {
        // The cast throws if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void earbudCardShowsServiceStateAndOpensTutorial() throws Exception {
        openMainScreen();
        // The battery texts are "L " or "R " plus the percentage the peer reports.
        View view = cardView(3);
        assertEquals("L 80%", text(view, R.id.main_battery_left_text));
        assertEquals("R 75%", text(view, R.id.main_battery_right_text));
        assertTrue(earbudCard().coupled);
        assertEquals(View.VISIBLE, earbudCard().cardHolder.iconQuinary.getVisibility());

        // The card's button opens the tutorial scrolled to the touchpad pager; the intent is then
        // built into a real SecondFragmentActivity to check that it hosts the tutorial fragment.
        tap(view.findViewById(R.id.earbud_card_button));
        Intent tutorial = nextStarted();
        assertOpensScreen(TutorialActivity.class, tutorial);
        assertEquals(R.id.touchpad_viewpager, tutorial.getIntExtra("scroll_to", 0));
        SecondFragmentActivity screen = Robolectric.buildActivity(SecondFragmentActivity.class, tutorial).setup().get();
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TutorialActivity));
    }

    @Test
    public void equalizerPresetIsSentToEarbudsAndShown() throws Exception {
        openMainScreen();
        EqualizerCard equalizer = (EqualizerCard) card(4);
        // Preset ids count from 1 and stored types from 0, so preset_txt_4 is type 3, as the next
        // test's loop shows.
        tap(cardView(4).findViewById(R.id.preset_txt_4));
        // The dial and the content description are checked only after the peer has the preset, so
        // they reflect the state after the request went out.
        runUntil(() -> env.peer.isEqualizerOn() && env.peer.getEqualizerType() == 3, 3000);
        assertEquals(3, equalizer.cardHolder.dialView.currentIndex);
        assertTrue(equalizer.cardHolder.dialView.dialOn);
        assertEquals("Equalizer, Clear", equalizer.cardHolder.rootView.getContentDescription().toString());
    }

    /** Each preset's label names the type it stores as the voice assistant's ShowEQStatus reports it. */
    @Test
    public void equalizerPresetNamesAreTheOnesTheAssistantReports() throws Exception {
        openMainScreen();
        int[] presets = {R.id.preset_txt_1, R.id.preset_txt_2, R.id.preset_txt_3, R.id.preset_txt_4, R.id.preset_txt_5};
        // Type i matches preset_txt_(i+1); each pass taps the preset, waits until the peer stores
        // that type, then asks the assistant provider what it reports.
        for (int type = 0; type < presets.length; type++) {
            TextView preset = cardView(4).findViewById(presets[type]);
            tap(preset);
            // Copied because the lambda needs an effectively final value.
            int stored = type;
            runUntil(() -> env.peer.isEqualizerOn() && env.peer.getEqualizerType() == stored, 3000);
            // ContentResolver.call on the provider's authority with method "action" and argument
            // "ShowEQStatus"; the returned Bundle's "result" holds the JSON reply.
            String reply = env.app.getContentResolver().call("com.samsung.accessory.fridaymgr.bixby2", "action", "ShowEQStatus", null).getString("result");
            String reported = new JSONObject(reply).getString("equalizerMode");
            // The label loses its spaces and both sides are lowercased, so a two-word label such
            // as "A B" matches a reported mode "ab".
            assertEquals(reported.toLowerCase(), preset.getText().toString().replace(" ", "").toLowerCase());
        }
    }

    @Test
    public void settingsMenuRowsOpenTheirScreens() throws Exception {
        openMainScreen();
        // The first menu card (type 5) holds five rows; rows and screens are paired by index.
        View first = cardView(5);
        int[] rows = {R.id.menu_list_notification_layout, R.id.menu_list_find_my_gear_layout, R.id.menu_list_touchpad_layout,
                R.id.menu_list_ambient_sound_layout, R.id.menu_list_advanced_layout};
        Class<?>[] screens = {VoiceNotificationActivity.class, SettingsFindMyGearActivity.class, SettingsTouchpadActivity.class,
                SettingsAmbientSoundActivity.class, SettingsAdvancedActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(first.findViewById(rows[i]));
            // Each intent is read right after its tap so the started-activity queue stays in step
            // with the rows.
            assertOpensScreen(screens[i], nextStarted());
        }
        // The second menu card (type 6) holds the about-earbuds and app-version rows.
        View second = cardView(6);
        tap(second.findViewById(R.id.menu_list_about_earbuds_layout));
        assertOpensScreen(SettingsAboutGearActivity.class, nextStarted());
        tap(second.findViewById(R.id.menu_list_app_version_layout));
        assertOpensScreen(SettingsAppVersionActivity.class, nextStarted());
    }

    @Test
    public void seamlessTipOpensItsScreenAndStaysDismissed() throws Exception {
        openMainScreen();
        // Right after connecting, the seamless tip (type 105) sits above the four fixed cards.
        assertEquals(List.of(105, 3, 4, 5, 6), cardTypes());
        View tip = cardView(105);
        tap(tip.findViewById(R.id.button_action));
        assertOpensScreen(SettingsSeamlessConnectionActivity.class, nextStarted());
        tap(tip.findViewById(R.id.image_cancel));
        assertEquals(List.of(3, 4, 5, 6), cardTypes());
        // Pausing and resuming makes the fragment build its card list again; the tip stays gone,
        // so the dismissal was stored, not only removed from the adapter.
        controller.pause().resume();
        PluginEnvironment.run(300);
        assertEquals(List.of(3, 4, 5, 6), cardTypes());
    }

    @Test
    public void cardsReorderByDragAndKeepTheirOrder() throws Exception {
        openMainScreen();
        // Looked up once; the same callback serves every move below.
        CardTouchCallback callback = touchCallback();
        // Called only for its layout and assertion: it makes sure the last card is laid out, so
        // the holders at positions 1 and 4 exist.
        cardView(6);
        RecyclerView.ViewHolder earbud = info.recyclerView.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder secondMenu = info.recyclerView.findViewHolderForAdapterPosition(4);
        // Called first, as ItemTouchHelper does when a drag starts, and only then is drag
        // enablement checked.
        callback.getMovementFlags(info.recyclerView, earbud);
        assertTrue(callback.isLongPressDragEnabled());
        // Moving position 1 (type 3) onto position 4 takes it to the end and shifts the others up:
        // [105, 3, 4, 5, 6] becomes [105, 4, 5, 6, 3].
        assertTrue(callback.onMove(info.recyclerView, earbud, secondMenu));
        assertEquals(List.of(105, 4, 5, 6, 3), cardTypes());
        // A card dropped on top stays below the tip card.
        ShadowLooper.idleMainLooper();
        // Position 4 (type 3) dropped on position 0 (the tip) lands at position 1, giving [105, 3,
        // 4, 5, 6].
        callback.onMove(info.recyclerView, info.recyclerView.findViewHolderForAdapterPosition(4),
                info.recyclerView.findViewHolderForAdapterPosition(0));
        assertEquals(List.of(105, 3, 4, 5, 6), cardTypes());
        // Position 1 (type 3) onto position 3 (type 5) gives [105, 4, 5, 3, 6].
        callback.onMove(info.recyclerView, info.recyclerView.findViewHolderForAdapterPosition(1),
                info.recyclerView.findViewHolderForAdapterPosition(3));
        assertEquals(List.of(105, 4, 5, 3, 6), cardTypes());

        // The order is saved when the screen pauses and used when it opens again. (Not destroyed:
        // Robolectric then calls onServiceDisconnected, which a real unbind never does.)
        controller.pause().stop();
        // A new MainTabActivity on the same env must read back the order saved on pause.
        openMainScreen();
        assertEquals(List.of(105, 4, 5, 3, 6), cardTypes());
    }

    @Test
    public void tipCardsOpenOrDismissAndStayDismissed() throws Exception {
        // Ear wax and bigger ear tips are due, then a firmware update is found: one tip at a time, by priority.
        env = PluginEnvironment.pairedEarbuds(true).startService();
        // Both tips' showing times are set to 1 so both are due at once; only the higher-priority
        // one, type 2, is shown.
        Util.setCleanEarwaxShowingTime(1);
        Util.setUsingBiggerEartipsCardShowingTime(1);
        openMainScreen();
        assertEquals(List.of(2, 3, 4, 5, 6), cardTypes());
        announceFirmwareUpdate();
        // The firmware tip (type 0) takes the single tip slot from type 2.
        assertEquals(List.of(0, 3, 4, 5, 6), cardTypes());

        // Dismissals run down the queue: 0, then 2, then 103, then 105; each records its own state
        // (the FOTA closed flag, or a showing count of 1).
        tap(cardView(0).findViewById(R.id.image_cancel));
        assertTrue(Util.getFOTAProcessIsIntentionallyClosed());
        assertEquals(2, (int) cardTypes().get(0));
        tap(cardView(2).findViewById(R.id.image_cancel));
        assertEquals(1, Util.getCleanEarwaxShowingCount());
        assertEquals(103, (int) cardTypes().get(0));
        tap(cardView(103).findViewById(R.id.image_cancel));
        assertEquals(1, Util.getUsingBiggerEartipsCardShowingCount());
        assertEquals(105, (int) cardTypes().get(0));

        // First use (as the setup wizard leaves it): the tip opens the tutorial and goes away.
        Util.setFirstOobeTip(main, Boolean.TRUE);
        // The first-use tip (type 1) appears only after the cards are rebuilt.
        controller.pause().resume();
        PluginEnvironment.run(300);
        assertEquals(List.of(1, 3, 4, 5, 6), cardTypes());
        // Its action opens the tutorial and removes the tip at once; the resume below shows the
        // removal was kept.
        tap(cardView(1).findViewById(R.id.button_action));
        assertOpensScreen(TutorialActivity.class, nextStarted());
        assertEquals(List.of(3, 4, 5, 6), cardTypes());
        controller.pause().resume();
        PluginEnvironment.run(300);
        assertEquals(List.of(3, 4, 5, 6), cardTypes());
    }

    /** What the background firmware check does when the server has a newer version. */
    private void announceFirmwareUpdate() {
        // Sets the same flag the background check sets, then sends the broadcast limited to this
        // package so only its own receivers get it.
        Util.setHomeSwUpdateDNSValue(true);
        env.app.sendBroadcast(new Intent("com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE")
                .setPackage(env.app.getPackageName()));
        // Gives the receiver time to rebuild the cards with the firmware tip.
        PluginEnvironment.run(300);
    }

    @Test
    public void firmwareTipStartsTheUpdateCheck() throws Exception {
        openMainScreen();
        announceFirmwareUpdate();
        assertEquals(0, (int) cardTypes().get(0));
        tap(cardView(0).findViewById(R.id.button_action));
        Intent check;
        // Each getNextStartedService call removes one started service; other services are skipped
        // until FOTAUpdateIntentService turns up or the queue is empty, which leaves null.
        do {
            check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (check != null && (check.getComponent() == null
                || !FOTAUpdateIntentService.class.getName().equals(check.getComponent().getClassName())));
        assertNotNull("no firmware check started", check);
        assertEquals(0xF001, check.getIntExtra("requestType", 0));
    }

    @Test
    public void drawerListsRegistryDevicesAndSwitchesOrAddsThroughTheHost() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true).startService();
        // Registered as paired but not connected, so it is listed in the drawer as a second
        // device.
        HostLauncher.registerDevice(env.app, OTHER, "Galaxy Buds Other", false); // paired, not connected
        // The host opens the plug-in again for the connected earbuds.
        HostLauncher.launch(env.app, PluginEnvironment.ADDRESS, PluginEnvironment.NAME);
        // The host's launch goes through its stealth-mode action; reading it here empties the
        // queue so later reads see only the drawer's intents.
        assertEquals(HostLauncher.ACTION_STEALTH_MODE, nextStarted().getAction());
        openMainScreen();
        tap(main.findViewById(R.id.drawer_button_layout));
        assertTrue(drawerOpenAfterSliding());

        List<String> addresses = new ArrayList<>();
        // Drawer order: the current device, the other registered device, then the add-new item,
        // whose address is null.
        for (Object item : main.mainMenuDrawer.deviceItems) {
            addresses.add(((DrawerItem) item).deviceAddress);
        }
        assertEquals(java.util.Arrays.asList(PluginEnvironment.ADDRESS, OTHER, null), addresses);
        assertEquals("Add new device", ((DrawerItem) main.mainMenuDrawer.deviceItems.get(2)).title);

        // Row 0 is the header; rows 1.. are the devices, the last one "add new device".
        main.drawerListView.performItemClick(null, 2, 0);
        Intent switchTo = nextStarted();
        assertEquals(HostLauncher.HOST_PACKAGE, switchTo.getPackage());
        assertEquals(OTHER, switchTo.getStringExtra("deviceid"));
        assertEquals(PluginEnvironment.ADDRESS, switchTo.getStringExtra("prev_deviceid"));
        assertTrue(switchTo.getBooleanExtra("switching", false));
        assertEquals(1006, switchTo.getIntExtra("launch_mode", 0));
        assertTrue(main.isFinishing());

        // List position 3 is the add-new row; it hands off to the host with isFromPlugin and
        // connstatus set.
        main.drawerListView.performItemClick(null, 3, 0);
        Intent add = nextStarted();
        assertEquals(HostLauncher.HOST_PACKAGE, add.getPackage());
        assertTrue(add.getBooleanExtra("isFromPlugin", false));
        assertTrue(add.getBooleanExtra("connstatus", false));
    }

    @Test
    public void drawerOptionsOpenManualContactUsAndDeviceManagement() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true).startService();
        // The contact-us option is shown only when this package is installed; the later drawer
        // test checks that it stays hidden without it.
        PackageInfo voc = new PackageInfo();
        voc.packageName = "com.samsung.android.voc";
        voc.versionCode = 170001000;
        shadowOf(env.app.getPackageManager()).installPackage(voc);
        openMainScreen();

        // Online, the user manual opens as an http URL through ACTION_VIEW.
        tap(main.drawerOptionText4);
        Intent manual = nextStarted();
        assertEquals(Intent.ACTION_VIEW, manual.getAction());
        assertTrue(manual.getDataString().startsWith("http"));

        assertEquals(View.VISIBLE, main.drawerOptionText3.getVisibility());
        tap(main.drawerOptionText3);
        Intent contact = nextStarted();
        assertEquals("voc://view/contactUs", contact.getDataString());
        assertEquals("com.samsung.accessory.fridaymgr", contact.getStringExtra("packageName"));

        // Device management hands off to the host with isManageDevice and finishes the main
        // screen.
        tap(main.drawerOptionText2);
        Intent manage = nextStarted();
        assertEquals(HostLauncher.HOST_PACKAGE, manage.getPackage());
        assertTrue(manage.getBooleanExtra("isManageDevice", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerDisconnectDropsTheLinkOrGivesUpAndConnectGivesUpAfterItsTimeout() throws Exception {
        openMainScreen();
        // Only the SPP link is up (call and media audio were dropped on the phone): the phone has
        // nothing to disconnect, so "Disconnecting..." gives up after 20 s.
        shadowOf(env.headset).removeDevice(env.device);
        // With both audio profiles gone, only the app's own link is left.
        shadowOf(env.a2dp).removeDevice(env.device);
        disconnectFromDrawer();
        // At 19 s the "Disconnecting..." dialog still shows; 1.5 s later, past 20 s, it is cleared
        // and FINISH_DISCONNECTED_BT has been broadcast.
        PluginEnvironment.run(19000);
        assertTrue(main.pendingDialog.isShowing());
        PluginEnvironment.run(1500);
        assertNull(main.pendingDialog);
        assertTrue(shadowOf(env.app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.sec.samsung.FINISH_DISCONNECTED_BT".equals(i.getAction())));

        // With call and media audio up, the phone drops them and the app its SPP link.
        shadowOf(env.headset).addConnectedDevice(env.device);
        // Both profiles connected again, so the second disconnect goes through: the disconnected
        // layout appears, no dialog is left and the option turns back into "Connect".
        shadowOf(env.a2dp).addDevice(env.device, android.bluetooth.BluetoothProfile.STATE_CONNECTED);
        disconnectFromDrawer();
        runUntil(() -> main.disconnectedLayout.isShown(), 5000);
        assertNull(main.pendingDialog);
        assertEquals("Connect", main.drawerOptionText1.getText().toString());

        // The earbuds go out of reach; connecting again gets no answer.
        env.earbudsOutOfReach();
        // While connecting, the progress replaces the connect button.
        tap(main.drawerOptionText1);
        assertEquals(View.VISIBLE, main.connectProgress.getVisibility());
        assertEquals(View.GONE, main.connectButton.getVisibility());
        // At 29 s the first attempt is still pending.
        PluginEnvironment.run(29000);
        assertEquals(View.VISIBLE, main.connectProgress.getVisibility());
        // At 30 s the service retries once, 3 s later; the earbuds are still away, so it gives up.
        PluginEnvironment.run(3500);
        assertEquals(View.VISIBLE, main.connectProgress.getVisibility());
        runUntil(() -> main.connectProgress.getVisibility() == View.GONE, 3000);
        assertEquals(View.VISIBLE, main.connectButton.getVisibility());
        assertFalse(main.connectedFlag);
    }

    private void disconnectFromDrawer() {
        // Only valid while connected; the option then reads "Disconnect" and opens a confirm
        // dialog whose right button confirms.
        assertEquals("Disconnect", main.drawerOptionText1.getText().toString());
        tap(main.drawerOptionText1);
        assertTrue(main.disconnectDialog.isShowing());
        tap(main.disconnectDialog.findViewById(R.id.dialog_right_button));
    }

    @Test
    public void timedOutConnectIsRetriedAndConnectsWhenTheEarbudsAreBack() throws Exception {
        openMainScreen();
        env.earbudsOutOfReach();
        // The label turns to "Connect" once the app has seen the link drop; only then is the
        // connect tap meaningful.
        runUntil(() -> "Connect".contentEquals(main.drawerOptionText1.getText()), 5000);
        tap(main.drawerOptionText1);
        // At 31 s the first attempt has timed out, but the retry is pending, so the progress still
        // shows.
        PluginEnvironment.run(31000);
        assertEquals(View.VISIBLE, main.connectProgress.getVisibility());
        // The earbuds are back before the retry, which the service sends 3 s after the timeout.
        org.robolectric.shadows.ShadowBluetoothDevice.reset();
        env.peer = earbuds.EarbudPeer.attachTo(env.device.createRfcommSocketToServiceRecord(java.util.UUID.randomUUID()));
        shadowOf(env.headset).addConnectedDevice(env.device);
        runUntil(() -> main.connectedFlag && earbudCard().connected, 5000);
        assertEquals(View.GONE, main.connectProgress.getVisibility());
    }

    @Test
    public void serviceEventsUpdateTheOpenCards() throws Exception {
        openMainScreen();
        // Every handler registered with MainTabActivity (as each card's is) gets each event.
        List<Integer> events = new ArrayList<>();
        // A handler on the main looper records each message's what, so the asserts can check that
        // a given event reached every registered handler.
        main.addHandler(new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                events.add(msg.what);
            }
        });
        View earbud = cardView(3);
        // New levels 30 and 5 must show as "L 30%" and "R 5%".
        env.peer.setBattery(30, 5);
        runUntil(() -> "L 30%".equals(text(earbud, R.id.main_battery_left_text)), 3000);
        assertEquals("R 5%", text(earbud, R.id.main_battery_right_text));
        assertTrue(events.contains(40964));

        env.peer.setCoupled(false);
        runUntil(() -> !earbudCard().coupled, 3000);
        // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
        assertEquals(View.INVISIBLE, earbudCard().cardHolder.iconQuinary.getVisibility());
        assertTrue(events.contains(40986));

        // No view change is checked for wearing, only that its event reached the handlers.
        env.peer.setWearing(true, false);
        runUntil(() -> events.contains(40984), 3000);

        env.earbudsOutOfReach();
        runUntil(() -> !earbudCard().connected, 5000);
        assertTrue(events.contains(40976));
        // Once disconnected, the equalizer dial is disabled and the disconnected layout shows.
        assertFalse(((EqualizerCard) card(4)).cardHolder.dialView.isEnabled());
        assertEquals(View.VISIBLE, main.disconnectedLayout.getVisibility());
    }

    @Test
    public void drawerRulesCurrentDeviceContactUsAndOfflineManual() throws Exception {
        openMainScreen();
        // Picking the device already shown only closes the drawer.
        tap(main.findViewById(R.id.drawer_button_layout));
        assertTrue(drawerOpenAfterSliding());
        // Position 1 is the current device's row.
        main.drawerListView.performItemClick(null, 1, 0);
        assertFalse(drawerOpenAfterSliding());
        assertNull(nextStarted());
        assertFalse(main.isFinishing());

        // No Samsung Members app: no "contact us".
        assertEquals(View.GONE, main.drawerOptionText3.getVisibility());

        // Offline, the user manual is a dialog instead of the web page.
        shadowOf(env.app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(main.drawerOptionText4);
        assertNull(nextStarted());
        assertTrue(main.manualDialog.isShowing());
        // The dialog's single button closes it and clears the field.
        tap(main.manualDialog.findViewById(R.id.dialog_one_button));
        assertNull(main.manualDialog);
    }

    @Test
    public void withoutEarbudsTheCardsTakeNoInput() throws Exception {
        openMainScreen();
        assertEquals(105, (int) cardTypes().get(0));
        env.earbudsOutOfReach();
        runUntil(() -> !earbudCard().connected, 5000);
        // No tip card while disconnected, and nothing can be dragged.
        assertEquals(List.of(3, 4, 5, 6), cardTypes());
        CardTouchCallback callback = touchCallback();
        callback.getMovementFlags(info.recyclerView, info.recyclerView.findViewHolderForAdapterPosition(0));
        assertFalse(callback.isLongPressDragEnabled());
        // A preset tapped now moves the dial but is neither sent nor kept.
        tap(cardView(4).findViewById(R.id.preset_txt_2));
        assertEquals(1, ((EqualizerCard) card(4)).cardHolder.dialView.currentIndex);
        assertFalse(Util.getEqualizerEnablePrefs(main));
        assertEquals(0, Util.getEqualizerTypePrefs(main));
    }

    /** A dial gesture that ends in CANCEL (a parent took it over) leaves later drags to the list. */
    @Test
    public void aCancelledDialGestureLeavesTheListFreeToScroll() throws Exception {
        openMainScreen();
        InfoTapRecyclerView list = (InfoTapRecyclerView) info.recyclerView;
        View dial = cardView(4).findViewById(R.id.equalizerDialView);
        int[] at = new int[2];
        dial.getLocationOnScreen(at);
        // Centre of the dial in screen coordinates, where the list receives its touch events.
        float dialX = at[0] + dial.getWidth() / 2f;
        float dialY = at[1] + dial.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A DOWN on the dial is not intercepted, so the dial gets the gesture.
        assertFalse(list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, dialX, dialY, 0)));
        // The CANCEL ends the dial's gesture as if a parent had taken it.
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, dialX, dialY, 0));

        // A new drag that starts on the earbud card, away from the dial.
        View earbud = cardView(3);
        earbud.getLocationOnScreen(at);
        float x = at[0] + earbud.getWidth() / 2f;
        float y = at[1] + earbud.getHeight() / 2f;
        t = android.os.SystemClock.uptimeMillis();
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A MOVE 300 px up from a DOWN on the earbud card must be intercepted, so the list scrolls
        // and no leftover dial state holds it back.
        assertTrue(list.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 300, 0)));
    }

    /** The host's update list may hold a null entry; the plug-in's own entry still counts. */
    @Test
    public void updateListWithANullEntryStillMarksTheAppUpdate() throws Exception {
        openMainScreen();
        env.app.sendBroadcast(new Intent("com.samsung.uhm.action.UPDATE_AVAILABLE")
                .putExtra("updateAvailableForApps", new String[]{null, env.app.getPackageName()}));
        // Idling delivers the broadcast before the flag is read.
        ShadowLooper.idleMainLooper();
        assertTrue(env.app.getSharedPreferences("preference_app_update", 4)
                .getBoolean("preference_app_update.update_is_available", false));
    }
}
