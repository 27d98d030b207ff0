/*
 * Stores and reads app and device registry rows through a content provider, using two tables: one
 * for apps and one for devices. The device table is reached by package name, by bt_id or by the
 * last_launch flag. The add methods run an update first and insert only when that update matched
 * zero rows, so a package keeps a single row as long as writes go through them. The
 * connection-state writers read the current row first and skip the write when the state is
 * unchanged; the bt_id variant then broadcasts a connection-updated intent after a successful
 * change. Most write methods end by re-reading the whole device or app table for debug logging, so
 * each such call also costs a full table query.
 */
package com.samsung.android.uhm.framework.appregistry;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.android.uhm.framework.appregistry.data.AppRegistryData;
import com.samsung.android.uhm.framework.appregistry.data.DeviceRegistryData;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import seccompat.android.util.Log;

/**
 * Static-only helper with no instance state: every method takes a Context and uses its
 * ContentResolver, so any component holding a Context can call these methods in any order.
 */
public class RegistryDbManager {
    private static final String TAG = "Friday_" + RegistryDbManager.class.getSimpleName();

    /**
     * Upserts an app row keyed on package_name: it updates first and inserts only if no row
     * matched. It returns the new row's Uri, or null when an existing row was updated, when the
     * input is null or lacks deviceId or packagename, or when the insert threw
     * IllegalArgumentException.
     */
    public static Uri addAppRegistryData(AppRegistryData data, Context context) {
        Log.d(TAG, "addAppRegistryData : " + data);
        Uri result = null;
        if (data != null) {
            // An app row needs a device id to be stored, even though the update below matches on
            // package_name only and ignores bt_id.
            if (TextUtils.isEmpty(data.deviceId) || TextUtils.isEmpty(data.packagename)) {
                Log.d(TAG, "addAppRegistryData: device not valid");
            } else {
                ContentValues values = new ContentValues();

                values.put("package_name", data.packagename);
                values.put("app_name", data.appName);
                values.put("version", data.version);
                values.put("bt_id", data.deviceId);

                // -1 marks "update threw", because only an exact 0 leads to the insert. Example:
                // the update throws IllegalArgumentException, count stays -1, no insert is tried
                // and result stays null.
                int count = -1;
                try {
                    Log.d(TAG, "update()");
                    count = context.getContentResolver().update(BaseContentProvider.APP_CONTENT_URI, values,
                            "package_name = ?", new String[]{data.packagename});
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "addAppRegistryData: update count is " + count);
                if (count == 0) {
                    try {
                        Log.d(TAG, "insert Data");

                        // The insert reuses the same values, so a new row gets exactly the four
                        // columns set above.
                        result = context.getContentResolver().insert(BaseContentProvider.APP_CONTENT_URI, values);

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // For Debugging
                printAllAppData("addAppRegistryData", context);

                Log.d(TAG, "addAppRegistryData, result = " + result);
            }
        }
        return result;
    }

    /**
     * Upserts a device row on package_name, not on bt_id, so a package that moves to another
     * device overwrites the bt_id of its existing row. The validation checks only deviceName and
     * deviceBtID; packagename is not checked before it is used as the match key.
     */
    public static Uri addDeviceRegistryData(DeviceRegistryData data, Context context) {
        Log.d(TAG, "addDeviceRegistryData() DeviceRegistryData=" + data);
        Uri result = null;
        if (data != null) {
            if (TextUtils.isEmpty(data.deviceName) || TextUtils.isEmpty(data.deviceBtID)) {
                Log.d(TAG, "addDeviceRegistryData: device not valid");
            } else {
                ContentValues values = new ContentValues();
                values.put("device_name", data.deviceName);
                // device_fixed_name is put only when non-null, so an update with a null fixed name
                // leaves the stored value as it is.
                if (data.deviceFixedName != null) {
                    values.put("device_fixed_name", data.deviceFixedName);
                }
                values.put("bt_id", data.deviceBtID);
                values.put("package_name", data.packagename);
                values.put("last_launch", data.lastLaunch);
                values.put("necklet_auto_connection", data.triathlonAutoConnection);

                Log.d(TAG, "addDeviceRegistryData: try to do update, if it's faled then let's do insert");
                // Same -1 sentinel as in addAppRegistryData: a thrown update skips the insert, and
                // the method then returns null.
                int count = -1;
                try {
                    count = context.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, values,
                            "package_name = ?", new String[]{data.packagename});
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "addDeviceRegistryData: update count is " + count);
                if (count == 0) {
                    // The connection state is only written when a new row is inserted
                    values.put("connected", data.isConnected);
                    // Unlike the update, this catch takes any Exception, so a failed insert is
                    // only logged and the method returns null.
                    try {
                        result = context.getContentResolver().insert(BaseContentProvider.DEVICE_CONTENT_URI, values);
                    } catch (Exception e) {
                        Log.e(TAG, "error addDeviceRegistryData");
                    }
                }
                // For Debugging
                printAllDeviceData("addDeviceRegistryData", context);

                Log.d(TAG, "addDeviceRegistryData, result = " + result);
            }
        }
        return result;
    }

    /**
     * Updates device rows matched by bt_id and never inserts. It returns the number of rows
     * changed, or 0 when data is null, nothing matched or the update threw. It also overwrites
     * last_launch and connected with the values in data, so callers must pass the current values
     * for those fields, not defaults.
     */
    public static int updateDeviceNameRegistryData(DeviceRegistryData data, Context context) {
        Log.d(TAG, "updateDeviceNameRegistryData() DeviceRegistryData=" + data);
        int count = 0;
        if (data != null) {
            ContentValues values = new ContentValues();
            values.put("device_name", data.deviceName);
            // A null packagename leaves the stored package binding unchanged instead of clearing
            // it.
            if (data.packagename != null) {
                values.put("package_name", data.packagename);
            }
            values.put("last_launch", data.lastLaunch);
            values.put("connected", data.isConnected);
            try {
                count = context.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, values,
                        "bt_id = ?", new String[]{data.deviceBtID});
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // For Debugging
            printAllDeviceData("updateDeviceNameRegistryData", context);

            Log.d(TAG, "updateDeviceNameRegistryData, count:" + count);
        }
        return count;
    }

    /**
     * Sets connected on the rows with this bt_id after reading the first matching row. It returns
     * 0 without writing when no row exists or when that row already holds the requested state.
     * Example: stored 1 and requested 2 gives an update with count 1 and a broadcast; requesting 1
     * again returns 0 and sends nothing.
     */
    public static int updateDeviceConnectionState(String btId, int connected, Context context) {
        Log.d(TAG, "updateDeviceConnectionState:" + Util.changeAddress(btId) + "  connected:" + connected);

        List<DeviceRegistryData> list = queryDevicebyDeviceIdRegistryData(btId, context);
        if (list.size() == 0) {
            Log.e(TAG, "updateDeviceConnectionState() : getDeviceRegistryDataByDeviceId has 0 value");
            return 0;
        }

        DeviceRegistryData data = list.get(0);
        // Only the first returned row is compared, so if several rows share this bt_id, the states
        // of the others do not affect the shortcut.
        if (data != null && data.isConnected == connected) {
            Log.e(TAG, "updateDeviceConnectionState() : connection state is same.");
            return 0;
        }

        ContentValues values = new ContentValues();
        // If the update throws, count stays -1 and is returned as is, which lets a caller tell a
        // failure apart from "no row matched" (0).
        int count = -1;

        values.put("connected", connected);

        try {
            count = context.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, values,
                    "bt_id = ?", new String[]{btId});
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // After a failed update the method broadcasts a database refresh request. count is
            // still -1, so the connection broadcast below is skipped.
            sendUpdateDBRequestIntent(context);
        }
        Log.d(TAG, "updateDeviceConnectionState: count is " + count);
        // The broadcast fires only when at least one row changed. It carries the bt_id under
        // "deviceId" and the state under "conntected"; receivers must read these exact keys.
        if (count > 0) {
            Log.d(TAG, "updateDeviceConnectionState: updated. SendBroadcast!");
            Intent intent = new Intent("com.samsung.android.uhm.db.CONNECTION_UPDATED");
            Bundle extras = new Bundle();
            extras.putString("deviceId", btId);
            extras.putInt("conntected", connected);
            intent.putExtras(extras);
            context.sendBroadcast(intent);
        }

        // For Debugging
        printAllDeviceData("updateDeviceConnectionState", context);

        return count;
    }

