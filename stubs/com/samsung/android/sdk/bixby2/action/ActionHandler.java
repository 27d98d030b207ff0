// Stand-in for the Bixby2 (voice-assistant) SDK's action handler: what the app registers for an action name.
package com.samsung.android.sdk.bixby2.action;

import android.os.Bundle;

import com.samsung.android.sdk.bixby2.provider.CapsuleProvider;

public interface ActionHandler {
    /**
     * Runs the action named actionName with the assistant's params; its answer goes into reply
     * ("status_code" 0 and "result") under the provider's result lock, which is then notified.
     */
    void executeAction(CapsuleProvider provider, String actionName, Bundle params, Bundle reply);
}
