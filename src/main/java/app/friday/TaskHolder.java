package app.friday;

import app.friday.ui.FontLoader;
import app.friday.ui.ScrimInsetsHelper;
import app.friday.ui.SpinnerDropdownPopup;

import app.task.CursorSource;
import app.task.DialogBuilder;

import app.viewcompat.ContentInfoCompat;
import app.viewcompat.InsetsHelper;
import app.viewcompat.ResourceHolder;
import app.viewcompat.WindowInsetsCompat;
import app.viewcompat.WindowInsetsListener;

import app.fota.SppConnecter;
import app.fota.SppMessage;

import android.animation.Animator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.U_2;
import androidx.fragment.app.q_2;
import androidx.fragment.app.z_2;

import com.google.android.material.navigation.NavigationView;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardMainDeviceDescription;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardNotificationManageActivity;
import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationDetailActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationManageActivity;
import com.samsung.accessory.fridaymgr.widget.SwitchCompat;

import app.dialog.ActionMenuHolder;
import app.dialog.DialogParams;
import app.dialog.WindowCallbackHolder;

import app.recycler.GestureListenerAdapter;
import app.recycler.InsetsDelegate;
import app.recycler.LayoutManagerImpl;
import app.recycler.LayoutParamsImpl;

import app.touchpad.ui.AnimationPage;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.menu.Menu2;
import app.menu.MenuCallback;
import app.menu.MenuPresenter;
import app.menu.MenuPresenterHolder;
import app.menu.PanelCallback;

import app.tts.AppInfo;
import app.tts.AppListManager;

import app.popup.MenuHost;
import app.popup.PopupHolder;
import app.popup.PopupListener;
import app.popup.ToolbarHolder;

import app.pager.PositionListener;

import app.stub.DebugLog;
import app.log.AnalyticsLogger;
import app.log.FridayUtil;
import app.receiver.Logger;
import app.friday.util3.Checks;
import app.friday.util3.FridayUtils;
import app.ui.anim.TaggedRunnable;
import app.setupwizard.eula.DialogButtonListener;
import app.ui.consent.WidgetUpdateRunnable;
import app.startup.ResultCallback;
import app.emoji.EmojiEditTextHelper;
import app.wrapper.DispatchHolder;
import app.proto.ProtoFieldSet;
import app.proto.ProtoField;
import app.content.ContentSource;
import app.content.ContentInfoHelper;
import app.cancel.CompatHolder;
import app.connection.ConnectionManagerV2;
import app.graphics.InsetValues;

/**
 * One holder type serves many roles. `kind` records which role it was built for, and `target`
 * holds the object that role works on. Each method casts `target` to the type it expects, so
 * calling a method meant for another kind throws ClassCastException. The constructors fix these
 * kinds: 3 dialog, 4 content provider client, 5 content info builder, 6 gesture detector, 11 emoji
 * helper, 14 handler.
 */
