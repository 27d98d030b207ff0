/*
 * Holds the settings AnalyticsTracker validates, completes with a device id and passes to tasks.
 */
package tracker;

public final class TrackerConfig {
    public String deviceId;
    public boolean autoDeviceId;
    public String trackingId;
    public int deviceIdType;
    public String uiVersion;
}
