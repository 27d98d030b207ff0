/*
 * Base URL for each server. On builds whose Build.TYPE is "eng", REGISTRATION and POLICY use the
 * staging host instead.
 */
package app.upload;

import android.os.Build;

public enum ServerHost {
    REGISTRATION(Build.TYPE.equals("eng") ? "https://staging.example" : "https://enroll.example"),
    POLICY(Build.TYPE.equals("eng") ? "https://staging.example" : "https://policy.example"),
    DLS("");

    /**
     * Not final, so it can be reassigned at runtime; RequestType.getUrl reads the current value.
     */
    public String url;

    ServerHost(String url) {
        this.url = url;
    }
}
