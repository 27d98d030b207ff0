/*
 * Relays one start request per command. Each command moves the service to the foreground, turns
 * the received intent into a start request for another service, sends it, then leaves the
 * foreground and stops for that startId. The outgoing request is a copy of the received intent, so
 * only the routing extras change.
 */
package oreocompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

/**
 * Started by FridayUtils.startInstantForegroundService when a plain startService is refused in the
 * background: it goes to the foreground at once, starts the real service from the extras
 * start_action / start_package_name / start_component_name (other extras passed on), and stops.
 */
public class InstantForegroundService extends Service {
    private static final String TAG = "Friday_InstantForegroundService";
    /**
     * Only intents with this action are forwarded. Any other start still goes to the foreground
     * and then stops at once.
     */
    public static final String ACTION_START_SERVICE = "oreocompat.InstantForegroundService.action.START_SERVICE";
    private static final String CHANNEL_ID = "instant_foreground_service";
    private static final int NOTIFICATION_ID = 0x4f43;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        goForeground();
        if (intent != null && ACTION_START_SERVICE.equals(intent.getAction())) {
            // The copy keeps the received intent's flags, data and categories. The three routing
            // extras then set the action, package and component, and are removed so the target
            // never receives them.
            Intent target = new Intent(intent);
            target.setAction(intent.getStringExtra("start_action"));
            target.setPackage(intent.getStringExtra("start_package_name"));
            String component = intent.getStringExtra("start_component_name");
            // A missing component string clears the copied component. A string that
            // unflattenFromString cannot parse yields null and clears it as well.
            target.setComponent(component == null ? null : ComponentName.unflattenFromString(component));
            target.removeExtra("start_action");
            target.removeExtra("start_package_name");
            target.removeExtra("start_component_name");
            // A refused start is only logged, so the service still leaves the foreground and
            // stops.
            try {
                startService(target);
            } catch (RuntimeException e) {
                Log.w(TAG, "startService() : " + e);
            }
        }
        stopForegroundCompat();
        stopSelf(startId);
        // Not sticky: once a relay is done there is nothing to redo, so the system does not
        // recreate the service unless a new start arrives.
        return START_NOT_STICKY;
    }

    private void goForeground() {
        // Below API 26 there are no notification channels, so no notification is posted.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager nm = getSystemService(NotificationManager.class);
        // The channel is created once; later starts find it and reuse it.
        if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Background start", NotificationManager.IMPORTANCE_MIN));
        }
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setContentTitle("Starting")
                .build();
        // A failed startForeground is only logged, so the forwarding below still runs.
        try {
            startForeground(NOTIFICATION_ID, notification);
        } catch (RuntimeException e) {
            Log.w(TAG, "startForeground() : " + e);
        }
    }

    private void stopForegroundCompat() {
        // STOP_FOREGROUND_REMOVE exists from API 24. Older releases use the boolean form, where
        // true also removes the notification.
        if (Build.VERSION.SDK_INT >= 24) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
    }
}
