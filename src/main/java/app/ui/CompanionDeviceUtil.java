/*
 * Decides whether to ask the user to associate a Bluetooth device as a companion device, and
 * starts that request. needToAssociateAlert2 returns true only on API 30 or later with the
 * companion feature present, when the address is not among the app's associations and more than 14
 * days have passed since the last prompt time stored for that address. showAssociateAlert2 builds
 * a request filtered to the address, hands the platform's answer to AssociationCallback, and
 * always stores the current time as the last prompt. Calling it therefore restarts the 14-day wait
 * even when no request was started.
 */
package app.ui;

import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.companion.CompanionDeviceBuilder;

import com.samsung.accessory.friday.utils.Util;
import app.friday.util3.AlertCallback;
import app.friday.util3.FridayUtils;
import app.receiver.Logger;
import app.stub.DebugLog;

import com.samsung.accessory.fridaymgr.ApplicationClass;

import java.util.Iterator;

public abstract class CompanionDeviceUtil {

    /**
     * Masking with 65535 keeps the code within the lower 16 bits, which fragment result requests
     * require.
     */
    public static final int REQUEST_CODE = CompanionDeviceUtil.class.hashCode() & 65535;

    public static boolean isSupport() {
        // CompanionDeviceManager exists only from API 26, so older devices report false without
        // asking the package manager.
        boolean hasSystemFeature = Build.VERSION.SDK_INT >= 26 ? ApplicationClass.appContext.getPackageManager().hasSystemFeature("android.software.companion_device_setup") : false;
        DebugLog.logBoolean("isSupport() : ", hasSystemFeature, "Friday_CompanionDeviceUtil");
        return hasSystemFeature;
    }

    public static boolean needToAssociateAlert2(String address) {
        boolean needAlert = false;
        if (Build.VERSION.SDK_INT >= 30 && isSupport()) {
            boolean isCompanion = false;
            if (Build.VERSION.SDK_INT >= 26 && isSupport()) {
                CompanionDeviceManager companionDeviceManager = (CompanionDeviceManager) ApplicationClass.appContext.getSystemService("companiondevice");
                Iterator<String> it = companionDeviceManager.getAssociations().iterator();
                while (it.hasNext()) {
                    String association = it.next();
                    Logger.log("Friday_CompanionDeviceUtil", "association : " + association);
                    // The comparison ignores case, so an association stored as "aa:bb:cc:dd:ee:ff"
                    // matches "AA:BB:CC:DD:EE:FF".
                    if (association.equalsIgnoreCase(address)) {
                        isCompanion = true;
                        break;
                    }
                }
            } else {
                Log.w("Friday_CompanionDeviceUtil", "isCompanionDevice() : Not supported");
            }
            StringBuilder sb = new StringBuilder("isCompanionDevice(");
            sb.append(Util.changeAddress(address));
            sb.append(") : ");
            sb.append(isCompanion);
            Logger.log("Friday_CompanionDeviceUtil", sb.toString());
            if (!isCompanion) {
                // The preference is keyed per address, so each device has its own timer. Null
                // means no prompt was recorded, and 0 is used instead.
                Long lastAlertTime = (Long) FridayUtils.getPreference("companion_device_util.last_alert_time", Long.class, address);
                // The alert is shown again only 14 days after the last one
                long showTime = (lastAlertTime != null ? lastAlertTime.longValue() : 0L) + 1209600000;
                long currentTime = System.currentTimeMillis();
                Logger.log("Friday_CompanionDeviceUtil", "needToAssociateAlert() : showTime=" + Logger.formatTime(showTime) + ", curTime=" + Logger.formatTime(currentTime));
                // Example: a last prompt at 1,000,000,000,000 ms gives showTime 1,001,209,600,000.
                // The alert is needed only once the clock is strictly past that, and with no
                // record it is needed at once.
                if (currentTime > showTime) {
                    needAlert = true;
                }
            }
        }
        Logger.log("Friday_CompanionDeviceUtil", "needToAssociateAlert(" + Util.changeAddress(address) + ") : " + needAlert);
        return needAlert;
    }

    public static void showAssociateAlert2(Fragment fragment, String address, AlertCallback callback) {
        Logger.log("Friday_CompanionDeviceUtil", "showAssociateAlert(" + Util.changeAddress(address) + ")");
        if (Build.VERSION.SDK_INT >= 26 && isSupport()) {
            if (!TextUtils.isEmpty(address)) {
                // requireContext throws if the fragment is not attached, so this must run while it
                // is.
                CompanionDeviceManager companionDeviceManager = (CompanionDeviceManager) fragment.requireContext().getSystemService("companiondevice");
                BluetoothDeviceFilter deviceFilter = CompanionDeviceBuilder.newDeviceFilterBuilder().setAddress(address).build();
                // The request carries the address filter plus whatever
                // CompanionDeviceBuilder.configureRequest adds.
                AssociationRequest associationRequest = CompanionDeviceBuilder.configureRequest(CompanionDeviceBuilder.newRequestBuilder().addDeviceFilter(deviceFilter)).build();
                Logger.log("Friday_CompanionDeviceUtil", "associate()");
                // The result arrives asynchronously through AssociationCallback, after this method
                // has returned.
                CompanionDeviceBuilder.associate(companionDeviceManager, associationRequest, new AssociationCallback(fragment, address, callback));
            }
        } else {
            Log.w("Friday_CompanionDeviceUtil", "associate() : Not supported");
        }
        // This runs on every path, including an unsupported platform or an empty address.
        FridayUtils.putPreference("companion_device_util.last_alert_time", System.currentTimeMillis(), address);
    }
}
