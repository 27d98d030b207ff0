/*
 * Forwards each telephony call-state change, with its state and incoming number, to MainService's
 * static handler for the service given at construction.
 */
package app.remote2;

import android.telephony.PhoneStateListener;

import com.samsung.accessory.friday.service.MainService;

public final class CallStateListener extends PhoneStateListener {
    public final MainService service;


    public CallStateListener(MainService service) {
        super();
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        MainService.onCallStateChanged(this.service, state, incomingNumber);
    }
}
