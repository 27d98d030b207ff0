/*
 * Holds one device software record: version, download URL, description array and binary size.
 * Setters are package-private, so only classes in this package fill it, as DeviceSWVersionRequest
 * does. getDescription returns the stored array itself.
 */
package com.samsung.accessory.fridaymgr.device.update.util;

public class DeviceStubData {
    private String swVersion;
    private String downloadURL;
    private String[] description;
    private long binarySize;


    public String getSWVersion() {
        return swVersion;
    }

    void setSWVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String[] getDescription() {
        return description;
    }

    void setDescription(String[] description) {
        this.description = description;
    }

    public long getBinarySize() {
        return binarySize;
    }

    void setBinarySize(long binarySize) {
        this.binarySize = binarySize;
    }

}
