package app.ui.anim;

import app.fonts.FontEntry;

import app.ui.widget.EditTextField;
import app.ui.widget.PasswordField;

import app.drawer.DrawerDragCallback;
import app.drawer.DrawerParams;

import app.proto.SymbolTable;

import app.friday.util.TaggedHolder;
import app.friday.util.BackCallbackRegistrar;
import app.friday.util.BackHandler;

import app.setupwizard.eula.BaseSetupStep;

import app.check.CheckItem;

import app.log.FridayHelper;

import app.startup.AnimationHolder;

import app.receiver.Logger;

import app.friday.util2.FridayUtils;

import app.task.DispatchTask;

import app.ui.CompanionDeviceUtil;

import app.tab.AssociateAlertLogger;

import app.sheet.SettleTracker;

import app.drag.DragHelper;

import app.graphics.TypefaceFactory;

import app.appsupport.WindowDelegate;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.j_2;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.text.p_2;
import androidx.lifecycle.C_2;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.samsung.accessory.friday.service.SysNotificationListener;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.List;

import app.menuitem.EnumProto;

import app.toolbar.ExpandedItemPresenter;

import app.compat.ActivityRestarter;
import app.compat.NotificationBuilder;
import app.compat.RecreateCallbacks;

/**
 * A single Runnable type for many posted actions. The kind selects the branch, and the payload
 * must match the type that branch casts to.
 */
public final class TaggedRunnable implements Runnable {

    public final Object payload;

    public final int kind;

