/*
 * Runs one of several deferred steps, chosen by an integer action id, against a target object
 * fixed at construction. run() casts the target to the type its id expects, so an id paired with
 * the wrong kind of target fails with a ClassCastException only when it runs. The steps cover
 * action-bar padding, starting a transfer or connect thread, finishing or launching activities,
 * reconnecting, timeouts and a timed task. Any id without its own case falls to the default
 * branch, which expects a TimeoutHandler.
 */
package app.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;


import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.LaunchActivity;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsFindMyGearActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardAnimationListener;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardCompleteActivity;




import friday.support.ActionBarHelper;
import friday.support.FridayBaseActivity;
import app.task.FotaCardController;
import app.log.AnalyticsLogger;
import app.receiver.Logger;
import app.remote2.SppMessageHandler;
import app.tab.MainTabHandler;
import app.ui.TimeoutHandler;
import app.fota.SppConnecter;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the switch branch in run(); an id with no case of its own is handled by the default
     * branch.
     */
    public final int actionId;
    /**
     * Object the chosen branch casts and acts on; its runtime type must match what that id's
     * branch expects.
     */
    public final Object target;

    public ActionRunnable(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        long elapsedMillis = 0L;
        switch (actionId) {
            // kinds 0, 1 (TextInputLayout end icon, AutoScrollHelper): library cases, cut; the real library runs its own copy
            case 2:
                Log.i("Friday_BasicActivity", "action::postDelayed()");
                // The helper may still be null when this runs, so padding is only updated once it
                // exists.
                ActionBarHelper tabHelper = ((MainTabActivity) target).actionBarHelper;
                if (tabHelper != null) {
                    tabHelper.updateTitlePadding();
                }
                return;
            case 3:
                FridayBaseActivity fridayBaseActivity = (FridayBaseActivity) target;
                Logger.log("GeneralActivity", "action::postDelayed()");
                ActionBarHelper actionBarHelper = fridayBaseActivity.helper;
                if (actionBarHelper != null) {
                    actionBarHelper.updateTitlePadding();
                    return;
                }
                return;
            // kinds 4, 5 (ListPopupWindow, analytics SDK callback): library cases, cut
            case 6:
                // Reads the last status text, the pending status text and the pending status code
                // from the handler's service and passes them, in that order, to the download
                // request below.
                SppMessageHandler sppMessageHandler = (SppMessageHandler) target;
                MainService mainService = sppMessageHandler.service;
                String str = mainService.lastStatusText;
                String str2 = mainService.pendingStatusText;
                int i2 = mainService.pendingStatusCode;
                // FOTA open session on the reconnected SPP link: file "<lastStatusText>/<pendingStatusText>"
                // of pendingStatusCode bytes. The service's FOTATransferManager builds the open-session
                // packet (entry table, cmd 0xB0), arms the 20 s timer and the 600 s response timer.
                mainService.fotaTransferManager.fota_download_req(str, str2, i2);
                return;
            // kinds 7, 8 (package changed / release): twins of PackageManagerReceiver (the built copy, with ActionBuffer); never constructed, cut
            case 9:
                SppConnecter sppConnecter2 = (SppConnecter) target;
                // Checking and starting under the connecter's lock stops two runs of this id from
                // both seeing a not-alive thread and starting it twice.
                synchronized (sppConnecter2.lock) {
                    Thread connectThread = sppConnecter2.connectThread;
                    if (connectThread != null && !connectThread.isAlive()) {
                        AnalyticsLogger.e("Friday_SppConnecter", "+++ complete start +++");
                        sppConnecter2.connectThread.start();
                    }
                }
                return;
            // kinds 10-15 (ComponentActivity, fragment internals): library cases reaching private members, cut
            case 16:
                // SetupWizardCompleteActivity is cast from the listener's target and used as a
                // Fragment; getActivity() is null once the fragment is detached, and then nothing
                // is finished.
                androidx.fragment.app.Fragment host = (SetupWizardCompleteActivity) ((SetupWizardAnimationListener) target).target;
                if (host.getActivity() != null) {
                    host.getActivity().finish();
                    return;
                }
                return;
            case 17:
                IBTRemoteService iBTRemoteService = ApplicationClass.remoteService;
                LaunchActivity launchActivity = (LaunchActivity) target;
                // The remote service is only usable once ApplicationClass.remoteService is
                // non-null; until then this branch reposts the launch runnable instead of opening
                // the main screen.
                if (iBTRemoteService != null) {
                    Logger.log("Friday_LaunchActivity", "mStartMainActivityRunnable() : start MainTabActivity");
                    // Reusing the launch intent and changing only its class carries its extras and
                    // data over to MainTabActivity.
                    Intent intent2 = launchActivity.getIntent();
                    intent2.setClass(launchActivity, MainTabActivity.class);
                    launchActivity.startActivity(intent2);
                    launchActivity.finish();
                    return;
                }
                Logger.log("Friday_LaunchActivity", "mStartMainActivityRunnable() : waiting RemoteService");
                // Clearing every pending callback on the handler first keeps exactly one retry
                // queued, so repeated waits poll every 10 ms rather than piling up.
                launchActivity.handler.removeCallbacksAndMessages(null);
                launchActivity.handler.postDelayed(launchActivity.launchRunnable, 10L);
                return;
            case 18:
                MainTabHandler mainTabHandler = (MainTabHandler) target;
                MainTabActivity mainTabActivity = mainTabHandler.activity;
                // Reconnects using the address already stored on the activity; the handler only
                // forwards it.
                mainTabActivity.connectDevice(mainTabActivity.deviceAddress);
                return;
            // kinds 19-23 (toolbar menu, drawable, fast scroller, item touch, staggered grid): library cases, cut
            case 24:
                Log.i("Friday_FOTADialogManager", "FOTAUpdateCheckTimeOut run");
                ((FotaCardController) target).onCheckTimeout();
                return;
            case 25:
                Log.e("Friday_SettingsFindMyGearActivity", " Find my gear button has been expired!");
                SettingsFindMyGearActivity.stopFindMyGear((SettingsFindMyGearActivity) target);
                return;
            // kinds 26-28 (TextView state, Toolbar, ViewPager): library cases, cut
            default:
                // Uptime is monotonic and ignores wall-clock changes, so startTime stays
                // comparable with later uptime readings.
                long uptimeMillis2 = SystemClock.uptimeMillis();
                TimeoutHandler timeoutHandler = (TimeoutHandler) target;
                // The start time is stored before the task runs, so the task and the log line both
                // see when this run began.
                timeoutHandler.startTime = uptimeMillis2;
                Logger.log("Friday_ActionBuffer", "mActionRunnable.run() : " + timeoutHandler.startTime);
                timeoutHandler.task.run();
                return;
        }
    }
}
