package app.ui;

import android.companion.CompanionDeviceManager;
import android.content.IntentSender;

import androidx.fragment.app.n_2;

import app.friday.util2.FridayUtils;
import app.friday.util3.FridayUtil;
import app.receiver.Logger;

/**
 * Passes the outcome of an association request to resultCallback, which may be null: a null title
 * once W returns normally, otherwise the error text.
 */
public final class AssociationCallback extends CompanionDeviceManager.Callback {
    public final String deviceName;
    public final n_2 fragment;
    public final FridayUtil resultCallback;

    public AssociationCallback(n_2 fragment, String address, FridayUtil callback) {
        this.deviceName = address;
        this.fragment = fragment;
        this.resultCallback = callback;
    }

    @Override // android.companion.CompanionDeviceManager.Callback
    public final void onDeviceFound(IntentSender intentSender) {
        Logger.log("Friday_CompanionDeviceUtil", "onDeviceFound(" + FridayUtils.maskBtAddress(this.deviceName) + " )");
        try {
            this.fragment.W(intentSender, CompanionDeviceUtil.REQUEST_CODE, null, 0, 0, 0, null);
            FridayUtil callback = this.resultCallback;
            if (callback != null) {
                callback.setTitle(null);
            }
        } catch (IntentSender.SendIntentException e) {
            FridayUtil callback = this.resultCallback;
            if (callback != null) {
                callback.setTitle(e.toString());
            }
        }
    }

    @Override // android.companion.CompanionDeviceManager.Callback
    public final void onFailure(CharSequence charSequence) {
        Logger.log("Friday_CompanionDeviceUtil", "onFailure(" + FridayUtils.maskBtAddress(this.deviceName) + " ) : " + charSequence.toString());
        FridayUtil callback = this.resultCallback;
        // With no callback the failure is only logged.
        if (callback != null) {
            callback.setTitle(charSequence.toString());
        }
    }
}
