/*
 * Static helpers for an Android app: registry content-provider reads and a connection-state write,
 * Bluetooth address masking, font-file parsing and temp files, theme and TextView layout
 * adjustments, service starts with a foreground fallback, permission and app-op checks,
 * little-endian byte conversions, and parent-activity lookup for up navigation.
 * updateDeviceConnectionState2 reads through queryDeviceByDeviceId before it writes, then dumps
 * the device table with printAllDeviceData2, which calls queryAllDeviceRegistryData2.
 * startServiceCompat falls back to startInstantForegroundService. copyRawResourceToFile feeds
 * copyStreamToFile, and both close through closeQuietly. getNavUpIntent and
 * getParentActivityIntent resolve parents through getParentActivityName, and the only field the
 * class owns is the uhmPackageName cache that getUhmPackageName2 fills.
 */
package app.friday.util2;

import androidx.core.view.WindowCompat;

import androidx.core.text.PrecomputedTextCompat;
import androidx.core.util.Preconditions;
import androidx.emoji2.text.flatbuffer.MetadataList;



import com.samsung.accessory.friday.utils.Util;

import app.receiver.Logger;

import app.stub.DebugLog;

import welnetix.ActionResultHolder;


import androidx.appcompat.content.res.AppCompatResources;



import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import com.samsung.android.uhm.framework.appregistry.data.AppRegistryData;
import com.samsung.android.uhm.framework.appregistry.data.DeviceRegistryData;

import config.Constants;



import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oreocompat.InstantForegroundService;

/**
 * The class is abstract, but every helper is static, so callers use FridayUtils.method(...)
 * without an instance; the three abstract methods matter only to a subclass.
 */
public abstract class FridayUtils {
    /**
     * Cache for getUhmPackageName2: null until the first call, then it holds the chosen package
     * name for the process. Because it is public and non-final, any code can reset it, and a null
     * value makes the next call decide again.
     */
    public static String uhmPackageName;

    public abstract void setEnabledState(boolean enabled);

    public abstract void setSelectedState(boolean selected);

    // writeValue(ValueSerializer, Object): a serializer library member, cut (its type is not in this app).

    public abstract InputFilter[] applyInputFilters(InputFilter[] arr);

    /**
     * Re-queries every device row through queryAllDeviceRegistryData2 and logs each one after the
     * caller name in methodName, so the log shows which operation caused the dump. With an empty
     * table only the header lines are logged.
     */
    public static void printAllDeviceData2(Context context, String methodName) {
        Logger.log("Friday_RegistryDbManager", "printAllDeviceData()");
        ArrayList<DeviceRegistryData> list = queryAllDeviceRegistryData2(context);
        Logger.log("Friday_RegistryDbManager", "DB:: called from " + methodName);
        Logger.log("Friday_RegistryDbManager", "DB:: Device list!!");
        Iterator<DeviceRegistryData> it = list.iterator();
        while (it.hasNext()) {
            DeviceRegistryData deviceInfo = it.next();
            Logger.log("Friday_RegistryDbManager", "DB:: " + deviceInfo);
        }
    }

    /**
     * In release builds (ApplicationClass.debuggable false) with a non-empty address, only the
     * first and last colon-separated tokens are kept. Debuggable builds and null or empty input
     * get the address wrapped unmasked.
     */
    public static String maskBtAddress(String btAddr) {
        if (!ApplicationClass.debuggable && !TextUtils.isEmpty(btAddr)) {
            String[] tokens = btAddr.split(":");
            // String.split drops trailing empty strings, so an input made only of colons, such as
            // ":::", yields an empty array and lands here.
            if (tokens.length < 1) {
                return "<< SPLIT ERROR! >>";
            }
            String frontAddr = tokens[0];
            String postAddr = tokens[tokens.length - 1];
            // For "AA:BB:CC:DD:EE:FF" the builder holds "<< AA:__:__:__:__:", and
            // DebugLog.appendAndBuild is handed "FF" and " >>" to finish the text.
            return DebugLog.appendAndBuild(new StringBuilder("<< ").append(frontAddr).append(":__:__:__:__:"), postAddr, " >>");
        }
        return DebugLog.concat("<< ", btAddr, " >>");
    }

    /**
     * Reads every row of the app registry provider with a four-column projection. The result is
     * empty when the cursor is null, the table is empty, or the query throws SecurityException,
     * which is printed and not rethrown.
     */
    public static ArrayList<AppRegistryData> queryAllAppRegistryData(Context context) {
        Logger.log("Friday_RegistryDbManager", "queryAllAppRegistryData");
        ArrayList<AppRegistryData> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BaseContentProvider.APP_CONTENT_URI, new String[]{"package_name", "app_name", "bt_id", "version"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // The constructor takes the columns in a different order from the projection:
                    // package_name, app_name, version, then bt_id.
                    AppRegistryData appData = new AppRegistryData(cursor.getString(cursor.getColumnIndex("package_name")), cursor.getString(cursor.getColumnIndex("app_name")), cursor.getString(cursor.getColumnIndex("version")), cursor.getString(cursor.getColumnIndex("bt_id")));
                    result.add(appData);
                } while (cursor.moveToNext());
            } else if (cursor == null) {
                Log.e("Friday_RegistryDbManager", "queryAllAppRegistryData, cursor is NULL");
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // The cursor is closed after the try block, so this step still runs when a
        // SecurityException was caught. In that case the cursor is usually still null.
        if (cursor != null) {
            cursor.close();
        }
        Logger.log("Friday_RegistryDbManager", "queryAllAppRegistryData, size = " + result.size());
        return result;
    }

