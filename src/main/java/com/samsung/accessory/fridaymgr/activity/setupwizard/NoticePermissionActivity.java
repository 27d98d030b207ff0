/*
 * Notice page listing the permissions the app asks for, built as one string whose sections depend
 * on the running API level. The text opens with a general description. It then adds either an
 * extra description (below API 23) or a communication section (above API 30). After that come
 * location, storage (below API 33), phone, camera, nearby devices and files and media. Received
 * data follows from API 28 on, and a footer closes the text.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;

public class NoticePermissionActivity extends NoticeActivity {

    @Override
    public final String getBodyText() {
        // Stays 0 if the storage group lookup fails, which selects the app's own storage string
        // below.
        int storageGroupLabel = 0;
        StringBuffer buffer = new StringBuffer();
        buffer.append(getString(R.string.SREG_SIMPLE_PERMISSION_POPUP_DESCRIPTION));
        buffer.append("\n\n");

        int osVer = android.os.Build.VERSION.SDK_INT;
        // API levels 23 to 30 inclusive add neither block; for example, API 29 goes straight on to
        // the location text.
        if (osVer < 23) {
            buffer.append("\n");
            buffer.append(getString(R.string.SREG_SIMPLE_PERMISSION_POPUP_DESCRIPTION_1));
        } else if (osVer > 30) {
            buffer.append(getString(R.string.communication_and_messaging));
            buffer.append("\n");
            buffer.append("- ");
            buffer.append(getString(R.string.sms));
            buffer.append("\n");
            // call_log takes the device name as its format argument.
            buffer.append(getString(R.string.call_log, getString(R.string.device_name)));
            buffer.append("\n");
        }

        buffer.append("\n");
        buffer.append(getString(R.string.location_permission_description));
        buffer.append("\n");

        // From API 33 on, the storage entry and the line that follows it are left out.
        if (osVer < 33) {
            // Label of the system storage permission group, if available
            Context context = ApplicationClass.instance;
            PackageManager packageManager = context.getPackageManager();
            try {
                // Reads labelRes of the platform storage permission group; if the group is not
                // found, the stack trace is printed and labelRes stays 0.
                storageGroupLabel = packageManager.getPermissionGroupInfo("android.permission-group.STORAGE", 128).labelRes;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A zero label id means no usable label came back, so the app's
            // dialog_support_text_storage string is used instead.
            String storageGroupLabelText = getString(storageGroupLabel == 0 ? R.string.dialog_support_text_storage : storageGroupLabel);
            buffer.append("- ");
            buffer.append(storageGroupLabelText);
            buffer.append("\n");
            buffer.append(getString(R.string.samsung_health_data_friday));
            buffer.append("\n");
        }

        buffer.append("- ");
        buffer.append(getString(R.string.phone));
        buffer.append("\n");
        buffer.append(getString(R.string.phone_permission_description));
        buffer.append("\n- ");
        buffer.append(getString(R.string.camera));
        buffer.append("\n");
        buffer.append(getString(R.string.camera_permission_description));
        buffer.append("\n- ");
        buffer.append(getString(R.string.nearby_devices));
        buffer.append("\n");
        buffer.append(getString(R.string.nearby_devices_permission_description));
        buffer.append("\n- ");
        buffer.append(getString(R.string.files_and_media));
        buffer.append("\n");
        buffer.append(getString(R.string.files_and_media_permission_description));
        buffer.append("\n");

        // Reads SDK_INT again rather than osVer; the value is the same.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            buffer.append("- ");
            buffer.append(getString(R.string.data_received));
            buffer.append("\n");
            buffer.append(getString(R.string.data_received_permission_descripiton));
            buffer.append("\n");
        }

        buffer.append("\n");
        buffer.append(getString(R.string.permission_popup_footer));
        buffer.append("\n");

        return buffer.toString();
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.SREG_SIMPLE_PERMISSION_SETTINGS_TITLE);
    }

    @Override
    public final String getLogTag() {
        return "Friday_" + NoticePermissionActivity.class.getSimpleName();
    }
}
