package com.samsung.android.uhm.framework.ui.drawermenu;

/**
 * One registered device in the device menu (drawer / action-bar spinner): its display name, the
 * plugin package that serves it, its Bluetooth address and whether it is the current device.
 */
public class SpinnerMenuItem {
    private String displayName;
    private final String packageName;
    private final String deviceId;
    private final boolean current;
    private int deviceStatus;

    public SpinnerMenuItem(String displayName, String packageName, String deviceId, boolean current) {
        this.displayName = displayName;
        this.packageName = packageName;
        this.deviceId = deviceId;
        this.current = current;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isCurrent() {
        return current;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
