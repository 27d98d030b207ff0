// Stand-in for the Samsung Cover SDK's Scover (flip-cover support check). Off Samsung builds the real SDK
// reports VENDOR_NOT_SUPPORTED; so does this stand-in unless the Samsung cover service class is present.
package com.samsung.android.sdk.cover;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Scover {
    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        try {
            Class.forName("com.samsung.android.cover.CoverManager");
        } catch (ClassNotFoundException e) {
            throw new SsdkUnsupportedException("This is not a Samsung device", SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
        }
    }
}
