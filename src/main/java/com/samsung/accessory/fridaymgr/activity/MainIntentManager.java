/*
 * Builds the intent that brings the main tab screen forward, and starts any activity whose class
 * name an incoming intent carries.
 */
package com.samsung.accessory.fridaymgr.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class MainIntentManager {

    private static final String ACTIVITY = "activity";

    public static Intent getMainIntent(Context context) {
        Intent newIntent = new Intent(context, MainTabActivity.class);
        // With both flags, an existing MainTabActivity in the task has the activities above it
        // cleared and gets onNewIntent, instead of a new instance being created.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return newIntent;
    }

    /**
     * Starts the activity whose class name is given in the "activity" extra,
     * passing along all extras of the incoming intent.
     */
    public static void onNewIntent(Context context, Intent intent) {
        String activityPath = intent.getStringExtra(ACTIVITY);
        // A null or empty extra means there is nothing to forward.
        if (TextUtils.isEmpty(activityPath)) {
            return;
        }

        try {
            // An unknown class name ends in the catch, so no activity is started.
            Intent runIntent = new Intent(context, Class.forName(activityPath));
            runIntent.putExtras(intent.getExtras());
            context.startActivity(runIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
