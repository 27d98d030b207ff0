package permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.samsung.accessory.fridaymgr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the app: the two permission sets the first-run screens require, the
 * grant check, the "requested before" memory, and the dialog that sends the user to the app's
 * settings page once the system dialog may no longer be shown.
 */
public final class PermissionHelper {
    private static final String TAG = "Friday_PermissionHelper";
    private static final String PREFERENCE_NAME = "preference_permission_requested";
    private static PermissionHelper sInstance;

    private PermissionHelper() {
    }

    /**
     * Buttons of the permission dialog: "Settings" (onSettings, e.g. open the app details page) and
     * cancel/back (onCancel, e.g. close the app when a required permission stays denied).
     */
    public interface Callback {
        void onSettings();

        void onCancel();
    }

    public static synchronized PermissionHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionHelper();
        }
        return sInstance;
    }

    /** True when every permission in the list is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "hasPermissions() : missing " + permission);
                return false;
            }
        }
        return true;
    }

    /**
     * The set asked for with the system dialog on the first request: Bluetooth (API 31+), phone
     * state and, from API 33, notifications.
     */
    public static String[] getFirstRequestPermissions() {
        List<String> list = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 31) {
            list.add(Manifest.permission.BLUETOOTH_CONNECT);
            list.add(Manifest.permission.BLUETOOTH_SCAN);
        }
        list.add(Manifest.permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT >= 33) {
            list.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return list.toArray(new String[0]);
    }

    /**
     * The set required once the system dialog has been shown before: only the Bluetooth
     * permissions the connection cannot work without (nothing below API 31).
     */
    public static String[] getRepeatRequestPermissions() {
        if (Build.VERSION.SDK_INT >= 31) {
            return new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
        }
        return new String[0];
    }

    /** Same set as {@link #getFirstRequestPermissions()}. */
    public static String[] getRequiredPermissions() {
        return getFirstRequestPermissions();
    }

    /** Same set as {@link #getFirstRequestPermissions()}. */
    public static String[] getPermissionsDefault() {
        return getFirstRequestPermissions();
    }

    /** Same set as {@link #getRepeatRequestPermissions()}. */
    public static String[] getFirstSystemPermissions() {
        return getRepeatRequestPermissions();
    }

    /** Same set as {@link #getRepeatRequestPermissions()}. */
    public static String[] getPermissionsAlternate() {
        return getRepeatRequestPermissions();
    }

    public static void setPermissionRequested(Context context, String permission, boolean requested) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putBoolean(permission, requested).apply();
    }

    public static boolean isPermissionRequested(Context context, String permission) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(permission, false);
    }

    /**
     * Shows a dialog naming the missing permissions with a button to the app's settings page.
     * callback may be a {@link Callback} (gets both buttons and the back key), a
     * DialogInterface.OnClickListener (handles both buttons instead of the default), or a Runnable
     * that runs after the settings page opens.
     */
    public static AlertDialog showPermissionDialog(final Activity activity, String title, String[] permissions, final Object callback) {
        StringBuilder message = new StringBuilder(activity.getString(R.string.permission_popup_header));
        PackageManager pm = activity.getPackageManager();
        for (String permission : permissions) {
            if (hasPermissions(activity, new String[]{permission})) {
                continue;
            }
            CharSequence label = permission;
            try {
                label = pm.getPermissionInfo(permission, 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                Log.d(TAG, "showPermissionDialog() : no label for " + permission);
            }
            message.append("\n - ").append(label);
        }
        DialogInterface.OnClickListener settingsListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback instanceof Callback) {
                    ((Callback) callback).onSettings();
                    return;
                }
                if (callback instanceof DialogInterface.OnClickListener) {
                    ((DialogInterface.OnClickListener) callback).onClick(dialog, which);
                    return;
                }
                openAppSettings(activity);
                if (callback instanceof Runnable) {
                    ((Runnable) callback).run();
                }
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message.toString())
                .setPositiveButton(R.string.permission_popup_settings, settingsListener)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback instanceof DialogInterface.OnClickListener) {
                            ((DialogInterface.OnClickListener) callback).onClick(dialog, which);
                        }
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback instanceof Callback) {
                            ((Callback) callback).onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** Opens the system "App info" page of this app. */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "openAppSettings() : " + e);
        }
    }
}
