/*
 * Entry activity that picks the target device from the "deviceid" extra or, failing that, from
 * Util's stored address. With no device, it starts an activity in the host package with connstatus
 * false and closes itself. Otherwise it runs launchRunnable synchronously from onCreate.
 */
package com.samsung.accessory.fridaymgr.activity;

import app.ui.widget.ActionRunnable;

import app.receiver.Logger;

import com.samsung.accessory.friday.utils.Util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class LaunchActivity extends AppCompatActivity {
    public final Handler handler = new Handler();
    /**
     * Built with code 17 and this activity; onCreate runs it directly on the main thread.
     */
    public final ActionRunnable launchRunnable = new ActionRunnable( 17, this);

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        Logger.d("Friday_LaunchActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        String deviceId = this.getIntent().getStringExtra("deviceid");
        if (deviceId == null) {
            deviceId = Util.getBTAddressPerf(this);
        }
        Logger.d("Friday_LaunchActivity", "getLaunchDeviceId() : " + Util.changeAddress(deviceId));
        // TextUtils.isEmpty treats a null address and an empty string alike.
        if (TextUtils.isEmpty(deviceId)) {
            Log.w("Friday_LaunchActivity", "onCreate() : getLaunchDeviceId() == null");
            Log.i("Friday_UhmCompatUtil", "startNewDeviceActivity() : false");
            Intent intent = new Intent();
            intent.setPackage(Logger.getHostPackageName(this));
            intent.putExtra("connstatus", false);
            intent.putExtra("isFromPlugin", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // finishAffinity and the task-history removal happen only after startActivity
                // succeeds; a missing target is only logged, and finish() runs in either case.
                this.startActivity(intent);
                this.finishAffinity();
                Util.removeTaskHistory(this.getPackageName());
            } catch (ActivityNotFoundException e) {
                Log.e("Friday_UhmCompatUtil", "can not find activity, intent[" + intent + "]");
            }
            this.finish();
        } else {
            this.launchRunnable.run();
        }
    }

    @Override
    public final void onDestroy() {
        Logger.d("Friday_LaunchActivity", "onDestroy()");
        super.onDestroy();
    }
}
