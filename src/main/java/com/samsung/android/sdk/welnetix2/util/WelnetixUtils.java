package com.samsung.android.sdk.welnetix2.util;

import android.os.Bundle;

public class WelnetixUtils {

    private static final String REQUEST_CONTEXT = "contextInfo";

    /**
     * Never returns null: a missing or empty "contextInfo" bundle yields a default
     * WelnetixContextInfo instead.
     */
    public static WelnetixContextInfo getWelnetixContextInfo(Bundle bundle) {
        Bundle contextInfoBundle = bundle.getBundle(REQUEST_CONTEXT);
        if(contextInfoBundle != null && !contextInfoBundle.isEmpty()) {
            return new WelnetixContextInfo(contextInfoBundle);
        } else {
            return new WelnetixContextInfo();
        }
    }

}
