/*
 * Tracks wired headset plug state for a caller-supplied context through a broadcast receiver. On
 * unplug, it broadcasts an intent with the extra "earjackConnected" set to false. The caller must
 * call registerReceiver before any state is tracked, and unRegisterReceiver when done.
 * isEarjackConnected reports the last plug state seen, and stays false until a plug event arrives.
 */
package com.samsung.accessory.fridaymgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.accessory.friday.utils.SLog;

import seccompat.android.util.Log;

public class EarJackReceiver {
    public static final String TAG = "Friday_" + EarJackReceiver.class.getSimpleName();
    private Context sContext;
    private boolean isEarJackConnected = false;

    /**
     * Only headset-plug actions change state; any other registered action is only logged. Plug
     * events without a "state" extra are ignored, and a state other than 0 or 1 leaves the flag
     * unchanged.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context  context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "mReceiver : " + action);
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                Log.d(TAG,"ACTION_HEADSET_PLUG");
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    Log.d(TAG,"mReceiver() : state - " + state);
                    if (state == 1) {
                        isEarJackConnected = true;
                    } else if (state == 0) {
                        isEarJackConnected = false;
                        SLog.d(TAG,"setEarJackConnected() : false,let's add below codes");

                        // Sent only on unplug (state 0); plugging in sends nothing.
                        Intent stopButtonSoundService = new Intent("com.samsung.accessory.friday.action_volumemonitor_onoff");
                        stopButtonSoundService.putExtra("earjackConnected", false);
                        context.sendBroadcast(stopButtonSoundService);
                    }
                }
            }
        }
    };

    public EarJackReceiver(Context context) {
        sContext = context;
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        sContext.registerReceiver(mReceiver, intentFilter);
    }

    public void unRegisterReceiver() {
        sContext.unregisterReceiver(mReceiver);
    }

    public boolean isEarjackConnected() {
        return isEarJackConnected;
    }
}
