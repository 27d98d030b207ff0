package app.friday.util3;

/**
 * Receives the outcome of the companion-device association alert: null when the system dialog
 * was shown, else the error text.
 */
public abstract class AlertCallback {
    public abstract void setTitle(String text);
}
