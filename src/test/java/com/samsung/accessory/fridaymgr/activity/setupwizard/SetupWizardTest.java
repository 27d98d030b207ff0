/*
 * Robolectric tests drive the first-run setup wizard from the host's launch intent through each
 * step to the card list, and check its branches by country, notification access and companion
 * association. Each wizard step runs in its own SetupWizardFragmentActivity host, chosen by the
 * intent's "class" extra. Helpers launch the main tab (launchMainTab), open a host for an intent
 * (open), tap a forward button and capture the next step's intent (next, step), and tick check-box
 * rows (tick). After every tap, PluginEnvironment.run advances queued time so delayed clicks,
 * starts and dialogs become visible. Tests share the SIM country, the notification-listener
 * setting, the companion association and the static click guards. openClickGuards resets the
 * guards before each test, and LegalNoticeTest reuses these static helpers.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.companion.CompanionDeviceManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.Utilities;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.LaunchActivity;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.util.OnSingleClickListener;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions.UsePersonalInformationForActivity;
import com.samsung.android.app.watchmanager.HostLauncher;
import com.samsung.android.app.watchmanager.PluginEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.setupwizard.eula.ConsentStep;
import app.setupwizard.eula.EulaStep;
import app.setupwizard.eula.PrivacyStep;
import app.ui.CustomDialog;
import app.ui.base.SingleClickListener;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest {
    @Before
    public void clickGuardsOpen() throws Exception {
        openClickGuards();
    }

    /**
     * The app's double-tap guards are static and reopen from a delayed message; the looper is
     * cleared between tests, so a guard closed by an earlier test would block every click.
     */
    static void openClickGuards() throws Exception {
        // SingleClickListener's guard is a public static field. OnSingleClickListener's is
        // private, so reflection is used, and a renamed field makes setup fail with
        // NoSuchFieldException.
        SingleClickListener.clicked = Boolean.FALSE;
        Field buffered = OnSingleClickListener.class.getDeclaredField("isBuffered");
        buffered.setAccessible(true);
        buffered.set(null, Boolean.FALSE);
    }

    // Job: a new user's first launch runs the whole wizard to the card list in each kind of region
    // (USA, GDPR, Turkey and China with their required boxes, China with its personal-information step).
    @Test
    public void firstRunWizardRunsToCompletion() throws Exception {
        // Notification access is granted, so the terms step does not stop to ask for it.
        PluginEnvironment env = firstRun(true);
        Object[][] regions = {
                {"us", new int[0], "P03.03.03"},
                {"de", new int[0], "P02.03.03"},
                {"tr", new int[] {R.id.checkbox_item_eula, R.id.checkbox_item_cross_border}, "P07.03.00"},
                {"cn", new int[] {R.id.checkbox_item_at_least_14, R.id.checkbox_item_personal_info}, "P05.05.04"},
        };
        for (Object[] region : regions) {
            // A new user: nothing agreed, wizard not done.
            env.app.getSharedPreferences("preference_firstconnection", 4).edit().putBoolean(PluginEnvironment.ADDRESS, true).commit();
            // Both versions are cleared, so every pass starts as a user who has agreed to nothing.
            TermsAndConditionsActivity.setPrivacyNoticeVersion(null);
            TermsAndConditionsActivity.setEulaVersion(null);
            country(env, (String) region[0]);
            runWizardToCardList(env, (String) region[0], (int[]) region[1]);
            // The region's notice is the one agreed to.
            assertEquals((String) region[0], region[2], TermsAndConditionsActivity.getPrivacyNoticeVersion());
        }
    }

    /**
     * Walks one full wizard run, keeping hosts.get(i) as the activity opened from started.get(i);
     * index 0 is the terms host started by MainTabActivity. Outside China the steps are terms, app
     * list, device description and completion. China adds the personal-information step after
     * terms.
     */
    private static void runWizardToCardList(PluginEnvironment env, String iso, int[] requiredBoxes) {
        ActivityController<MainTabActivity> mainTab = launchMainTab();
        Intent wizard = shadowOf(mainTab.get()).getNextStartedActivity();
        assertEquals(iso, SetupWizardEULAActivity.class.getName(), wizard.getStringExtra("class"));
        List<Intent> started = new ArrayList<>(Collections.singletonList(wizard));
        List<SetupWizardFragmentActivity> hosts = new ArrayList<>(Collections.singletonList(open(wizard)));
        // Required boxes sit on the terms host and must be ticked before its continue button
        // works.
        for (int box : requiredBoxes) {
            tick(hosts.get(0), box);
        }
        if (iso.equals("cn")) {
            step(hosts, started, R.id.setup_wizard_continue_btn, UsePersonalInformationForActivity.class);
            tick(hosts.get(hosts.size() - 1), R.id.checkbox_layout1);
            step(hosts, started, R.id.next, SetupWizardNotificationManageActivity.class);
        } else {
            step(hosts, started, R.id.setup_wizard_continue_btn, SetupWizardNotificationManageActivity.class);
        }
        step(hosts, started, R.id.skip_button_layout, SetupWizardMainDeviceDescription.class);
        step(hosts, started, R.id.skip_btn, SetupWizardCompleteActivity.class);
        // The completion step needs this much queued time to clear the first-connection flag and
        // finish itself.
        PluginEnvironment.run(2500);
        // The default is true, so a missing key also fails the check.
        assertFalse(iso, env.app.getSharedPreferences("preference_firstconnection", 4).getBoolean(PluginEnvironment.ADDRESS, true));
        Activity child = hosts.get(hosts.size() - 1);
        assertTrue(iso, child.isFinishing());

        // Result 2 unwinds every host back to the card list.
        for (int i = hosts.size() - 2; i >= 0; i--) {
            shadowOf(hosts.get(i)).receiveResult(started.get(i + 1), shadowOf(child).getResultCode(), null);
            assertTrue(iso, hosts.get(i).isFinishing());
            child = hosts.get(i);
        }
        // Last, MainTabActivity gets the terms host's result against its original wizard intent,
        // which must bring up the card list.
        shadowOf(mainTab.get()).receiveResult(wizard, shadowOf(child).getResultCode(), null);
        PluginEnvironment.run(200);
        assertTrue(iso, mainTab.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof InfoTabFragment);
        assertFalse(iso, mainTab.get().isFinishing());
    }

    /** Moves the wizard on from its last host and opens the next step's host. */
    private static void step(List<SetupWizardFragmentActivity> hosts, List<Intent> started, int buttonId, Class<?> nextStep) {
        Intent intent = next(hosts.get(hosts.size() - 1), buttonId, nextStep);
        started.add(intent);
        hosts.add(open(intent));
    }

    @Test
    public void backOnTermsLeavesTheApp() throws Exception {
        firstRun(true);
        ActivityController<MainTabActivity> mainTab = launchMainTab();
        Intent wizard = shadowOf(mainTab.get()).getNextStartedActivity();
        SetupWizardFragmentActivity eula = open(wizard);
        // Back on the terms step sets result code 1. When MainTabActivity receives 1, it finishes
        // too.
        eula.onBackPressed();
        assertEquals(1, shadowOf(eula).getResultCode());
        assertTrue(eula.isFinishing());
        shadowOf(mainTab.get()).receiveResult(wizard, 1, null);
        assertTrue(mainTab.get().isFinishing());
    }

    // Branch: without notification access the terms step asks once (settings, then on), and the
    // app list step asks again when apps are switched on.
    @Test
    public void withoutNotificationAccessTheWizardAsksForIt() throws Exception {
        // With notification access off, the listener setting is written empty.
        firstRun(false);
        ActivityController<MainTabActivity> mainTab = launchMainTab();
        ActivityController<SetupWizardFragmentActivity> terms = Robolectric.buildActivity(SetupWizardFragmentActivity.class,
                shadowOf(mainTab.get()).getNextStartedActivity()).setup();
        terms.get().findViewById(R.id.setup_wizard_continue_btn).performClick();
        PluginEnvironment.run(600);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(ask), ask instanceof CustomDialog && ask.isShowing());
        // The dialog's right button leads to the notification-listener settings screen.
        ask.findViewById(R.id.dialog_right_button).performClick();
        PluginEnvironment.run(600);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(terms.get()).getNextStartedActivity().getAction());
        // A pause and resume stands in for returning from settings; the terms step then moves on
        // to the app list.
        terms.pause().resume();
        PluginEnvironment.run(200);
        Intent toManage = shadowOf(terms.get()).getNextStartedActivity();
        assertEquals(SetupWizardNotificationManageActivity.class.getName(), toManage.getStringExtra("class"));

        // Without access every app starts off; switching them all on asks for access again, and
        // Next then keeps asking instead of moving on.
        ActivityController<SetupWizardFragmentActivity> manageHost = Robolectric.buildActivity(SetupWizardFragmentActivity.class, toManage).setup();
        SetupWizardFragmentActivity manage = manageHost.get();
        // The app list step is the host's fragment, cast so its switch and dialog fields can be
        // read.
        SetupWizardNotificationManageActivity apps = (SetupWizardNotificationManageActivity) manage.fragment;
        PluginEnvironment.run(1500);
        manageHost.pause().resume(); // the list is in place on resume (it may load after the first one)
        PluginEnvironment.run(200);
        assertFalse(apps.enableNotiCheck.isChecked());
        apps.enableNotiCheck.performClick();
        PluginEnvironment.run(600);
        assertTrue(apps.notiAccessDialog.isShowing());
        // Without access, Skip keeps asking rather than opening a wizard step.
        manage.findViewById(R.id.skip_button_layout).performClick();
        PluginEnvironment.run(600);
        // Drains every started intent; none may carry a "class" extra, which is how a wizard step
        // is opened.
        for (Intent started; (started = shadowOf(manage).getNextStartedActivity()) != null; ) {
            assertNull(started.getStringExtra("class"));
        }
    }

    // Branch: earbuds not yet associated with the phone are offered for association first; the
    // wizard goes on whatever the outcome.
    @Test
    public void termsAskToAssociateTheEarbudsFirst() throws Exception {
        PluginEnvironment env = firstRun(true);
        CompanionDeviceManager companion = env.app.getSystemService(CompanionDeviceManager.class);
        // Removing the association makes the terms step offer association before it moves on.
        companion.disassociate(PluginEnvironment.ADDRESS);
        SetupWizardFragmentActivity terms = open(shadowOf(launchMainTab().get()).getNextStartedActivity());
        terms.findViewById(R.id.setup_wizard_continue_btn).performClick();
        PluginEnvironment.run(600);
        // Nothing is started while the association request is pending.
        assertNull(shadowOf(terms).getNextStartedActivity());
        // Even a failed association lets the wizard go on to the app list.
        shadowOf(companion).getLastAssociationCallback().onFailure("user declined");
        assertEquals(SetupWizardNotificationManageActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getStringExtra("class"));
    }

    @Test
    public void chinaTermsNeedBothRequiredBoxesThenPersonalInformation() throws Exception {
        PluginEnvironment env = firstRun(true);
        country(env, "cn");
        ActivityController<MainTabActivity> mainTab = launchMainTab();
        SetupWizardFragmentActivity eula = open(shadowOf(mainTab.get()).getNextStartedActivity());
        Button agree = eula.findViewById(R.id.setup_wizard_continue_btn);
        // China labels the button Agree and keeps it disabled until both required boxes are
        // ticked; one box alone is not enough.
        assertEquals(env.app.getString(R.string.agree), agree.getText().toString());
        assertFalse(agree.isEnabled());
        tick(eula, R.id.checkbox_item_at_least_14);
        assertFalse(agree.isEnabled());
        tick(eula, R.id.checkbox_item_personal_info);
        assertTrue(agree.isEnabled());

        SetupWizardFragmentActivity personal = open(next(eula, R.id.setup_wizard_continue_btn, UsePersonalInformationForActivity.class));
        assertFalse(personal.findViewById(R.id.next).isEnabled());
        tick(personal, R.id.checkbox_layout1);
        assertTrue(personal.findViewById(R.id.next).isEnabled());
        next(personal, R.id.next, SetupWizardNotificationManageActivity.class);
        // After Next on the personal-information step with its box ticked, diagnostic logging
        // reads as on.
        assertTrue(Util.getDiagnosticLoggingInfo());
    }

    @Test
    public void chinaStopSetupHandsBackToTheHost() throws Exception {
        PluginEnvironment env = firstRun(true);
        country(env, "cn");
        // A package with the host's name is installed so that stopping setup can start it.
        PackageInfo hostApp = new PackageInfo();
        hostApp.packageName = HostLauncher.HOST_PACKAGE;
        shadowOf(env.app.getPackageManager()).installPackage(hostApp);
        SetupWizardFragmentActivity terms = open(stepIntent(env, SetupWizardEULAActivity.class));
        // Tapping the info text opens the stop-setup dialog; its positive button hands back to the
        // host.
        terms.findViewById(R.id.setup_wizard_info_text).performClick();
        PluginEnvironment.run(600);
        androidx.appcompat.app.AlertDialog stop = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PluginEnvironment.run(100);
        Intent host = shadowOf(terms).getNextStartedActivity();
        assertEquals(HostLauncher.HOST_PACKAGE, host.getPackage());
        // The hand-back intent targets the host package with "connstatus" set to true, and the
        // terms host finishes.
        assertTrue(host.getBooleanExtra("connstatus", false));
        assertTrue(terms.isFinishing());
    }

    // Rules: the country picks the terms step; only Turkey and China have required boxes.
    @Test
    public void termsStepFollowsCountry() throws Exception {
        PluginEnvironment env = firstRun(true);
        // Columns: country, expected page controller class, expected start of the description, and
        // the label resource of the continue button.
        Object[][] regions = {
                {"de", ConsentStep.class, "Check our Privacy Notice to see how we manage", R.string._continue},
                {"br", ConsentStep.class, "Check our Privacy Notice to see how we manage", R.string._continue},
                {"us", ConsentStep.class, "By continuing, you agree to the Terms and Conditions", R.string._continue},
                {"kr", ConsentStep.class, "By tapping Agree, you agree to the End User", R.string.agree},
                {"tr", PrivacyStep.class, "Check our Privacy Notice to see how we process", R.string._continue},
                {"cn", EulaStep.class, "\nTo continue, agree to the End User", R.string.agree},
        };
        for (Object[] region : regions) {
            country(env, (String) region[0]);
            SetupWizardFragmentActivity host = open(stepIntent(env, SetupWizardEULAActivity.class));
            SetupWizardEULAActivity terms = host.eulaFragment;
            assertEquals((String) region[0], region[1], terms.pageController.getClass());
            TextView description = host.findViewById(R.id.text_description);
            assertTrue(description.getText().toString(), description.getText().toString().startsWith((String) region[2]));
            assertEquals(env.app.getString((Integer) region[3]), terms.continueButton.getText().toString());
            // Only ConsentStep pages start with the button enabled; the EulaStep and PrivacyStep
            // countries need boxes ticked first.
            assertEquals(region[1] == ConsentStep.class, terms.continueButton.isEnabled());
        }
    }

    // Rules: the country is the SIM's, else the network's, else the CSC's, else the locale's.
    @Test
    public void countryComesFromSimThenNetworkThenCscThenLocale() throws Exception {
        PluginEnvironment env = firstRun(true);
        ShadowTelephonyManager phone = shadowOf(env.app.getSystemService(TelephonyManager.class));
        // Sources are added from the lowest priority up, and each newer source must win: locale
        // TR, then CSC CN, then network br, then SIM gb.
        RuntimeEnvironment.setQualifiers("tr-rTR");
        assertEquals("TR", Utilities.getCountryIso());
        ShadowSystemProperties.override("ro.csc.countryiso_code", "CN");
        assertEquals("CN", Utilities.getCountryIso());
        phone.setNetworkCountryIso("br");
        // The value comes back in the case its source gave it, lower-case here and upper-case for
        // the CSC and locale.
        assertEquals("br", Utilities.getCountryIso());
        phone.setSimCountryIso("gb");
        assertEquals("gb", Utilities.getCountryIso());
        // The GDPR check accepts the upper-case "GB".
        assertTrue(Utilities.isGDPRCountry("GB"));
    }

    @Test
    public void turkeyNeedsEulaAndCrossBorderButNotDiagnostic() throws Exception {
        PluginEnvironment env = firstRun(true);
        country(env, "tr");
        SetupWizardFragmentActivity host = open(stepIntent(env, SetupWizardEULAActivity.class));
        Button next = host.findViewById(R.id.setup_wizard_continue_btn);
        tick(host, R.id.checkbox_item_eula);
        assertFalse(next.isEnabled());
        tick(host, R.id.checkbox_item_cross_border);
        assertTrue(next.isEnabled());
        // Diagnostic data is optional, so it stays unticked while Next is enabled.
        assertFalse(checkBox(host, R.id.checkbox_item_diagnostic_data).isChecked());
        // Unticking the EULA box disables Next again.
        tick(host, R.id.checkbox_item_eula);
        assertFalse(next.isEnabled());
        // "Agree to all" ticks all three.
        tick(host, R.id.checkbox_item_all);
        assertTrue(next.isEnabled());
        assertTrue(checkBox(host, R.id.checkbox_item_diagnostic_data).isChecked());
    }

    /**
     * Finds the check box with id R.id.checkbox inside the row with the given id.
     */
    static CheckBox checkBox(Activity host, int rowId) {
        return host.findViewById(rowId).findViewById(R.id.checkbox);
    }

    /** The intent a step uses to open another wizard step in a new host. */
    static Intent stepIntent(PluginEnvironment env, Class<?> step) {
        return new Intent(env.app, SetupWizardFragmentActivity.class).putExtra("class", step.getName());
    }

    /** Taps a check-box row of the step on screen. */
    static void tick(Activity host, int rowId) {
        // Clicks the row's layout rather than the box, then waits 600 ms so the click guard and
        // the button state settle.
        host.findViewById(rowId).findViewById(R.id.layout_checkbox_item).performClick();
        PluginEnvironment.run(600);
    }

    /** The phone's SIM says it is in this country. */
    static void country(PluginEnvironment env, String iso) {
        // Only the SIM country is set; SIM has top priority, so it decides the country in every
        // test.
        shadowOf(env.app.getSystemService(TelephonyManager.class)).setSimCountryIso(iso);
    }

    /** Earbuds paired, wizard not done; the phone already associated them and (optionally) granted notification access. */
    static PluginEnvironment firstRun(boolean notificationAccess) throws Exception {
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(false).startService();
        // The earbuds are already associated, so the terms step goes straight on.
        shadowOf(env.app.getSystemService(CompanionDeviceManager.class)).addAssociation(PluginEnvironment.ADDRESS);
        // Always written: NotificationManagerCompat keeps the last list it read while the setting is unset.
        Settings.Secure.putString(env.app.getContentResolver(), "enabled_notification_listeners", notificationAccess
                ? env.app.getPackageName() + "/com.samsung.accessory.friday.service.SysNotificationListener" : "");
        return env;
    }

    /** The host opens the plug-in: LaunchActivity hands over to MainTabActivity. */
    static ActivityController<MainTabActivity> launchMainTab() {
        // Builds the host's normal launch intent for the test earbuds. LaunchActivity only
        // forwards to the next activity it starts.
        Intent launch = HostLauncher.buildLaunchIntent(PluginEnvironment.ADDRESS, HostLauncher.LAUNCH_MODE_NORMAL, false);
        LaunchActivity la = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        Intent main = shadowOf(la).getNextStartedActivity();
        // MainTabActivity is built from the intent LaunchActivity started and is driven through
        // setup.
        return Robolectric.buildActivity(MainTabActivity.class, main).setup();
    }

    /** Clicks the step's forward button and returns the next wizard host it started. */
    private static Intent next(SetupWizardFragmentActivity host, int buttonId, Class<?> nextStep) {
        // Clicks the button and waits 600 ms for the delayed start. The next started intent must
        // name nextStep in its "class" extra, or the test fails.
        host.findViewById(buttonId).performClick();
        PluginEnvironment.run(600);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(nextStep.getName(), next.getStringExtra("class"));
        return next;
    }

    static SetupWizardFragmentActivity open(Intent intent) {
        // setup runs create, start and resume; the 200 ms run lets the host's queued view work
        // finish before the host is used.
        SetupWizardFragmentActivity host = Robolectric.buildActivity(SetupWizardFragmentActivity.class, intent).setup().get();
        PluginEnvironment.run(200);
        return host;
    }
}
