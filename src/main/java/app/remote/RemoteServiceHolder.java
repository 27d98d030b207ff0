package app.remote;

import android.os.Bundle;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.android.sdk.bixby2.action.ActionHandler;
import com.samsung.android.sdk.bixby2.provider.CapsuleProvider;

import welnetix.ActionResultHolder;
import welnetix.WelnetixActionHandler;

/**
 * Holds a single IBTRemoteService reference, which is null until assigned.
 * It is the app's handler for the voice-assistant actions it is registered for.
 */
public final class RemoteServiceHolder implements ActionHandler {
    public IBTRemoteService remoteService;

    /** Runs WelnetixActionHandler on a worker; its result callback answers into reply. */
    @Override
    public void executeAction(CapsuleProvider provider, String actionName, Bundle params, Bundle reply) {
        ActionResultHolder callback = new ActionResultHolder();
        callback.provider = provider;
        callback.resultBundle = reply;
        new Thread(new WelnetixActionHandler(provider, this, actionName, params, callback), "CapsuleProvider-" + actionName).start();
    }
}
