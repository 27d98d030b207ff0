/*
 * Thread that, once started, refreshes the AppListManager's activity list with the stored context
 * and then logs that the update was sent.
 */
package app.tts;

import android.content.Context;

import app.receiver.Logger;

public final class VoiceListUpdateThread extends Thread {
    public final AppListManager updater;
    public final Context context;

    public VoiceListUpdateThread( AppListManager obj,  Context context) {
        super();
         this.updater = obj;
         this.context = context;
    }

    @Override
    public void run() {
        updater.updateActivityList(this.context);
        Logger.log("Friday_VoiceNotificationUtil", "send update activity list Intent3");
    }
}
