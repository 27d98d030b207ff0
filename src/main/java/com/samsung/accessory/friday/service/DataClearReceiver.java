/*
 * Watches for another package's data being cleared and, when that package is the host manager,
 * cancels this app's notification. The package name comes from the intent's data string. It must
 * equal either the fixed host package or the manager package name that Logger resolves for this
 * context.
 */
package com.samsung.accessory.friday.service;

import app.friday.util3.FridayUtils;
import app.receiver.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DataClearReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String str;
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action != null) {
            Logger.log("Friday_DataClearReceiver", "action [" + action + "]");
            if (action.equals("android.intent.action.PACKAGE_DATA_CLEARED")) {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    // This drops the scheme, so "package:com.example" becomes "com.example". With
                    // no colon, indexOf gives -1, the start index becomes 0 and the whole string
                    // is kept.
                    str = dataString.substring(dataString.indexOf(":") + 1);
                } else {
                    str = null;
                }
                Logger.log("Friday_DataClearReceiver", "data::====================================");
                Logger.log("Friday_DataClearReceiver", "data: data cleared " + str);
                Logger.log("Friday_DataClearReceiver", "data::====================================");
                // If the data string was null, str is null here and nothing is cancelled.
                if (str != null && (str.equals("com.samsung.android.hostmanager") || str.equals(Logger.getManagerPackageName(context)))) {
                    Logger.log("Friday_DataClearReceiver", "data cleared : ".concat(str));
                    FridayUtils.cancelNotification();
                }
            }
        }
    }
}
