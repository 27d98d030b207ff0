/*
 * Receives the platform's answer to a companion-device association request for one Bluetooth
 * address and launches the confirmation screen it supplies through the owning fragment. The
 * constructor's address is used only in log lines, passed through Util.changeAddress.
 */
package app.ui;

import android.companion.CompanionDeviceManager;
import android.content.IntentSender;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.friday.utils.Util;
import app.friday.util3.AlertCallback;
import app.receiver.Logger;

/**
 * Passes the outcome of an association request to resultCallback, which may be null: a null title
 * once startIntentSenderForResult returns normally, otherwise the error text.
 */
public final class AssociationCallback extends CompanionDeviceManager.Callback {
    /**
     * Holds the address given as the constructor's second argument.
     */
    public final String deviceName;
    public final Fragment fragment;
    public final AlertCallback resultCallback;

    public AssociationCallback(Fragment fragment, String address, AlertCallback callback) {
        this.deviceName = address;
        this.fragment = fragment;
        this.resultCallback = callback;
    }

    @Override // android.companion.CompanionDeviceManager.Callback
    public final void onDeviceFound(IntentSender intentSender) {
        Logger.log("Friday_CompanionDeviceUtil", "onDeviceFound(" + Util.changeAddress(this.deviceName) + " )");
        try {
            // The platform's result returns to this fragment's onActivityResult under
            // CompanionDeviceUtil.REQUEST_CODE, so that handler must check this code.
            this.fragment.startIntentSenderForResult(intentSender, CompanionDeviceUtil.REQUEST_CODE, null, 0, 0, 0, null);
            AlertCallback callback = this.resultCallback;
            if (callback != null) {
                // A null title is sent as soon as the screen is launched, before the user answers
                // it.
                callback.setTitle(null);
            }
        } catch (IntentSender.SendIntentException e) {
            AlertCallback callback = this.resultCallback;
            if (callback != null) {
                callback.setTitle(e.toString());
            }
        }
    }

    @Override // android.companion.CompanionDeviceManager.Callback
    public final void onFailure(CharSequence charSequence) {
        // The failure text comes from the platform and is both logged and handed to the callback.
        Logger.log("Friday_CompanionDeviceUtil", "onFailure(" + Util.changeAddress(this.deviceName) + " ) : " + charSequence.toString());
        AlertCallback callback = this.resultCallback;
        if (callback != null) {
            callback.setTitle(charSequence.toString());
        }
    }
}
