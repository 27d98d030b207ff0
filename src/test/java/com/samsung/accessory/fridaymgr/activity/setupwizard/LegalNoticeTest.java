/*
 * Robolectric tests check which privacy notice and end user license agreement text the app shows
 * for a given SIM country and locale, which version strings it records when the user agrees, and
 * when a returning user is asked to agree again. Most tests build the environment with
 * SetupWizardTest.firstRun or a paired-earbuds environment and set the country with country. They
 * then either build notice objects directly or launch MainTabActivity through launchMainTab and
 * open wizard hosts with open. After each click, PluginEnvironment.run advances queued work so the
 * next started intent or dialog can be read. Agreed versions go through
 * TermsAndConditionsActivity's static setters and getters, so each test sets them itself.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import static com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardTest.country;
import static com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardTest.firstRun;
import static com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardTest.launchMainTab;
import static com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardTest.open;
import static com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardTest.stepIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms.EulaNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.ReAgreeingDialog;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.eula.ReAgreeingDialogEula;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pn.ReAgreeingDialogPn;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pn.ReAgreeingDialogPnGdpr;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pneula.ReAgreeingDialogPnEula;
import com.samsung.accessory.hearablemgr.module.setupwizard.reagreeing.pneula.ReAgreeingDialogPnEulaGdpr;
import com.samsung.android.app.watchmanager.PluginEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import app.friday.util3.FridayUtil;
import legalnotice.LegalNotice;
import legalnotice.PrivacyNoticeP01;

@RunWith(RobolectricTestRunner.class)
public class LegalNoticeTest {
    /**
     * Runs before every test so that a click guard closed by an earlier test does not swallow this
     * test's clicks.
     */
    @Before
    public void clickGuardsOpen() throws Exception {
        SetupWizardTest.openClickGuards();
    }

    /**
     * A German first run: the terms description holds two links, and Continue records the versions
     * of both texts.
     */
    @Test
    public void termsLinksShowRegionalNoticesAndContinueStoresTheirVersions() throws Exception {
        // The locale is German, so the P02 notice is read from its German file and the body
        // carries "Region P02, German".
        RuntimeEnvironment.setQualifiers("de-rDE");
        PluginEnvironment env = firstRun(true);
        country(env, "de");
        ActivityController<MainTabActivity> mainTab = launchMainTab();
        // On a first run, the first activity MainTabActivity starts is the terms host.
        SetupWizardFragmentActivity terms = open(shadowOf(mainTab.get()).getNextStartedActivity());
        // The order of the spans matters below: index 0 opens the privacy notice and index 1 opens
        // the EULA.
        ClickableSpan[] links = links(terms.findViewById(R.id.text_description));

        SetupWizardFragmentActivity notice = open(clickLink(terms, links[0], NoticePrivacyPolicyActivity.class));
        String body = text(notice, R.id.setup_wizard_text);
        assertTrue(body, body.contains("Region P02, German"));
        assertEquals(env.app.getString(R.string.SREG_SIMPLE_PP), notice.getTitle().toString());

        SetupWizardFragmentActivity eula = open(clickLink(terms, links[1], NoticeEULAActivity.class));
        body = text(eula, R.id.setup_wizard_text);
        // The EULA body is built from the numbered strings and runs from string 01 to string 27
        // for this region.
        assertTrue(body.startsWith(env.app.getString(R.string.end_user_license_agreement_01)));
        assertTrue(body.endsWith(env.app.getString(R.string.end_user_license_agreement_27)));

        terms.findViewById(R.id.setup_wizard_continue_btn).performClick();
        // Continue's work is queued, so time is advanced before the stored versions are read.
        PluginEnvironment.run(200);
        assertEquals("P02.03.03", TermsAndConditionsActivity.getPrivacyNoticeVersion());
        assertEquals("E01.01.00", TermsAndConditionsActivity.getEulaVersion());
    }

    // Rules: the region picks the notice folder, the version is the last token in the text.
    @Test
    public void privacyNoticeFollowsRegionWithVersionFromText() throws Exception {
        PluginEnvironment env = firstRun(true);
        // Each row pairs a SIM country with the version it must yield; every country maps to a
        // different Pnn folder.
        String[][] regions = {
                {"fr", "P02.03.03"}, {"us", "P03.03.03"}, {"kr", "P04.04.03"}, {"cn", "P05.05.04"},
                {"br", "P06.03.02"}, {"tr", "P07.03.00"}, {"jp", "P08.01.00"}, {"vn", "P10.03.01"}, {"ca", "P01.03.01"},
        };
        for (String[] region : regions) {
            country(env, region[0]);
            LegalNotice notice = FridayUtil.getRegionalProfile();
            // The country is passed as the assertion message, so a failure names the region that
            // broke.
            assertEquals(region[0], region[1], notice.version);
            // substring(0, 3) keeps the folder prefix: "P05.05.04" gives "P05", so the text must
            // contain "Region P05".
            assertTrue(notice.content.contains("Region " + region[1].substring(0, 3)));
        }
    }

    // Cyprus is in the EU: its users get the GDPR notice (P02), as France does.
    @Test
    public void cyprusGetsTheGdprNotice() throws Exception {
        PluginEnvironment env = firstRun(true);
        country(env, "cy");
        LegalNotice notice = FridayUtil.getRegionalProfile();
        assertEquals("P02.03.03", notice.version);
        assertTrue(notice.content.contains("Region P02"));
    }

    // A Turkish user in Turkey reads the Turkish notice.
    @Test
    public void turkishLocaleGetsTheTurkishNotice() throws Exception {
        PluginEnvironment env = firstRun(true);
        country(env, "tr");
        // The locale is changed after the country and before the profile is built, so the Turkish
        // file is chosen when the notice is created.
        RuntimeEnvironment.setQualifiers("tr-rTR");
        assertTrue(FridayUtil.getRegionalProfile().content.contains("Region P07, Turkish"));
    }

    // Rules: language-rCOUNTRY, then language-Script, then language, then the default file.
    @Test
    public void privacyNoticeFileFollowsLocale() {
        // Each case is traced through region(): zh-TW has its own language-rCOUNTRY file.
        assertEquals("Chinese Traditional_Taiwan", region(new Locale("zh", "TW")));
        // pt-Latn-BR matches the language-Script rule before language-only, so it gives
        // "Portuguese_Latin" rather than "Portuguese".
        assertEquals("Portuguese_Latin", region(Locale.forLanguageTag("pt-Latn-BR")));
        assertEquals("Portuguese", region(new Locale("pt", "BR")));
        // No English file matches en-AU, so the result equals the default "English_UK", the same
        // as for the unknown language "xx" below.
        assertEquals("English_UK", region(new Locale("en", "AU")));
        assertEquals("English_UK", region(new Locale("xx")));
        // With several locales, "xx" finds nothing and the next locale, zh-TW, is tried before the
        // default is used.
        assertEquals("Chinese Traditional_Taiwan", region(new Locale("xx"), new Locale("zh", "TW")));
    }

    // Rules: USA puts the arbitration agreement first and its own closing part; GDPR has none.
    @Test
    public void eulaTextFollowsRegion() throws Exception {
        PluginEnvironment env = firstRun(true);
        // Both closing texts are read once up front and compared by suffix for each country.
        String usClose = env.app.getString(R.string.end_user_license_agreement_28_us);
        String globalClose = env.app.getString(R.string.end_user_license_agreement_28_global);
        country(env, "us");
        String eula = new EulaNotice().toString();
        assertTrue(eula.startsWith("ARBITRATION AGREEMENT (English)"));
        assertTrue(eula.endsWith(usClose));
        country(env, "kr");
        assertTrue(new EulaNotice().toString().endsWith(globalClose));
        country(env, "de");
        eula = new EulaNotice().toString();
        // Germany is a GDPR country, so the text must end with neither closing part and contain no
        // arbitration clause.
        assertFalse(eula.endsWith(globalClose) || eula.endsWith(usClose) || eula.contains("ARBITRATION"));
    }

    /**
     * A returning US user agreed to P03.02.09, while the current notice is P03.03.03. The newer
     * minor version brings up the re-agreement dialog over the card list.
     */
    @Test
    public void newerPrivacyNoticeAsksToAgreeAgainOnTheCardList() throws Exception {
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true).startService();
        country(env, "us");
        // The EULA version equals the current one, so only the privacy notice counts as changed,
        // and the message holds a single link.
        TermsAndConditionsActivity.setPrivacyNoticeVersion("P03.02.09");
        TermsAndConditionsActivity.setEulaVersion("E01.01.00");
        ActivityController<MainTabActivity> mainTab = launchMainTab();
        assertTrue(mainTab.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof InfoTabFragment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(env.app.getString(R.string.updates_to_privacy_notice, env.app.getString(R.string.app_name)),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ClickableSpan[] links = links(dialog.findViewById(android.R.id.message));
        assertEquals(1, links.length);
        // Agreeing stores the current notice version and closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PluginEnvironment.run(100);
        assertEquals("P03.03.03", TermsAndConditionsActivity.getPrivacyNoticeVersion());
        assertFalse(dialog.isShowing());
        mainTab.pause().resume();
        // After a pause and resume, the latest dialog is still the old, closed one, so no new
        // prompt was shown and the activity stays open.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        assertFalse(mainTab.get().isFinishing());
    }

    @Test
    public void refusingTheReAgreementClosesTheApp() throws Exception {
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true).startService();
        country(env, "de");
        ActivityController<MainTabActivity> mainTab = launchMainTab();
        // Nothing agreed yet: both texts count as updated, with the GDPR wording.
        assertTrue(mainTab.get().privacyNoticeDialog instanceof ReAgreeingDialogPnEulaGdpr);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling counts as refusing; once the queued work runs, MainTabActivity is finishing.
        dialog.cancel();
        PluginEnvironment.run(100);
        assertTrue(mainTab.get().isFinishing());
    }

    // Rules: only a newer major.minor (or nothing agreed yet) asks again; GDPR, Brazil and Turkey get their own wording.
    @Test
    public void reAgreementKindFollowsWhatChanged() throws Exception {
        PluginEnvironment env = firstRun(true);
        // The activity is launched once; ReAgreeingDialog.create is called again for each case
        // with the SIM country current at that moment.
        MainTabActivity activity = launchMainTab().get();
        country(env, "us");
        assertKind(activity, null, null, ReAgreeingDialogPnEula.class);
        // The privacy notice matches the current P03.03.03. E01.00.05 has an older minor version
        // than E01.01.00, so only the EULA is asked.
        assertKind(activity, "P03.03.03", "E01.00.05", ReAgreeingDialogEula.class);
        // P03.02.99 is older than P03.03.03 in its minor part, which alone decides; the 99 patch
        // does not count.
        assertKind(activity, "P03.02.99", "E01.01.00", ReAgreeingDialogPn.class);
        // P01 is not the US folder, and the pairs below are newer or have no major.minor part, so
        // each yields no dialog.
        assertKind(activity, "P01.03.03", "E01.01.00", null);
        assertKind(activity, "P03.04.00", "E05.01.00", null);
        assertKind(activity, "P03", "E01.01.00", null);
        country(env, "tr");
        // For Turkey the current notice is P07.03.00, so P07.02.00 is outdated and gets the
        // GDPR-style wording class.
        assertKind(activity, "P07.02.00", "E01.01.00", ReAgreeingDialogPnGdpr.class);
        assertKind(activity, "P07.02.00", "E01.00.00", ReAgreeingDialogPnEulaGdpr.class);
    }

    /**
     * Sets both agreed versions, then compares the class of the created dialog with kind; a null
     * dialog compares as null. The message "pn/eula" names the failing pair.
     */
    private static void assertKind(MainTabActivity activity, String pn, String eula, Class<?> kind) {
        TermsAndConditionsActivity.setPrivacyNoticeVersion(pn);
        TermsAndConditionsActivity.setEulaVersion(eula);
        ReAgreeingDialog dialog = ReAgreeingDialog.create(activity);
        assertEquals(pn + "/" + eula, kind, dialog == null ? null : dialog.getClass());
    }

    /**
     * Builds a P01 notice for the locale list and returns the file name from its second line, e.g.
     * "Region P01, English_UK" gives "English_UK". The helper relies on that line being second in
     * the content.
     */
    private static String region(Locale... locales) {
        String content = new PrivacyNoticeP01("P01", locales).content;
        String line = content.split("\n")[1];
        return line.substring("Region P01, ".length());
    }

    /**
     * The view's text must be a Spanned, or the cast fails. All clickable spans are returned in
     * text order.
     */
    private static ClickableSpan[] links(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    /**
     * Runs the span's click on the description view and waits 600 ms for the delayed start. It
     * then checks that the started host's "class" extra names the expected notice step.
     */
    private static Intent clickLink(SetupWizardFragmentActivity host, ClickableSpan link, Class<?> notice) {
        link.onClick(host.findViewById(R.id.text_description));
        PluginEnvironment.run(600);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(notice.getName(), next.getStringExtra("class"));
        return next;
    }

    /**
     * Reads a TextView's current text as a plain string.
     */
    private static String text(SetupWizardFragmentActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }
}
