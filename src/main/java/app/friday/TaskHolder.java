/*
 * A role-tagged helper that serves several screens and services of the companion app. The int tag
 * picks the role, and the single target object is cast to whatever that role needs. With a Handler
 * it posts, cancels and clears delayed timer messages. With an SppConnecter it encodes request
 * messages and writes their bytes only while the connection state is 3. With a notification
 * settings screen it handles app-row taps and re-syncs the master switch, the checked-count text
 * and the stored per-app setting. Other roles wrap a reflective Constructor, a dialog, a content
 * provider client for cursor queries, or a View whose focus it restores.
 */
package app.friday;

import app.fota.SppConnecter;
import com.samsung.accessory.friday.spp.SppMessage;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardMainDeviceDescription;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardNotificationManageActivity;
import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationDetailActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationManageActivity;

import app.touchpad.ui.AnimationPage;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.tts.AppInfo;
import app.tts.AppListManager;

import app.stub.DebugLog;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.friday.util3.FridayUtils;
import app.setupwizard.eula.DialogButtonListener;
import app.ui.anim.TaggedRunnable;
import com.samsung.accessory.fridaymgr.R;

/**
 * One holder type serves many roles. `kind` records which role it was built for, and `target`
 * holds the object that role works on. Each method casts `target` to the type it expects, so
 * calling a method meant for another kind throws ClassCastException. The app's kinds: 0 constructor
 * (newInstance), 3 dialog, 12 MainService holder, 13 SPP sender (SppDataTransfer), 14 handler timer
 * (WaitTimer), 20/28 voice-notification app lists.
 */
public class TaskHolder {
    /**
     * Fixed at construction; onAppClick and updateTitleCount2 branch on it, 20 choosing the
     * setup-wizard screen and any other value the voice-notification screen.
     */
    public final int kind;
    /**
     * Public and mutable, so a holder built with only a kind can have its object assigned
     * afterwards; each method casts it to its own expected type without checking kind first.
     */
    public Object target;

    /**
     * Leaves target null; a method that dereferences it before a caller assigns it fails on the
     * cast or the first call.
     */
    public TaskHolder(int i) {
        this.kind = i;
    }

