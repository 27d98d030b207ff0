/*
 * Holds one device registry record and fills in a fixed device name from the local Bluetooth
 * adapter when none is given. Each shorter constructor delegates to the next longer one and adds a
 * default, until the seven-argument one assigns every field except _id. The fixed name comes from
 * getBTName, which looks the address up on the default adapter and then trims any parenthesised
 * suffix.
 */
package com.samsung.android.uhm.framework.appregistry.data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothDeviceName;

import seccompat.android.util.Log;

public class DeviceRegistryData {

	static final String TAG = "DeviceRegistryData";
	
	public String packagename;
	
	public String deviceBtID;

	public String deviceName;
	
	public String deviceFixedName;
	
	public int lastLaunch;
	
	public int isConnected;
	
	public String triathlonAutoConnection;
	
	public String _id;
	
	/**
	 * Defaults lastLaunch and isConnected to 0.
	 */
	public DeviceRegistryData(String packagename, String deviceName,
			String deviceBtID) {
		this(packagename, deviceName, deviceBtID, 0, 0);
	}
	public DeviceRegistryData(String packagename, String deviceName,
			String deviceBtID, int lastLaunch) {
		this(packagename, deviceName, deviceBtID, lastLaunch, 0);
	}
	public DeviceRegistryData(String packagename, String deviceName,
			String deviceBtID, int lastLaunch, int isConnected) {
		// The default for triathlonAutoConnection is the four-letter string "null", not a null
		// reference.
		this(packagename, deviceName, deviceBtID, lastLaunch, isConnected, "null");
	}

	public DeviceRegistryData(String packagename, String deviceName, String deviceBtID, int lastLaunch, int isConnected,
			String triathlonAutoConnection) {
		// Computing deviceFixedName here queries Bluetooth on every construction; with no adapter,
		// or with the adapter off, the field ends up null.
		this(packagename, deviceName, deviceBtID, lastLaunch, isConnected, triathlonAutoConnection, getBTName(deviceBtID, true));
	}

	public DeviceRegistryData(String packagename, String deviceName,	String deviceBtID, int lastLaunch, int isConnected, String triathlonAutoConnection, String deviceFixedName) {
		this.packagename = packagename;
		this.deviceName = deviceName;			
		this.deviceBtID = deviceBtID;
		this.lastLaunch = lastLaunch;
		this.isConnected = isConnected;
		this.triathlonAutoConnection = triathlonAutoConnection;
		this.deviceFixedName = deviceFixedName;
	}

	/**
	 * Returns null when there is no adapter or it is off, and "Bluetooth" when getRemoteDevice
	 * rejects the address. Otherwise it returns the name from BluetoothDeviceName, shortened by
	 * getSimpleBTName when justBTName is true.
	 */
	public static String getBTName(String bdAddr, boolean justBTName) {
		BluetoothDevice device;
		String BTName;
		
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		if(mBluetoothAdapter == null) {
			Log.d(TAG, "mBluetoothAdapter is null ");
			return null;
		}

		if (!mBluetoothAdapter.isEnabled()) {
			Log.d(TAG, "mBluetoothAdapter is disable ");
			return null;
		}

		try {
			device = mBluetoothAdapter.getRemoteDevice(bdAddr);
			BluetoothDeviceName btDeviceName = new BluetoothDeviceName(device);
			BTName = btDeviceName.get();
		}catch(IllegalArgumentException e) {
			e.printStackTrace();
			BTName = "Bluetooth";
		}
		Log.d(TAG, "getBTName = " + BTName);
		
		if(justBTName) {
			String simpleBTName = getSimpleBTName(BTName);
			return simpleBTName;
		} else {
			return BTName;
		}
	}


	/**
	 * Cuts the name at the first "(", also dropping one space directly before it. For example,
	 * "Headset (L)" has "(" at index 8 and a space at 7, so it returns "Headset", while "(L)"
	 * returns an empty string.
	 */
	private static String getSimpleBTName(String btName) {
		if(btName == null)
			return null;
		
		String simpleBTName;
		
		Log.d(TAG, "getSimpleBTName BTName = " + btName);
		int start = btName.indexOf("(");
		if(start == -1) {
			simpleBTName = btName; 
		} else {
			// drop the "(...)" suffix together with a space before it
			int end = (start > 0 && btName.charAt(start - 1) == ' ') ? start - 1 : start;
			simpleBTName = btName.substring(0, end);
		}
		Log.d(TAG, "getSimpleBTName simpleName = " + simpleBTName);
		return simpleBTName;
	}
	
	/**
	 * lastLaunch is not printed.
	 */
	@Override
	public String toString() {
		
		String result = new String();
		result += "\nDB::[-- DeviceRegistryData --]\n";
		result += "DB::packagename" + " : " + packagename;
		result += "\nDB::deviceBtID" + " : " + Util.changeAddress(deviceBtID);
		result += "\nDB::deviceName" + " : " + deviceName;
		result += "\nDB::deviceFixedName" + " : " + deviceFixedName;
		result += "\nDB::isConnected" + " : " + isConnected;
		result += "\nDB::triathlonAutoConnection" + " : " + triathlonAutoConnection;
		result += "\n-------------------------";
		return result;
	}
}
