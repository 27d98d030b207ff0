/*
 * Callback taking a response string, optionally carrying one caller-supplied object for
 * subclasses.
 */
package com.samsung.accessory.fridaymgr.util;

public abstract class ResponseCallback {

    private Object mExtraObject;

    public void setExtraObject(Object object) {
        this.mExtraObject = object;
    }

    protected Object getExtraObject() {
        return this.mExtraObject;
    }

    public abstract void onResponse(String response);
}
