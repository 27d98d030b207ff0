// The program's start under Robolectric: the host stand-in opens the plug-in for a pair of earbuds
// the way the wearable-manager host does, and prints what the main screen shows (plus a PNG of it).
//
//   mvn -B -q test -Dtest=HostRun -Dsurefire.failIfNoSpecifiedTests=false
//
// System properties: hostrun.png = where the screen image goes (default <build dir>/main-screen.png,
// i.e. target/main-screen.png);
// the app's log goes to hostrun.log beside the image, or to the console with -Dhostrun.log=console;
// registration.blocked = serials (comma-separated) the registration server stand-in refuses.
// Not named *Test, so a plain `mvn test` does not run it.
package com.samsung.android.app.watchmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.friday.util3.FridayUtil;
import fotaserver.FirmwareServer;
import registrationserver.RegistrationServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HostRun {
    private final List<String> report = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // Maven's -DbuildDir (the build directory, default target/) reaches this JVM as a property too.
        String buildDir = System.getProperty("buildDir", "target");
        File png = new File(System.getProperty("hostrun.png", buildDir + "/main-screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        File logFile = new File(png.getParentFile(), "hostrun.log");
        PrintStream console = System.out;
        PrintStream consoleErr = System.err;
        boolean logToConsole = "console".equals(System.getProperty("hostrun.log"));
        PrintStream log = logToConsole ? console : new PrintStream(new FileOutputStream(logFile), true, "UTF-8");
        ShadowLog.stream = log;
        System.setOut(log);
        System.setErr(log);
        try {
            run(png);
        } finally {
            System.setOut(console);
            System.setErr(consoleErr);
            console.println();
            for (String line : report) {
                console.println(line);
            }
            if (!logToConsole) {
                console.println("App log: " + logFile);
                log.close();
            }
            console.println();
        }
    }

    private void run(File png) throws Exception {
        // The phone: earbuds paired and connected over Bluetooth, the plug-in's setup finished
        // earlier, its service running (started by the headset connection) and the firmware
        // server, which the app's setting (system property) points at, on line.
        PluginEnvironment env = PluginEnvironment.pairedEarbuds(true).startService();
        // Finishing setup included agreeing to the current privacy notice and EULA (as
        // SetupWizardEULAActivity.onContinueClicked records them), so no re-agreement is due.
        TermsAndConditionsActivity.setPrivacyNoticeVersion(FridayUtil.getRegionalProfile().version);
        TermsAndConditionsActivity.setEulaVersion("E01.01.00");
        try (FirmwareServer server = FirmwareServer.start(env.peer.softwareVersion()).installAsAppServer();
                RegistrationServer registration = RegistrationServer.start().installAsAppServer()) {
            say("HOST   earbuds \"" + PluginEnvironment.NAME + "\" " + PluginEnvironment.ADDRESS + " paired, setup done;"
                    + " firmware server " + server.baseUrl() + " (offers " + env.peer.softwareVersion() + ");"
                    + " registration server " + registration.baseUrl());

            // The host opens the plug-in for the device: registry row + STEALTH_MODE intent.
            HostLauncher.launch(env.app, PluginEnvironment.ADDRESS, PluginEnvironment.NAME);
            Intent hostIntent = shadowOf(env.app).getNextStartedActivity();
            ResolveInfo target = env.app.getPackageManager().resolveActivity(hostIntent, 0);
            if (target == null) {
                throw new AssertionError("no activity of the plug-in answers " + hostIntent);
            }
            say("HOST   starts " + hostIntent.getAction() + " deviceid=" + hostIntent.getStringExtra("deviceid")
                    + " launch_mode=" + hostIntent.getIntExtra("launch_mode", -1) + " -> " + target.activityInfo.name);
            Activity launch = Robolectric.buildActivity(
                    Class.forName(target.activityInfo.name).asSubclass(Activity.class), hostIntent).setup().get();
            Intent next = waitForStartedActivity(launch);
            say("PLUGIN " + launch.getClass().getSimpleName() + " (service bound: " + (ApplicationClass.remoteService != null)
                    + ") -> " + next.getComponent().getShortClassName() + " deviceid=" + next.getStringExtra("deviceid")
                    + (launch.isFinishing() ? "; launcher finished" : ""));
            if (!MainTabActivity.class.getName().equals(next.getComponent().getClassName())) {
                throw new AssertionError("the plug-in did not open its main screen: " + next);
            }

            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
            // The SPP link to the earbuds comes up; the service reads their status and its events
            // reach the screen.
            boolean linked = false;
            for (int i = 0; i < 150 && !(linked = linkedWithStatus(env)); i++) {
                PluginEnvironment.run(100);
            }
            PluginEnvironment.run(2000);
            say("LINK   SPP to the earbuds: " + (linked ? "connected, status received (battery L "
                    + env.peer.getBatteryLeft() + "% R " + env.peer.getBatteryRight() + "%)" : "NOT connected"));
            // With the serials known, the main screen registers the earbuds (three tries for a blocked serial).
            PluginEnvironment.until(() -> env.app.getSharedPreferences("preference_sell_out_logging", 4)
                    .getBoolean("sell_out_logging_status", false)
                    || registration.requests().stream().filter(r -> r.status == 403).count() >= 3);
            List<String> received = new ArrayList<>();
            for (RegistrationServer.Request request : registration.requests()) {
                received.add(request.status + " " + request.serial);
            }
            say("REG    registration server answered " + received + "; sell_out_logging_status "
                    + Util.getSellOutLoggingStatus());

            printScreen(main);
            writePng(main, png);
            say("Screen image: " + png);
        } finally {
            env.peer.close();
            PluginEnvironment.run(300); // the app notices the closed link while its log still goes to the file
        }
    }

    private void say(String line) {
        report.add(line);
    }

    /** Connected, and the service holds the battery the earbuds reported. */
    private static boolean linkedWithStatus(PluginEnvironment env) {
        IBTRemoteService remote = ApplicationClass.remoteService;
        try {
            return remote != null && remote.isConnected2(PluginEnvironment.ADDRESS)
                    && remote.getBondState() == env.peer.getBatteryLeft()
                    && remote.getAppVersion() == env.peer.getBatteryRight();
        } catch (Exception e) {
            return false;
        }
    }

    /** LaunchActivity waits for the service by polling; run the looper until it moves on. */
    private static Intent waitForStartedActivity(Activity activity) {
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            PluginEnvironment.run(100);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
    }

    private void printScreen(MainTabActivity main) {
        say("");
        say("================ MAIN SCREEN (" + main.getClass().getSimpleName() + ") ================");
        say("Title      : " + String.join(" ", texts(main.findViewById(R.id.rl_action_bar))));
        View disconnected = main.findViewById(R.id.disconnected_layout);
        boolean offline = disconnected != null && disconnected.isShown();
        say("Connection : " + (offline ? "disconnected  [" + String.join(" | ", texts(disconnected)) + "]" : "connected"));
        Object fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView cards = main.findViewById(R.id.recycler_view);
        if (cards == null || cards.getAdapter() == null) {
            say("Content    : " + (fragment == null ? "nothing" : fragment.getClass().getSimpleName()));
        } else {
            int count = cards.getAdapter().getItemCount();
            say("Cards      : " + count + " (" + fragment.getClass().getSimpleName() + ")");
            for (int position = 0; position < count; position++) {
                cards.scrollToPosition(position);
                PluginEnvironment.run(100);
                RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(position);
                List<String> shown = holder == null ? null : texts(holder.itemView);
                say("  [" + (position + 1) + "] " + (shown == null ? "(not laid out)"
                        : shown.isEmpty() ? "(no text)" : String.join(" | ", shown)));
            }
            cards.scrollToPosition(0);
            PluginEnvironment.run(200);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                say("Dialog     : " + String.join(" | ", texts(dialog.getWindow().getDecorView())));
            }
        }
        say("==================================================================");
    }

    /** The texts a user can see in a view: every shown TextView (buttons too) with text. */
    private static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        collect(view, result);
        return result;
    }

    private static void collect(View view, List<String> result) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                result.add(text.toString().trim().replaceAll("\\s*\\n\\s*", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), result);
            }
        }
    }

    private static void writePng(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
