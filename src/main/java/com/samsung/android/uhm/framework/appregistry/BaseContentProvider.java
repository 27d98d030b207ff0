package com.samsung.android.uhm.framework.appregistry;

import android.net.Uri;

/**
 * Contract of the host's ("wearable manager") app/device registry provider. The provider itself
 * lives in the host app; plugins read and write its two tables through these URIs.
 */
public final class BaseContentProvider {
    public static final String AUTHORITY = "com.samsung.android.uhm.framework.appregistry";
    public static final String APP_TABLE = "app_registry";
    public static final String DEVICE_TABLE = "device_registry";
    public static final Uri APP_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + APP_TABLE);
    public static final Uri DEVICE_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + DEVICE_TABLE);

    /** Columns of the app table. */
    public static final String[] APP_COLUMNS = {"_id", "package_name", "app_name", "version", "bt_id", "image"};
    /** Columns of the device table. */
    public static final String[] DEVICE_COLUMNS = {"_id", "package_name", "device_name", "bt_id", "last_launch",
            "connected", "necklet_auto_connection", "device_fixed_name"};

    private BaseContentProvider() {
    }
}