    /**
     * Broadcasts a bare action with no extras or explicit target. updateDeviceConnectionState
     * calls it when its update throws.
     */
    public static void sendUpdateDBRequestIntent(Context context) {
        Log.d(TAG, "sendUpdateDBRequestIntent()");
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.hostmanager.REQUEST_UPDATE_DB");
        context.sendBroadcast(intent);
    }

    /**
     * Rebinds the device rows of a package to a new bt_id, device name and derived fixed name. The
     * connected argument is not written to the table; it only travels in the broadcast. Returns 0
     * when the package has no device row.
     */
    public static int updateDeviceId(String packagename, String btid, String deviceName, int connected, Context context) {
        Log.d(TAG, "updateDeviceID:" + Util.changeAddress(btid) + "  pakagename:" + packagename);

        // This lookup only checks that a row exists (its size is all that is used), so an unknown
        // package causes neither a write nor a broadcast.
        List list = queryDevicebyPackageNameRegistryData(packagename, context);
        if (list.size() == 0) {
            Log.e(TAG, "updateDeviceId() : queryDevicebyPackageNameRegistryData has 0 value");
            return 0;
        }

        ContentValues values = new ContentValues();
        int count = 0;

        values.put("bt_id", btid);
        values.put("device_name", deviceName);
        // The fixed name is derived from the new btid through DeviceRegistryData.getBTName, not
        // from the deviceName argument.
        values.put("device_fixed_name", DeviceRegistryData.getBTName(btid, true));

        try {
            count = context.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, values,
                    "package_name = ?", new String[]{packagename});
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "updateDeviceId: count is " + count);

