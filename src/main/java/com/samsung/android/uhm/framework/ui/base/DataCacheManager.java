/*
 * Keeps in-memory copies of device registry records so that repeated lookups skip the database.
 * The full list is loaded lazily from RegistryDbManager. Per-package and per-device-id lists are
 * built by filtering that list and are stored on first use. Reloading the full list never
 * refreshes the keyed maps; only their own reset methods empty them.
 */
package com.samsung.android.uhm.framework.ui.base;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.android.uhm.framework.appregistry.RegistryDbManager;
import com.samsung.android.uhm.framework.appregistry.data.DeviceRegistryData;

import java.util.ArrayList;
import java.util.HashMap;

import seccompat.android.util.Log;

public class DataCacheManager {

    private static String TAG = "Friday_DataCacheManager";

    // Memory cache of all device data queried from the DB
    private ArrayList<DeviceRegistryData> mCacheAllDeviceData = null;

    // Memory cache keyed by package name
    private HashMap<String, ArrayList<DeviceRegistryData>> mDeviceByPackageName = new HashMap<String, ArrayList<DeviceRegistryData>>();

    // Memory cache keyed by device id
    private HashMap<String, ArrayList<DeviceRegistryData>> mDeviceByDeviceId = new HashMap<String, ArrayList<DeviceRegistryData>>();

    /**
     * This method gets all DeviceRecords from the DB the first time and caches them.
     *
     * On later calls, this method returns the cached data.
     */
    public ArrayList<DeviceRegistryData> getCachedAllDeviceData(Context context) {

        Log.d(TAG, "getCachedAllDeviceData");

        // A null list means nothing is loaded yet; an empty query result is kept, so later calls
        // return it without querying again.
        if (mCacheAllDeviceData == null) {
            Log.d(TAG, "getCachedAllDeviceData() mCacheAllDeviceData is null" +
                    ", try to get data from uhmDB query");
            new RegistryDbManager();
            // The cast requires the query to return an ArrayList.
            mCacheAllDeviceData = (ArrayList<DeviceRegistryData>) RegistryDbManager.queryAllDeviceRegistryData(context);

        } else {
            Log.d(TAG, "getCachedAllDeviceData, size = " + ((mCacheAllDeviceData == null) ? -1 : mCacheAllDeviceData.size()));
        }
        return mCacheAllDeviceData;
    }

    /**
     * This method gets DeviceRecords of a specific packageName
     */
    public ArrayList<DeviceRegistryData> getCachedDeviceRegistryDataByPackageName(Context context,String packageName) {

       Log.d(TAG, "getCachedDeviceRegistryDataByPackageName starts, packageName ["+packageName+"]");

        ArrayList<DeviceRegistryData> data = mDeviceByPackageName.get(packageName);

        // An empty cached list counts as a miss, so a package with no devices is filtered again
        // from the full list on every call.
        if (data == null || data.size() == 0) {
            getCachedAllDeviceData(context);
            data = new ArrayList<DeviceRegistryData>();
            Log.d(TAG,"getCachedDeviceRegistryDataByPackageName, "
                    + "don't have this packageName in Cache, let's request from Provider");

            // Records with an empty package name are skipped, so a null or empty packageName
            // always gives an empty list.
            for (DeviceRegistryData eachData : mCacheAllDeviceData) {
                if (!TextUtils.isEmpty(eachData.packagename)) {
                    if (TextUtils.equals(eachData.packagename, packageName)) {
                        data.add(eachData);
                    }
                }
            }
            mDeviceByPackageName.put(packageName, data);
        }
        Log.d(TAG, "getCachedDeviceRegistryDataByPackageName(), size = " + ((data == null) ? -1 : data.size()));
        return data;
    }


    public ArrayList<DeviceRegistryData> getCachedDeviceRegistryDataByDeviceId(Context context, String deviceId) {
        Log.d(TAG,"getCachedDeviceRegistryDataByDeviceId() starts, deviceId ["
                +Util.changeAddress(deviceId)+"]");

        // Returns a list of at most one record: the first whose deviceBtID equals deviceId.
        ArrayList<DeviceRegistryData> result = mDeviceByDeviceId.get(deviceId);
        
        if ((result == null) || (result.size() == 0)) {
            getCachedAllDeviceData(context);
            result = new ArrayList<DeviceRegistryData>();

            if (!mCacheAllDeviceData.isEmpty()) {
                Log.d(TAG, "getCachedDeviceRegistryDataByDeviceId() use query");

                // only the first match is cached
                for (DeviceRegistryData eachData : mCacheAllDeviceData) {
                    if (!TextUtils.isEmpty(eachData.deviceBtID)) {
                        if (TextUtils.equals(eachData.deviceBtID, deviceId)) {
                            result.add(eachData);
                            // Only a found match is cached; an unknown id is searched again on the
                            // next call and returns a new empty list.
                            mDeviceByDeviceId.put(deviceId, result);
                            break;
                        }
                    }
                }
            }
        }
        Log.d(TAG,"getCachedDeviceRegistryDataByDeviceId() size = "
                + ((result == null) ? -1 : result.size()) );

        return result;
    }

    public void resetCachedDeviceDataByPackageName() {
        Log.d(TAG, "resetCachedDeviceDataByPackageName");
        mDeviceByPackageName.clear();
    }

    public void resetCachedDeviceDataByDeviceId() {
        Log.d(TAG, "resetCachedDeviceDataByDeviceId");
        mDeviceByDeviceId.clear();
    }

    /**
     * This method reloads all device data from the DB
     */
    public void resetCachedAllDeviceData(Context context) {

        Log.d(TAG, "resetCachedAllDeviceData()");

        // Clearing in place also empties the list that earlier callers got from
        // getCachedAllDeviceData, since it is the same object.
        if (mCacheAllDeviceData != null) {
            mCacheAllDeviceData.clear();
        }
        new RegistryDbManager();
        mCacheAllDeviceData = (ArrayList<DeviceRegistryData>) RegistryDbManager.queryAllDeviceRegistryData(context);

        // An empty result becomes null, so the next getCachedAllDeviceData call queries the
        // database again; the keyed caches keep their old lists until they are reset.
        if (mCacheAllDeviceData.isEmpty()) {
            mCacheAllDeviceData = null;
            Log.d(TAG, "resetCachedAllDeviceData() query failed or result is empty. mCacheAllDeviceData sets to null");
        }
    }
}
