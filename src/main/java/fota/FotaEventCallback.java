/*
 * Declares two callbacks, one taking an update-state int and one taking a notification-action int.
 */
package fota;

public interface FotaEventCallback {
    void onUpdateState(int state);
    void onNotificationAction(int action);
}