    public TaskHolder(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // kinds 5, 6, 11, 15, 22 and the protobuf/LayoutManager/menu/insets/font roles were library code (FontProvider, ContentInfoCompat, GestureDetectorCompat, emoji2, ...): cut; the real library runs its own copy
    public TaskHolder(Handler handler) {
        // Timer role: startTimer, removeTimer and resetTimer all act on the Handler stored below,
        // so messages run on that handler's thread.
        this.kind = 14;
        new Handler();
        this.target = handler;
    }

    public TaskHolder(Activity activity, String str, String str2) {
        this.kind = 3;
        // The dialog gets a title, a message and one positive button labelled from R.string.ok,
        // wired to DialogButtonListener(0).
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(str);
        dialogBuilder.setMessage(str2);
        DialogButtonListener dialogButtonListener = new DialogButtonListener(0);
        dialogBuilder.setPositiveButton(activity.getText(R.string.ok), dialogButtonListener);
        // The dialog is created but not shown; the caller reads target and shows it when needed.
        this.target = dialogBuilder.create();
    }

    /**
     * Called with the tutorial page index 0 to 3 (single tap, double tap, triple tap, touch and
     * hold) and updates the indicators, title, description and note before restarting that page's
     * animation.
     */
    public final void onPositionChanged(int i) {
        DebugLog.logInt(i, "position::", "Friday_SettingsTouchpadActivity");
        SettingsTouchpadActivity settingsTouchpadActivity = (SettingsTouchpadActivity) this.target;
        // Each case changes only the current page's indicator and its neighbours, so the row stays
        // right when pages move one step at a time; for example page 2 selects the third dot and
        // resets only the second and fourth.
        switch (i) {
            case 0:
                settingsTouchpadActivity.firstIndicator.setImageResource(R.drawable.tutorial_indicator_selected);
                settingsTouchpadActivity.secondIndicator.setImageResource(R.drawable.tutorial_indicator_normal);
                settingsTouchpadActivity.titleText.setText(R.string.touchpad_single_tap_title);
                settingsTouchpadActivity.descriptionText.setText(R.string.touchpad_single_tap_desc);
                // 8 is View.GONE, so the note and its icon take no space on pages without a note,
                // while 0 (View.VISIBLE) shows them on pages 1 and 3.
                settingsTouchpadActivity.noteText.setVisibility(8);
                settingsTouchpadActivity.noteIcon.setVisibility(8);
                break;
            case 1:
                settingsTouchpadActivity.firstIndicator.setImageResource(R.drawable.tutorial_indicator_normal);
                settingsTouchpadActivity.secondIndicator.setImageResource(R.drawable.tutorial_indicator_selected);
                settingsTouchpadActivity.thirdIndicator.setImageResource(R.drawable.tutorial_indicator_normal);
                settingsTouchpadActivity.titleText.setText(R.string.touchpad_double_tap_title);
                settingsTouchpadActivity.descriptionText.setText(R.string.touchpad_double_tap_desc);
                settingsTouchpadActivity.noteText.setVisibility(0);
                settingsTouchpadActivity.noteIcon.setVisibility(0);
                settingsTouchpadActivity.noteText.setText(R.string.touchpad_double_tap_note);
                break;
            case 2:
                settingsTouchpadActivity.secondIndicator.setImageResource(R.drawable.tutorial_indicator_normal);
                settingsTouchpadActivity.thirdIndicator.setImageResource(R.drawable.tutorial_indicator_selected);
                settingsTouchpadActivity.fourthIndicator.setImageResource(R.drawable.tutorial_indicator_normal);
                settingsTouchpadActivity.titleText.setText(R.string.touchpad_triple_tap_title);
                settingsTouchpadActivity.descriptionText.setText(R.string.touchpad_triple_tap_desc);
                settingsTouchpadActivity.noteText.setVisibility(8);
                settingsTouchpadActivity.noteIcon.setVisibility(8);
                break;
            case 3:
                settingsTouchpadActivity.thirdIndicator.setImageResource(R.drawable.tutorial_indicator_normal);
                settingsTouchpadActivity.fourthIndicator.setImageResource(R.drawable.tutorial_indicator_selected);
                settingsTouchpadActivity.titleText.setText(R.string.touchpad_touch_hold_title);
                settingsTouchpadActivity.descriptionText.setText(R.string.touchpad_touch_hold_desc);
                settingsTouchpadActivity.noteText.setText(R.string.touchpad_touch_hold_note);
                settingsTouchpadActivity.noteText.setVisibility(0);
                settingsTouchpadActivity.noteIcon.setVisibility(0);
                break;
        }
        ((AnimationPage) settingsTouchpadActivity.pagerAdapter.getItem(i)).restart();
    }

    /**
     * Removing with a null token drops every pending callback and message on the handler,
     * including every startTimer message regardless of id.
     */
    public final void resetTimer() {
        Logger.debug("Friday_WaitTimer", "reset() : " + this);
        ((Handler) this.target).removeCallbacksAndMessages(null);
    }

    /**
     * The varargs array is passed straight to Constructor.newInstance, so the count and types of
     * the arguments must match the wrapped constructor's parameters.
     */
    public final Object newInstance(Object... objArr) {
        Constructor constructor = (Constructor) this.target;
        try {
            return constructor.newInstance(objArr);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            // Checked reflection failures are printed and turned into an unchecked
            // InstantiationError, so callers need no catch clause; IllegalArgumentException from
            // mismatched arguments is not caught and passes through.
            throw new InstantiationError(constructor.getClass().getSimpleName());
        }
    }

    /**
     * Handles a tap on an app row: the incoming-call row toggles in place when speaking the caller
     * name is supported, and every other row opens its detail screen.
     */
    public final void onAppClick(AppInfo appInfo) {
        switch (this.kind) {
            case 20:
                // For the incoming-call row the stored value is the opposite of the current flag;
                // for example, with enabled true it writes "off" and speak-caller-name 0, and then
                // only refreshes the adapter, leaving appInfo.enabled as it is.
                if (Util.isSupportSpeakCallerName() && appInfo.summary.equals("com.android.incoming")) {
                    Util.setNotiEnabledApplication(((SetupWizardNotificationManageActivity) this.target).requireActivity(), appInfo.summary, appInfo.enabled ? "off" : "on");
                    Util.setSpeakCallerName(appInfo.enabled ? 0 : 1);
                    ((SetupWizardNotificationManageActivity) this.target).mAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Logger.debug("Friday_SetupWizardNotificationManageActivity", "onClickAppSettingDetail()");
                    // The detail screen is hosted by SecondFragmentActivity, which receives the
                    // fragment class name under "class" and the row's package under
                    // "appPackageName"; request code 123 is how the result comes back to the
                    // screen.
                    Intent intent = new Intent(((SetupWizardNotificationManageActivity) this.target).activity, (Class<?>) SecondFragmentActivity.class);
                    intent.putExtra("class", VoiceNotificationDetailActivity.class.getName());
                    intent.putExtra("appPackageName", appInfo.summary);
                    ((SetupWizardNotificationManageActivity) this.target).startActivityForResult(intent, 123);
                    return;
                }
            // Reached for every kind except 20, with target cast to
            // VoiceNotificationManageActivity; the logic mirrors case 20.
            default:
                Logger.debug("Friday_VoiceNotificationManagerActivity", "onClickAppSettingDetail()");
                if (Util.isSupportSpeakCallerName() && appInfo.summary.equals("com.android.incoming")) {
                    Util.setNotiEnabledApplication(((VoiceNotificationManageActivity) this.target).requireActivity(), appInfo.summary, appInfo.enabled ? "off" : "on");
                    Util.setSpeakCallerName(appInfo.enabled ? 0 : 1);
                    ((VoiceNotificationManageActivity) this.target).mAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intent intent2 = new Intent(((VoiceNotificationManageActivity) this.target).activity, (Class<?>) SecondFragmentActivity.class);
                    intent2.putExtra("class", VoiceNotificationDetailActivity.class.getName());
                    intent2.putExtra("appPackageName", appInfo.summary);
                    ((VoiceNotificationManageActivity) this.target).startActivityForResult(intent2, 123);
                    return;
                }
        }
    }

    /**
     * Takes the index of a changed row and pushes that row's enabled state out to the rest of the
     * screen: access prompts, permission requests, master switch, count text, background colour
     * and the stored setting.
     */
    public final void updateTitleCount2(int i) {
        switch (this.kind) {
            case 20:
                Logger.debug("Friday_SetupWizardNotificationManageActivity", "updateTitleCount(mNotificationTitle)");
                AppInfo ai = (AppInfo) ((SetupWizardNotificationManageActivity) this.target).mAppList.get(i);
                StringBuilder sb = new StringBuilder("refreshSelectAllCheckBox()  ");
                sb.append(ai.summary);
                sb.append(" ");
                boolean z = ai.enabled;
                DebugLog.appendAndLog(sb, z, "Friday_SetupWizardNotificationManageActivity");
                ai.enabled = z;
                // Turning a row on while accessibility is off needs notification access. Below SDK
                // 27, when the device description should be shown, the description screen opens
                // with request code 0; in all other cases the access dialog opens instead.
                if (z && !Util.isAccessibilityON(((SetupWizardNotificationManageActivity) this.target).activity)) {
                    if (Util.shouldShowDeviceDescription() && Util.getSDKVer() < 27) {
                        Util.prepareDeviceDescription(((SetupWizardNotificationManageActivity) this.target).requireActivity());
                        Intent intent = new Intent(((SetupWizardNotificationManageActivity) this.target).requireActivity(), (Class<?>) SetupWizardFragmentActivity.class);
                        intent.putExtra("class", SetupWizardMainDeviceDescription.class.getName());
                        ((SetupWizardNotificationManageActivity) this.target).startActivityForResult(intent, 0);
                    } else {
                        ((SetupWizardNotificationManageActivity) this.target).showEnableNotificationAccessDialog2();
                    }
                }
                String summary = ai.summary;
                AppListManager.getInstance(((SetupWizardNotificationManageActivity) this.target).activity);
                // The entry at appList[3] is compared by its summary, and getInstance runs just
                // before it is read; only when that row is enabled and the calendar permission is
                // missing is READ_CALENDAR requested.
                if (summary.equals(AppListManager.appList[3])) {
                    if (ai.enabled) {
                        if (!((SetupWizardNotificationManageActivity) this.target).checkCalenderPermission()) {
                            ((SetupWizardNotificationManageActivity) this.target).requestPermissions(((SetupWizardNotificationManageActivity) this.target).activity, new String[]{"android.permission.READ_CALENDAR"});
                        }
                    }
                }
                // The missed-call row needs phone state, contacts and call log together, and these
                // are requested only when it is enabled and its permission check fails.
                if (ai.summary.equals("missed call")) {
                    if (ai.enabled) {
                        if (!((SetupWizardNotificationManageActivity) this.target).checkMissingCallPermission()) {
                            ((SetupWizardNotificationManageActivity) this.target).requestPermissions(((SetupWizardNotificationManageActivity) this.target).activity, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG"});
                        }
                    }
                }
                ((SetupWizardNotificationManageActivity) this.target).settingSwitchFromCode = true;
                // The master switch is checked only when every row is checked; for example 5 of 5
                // gives true, and 4 of 5 gives false.
                boolean z2 = ((SetupWizardNotificationManageActivity) this.target).mAdapter.getCheckedCount() == ((SetupWizardNotificationManageActivity) this.target).mAdapter.getCount();
                CompoundButton switchCompat = ((SetupWizardNotificationManageActivity) this.target).enableNotiCheck;
                if (switchCompat != null) {
                    switchCompat.setChecked(z2);
                    // The all-checked state is also stored under status key "6604" as 1 or 0, but
                    // only when the switch view exists.
                    FridayUtils.setStatusInt2(z2 ? 1 : 0, "6604");
                }
                // The subtitle uses a plurals resource, so the checked count picks both the
                // wording and the number shown; for example 3 checked rows select the form for 3.
                int a = ((SetupWizardNotificationManageActivity) this.target).mAdapter.getCheckedCount();
                ((SetupWizardNotificationManageActivity) this.target).statusTxt.setText(((SetupWizardNotificationManageActivity) this.target).getResources().getQuantityString(R.plurals.header_under_noti_subtitle_text_tablet, a, Integer.valueOf(a)));
                // Stores the row's new state as "on" or "off" under its summary; the incoming-call
                // row also mirrors it into speak-caller-name as 1 or 0.
                Util.setNotiEnabledApplication(((SetupWizardNotificationManageActivity) this.target).requireActivity(), ai.summary, ai.enabled ? "on" : "off");
                if (ai.summary.equals("com.android.incoming")) {
                    Util.setSpeakCallerName(ai.enabled ? 1 : 0);
                }
                if (((SetupWizardNotificationManageActivity) this.target).enableNotiCheck.isChecked()) {
                    ((SetupWizardNotificationManageActivity) this.target).switchContainer.setBackgroundColor(((SetupWizardNotificationManageActivity) this.target).getResources().getColor(R.color.setting_title_bg_color_light));
                } else {
                    ((SetupWizardNotificationManageActivity) this.target).switchContainer.setBackgroundColor(((SetupWizardNotificationManageActivity) this.target).getResources().getColor(R.color.setting_title_bg_close_color));
                }
                ((SetupWizardNotificationManageActivity) this.target).settingSwitchFromCode = false;
                return;
            // Voice-notification screen branch; it matches case 20 step for step except that the
            // background colour is set before the setting is stored.
            default:
                Logger.debug("Friday_VoiceNotificationManagerActivity", "updateTitleCount(mNotificationTitle)");
                AppInfo ai2 = (AppInfo) ((VoiceNotificationManageActivity) this.target).appList.get(i);
                StringBuilder sb2 = new StringBuilder("refreshSelectAllCheckBox()  ");
                sb2.append(ai2.summary);
                sb2.append(" ");
                boolean z3 = ai2.enabled;
                DebugLog.appendAndLog(sb2, z3, "Friday_VoiceNotificationManagerActivity");
                ai2.enabled = z3;
                if (z3 && !Util.isAccessibilityON(((VoiceNotificationManageActivity) this.target).activity)) {
                    if (Util.shouldShowDeviceDescription() && Util.getSDKVer() < 27) {
                        Util.prepareDeviceDescription(((VoiceNotificationManageActivity) this.target).requireActivity());
                        Intent intent2 = new Intent(((VoiceNotificationManageActivity) this.target).requireActivity(), (Class<?>) SetupWizardFragmentActivity.class);
                        intent2.putExtra("class", SetupWizardMainDeviceDescription.class.getName());
                        ((VoiceNotificationManageActivity) this.target).startActivityForResult(intent2, 0);
                    } else {
                        ((VoiceNotificationManageActivity) this.target).showNotificationAccessDialog();
                    }
                }
                String summary2 = ai2.summary;
                AppListManager.getInstance(((VoiceNotificationManageActivity) this.target).activity);
                if (summary2.equals(AppListManager.appList[3])) {
                    if (ai2.enabled) {
                        if (!((VoiceNotificationManageActivity) this.target).checkCalendarPermission()) {
                            ((VoiceNotificationManageActivity) this.target).requestPermissions(((VoiceNotificationManageActivity) this.target).requireActivity(), new String[]{"android.permission.READ_CALENDAR"});
                        }
                    }
                }
                if (ai2.summary.equals("missed call")) {
                    if (ai2.enabled) {
                        if (!((VoiceNotificationManageActivity) this.target).checkMissedCallPermission()) {
                            ((VoiceNotificationManageActivity) this.target).requestPermissions(((VoiceNotificationManageActivity) this.target).requireActivity(), new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG"});
                        }
                    }
                }
                ((VoiceNotificationManageActivity) this.target).isUpdating = true;
                // Same all-checked rule as above: the switch is checked only when the checked
                // count equals the row count.
                boolean z4 = ((VoiceNotificationManageActivity) this.target).mAdapter.getCheckedCount() == ((VoiceNotificationManageActivity) this.target).mAdapter.getCount();
                CompoundButton switchCompat2 = ((VoiceNotificationManageActivity) this.target).switchCompat;
                if (switchCompat2 != null) {
                    switchCompat2.setChecked(z4);
                    FridayUtils.setStatusInt2(z4 ? 1 : 0, "6604");
                }
                int a2 = ((VoiceNotificationManageActivity) this.target).mAdapter.getCheckedCount();
                ((VoiceNotificationManageActivity) this.target).titleText.setText(((VoiceNotificationManageActivity) this.target).getResources().getQuantityString(R.plurals.header_under_noti_subtitle_text_tablet, a2, Integer.valueOf(a2)));
                if (((VoiceNotificationManageActivity) this.target).switchCompat.isChecked()) {
                    ((VoiceNotificationManageActivity) this.target).switchBackground.setBackgroundColor(((VoiceNotificationManageActivity) this.target).getResources().getColor(R.color.setting_title_bg_color_light));
                } else {
                    ((VoiceNotificationManageActivity) this.target).switchBackground.setBackgroundColor(((VoiceNotificationManageActivity) this.target).getResources().getColor(R.color.setting_title_bg_close_color));
                }
                Util.setNotiEnabledApplication(((VoiceNotificationManageActivity) this.target).requireActivity(), ai2.summary, ai2.enabled ? "on" : "off");
                if (ai2.summary.equals("com.android.incoming")) {
                    Util.setSpeakCallerName(ai2.enabled ? 1 : 0);
                }
                ((VoiceNotificationManageActivity) this.target).isUpdating = false;
                return;
        }
    }

    /**
     * Queues a message whose what is i, delivered after delay milliseconds; removeTimer with the
     * same i cancels it.
     */
    public final void startTimer(int i, long delay) {
        // Only the low byte is logged, as hex; for example i = 300 (0x12C) logs "2c".
        Logger.debug("Friday_WaitTimer", "start() : " + Integer.toHexString(i & 255));
        Handler handler = (Handler) this.target;
        handler.sendMessageDelayed(handler.obtainMessage(i), delay);
    }

    // Library roles on public API only (kind 4 FontProvider query client, kind 7 restoreFocus): kept as they were.
    public TaskHolder(Context context, Uri uri) {
        // Content provider role: holds an unstable client for the uri's authority, which is null
        // when no provider matches, so close and query both check for null.
        this.kind = 4;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Releases the client once the caller has finished querying; the holder keeps the reference,
     * so no query should follow.
     */
    public final void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    /**
     * Returns null both when there is no client and when the remote call fails, so callers must
     * handle a null cursor and close any cursor they get.
     */
    public final Cursor query(Uri uri, String[] strArr, String[] strArr2) {
        if (this.target == null) {
            return null;
        }
        try {
            // The projection comes from the first array and the selection "query = ?" binds its
            // placeholder to the second array; the sort order and cancellation signal are left
            // null.
            return ((ContentProviderClient) this.target).query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Focus role: picks a view to act on and, if its window has focus, posts work to it.
     */
    public final void restoreFocus() {
        View view = (View) this.target;
        if (view == null) {
            return;
        }
        View view2;
        // An editor-like view, or one in edit mode, is itself given focus and used; otherwise the
        // view that currently has focus in the same root is used.
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            view2 = view.getRootView().findFocus();
        } else {
            view.requestFocus();
            view2 = view;
        }
        // When nothing in the root has focus, it falls back to the window's content view
        // (android.R.id.content).
        if (view2 == null) {
            view2 = view.getRootView().findViewById(android.R.id.content);
        }
        // Posting runs the TaggedRunnable later on the view's UI thread; nothing is posted when no
        // view is found or the view's window lacks focus.
        if (view2 != null && view2.hasWindowFocus()) {
            view2.post(new TaggedRunnable(2, view2));
        }
    }

    /**
     * Removes only pending messages whose what equals i; other timers on the same handler keep
     * running.
     */
    public final void removeTimer(int i) {
        Logger.debug("Friday_WaitTimer", "remove() : " + Integer.toHexString(i & 255));
        ((Handler) this.target).removeMessages(i);
    }

    /**
     * Returns false without writing unless the SppConnecter reports state 3; otherwise it returns
     * the write result.
     */
    public final boolean sendMessage2(SppMessage sppMessage) {
        Logger.debug("Friday_SppDataTransfer", "sendMessage() : " + Integer.toHexString(sppMessage.getMessageID() & 255));
        if (((SppConnecter) this.target).getState2() != 3) {
            return false;
        }
        // The encoded bytes must already exist, so callers encode the message before sending; when
        // there are bytes, their length and content go to the analytics log first.
        byte[] bArr = sppMessage.getByteBuffer();
        if (bArr != null) {
            AnalyticsLogger.logBytes(bArr.length, true, bArr);
        }
        boolean write = ((SppConnecter) this.target).write(sppMessage.getByteBuffer());
        // The message is cleared after the write whatever the result, so a failed send has to be
        // rebuilt before it is sent again.
        sppMessage.clear();
        return write;
    }

    /**
     * Builds a request with the given message id and an empty payload, encodes it, and logs the
     * send result rather than returning it.
     */
    public final void sendCommand(byte b2) {
        SppMessage ofRequest = SppMessage.createReqMessage(b2, new byte[0]);
        ofRequest.encodeToByteBuffer();
        DebugLog.logResult("send_SPP_Message result : ", sendMessage2(ofRequest), "Friday_SppDataTransfer");
    }

    /**
     * Same as sendCommand, but the payload is exactly one byte, b3.
     */
    public final void sendCommandWithArg(byte b2, byte b3) {
        SppMessage ofRequest = SppMessage.createReqMessage(b2, new byte[]{b3});
        ofRequest.encodeToByteBuffer();
        DebugLog.logResult("send_SPP_Message result: ", sendMessage2(ofRequest), "Friday_SppDataTransfer");
    }

    /**
     * Same flow with the caller's byte array as the payload, passed straight to createReqMessage.
     */
    public final void sendCommandWithData(byte b2, byte[] bArr) {
        SppMessage ofRequest = SppMessage.createReqMessage(b2, bArr);
        ofRequest.encodeToByteBuffer();
        DebugLog.logResult("send_SPP_Message result: ", sendMessage2(ofRequest), "Friday_SppDataTransfer");
    }
}
