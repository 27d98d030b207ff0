package app.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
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


import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.TimerTask;


import friday.support.ActionBarHelper;
import friday.support.FridayBaseActivity;
import app.task.FotaCardController;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.fota.FotaTransferManager;
import app.fota.ResponseTimeoutTask;
import app.fota.SppConnecter;
import app.friday.TaskHolder;
import app.remote2.PackageReceiver;
import app.remote2.SppMessageHandler;
import app.tab.MainTabHandler;
import app.tts.AppListManager;
import app.ui.TimeoutHandler;
import fota.FotaBinaryStruct;
import fota.FotaEntry;
import helper.LogHelper;

/**
 * Runs one of many unrelated deferred actions, chosen by actionId. The type of target depends on
 * actionId, and a mismatched pair fails with ClassCastException when run() executes.
 */
public final class ActionRunnable implements Runnable {

    public final int actionId;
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
                ActionBarHelper tabHelper = ((MainTabActivity) target).actionBarHelper;
                // A missing helper is skipped without error.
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
                SppMessageHandler sppMessageHandler = (SppMessageHandler) target;
                MainService mainService = sppMessageHandler.service;
                FotaTransferManager fotaTransferManager = mainService.fotaTransferManager;
                String str = mainService.lastStatusText;
                String str2 = mainService.pendingStatusText;
                int i2 = mainService.pendingStatusCode;
                fotaTransferManager.getClass();
                // Serial fields are overwritten with the service's status values before the path
                // is built, so the file opened is "<lastStatusText>/<pendingStatusText>".
                Logger.log("Friday_FOTATransferManager", "fota_session_open()");
                fotaTransferManager.rightSerial = str;
                fotaTransferManager.leftSerial = str2;
                fotaTransferManager.retryCount = i2;
                String str3 = fotaTransferManager.rightSerial;
                StringBuilder sb = new StringBuilder("mFilePath : ");
                sb.append(str3);
                sb.append("_mFileName : ");
                sb.append(fotaTransferManager.leftSerial);
                sb.append("_mFileSize : ");
                LogHelper.appendAndLog(sb, fotaTransferManager.retryCount, "Friday_FOTATransferManager");
                SppConnecter sppConnecter = fotaTransferManager.service.sppConnector;
                File file = new File(fotaTransferManager.rightSerial + "/" + fotaTransferManager.leftSerial);
                Logger.log("Friday_FOTATransferManager", "DownloadStart");
                fotaTransferManager.fotaFile = file;
                fotaTransferManager.channel = sppConnecter;
                fotaTransferManager.responder = new TaskHolder(13, sppConnecter);
                fotaTransferManager.entries = new FotaBinaryStruct();
                // Breaking out of this block skips the send, but the response timer below is still
                // rearmed.
                openSession:
                {
                    try {
                        if (!fotaTransferManager.entries.open(fotaTransferManager.fotaFile)) {
                            Logger.log("Friday_FOTATransferManager", "FOTA File Open fail : " + fotaTransferManager.fotaFile.getPath());
                            break openSession;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Open-session packet: header, then id, size and CRC of each entry, then trailer
                    byte[] bArr = new byte[(int) fotaTransferManager.entries.entryCount * 9 + 8];
                    Logger.log("Friday_FOTATransferManager", "OpenSession");
                    bArr[0] = -2;
                    bArr[1] = 0;
                    // The length byte is count × 9 + 4 (22 for 2 entries). The byte casts here and
                    // below keep only the low 8 bits.
                    bArr[2] = (byte) (((int) (fotaTransferManager.entries.entryCount * 9)) + 4);
                    bArr[3] = -80;
                    bArr[4] = (byte) fotaTransferManager.entries.entryCount;
                    int i3 = 5;
                    int i4 = 0;
                    while (true) {
                        long index = i4;
                        FotaBinaryStruct fotaBinaryStruct = fotaTransferManager.entries;
                        if (index >= fotaBinaryStruct.entryCount) {
                            break;
                        }
                        FotaEntry fotaEntry = fotaBinaryStruct.entries[i4];
                        // Each entry is a 1-byte id, then its size and CRC-32 as 4 bytes each,
                        // least significant byte first. A size of 0x01020304 goes out as 04 03 02
                        // 01.
                        bArr[i3] = (byte) fotaEntry.entryId;
                        long j2 = fotaEntry.size;
                        bArr[i3 + 1] = (byte) (j2 & 255);
                        bArr[i3 + 2] = (byte) ((j2 >> 8) & 255);
                        bArr[i3 + 3] = (byte) ((j2 >> 16) & 255);
                        bArr[i3 + 4] = (byte) ((j2 >> 24) & 255);
                        long j3 = fotaEntry.crc32;
                        bArr[i3 + 5] = (byte) (j3 & 255);
                        bArr[i3 + 6] = (byte) ((j3 >> 8) & 255);
                        bArr[i3 + 7] = (byte) ((j3 >> 16) & 255);
                        bArr[i3 + 8] = (byte) ((j3 >> 24) & 255);
                        i3 += 9;
                        i4++;
                    }
                    bArr[i3] = 0;
                    bArr[i3 + 1] = 0;
                    bArr[i3 + 2] = -18;
                    // The timer is armed before the packet is sent.
                    fotaTransferManager.sender.startTimer(-80, 20000L);
                    if (fotaTransferManager.sendPacket(bArr, i3 + 3)) {
                        Logger.log("Friday_FOTATransferManager", "OpenSession Success");
                        Util.setFOTAProcessIsRunning(true);
                    } else {
                        Log.e("Friday_FOTATransferManager", "OpenSession fail");
                    }
                }
                // Cancels any earlier wait first, so at most one response timer is pending. The
                // new one fires after 600000 ms (10 minutes).
                TimerTask timerTask = fotaTransferManager.responseTimer;
                if (timerTask != null) {
                    timerTask.cancel();
                    fotaTransferManager.responseTimer = null;
                    Logger.log("Friday_FOTATransferManager", "mFOTAResponseWaitingTimer is canceled!!");
                }
                fotaTransferManager.responseTimer = new ResponseTimeoutTask(fotaTransferManager);
                fotaTransferManager.timer.schedule(fotaTransferManager.responseTimer, 600000L);
                Logger.log("Friday_FOTATransferManager", "runFOTAResponseWaitingTimer");
                return;
            case 7:
                PackageReceiver packageReceiver = (PackageReceiver) target;
                Context context = packageReceiver.context;
                Intent intent = packageReceiver.intent;
                Uri data = intent.getData();
                // An intent without data is ignored. A package whose info cannot be found is
                // logged and left alone.
                if (data != null) {
                    String schemeSpecificPart = data.getSchemeSpecificPart();
                    LogHelper.concatAndLog("ACTION_PACKAGE_CHANGED = ", schemeSpecificPart, "Friday_PackageManagerReceiver");
                    ApplicationInfo appInfo = packageReceiver.getAppInfo(context, schemeSpecificPart);
                    if (appInfo == null) {
                        Log.e("Friday_PackageManagerReceiver", "AppInfo is null!");
                        return;
                    } else if (appInfo.enabled) {
                        packageReceiver.onEnabled(context, intent);
                        return;
                    } else {
                        packageReceiver.onDisabled(context, intent);
                        return;
                    }
                }
                return;
            case 8:
                Context context2 = (Context) target;
                AppListManager.getInstance(context2).release(context2);
                PackageReceiver packageReceiver2 = PackageReceiver.instance;
                // Queued handler work is dropped before each receiver is unregistered, so no
                // pending callback runs after teardown. Each receiver must still be registered,
                // because unregisterReceiver throws for one that is not.
                packageReceiver2.serviceRef.handler.removeCallbacksAndMessages(null);
                context2.unregisterReceiver(packageReceiver2);
                Iterator it = PackageReceiver.receivers.iterator();
                while (it.hasNext()) {
                    PackageReceiver packageReceiver3 = (PackageReceiver) it.next();
                    packageReceiver3.serviceRef.handler.removeCallbacksAndMessages(null);
                    context2.unregisterReceiver(packageReceiver3);
                }
                // Clearing the list keeps a later teardown from unregistering the same receivers
                // twice.
                PackageReceiver.receivers.clear();
                PackageReceiver.unregister(context2);
                return;
            case 9:
                SppConnecter sppConnecter2 = (SppConnecter) target;
                // The check and the start happen under the lock, so two posted runs cannot both
                // see the thread as not alive.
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
                androidx.fragment.app.Fragment host = (SetupWizardCompleteActivity) ((SetupWizardAnimationListener) target).target;
                if (host.getActivity() != null) {
                    host.getActivity().finish();
                    return;
                }
                return;
            case 17:
                IBTRemoteService iBTRemoteService = ApplicationClass.remoteService;
                LaunchActivity launchActivity = (LaunchActivity) target;
                // Reuses the launch intent, so its action and extras reach the main screen.
                if (iBTRemoteService != null) {
                    Logger.log("Friday_LaunchActivity", "mStartMainActivityRunnable() : start MainTabActivity");
                    Intent intent2 = launchActivity.getIntent();
                    intent2.setClass(launchActivity, MainTabActivity.class);
                    launchActivity.startActivity(intent2);
                    launchActivity.finish();
                    return;
                }
                Logger.log("Friday_LaunchActivity", "mStartMainActivityRunnable() : waiting RemoteService");
                // Polls every 10 ms until the remote service exists. Pending callbacks are removed
                // first, so only one retry is ever queued.
                launchActivity.handler.removeCallbacksAndMessages(null);
                launchActivity.handler.postDelayed(launchActivity.launchRunnable, 10L);
                return;
            case 18:
                MainTabHandler mainTabHandler = (MainTabHandler) target;
                MainTabActivity mainTabActivity = mainTabHandler.activity;
                mainTabActivity.connectDevice(mainTabActivity.deviceAddress);
                return;
            // kinds 19-23 (toolbar menu, drawable, fast scroller, item touch, staggered grid): library cases, cut
            case 24:
                Log.i("Friday_FOTADialogManager", "FOTAUpdateCheckTimeOut run");
                ((FotaCardController) target).onCheckTimeout();
                return;
            case 25:
                Log.e("Friday_SettingsFindMyGearActivity", " Find my gear button has been expired!");
                SettingsFindMyGearActivity.stopFindMyGear2((SettingsFindMyGearActivity) target);
                return;
            // kinds 26-28 (TextView state, Toolbar, ViewPager): library cases, cut
            default:
                // Records when the buffered action ran, then runs its callback.
                long uptimeMillis2 = SystemClock.uptimeMillis();
                TimeoutHandler timeoutHandler = (TimeoutHandler) target;
                timeoutHandler.startTime = uptimeMillis2;
                Logger.log("Friday_ActionBuffer", "mActionRunnable.run() : " + timeoutHandler.startTime);
                timeoutHandler.task.run();
                return;
        }
    }
}
