/*
 * When the device locale changes, reloads locale resources. It also finishes every activity
 * through MainTabActivity when the service is not running and that activity exists; other actions
 * are only logged.
 */
package com.samsung.accessory.fridaymgr.activity;

import app.receiver.Logger;

import app.log.AnalyticsLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocaleChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        AnalyticsLogger.i("Friday_LocaleChangeReceiver", "......" + action);
        if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            Logger.updateLocaleResources(context);
            if (com.samsung.accessory.friday.utils.Util.isServiceRunning(context) == false && MainTabActivity.getInstance() != null) {
                MainTabActivity.getInstance().finishAllActivities();
            }

        }
    }
}
