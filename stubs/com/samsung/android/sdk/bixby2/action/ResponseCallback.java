// Stand-in for the Bixby2 (voice-assistant) SDK's ResponseCallback: an action handler answers once with a JSON string.
package com.samsung.android.sdk.bixby2.action;

public abstract class ResponseCallback {
    public abstract void onComplete(String result);
}
