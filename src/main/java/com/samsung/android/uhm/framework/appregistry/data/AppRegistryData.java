/*
 * Holds one app registry record: package name, app name, version and device id, plus an _id field
 * that neither constructor sets, with a multi-line "DB::"-prefixed toString.
 */
package com.samsung.android.uhm.framework.appregistry.data;

import com.samsung.accessory.friday.utils.Util;

public class AppRegistryData {

	public String packagename;
	
	public String appName;
	
	public String version;
	
	public String deviceId;
	
	public String _id;
	
	
	public AppRegistryData(String packagename, String appName, String version, String deviceId) {
		super();
		this.packagename = packagename;
		this.appName = appName;			
		this.version = version;
		this.deviceId = deviceId;
	}
	
	/**
	 * Only the package name is set; the other fields stay null and print as "null" in toString.
	 */
	public AppRegistryData(String packageName) {
		this.packagename = packageName;
		this.appName = null;
		this.version = null;
		this.deviceId = null;
	}
	
	@Override
	public String toString() {
		
		String result = new String();
		result += "\nDB::[-- AppRegistryData --]\n";
		result += "DB::packagename" + " : " + packagename;
		result += "\nDB::appName" + " : " + appName;
		result += "\nDB::version" + " : " + version;
		// The device id goes through Util.changeAddress instead of being printed as is.
		result += "\nDB::deviceId" + " : " + Util.changeAddress(deviceId);
		result += "\n-------------------------";
		return result;
	}
}
