/*
 * Runs a deferred info-tab update for a service callback, and the type picks the update. Types 0
 * and 1 both switch the activity to its disconnected info tab, and any other type switches it to
 * the connected one. MainTabServiceCallback.sppStatusChange posts these with types 0, 1 and 2 for
 * the none, failed and connected states.
 */
package app.tab;

import app.receiver.Logger;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

public final class MainTabInfoRunnable implements Runnable {
    public final int type;
    public final MainTabServiceCallback owner;
    /**
     * The activity is taken from the owner's activity field when the runnable runs, so this object
     * keeps no activity reference of its own.
     */
    public MainTabInfoRunnable(MainTabServiceCallback mainTabServiceCallback, int type) {
        this.type = type;
        this.owner = mainTabServiceCallback;
    }

    @Override
    public final void run() {
        MainTabServiceCallback mainTabServiceCallback = this.owner;
        switch (this.type) {
            case 0:
                Logger.log("Friday_MainTabActivity", "setDisconnectedInfoTab() !!!");
                MainTabActivity disconnectedActivity = mainTabServiceCallback.activity;
                int modeOnDisconnect = MainTabActivity.DEFAULT_LAUNCH_MODE;
                disconnectedActivity.setDisconnectedInfoTab2();
                return;
            case 1:
                Logger.log("Friday_MainTabActivity", "setDisconnectedInfoTab() !!!");
                MainTabActivity failedActivity = mainTabServiceCallback.activity;
                int modeOnFailure = MainTabActivity.DEFAULT_LAUNCH_MODE;
                failedActivity.setDisconnectedInfoTab2();
                return;
            default:
                Logger.log("Friday_MainTabActivity", "setConnectedInfoTab() !!!");
                MainTabActivity connectedActivity = mainTabServiceCallback.activity;
                int modeOnConnect = MainTabActivity.DEFAULT_LAUNCH_MODE;
                connectedActivity.setConnectedInfoTab2();
                return;
        }
    }
}