    /**
     * A null projection returns all columns. Unlike the other queries, this one catches nothing,
     * so a provider exception propagates to callers, including printAllDeviceData2.
     */
    public static ArrayList<DeviceRegistryData> queryAllDeviceRegistryData2(Context context) {
        Logger.log("Friday_RegistryDbManager", "queryAllDeviceRegistryData()");
        ArrayList<DeviceRegistryData> result = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(BaseContentProvider.DEVICE_CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Six-argument form: last_launch and connected are read as ints, and the others as
                // strings.
                DeviceRegistryData deviceInfo = new DeviceRegistryData(cursor.getString(cursor.getColumnIndex("package_name")), cursor.getString(cursor.getColumnIndex("device_name")), cursor.getString(cursor.getColumnIndex("bt_id")), cursor.getInt(cursor.getColumnIndex("last_launch")), cursor.getInt(cursor.getColumnIndex("connected")), cursor.getString(cursor.getColumnIndex("necklet_auto_connection")));
                result.add(deviceInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        Logger.log("Friday_RegistryDbManager", "queryAllDeviceRegistryData, size = " + result.size());
        return result;
    }

    /**
     * Matches rows by bt_id through a bound selection argument, so the id is never spliced into
     * SQL. Every matching row is returned; updateDeviceConnectionState2 looks only at the first.
     */
    public static ArrayList<DeviceRegistryData> queryDeviceByDeviceId(Context context, String deviceId) {
        Log.e("Friday_RegistryDbManager", "queryDevicebyDeviceIdRegistryData Id : " + Util.changeAddress(deviceId));
        ArrayList<DeviceRegistryData> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BaseContentProvider.DEVICE_CONTENT_URI, null, "bt_id = ?", new String[]{deviceId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // The seven-argument constructor adds device_fixed_name, which the full-table
                    // query does not read.
                    DeviceRegistryData deviceInfo = new DeviceRegistryData(cursor.getString(cursor.getColumnIndex("package_name")), cursor.getString(cursor.getColumnIndex("device_name")), cursor.getString(cursor.getColumnIndex("bt_id")), cursor.getInt(cursor.getColumnIndex("last_launch")), cursor.getInt(cursor.getColumnIndex("connected")), cursor.getString(cursor.getColumnIndex("necklet_auto_connection")), cursor.getString(cursor.getColumnIndex("device_fixed_name")));
                    result.add(deviceInfo);
                    Logger.log("Friday_RegistryDbManager", "DeviceRegistryData : " + deviceInfo);
                } while (cursor.moveToNext());
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the provider stops the loop, and the rows collected
            // so far are returned.
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        Logger.log("Friday_RegistryDbManager", "queryDevicebyDeviceIdRegistryData, size = " + result.size());
        return result;
    }

    /**
     * Returns 0 when no row has this bt_id or when the first row already has the requested state,
     * -1 when the provider update threw, and otherwise the updated row count. For example, a
     * stored connected=0 and a call with 1 gives count 1 and a broadcast; repeating the call
     * returns 0 at the same-state check.
     */
    public static int updateDeviceConnectionState2(int connected, Context context, String deviceId) {
        Logger.log("Friday_RegistryDbManager", "updateDeviceConnectionState:" + Util.changeAddress(deviceId) + "  connected:" + connected);
        ArrayList<DeviceRegistryData> arrayList = queryDeviceByDeviceId(context, deviceId);
        if (arrayList.size() == 0) {
            Log.e("Friday_RegistryDbManager", "updateDeviceConnectionState() : getDeviceRegistryDataByDeviceId has 0 value");
            return 0;
        }
        DeviceRegistryData deviceData = arrayList.get(0);
        // A null first entry skips the comparison and goes on to the update.
        if (deviceData != null && deviceData.isConnected == connected) {
            Log.e("Friday_RegistryDbManager", "updateDeviceConnectionState() : connection state is same.");
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("connected", Integer.valueOf(connected));
        // -1 is kept only when update throws. It then marks failure for the log and the return
        // value and suppresses the CONNECTION_UPDATED broadcast.
        int count = -1;
        try {
            int count2 = context.getContentResolver().update(BaseContentProvider.DEVICE_CONTENT_URI, values, "bt_id = ?", new String[]{deviceId});
            count = count2;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logger.log("Friday_RegistryDbManager", "sendUpdateDBRequestIntent()");
            // On failure the code sends the REQUEST_UPDATE_DB broadcast instead of retrying.
            Intent intent = new Intent();
            intent.setAction("com.samsung.android.hostmanager.REQUEST_UPDATE_DB");
            context.sendBroadcast(intent);
        }
        DebugLog.logInt(count, "updateDeviceConnectionState: count is ", "Friday_RegistryDbManager");
        // The change notification is sent only when at least one row changed. Receivers must read
        // the extras under the keys deviceId and "conntected", spelled as here.
        if (count > 0) {
            Logger.log("Friday_RegistryDbManager", "updateDeviceConnectionState: updated. SendBroadcast!");
            Intent intent2 = new Intent("com.samsung.android.uhm.db.CONNECTION_UPDATED");
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", deviceId);
            bundle.putInt("conntected", connected);
            intent2.putExtras(bundle);
            context.sendBroadcast(intent2);
        }
        // The dump runs on every path past the two early returns, including a failed update. It
        // repeats the whole device query, which costs time on large tables.
        printAllDeviceData2(context, "updateDeviceConnectionState");
        return count;
    }

    /** Locates the 'meta' table of the font and reads the 'Emji'/'emji' metadata list from it. */
    public static MetadataList readFontMetadata(MappedByteBuffer buffer) throws IOException {
        long recordTableOffset;
        // The duplicate has its own position and byte order, so the caller's buffer is left
        // untouched. All header fields are read big-endian.
        ByteBuffer byteBuffer = buffer.duplicate();
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        // Skips the first four header bytes and then reads the table count as an unsigned 16-bit
        // value; more than 100 tables is rejected as malformed.
        byteBuffer.position(byteBuffer.position() + 4);
        int tableCount = byteBuffer.getShort() & 65535;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        // Skips six more header bytes, which leaves the position at the first 16-byte table
        // record.
        byteBuffer.position(byteBuffer.position() + 6);
        int i = 0;
        while (true) {
            if (i >= tableCount) {
                // -1 marks "table not found", which skips the record scan and reaches the
                // IOException at the end.
                recordTableOffset = -1;
                break;
            }
            // Each record is read as a tag, four skipped bytes, an unsigned 32-bit offset, and
            // four more skipped bytes. This keeps the position aligned to the next record whether
            // or not the tag matches.
            int tag = byteBuffer.getInt();
            byteBuffer.position(byteBuffer.position() + 4);
            long offset = byteBuffer.getInt() & 4294967295L;
            byteBuffer.position(byteBuffer.position() + 4);
            if (1835365473 != tag) {
                i++;
            } else {
                recordTableOffset = offset;
                break;
            }
        }
        if (recordTableOffset != -1) {
            // The subtraction and addition cancel, so this sets the absolute position to
            // recordTableOffset narrowed to int.
            byteBuffer.position(((int) (recordTableOffset - byteBuffer.position())) + byteBuffer.position());
            // Skips twelve bytes of the table header and then reads the unsigned record count.
            byteBuffer.position(byteBuffer.position() + 12);
            long recordCount = byteBuffer.getInt() & 4294967295L;
            int i2 = 0;
            while (true) {
                if (i2 >= recordCount) {
                    break;
                }
                // Each record is twelve bytes: tag, offset relative to the table start, and a
                // third int that is read only to advance.
                int tag2 = byteBuffer.getInt();
                long recordOffset = byteBuffer.getInt() & 4294967295L;
                byteBuffer.getInt();
                if (1164798569 == tag2 || 1701669481 == tag2) {
                    // The record offset is relative to the table, so the payload starts at table
                    // offset plus record offset. For example, a table at 512 with a record offset
                    // of 32 puts the position at 544.
                    byteBuffer.position((int) (recordTableOffset + recordOffset));
                    // The payload is little-endian from here on; the flatbuffer root is read
                    // through MetadataList's public accessor (its table fields are protected).
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    MetadataList metadataList = MetadataList.getRootAsMetadataList(byteBuffer);
                    return metadataList;
                }
                i2++;
            }
        }
        // Reached when the table is missing or none of its records carry either accepted tag.
        throw new IOException("Cannot read metadata.");
    }

    /**
     * resolveRefs=true follows references to the final value. A null return means the current
     * theme does not define the attribute, so callers must check for it.
     */
    public static TypedValue resolveThemeAttribute(Context context, int attributeResId) {
        TypedValue outValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attributeResId, outValue, true)) {
            return outValue;
        }
        return null;
    }

    /**
     * Only a resolved value of type 18 is read: data 0 gives false, and any other data gives true.
     * An unresolved attribute or any other type returns defValue.
     */
    public static boolean getThemeBoolean(Context context, int attributeResId, boolean defValue) {
        TypedValue value = resolveThemeAttribute(context, attributeResId);
        boolean result = true;
        if (value != null && value.type == 18) {
            if (value.data == 0) {
                result = false;
            }
            return result;
        }
        return defValue;
    }

    /**
     * Turns a missing theme attribute into an IllegalArgumentException whose message names
     * callerName and the attribute's resource name, instead of returning null.
     */
    public static TypedValue getRequiredThemeAttribute(int attrid, Context context, String callerName) {
        TypedValue attribute = resolveThemeAttribute(context, attrid);
        if (attribute == null) {
            String message = String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", callerName, context.getResources().getResourceName(attrid));
            throw new IllegalArgumentException(message);
        }
        return attribute;
    }

    /**
     * Runs under the DiagMonHolder class lock. A null configuration is only logged, and the
     * previous configuration and bundle are kept.
     */
    // setDiagMonConfiguration(AgreementManager): DiagMon SDK internal (DiagMonUtils/ConfigurationTask), cut; the
    // app configures DiagMon through the app.agreement stand-ins (ApplicationClass).

    public static void setLightStatusBar(Window window, boolean setLightStatusBar) {
        // On API 30 and later only WindowCompat.setDecorFitsSystemWindows is called with the flag,
        // and the legacy system-UI flags below are not touched.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(window, setLightStatusBar);
            return;
        }
        View decorView = window.getDecorView();
        int systemUi = decorView.getSystemUiVisibility();
        // 1792: LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN
        if (setLightStatusBar) {
            // -1793 is the bitwise complement of 1792, so exactly those three flags are cleared
            // and every other visibility bit is kept.
            int systemUi2 = systemUi & (-1793);
            decorView.setSystemUiVisibility(systemUi2);
            return;
        }
        int systemUi3 = systemUi | 1792;
        decorView.setSystemUiVisibility(systemUi3);
    }

