/*
 * Robolectric tests of spoken notifications across the notification listener, MainService's
 * speaking queue, the alarm, calendar and call announcements, three settings screens and the
 * package receiver. setUp grants contact, call-log and calendar permissions and registers one
 * in-process provider class under five authorities. It then records the listener as enabled,
 * creates the listener service, starts MainService, locks the keyguard, makes the default locale
 * available to text-to-speech and waits for the earbud link. Tests post notifications straight
 * into the listener, collect the broadcasts it sends to MainService, and read the speech engine
 * through reflection on MainService.ttsManager. PhoneProviders.rows, AppListManager.instance and
 * MainService.ttsManager are static and outlive a test, so setUp clears the rows and tearDown
 * releases and resets the other two.
 */
package com.samsung.accessory.fridaymgr.activity.voicenotification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.CallLog;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.PopupWindow;

import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.friday.service.SysNotificationListener;
import com.samsung.accessory.friday.utils.Constants;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.android.app.watchmanager.PluginEnvironment;

import app.tts.AppInfo;
import app.tts.AppListManager;
import earbuds.EarbudPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Voice notifications: the notification listener, the speaking pipeline in MainService,
 * alarm/calendar/call announcements, the three settings screens and the package receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceNotificationTest.EngineWithDefaultLanguage.class)
public class VoiceNotificationTest {
    /**
     * Component of the listener as written to the secure setting that lists enabled notification
     * listeners.
     */
    private static final String LISTENER = "com.samsung.accessory.fridaymgr/com.samsung.accessory.friday.service.SysNotificationListener";
    /**
     * Broadcast action by which the listener hands a VoiceNotificationMessage to MainService;
     * relayed() filters on it.
     */
    private static final String VN_EVENT = "com.samsung.accessory.friday.service.UPDATE_VN_EVENT";
    /**
     * Package names that exist only once install() registers them with the package manager.
     */
    private static final String CHAT = "com.example.chat";
    private static final String NEWS = "com.example.news";

    private PluginEnvironment env;
    private SysNotificationListener listener;

    @Before
    public void setUp() throws Exception {
        // The service is started further down, only after the permissions, providers, listener
        // setting and listener are in place.
        env = PluginEnvironment.pairedEarbuds(true);
        shadowOf(env.app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CALENDAR);
        // The rows are static and shared by every registered authority, so they are cleared before
        // each test.
        PhoneProviders.rows.clear();
        // query() picks its table from the first path segment and ignores the authority. A
        // contacts lookup and a call-log query therefore read different tables of the same map.
        for (String authority : new String[]{"com.android.contacts", CallLog.AUTHORITY, "com.android.calendar",
                "com.samsung.sec.android.clockpackage", "com.android.phone.callsettings"}) {
            Robolectric.setupContentProvider(PhoneProviders.class, authority);
        }
        // The user granted notification access: the system binds the listener.
        Settings.Secure.putString(env.app.getContentResolver(), "enabled_notification_listeners", LISTENER);
        // The listener is created directly, not bound by the system; post() calls its callback
        // itself.
        listener = Robolectric.buildService(SysNotificationListener.class).create().get();
        env.startService();
        // The phone is locked in a pocket.
        shadowOf(env.app.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
        // Without this, the shadow engine would report the default locale as unavailable.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // The connection is judged by the peer having sent at least one frame, with a 5000 ms cap.
        assertTrue("earbuds connected", PluginEnvironment.runUntil(() -> !env.peer.sent().isEmpty(), 5000));
    }

    @After
    public void tearDown() {
        // Both objects are static and survive the test. The app list is released and the speaking
        // state reset, with continuous speaking turned back on, before the 400 ms run lets pending
        // work finish.
        if (AppListManager.instance != null) {
            AppListManager.instance.release(env.app);
        }
        if (MainService.ttsManager != null) {
            MainService.ttsManager.reset();
            MainService.ttsManager.setContinueVN(true);
        }
        PluginEnvironment.run(400);
    }

    // ------------------------------------------------------------------ helpers

    private String str(int id, Object... args) {
        // With no arguments the plain string is returned, so a string containing a percent sign is
        // never passed through formatting.
        return args.length == 0 ? env.app.getString(id) : env.app.getString(id, args);
    }

    /**
     * Registers an enabled package with a label, an icon and a launcher activity, so queries for
     * launchable apps find it.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.enabled = true;
        shadowOf(env.app.getPackageManager()).installPackage(info);
        shadowOf(env.app.getPackageManager()).setApplicationIcon(pkg, new android.graphics.drawable.ColorDrawable());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(env.app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            // The shadow method declares a checked exception; it is rethrown as an AssertionError
            // so the test fails at this call.
            shadowOf(env.app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A notification that sounds, as the system would post it for the package. */
    private StatusBarNotification post(String pkg, String title, String text) {
        // DEFAULT_SOUND makes the notification alerting; a notification without sound, vibration
        // or light is not relayed, as a later test shows.
        Notification n = new Notification.Builder(env.app, "chat").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        n.defaults = Notification.DEFAULT_SOUND;
        return post(pkg, n);
    }

    private StatusBarNotification post(String pkg, Notification n) {
        // The notification has id 1, no tag, uid 10001 and the current user, and is handed
        // straight to the listener. Idling the main looper records any broadcast it sends before
        // relayed() reads them.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 1, null, 10001, 0, n, Process.myUserHandle(),
                null, System.currentTimeMillis());
        listener.onNotificationPosted(sbn);
        ShadowLooper.idleMainLooper();
        return sbn;
    }

