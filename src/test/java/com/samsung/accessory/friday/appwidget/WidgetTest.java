package com.samsung.accessory.friday.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperColors;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.LaunchActivity;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAmbientSoundActivity;
import com.samsung.android.app.watchmanager.HostLauncher;
import com.samsung.android.app.watchmanager.PhoneWallpaper;
import com.samsung.android.app.watchmanager.PluginEnvironment;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import app.receiver.Logger;
import app.util.consent.SemDarkFontCache;
import app.util.consent.WidgetStyle;
import app.util.consent.WidgetStylePrefs;

import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Home-screen widgets (what the launcher shows, the taps, the settings screens) and analytics consent. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private PluginEnvironment env;
    private AppWidgetManager widgets;
    private int nextId = 1;

    @Before
    public void connect() throws Exception {
        env = PluginEnvironment.pairedEarbuds(true).startService();
        widgets = AppWidgetManager.getInstance(env.app);
        // The host app (wearable manager) is installed: a tap may open the plug-in.
        PackageInfo host = new PackageInfo();
        host.packageName = Logger.getWearablePackageName(env.app);
        shadowOf(env.app.getPackageManager()).installPackage(host);
        PluginEnvironment.run(2500);
        assertTrue("SPP connected", PluginEnvironment.until(() -> ApplicationClass.remoteService != null
                && env.service.get().isConnected(PluginEnvironment.ADDRESS)
                && quietly(() -> ApplicationClass.remoteService.getBondState()) == env.peer.getBatteryLeft()));
    }

    @After
    public void close() {
        env.close();
    }

    // ------------------------------------------------------------------ helpers

    interface IntCall {
        int get() throws Exception;
    }

    static int quietly(IntCall call) {
        try {
            return call.get();
        } catch (Exception e) {
            return Integer.MIN_VALUE;
        }
    }


    /**
     * The launcher places a widget: binds an id to the provider and asks the provider to update (each
     * provider then draws its own widgets).
     */
    private int place(Class<? extends AppWidgetProvider> provider) {
        int id = nextId++;
        ComponentName component = new ComponentName(env.app, provider);
        shadowOf(widgets).bindAppWidgetId(id, component);
        env.app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component));
        assertTrue("widget drawn", PluginEnvironment.until(() -> shadowOf(widgets).getViewFor(id) != null));
        return id;
    }

    private View view(int id, int viewId) {
        View root = shadowOf(widgets).getViewFor(id);
        return root == null ? null : root.findViewById(viewId);
    }

    private String text(int id, int viewId) {
        View v = view(id, viewId);
        return v == null ? null : String.valueOf(((TextView) v).getText());
    }

    private String description(int id, int viewId) {
        View v = view(id, viewId);
        return v == null ? null : String.valueOf(v.getContentDescription());
    }

    /** Both battery texts; the widget is redrawn by worker threads, so wait for the whole picture. */
    private boolean showsBattery(int id, String left, String right) {
        return PluginEnvironment.until(() -> left.equals(text(id, R.id.tv_left_battery)) && right.equals(text(id, R.id.tv_right_battery)));
    }

    /** The user taps a view of the widget: its PendingIntent reaches the provider. */
    private void tap(int id, int viewId) {
        assertTrue(view(id, viewId).performClick());
        ShadowLooper.idleMainLooper();
    }

    private boolean appOpened() {
        Intent started = shadowOf(env.app).getNextStartedActivity();
        return started != null && LaunchActivity.class.getName().equals(started.getComponent().getClassName());
    }

    private String onOff(int label, boolean on) {
        return env.app.getString(label) + ", " + env.app.getString(on ? R.string.on : R.string.off);
    }

    // ------------------------------------------------------------------ battery widget

    @Test
    public void batteryWidgetShowsNameAndBatteriesAndOpensTheApp() {
        int id = place(WidgetBatteryProvider.class);
        assertTrue(showsBattery(id, "L 80%", "R 75%"));
        assertEquals(PluginEnvironment.NAME, text(id, R.id.widget_device_name));

        // The earbuds uncouple; the left one stays the primary: the right side is not connected and dimmed.
        env.peer.setCoupled(false);
        assertTrue(showsBattery(id, "L 80%", "R"));
        // The dimming may come with a later redraw than the texts.
        PluginEnvironment.until(() -> ((ImageView) view(id, R.id.widget_battery_bg_right)).getImageAlpha() == 102);
        assertEquals(102, ((ImageView) view(id, R.id.widget_battery_bg_right)).getImageAlpha());
        assertEquals(255, ((ImageView) view(id, R.id.widget_battery_bg_left)).getImageAlpha());

        tap(id, R.id.widget_battery);
        assertTrue(appOpened());
    }

    // ------------------------------------------------------------------ quick-control widget

    @Test
    public void quickControlWidgetTogglesAmbientSoundAndTouchpadLock() {
        int id = place(WidgetMasterProvider.class);
        assertTrue(PluginEnvironment.until(() -> onOff(R.string.ambient_sound, false).equals(description(id, R.id.iv_quick_control_option_1))));
        boolean locked = env.peer.isTouchpadEnabled();

        tap(id, R.id.bt_quick_control_option_1);
        assertTrue(PluginEnvironment.until(() -> env.peer.isAmbientOn()));
        assertTrue(PluginEnvironment.until(() -> onOff(R.string.ambient_sound, true).equals(description(id, R.id.iv_quick_control_option_1))));

        tap(id, R.id.bt_quick_control_option_2);
        assertTrue(PluginEnvironment.until(() -> env.peer.isTouchpadEnabled() != locked));
        assertTrue(PluginEnvironment.until(() -> onOff(R.string.touchpad, !locked).equals(description(id, R.id.iv_quick_control_option_2))));

        // During a call ambient sound is refused: the earbuds keep it on.
        shadowOf(env.app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        tap(id, R.id.bt_quick_control_option_1);
        assertEquals(env.app.getString(R.string.err_ambient_sound_calling), ShadowToast.getTextOfLatestToast());
        PluginEnvironment.run(300);
        assertTrue(env.peer.isAmbientOn());
        shadowOf(env.app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);

        // Disconnected: the widget turns into a launcher of the app.
        env.earbudsOutOfReach();
        assertTrue(PluginEnvironment.until(() -> !env.service.get().isConnected(PluginEnvironment.ADDRESS)));
        env.app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(env.app.getPackageName()));
        assertTrue(PluginEnvironment.until(() -> onOff(R.string.ambient_sound, false).equals(description(id, R.id.iv_quick_control_option_1))));
        tap(id, R.id.bt_quick_control_option_1);
        assertTrue(appOpened());
    }

    // ------------------------------------------------------------------ widget settings screens

    @Test
    public void settingsScreenStoresTheStylePerWidgetAndRedrawsIt() {
        int id = place(WidgetBatteryProvider.class);
        int other = place(WidgetBatteryProvider.class);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(env.app, WidgetSettingBatteryActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ActivityController<WidgetSettingBatteryActivity> screen = Robolectric.buildActivity(WidgetSettingBatteryActivity.class, configure).setup();
        WidgetSettingBatteryActivity activity = screen.get();
        assertTrue(activity.lightRadio.isChecked());
        assertEquals("90%", activity.volumeLabel.getText().toString());

        activity.darkRadio.performClick();
        activity.volumeSeekBar.setProgress(3);
        assertEquals("30%", activity.volumeLabel.getText().toString());
        activity.autoSwitch.performClick();
        activity.saveButton.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        WidgetStyle saved = new WidgetStylePrefs(env.app, WidgetBatteryProvider.class).loadStyle(id);
        assertEquals(0xFF010101, saved.color);
        assertEquals(30, saved.alpha);
        assertFalse(saved.darkMode);
        // The other widget keeps the defaults; the saved one is redrawn with the new style.
        WidgetStyle untouched = new WidgetStylePrefs(env.app, WidgetBatteryProvider.class).loadStyle(other);
        assertEquals(90, untouched.alpha);
        assertEquals(0xFFFAFAFA, untouched.color);
        assertTrue(untouched.darkMode);
        assertTrue(PluginEnvironment.until(() -> ((ImageView) view(id, R.id.widget_device_icon)).getImageAlpha() == 30 * 255 / 100));
    }

    @Test
    public void wallpaperColoursAndDarkModeRedrawTheWidgets() {
        WidgetStyle clear = new WidgetStyle();
        clear.alpha = 20;                  // below 50 %: the text colour follows the wallpaper
        clear.color = 0xFFFAFAFA;
        clear.darkMode = true;
        new WidgetStylePrefs(env.app, WidgetBatteryProvider.class).saveStyle(1, clear);
        PhoneWallpaper.setColors(new WallpaperColors(Color.valueOf(Color.WHITE), null, null, 0));
        int id = place(WidgetBatteryProvider.class);
        int black = env.app.getColor(R.color.widget_title_black);
        int white = env.app.getColor(R.color.widget_title_white);
        assertTrue(PluginEnvironment.until(() -> ((TextView) view(id, R.id.widget_device_name)).getCurrentTextColor() == black));

        // A dark wallpaper that wants dark text gives light text.
        PhoneWallpaper.setColors(new WallpaperColors(Color.valueOf(Color.DKGRAY), null, null, WallpaperColors.HINT_SUPPORTS_DARK_TEXT));
        ShadowLooper.idleMainLooper();
        assertTrue(SemDarkFontCache.needDarkFont);
        assertTrue(PluginEnvironment.until(() -> ((TextView) view(id, R.id.widget_device_name)).getCurrentTextColor() == white));

        // Night mode with "match dark mode": the dark style; the configuration change redraws.
        RuntimeEnvironment.setQualifiers("+night");
        env.app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        assertTrue(PluginEnvironment.until(() -> ((ImageView) view(id, R.id.widget_device_icon)).getImageAlpha() == 153));
        assertEquals(black, ((TextView) view(id, R.id.widget_device_name)).getCurrentTextColor());
    }

    // ------------------------------------------------------------------ rules the widgets rest on

    @Test
    public void batteryWidgetWithoutEarbudsOrHostApp() {
        int id = place(WidgetBatteryProvider.class);
        assertTrue(showsBattery(id, "L 80%", "R 75%"));
        env.earbudsOutOfReach();
        assertTrue(PluginEnvironment.until(() -> !env.service.get().isConnected(PluginEnvironment.ADDRESS)));
        env.app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(env.app.getPackageName()));
        assertTrue(showsBattery(id, "L", "R"));
        assertTrue(PluginEnvironment.until(() -> ((ImageView) view(id, R.id.widget_battery_bg_left)).getImageAlpha() == 102));
        assertEquals(env.app.getString(R.string.widget_device_not_found) + ", " + env.app.getString(R.string.widget_device_retry),
                description(id, R.id.widget_battery_content));

        // Without the host app a tap only tells so.
        shadowOf(env.app.getPackageManager()).deletePackage(Logger.getWearablePackageName(env.app));
        tap(id, R.id.widget_battery);
        assertEquals(env.app.getString(R.string.err_not_installed_gear_manager), ShadowToast.getTextOfLatestToast());
        assertFalse(appOpened());
    }

    private ActivityController<WidgetSettingMasterActivity> configure(int id) {
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(env.app, WidgetSettingMasterActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        return Robolectric.buildActivity(WidgetSettingMasterActivity.class, configure).setup();
    }

    @Test
    public void widgetStyleRules() {
        WidgetStylePrefs prefs = new WidgetStylePrefs(env.app, WidgetMasterProvider.class);
        // A style stored by an old version (pure white, alpha as opacity) is migrated on opening.
        env.app.getSharedPreferences("preference_widget", 0).edit()
                .putInt(prefs.buildKey(1, "preference_widget.widget_style_color"), 0xFFFFFFFF)
                .putInt(prefs.buildKey(1, "preference_widget.widget_style_alpha"), 30)
                .putInt(prefs.buildKey(1, "preference_widget.widget_version"), 1).commit();
        int id = place(WidgetMasterProvider.class);
        WidgetSettingMasterActivity screen = configure(id).get();
        assertTrue(screen.lightRadio.isChecked());
        assertEquals("70%", screen.volumeLabel.getText().toString());

        // Cancel keeps what was stored.
        screen.darkRadio.performClick();
        screen.cancelButton.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0xFFFAFAFA, prefs.loadStyle(id).color);

        // At night with "match dark mode" on, colour and transparency are locked.
        RuntimeEnvironment.setQualifiers("+night");
        screen = configure(id).get();
        assertTrue(screen.autoSwitch.isChecked());
        assertFalse(screen.lightRadio.isEnabled());
        assertFalse(screen.volumeSeekBar.isEnabled());
        screen.autoSwitch.performClick();
        assertTrue(screen.darkRadio.isEnabled());
        assertTrue(screen.volumeSeekBar.isEnabled());

        // The launcher removes the widget: its stored style goes.
        env.app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setComponent(new ComponentName(env.app, WidgetMasterProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        ShadowLooper.idleMainLooper();
        assertFalse(env.app.getSharedPreferences("preference_widget", 0).contains(prefs.buildKey(id, "preference_widget.widget_version")));
    }

    // ------------------------------------------------------------------ analytics with consent

    private static int sent(Predicate<Map<String, String>> which) {
        int n = 0;
        for (Map<String, String> log : SamsungAnalytics.getInstance().getSentLogs()) {
            n += which.test(log) ? 1 : 0;
        }
        return n;
    }

    private static boolean ambientEvent(Map<String, String> log, String detail) {
        return "ev".equals(log.get("t")) && "6673".equals(log.get("en")) && "681".equals(log.get("pn"))
                && ("det\u0003" + detail).equals(log.get("cd"));
    }

    private static boolean ambientPage(Map<String, String> log) {
        return "pv".equals(log.get("t")) && "261".equals(log.get("pn"));
    }

    private void openAmbientSoundScreen() {
        if (MainTabActivity.getInstance() == null) {
            Robolectric.buildActivity(MainTabActivity.class,
                    HostLauncher.buildLaunchIntent(PluginEnvironment.ADDRESS, HostLauncher.LAUNCH_MODE_NORMAL, false)).setup();
        }
        Robolectric.buildActivity(SecondFragmentActivity.class, new Intent(env.app, SecondFragmentActivity.class)
                .putExtra("class", SettingsAmbientSoundActivity.class.getName())).setup();
        PluginEnvironment.run(200);
    }

    @Test
    public void analyticsGoOutOnlyWithTheUsersConsent() {
        int id = place(WidgetMasterProvider.class);
        // Declined: no setting status keys, and no event or page leaves the app.
        Util.setDiagnosticLoggingInfo(false);
        assertTrue(SamsungAnalytics.getInstance().getSettingPrefs().isEmpty());
        tap(id, R.id.bt_quick_control_option_1);
        assertTrue(PluginEnvironment.until(() -> env.peer.isAmbientOn()));
        openAmbientSoundScreen();
        assertEquals(0, sent(log -> ambientEvent(log, "b")));
        assertEquals(0, sent(WidgetTest::ambientPage));

        // Given: the setting status keys are registered, events and pages go to Samsung Analytics.
        Util.setDiagnosticLoggingInfo(true);
        assertTrue(SamsungAnalytics.getInstance().getSettingPrefs().get("preference_samsung_analytics").contains("2319"));
        tap(id, R.id.bt_quick_control_option_1);
        assertTrue(PluginEnvironment.until(() -> !env.peer.isAmbientOn()));
        assertEquals(1, sent(log -> ambientEvent(log, "a")));
        openAmbientSoundScreen();
        assertEquals(1, sent(WidgetTest::ambientPage));

        // Withdrawn: the keys are cleared again.
        Util.setDiagnosticLoggingInfo(false);
        assertTrue(SamsungAnalytics.getInstance().getSettingPrefs().isEmpty());
    }
}