    /**
     * Sets the distance from the view's top to the first baseline. On API 28 and later the
     * platform setter does it. On older versions the top padding is derived from font metrics, and
     * the padding is changed only when it must grow past the metric.
     */
    public static void setFirstBaselineTopPadding(TextView textView, int firstBaselineTopPadding) {
        // A negative value throws IllegalArgumentException before anything is changed.
        Preconditions.checkArgumentNonnegative(firstBaselineTopPadding);
        if (Build.VERSION.SDK_INT >= 28) {
            textView.setFirstBaselineToTopHeight(firstBaselineTopPadding);
            return;
        }
        Paint.FontMetricsInt fmi = textView.getPaint().getFontMetricsInt();
        // top includes the font padding and ascent does not; both are negative because they lie
        // above the baseline.
        int fontMetricsTop = textView.getIncludeFontPadding() ? fmi.top : fmi.ascent;
        if (firstBaselineTopPadding > Math.abs(fontMetricsTop)) {
            // Example: a requested distance of 40 with ascent -30 gives top padding 10. A request
            // of 30 or less leaves the padding unchanged.
            int newTop = firstBaselineTopPadding + fontMetricsTop;
            textView.setPadding(textView.getPaddingLeft(), newTop, textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    /**
     * Unlike the top variant, this has no API 28 branch, so the bottom padding is always derived
     * from metrics. bottom and descent are positive because they lie below the baseline.
     */
    public static void setLastBaselineBottomPadding(TextView textView, int lastBaselineBottomPadding) {
        Preconditions.checkArgumentNonnegative(lastBaselineBottomPadding);
        Paint.FontMetricsInt fmi = textView.getPaint().getFontMetricsInt();
        int fontMetricsBottom = textView.getIncludeFontPadding() ? fmi.bottom : fmi.descent;
        if (lastBaselineBottomPadding > Math.abs(fontMetricsBottom)) {
            // Example: a requested distance of 20 with descent 8 gives bottom padding 12.
            int newBottom = lastBaselineBottomPadding - fontMetricsBottom;
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), newBottom);
        }
    }

    /**
     * API 23 added the single-argument setTextAppearance; older devices need the Context form.
     */
    public static void setTextAppearanceCompat(TextView textView, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            textView.setTextAppearance(resId);
        } else {
            textView.setTextAppearance(textView.getContext(), resId);
        }
    }

