package wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.accessory.friday.service.MainService;

/**
 * MainService's receiver for com.samsung.intent.action.EMERGENCY_STATE_CHANGED (Samsung emergency /
 * ultra power saving mode). It records the reported state; the service keeps running in both modes.
 */
public final class StateChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "Friday_MainService";
    public final MainService service;
    /** The last "reason" extra received, -1 before any broadcast. */
    public int lastReason = -1;

    public StateChangeReceiver(MainService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.samsung.intent.action.EMERGENCY_STATE_CHANGED".equals(intent.getAction())) {
            return;
        }
        this.lastReason = intent.getIntExtra("reason", -1);
        Log.d(TAG, "EMERGENCY_STATE_CHANGED reason : " + this.lastReason);
    }
}
