/*
 * Holds shared state for the serial-number send task, and a check that rejects serial numbers
 * containing control characters.
 */
package app.wrapper;

import app.receiver.Logger;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;

public abstract class SerialNumberValidator{
    public static final IBTRemoteService service = ApplicationClass.remoteService;
    public static boolean ready = false;

    /**
     * Returns false at the first character with code 31 or below; for example, "AB\tC" fails on
     * the tab. An empty string passes.
     */
    public static boolean isValid(String inputSerialNumber) {
        char [] inputCharArray = inputSerialNumber.toCharArray();
        for (int i = 0; i < inputCharArray.length; i++) {
            // control characters are not allowed in a serial number
            if (inputCharArray[i] <= 31) {
                Logger.d("Friday_SOAgentServiceUtil","SN has wrong character - inputCharArray[" + i + "]: " + inputCharArray[i]);
                return false;
            }
        }
        return true;
    }
}