    /**
     * The text is logged before it is shown. Toast.makeText needs a thread with a Looper, usually
     * the main thread.
     */
    public static void showToast(Context context, String text) {
        Log.i("Friday_OreoCompatUtil", "Toast : \"" + text + "\"");
        Toast.makeText(context, text, 1).show();
    }

    /**
     * Repackages the request as an explicit intent for InstantForegroundService. The original
     * extras are copied, and the action, package and component travel as start_action,
     * start_package_name and start_component_name. The data URI, categories and flags are not
     * carried over. Returns null below API 26, where nothing is started.
     */
    public static ComponentName startInstantForegroundService(Context context, Intent intent) {
        ComponentName cn = null;
        Logger.log("Friday_OreoCompatUtil", "startInstantForegroundService() : " + intent);
        Intent newIntent = new Intent(context, InstantForegroundService.class);
        if (intent.getExtras() != null) {
            newIntent.putExtras(intent.getExtras());
        }
        if (intent.getAction() != null) {
            Logger.logDetail("Friday_OreoCompatUtil", "startInstantForegroundService() : action=" + intent.getAction());
            newIntent.putExtra("start_action", intent.getAction());
        }
        if (intent.getPackage() != null) {
            Logger.logDetail("Friday_OreoCompatUtil", "startInstantForegroundService() : package=" + intent.getPackage());
            newIntent.putExtra("start_package_name", intent.getPackage());
        }
        if (intent.getComponent() != null) {
            Logger.logDetail("Friday_OreoCompatUtil", "startInstantForegroundService() : component=" + intent.getComponent().flattenToString());
            newIntent.putExtra("start_component_name", intent.getComponent().flattenToString());
        }
        // This fixed action is always set, replacing any action copied from the extras, so the
        // service can tell this kind of start apart.
        newIntent.setAction("oreocompat.InstantForegroundService.action.START_SERVICE");
        if (Build.VERSION.SDK_INT >= 26) {
            cn = context.startForegroundService(newIntent);
        }
        return cn;
    }