    /** The messages the listener handed to MainService since the last call. */
    private List<VoiceNotificationMessage> relayed() {
        // Collects every recorded broadcast with the event action and then clears the record, so
        // each call returns only what arrived since the previous call. Calling it once discards
        // earlier broadcasts.
        List<VoiceNotificationMessage> out = new ArrayList<>();
        for (Intent i : shadowOf(env.app).getBroadcastIntents()) {
            if (VN_EVENT.equals(i.getAction())) {
                out.add(i.getParcelableExtra("vn_extra_msg"));
            }
        }
        shadowOf(env.app).clearBroadcastIntents();
        return out;
    }

    private static ShadowTextToSpeech tts() {
        // The engine is a private field of the speaking core, read from the live
        // MainService.ttsManager. When ttsManager is null the read throws a NullPointerException,
        // which is not caught here, so callers check it first, as assertSpoken does.
        try {
            Field f = VoiceNotificationCore.class.getDeclaredField("mTTS");
            f.setAccessible(true);
            return shadowOf((TextToSpeech) f.get(MainService.ttsManager));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns only the most recent utterance; assertSpoken searches the whole list instead.
     */
    private static String spoken() {
        return tts().getLastSpokenText();
    }

    /** Waits in real time too: alarm and call announcements run on the app's own threads, which sleep 1-2 s first. */
    private void assertSpoken(String text, long ms) {
        // Each round runs the simulated looper for 100 ms and then sleeps 50 ms of real time,
        // until the text appears anywhere in the spoken list or the deadline passes. The failure
        // message lists everything spoken so far.
        long end = System.currentTimeMillis() + ms;
        BooleanSupplier done = () -> MainService.ttsManager != null && tts().getSpokenTextList().contains(text);
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            PluginEnvironment.run(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("spoken " + tts().getSpokenTextList() + ", expected " + text, done.getAsBoolean());
    }

    private int statusFrames() {
        // Counts the voice-notification status frames among all frames the peer received.
        int n = 0;
        for (EarbudPeer.Frame f : env.peer.received()) {
            n += f.id == EarbudPeer.ID_VOICE_NOTI_STATUS ? 1 : 0;
        }
        return n;
    }

    private AudioManager audio() {
        return env.app.getSystemService(AudioManager.class);
    }

    /**
     * setup() drives the host activity to resumed, and after 200 ms the fragment in its container
     * is cast to the requested type.
     */
    private <T> T open(Intent intent, Class<T> type) {
        ActivityController<SecondFragmentActivity> c = Robolectric.buildActivity(SecondFragmentActivity.class, intent).setup();
        PluginEnvironment.run(200);
        return type.cast(c.get().getSupportFragmentManager().findFragmentById(c.get().fragmentId));
    }

    private Intent screen(Class<?> type) {
        return new Intent(env.app, SecondFragmentActivity.class).putExtra("class", type.getName());
    }

    private String time(long when) {
        // Uses the context's own time format, so expected strings follow its 12- or 24-hour
        // setting.
        return DateFormat.getTimeFormat(env.app).format(new Date(when));
    }

    // ------------------------------------------------------------------ notification listener

    @Test
    public void listenerRelaysNotificationsOfEnabledAppsToMainService() {
        // Both apps are installed but only CHAT is enabled with full text, so NEWS must be
        // filtered out.
        install(CHAT, "Chat");
        install(NEWS, "News");
        Util.setNotiEnabledApplication(env.app, CHAT, "on");
        Util.setAppNotificationDetails(env.app, CHAT, "full_description");

        post(NEWS, "Headline", "Story");                   // not enabled for speaking
        post(CHAT, "Ann", "Lunch?");

        List<VoiceNotificationMessage> sent = relayed();
        assertEquals(1, sent.size());
        VoiceNotificationMessage m = sent.get(0);
        assertEquals(VoiceNotificationMessage.TYPE_NORMAL, m.getType());
        assertEquals(CHAT, m.getPkgName());
        assertEquals("Chat", m.getAppName());
        // With full description the title and text are joined with a comma and a space.
        assertEquals("Ann, Lunch?", m.getMain());
        assertEquals(1, VoiceNotificationCore.getMsgQsize()); // queued by MainService
    }

    // ------------------------------------------------------------------ speaking pipeline

    @Test
    public void queuedNotificationsAreSpokenAndTheEarbudsToldWhenSpeechStartsAndStops() {
        // The message is queued, and after the service's wait the app name, title and text are
        // spoken, each prefixed by a comma and a space.
        install(CHAT, "Chat");
        Util.setNotiEnabledApplication(env.app, CHAT, "on");
        Util.setAppNotificationDetails(env.app, CHAT, "full_description");
        post(CHAT, "Ann", "Lunch?");
        assertSpoken(", Chat, Ann, Lunch?", 3000);          // after the service's 1.5 s wait
        // Speech takes transient focus that lets other audio duck.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, shadowOf(audio()).getLastAudioFocusRequest().durationHint);
        assertTrue(PluginEnvironment.runUntil(() -> env.peer.getVoiceNotificationStatus() == 1, 2000));  // speech starts
        // The engine shadow does not end utterances by itself, so the test plays the start and
        // done callbacks with the app's utterance ids. Ending the silence clip alone must not end
        // the speech; only the music utterance's done releases focus and sends status 0.
        UtteranceProgressListener progress = tts().getUtteranceProgressListener();
        progress.onStart("tts_with_a2dp_music");
        progress.onDone("tts_with_slience");                // the leading silence clip
        progress.onDone("tts_with_a2dp_music");
        assertNotNull(shadowOf(audio()).getLastAbandonedAudioFocusListener());
        assertTrue(PluginEnvironment.runUntil(() -> env.peer.getVoiceNotificationStatus() == 0, 2000));

        // A second message runs through the same path so a touch can interrupt it while the status
        // is 1.
        post(CHAT, "Bob", "Call me");
        assertSpoken(", Chat, Bob, Call me", 3000);
        tts().getUtteranceProgressListener().onStart("tts_with_a2dp_music");
        assertTrue(PluginEnvironment.runUntil(() -> env.peer.getVoiceNotificationStatus() == 1, 2000));
        env.peer.send(false, 0xA5, new byte[0]);             // the user touches an earbud
        // After the touch frame the engine must be stopped. The stop callback, with interrupted
        // set, then makes the app report status 0.
        assertTrue(PluginEnvironment.runUntil(() -> tts().isStopped(), 2000));
        tts().getUtteranceProgressListener().onStop("tts_with_a2dp_music", true);
        assertTrue(PluginEnvironment.runUntil(() -> env.peer.getVoiceNotificationStatus() == 0, 2000));
    }

    // ------------------------------------------------------------------ alarms, calendar, calls

    @Test
    public void alarmsAndCalendarEventsAreAnnounced() {
        // Alarms are announced only when the alarm entry has a details setting, given here as full
        // description.
        Util.setAppNotificationDetails(env.app, Constants.ALARM_NAME, "full_description");
        // Alarm 1 at hhmm 730 is read back as 7:30, so the expected time is built from 7 h 30 min
        // today in the same time format.
        PhoneProviders.add("alarm", alarmRow(1, 730, "Wake up"));
        env.app.sendBroadcast(new Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT").putExtra("alertAlarmID", 1));
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 7);
        c.set(java.util.Calendar.MINUTE, 30);
        String alarm = str(R.string.notification_alarm) + " " + String.format(str(R.string.vn_alarm_string2), "Wake up", time(c.getTimeInMillis()));
        // The alarm announcement waits in real time on the app's own thread, hence the 8000 ms
        // limit; the done callback then ends the alarm utterance.
        assertSpoken(alarm, 8000);
        tts().getUtteranceProgressListener().onDone("tts_with_a2dp_alarm");

        // The device brand is set before the calendar broadcast is sent.
        ShadowBuild.setBrand("samsung");
        Util.setAppNotificationDetails(env.app, Constants.CALENDAR_NAME, "full_description");
        // The event starts 10 minutes (600000 ms) from now, and the announcement is expected to
        // carry that start time.
        long start = System.currentTimeMillis() + 600000;
        PhoneProviders.add("events", new Object[]{"Dentist", String.valueOf(start)});
        // The provider ignores the selection, so any event id, here 5, returns every stored event
        // row.
        env.app.sendBroadcast(new Intent("com.android.calendar.SEND_ALERTINFO_ACTION").putExtra("eventid", 5L));
        assertSpoken(String.format(str(R.string.vn_schedule_with_title_string), "Dentist", time(start)), 4000);
    }

    private static Object[] alarmRow(int id, int hhmm, String name) {
        // Holds 21 columns to match the alarm table's width; only id, time, column 15 and name are
        // set and the rest stay null.
        Object[] row = new Object[21];
        row[0] = id;
        row[4] = hhmm;
        row[15] = 0;
        row[20] = name;
        return row;
    }

    @Test
    public void incomingCallsAndMissedCallsAreAnnounced() {
        // The Samsung phone's headset reports in-band ringtone support (hidden API; stored by the setup wizard).
        Util.setInbandSupprotPrefs(env.app, true);
        // Ringing without READ_SMS must not mark the service as inside a call; the state is reset
        // to idle before READ_SMS is granted and the phone rings again.
        TelephonyManager phone = env.app.getSystemService(TelephonyManager.class);
        // The call state is reported only with READ_SMS besides READ_PHONE_STATE.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "01012345678");
        PluginEnvironment.run(100);
        assertFalse(env.service.get().insideCall);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(env.app).grantPermissions(Manifest.permission.READ_SMS);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "01012345678");
        // With no contact match the caller is the unknown-caller string. The announcement is that
        // sentence twice, joined by a full stop and a space, and it must replace anything queued.
        String caller = String.format(str(R.string.vn_call_string), str(R.string.notification_call_unknown));
        assertSpoken(caller + ". " + caller, 8000);              // said twice by default
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts().getQueueMode());
        // The ring stream is muted only between the start and done callbacks of the call
        // utterance.
        tts().getUtteranceProgressListener().onStart("tts_with_sco_call");
        assertTrue(audio().isStreamMute(AudioManager.STREAM_RING));         // ring muted meanwhile
        tts().getUtteranceProgressListener().onDone("tts_with_sco_call");
        assertFalse(audio().isStreamMute(AudioManager.STREAM_RING));

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // Missed calls are announced only once the "missed call" entry has a details setting.
        Util.setAppNotificationDetails(env.app, "missed call", "full_description");
        PhoneProviders.add("phone_lookup", new Object[]{"Ann"});
        // The calls row has type "3", a date of now and the ringing number; the lookup table names
        // that number "Ann".
        PhoneProviders.add("calls", new Object[]{"3", String.valueOf(System.currentTimeMillis()), "01012345678"});
        // The change notification on the call-log URI is what makes the app read the log again.
        env.app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        assertSpoken(", " + String.format(str(R.string.vn_missedcall_string), "Ann"), 5000);
    }

    @Test
    public void notificationsQueuedDuringACallAreSpokenWhenTheCallEnds() {
        install(CHAT, "Chat");
        Util.setNotiEnabledApplication(env.app, CHAT, "on");
        Util.setAppNotificationDetails(env.app, CHAT, "full_description");
        TelephonyManager phone = env.app.getSystemService(TelephonyManager.class);
        shadowOf(env.app).grantPermissions(Manifest.permission.READ_SMS);
        // An off-hook call marks the service as inside a call; a message posted now must stay
        // queued through a 3000 ms run.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        PluginEnvironment.run(100);
        assertTrue(env.service.get().insideCall);
        post(CHAT, "Ann", "Lunch?");
        PluginEnvironment.run(3000);
        assertEquals(1, VoiceNotificationCore.getMsgQsize());  // held back during the call
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // The held message is spoken within 4000 ms after the call returns to idle.
        assertSpoken(", Chat, Ann, Lunch?", 4000);              // 2 s after the call ends
    }

    // ------------------------------------------------------------------ screens

    @Test
    public void mainScreenSwitchesAndCountOfEnabledApps() {
        // The stored count of enabled apps, here 3, is shown through the plural string.
        Util.setNotiCheckCountPrefs(env.app, 3);
        VoiceNotificationActivity s = open(screen(VoiceNotificationActivity.class), VoiceNotificationActivity.class);
        assertTrue(s.enableSwitch.isChecked());
        assertFalse(s.lockScreenSwitch.isChecked());       // by default not read while the phone is used
        assertEquals(env.app.getResources().getQuantityString(R.plurals.notification_access_count, 3, 3), s.countText.getText().toString());

        // Turning the lock-screen switch on stores "ignore while in use" as false.
        s.lockScreenRow.performClick();
        assertTrue(s.lockScreenSwitch.isChecked());
        assertFalse(Util.isVnIgnoreEnable(env.app));

        // The main row toggles the stored on state, and while it is off the detail row is
        // disabled.
        s.mainRow.performClick();
        assertFalse(Util.getVoiceNotifcationEnable(env.app));
        assertFalse(s.detailRow.isEnabled());
        s.mainRow.performClick();
        assertTrue(Util.getVoiceNotifcationEnable(env.app));

        // The detail row opens the manage screen through the same host activity, named in the
        // "class" extra.
        s.detailRow.performClick();
        Intent next = shadowOf(env.app).getNextStartedActivity();
        assertEquals(VoiceNotificationManageActivity.class.getName(), next.getStringExtra("class"));
    }

    @Test
    public void mainScreenCountsNoAppsBeforeAnyCountIsStored() {
        VoiceNotificationActivity s = open(screen(VoiceNotificationActivity.class), VoiceNotificationActivity.class);
        // With no count stored, the plural string is formatted for 0.
        assertEquals(env.app.getResources().getQuantityString(R.plurals.notification_access_count, 0, 0), s.countText.getText().toString());
    }

    @Test
    public void manageScreenSelectsAllAppsOrOneAtATime() {
        install(CHAT, "Chat");
        VoiceNotificationManageActivity m = open(screen(VoiceNotificationManageActivity.class), VoiceNotificationManageActivity.class);
        // The adapter is set only after the app list loads, so the test waits up to 5000 ms for
        // it.
        assertTrue(PluginEnvironment.runUntil(() -> m.mAdapter != null, 5000));
        int chat = -1;
        // The loop keeps the last index whose summary is CHAT's package name; -1 means it was not
        // listed.
        for (int i = 0; i < m.appList.size(); i++) {
            chat = CHAT.equals(((AppInfo) m.appList.get(i)).summary) ? i : chat;
        }
        assertTrue(chat >= 0);
        assertFalse(m.switchCompat.isChecked());           // the new app is off by default

        // A row view is built from the adapter so that its own switch can be clicked.
        View row = m.mAdapter.getView(chat, null, m.appListView);
        row.findViewById(R.id.app_switch).performClick();
        assertTrue(Util.isAppNotificationEnabled(env.app, CHAT));
        // CHAT is installed as the only app in this test, so turning it on turns the select-all
        // switch on.
        assertTrue(m.switchCompat.isChecked());            // every app is now on
        // Discards earlier broadcasts, so the next count covers only the new post.
        relayed();
        post(CHAT, "Ann", "Lunch?");
        assertEquals(1, relayed().size());

        // The header row clears every app at once, and a new post from CHAT is then dropped.
        m.headerView.findViewById(R.id.linear_container).performClick();
        assertFalse(m.switchCompat.isChecked());
        for (Object app : m.appList) {
            assertFalse(Util.isAppNotificationEnabled(env.app, ((AppInfo) app).summary));
        }
        post(CHAT, "Ann", "Lunch?");
        assertTrue(relayed().isEmpty());                  // switched off here: no longer spoken

        // Clicking the row body, not the switch, opens the detail screen for that package.
        row.findViewById(R.id.list_item_layout).performClick();
        Intent detail = shadowOf(env.app).getNextStartedActivity();
        assertEquals(VoiceNotificationDetailActivity.class.getName(), detail.getStringExtra("class"));
        assertEquals(CHAT, detail.getStringExtra("appPackageName"));
    }

    @Test
    public void manageScreenOpensWithoutNotificationAccessWhileTheListLoads() {
        install(CHAT, "Chat");
        Util.setNotiEnabledApplication(env.app, CHAT, "on");
        // Notification access is withdrawn by clearing the listener setting; the list must still
        // load.
        Settings.Secure.putString(env.app.getContentResolver(), "enabled_notification_listeners", "");
        VoiceNotificationManageActivity m = open(screen(VoiceNotificationManageActivity.class), VoiceNotificationManageActivity.class);
        assertTrue(PluginEnvironment.runUntil(() -> m.mAdapter != null, 5000));
    }

    @Test
    public void detailScreenChoosesWhatIsReadAndWhetherTheCallerIsRepeated() {
        // Opens the detail screen for the incoming-call entry, which also has the caller-repeat
        // row.
        Intent intent = screen(VoiceNotificationDetailActivity.class).putExtra("appPackageName", "com.android.incoming");
        VoiceNotificationDetailActivity d = open(intent, VoiceNotificationDetailActivity.class);
        assertTrue(d.notificationSwitch.isChecked());
        assertEquals(str(R.string.app_id_description), d.detailSummary.getText().toString());   // full text by default

        d.requireActivity().findViewById(R.id.allowed_apps).performClick();
        PopupWindow popup = shadowOf(env.app).getLatestPopupWindow();
        // The first option in the details popup stores "app_name" and changes the summary.
        popup.getContentView().findViewById(R.id.popup_optional_0).performClick();
        assertEquals("app_name", Util.getAppNotificationDetails(env.app, "com.android.incoming"));
        assertEquals(str(R.string.gs_appname_announced_t), d.detailSummary.getText().toString());

        d.requireActivity().findViewById(R.id.incoming_repeat).performClick();
        // The second caller-name option turns the repeat off and shows the "once" summary.
        shadowOf(env.app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_callername_optional_1).performClick();
        assertFalse(Util.getIncomingCallRepeat(env.app));
        assertEquals(str(R.string.alert_sound_summary_once), d.permissionSummary.getText().toString());
    }

    // ------------------------------------------------------------------ package receiver

    @Test
    public void packageReceiverKeepsTheAppListCurrent() {
        AppListManager apps = AppListManager.getInstance(env.app);
        // Packages are added or removed only after the first load has finished.
        assertTrue(PluginEnvironment.runUntil(() -> apps.isLoaded, 3000));
        install(CHAT, "Chat");
        // The added broadcast must put CHAT into the list once the looper runs the receiver.
        env.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + CHAT)));
        ShadowLooper.idleMainLooper();
        assertTrue(apps.isExistApp(apps.getAppList(), CHAT));

        Util.setNotiEnabledApplication(env.app, CHAT, "on");
        Util.setNotiCheckCountPrefs(env.app, 4);
        // Removing an enabled app lowers the stored count from 4 to 3 and deletes its key from the
        // enabled-app preferences.
        shadowOf(env.app.getPackageManager()).deletePackage(CHAT);
        env.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + CHAT)));
        ShadowLooper.idleMainLooper();
        assertFalse(apps.isExistApp(apps.getAppList(), CHAT));
        assertEquals(3, Util.getNotiCheckCountPrefs(env.app));
        assertFalse(env.app.getSharedPreferences("preference_vn_app_enable", 4).contains(CHAT));

        install(NEWS, "News");
        env.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + NEWS)));
        ShadowLooper.idleMainLooper();
        assertTrue(apps.isExistApp(apps.getAppList(), NEWS));
        // A change is not applied at once; only after the looper advances 10 s does the disabled
        // app leave the list.
        env.app.getPackageManager().setApplicationEnabledSetting(NEWS, android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        env.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:" + NEWS)));
        ShadowLooper.idleMainLooper();
        assertTrue(apps.isExistApp(apps.getAppList(), NEWS));   // changes are handled after 10 s
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(apps.isExistApp(apps.getAppList(), NEWS));

        // Two apps changed within the 10 s: both changes are handled, not only the last one.
        install("com.example.maps", "Maps");
        env.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        ShadowLooper.idleMainLooper();
        assertTrue(apps.isExistApp(apps.getAppList(), "com.example.maps"));
        // Two changes arrive within one 10 s window. After the delay NEWS, re-enabled, is back and
        // maps, disabled, is gone, so the first change was not dropped.
        env.app.getPackageManager().setApplicationEnabledSetting(NEWS, android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        env.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:" + NEWS)));
        env.app.getPackageManager().setApplicationEnabledSetting("com.example.maps", android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        env.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.maps")));
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(apps.isExistApp(apps.getAppList(), NEWS));
        assertFalse(apps.isExistApp(apps.getAppList(), "com.example.maps"));
    }

    // ------------------------------------------------------------------ relay rules

    @Test
    public void onlyAlertingNotificationsOfEnabledAppsAreRelayed() {
        install(CHAT, "Chat");
        Util.setNotiEnabledApplication(env.app, CHAT, "on");

        // Without defaults or sound the notification does not alert and is dropped.
        Notification silent = new Notification.Builder(env.app, "c").setContentTitle("Quiet").build();
        post(CHAT, silent);                                            // no sound, vibration or light
        // Ongoing notifications are dropped even when they sound.
        Notification ongoing = new Notification.Builder(env.app, "c").setContentTitle("Upload").setOngoing(true).build();
        ongoing.defaults = Notification.DEFAULT_SOUND;
        post(CHAT, ongoing);
        // Posts from the alarm package are dropped, because alarms reach the app by another route.
        post(Constants.ALARM_NAME, "Alarm", "7:30");                  // alarms come through AlarmReceiver
        assertTrue(relayed().isEmpty());

        // Posts from the messaging package are relayed even without sound, and in posting order.
        post(Constants.MESSAGE_NAME, new Notification.Builder(env.app, "c").setContentTitle("Bob").build()); // messages always alert
        post(CHAT, "Ann", "Lunch?");
        List<VoiceNotificationMessage> sent = relayed();
        assertEquals(2, sent.size());
        assertEquals(Constants.MESSAGE_NAME, sent.get(0).getPkgName());
        // CHAT has no details setting in this test, so only the app name is relayed and the text
        // part is null.
        assertNull(sent.get(1).getMain());                            // app name only by default
    }

    @Test
    public void nothingIsRelayedWhileSwitchedOffOrWhileThePhoneIsInUse() {
        install(CHAT, "Chat");
        Util.setNotiEnabledApplication(env.app, CHAT, "on");
        // With the main switch off nothing is relayed.
        Util.setVoiceNotificationEnable(env.app, false);
        post(CHAT, "Ann", "Lunch?");
        assertTrue(relayed().isEmpty());

        Util.setVoiceNotificationEnable(env.app, true);
        // An unlocked keyguard counts as the phone in use, and nothing is relayed until "ignore
        // while in use" is turned off.
        shadowOf(env.app.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(false);
        post(CHAT, "Ann", "Lunch?");                                   // the user is using the phone
        assertTrue(relayed().isEmpty());
        Util.setVnIgnoreEnable(env.app, false);                        // "read while using phone"
        post(CHAT, "Ann", "Lunch?");
        assertEquals(1, relayed().size());
    }

    @Test
    public void listenerStartsMainServiceWithTheMessageWhenItIsNotRunning() {
        install(CHAT, "Chat");
        Util.setNotiEnabledApplication(env.app, CHAT, "on");
        // The activity manager now reports no running services, so the listener must start
        // MainService itself.
        shadowOf(env.app.getSystemService(ActivityManager.class)).setServices(Collections.emptyList());
        post(CHAT, "Ann", "Lunch?");
        Intent start;
        // Other services may have been started before, so started-service intents are taken one by
        // one until the start action appears or none remain.
        do {
            start = shadowOf(env.app).getNextStartedService();
        } while (start != null && !"com.samsung.accessory.friday.service.START_SERVICE".equals(start.getAction()));
        assertNotNull(start);
        assertEquals("com.samsung.accessory.friday.service.START_SERVICE", start.getAction());
        // The message travels in the start intent under the same extra key as the broadcast.
        assertEquals(CHAT, ((VoiceNotificationMessage) start.getParcelableExtra("vn_extra_msg")).getPkgName());
    }

    // ------------------------------------------------------------------ phone stand-ins

    /**
     * The phone's TTS engine: it reports its default language (the plain shadow has no engine
     * service), and its utterances last until the test plays their progress callbacks (the plain
     * shadow ends each one at once on the main looper).
     */
    @Implements(TextToSpeech.class)
    public static class EngineWithDefaultLanguage extends ShadowTextToSpeech {
        @Implementation
        protected Locale getDefaultLanguage() {
            // Reports the default locale as the engine's default language.
            return Locale.getDefault();
        }

        @Implementation
        protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
            // The utterance id is withheld from the base shadow. Utterances stay open until the
            // test fires progress callbacks with the app's own ids.
            return super.speak(text, queueMode, params, null);
        }
    }

    /**
     * The phone's providers the announcements read: contacts (phone lookup), call log, calendar
     * events, the Samsung clock's alarms and the call settings' voice-control flag. Rows per table.
     */
    public static class PhoneProviders extends ContentProvider {
        /**
         * Rows per table name, shared by every authority and cleared in setUp.
         */
        static final Map<String, List<Object[]>> rows = new HashMap<>();

        static void add(String table, Object[] row) {
            // Creates the table's list on first use, so a test adds rows without declaring tables.
            rows.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Takes the first path segment, so a URI ending in /events/5 reads table "events". A
            // URI with no segments gives "", which falls through to the default branch.
            String table = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
            String[] columns;
            switch (table) {
                case "phone_lookup":
                    columns = new String[]{"display_name"};
                    break;
                case "calls":
                    columns = new String[]{"type", "date", "number"};
                    break;
                case "events":
                    columns = new String[]{"title", "dtstart"};
                    break;
                case "alarm":
                    // The alarm table has 21 generic columns, c0 to c20, and only their positions
                    // matter to the rows added by alarmRow.
                    columns = new String[21];
                    for (int i = 0; i < 21; i++) {
                        columns[i] = "c" + i;
                    }
                    break;
                default:
                    // Unknown tables return a null cursor and no empty one.
                    return null;
            }
            MatrixCursor c = new MatrixCursor(columns);
            // Selection, arguments and sort order are ignored, so every stored row of the table is
            // returned.
            for (Object[] row : rows.getOrDefault(table, Collections.emptyList())) {
                c.addRow(row);
            }
            return c;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every call, whatever the method, reports the incoming-call voice control flag as 0.
            Bundle b = new Bundle();
            b.putInt("voice_control_incoming", 0);
            return b;
        }

        @Override
        public String getType(Uri uri) {
            // The provider stores nothing through writes: each returns null or 0 rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