        // Same action and extra keys as updateDeviceConnectionState, so receivers handle both the
        // same way.
        if (count > 0) {
            Log.d(TAG, "updateDeviceId: updated. SendBroadcast!");
            Intent intent = new Intent("com.samsung.android.uhm.db.CONNECTION_UPDATED");
            Bundle extras = new Bundle();
            extras.putString("deviceId", btid);
            extras.putInt("conntected", connected);
            intent.putExtras(extras);
            context.sendBroadcast(intent);
        }

        // For Debugging
        printAllDeviceData("updateDeviceId", context);

        return count;
    }

    /**
     * Package-keyed counterpart of updateDeviceConnectionState with the same unchanged-state
     * shortcut. It sends no broadcast and does no debug dump, and because count starts at 0, a
     * thrown update returns 0 rather than -1.
     */
    public static int updateDeviceConnectionByPackageName(String packagename, int connectionState, Context context) {
        Log.d(TAG, "updateDeviceConnectionByPackageName: " + packagename + "  connected:" + connectionState);

        List<DeviceRegistryData> list = queryDevicebyPackageNameRegistryData(packagename, context);
        if (list.size() == 0) {
            Log.e(TAG, "updateDeviceConnectionByPackageName() : getDeviceRegistryDataByDeviceId has 0 value");
            return 0;
        }

        DeviceRegistryData data = list.get(0);
        if (data != null && data.isConnected == connectionState) {
            Log.e(TAG, "updateDeviceConnectionByPackageName() : connection state is same.");
            return 0;
        }

        ContentValues values = new ContentValues();
        int count = 0;

        values.put("connected", connectionState);

        try {
            count = context.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, values,
                    "package_name = ?", new String[]{packagename});
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "updateDeviceConnectionByPackageName updated count : " + count);

        return count;


    }

    /**
     * Stores the string flag in necklet_auto_connection for the rows with this bt_id. There is no
     * existence check: an unknown bt_id simply returns 0.
     */
    public static int updateDeviceFeatureTriathlonAutoConnection(String btId, String isAvailable, Context context) {
        Log.d(TAG, "updateDeviceFeatureTriathlonAutoConnection:" + Util.changeAddress(btId) + "  isAvailable:" + isAvailable);
        ContentValues values = new ContentValues();
        int count = 0;

        values.put("necklet_auto_connection", isAvailable);
        try {
            count = context.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, values,
                    "bt_id = ?", new String[]{btId});
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // For Debugging
        printAllDeviceData("updateDeviceFeatureTriathlonAutoConnection", context);

        Log.d(TAG, "updateDeviceFeatureTriathlonAutoConnection, count:" + count);
        return count;
    }

    /**
     * Moves the last-launch marker to btIdFlag in two updates: first it clears every flagged row,
     * then it flags the rows with that bt_id. The order matters, because doing the clear second
     * would also erase the new flag. If btIdFlag matches no row, all markers end up cleared and 0
     * is returned. The two calls are separate, so a reader in between can see no flagged row.
     */
    public static int updateDeviceLastLaunchRegistryData(String btIdFlag, Context context) {
        Log.d(TAG, "updateDeviceLastLaunchRegistryData:" + Util.changeAddress(btIdFlag));
        ContentValues values = new ContentValues();
        int count = 0;

        // Clear the previous last-launched device first
        values.put("last_launch", Integer.valueOf(0));
        int resetCount;
        try {
            resetCount = context.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, values,
                    "last_launch = 1", null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // A failed reset counts as 0 and the set step still runs; resetCount is only logged.
            resetCount = 0;
        }

        Log.d(TAG, "updateDeviceLastLaunchRegistryData_1, count:" + resetCount);
        // Clearing the values first makes the second update write only last_launch = 1.
        values.clear();
        values.put("last_launch", Integer.valueOf(1));
        try {
            count = context.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, values,
                    "bt_id = ?", new String[]{btIdFlag});
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // For Debugging
        printAllDeviceData("updateDeviceLastLaunchRegistryData", context);

        Log.d(TAG, "updateDeviceLastLaunchRegistryData_2, count:" + count);
        return count;
    }

    /**
     * Returns every app row whose package_name equals queryCondition.packagename, or an empty list
     * when there is none. A null queryCondition throws NullPointerException, which the
     * IllegalArgumentException catch does not cover.
     */
    public static List<AppRegistryData> queryAppRegistryData(AppRegistryData queryCondition, Context context) {
        Log.d(TAG, "queryAppRegistryData : " + queryCondition);
        List<AppRegistryData> result = new ArrayList();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BaseContentProvider.APP_CONTENT_URI, null,
                    "package_name = ?", new String[]{queryCondition.packagename}, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor == null) {
                        break;
                    }
                    // The constructor takes package, app name, version and bt_id in that order,
                    // which differs from the projection order in queryAllAppRegistryData. Keep it
                    // when editing.
                    AppRegistryData aData = new AppRegistryData(cursor.getString(cursor.getColumnIndex("package_name")),
                            cursor.getString(cursor.getColumnIndex("app_name")),
                            cursor.getString(cursor.getColumnIndex("version")),
                            cursor.getString(cursor.getColumnIndex("bt_id")));

                    result.add(aData);
                } while (cursor != null && cursor.moveToNext());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // The cursor is closed after the catch, so it is also released when reading a row threw
        // IllegalArgumentException.
        if (cursor != null) {
            cursor.close();
        }
        Log.d(TAG, "queryAppRegistryData, size = " + result.size());
        return result;
    }

    /**
     * Decodes the image blob of the first matching app row into a drawable with BitmapFactory. It
     * returns null when no row matches or the blob is null; any further rows for the package are
     * ignored.
     */
    public static Drawable queryAppRegistryImageData(String packageName, Context context) {
        Log.d(TAG, "queryAppRegistryImageData, packageName: " + packageName);
        Drawable result = null;

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BaseContentProvider.APP_CONTENT_URI, null,
                    "package_name = ?", new String[]{packageName}, null);

            if (cursor != null && cursor.moveToFirst()) {
                byte[] byteData = cursor.getBlob(cursor.getColumnIndex("image"));
                if (byteData != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byteData));
                    result = new BitmapDrawable(context.getResources(), bitmap);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            cursor.close();
        }
        Log.d(TAG, "queryAppRegistryImageData, drawable = " + result);
        return result;
    }

    /**
     * Returns device_fixed_name of the first device row with this bt_id, or null when there is
     * none. The selection uses bt_id only; the connected column is not checked.
     */
    public static String queryDisconnectedDeviceFixedNameRegistryData(String btId, Context context) {
        String fixedName = null;
        Log.e(TAG, "queryDevicebyDeviceIdRegistryData Id : " + Util.changeAddress(btId));

        try {
            Cursor cursor = context.getContentResolver().query(BaseContentProvider.DEVICE_CONTENT_URI, null,
                    "bt_id = ?", new String[]{btId}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    fixedName = cursor.getString(cursor.getColumnIndex("device_fixed_name"));
                }
                cursor.close();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return fixedName;
    }

    /**
     * Reads all app rows using a fixed four-column projection, so the image blob is never loaded
     * here. It catches SecurityException rather than IllegalArgumentException, so the latter
     * reaches callers such as printAllAppData.
     */
    public static List<AppRegistryData> queryAllAppRegistryData(Context context) {
        Log.d(TAG, "queryAllAppRegistryData");
        List<AppRegistryData> result = new ArrayList();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BaseContentProvider.APP_CONTENT_URI,
                    new String[]{"package_name", "app_name", "bt_id",
                            "version"}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor == null) {
                        break;
                    }
                    AppRegistryData aData = new AppRegistryData(cursor.getString(cursor.getColumnIndex("package_name")),
                            cursor.getString(cursor.getColumnIndex("app_name")),
                            cursor.getString(cursor.getColumnIndex("version")),
                            cursor.getString(cursor.getColumnIndex("bt_id")));

                    result.add(aData);
                } while (cursor != null && cursor.moveToNext());
            } else if (cursor == null) {
                Log.e(TAG, "queryAllAppRegistryData, cursor is NULL");
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            cursor.close();
        }
        Log.d(TAG, "queryAllAppRegistryData, size = " + result.size());
        return result;
    }

    /**
     * Returns device rows whose device_name matches. It uses the six-argument constructor, so
     * device_fixed_name is not filled in; only SecurityException is caught.
     */
    public static List<DeviceRegistryData> queryDevicebyDeviceNameRegistryData(DeviceRegistryData queryCondition, Context context) {
        Log.d(TAG, "queryDevicebyDeviceNameRegistryData : " + queryCondition);
        List<DeviceRegistryData> result = new ArrayList();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BaseContentProvider.DEVICE_CONTENT_URI, null,
                    "device_name = ?", new String[]{queryCondition.deviceName}, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor == null) {
                        break;
                    }
                    DeviceRegistryData aData = new DeviceRegistryData(cursor.getString(cursor.getColumnIndex("package_name")),
                            cursor.getString(cursor.getColumnIndex("device_name")),
                            cursor.getString(cursor.getColumnIndex("bt_id")),
                            cursor.getInt(cursor.getColumnIndex("last_launch")),
                            cursor.getInt(cursor.getColumnIndex("connected")),
                            cursor.getString(cursor.getColumnIndex("necklet_auto_connection")));

                    result.add(aData);
                } while (cursor != null && cursor.moveToNext());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            cursor.close();
        }
        Log.d(TAG, "queryDevicebyDeviceNameRegistryData, size = " + result.size());
        return result;
    }

    /**
     * Returns the device rows for a package. updateDeviceId uses it as an existence check, and
     * updateDeviceConnectionByPackageName uses it to read the current state.
     */
    public static List<DeviceRegistryData> queryDevicebyPackageNameRegistryData(String packageName, Context context) {
        Log.d(TAG, "queryDevicebyPackageNameRegistryData, packageName = " + packageName);
        List<DeviceRegistryData> result = new ArrayList();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BaseContentProvider.DEVICE_CONTENT_URI, null,
                    "package_name = ?", new String[]{packageName}, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor == null) {
                        break;
                    }
                    DeviceRegistryData aData = new DeviceRegistryData(cursor.getString(cursor.getColumnIndex("package_name")),
                            cursor.getString(cursor.getColumnIndex("device_name")),
                            cursor.getString(cursor.getColumnIndex("bt_id")),
                            cursor.getInt(cursor.getColumnIndex("last_launch")),
                            cursor.getInt(cursor.getColumnIndex("connected")),
                            cursor.getString(cursor.getColumnIndex("necklet_auto_connection")));

                    result.add(aData);
                } while (cursor != null && cursor.moveToNext());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            cursor.close();
        }

        Log.d(TAG, "queryDevicebyPackageNameRegistryData, size = " + result.size());
        return result;
    }

    /**
     * This is the only device query that uses the seven-argument constructor, so only its results
     * carry device_fixed_name. updateDeviceConnectionState reads its first entry.
     */
    public static List<DeviceRegistryData> queryDevicebyDeviceIdRegistryData(String btId, Context context) {
        Log.e(TAG, "queryDevicebyDeviceIdRegistryData Id : " + Util.changeAddress(btId));
        List<DeviceRegistryData> result = new ArrayList();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BaseContentProvider.DEVICE_CONTENT_URI, null,
                    "bt_id = ?", new String[]{btId}, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor == null) {
                        break;
                    }
                    DeviceRegistryData aData = new DeviceRegistryData(cursor.getString(cursor.getColumnIndex("package_name")),
                            cursor.getString(cursor.getColumnIndex("device_name")),
                            cursor.getString(cursor.getColumnIndex("bt_id")),
                            cursor.getInt(cursor.getColumnIndex("last_launch")),
                            cursor.getInt(cursor.getColumnIndex("connected")),
                            cursor.getString(cursor.getColumnIndex("necklet_auto_connection")),
                            cursor.getString(cursor.getColumnIndex("device_fixed_name")));

                    result.add(aData);
                    Log.d(TAG, "DeviceRegistryData : " + aData);
                } while (cursor != null && cursor.moveToNext());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            cursor.close();
        }
        Log.d(TAG, "queryDevicebyDeviceIdRegistryData, size = " + result.size());
        return result;
    }

    /**
     * There is no try/catch here, so any exception from the query or from row reads reaches the
     * caller. Because printAllDeviceData calls this after most device writes, such an exception
     * surfaces from those write methods after their write has already run.
     */
    public static List<DeviceRegistryData> queryAllDeviceRegistryData(Context context) {
        Log.d(TAG, "queryAllDeviceRegistryData()");
        List<DeviceRegistryData> result = new ArrayList();

        Cursor cursor = context.getContentResolver().query(BaseContentProvider.DEVICE_CONTENT_URI, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (cursor == null) {
                    break;
                }
                DeviceRegistryData aData = new DeviceRegistryData(cursor.getString(cursor.getColumnIndex("package_name")),
                        cursor.getString(cursor.getColumnIndex("device_name")),
                        cursor.getString(cursor.getColumnIndex("bt_id")),
                        cursor.getInt(cursor.getColumnIndex("last_launch")),
                        cursor.getInt(cursor.getColumnIndex("connected")),
                        cursor.getString(cursor.getColumnIndex("necklet_auto_connection")));

                result.add(aData);
            } while (cursor != null && cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        Log.d(TAG, "queryAllDeviceRegistryData, size = " + result.size());
        return result;
    }

    /**
     * Returns the rows with last_launch = 1. After updateDeviceLastLaunchRegistryData these are
     * the rows of its bt_id, unless addDeviceRegistryData or updateDeviceNameRegistryData has
     * since written last_launch directly.
     */
    public static List<DeviceRegistryData> queryLastLaunchDeviceRegistryData(Context context) {
        Log.d(TAG, "queryLastLaunchDeviceRegistryData");
        List<DeviceRegistryData> result = new ArrayList();

        Cursor cursor = null;
        try {
            // This is the six-argument query overload, with a null cancellation signal.
            cursor = context.getContentResolver().query(BaseContentProvider.DEVICE_CONTENT_URI, null,
                    "last_launch = 1", null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor == null) {
                        break;
                    }
                    DeviceRegistryData aData = new DeviceRegistryData(cursor.getString(cursor.getColumnIndex("package_name")),
                            cursor.getString(cursor.getColumnIndex("device_name")),
                            cursor.getString(cursor.getColumnIndex("bt_id")),
                            cursor.getInt(cursor.getColumnIndex("last_launch")),
                            cursor.getInt(cursor.getColumnIndex("connected")),
                            cursor.getString(cursor.getColumnIndex("necklet_auto_connection")));

                    result.add(aData);
                } while (cursor != null && cursor.moveToNext());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            cursor.close();
        }
        Log.d(TAG, "queryLastLaunchDeviceRegistryData, size = " + result.size());
        return result;
    }

    /**
     * Deletes the device rows with this bt_id and leaves the app table untouched; it returns the
     * number of device rows removed.
     */
    public static int deleteDeviceIdRegistryData(String btId, Context context) {
        Log.d(TAG, "deleteAppRegistryData:" + Util.changeAddress(btId));
        int rowsDeleted = 0;
        String[] selectionArgs = new String[1];
        String selectionClause = "bt_id=?";
        selectionArgs[0] = btId;
        try {
            rowsDeleted = context.getContentResolver().delete(BaseContentProvider.DEVICE_CONTENT_URI,
                    selectionClause, selectionArgs);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // For Debugging
        printAllDeviceData("deleteAppRegistryData", context);

        Log.d(TAG, "deleteAppRegistryData, rowsDeleted:" + rowsDeleted);
        return rowsDeleted;
    }

    /**
     * Removes a package from both tables, device rows first and then app rows. rowsDeleted is
     * overwritten, so the returned count covers the app table only: one device row and one app row
     * give 1. If the device delete throws, the app delete is skipped.
     */
    public static int deleteAppRegistryData(String packagename, Context context) {
        Log.d(TAG, "deleteAppRegistryData:" + packagename);
        int rowsDeleted = 0;
        String[] selectionArgs = new String[1];
        String selectionClause = "package_name=?";
        selectionArgs[0] = packagename;
        try {
            rowsDeleted = context.getContentResolver().delete(BaseContentProvider.DEVICE_CONTENT_URI,
                    selectionClause, selectionArgs);

            rowsDeleted = context.getContentResolver().delete(BaseContentProvider.APP_CONTENT_URI,
                    selectionClause, selectionArgs);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // For Debugging
        printAllDeviceData("deleteAppRegistryData", context);
        Log.d(TAG, "deleteAppRegistryData, rowsDeleted:" + rowsDeleted);

        return rowsDeleted;
    }

    /**
     * Deletes the device rows for a package only. The debug dump and log sit inside the try, so
     * they are skipped when the delete throws.
     */
    public static int deleteDeviceRegistryData(String packagename, Context context) {
        Log.d(TAG, "deleteDeviceRegistryData:" + packagename);
        int rowsDeleted = 0;
        String[] selectionArgs = new String[1];
        String selectionClause = "package_name=?";
        selectionArgs[0] = packagename;
        try {
            rowsDeleted = context.getContentResolver().delete(BaseContentProvider.DEVICE_CONTENT_URI,
                    selectionClause, selectionArgs);
            // For Debugging
            printAllDeviceData("deleteDeviceRegistryData", context);

            Log.d(TAG, "deleteDeviceRegistryData, rowsDeleted:" + rowsDeleted);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return rowsDeleted;
    }

    /**
     * A null selection and null arguments delete every device row; the app table is kept.
     */
    public static int deleteAllDeviceRegistryData(Context context) {
        Log.d(TAG, "deleteAllDeviceRegistryData:");
        int rowsDeleted = 0;
        try {
            rowsDeleted = context.getContentResolver().delete(BaseContentProvider.DEVICE_CONTENT_URI, null,
                    null);
            // For Debugging
            printAllDeviceData("deleteAllDeviceRegistryData", context);
            Log.d(TAG, "deleteAllDeviceRegistryData, rowsDeleted:" + rowsDeleted);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return rowsDeleted;
    }

    /**
     * Writes connected = 1 to every device row through a null selection and returns the number of
     * rows changed. There is no per-row check and no broadcast, unlike
     * updateDeviceConnectionState.
     */
    public static int initializeDeviceRegistryConnectionState(Context context) {
        int count = 0;
        Log.d(TAG, "initializeDeviceRegistryConnectionState");
        ContentValues values = new ContentValues();
        try {
            // 1 = disconnected
            values.put("connected", Integer.valueOf(1));
            count = context.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, values,
                    null, null);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException while updateDeviceRegistryConnectionState");
            e.printStackTrace();
        }
        Log.d(TAG, "initializeDeviceRegistryConnectionState, count:" + count);
        return count;
    }

    /**
     * Passes 1, the same value initializeDeviceRegistryConnectionState writes to every row.
     */
    public static int updateDeviceRegistryDisconnected(Context context, String btid) {
        return updateDeviceRegistryConnectionState(context, btid, 1);
    }

    /**
     * Passes 2. Like the disconnected wrapper, this goes through updateDeviceConnectionState, so
     * it inherits the unchanged-state skip, the broadcast and the -1 failure result.
     */
    public static int updateDeviceRegistryConnected(Context context, String btid) {
        return updateDeviceRegistryConnectionState(context, btid, 2);
    }

    public static int updateDeviceRegistryConnectionState(Context context, String btid, int state) {
        Log.d(TAG, "updateDeviceRegistryConnectionState:" + Util.changeAddress(btid) + ", connectionState = " + state);
        return updateDeviceConnectionState(btid, state, context);
    }

    /**
     * Forwards to the package-keyed variant, so no broadcast follows a change.
     */
    public static int updateDeviceRegistryConnectionByPackageName(Context context, String packageName, int state) {
        Log.d(TAG, "updateDeviceRegistryConnectionByPackageName:" + packageName + ", connectionState = " + state);
        return updateDeviceConnectionByPackageName(packageName, state, context);
    }

    /**
     * Logs each app row under the caller's label. queryAllAppRegistryData always returns a fresh
     * list, so the null check never skips the logging.
     */
    public static void printAllAppData(String from, Context context) {
        List<AppRegistryData> list = queryAllAppRegistryData(context);
        if (list != null) {
            Log.d(TAG, "DB:: called from " + from);
            Log.d(TAG, "DB:: App list!!");
            for (AppRegistryData data : list) {
                Log.d(TAG, "DB:: " + data);
            }
        }
    }

    /**
     * Logs each device row under the caller's label. Because it relies on
     * queryAllDeviceRegistryData, an exception there propagates to whichever write method called
     * this.
     */
    public static void printAllDeviceData(String from, Context context) {
        Log.d(TAG, "printAllDeviceData()");
        List<DeviceRegistryData> list = queryAllDeviceRegistryData(context);
        if (list != null) {
            Log.d(TAG, "DB:: called from " + from);
            Log.d(TAG, "DB:: Device list!!");
            for (DeviceRegistryData data : list) {
                Log.d(TAG, "DB:: " + data);
            }
        }
    }

}