    public static void startServiceCompat(Context context, Intent intent) {
        Logger.log("Friday_OreoCompatUtil", "startService() : " + intent);
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                // On API 26 and later, the service is first started with a bare intent as a probe.
                // If the system refuses a background start with IllegalStateException, the request
                // goes through the foreground path.
                context.startService(new Intent(context, InstantForegroundService.class));
            } catch (IllegalStateException e) {
                Log.w("Friday_OreoCompatUtil", "canStartService() : IllegalStateException !!!");
                if (ApplicationClass.debuggable) {
                    showToast(context, "[canStartService() : IllegalStateException !!!]");
                }
                // The return keeps the target intent from also being started directly after the
                // fallback.
                startInstantForegroundService(context, intent);
                return;
            }
            try {
                // The direct start can still be refused, so the same fallback is applied a second
                // time.
                context.startService(intent);
            } catch (IllegalStateException e2) {
                Log.w("Friday_OreoCompatUtil", "startService() : IllegalStateException !!!");
                if (ApplicationClass.debuggable) {
                    showToast(context, "[startService() : IllegalStateException !!!]");
                }
                startInstantForegroundService(context, intent);
            }
        } else {
            // Before API 26 there is no background-start limit, so the start is direct and
            // exceptions propagate.
            context.startService(intent);
        }
    }

    public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
        // The wrapper is removed only on API 26 and later, matching where it is created.
        // The wrapper class (TextViewCompat.OreoCallback) is private; TextViewCompat unwraps it.
        return androidx.core.widget.TextViewCompat.unwrapCustomSelectionActionModeCallback(callback);
    }

    /**
     * Wraps the callback only on API 26 and 27 and only when it is non-null. Other versions and
     * null get the callback back unchanged, which unwrapActionModeCallback also accepts.
     */
    public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
        int currentSdk = Build.VERSION.SDK_INT;
        if (currentSdk < 26 || currentSdk > 27 || callback == null) {
            return callback;
        }
        return androidx.core.widget.TextViewCompat.wrapCustomSelectionActionModeCallback(textView, callback);
    }

    /**
     * All four logging helpers write under one fixed tag, so their output can be filtered
     * together.
     */
    public static void logDebug(String message) {
        Log.d("SamsungAnalytics605026", message);
    }

    public static void logTagged(String tag, String message) {
        logDebug("[" + tag + "] " + message);
    }

    public static void logError(String message) {
        Log.e("SamsungAnalytics605026", message);
    }

    /**
     * The message is logged only when Build.TYPE is exactly "eng", so it is dropped on user and
     * userdebug builds.
     */
    public static void logEngOnly(String message) {
        if (Build.TYPE.equals("eng")) {
            Log.d("SamsungAnalytics605026", "[ENG ONLY] " + message);
        }
    }

    /**
     * Example: class Foo with an IOException whose message is "disk full" logs "[Foo] IOException
     * disk full" at warning level. A null message shows as "null".
     */
    public static void logException(Class<?> clz, Exception x) {
        String message = "[" + clz.getSimpleName() + "] " + x.getClass().getSimpleName() + " " + x.getMessage();
        Log.w("SamsungAnalytics605026", message);
    }

    /**
     * Assembles a little-endian long in which byte i fills bits 8i to 8i+7, then reinterprets
     * those bits as a double. For example, {0,0,0,0,0,0,0xF0,0x3F} gives 0x3FF0000000000000, which
     * is 1.0. Fewer than eight bytes leave the high bits zero, and a null array throws
     * NullPointerException.
     */
    public static double bytesToDouble(byte[] byteArray) {
        long result = 0;
        for (int i = 0; i < byteArray.length; i++) {
            long base = (byteArray[i] & 255L) << (i * 8);
            result += base;
        }
        return Double.longBitsToDouble(result);
    }

    /**
     * Little-endian with unsigned bytes: {0x34,0x12} gives 0x1234 = 4660, and an empty array gives
     * 0. The null sentinel -1 is also the result of {0xFF,0xFF,0xFF,0xFF}, so callers cannot tell
     * the two apart.
     */
    public static int bytesToInt(byte[] byteArray) {
        if (byteArray == null) {
            return -1;
        }
        int result = 0;
        for (int i = 0; i < byteArray.length; i++) {
            result += (byteArray[i] & 255) << (i * 8);
        }
        return result;
    }

    public static short bytesToShort(byte[] byteArray) {
        if (byteArray == null) {
            return (short) -1;
        }
        short result = 0;
        for (int i = 0; i < byteArray.length; i++) {
            // Each sum is narrowed to 16 bits, so {0xFF,0xFF} gives -1, the same value as the null
            // sentinel.
            result = (short) (result + ((byteArray[i] & 255) << (i * 8)));
        }
        return result;
    }

    /**
     * Copies only the first two bytes into a zeroed four-byte buffer, so the result always lies in
     * 0 to 65535. For example, {0x01,0x02,0x03} gives 0x0201 = 513. An array shorter than two
     * bytes makes System.arraycopy throw IndexOutOfBoundsException, and null throws
     * NullPointerException.
     */
    public static int bytesToIntSafe(byte[] byteArray) {
        byte[] temp = new byte[4];
        System.arraycopy(byteArray, 0, temp, 0, 2);
        int result = 0;
        for (int i = 0; i < temp.length; i++) {
            result += (temp[i] & 255) << (i * 8);
        }
        return result;
    }

    /**
     * Little-endian, the inverse of bytesToInt for four bytes: 0x01020304 becomes {04,03,02,01}.
     * The arithmetic shift does not matter, because only the low byte is taken each round.
     */
    public static byte[] intToBytes(int integer) {
        byte[] result = new byte[4];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) (integer & 255);
            integer >>= 8;
        }
        return result;
    }

    /**
     * Class.getMethod finds only public methods, inherited ones included. A missing method throws
     * NoSuchMethodException, anything the target throws arrives wrapped in
     * InvocationTargetException, and a void method yields null.
     */
    public static Object invokeNoArgMethod(Object o, String methodName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> clz = o.getClass();
        Method method = clz.getMethod(methodName, new Class[0]);
        Logger.log("NotificationChannelWrap", "Call class : " + o.getClass().getName() + " / method : " + methodName);
        Object callResult = method.invoke(o, new Object[0]);
        return callResult;
    }

    /**
     * Returns -1 when the plain permission check fails or no package can be found for the uid, -2
     * when the permission's app-op mode is anything other than 0, and otherwise 0.
     */
    public static int checkAppPermission(Context context, String permission) {
        String opString;
        int pid = Process.myPid();
        int uid = Process.myUid();
        String packageName = context.getPackageName();
        int checkResult = context.checkPermission(permission, pid, uid);
        int i = -1;
        if (checkResult == -1) {
            return -1;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23) {
            // permissionToOp gives null for permissions with no app-op, and such permissions are
            // decided by the permission check alone.
            opString = AppOpsManager.permissionToOp(permission);
        } else {
            opString = null;
        }
        if (opString == null) {
            i = 0;
        } else {
            if (packageName == null) {
                // A null package name falls back to the first package registered for the uid; if
                // there is none, the result is -1.
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                packageName = packagesForUid[0];
            }
            if (Process.myUid() == uid && Objects.equals(context.getPackageName(), packageName)) {
                if (sdkInt >= 29) {
                    AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                    // On API 29 and later the op is checked first for Binder.getCallingUid() and,
                    // only if that gives 0, again for this uid under getOpPackageName().
                    // checkOpNoThrow does not record the access.
                    int mode = appOpsManager.checkOpNoThrow(opString, Binder.getCallingUid(), packageName);
                    if (mode == 0) {
                        mode = appOpsManager.checkOpNoThrow(opString, uid, context.getOpPackageName());
                    }
                    i = mode;
                } else if (sdkInt >= 23) {
                    // Before API 29 noteProxyOpNoThrow is used. Unlike a check, it records the
                    // operation.
                    int mode2 = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(opString, packageName);
                    i = mode2;
                } else {
                    i = 1;
                }
            } else if (sdkInt >= 23) {
                int mode3 = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(opString, packageName);
                i = mode3;
            } else {
                i = 1;
            }
            // Any non-zero mode is reported as -2, so the caller cannot see which mode was set.
            if (i != 0) {
                return -2;
            }
        }
        return i;
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed, so this helper is
     * suited to finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * openRawResource throws Resources.NotFoundException for an unknown id, and that exception
     * propagates. Once opened, the stream is closed in every case.
     */
    public static boolean copyRawResourceToFile(File out, Resources resources, int rawResId) {
        InputStream is = null;
        try {
            is = resources.openRawResource(rawResId);
            return copyStreamToFile(out, is);
        } finally {
            closeQuietly(is);
        }
    }

    public static boolean copyStreamToFile(File out, InputStream is) {
        FileOutputStream fos = null;
        // Disk writes are temporarily allowed under the thread's StrictMode policy, and the
        // previous policy is restored in finally on every exit.
        StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskWrites();
        try {
            // append=false truncates any existing file. A missing parent directory raises
            // FileNotFoundException, which ends in the false branch.
            fos = new FileOutputStream(out, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int readLen = is.read(buffer);
                if (readLen != -1) {
                    fos.write(buffer, 0, readLen);
                } else {
                    return true;
                }
            }
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            // A failed copy can leave a partly written file in place. The output stream is still
            // closed by the finally block.
            return false;
        } finally {
            closeQuietly(fos);
            StrictMode.setThreadPolicy(prevPolicy);
        }
    }

    /**
     * Lowers the ambient-sound level by one step and reports the outcome as JSON through
     * holder.sendResult. Each call sends exactly one result: the not-wearing paths send their own
     * and return, and every other path sends at the end.
     */
    public static void handleWelnetixVolumeDown(Context context, ActionResultHolder holder) {
        IBTRemoteService iBTRemoteService = ApplicationClass.remoteService;
        JsonObject jsonObject = new JsonObject();
        // With an MR version of 2 or more, no wearing check is made; the code only logs and goes
        // on to the volume step.
        if (Util.getVersionOfMR(context) >= 2) {
            Logger.log("Friday_WelnetixAmbientModeVolumeDown", "USE AMBIENT_WEARING_DENIED_MR_VERSION");
        } else if (Util.isHigherDeviceSWVersionThan(context, "R170XXU0ASC2")) {
            // Above the fixed software version string, the stored wearing preference must be
            // "both_wearing". Any other value answers failure with more_info not_wearing.
            if (!Util.getAmbientWearingDetectionPrefs(context).equals("both_wearing")) {
                Logger.log("Friday_WelnetixAmbientModeVolumeDown", "USE AMBIENT_WEARING_SW_VERSION");
                jsonObject.addProperty("result", "failure");
                jsonObject.addProperty("more_info", "not_wearing");
                Logger.log("Friday_WelnetixAmbientModeVolumeDown", jsonObject.toString());
                holder.sendResult(jsonObject.toString());
                return;
            }
        } else {
            try {
                String serialNumber = iBTRemoteService.getSerialNumber();
                // On older software the remote getSerialNumber() value is compared with
                // "both_wearing". A RemoteException, or a NullPointerException such as from a null
                // remoteService, is printed, and the code still goes on to the volume step.
                if (!serialNumber.equals("both_wearing")) {
                    jsonObject.addProperty("result", "failure");
                    jsonObject.addProperty("more_info", "not_wearing");
                    Logger.log("Friday_WelnetixAmbientModeVolumeDown", jsonObject.toString());
                    holder.sendResult(jsonObject.toString());
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            }
        }
        try {
            boolean ambientSoundOn = Util.getAmbientSoundEnablePrefs(context);
            if (ambientSoundOn) {
                int level = Util.getAmbientSoundVolumePrefs(context);
                // A stored level of 0 answers failure/already_min without touching the service.
                if (level == 0) {
                    jsonObject.addProperty("result", "failure");
                    jsonObject.addProperty("more_info", "already_min");
                } else {
                    // Example: level 3 gives setSupportedMode(2) on the remote service, then the
                    // stored preference becomes 2, success is reported, and a volume-updated
                    // broadcast goes out. The service call comes first, so a failure there leaves
                    // the preference unchanged.
                    int targetLevel = level - 1;
                    if (targetLevel < 0) {
                        targetLevel = 0;
                    }
                    iBTRemoteService.setSupportedMode(targetLevel);
                    Util.setAmbientSoundVolumePrefs(context, targetLevel);
                    jsonObject.addProperty("result", "success");
                    Intent ambientSoundIntent = new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_VOLUME_UPDATED");
                    Util.sendPackageBroadcast(context, ambientSoundIntent);
                }
            } else {
                // With ambient sound disabled, nothing is changed and the answer is
                // failure/already_off.
                jsonObject.addProperty("result", "failure");
                jsonObject.addProperty("more_info", "already_off");
            }
        } catch (RemoteException e3) {
            e3.printStackTrace();
            // An exception in the volume step sets result to failure without more_info. Because
            // setSupportedMode runs before "success" is added, a failed service call never reports
            // success.
            jsonObject.addProperty("result", "failure");
        } catch (Exception e4) {
            e4.printStackTrace();
            jsonObject.addProperty("result", "failure");
        }
        Logger.log("Friday_WelnetixAmbientModeVolumeDown", jsonObject.toString());
        holder.sendResult(jsonObject.toString());
    }

    // getInstance(Context, int, TrackerConfig): Samsung Analytics SDK DeviceManager factory (SDK internal), cut.

    public static Drawable getIconDrawable(Context context, int iconId) {
        // AppCompatResources also inflates vector drawables on API levels that lack native
        // support.
        return AppCompatResources.getDrawable(context, iconId);
    }

    /**
     * Returns the intent for navigating up from activity. The platform's parent intent is tried
     * first, then the manifest lookup through getParentActivityName. Returns null when no parent
     * is declared or the declared parent does not exist.
     */
    public static Intent getNavUpIntent(Activity activity) {
        Intent parentIntent = activity.getParentActivityIntent();
        if (parentIntent != null) {
            return parentIntent;
        }
        String parentActivity = null;
        try {
            parentActivity = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // If the activity's own manifest entry cannot be found, that is treated as a
            // programming error and rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
        if (parentActivity == null) {
            return null;
        }
        ComponentName target = new ComponentName(activity, parentActivity);
        try {
            String grandparentActivity = getParentActivityName(activity, target);
            if (grandparentActivity == null) {
                // A parent that has no parent of its own gets Intent.makeMainActivity, an
                // ACTION_MAIN intent in the launcher category. A deeper parent gets a plain
                // component intent.
                return Intent.makeMainActivity(target);
            }
            return new Intent().setComponent(target);
        } catch (PackageManager.NameNotFoundException e2) {
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivity + "' in manifest");
            return null;
        }
    }

    /**
     * Same logic as getNavUpIntent, without the platform lookup. The parent's package comes from
     * componentName, and NameNotFoundException reaches the caller.
     */
    public static Intent getParentActivityIntent(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivity = getParentActivityName(context, componentName);
        if (parentActivity == null) {
            return null;
        }
        ComponentName target = new ComponentName(componentName.getPackageName(), parentActivity);
        String grandparentActivity = getParentActivityName(context, target);
        if (grandparentActivity == null) {
            return Intent.makeMainActivity(target);
        }
        return new Intent().setComponent(target);
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        int flags;
        PackageManager pm = context.getPackageManager();
        // The ActivityInfo query flags differ by API level, and their values are used as given.
        if (Build.VERSION.SDK_INT >= 29) {
            flags = 269222528;
        } else if (Build.VERSION.SDK_INT >= 24) {
            flags = 787072;
        } else {
            flags = 640;
        }
        ActivityInfo info = pm.getActivityInfo(componentName, flags);
        // The platform parentActivityName attribute wins over the android.support.PARENT_ACTIVITY
        // meta-data.
        if (info.parentActivityName != null) {
            return info.parentActivityName;
        }
        Bundle bundle = info.metaData;
        if (bundle == null) {
            return null;
        }
        String parentClassName = bundle.getString("android.support.PARENT_ACTIVITY");
        if (parentClassName == null) {
            return null;
        }
        // A leading dot means a name relative to this app's package. For example, ".Settings" in
        // package app.pkg resolves to "app.pkg.Settings".
        if (parentClassName.charAt(0) == '.') {
            String packageName = context.getPackageName();
            return packageName + parentClassName;
        }
        return parentClassName;
    }

    /**
     * Creates a new, empty, uniquely named file in the cache directory and returns it. The caller
     * owns the file and must delete it. Returns null when there is no cache directory or when
     * every attempt fails.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        int pid = Process.myPid();
        int tid = Process.myTid();
        // The name combines process and thread ids, so parallel callers rarely collide. For
        // example, pid 1234 and tid 1240 give ".font1234-1240-0", then "-1", and so on.
        String prefix = ".font" + pid + "-" + tid + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile creates the file atomically and returns false if it already
                // exists. That case, like an IOException, moves on to the next of the 100
                // suffixes.
                boolean newFile = file.createNewFile();
                if (newFile) {
                    return file;
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Builds PrecomputedTextCompat parameters that match how this TextView lays out text. API 28
     * and later copy them directly; older versions rebuild them from the paint, break strategy,
     * hyphenation and text direction.
     */
    public static PrecomputedTextCompat.Params createTextParams(TextView v) {
        if (Build.VERSION.SDK_INT >= 28) {
            return new PrecomputedTextCompat.Params(v.getTextMetricsParams());
        }
        // The paint is copied so that later changes to the parameters cannot alter the view's own
        // paint.
        TextPaint paint = new TextPaint(v.getPaint());
        int breakStrategy = 0;
        int hyphenationFrequency = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            breakStrategy = 1;
            hyphenationFrequency = 1;
        }
        TextDirectionHeuristic textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        // On API 23 and later the view's own break strategy and hyphenation frequency replace the
        // defaults; below API 23 both stay 0.
        if (Build.VERSION.SDK_INT >= 23) {
            breakStrategy = v.getBreakStrategy();
            hyphenationFrequency = v.getHyphenationFrequency();
        }
        // Password fields are always laid out left to right, whatever their text or layout
        // direction.
        if (v.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDir = TextDirectionHeuristics.LTR;
        } else if (Build.VERSION.SDK_INT >= 28 && (v.getInputType() & 0xf) == 3) {
            // Phone input: direction follows the first digit of the locale
            byte directionality = Character.getDirectionality(android.icu.text.DecimalFormatSymbols.getInstance(v.getTextLocale()).getDigitStrings()[0].codePointAt(0));
            textDir = directionality != 1 && directionality != 2 ? TextDirectionHeuristics.LTR : TextDirectionHeuristics.RTL;
        } else {
            // Text directions 2 to 7 map to fixed heuristics. Any other value, such as inherit,
            // follows the layout direction: 1 gives FIRSTSTRONG_RTL, and anything else gives
            // FIRSTSTRONG_LTR.
            boolean isRtl = v.getLayoutDirection() == 1;
            switch (v.getTextDirection()) {
                case 2:
                    textDir = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case 3:
                    textDir = TextDirectionHeuristics.LTR;
                    break;
                case 4:
                    textDir = TextDirectionHeuristics.RTL;
                    break;
                case 5:
                    textDir = TextDirectionHeuristics.LOCALE;
                    break;
                case 6:
                    textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                case 7:
                    textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    textDir = isRtl ? TextDirectionHeuristics.FIRSTSTRONG_RTL : TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
            }
        }
        return new PrecomputedTextCompat.Params.Builder(paint).setTextDirection(textDir).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build();
    }

    /**
     * Decided once and cached in uhmPackageName; later calls only log and return the cached value.
     * If Util.isOneUiVersionSupported() holds, the first fixed name is chosen; otherwise the
     * presence of a system feature decides between the other two.
     */
    public static String getUhmPackageName2() {
        if (uhmPackageName == null) {
            if (Util.isOneUiVersionSupported()) {
                uhmPackageName = "com.samsung.accessory.budsunitemgr";
            } else {
                int state = Constants.state;
                // ApplicationClass.appContext must already be set when this branch runs for the
                // first time; otherwise the feature lookup throws NullPointerException.
                Context context = ApplicationClass.appContext;
                boolean isRizeDevice = context.getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite");
                DebugLog.logBoolean("isRizeDevice() : ", isRizeDevice, "Friday_UhmFwUtil");
                if (isRizeDevice) {
                    uhmPackageName = "com.samsung.android.app.watchmanager2";
                } else {
                    uhmPackageName = "com.samsung.android.app.watchmanager";
                }
            }
        }
        Logger.log("Friday_UhmFwUtil", "getUhmPackageName() : " + uhmPackageName);
        return uhmPackageName;
    }

    /**
     * Maps the whole content at uri read-only into memory. try-with-resources closes the
     * descriptor and the stream, and the mapping stays valid after its channel is closed. Returns
     * null when the resolver gives no descriptor or any IOException occurs, including a missing
     * file.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
