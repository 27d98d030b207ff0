/*
 * Defines the binder interface (IInterface) of the remote Bluetooth service that runs the earbud
 * connection. Every call can throw RemoteException when the binder call fails. In these files it
 * is reached through ApplicationClass.remoteService: SysNotificationListener checks isConnected2
 * before forwarding notifications, and FOTAUpdateIntentService pushes firmware with sendFotaFile.
 */
package com.samsung.accessory.friday.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IBTRemoteService extends IInterface {
    void setMode(int i) throws RemoteException;

    void disconnect() throws RemoteException;

    String getAddressString() throws RemoteException;

    int getAppVersion() throws RemoteException;

    int getBatteryLevel() throws RemoteException;

    int getBondState() throws RemoteException;

    int getConnectionState() throws RemoteException;

    String getConnectedAddress() throws RemoteException;

    int getDeviceModel() throws RemoteException;

    String getDeviceName() throws RemoteException;

    String getFirmwareVersion() throws RemoteException;

    String getFotaUrl() throws RemoteException;

    String getFotaVersion() throws RemoteException;

    int getPowerMode() throws RemoteException;

    int getProfileState() throws RemoteException;

    int getProtocolVersion() throws RemoteException;

    String getSerialNumber() throws RemoteException;

    int getSignalStrength() throws RemoteException;

    int getState() throws RemoteException;

    int getStatus() throws RemoteException;

    boolean isBonded(String str) throws RemoteException;

    /**
     * SysNotificationListener passes the stored primary earbud address and treats false, or a
     * RemoteException, as not connected.
     */
    boolean isConnected2(String str) throws RemoteException;

    boolean isFotaRunning() throws RemoteException;

    boolean isPaired(String str) throws RemoteException;

    boolean isServiceAlive() throws RemoteException;

    boolean isSetupComplete() throws RemoteException;

    /**
     * Its counterpart unregisterCallback also takes a string alongside the callback.
     */
    void registerCallback(IBTRemoteServiceCallBack bTRemoteServiceCallBack) throws RemoteException;

    void resetConnection() throws RemoteException;

    /**
     * Starts a retry of the SPP connection to the earbuds at this address; says whether one started.
     */
    boolean retryConnect(String address) throws RemoteException;

    /**
     * FOTAUpdateIntentService passes the stored download size cast to int, the app's external
     * Downloads path and the name from DeviceUtil.getFileName().
     */
    void sendFotaFile(int size, String path, String fileName) throws RemoteException;

    void setAutoConnect(boolean z) throws RemoteException;

    void setConnectionOption(int i, boolean z) throws RemoteException;

    void setDebugMode(boolean z) throws RemoteException;

    void setEnabled(boolean z) throws RemoteException;

    void setLevel(int i, int i2) throws RemoteException;

    void setNotificationsEnabled(boolean z) throws RemoteException;

    void setRange(int i, int i2) throws RemoteException;

    void setState(int i) throws RemoteException;

    void setSupportedMode(int i) throws RemoteException;

    void startScan() throws RemoteException;

    String getSerialNumberRequest() throws RemoteException;

    int getSerialNumberResponse() throws RemoteException;

    void setAmbientType(int i) throws RemoteException;

    String getRssi() throws RemoteException;

    void unregisterCallback(IBTRemoteServiceCallBack bTRemoteServiceCallBack, String str) throws RemoteException;
}
