/*
 * Runnable that dispatches on kind to one of several deferred tasks, casting payload to the type
 * that kind needs. The tasks sync a setup step's agreement checkbox with diagnostic logging, show
 * the soft keyboard for a view, ask for notification-listener access, check on the info tab
 * whether the fragment's device is still known, and recreate an activity. If kind and payload do
 * not match, the cast fails when run() executes.
 */
package app.ui.anim;

import app.setupwizard.eula.BaseSetupStep;

import com.samsung.accessory.friday.utils.Util;

import app.receiver.Logger;

import app.friday.util2.FridayUtils;

import app.ui.CompanionDeviceUtil;

import app.tab.AssociateAlertLogger;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.samsung.accessory.friday.service.SysNotificationListener;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;

import java.util.List;
import com.samsung.accessory.fridaymgr.R;

public final class TaggedRunnable implements Runnable {

    /**
     * Typed by kind: BaseSetupStep for 1, View for 2, SysNotificationListener for 9,
     * InfoTabFragment for 14, and Activity for the default branch.
     */
    public final Object payload;

    public final int kind;

    public TaggedRunnable(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // kind 0 (MaterialBackOrchestrator start): library case, cut; the real library runs its own copy
            case 1:
                BaseSetupStep baseSetupStep = (BaseSetupStep) this.payload;
                // The checkbox mirrors Util.getDiagnosticLoggingInfo(): true checks it and false
                // clears it.
                boolean checked = false;
                if (Util.getDiagnosticLoggingInfo()) {
                    checked = true;
                }
                CheckBoxItem checkItem = baseSetupStep.agreeCheckItem;
                // A step without a check item is left unchanged.
                if (checkItem != null) {
                    checkItem.setChecked(checked);
                    return;
                }
                return;
            case 2:
                View view = (View) this.payload;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            // kinds 3-8 (SideSheet, TextInputLayout, DrawerLayout internals): library cases, cut
            case 9:
                SysNotificationListener sysNotificationListener = (SysNotificationListener) this.payload;
                // With accessibility on, nothing happens. Otherwise, when the device check passes
                // and Util.getSDKVer() is below 27, the listener service is enabled directly;
                // other devices get a notification that opens the notification-access settings.
                if (!Util.isAccessibilityON(sysNotificationListener.context)) {
                    if (Util.isSamsungDevice() && Util.getSDKVer() < 27) {
                        // The inner test reads Build.VERSION.SDK_INT directly. If that is 27 or
                        // higher while Util.getSDKVer() is below 27, the branch returns without
                        // enabling the service or notifying.
                        if (Util.isSamsungDevice() && Build.VERSION.SDK_INT < 27) {
                            Context context = sysNotificationListener.context;
                            Util.enableNotificationService(context, true);
                            return;
                        }
                        return;
                    }
                    Context context2 = sysNotificationListener.context;
                    Logger.log("Friday_SysNotificationListener", "makeNotification4Permission");
                    try {
                        // A null context is logged and no notification is posted.
                        if (context2 == null) {
                            Logger.log("Friday_SysNotificationListener", "makeNotification4Permission - context is null");
                            return;
                        }
                        NotificationManager notificationManager = (NotificationManager) context2.getSystemService("notification");
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context2, "general_notifications");
                        String string = context2.getString(R.string.sb_notification_access_title);
                        String string2 = context2.getString(R.string.sb_notification_access_text);
                        builder.setContentTitle(string);
                        builder.setContentText(string2);
                        builder.setSmallIcon(R.drawable.quickpanel_icon_loof);
                        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                        style.bigText(string2);
                        builder.setStyle(style);
                        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                        // Targets the settings screen explicitly: the first activity that resolves
                        // the action becomes the component of a copied intent, which leaves the
                        // query intent untouched. When nothing resolves, the intent becomes null
                        // before the PendingIntent is made.
                        List<ResolveInfo> queryIntentActivities = context2.getPackageManager().queryIntentActivities(intent, 0);
                        if (queryIntentActivities == null || queryIntentActivities.size() == 0) {
                            intent = null;
                        } else {
                            ActivityInfo activityInfo = queryIntentActivities.get(0).activityInfo;
                            ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                            intent = new Intent(intent);
                            intent.setComponent(componentName);
                        }
                        // 67108864 is PendingIntent.FLAG_IMMUTABLE, which apps targeting API 31 or
                        // higher must set or replace with FLAG_MUTABLE.
                        PendingIntent activity = PendingIntent.getActivity(context2, 0, intent, 67108864);
                        // -1 is DEFAULT_ALL, which includes the lights (FLAG_SHOW_LIGHTS). Auto
                        // cancel matches Notification.FLAG_AUTO_CANCEL (16).
                        builder.setDefaults(-1);
                        builder.setAutoCancel(true);
                        builder.setContentIntent(activity);
                        // The notification id is fixed at 0, so a later prompt replaces an earlier
                        // one rather than stacking.
                        notificationManager.notify(0, builder.build());
                        return;
                    } catch (NullPointerException e) {
                        Logger.log("Friday_SysNotificationListener", e.toString());
                        return;
                    }
                } else {
                    return;
                }
            // kinds 10-13 (ComponentActivity, AppCompatDelegate, emoji2, ProcessLifecycleOwner): library cases, cut
            case 14:
                InfoTabFragment infoTabFragment = (InfoTabFragment) this.payload;
                Logger.log("Friday_InfoTabFragment", "checkStartNewDeviceActivity() : run()");
                try {
                    String str = infoTabFragment.btAddress;
                    // No record for the fragment's btAddress means the device is unknown, so the
                    // new-device activity is started with false and all activities are finished.
                    if (FridayUtils.queryDeviceByDeviceId(infoTabFragment.appContext, str).size() == 0) {
                        Log.w("Friday_InfoTabFragment", "checkStartNewDeviceActivity() : There is no information");
                        MainTabActivity.getInstance().startNewDeviceActivity2(false);
                        MainTabActivity.getInstance().finishAllActivities();
                        return;
                    }
                    // For a known device, the associate alert is shown only if
                    // CompanionDeviceUtil.needToAssociateAlert2 approves the address read through
                    // the application context, not the fragment's btAddress.
                    String btAddress = Util.getBTAddressPerf(ApplicationClass.appContext);
                    if (CompanionDeviceUtil.needToAssociateAlert2(btAddress)) {
                        CompanionDeviceUtil.showAssociateAlert2(infoTabFragment, btAddress, new AssociateAlertLogger());
                        return;
                    }
                    return;
                } catch (Throwable failure) {
                    failure.printStackTrace();
                    Log.e("Friday_InfoTabFragment", "checkStartNewDeviceActivity() : run() : Exception : " + failure);
                    return;
                }
            // kinds 15, 16 (Toolbar, CarouselLayoutManager): library cases, cut
            default:
                Activity activity = (Activity) this.payload;
                // A finishing activity is left alone; otherwise ActivityCompat.recreate relaunches
                // it.
                if (!activity.isFinishing()) {
                    // API < 28 relaunch through reflection (ActivityRecreator internals): cut; the real ActivityCompat runs it
                    ActivityCompat.recreate(activity);
                    return;
                }
                return;
        }
    }
}
