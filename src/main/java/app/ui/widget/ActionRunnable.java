package app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.J_2;
import androidx.fragment.app.ListFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.textfield.TextInputLayout;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.LaunchActivity;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsFindMyGearActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardAnimationListener;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardCompleteActivity;

import actionbar.ToolbarMenuHost;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;
import java.util.WeakHashMap;

import viewhelper.ViewSupport;
import widgets.StatefulTextView;

import autoscroll.AutoScrollTask;
import autoscroll.FlingScroller;
import friday.support.ActionBarHelper;
import friday.support.FridayBaseActivity;
import app.callback.Callback;
import app.task.FotaCardController;
import app.log.AnalyticsLogger;
import app.log.FridayUtil;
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
import drawables.ContainerDrawable;
import fota.FotaBinaryStruct;
import fota.FotaEntry;
import helper.LogHelper;
import menus.Menu2;
import listcontrol.ListController;
import pager.PagerView;
import recycler.ItemDragHelper;
import recycler.ItemHolder;
import recycler.LayoutManagerBase;
import recycler.ScrollThumb;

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
            case 0:
                View clickTarget = ((TextInputLayout) target).c.g;
                clickTarget.performClick();
                clickTarget.jumpDrawablesToCurrentState();
                return;
            case 1:
                AutoScrollTask autoScrollTask = (AutoScrollTask) target;
                if (autoScrollTask.running) {
                    // The first frame sets the start, last and reference times to the same clock
                    // reading, so the first delta is near zero.
                    boolean z = autoScrollTask.firstFrame;
                    FlingScroller flingScroller = autoScrollTask.scroller;
                    if (z) {
                        autoScrollTask.firstFrame = false;
                        flingScroller.getClass();
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        flingScroller.startTime = currentAnimationTimeMillis;
                        flingScroller.stopTime = -1L;
                        flingScroller.lastTime = currentAnimationTimeMillis;
                        flingScroller.velocity = 0.5f;
                    }
                    // Stops once a stop time is set and its delay has passed, or as soon as the
                    // list cannot scroll further. Clearing running ends the self-reposting loop.
                    if ((flingScroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > flingScroller.stopTime + flingScroller.stopDelay) || !autoScrollTask.canScroll()) {
                        autoScrollTask.running = false;
                        return;
                    }
                    boolean z2 = autoScrollTask.cancelTouch;
                    View view = autoScrollTask.view;
                    // Sends ACTION_CANCEL (3) once, so the view drops any touch it still holds
                    // before the list moves under it. The event is recycled right after use.
                    if (z2) {
                        autoScrollTask.cancelTouch = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        view.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    // lastTime is set on the first frame, so this only throws if that start step
                    // was skipped.
                    if (flingScroller.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                    float interpolate = flingScroller.interpolate(currentAnimationTimeMillis2);
                    long j = currentAnimationTimeMillis2 - flingScroller.lastTime;
                    flingScroller.lastTime = currentAnimationTimeMillis2;
                    // The speed factor 4i - 4i² is 0 at i = 0 and i = 1 and peaks at 1 when i =
                    // 0.5. For example, 16 ms since the last frame at i = 0.5 with scale 2 scrolls
                    // 16 × 1 × 2 = 32 px. lastTime is advanced first, so each frame counts only
                    // its own time.
                    autoScrollTask.recyclerView.scrollListBy((int) (j * (interpolate * 4.0f + -4.0f * interpolate * interpolate) * flingScroller.scale));
                    WeakHashMap weakHashMap = ViewSupport.viewMap;
                    // Reposts itself for the next frame. The loop ends only when running is
                    // cleared.
                    view.postOnAnimation(this);
                    return;
                }
                return;
            case 2:
                int stateCode = MainTabActivity.stateCode;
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
            case 4:
                ((ListController) target).reset(0);
                return;
            case 5:
                Callback callback = (Callback) target;
                callback.run();
                callback.getCode();
                return;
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
                        FridayUtil.setFotaProcessRunning(true);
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
            case 10:
                try {
                    androidx.activity.k_2.k((androidx.activity.k_2) target);
                    return;
                } catch (IllegalStateException e2) {
                    // Only these two exceptions, matched by exact message, are swallowed. Any
                    // other exception, or the same type with a different message, is rethrown.
                    if (TextUtils.equals(e2.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw e2;
                } catch (NullPointerException e3) {
                    if (TextUtils.equals(e3.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    }
                    throw e3;
                }
            case 11:
                androidx.fragment.app.d_2 viewTransition = (androidx.fragment.app.d_2) target;
                viewTransition.a.endViewTransition(viewTransition.b);
                viewTransition.c.d();
                return;
            case 12:
                J_2.a((ArrayList) target, 4);
                return;
            case 13:
                DialogFragment dialogFragment = (DialogFragment) target;
                dialogFragment.V.onDismiss(dialogFragment.d0);
                return;
            case 14:
                ((androidx.fragment.app.C_2) target).w(true);
                return;
            case 15:
                ListFragment listFragment = (ListFragment) target;
                listFragment.W.focusableViewAvailable(listFragment.W);
                return;
            case 16:
                androidx.fragment.app.n_2 host = (SetupWizardCompleteActivity) ((SetupWizardAnimationListener) target).target;
                if (host.k() != null) {
                    host.k().finish();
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
            case 19:
                ToolbarMenuHost menuHost = (ToolbarMenuHost) target;
                Window.Callback callback2 = menuHost.windowCallback;
                Menu menu = menuHost.getMenu();
                Menu2 menu2 = menu instanceof Menu2 ? (Menu2) menu : null;
                if (menu2 != null) {
                    // Item updates are paused while the menu is cleared and rebuilt. The finally
                    // block resumes them even if a callback throws.
                    menu2.suspendItemUpdates();
                }
                try {
                    menu.clear();
                    // If either panel callback refuses, the menu is left empty rather than
                    // half-filled.
                    if (!callback2.onCreatePanelMenu(0, menu) || !callback2.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menu2 != null) {
                        menu2.resumeItemUpdates();
                    }
                }
            case 20:
                ContainerDrawable containerDrawable = (ContainerDrawable) target;
                containerDrawable.animate(true);
                containerDrawable.invalidateSelf();
                return;
            case 21:
                ScrollThumb scrollThumb = (ScrollThumb) target;
                int i5 = scrollThumb.animationState;
                ValueAnimator valueAnimator = scrollThumb.fadeAnimator;
                // State 1 cancels the running animation before fading out. State 2 fades out
                // directly. Any other state leaves the thumb as it is.
                if (i5 == 1) {
                    valueAnimator.cancel();
                } else if (i5 != 2) {
                    return;
                }
                scrollThumb.animationState = 3;
                // Fades from the current alpha rather than from 1, so a half-shown thumb does not
                // jump. The fade lasts 500 ms.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 22:
                ItemDragHelper itemDragHelper = (ItemDragHelper) target;
                if (itemDragHelper.selected != null) {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    long j4 = itemDragHelper.scrollStartTime;
                    // Long.MIN_VALUE marks "not scrolling yet", so elapsed time stays 0 on the
                    // first scrolling frame.
                    if (j4 != Long.MIN_VALUE) {
                        elapsedMillis = currentTimeMillis2 - j4;
                    }
                    LayoutManagerBase layoutManager = itemDragHelper.recyclerView.getLayoutManager();
                    // The Rect is allocated once and reused on every frame.
                    if (itemDragHelper.tmpRect == null) {
                        itemDragHelper.tmpRect = new Rect();
                    }
                    View view2 = itemDragHelper.selected.itemView;
                    Rect rect = itemDragHelper.tmpRect;
                    RecyclerView recyclerView = layoutManager.recyclerView;
                    if (recyclerView == null) {
                        rect.set(0, 0, 0, 0);
                    } else {
                        rect.set(recyclerView.K(view2));
                    }
                    int scrollX;
                    if (layoutManager.canScrollHorizontally()) {
                        // A negative scrollX means the item's left edge has passed the left
                        // padding while dragging left. For example, left 10, inset 0 and padding
                        // 16 give -6. A positive scrollX is how far the right edge passes the
                        // inner right bound while dragging right. Anything else gives 0.
                        int left = (int) (itemDragHelper.startX + itemDragHelper.dx);
                        scrollX = left - itemDragHelper.tmpRect.left - itemDragHelper.recyclerView.getPaddingLeft();
                        float f = itemDragHelper.dx;
                        if (!(f < 0.0f) || scrollX >= 0) {
                            if (!(f > 0.0f)) {
                                scrollX = 0;
                            } else {
                                scrollX = itemDragHelper.selected.itemView.getWidth() + left + itemDragHelper.tmpRect.right
                                        - (itemDragHelper.recyclerView.getWidth() - itemDragHelper.recyclerView.getPaddingRight());
                                if (scrollX <= 0) {
                                    scrollX = 0;
                                }
                            }
                        }
                    } else {
                        scrollX = 0;
                    }
                    int scrollY;
                    if (layoutManager.canScrollVertically()) {
                        // Same rule on the vertical axis, using the top and bottom insets and
                        // paddings.
                        int top = (int) (itemDragHelper.startY + itemDragHelper.dy);
                        scrollY = top - itemDragHelper.tmpRect.top - itemDragHelper.recyclerView.getPaddingTop();
                        float f2 = itemDragHelper.dy;
                        if (!(f2 < 0.0f) || scrollY >= 0) {
                            if (f2 > 0.0f) {
                                scrollY = itemDragHelper.selected.itemView.getHeight() + top + itemDragHelper.tmpRect.bottom
                                        - (itemDragHelper.recyclerView.getHeight() - itemDragHelper.recyclerView.getPaddingBottom());
                                if (scrollY <= 0) {
                                    scrollY = 0;
                                }
                            } else {
                                scrollY = 0;
                            }
                        }
                    } else {
                        scrollY = 0;
                    }
                    if (scrollX != 0) {
                        RecyclerView horizontalTarget = itemDragHelper.recyclerView;
                        int width = itemDragHelper.selected.itemView.getWidth();
                        itemDragHelper.recyclerView.getWidth();
                        scrollX = itemDragHelper.dragCallback.computeEdgeScroll(horizontalTarget, width, scrollX, elapsedMillis);
                    }
                    if (scrollY != 0) {
                        RecyclerView verticalTarget = itemDragHelper.recyclerView;
                        int height = itemDragHelper.selected.itemView.getHeight();
                        itemDragHelper.recyclerView.getHeight();
                        scrollY = itemDragHelper.dragCallback.computeEdgeScroll(verticalTarget, height, scrollY, elapsedMillis);
                    }
                    // With no edge overlap the timer is reset and the loop ends without reposting.
                    if (scrollX == 0 && scrollY == 0) {
                        itemDragHelper.scrollStartTime = Long.MIN_VALUE;
                        return;
                    }
                    if (itemDragHelper.scrollStartTime == Long.MIN_VALUE) {
                        itemDragHelper.scrollStartTime = currentTimeMillis2;
                    }
                    itemDragHelper.recyclerView.scrollBy(scrollX, scrollY);
                    ItemHolder selectedHolder = itemDragHelper.selected;
                    if (selectedHolder != null) {
                        itemDragHelper.moveIfNeeded(selectedHolder);
                    }
                    // Removes the pending runnable before reposting, so only one scroll step is
                    // queued per frame.
                    itemDragHelper.recyclerView.removeCallbacks(itemDragHelper.scrollRunnable);
                    View view3 = itemDragHelper.recyclerView;
                    WeakHashMap weakHashMap2 = ViewSupport.viewMap;
                    view3.postOnAnimation(this);
                    return;
                }
                return;
            case 23:
                ((StaggeredGridLayoutManager) target).E0();
                return;
            case 24:
                Log.i("Friday_FOTADialogManager", "FOTAUpdateCheckTimeOut run");
                ((FotaCardController) target).onCheckTimeout();
                return;
            case 25:
                Log.e("Friday_SettingsFindMyGearActivity", " Find my gear button has been expired!");
                SettingsFindMyGearActivity.stopFindMyGear2((SettingsFindMyGearActivity) target);
                return;
            case 26:
                StatefulTextView textView = (StatefulTextView) target;
                textView.pendingStateUpdate = null;
                textView.drawableStateChanged();
                return;
            case 27:
                ((Toolbar) target).v();
                return;
            case 28:
                PagerView pagerView = (PagerView) target;
                // The scroll state is set to 0 (idle) before pages are repopulated.
                pagerView.setScrollState(0);
                pagerView.populate();
                return;
            default:
                // Records when the buffered action ran, then runs its callback.
                long uptimeMillis2 = SystemClock.uptimeMillis();
                TimeoutHandler timeoutHandler = (TimeoutHandler) target;
                timeoutHandler.startTime = uptimeMillis2;
                Logger.log("Friday_ActionBuffer", "mActionRunnable.run() : " + timeoutHandler.startTime);
                timeoutHandler.callback.run();
                return;
        }
    }
}
