// Stand-in for the Samsung Analytics SDK's Configuration (tracking id, UI version).
package com.samsung.context.sdk.samsunganalytics;

public class Configuration {
    private String trackingId;
    private String version;

    public Configuration setTrackingId(String trackingId) {
        this.trackingId = trackingId;
        return this;
    }

    public Configuration setVersion(String version) {
        this.version = version;
        return this;
    }

    /** The stand-in SDK sends nothing out, so it needs no device id. */
    public Configuration enableAutoDeviceId() {
        return this;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getVersion() {
        return version;
    }
}
