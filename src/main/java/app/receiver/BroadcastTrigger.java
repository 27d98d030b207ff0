/*
 * Receives broadcasts, logging each intent's action and then calling
 * AnalyticsTracker.getOrCreateInstance with the application and config given at construction.
 */
package app.receiver;

import tracker.AnalyticsTracker;
import tracker.TrackerConfig;

import logging.LogUtils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BroadcastTrigger extends BroadcastReceiver {
    public final Application application;
    public final TrackerConfig dispatcher;

    public BroadcastTrigger(Application application, TrackerConfig dispatcher) {
        this.application = application;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // An intent without an action still logs, as "receive null", since string concatenation
        // turns a null action into that text.
        LogUtils.logDebug("receive " + intent.getAction());
        // The returned instance is discarded, so this line acts only through the call itself.
        AnalyticsTracker.getOrCreateInstance(application, dispatcher);
    }
}
