/*
 * Callbacks through which the version check, the size check and the download tasks report success,
 * failure and progress from their AsyncTask callbacks.
 */
package com.samsung.accessory.fridaymgr.device.update.util;

public interface DeviceStubListener {
    void onGetDeviceVersion(DeviceStubData data);
    void onGetDeviceSwSize(long size);
    void onCheckDeviceVersionFailed();
    void onCheckDeviceSwSizeFailed();
    void onUpdateDownloadingProgress(int progress);
    void onDownloadDeviceSwSuccess(String path, String name, long size);
    void onDownloadDeviceSwFail();
}
