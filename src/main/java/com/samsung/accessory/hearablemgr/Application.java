/*
 * Supplies the shared log tag prefix and a static getContext that returns the context held by
 * ApplicationClass.
 */
package com.samsung.accessory.hearablemgr;

import android.content.Context;

import com.samsung.accessory.fridaymgr.ApplicationClass;

public class Application extends android.app.Application {

    public static final String TAG_ = "Friday_";

    public static Context getContext() {
        return ApplicationClass.getContext();
    }

}