public class TaskHolder implements ContentSource, WindowInsetsListener, CursorSource, ResourceHolder,
        CompatHolder, ActivityResultCallback, ResultCallback,
        PanelCallback, InsetsDelegate, PositionListener, PopupListener {
    public final int kind;
    public Object target;

    public TaskHolder(int i) {
        this.kind = i;
    }

    public TaskHolder(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * With a null handler, GestureDetector binds to the calling thread's Looper.
     */
    public TaskHolder(Context context, GestureListenerAdapter gestureListenerAdapter) {
        this.kind = 6;
        this.target = new GestureDetector(context, gestureListenerAdapter, (Handler) null);
    }

    public TaskHolder(Handler handler) {
        this.kind = 14;
        // Creating this Handler needs a Looper on the calling thread, so the constructor throws on
        // a thread without one.
        new Handler();
        this.target = handler;
    }

    /**
     * Builds a dialog with title, message and a single positive button. It is created here but not
     * shown.
     */
    public TaskHolder(Activity activity, String str, String str2) {
        this.kind = 3;
        DialogBuilder dialogBuilder = new DialogBuilder(activity);
        DialogParams dialogParams = (DialogParams) dialogBuilder.params;
        dialogParams.title = str;
        dialogParams.message = str2;
        DialogButtonListener dialogButtonListener = new DialogButtonListener(0);
        dialogParams.positiveText = dialogParams.context.getText(2131755384);
        dialogParams.positiveListener = dialogButtonListener;
        this.target = dialogBuilder.create();
    }

    public TaskHolder(ClipData clipData, int i) {
        this.kind = 5;
        this.target = ContentInfoHelper.createBuilder(clipData, i);
    }

    public TaskHolder(Context context, Uri uri) {
        this.kind = 4;
        // Returns null when no provider serves the URI. query and close both allow for that. An
        // unstable client must be released, which close does.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public TaskHolder(TextView textView) {
        this.kind = 11;
        // Null is rejected before the helper is built.
        Checks.checkNotNull(textView, "textView cannot be null");
        this.target = new EmojiEditTextHelper(textView);
    }

    /**
     * The list is created on first use. This only works before freeze, which clears `target`.
     */
    public void addListener(ProtoField protoField) {
        if (((ProtoFieldSet) this.target).listeners == null) {
            ((ProtoFieldSet) this.target).listeners = new ArrayList();
        }
        ((ProtoFieldSet) this.target).listeners.add(protoField);
    }

    /**
     * Kind 15 ends the Animator, which jumps to its end values. Every other kind is treated as
     * U_2.
     */
    @Override
    public final void cancelAnimation() {
        switch (this.kind) {
            case 15:
                ((Animator) this.target).end();
                return;
            default:
                ((U_2) this.target).a();
                return;
        }
    }

    /**
     * Each call builds a new ContentInfo from the builder's current state. Flags, extras or a URI
     * set after building do not change an earlier result.
     */
    @Override
    public final ContentInfoCompat buildContent() {
        return new ContentInfoCompat(new DispatchHolder(((ContentInfo.Builder) this.target).build()));
    }

    // Makes every list read-only, then hands the built set over and detaches it from this holder.
    public final ProtoFieldSet freeze() {
        // A list that was never created becomes an empty list, so readers of a frozen set never
        // see null.
        List list = ((ProtoFieldSet) this.target).varints;
        if (list == null) {
            ((ProtoFieldSet) this.target).varints = Collections.emptyList();
        } else {
            ((ProtoFieldSet) this.target).varints = Collections.unmodifiableList(list);
        }
        List list2 = ((ProtoFieldSet) this.target).fixed64s;
        if (list2 == null) {
            ((ProtoFieldSet) this.target).fixed64s = Collections.emptyList();
        } else {
            ((ProtoFieldSet) this.target).fixed64s = Collections.unmodifiableList(list2);
        }
        List list3 = ((ProtoFieldSet) this.target).fixed32s;
        if (list3 == null) {
            ((ProtoFieldSet) this.target).fixed32s = Collections.emptyList();
        } else {
            ((ProtoFieldSet) this.target).fixed32s = Collections.unmodifiableList(list3);
        }
        List list4 = ((ProtoFieldSet) this.target).listeners;
        if (list4 == null) {
            ((ProtoFieldSet) this.target).listeners = Collections.emptyList();
        } else {
            ((ProtoFieldSet) this.target).listeners = Collections.unmodifiableList(list4);
        }
        List list5 = ((ProtoFieldSet) this.target).groups;
        if (list5 == null) {
            ((ProtoFieldSet) this.target).groups = Collections.emptyList();
        } else {
            ((ProtoFieldSet) this.target).groups = Collections.unmodifiableList(list5);
        }
        ProtoFieldSet protoFieldSet = (ProtoFieldSet) this.target;
        // The holder lets go of the set after freezing. Any later addListener or mergeFrom on this
        // holder then fails with a NullPointerException instead of touching the frozen lists.
        this.target = null;
        return protoFieldSet;
    }

    /**
     * Together with remove(), this gives the usable vertical range: top padding up to height minus
     * bottom padding.
     */
    @Override
    public final int getItemCount() {
        return ((LayoutManagerImpl) this.target).getPaddingTop();
    }

    /**
     * Positions 0 to 3 each highlight their own indicator and reset only the neighbouring ones.
     * Visibility 8 is GONE and 0 is VISIBLE. Any other position changes no text but still starts
     * that page's animation.
     */
    @Override
    public final void onPositionChanged(int i) {
        DebugLog.logInt(i, "position::", "Friday_SettingsTouchpadActivity");
        SettingsTouchpadActivity settingsTouchpadActivity = (SettingsTouchpadActivity) this.target;
        switch (i) {
            case 0:
                settingsTouchpadActivity.firstIndicator.setImageResource(2131165561);
                settingsTouchpadActivity.secondIndicator.setImageResource(2131165560);
                settingsTouchpadActivity.titleText.setText(2131755536);
                settingsTouchpadActivity.descriptionText.setText(2131755532);
                settingsTouchpadActivity.noteText.setVisibility(8);
                settingsTouchpadActivity.noteIcon.setVisibility(8);
                break;
            case 1:
                settingsTouchpadActivity.firstIndicator.setImageResource(2131165560);
                settingsTouchpadActivity.secondIndicator.setImageResource(2131165561);
                settingsTouchpadActivity.thirdIndicator.setImageResource(2131165560);
                settingsTouchpadActivity.titleText.setText(2131755529);
                settingsTouchpadActivity.descriptionText.setText(2131755530);
                settingsTouchpadActivity.noteText.setVisibility(0);
                settingsTouchpadActivity.noteIcon.setVisibility(0);
                settingsTouchpadActivity.noteText.setText(2131755521);
                break;
            case 2:
                settingsTouchpadActivity.secondIndicator.setImageResource(2131165560);
                settingsTouchpadActivity.thirdIndicator.setImageResource(2131165561);
                settingsTouchpadActivity.fourthIndicator.setImageResource(2131165560);
                settingsTouchpadActivity.titleText.setText(2131755540);
                settingsTouchpadActivity.descriptionText.setText(2131755533);
                settingsTouchpadActivity.noteText.setVisibility(8);
                settingsTouchpadActivity.noteIcon.setVisibility(8);
                break;
            case 3:
                settingsTouchpadActivity.thirdIndicator.setImageResource(2131165560);
                settingsTouchpadActivity.fourthIndicator.setImageResource(2131165561);
                settingsTouchpadActivity.titleText.setText(2131755539);
                settingsTouchpadActivity.descriptionText.setText(2131755538);
                settingsTouchpadActivity.noteText.setText(2131755528);
                settingsTouchpadActivity.noteText.setVisibility(0);
                settingsTouchpadActivity.noteIcon.setVisibility(0);
                break;
        }
        ((AnimationPage) settingsTouchpadActivity.pagerAdapter.getPage(i)).startAnimation();
    }

    public final void refresh() {
        ((q_2) this.target).e.I();
    }

    /**
     * A null token removes every pending message and callback on this handler.
     */
    public final void resetTimer() {
        Logger.debug("Friday_WaitTimer", "reset() : " + this);
        ((Handler) this.target).removeCallbacksAndMessages(null);
    }

    public final Object newInstance(Object... objArr) {
        Constructor constructor = (Constructor) this.target;
        try {
            return constructor.newInstance(objArr);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            // Checked reflection failures are rethrown as an unchecked Error after the trace is
            // printed. Exceptions outside the caught ones, such as IllegalArgumentException,
            // propagate unchanged.
            throw new InstantiationError(constructor.getClass().getSimpleName());
        }
    }

    @Override
    public final boolean onMenuItemSelected(Menu2 menu2, MenuItem menuItem) {
        switch (this.kind) {
            // This kind never handles a menu item.
            case 22:
                return false;
            default:
                MenuHost menuHost = ((ActionMenuView) this.target).A;
                boolean z = false;
                if (menuHost != null) {
                    Toolbar toolbar = (Toolbar) ((ToolbarHolder) menuHost).toolbar;
                    Iterator it = ((CopyOnWriteArrayList) toolbar.G.menuProviders).iterator();
                    if (it.hasNext()) {
                        DebugLog.consume(it.next());
                        throw null;
                    }
                    // Returns true only when a popup holder exists and its window callback handles
                    // the item under feature 0.
                    PopupHolder popupHolder = toolbar.H;
                    if (popupHolder != null
                            ? ((ActionMenuHolder) popupHolder).callbackHolder.windowCallback.onMenuItemSelected(0, menuItem)
                            : false) {
                        z = true;
                    }
                }
                return z;
        }
    }

    /**
     * For example, a height of 800 with bottom padding 16 gives 784.
     */
    @Override
    public final int remove() {
        LayoutManagerImpl layoutManagerImpl = (LayoutManagerImpl) this.target;
        return layoutManagerImpl.height - layoutManagerImpl.getPaddingBottom();
    }

    /**
     * For example, a decorated top of 40 with a top margin of 8 gives 32.
     */
    @Override
    public final int getTopInset(View view) {
        LayoutParamsImpl layoutParamsImpl = (LayoutParamsImpl) view.getLayoutParams();
        return LayoutManagerImpl.getDecoratedTop(view) - ((ViewGroup.MarginLayoutParams) layoutParamsImpl).topMargin;
    }

    /**
     * Appends the other set's entries after this set's entries and does not remove duplicates.
     * `other` must already be frozen, because its lists are read without null checks. Lists here
     * are created only when `other` has entries, so merging an empty set leaves null lists null.
     */
    public final void mergeFrom(ProtoFieldSet other) {
        if (!other.varints.isEmpty()) {
            if (((ProtoFieldSet) this.target).varints == null) {
                ((ProtoFieldSet) this.target).varints = new ArrayList();
            }
            ((ProtoFieldSet) this.target).varints.addAll(other.varints);
        }
        if (!other.fixed64s.isEmpty()) {
            if (((ProtoFieldSet) this.target).fixed64s == null) {
                ((ProtoFieldSet) this.target).fixed64s = new ArrayList();
            }
            ((ProtoFieldSet) this.target).fixed64s.addAll(other.fixed64s);
        }
        if (!other.fixed32s.isEmpty()) {
            if (((ProtoFieldSet) this.target).fixed32s == null) {
                ((ProtoFieldSet) this.target).fixed32s = new ArrayList();
            }
            ((ProtoFieldSet) this.target).fixed32s.addAll(other.fixed32s);
        }
        if (!other.listeners.isEmpty()) {
            if (((ProtoFieldSet) this.target).listeners == null) {
                ((ProtoFieldSet) this.target).listeners = new ArrayList();
            }
            ((ProtoFieldSet) this.target).listeners.addAll(other.listeners);
        }
        if (!other.groups.isEmpty()) {
            if (((ProtoFieldSet) this.target).groups == null) {
                ((ProtoFieldSet) this.target).groups = new ArrayList();
            }
            ((ProtoFieldSet) this.target).groups.addAll(other.groups);
        }
    }

    public final void onAppClick(AppInfo appInfo) {
        switch (this.kind) {
            case 20:
                // For the incoming-call entry, when supported, the stored state is set to the
                // opposite of `enabled`. `enabled` itself is not changed here. Every other entry
                // opens its detail screen instead.
                if (FridayUtil.isIncomingCallToggleSupported() && appInfo.summary.equals("com.android.incoming")) {
                    FridayUtil.setAppNotificationState(((SetupWizardNotificationManageActivity) this.target).k(), appInfo.summary, appInfo.enabled ? "off" : "on");
                    FridayUtil.setIncomingCallState(appInfo.enabled ? 0 : 1);
                    ((SetupWizardNotificationManageActivity) this.target).adapter.notifyDataSetChanged();
                    return;
                } else {
                    Logger.debug("Friday_SetupWizardNotificationManageActivity", "onClickAppSettingDetail()");
                    // Request code 123 identifies the detail screen's result. The app entry's
                    // `summary` is passed as its package name.
                    Intent intent = new Intent(((SetupWizardNotificationManageActivity) this.target).context, (Class<?>) SecondFragmentActivity.class);
                    intent.putExtra("class", VoiceNotificationDetailActivity.class.getName());
                    intent.putExtra("appPackageName", appInfo.summary);
                    ((SetupWizardNotificationManageActivity) this.target).V(intent, 123);
                    return;
                }
            default:
                Logger.debug("Friday_VoiceNotificationManagerActivity", "onClickAppSettingDetail()");
                if (FridayUtil.isIncomingCallToggleSupported() && appInfo.summary.equals("com.android.incoming")) {
                    FridayUtil.setAppNotificationState(((VoiceNotificationManageActivity) this.target).k(), appInfo.summary, appInfo.enabled ? "off" : "on");
                    FridayUtil.setIncomingCallState(appInfo.enabled ? 0 : 1);
                    ((VoiceNotificationManageActivity) this.target).adapter.notifyDataSetChanged();
                    return;
                } else {
                    Intent intent2 = new Intent(((VoiceNotificationManageActivity) this.target).context, (Class<?>) SecondFragmentActivity.class);
                    intent2.putExtra("class", VoiceNotificationDetailActivity.class.getName());
                    intent2.putExtra("appPackageName", appInfo.summary);
                    ((VoiceNotificationManageActivity) this.target).V(intent2, 123);
                    return;
                }
        }
    }

    @Override
    public final void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String[] strArr2) {
        // The client is null when no provider matched the URI. Callers get a null cursor in that
        // case, and also when the provider call fails.
        if (this.target == null) {
            return null;
        }
        try {
            // The selection binds `strArr2` to the "query = ?" placeholder.
            return ((ContentProviderClient) this.target).query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Removes only callbacks posted with this menu as the token. Callbacks for other menus stay
     * queued.
     */
    @Override
    public final void cancelDelayedDismiss(Menu2 menu2, MenuItem menuItem) {
        ((MenuPresenter) this.target).handler.removeCallbacksAndMessages(menu2);
    }

    @Override
    public final void onActivityResult(Object obj) {
        FragmentManager fragmentManager = (FragmentManager) this.target;
        Map map = (Map) obj;
        String[] strArr = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(map.values());
        int[] iArr = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            // A granted permission maps to 0 (PERMISSION_GRANTED) and a denied one to -1
            // (PERMISSION_DENIED). For example, {CAMERA=true, RECORD_AUDIO=false} becomes [0, -1].
            // Keys and values are read from the same unmodified map, so their indices line up.
            iArr[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
        // Results are matched to the oldest pending request. If nothing is pending, the result is
        // logged and dropped.
        z_2 permissionRequest = (z_2) fragmentManager.w.pollFirst();
        if (permissionRequest == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String str = permissionRequest.a;
        // The fragment is looked up by the id stored in the request. If it no longer exists, the
        // result is dropped rather than delivered elsewhere.
        Fragment fragment = fragmentManager.c.findFragmentByWho(str);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + str);
            return;
        }
        fragment.onRequestPermissionsResult(permissionRequest.b, strArr, iArr);
    }

    /**
     * The result itself is ignored. The manager is reset first and then refreshed.
     */
    @Override
    public final void onRequestPermissionsResult(Object obj) {
        ConnectionManagerV2 connectionManagerV2 = (ConnectionManagerV2) this.target;
        connectionManagerV2.reset();
        connectionManagerV2.refresh();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        View view2;
        SpinnerDropdownPopup spinnerDropdownPopup = (SpinnerDropdownPopup) this.target;
        // The Rect is allocated once and reused on later inset passes.
        if (spinnerDropdownPopup.insets == null) {
            spinnerDropdownPopup.insets = new Rect();
        }
        spinnerDropdownPopup.insets.set(windowInsetsCompat.getInsetLeft(), windowInsetsCompat.getInsetTop(), windowInsetsCompat.getInsetRight(), windowInsetsCompat.getInsetBottom());
        NavigationView navigationView = (NavigationView) spinnerDropdownPopup;
        ScrimInsetsHelper scrimInsetsHelper = navigationView.i;
        int d = windowInsetsCompat.getInsetTop();
        // The menu's top padding is recomputed only when the top inset changes. It takes the inset
        // only when the header has no children and `useTopInset` is set; otherwise it is 0.
        if (scrimInsetsHelper.topInset != d) {
            scrimInsetsHelper.topInset = d;
            int i = (scrimInsetsHelper.headerLayout.getChildCount() > 0 || !scrimInsetsHelper.useTopInset) ? 0 : scrimInsetsHelper.topInset;
            view2 = scrimInsetsHelper.menuView;
            view2.setPadding(0, i, 0, view2.getPaddingBottom());
        }
        view2 = scrimInsetsHelper.menuView;
        // Bottom padding follows the bottom inset on every pass, whether or not the top inset
        // changed.
        view2.setPadding(0, view2.getPaddingTop(), 0, windowInsetsCompat.getInsetBottom());
        InsetsHelper.dispatchApplyWindowInsets(scrimInsetsHelper.headerLayout, windowInsetsCompat);
        // Drawing is skipped when there are no system window insets or no foreground to draw.
        navigationView.setWillNotDraw(windowInsetsCompat.impl.getSystemWindowInsets().equals(InsetValues.EMPTY) || spinnerDropdownPopup.foreground == null);
        spinnerDropdownPopup.postInvalidateOnAnimation();
        // The header got the full insets above. The returned copy has system window insets
        // consumed, so they are not applied again further down.
        return windowInsetsCompat.impl.consumeSystemWindowInsets();
    }

    @Override
    public final void postDelayedDismiss(Menu2 menu2, MenuCallback menuCallback) {
        MenuPresenter menuPresenter = (MenuPresenter) this.target;
        // A null token clears every pending callback, including dismissals posted earlier for
        // other menus.
        menuPresenter.handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = menuPresenter.shownMenus;
        int size = arrayList.size();
        int i = 0;
        // Linear search for the menu in `shownMenus`. The index becomes -1 when the menu is not
        // shown, and then nothing is posted.
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu2 == ((MenuPresenterHolder) arrayList.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        if (i != -1) {
            int i2 = i + 1;
            // The holder shown after this menu, or null when this menu is last. For example, with
            // shown menus [A, B, C], menu B gets C and menu C gets null.
            MenuPresenterHolder menuPresenterHolder = i2 < arrayList.size() ? (MenuPresenterHolder) arrayList.get(i2) : null;
            WidgetUpdateRunnable widgetUpdateRunnable = new WidgetUpdateRunnable(this, menuPresenterHolder, menuCallback, menu2, 1);
            long uptimeMillis = SystemClock.uptimeMillis() + 200;
            // The delay is 200 ms on the uptime clock. Passing the menu as the token lets
            // cancelDelayedDismiss remove just this runnable.
            menuPresenter.handler.postAtTime(widgetUpdateRunnable, menu2, uptimeMillis);
        }
    }

    @Override
    public final void setContentFlags(int i) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.target, i);
    }

    /**
     * Listeners hear of the change only when the typeface was actually applied.
     */
    @Override
    public final void onTypefaceLoaded(Typeface typeface) {
        FontLoader fontLoader = (FontLoader) this.target;
        if (fontLoader.applyTypeface(typeface)) {
            fontLoader.onFontChanged(false);
        }
    }

    /**
     * For example, a decorated bottom of 120 with a bottom margin of 8 gives 128.
     */
    @Override
    public final int getBottomInset(View view) {
        LayoutParamsImpl layoutParamsImpl = (LayoutParamsImpl) view.getLayoutParams();
        return LayoutManagerImpl.getDecoratedBottom(view) + layoutParamsImpl.bottomMargin;
    }

    @Override
    public final void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public final View getChildAt(int index) {
        return ((LayoutManagerImpl) this.target).getChildAt(index);
    }

    @Override
    public final void onPanelClosed(Menu2 menu2) {
        switch (this.kind) {
            case 22:
                WindowCallbackHolder windowCallbackHolder = (WindowCallbackHolder) this.target;
                boolean showing = windowCallbackHolder.toolbarWrapper.toolbar.p();
                Window.Callback callback = windowCallbackHolder.windowCallback;
                // 108 is AppCompat's support action bar feature id, and 0 is the options panel.
                // The menu is reported as opened only if onPreparePanel allows it.
                if (showing) {
                    callback.onPanelClosed(108, menu2);
                } else if (callback.onPreparePanel(0, null, menu2)) {
                    callback.onMenuOpened(108, menu2);
                }
                return;
            default:
                PanelCallback panelCallback = ((ActionMenuView) this.target).v;
                if (panelCallback != null) {
                    panelCallback.onPanelClosed(menu2);
                    return;
                }
                return;
        }
    }

    @Override
    public final void setContentUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    public final void updateTitleCount2(int i) {
        switch (this.kind) {
            case 20:
                Logger.debug("Friday_SetupWizardNotificationManageActivity", "updateTitleCount(mNotificationTitle)");
                AppInfo ai = (AppInfo) ((SetupWizardNotificationManageActivity) this.target).appList.get(i);
                StringBuilder sb = new StringBuilder("refreshSelectAllCheckBox()  ");
                sb.append(ai.summary);
                sb.append(" ");
                boolean z = ai.enabled;
                DebugLog.appendAndLog(sb, z, "Friday_SetupWizardNotificationManageActivity");
                ai.enabled = z;
                if (z && !FridayUtil.hasNotificationAccess(((SetupWizardNotificationManageActivity) this.target).context)) {
                    // The device description screen is used only below API level 27. Otherwise
                    // notification access is requested directly.
                    if (FridayUtil.shouldShowDeviceDescription() && FridayUtil.getApiLevel() < 27) {
                        FridayUtil.prepareDeviceDescription(((SetupWizardNotificationManageActivity) this.target).k());
                        Intent intent = new Intent(((SetupWizardNotificationManageActivity) this.target).k(), (Class<?>) SetupWizardFragmentActivity.class);
                        intent.putExtra("class", SetupWizardMainDeviceDescription.class.getName());
                        ((SetupWizardNotificationManageActivity) this.target).V(intent, 0);
                    } else {
                        ((SetupWizardNotificationManageActivity) this.target).requestNotificationAccess();
                    }
                }
                String summary = ai.summary;
                AppListManager.getInstance(((SetupWizardNotificationManageActivity) this.target).context);
                // Enabling the built-in entry at index 3 asks for calendar access, and enabling
                // "missed call" asks for phone, contacts and call log access. Each request is made
                // only if the permission is missing.
                if (summary.equals(AppListManager.builtInApps[3])) {
                    if (ai.enabled) {
                        if (!((SetupWizardNotificationManageActivity) this.target).hasCalendarPermission()) {
                            ((SetupWizardNotificationManageActivity) this.target).requestRuntimePermissions(((SetupWizardNotificationManageActivity) this.target).k(), new String[]{"android.permission.READ_CALENDAR"});
                        }
                    }
                }
                if (ai.summary.equals("missed call")) {
                    if (ai.enabled) {
                        if (!((SetupWizardNotificationManageActivity) this.target).hasCallPermissions()) {
                            ((SetupWizardNotificationManageActivity) this.target).requestRuntimePermissions(((SetupWizardNotificationManageActivity) this.target).k(), new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG"});
                        }
                    }
                }
                ((SetupWizardNotificationManageActivity) this.target).isUpdating = true;
                // `isUpdating` is true from just above until the end of this branch, so it
                // brackets the setChecked call made from code. If the list is empty, 0 equals 0
                // and select-all is turned on.
                boolean z2 = ((SetupWizardNotificationManageActivity) this.target).adapter.getCheckedCount() == ((SetupWizardNotificationManageActivity) this.target).adapter.getCount();
                SwitchCompat switchCompat = ((SetupWizardNotificationManageActivity) this.target).selectAllSwitch;
                if (switchCompat != null) {
                    switchCompat.setChecked(z2);
                    // Status "6604" is stored as 1 when every item is checked and 0 otherwise.
                    FridayUtils.setStatusInt2(z2 ? 1 : 0, "6604");
                }
                int a = ((SetupWizardNotificationManageActivity) this.target).adapter.getCheckedCount();
                ((SetupWizardNotificationManageActivity) this.target).countText.setText(((SetupWizardNotificationManageActivity) this.target).p().getQuantityString(2131623936, a, Integer.valueOf(a)));
                FridayUtil.setAppNotificationState(((SetupWizardNotificationManageActivity) this.target).k(), ai.summary, ai.enabled ? "on" : "off");
                if (ai.summary.equals("com.android.incoming")) {
                    FridayUtil.setIncomingCallState(ai.enabled ? 1 : 0);
                }
                if (((SetupWizardNotificationManageActivity) this.target).selectAllSwitch.isChecked()) {
                    ((SetupWizardNotificationManageActivity) this.target).switchLayout.setBackgroundColor(((SetupWizardNotificationManageActivity) this.target).p().getColor(2131034922));
                } else {
                    ((SetupWizardNotificationManageActivity) this.target).switchLayout.setBackgroundColor(((SetupWizardNotificationManageActivity) this.target).p().getColor(2131034183));
                }
                ((SetupWizardNotificationManageActivity) this.target).isUpdating = false;
                return;
            default:
                Logger.debug("Friday_VoiceNotificationManagerActivity", "updateTitleCount(mNotificationTitle)");
                AppInfo ai2 = (AppInfo) ((VoiceNotificationManageActivity) this.target).appList.get(i);
                StringBuilder sb2 = new StringBuilder("refreshSelectAllCheckBox()  ");
                sb2.append(ai2.summary);
                sb2.append(" ");
                boolean z3 = ai2.enabled;
                DebugLog.appendAndLog(sb2, z3, "Friday_VoiceNotificationManagerActivity");
                ai2.enabled = z3;
                if (z3 && !FridayUtil.hasNotificationAccess(((VoiceNotificationManageActivity) this.target).context)) {
                    if (FridayUtil.shouldShowDeviceDescription() && FridayUtil.getApiLevel() < 27) {
                        FridayUtil.prepareDeviceDescription(((VoiceNotificationManageActivity) this.target).k());
                        Intent intent2 = new Intent(((VoiceNotificationManageActivity) this.target).k(), (Class<?>) SetupWizardFragmentActivity.class);
                        intent2.putExtra("class", SetupWizardMainDeviceDescription.class.getName());
                        ((VoiceNotificationManageActivity) this.target).V(intent2, 0);
                    } else {
                        ((VoiceNotificationManageActivity) this.target).requestNotificationAccess();
                    }
                }
                String summary2 = ai2.summary;
                AppListManager.getInstance(((VoiceNotificationManageActivity) this.target).context);
                if (summary2.equals(AppListManager.builtInApps[3])) {
                    if (ai2.enabled) {
                        if (!((VoiceNotificationManageActivity) this.target).hasCalendarPermission()) {
                            ((VoiceNotificationManageActivity) this.target).requestRuntimePermissions(((VoiceNotificationManageActivity) this.target).k(), new String[]{"android.permission.READ_CALENDAR"});
                        }
                    }
                }
                if (ai2.summary.equals("missed call")) {
                    if (ai2.enabled) {
                        if (!((VoiceNotificationManageActivity) this.target).hasCallPermissions()) {
                            ((VoiceNotificationManageActivity) this.target).requestRuntimePermissions(((VoiceNotificationManageActivity) this.target).k(), new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG"});
                        }
                    }
                }
                ((VoiceNotificationManageActivity) this.target).isUpdating = true;
                boolean z4 = ((VoiceNotificationManageActivity) this.target).adapter.getCheckedCount() == ((VoiceNotificationManageActivity) this.target).adapter.getCount();
                SwitchCompat switchCompat2 = ((VoiceNotificationManageActivity) this.target).selectAllSwitch;
                if (switchCompat2 != null) {
                    switchCompat2.setChecked(z4);
                    FridayUtils.setStatusInt2(z4 ? 1 : 0, "6604");
                }
                int a2 = ((VoiceNotificationManageActivity) this.target).adapter.getCheckedCount();
                ((VoiceNotificationManageActivity) this.target).countText.setText(((VoiceNotificationManageActivity) this.target).p().getQuantityString(2131623936, a2, Integer.valueOf(a2)));
                if (((VoiceNotificationManageActivity) this.target).selectAllSwitch.isChecked()) {
                    ((VoiceNotificationManageActivity) this.target).switchLayout.setBackgroundColor(((VoiceNotificationManageActivity) this.target).p().getColor(2131034922));
                } else {
                    ((VoiceNotificationManageActivity) this.target).switchLayout.setBackgroundColor(((VoiceNotificationManageActivity) this.target).p().getColor(2131034183));
                }
                FridayUtil.setAppNotificationState(((VoiceNotificationManageActivity) this.target).k(), ai2.summary, ai2.enabled ? "on" : "off");
                if (ai2.summary.equals("com.android.incoming")) {
                    FridayUtil.setIncomingCallState(ai2.enabled ? 1 : 0);
                }
                ((VoiceNotificationManageActivity) this.target).isUpdating = false;
                return;
        }
    }

    public final void startTimer(int i, long delay) {
        // Only the low byte is logged. For example, 0x1A3 is logged as "a3".
        Logger.debug("Friday_WaitTimer", "start() : " + Integer.toHexString(i & 255));
        Handler handler = (Handler) this.target;
        // `i` is the message's `what` value. Several messages with the same `what` can be pending
        // at once.
        handler.sendMessageDelayed(handler.obtainMessage(i), delay);
    }

    public final void restoreFocus() {
        View view = (View) this.target;
        if (view == null) {
            return;
        }
        View view2;
        // A text editor, or a view in edit mode, takes focus itself. Otherwise the view currently
        // focused in the window is used.
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            view2 = view.getRootView().findFocus();
        } else {
            view.requestFocus();
            view2 = view;
        }
        // Falls back to the window's content root when nothing is focused.
        if (view2 == null) {
            view2 = view.getRootView().findViewById(android.R.id.content);
        }
        // The runnable is posted only while the window has focus.
        if (view2 != null && view2.hasWindowFocus()) {
            view2.post(new TaggedRunnable(2, view2));
        }
    }

    /**
     * Removes every pending message with this `what`, not just the latest one.
     */
    public final void removeTimer(int i) {
        Logger.debug("Friday_WaitTimer", "remove() : " + Integer.toHexString(i & 255));
        ((Handler) this.target).removeMessages(i);
    }

    public final boolean sendMessage2(SppMessage sppMessage) {
        Logger.debug("Friday_SppDataTransfer", "sendMessage() : " + Integer.toHexString(sppMessage.messageId & 255));
        // Nothing is written unless getState2() returns 3. In that case the message keeps its
        // buffer.
        if (((SppConnecter) this.target).getState2() != 3) {
            return false;
        }
        byte[] bArr = sppMessage.buffer;
        if (bArr != null) {
            AnalyticsLogger.logBytes(bArr.length, true, bArr);
        }
        boolean write = ((SppConnecter) this.target).write(sppMessage.buffer);
        // Payload and buffer are cleared after any write attempt, so resending needs a new encode.
        sppMessage.payload = null;
        sppMessage.buffer = null;
        return write;
    }

    public final void sendCommand(byte b2) {
        // An empty payload array, not null. encode must run before sending, because only the
        // encoded buffer is written.
        SppMessage ofRequest = SppMessage.ofRequest(b2, new byte[0]);
        ofRequest.encode();
        DebugLog.logResult("send_SPP_Message result : ", sendMessage2(ofRequest), "Friday_SppDataTransfer");
    }

    /**
     * The payload is the single argument byte.
     */
    public final void sendCommandWithArg(byte b2, byte b3) {
        SppMessage ofRequest = SppMessage.ofRequest(b2, new byte[]{b3});
        ofRequest.encode();
        DebugLog.logResult("send_SPP_Message result: ", sendMessage2(ofRequest), "Friday_SppDataTransfer");
    }

    public final void sendCommandWithData(byte b2, byte[] bArr) {
        SppMessage ofRequest = SppMessage.ofRequest(b2, bArr);
        ofRequest.encode();
        DebugLog.logResult("send_SPP_Message result: ", sendMessage2(ofRequest), "Friday_SppDataTransfer");
    }
}
