/*
 * Runs on the manage screen's handler in one of three roles fixed at construction. Mode 0 closes
 * the notification-access dialog and opens the system page where access is granted. Mode 1 turns
 * every app off when some are on but access is still missing, then closes the dialog. Any other
 * mode reacts to list-loading messages by msg.what, clearing the activity's paused flag before
 * each rebuild through initAppList3.
 */
package app.tts;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationManageActivity;

import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;

public final class ManageHandler extends Handler {
    public final int mode;
    public final VoiceNotificationManageActivity activity;

    public ManageHandler(VoiceNotificationManageActivity activity, int mode) {
        this.mode     = mode;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent accessIntent;

        switch(this.mode) {
            case 0:
                if ((this.activity.mNotificationAccessDialog != null) && this.activity.mNotificationAccessDialog.isShowing()) {
                    this.activity.mNotificationAccessDialog.dismiss();
                    this.activity.mNotificationAccessDialog = null;
                }

                accessIntent = new Intent();

                // Only API 17 uses the accessibility settings page; other versions open
                // notification-listener settings.
                if (Util.getSDKVer() == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    accessIntent.setAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                }
                else {
                    accessIntent.setAction(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                }

                accessIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A failed launch is printed and otherwise ignored.
                try {
                    this.activity.startActivity(accessIntent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // countChecked counts the rows whose enabled flag is set; with none on there is
                // nothing to disable.
                if ((this.activity.mAdapter.countChecked() > 0) && !Util.isAccessibilityON(this.activity.activity))
                    this.activity.disableAllApps();
                // The dialog is dismissed with no null check, so this mode requires it to still be
                // set.
                this.activity.mNotificationAccessDialog.dismiss();
                this.activity.mNotificationAccessDialog = null;
                break;
            default:
                // Only what values 1, 2 and 3 are handled; any other value does nothing.
                switch (msg.what) {
                    case 1:
                        Logger.debug("Friday_VoiceNotificationManagerActivity", "MSG_RETRIEVE_LIST_COMPLETE");
                        if (this.activity.requireActivity() != null) {
                            this.activity.paused = false;
                            this.activity.initAppList3();

                            // The loading dialog is closed only after the list is rebuilt, and
                            // only if it exists and is showing.
                            if ((this.activity.loadingDialog != null) && this.activity.loadingDialog.isShowing()) {
                                AnalyticsLogger.log("Friday_VoiceNotificationManagerActivity", "retrieveDialog = isShowing() && not null -> dismiss");
                                this.activity.loadingDialog.dismiss();
                            }
                        }
                        break;
                    case 2:
                        Logger.debug("Friday_VoiceNotificationManagerActivity", "MSG_RETRIEVE_LIST_UPDATE");
                        this.activity.paused = false;
                        this.activity.initAppList3();
                        break;
                    case 3:
                        if (this.activity.requireActivity() != null) {
                            if (AppListManager.getInstance(this.activity.activity) != null){
                                Logger.debug("Friday_VoiceNotificationManagerActivity", "MSG_RETRIEVE_APPNAME_UPDATE");

                                // The current locale string is stored first, then the names in
                                // appList are refreshed; the list is rebuilt even when no manager
                                // instance is returned.
                                Util.setConfigChange(this.activity.requireActivity(), this.activity.getResources().getConfiguration().locale.toString());
                                if (this.activity.appList != null)
                                    AppListManager.getInstance(this.activity.activity).updateAppNames(this.activity.activity, this.activity.appList);
                            }
                            this.activity.paused = false;
                            this.activity.initAppList3();
                        }
                        break;
                }
                break;
        }
    }
}
