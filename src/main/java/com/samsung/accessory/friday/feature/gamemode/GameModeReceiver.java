/*
 * Logs the action of each broadcast it receives under the "Friday_GameModeReceiver" tag and does
 * nothing else.
 */
package com.samsung.accessory.friday.feature.gamemode;

import app.receiver.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GameModeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.log("Friday_GameModeReceiver", "onReceive() : " + intent.getAction());
    }
}