    public TaggedRunnable(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 is posted from NavigationDrawerListener.onDrawerOpened. It does nothing
                // when no registrar is set.
                TaggedHolder tagDecorator = (TaggedHolder) this.payload;
                BackCallbackRegistrar registrar = (BackCallbackRegistrar) tagDecorator.primary;
                if (registrar != null) {
                    registrar.startListening((BackHandler) tagDecorator.secondary, (View) tagDecorator.extra, true);
                    return;
                }
                return;
            case 1:
                BaseSetupStep baseSetupStep = (BaseSetupStep) this.payload;
                // Kind 1 copies the diagnostic logging flag into the agreement checkbox. The
                // checkbox may still be null, so nothing is set then.
                boolean checked = false;
                if (FridayHelper.getDiagnosticLoggingInfo2()) {
                    checked = true;
                }
                CheckItem checkItem = baseSetupStep.agreeCheckItem;
                if (checkItem != null) {
                    checkItem.setChecked(checked);
                    return;
                }
                return;
            case 2:
                View view = (View) this.payload;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 3:
                SettleTracker tracker = (SettleTracker) this.payload;
                // This is cleared first, because the run consumes the pending post whichever
                // branch follows.
                tracker.settlingPosted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) tracker.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                // Settling continues while the drag helper still reports progress. Once it stops,
                // or there is no helper, the target state is applied only under the state check
                // below.
                if (dragHelper == null || !dragHelper.keepSettling()) {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.x(tracker.targetState);
                        return;
                    }
                    return;
                }
                tracker.continueSettling(tracker.targetState);
                return;
            case 4:
                ((EditTextField) this.payload).animateIcon(true);
                return;
            case 5:
                PasswordField passwordField = (PasswordField) this.payload;
                // The popup state is read once and used both for the icon and for the stored
                // field, so the two cannot disagree.
                boolean isPopupShowing = passwordField.autoCompleteView.isPopupShowing();
                passwordField.updateEndIcon(isPopupShowing);
                passwordField.popupShowing = isPopupShowing;
                return;
            case 6:
                ((TextInputLayout) this.payload).d.requestLayout();
                return;
            case 7:
                ((DrawerLayout) this.payload).e(false);
                return;
            case 8:
                DrawerDragCallback drawerDragCallback = (DrawerDragCallback) this.payload;
                int edgeSize = drawerDragCallback.dragHelper.edgeSize;
                int edgeSizePx = drawerDragCallback.edgeSizePx;
                // 3 and 5 match Gravity.LEFT and Gravity.RIGHT, the two sides this case tells
                // apart.
                boolean leftEdge = edgeSizePx == 3;
                DrawerLayout drawerLayout = drawerDragCallback.drawerLayout;
                View view2;
                int width;
                if (leftEdge) {
                    view2 = drawerLayout.f(3);
                    // For a left drawer 300 px wide with a 20 px edge, the target left is -280,
                    // leaving 20 px visible. For a right drawer in a 1080 px layout, the target
                    // left is 1060.
                    width = (view2 != null ? -view2.getWidth() : 0) + edgeSize;
                } else {
                    view2 = drawerLayout.f(5);
                    width = drawerLayout.getWidth() - edgeSize;
                }
                // Let the drawer peek out if it is still hidden and unlocked
                if (view2 != null && ((leftEdge && view2.getLeft() < width) || (!leftEdge && view2.getLeft() > width))) {
                    if (drawerLayout.i(view2) == 0) {
                        DrawerParams drawerParams = (DrawerParams) view2.getLayoutParams();
                        drawerDragCallback.dragHelper.slideViewTo(view2, width, view2.getTop());
                        drawerParams.peeking = true;
                        drawerLayout.invalidate();
                        View otherDrawer = drawerLayout.f(edgeSizePx == 3 ? 5 : 3);
                        if (otherDrawer != null) {
                            drawerLayout.c(otherDrawer, true);
                        }
                        if (!drawerLayout.t) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Action 3 is ACTION_CANCEL. Every child gets it so that touches
                            // already in progress stop. The field checked above is set afterwards,
                            // so repeated peeks do not resend the cancel.
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            int childCount = drawerLayout.getChildCount();
                            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                                drawerLayout.getChildAt(childIndex).dispatchTouchEvent(obtain);
                            }
                            // The obtained event is recycled only after all children have received
                            // it. It must not be touched afterward.
                            obtain.recycle();
                            drawerLayout.t = true;
                        }
                    }
                }
                return;
            case 9:
                SysNotificationListener sysNotificationListener = (SysNotificationListener) this.payload;
                // Kind 9 acts only while notification-listener access is missing. It does nothing
                // once access has been granted.
                if (!FridayHelper.isNotificationAccessGranted(sysNotificationListener.context)) {
                    // Below API 27 on OEM devices, the listener service is enabled directly and no
                    // notification is posted.
                    if (FridayHelper.isOemDevice() && FridayHelper.getSdkVersion() < 27) {
                        if (FridayHelper.isOemDevice() && Build.VERSION.SDK_INT < 27) {
                            Context context = sysNotificationListener.context;
                            FridayHelper.enableNotificationService(context);
                            return;
                        }
                        return;
                    }
                    Context context2 = sysNotificationListener.context;
                    Logger.log("Friday_SysNotificationListener", "makeNotification4Permission");
                    try {
                        if (context2 == null) {
                            Logger.log("Friday_SysNotificationListener", "makeNotification4Permission - context is null");
                            return;
                        }
                        NotificationManager notificationManager = (NotificationManager) context2.getSystemService("notification");
                        NotificationBuilder builder = new NotificationBuilder(context2, "general_notifications");
                        String string = context2.getString(2131755430);
                        String string2 = context2.getString(2131755431);
                        builder.contentTitle = NotificationBuilder.limitLength(string);
                        builder.contentText = NotificationBuilder.limitLength(string2);
                        builder.notification.icon = 2131165496;
                        AnimationHolder style = new AnimationHolder(25, false);
                        style.text = NotificationBuilder.limitLength(string2);
                        builder.setStyle(style);
                        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                        List<ResolveInfo> queryIntentActivities = context2.getPackageManager().queryIntentActivities(intent, 0);
                        // If no activity answers the settings action, the intent is left null.
                        // Otherwise it is pinned below to the first match's component.
                        if (queryIntentActivities == null || queryIntentActivities.size() == 0) {
                            intent = null;
                        } else {
                            ActivityInfo activityInfo = queryIntentActivities.get(0).activityInfo;
                            ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                            intent = new Intent(intent);
                            intent.setComponent(componentName);
                        }
                        // 67108864 is PendingIntent.FLAG_IMMUTABLE.
                        PendingIntent activity = PendingIntent.getActivity(context2, 0, intent, 67108864);
                        Notification notification = builder.notification;
                        // -1 is DEFAULT_ALL and flag 1 is FLAG_SHOW_LIGHTS. The 16 passed below
                        // matches Notification.FLAG_AUTO_CANCEL.
                        notification.defaults = -1;
                        notification.flags = 1 | notification.flags;
                        builder.setFlag(16, true);
                        builder.contentIntent = activity;
                        // Id 0 is fixed, so a repeat replaces the earlier notification rather than
                        // adding another.
                        notificationManager.notify(0, builder.build());
                        return;
                    } catch (NullPointerException e) {
                        Logger.log("Friday_SysNotificationListener", e.toString());
                        return;
                    }
                } else {
                    return;
                }
            case 10:
                j_2 pendingHolder = (j_2) this.payload;
                // The stored runnable runs at most once. The field is cleared after it runs, so a
                // second post does nothing.
                Runnable runnable = pendingHolder.b;
                if (runnable != null) {
                    runnable.run();
                    pendingHolder.b = null;
                    return;
                }
                return;
            case 11:
                WindowDelegate.runPending((WindowDelegate) this.payload);
                return;
            case 12:
                p_2 metadataLoader = (p_2) this.payload;
                Object obj = metadataLoader.d;
                // Returns early when the field checked under this lock is null. Every later read
                // of that field takes the same lock.
                synchronized (obj) {
                    if (metadataLoader.h == null) {
                        return;
                    }
                }
                try {
                    FontEntry fontEntry = metadataLoader.d();
                    int resultCode = fontEntry.resultCode;
                    if (resultCode == 2) {
                        Object obj2 = metadataLoader.d;
                        synchronized (obj2) {
                        }
                    }
                    // Any non-zero result code aborts the load. The exception is caught below and
                    // reported through onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    SymbolTable symbolTable;
                    try {
                        // The two trace sections are nested, and each closes in finally. Begin and
                        // end stay paired even if mapping the font file throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Typeface typeface = TypefaceFactory.impl.createFromFonts(metadataLoader.a, new FontEntry[]{fontEntry}, 0);
                        MappedByteBuffer mapUriToBuffer = FridayUtils.mapUriToBuffer(metadataLoader.a, fontEntry.uri);
                        if (mapUriToBuffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            symbolTable = new SymbolTable(typeface, FridayUtils.readFontMetadata(mapUriToBuffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read and invoked under the lock, so it cannot change between
                    // the null check and the call.
                    synchronized (metadataLoader.d) {
                        Logger callback = metadataLoader.h;
                        if (callback != null) {
                            callback.onLoaded(symbolTable);
                        }
                    }
                    // Called on both the success path and the failure path.
                    metadataLoader.b();
                } catch (Throwable error) {
                    synchronized (metadataLoader.d) {
                        Logger failureCallback = metadataLoader.h;
                        if (failureCallback != null) {
                            failureCallback.onFailed(error);
                        }
                    }
                    metadataLoader.b();
                }
                return;
            case 13:
                C_2 lifecycleOwner = (C_2) this.payload;
                // ON_STOP is dispatched only after this run or an earlier one set the flag that
                // accompanies ON_PAUSE. This keeps pause ahead of stop.
                if (lifecycleOwner.b == 0) {
                    lifecycleOwner.c = true;
                    lifecycleOwner.f.d(androidx.lifecycle.l_2.ON_PAUSE);
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    lifecycleOwner.f.d(androidx.lifecycle.l_2.ON_STOP);
                    lifecycleOwner.d = true;
                    return;
                }
                return;
            case 14:
                InfoTabFragment infoTabFragment = (InfoTabFragment) this.payload;
                Logger.log("Friday_InfoTabFragment", "checkStartNewDeviceActivity() : run()");
                try {
                    String str = infoTabFragment.btAddress;
                    // An empty query result means no stored record exists for this address. The
                    // new-device flow starts and every activity is finished.
                    if (FridayUtils.queryDeviceByDeviceId(infoTabFragment.appContext, str).size() == 0) {
                        Log.w("Friday_InfoTabFragment", "checkStartNewDeviceActivity() : There is no information");
                        MainTabActivity.getInstance().startNewDeviceActivity2(false);
                        MainTabActivity.getInstance().finishAllActivities();
                        return;
                    }
                    // This address is read through the application context, not through the
                    // fragment.
                    String btAddress = FridayHelper.getBtAddress(ApplicationClass.appContext);
                    if (CompanionDeviceUtil.needToAssociateAlert2(btAddress)) {
                        CompanionDeviceUtil.showAssociateAlert2(infoTabFragment, btAddress, new AssociateAlertLogger());
                        return;
                    }
                    return;
                } catch (Throwable failure) {
                    // Everything thrown, errors included, is logged here, so nothing propagates
                    // out of run().
                    failure.printStackTrace();
                    Log.e("Friday_InfoTabFragment", "checkStartNewDeviceActivity() : run() : Exception : " + failure);
                    return;
                }
            case 15:
                ExpandedItemPresenter presenter = ((Toolbar) this.payload).L_3;
                // A missing presenter is treated the same as no expanded item.
                EnumProto enumProto = presenter == null ? null : presenter.currentExpandedItem;
                if (enumProto != null) {
                    enumProto.collapseActionView();
                    return;
                }
                return;
            case 16:
                ((CarouselLayoutManager) this.payload).i0();
                return;
            default:
                // The default kind recreates the activity. It does nothing if the activity is
                // already finishing.
                Activity activity = (Activity) this.payload;
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28, a plain recreate is used and the reflection path is skipped.
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    boolean isApi26Or27 = sdkInt == 26 || sdkInt == 27;
                    Method method = ActivityRestarter.relaunchMethod;
                    // API 26 and 27 need the reflected relaunch method, and the reflection path
                    // also needs a stop method. If either is missing, or the token or thread is
                    // null, control falls through to a plain recreate.
                    if (!isApi26Or27 || method != null) {
                        if (!(ActivityRestarter.stopMethod == null && ActivityRestarter.legacyStopMethod == null)) {
                            try {
                                Object token = ActivityRestarter.tokenField.get(activity);
                                if (token != null) {
                                    Object activityThread = ActivityRestarter.mainThreadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                        // The callbacks are registered before the relaunch so they
                                        // see the new instance.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = ActivityRestarter.mainHandler;
                                        handler.post(new DispatchTask(callbacks, 8, token));
                                        try {
                                            if (isApi26Or27) {
                                                // This nine-argument relaunch call is used only on
                                                // API 26 and 27.
                                                method.invoke(activityThread, new Object[]{token, null, null, Integer.valueOf(0), Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Posted in finally, so it is queued even when the
                                            // relaunch call throws.
                                            handler.post(new DispatchTask(application, 9, callbacks));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                                // Fall back to a plain recreate below
                            }
                        }
                    }
                    activity.recreate();
                    return;
                }
                return;
        }
    }
}
