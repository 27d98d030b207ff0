/*
 * Watches content changes for one of three screens and refreshes that screen when a change
 * arrives. onChange switches on kind and casts the stored target to the matching activity. Kind 0
 * clears the main tab's cached data and rebuilds its action bar. Kind 2 and every other kind ask
 * AppListManager to reload the app list of the notification screen. deliverSelfNotifications
 * answers true only for kind 1.
 */
package friday.support;

import android.database.ContentObserver;
import android.os.Handler;

import app.receiver.Logger;
import app.tts.AppListManager;

import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardNotificationManageActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationManageActivity;

/**
 * kind decides the target's type: 0 MainTabActivity, 2
 * SetupWizardNotificationManageActivity, any other value VoiceNotificationManageActivity. A
 * mismatch throws ClassCastException in onChange.
 */
public final class ContentChangeObserver extends ContentObserver {

    public final int kind;
    public final Object target;

    public ContentChangeObserver(Object target, Handler handler, int kind) {
        super(handler);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kind 1 asks to also receive changes this observer caused itself; every other kind keeps
     * the ContentObserver default.
     */
    @Override
    public boolean deliverSelfNotifications() {
        switch (kind) {
            case 1: {
                return true;
            }
            default: {
                return super.deliverSelfNotifications();
            }
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        Object data = target;
        switch (kind) {
            case 0: {
                final int default_LAUNCH_MODE = MainTabActivity.DEFAULT_LAUNCH_MODE;
                Logger.log("Friday_BasicActivity", "dbObserver :: onChange, selfChange : " + selfChange);
                MainTabActivity tabActivity = (MainTabActivity) data;
                tabActivity.removeAllCachedData();
                tabActivity.setActionBar2();
                // The base call comes after the refresh here, while the other branches call it
                // first.
                super.onChange(selfChange);
                return;
            }
            // kind 1 (CursorAdapter's change observer, a library case): cut, the library runs its own copy
            case 2: {
                super.onChange(selfChange);
                Logger.log("Friday_SetupWizardNotificationManageActivity", "after L, if interruption mode changed, App list have to update");
                SetupWizardNotificationManageActivity manageActivity = (SetupWizardNotificationManageActivity) data;
                // Both app-list branches pass the screen's activity field, not the target itself,
                // to AppListManager for both the lookup and the update.
                AppListManager loader = AppListManager.getInstance(manageActivity.activity);
                loader.updateAppList(manageActivity.activity);
                return;
            }
            default: {
                super.onChange(selfChange);
                Logger.log("Friday_VoiceNotificationManagerActivity", "after L, if interruption mode changed, App list have to update");
                VoiceNotificationManageActivity manageActivity = (VoiceNotificationManageActivity) data;
                AppListManager loader = AppListManager.getInstance(manageActivity.activity);
                loader.updateAppList(manageActivity.activity);
                return;
            }
        }
    }
}
