/*
 * Background thread that removes plugin registrations whose packages are no longer installed. It
 * copies every AppRegistryData row from RegistryDbManager and logs each one. It then asks
 * PackageManager for each package: a package that is found is skipped, and a missing one
 * (NameNotFoundException) has its rows deleted by package_name from both the device and the app
 * registry URIs. The last log line reports whether any deletion was attempted.
 */
package friday.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;

import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;
import com.samsung.android.uhm.framework.appregistry.RegistryDbManager;
import com.samsung.android.uhm.framework.appregistry.data.AppRegistryData;

import java.util.ArrayList;
import java.util.Iterator;

public final class PluginCheckThread extends Thread {
    public final MainTabActivity activity;

    public PluginCheckThread(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean z;
        Context context = this.activity;
        Log.i("Friday_BasicActivity", "checkPlugins");
        ArrayList<AppRegistryData> queryAllAppRegistryData = new ArrayList<>(RegistryDbManager.queryAllAppRegistryData(context));
        Logger.log("Friday_BasicActivity", "checkPlugins, count of plugins " + queryAllAppRegistryData.size());
        Iterator<AppRegistryData> it = queryAllAppRegistryData.iterator();
        while (it.hasNext()) {
            AppRegistryData next = it.next();
            Logger.log("Friday_BasicActivity", "checkPlugins, plugin packageName[" + next.packagename + "], appName [" + next.appName + "], deviceId [" + Util.changeAddress(next.deviceId) + "]");
        }
        // An empty registry skips the check and logs false.
        if (queryAllAppRegistryData.size() > 0) {
            z = false;
            Iterator<AppRegistryData> it2 = queryAllAppRegistryData.iterator();
            while (it2.hasNext()) {
                AppRegistryData data = it2.next();
                String str = data.packagename;
                PackageManager packageManager = context.getPackageManager();
                // A null PackageManager is treated like a missing package, so that entry's rows
                // are deleted.
                if (packageManager != null) {
                    try {
                        // Plugins that are still installed are kept.
                        if (packageManager.getPackageInfo(str, 128) != null) {
                            continue;
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                }
                String str2 = data.packagename;
                Logger.log("Friday_RegistryDbManager", "deleteAppRegistryData:" + str2);
                // The single selection argument for the package_name=? filter of both deletes.
                String[] strArr = {""};
                strArr[0] = str2;
                int i = 0;
                try {
                    // The logged rowsDeleted is the app-table count, because the device-table
                    // count is replaced by it; if the first delete throws
                    // IllegalArgumentException, the second is skipped and 0 is logged.
                    i = context.getContentResolver().delete(BaseContentProvider.DEVICE_CONTENT_URI, "package_name=?", strArr);
                    i = context.getContentResolver().delete(BaseContentProvider.APP_CONTENT_URI, "package_name=?", strArr);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                RegistryDbManager.printAllDeviceData("deleteAppRegistryData", context);
                Logger.log("Friday_RegistryDbManager", "deleteAppRegistryData, rowsDeleted:" + i);
                // Becomes true once any deletion was attempted, even if no rows were removed.
                z = true;
            }
        }
        else {
            z = false;
        }
        Log.i("Friday_BasicActivity", "checkPlugins, res = " + z);
    }
}
